/*
 * Lets the user edit their stored address, filling the box from the first cached user location or
 * from a geocoded address based on the device's latest location fix. The constructor starts a
 * location request, and its listener overwrites the location field on each arrival; both the GPS
 * row and the save task read that field. Saving runs addUpdateUserAddressTask. That task updates
 * the first cached location when it has an entity key and otherwise adds a new one. It then writes
 * the result back to MySwagService and, when whoCalled marks the profile screen, to that screen's
 * address label.
 */
package com.meldavik.androidapp;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest;
import com.meldavik.myswag.model.ApiUserEndpointUpdateLocationRequest;
import com.meldavik.myswag.model.UserLocation;

import java.util.List;
import java.util.Locale;

//DIALOG BOX TO UPDATE THE USER ADDRESS
public class Dialog_AddressUpdate extends Dialog implements android.view.View.OnClickListener {
    /**
     * Kept apart from the dialog's own context because the tasks use it for toasts, resources, the
     * Geocoder and the cast to Activity_Profile.
     */
    public Context context;
    public Dialog d;
    private String TAG = "Dialog_Update_Address";
    private LinearLayout location_layout = null;
    private LinearLayout mLayoutMain = null;
    private LinearLayout mLayoutProgress = null;
    private EditText mAddressEditText = null;
    private TextView getAddressFromGPS = null;
    private Location location = null;
    /**
     * Compared with ACTIVITY_PROFILE after a save; only the value 1 makes onPostExecute push the
     * new address into the calling screen.
     */
    private int whoCalled = 0;
    private int ACTIVITY_PROFILE = 1;

    public Dialog_AddressUpdate(Context __context,int calledfrom) {
        super(__context);

        whoCalled = calledfrom;
        context = __context;
        // The listener may fire after onCreate or not at all; until it does, location stays null
        // and taps on the GPS row start nothing.
        new LocationService(__context).registerListener(new LocationService.ChangeListener() {
            @Override
            public void onLocationArrive(Location mlocation) {
                location = mlocation;
            }
        }).getLocation();

    }

