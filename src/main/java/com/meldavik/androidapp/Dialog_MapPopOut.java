/*
 * Shows a map pop-out that draws a shaded circle near a given location and animates the camera to
 * it. The map comes from a SupportMapFragment found through the hosting activity's fragment
 * manager, so the context passed in must be a FragmentActivity. Whichever of onCreate or
 * setLocation runs first loads the layout and map, and the other skips that step once mMap is set.
 * Closing through onClick logs an analytics event before dismissing.
 */
package com.meldavik.androidapp;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

public class Dialog_MapPopOut extends Dialog implements android.view.View.OnClickListener {

    public Dialog d;
    public Context context;
    private String TAG = "Dialog_MapPopOut";
    private Location location = null;
    private GoogleMap mMap;
    private String itemSold;

    public Dialog_MapPopOut(Context __context) {
        super(__context);
        context = __context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Skipped when setLocation has already loaded the layout and map before the dialog was
        // shown.
        if (mMap == null) {
            setContentView(R.layout.map_popout);
            SupportMapFragment supportMapFragment = (SupportMapFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.map_popout00);
            mMap = supportMapFragment.getMap();
            mMap.getUiSettings().setMapToolbarEnabled(false);
            mMap.setMyLocationEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        Utils.Mixpanel.track("MapPoput_Closed", null);
        dismiss();

    }


    /**
     * Stores the location and item, then redraws the map; clearing it first means repeated calls
     * leave just one circle.
     */
    public void setLocation(Location __location, String _itemSold) {

        location = __location;
        itemSold = _itemSold;

        try {
            if (mMap == null) {
                setContentView(R.layout.map_popout);
                SupportMapFragment supportMapFragment = (SupportMapFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.map_popout00);
                mMap = supportMapFragment.getMap();
                mMap.getUiSettings().setMapToolbarEnabled(false);
                mMap.setMyLocationEnabled(true);
            }

            if (mMap != null) {
                mMap.clear();

                Log.i(TAG, "Map Loaded");

                // The centre is shifted by a random amount between 0 and 0.001 degrees north and
                // east, so the circle covers the point without being centred on it exactly; adding
                // 0.0005 to both moves a point at 10.0, 20.0 to 10.0005, 20.0005.
                mMap.addCircle(new CircleOptions()
                        .center(new LatLng(__location.getLatitude() + (Math.random() * .001), __location.getLongitude() + (Math.random() * .001)))
                        .radius(400) // In meters
                        .fillColor(context.getResources().getColor(R.color.Gray))
                        .strokeWidth(0)
                );

                int zoomlevel = 14;

                // Unlike the circle, the camera targets the exact location, at zoom level 14.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(__location.getLatitude(), __location.getLongitude())).zoom(zoomlevel).build();
                // Animate the zoom to that level of zoom.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            } else {
                Log.w("MAP", "MAP IS NULL");
            }

        } catch (Exception e) {
            // Any failure while setting up or drawing the map is only logged, and the dialog stays
            // as it was.
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }


}