    /**
     * Returns the geo address of the first cached user location, or an empty string when none are
     * cached.
     */
    private String setLocationAddressFromServer() {
        if (MySwagService.getUserLocations().size() > 0)
            return MySwagService.getUserLocations().get(0).getGeoAddress();

        return "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popout_update_address);
        mAddressEditText = (EditText) findViewById(R.id.txtaddress);

        location_layout = (LinearLayout) findViewById(R.id.locationLayout);
        getAddressFromGPS = (TextView) findViewById(R.id.getGPSaddress);

        mAddressEditText.setText(setLocationAddressFromServer());

        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null key sends the task down the add path; with at least one cached location,
                // its key selects the update path.
                String entitykey = null;
                if (MySwagService.getUserLocations().size() > 0)
                    entitykey = MySwagService.getUserLocations().get(0).getEntityKey();

                // Parameters are positional: index 0 is the typed address and index 1 the entity
                // key, matching how doInBackground reads them.
                new addUpdateUserAddressTask().execute(new String[]{mAddressEditText.getText().toString(),
                        entitykey});
            }

        });

        findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        mLayoutMain = (LinearLayout) findViewById(R.id.dialog_main);
        mLayoutProgress = (LinearLayout) findViewById(R.id.dialog_progress);

        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Clicked on Get address from GPS");
                // The row is disabled while a lookup runs so repeated taps don't start more tasks.
                // If no fix has arrived yet, no task is started and the row stays as it was.
                if (location != null) {
                    getAddressFromGPS.setText("Getting address .... ");
                    location_layout.setEnabled(false);
                    Log.i(TAG, "Calling address task");
                    new setAddressTask().execute(location);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        dismiss();

    }


    //ADD USER ADDRESS TO DB USING THIS ASYNCTASK
    private class addUpdateUserAddressTask extends AsyncTask<String, Void, UserLocation> {
        /**
         * Set from params[0]; after a save, onPostExecute uses the server's returned address
         * instead.
         */
        String address;
        String errMessage = "Try Again";
        /**
         * Records which endpoint was called, so onPostExecute knows whether to append the result
         * to the cached list or rewrite the existing entry.
         */
        Boolean addAddress = false;

        @Override
        protected UserLocation doInBackground(String... params) {
            address = params[0];
            String key = params[1];
            UserLocation location;
            Myswag apiServiceHandle = MySwagService.getApiInstance();

            try {

                Log.i(TAG, "The textbox value:" + address);

                // The update path needs a key and a non-empty cached list whose first entry is
                // non-null; failing any of these checks falls through to the add path, even when a
                // key was passed.
                if (key != null && MySwagService.getUserLocations() != null && MySwagService.getUserLocations().size() > 0 && MySwagService.getUserLocations().get(0) != null) {

                    ApiUserEndpointUpdateLocationRequest locationRequest = new ApiUserEndpointUpdateLocationRequest();


                    locationRequest.setGeoAddress(address);
                    locationRequest.setKey(key);
                    // The geo point is built as "latitude,longitude" from the outer dialog's
                    // latest fix, not from the typed text; a fix at 12.9, 77.6 becomes
                    // "12.9,77.6".
                    locationRequest.setGeoPoint(Dialog_AddressUpdate.this.location.getLatitude() + "," + Dialog_AddressUpdate.this.location.getLongitude());

                    Myswag.User.UpdateLocation request = apiServiceHandle.user().updateLocation(locationRequest);
                    location = request.execute();

                } else {
                    addAddress = true;

                    ApiUserEndpointAddUserLocationRequest locationRequest = new ApiUserEndpointAddUserLocationRequest();

                    locationRequest.setGeoAddress(address);
                    locationRequest.setGeoPoint(Dialog_AddressUpdate.this.location.getLatitude() + "," + Dialog_AddressUpdate.this.location.getLongitude());

                    Myswag.User.AddLocation request = apiServiceHandle.user().addLocation(locationRequest);

                    location = request.execute();


                }

            } catch (Exception e) {
                // Any exception from building or running the request is logged and reported, and
                // the null result makes onPostExecute show errMessage and keep the dialog open.
                Log.e(TAG, "EXCEPTION: updating address" + e.toString());
                Crashlytics.logException(e);
                location = null;

            }
            return location;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mLayoutProgress.setVisibility(View.VISIBLE);
            mLayoutMain.setVisibility(View.GONE);

        }

        @Override
        protected void onPostExecute(UserLocation response) {

            mLayoutProgress.setVisibility(View.GONE);
            mLayoutMain.setVisibility(View.VISIBLE);
            location_layout.setEnabled(true);

            if (response != null) {
                Log.i(TAG, "Location details stored in Dialog");
                if (addAddress) {
                    // The add path appends the new location to the cache; the update path only
                    // rewrites the cached entry's address text from the server response.
                    MySwagService.addUserLocation(response);
                } else {
                    MySwagService.updateUserLocation(response.getGeoAddress());
                }

                //Update address in current page
                if (whoCalled == ACTIVITY_PROFILE) {
                    ((Activity_Profile) context).changeAddressText(response.getGeoAddress());

                }

                Toast.makeText(context, "Address updated successfully!", Toast.LENGTH_LONG).show();

                // Dismisses only on success; on failure the dialog stays open with the typed
                // address so the user can retry.
                dismiss();
            } else {
                Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Reverse-geocodes one Location on a background thread into a single comma-joined address
     * string, or null when no address can be produced.
     */
    private class setAddressTask extends AsyncTask<Location, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mAddressEditText.setHint("Getting the address....");

        }

        @Override
        protected String doInBackground(Location... params) {
            Location location = params[0];
            String address = null;

            if (location != null)
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    // Asks for at most one result; an empty list makes get(0) throw, and the catch
                    // below leaves the address null.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                    address = addresses.get(0).getAddressLine(0);
                    for (int i = 1; i <= 4; i++) {
                        if (addresses.get(0).getAddressLine(i) != null && addresses.get(0).getAddressLine(i).compareTo("") != 0) {
                            address += ", " + addresses.get(0).getAddressLine(i);
                        }
                    }
                } catch (Exception e) {
                    // Failures are only reported to Crashlytics; address stays null, which
                    // onPostExecute handles.
                    Crashlytics.logException(e);
                }
            return address;

        }

        @Override
        protected void onPostExecute(String address) {

            Log.i(TAG, "Got address from GPS");
            // Restores the row label that the click handler replaced with "Getting address .... ",
            // and re-enables the row that it disabled.
            getAddressFromGPS.setText(context.getResources().getString(R.string.GetCurrentAddress));
            location_layout.setEnabled(true);

            super.onPostExecute(address);
            if (address != null) {
                Log.i(TAG, "Settting address from GPS: " + address);

                mAddressEditText.setText(address);

            } else {
                Log.i(TAG, "Can't get address from GPS");
                Toast.makeText(context, "Cannot get adddress from GPS", Toast.LENGTH_SHORT).show();
                // On failure the box falls back to the cached server address rather than keeping
                // whatever the user had typed.
                mAddressEditText.setText(setLocationAddressFromServer());
            }

        }

    }


}
