/*
 * Finds a device location through a chain of sources and hands it to one registered listener.
 * getLocation tries the static in-memory fix, then the most accurate last-known fix among enabled
 * providers, and otherwise asks GPS and network for single updates and posts a CheckLocationTask
 * ten seconds later. That task falls back to saved preferences, the first server-stored user
 * location, or fixed coordinates. Each accepted location goes through onLocationSet, which
 * notifies the listener, saves it as "lat,lon" and caches it for all instances. fixLocation uses
 * this to push a gps or network fix to the server until one is accepted, or to prompt for location
 * settings otherwise.
 */
package com.meldavik.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiUserEndpointUpdateLocationRequest;
import com.meldavik.myswag.model.GeoPtMessage;
import com.meldavik.myswag.model.UserLocation;

import java.util.List;
import java.util.Timer;

public class LocationService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Preferences key under which persistLocation stores "lat,lon" and
     * getLocationFromSharedPreferences reads it back.
     */
    public final String PROPERTY_GEO_POINT="current_geo_point";
    private String TAG = "LocationService";
    Context context = null;
    /**
     * Latest result for this instance; every source overwrites it, and CheckLocationTask treats
     * null as nothing having arrived yet.
     */
    Location location = null;
    /**
     * Static so gps_alert_box can reach it; each new instance disconnects and replaces the client
     * for every caller. It is built on the application context.
     */
    static GoogleApiClient mGoogleApiClient = null;
    LocationManager mlocationManager = null;
    boolean gps_enabled = false;
    boolean network_enabled = false;

    private ChangeListener mListener =null;
    Timer timer1;

    /**
     * Static, so a fix found by one instance answers getLocation() on any other instance for the
     * rest of the process.
     */
    private static Location inMemLocation = null;
    private static Boolean isDialogShown = false;



    public interface ChangeListener {
        public void onLocationArrive(Location location);
    }

    /**
     * Starts connecting on the application context; the connection callbacks below are empty, so
     * nothing waits for the connection. A client built by an earlier instance is disconnected
     * first.
     */
    public LocationService(Context context) {
        this.context = context;
        mlocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(context.getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
    }

    public LocationService registerListener(ChangeListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The listener runs before the value is written to preferences and the static cache, so a
     * listener reading either still sees the previous fix. A null location does nothing. When both
     * providers answer, this runs twice and the listener is called twice.
     */
    public void onLocationSet() {
        if (location != null) {

            Log.i(TAG, "Location_Service : Location is set");
            if (mListener != null)
                mListener.onLocationArrive(location);
            persistLocation();
            inMemLocation = location;
        }
    }

    /**
     * Parses the string written by persistLocation, e.g. "12.5,77.25" gives latitude 12.5 and
     * longitude 77.25 with provider name "SharedPreferences". A missing or empty value leaves
     * location untouched.
     */
    private void getLocationFromSharedPreferences() {
        Log.i(TAG, "LOCATION : Fetching from PReferences");
        String GeoPointString = Utils.getStringFromSharedPreferences(context,PROPERTY_GEO_POINT);

        if (GeoPointString!=null && GeoPointString.compareTo("") != 0) {
            String[] geoPoint = GeoPointString.split(",");
            location = new Location("SharedPreferences");
            location.setLatitude(Double.parseDouble(geoPoint[0]));
            location.setLongitude(Double.parseDouble(geoPoint[1]));
            Log.i(TAG, "Location Geopoint got from shared preferences: " + GeoPointString);
        }
    }

    /**
     * Uses only the first entry of the shared user location list and sets provider name "server";
     * an empty list leaves location untouched.
     */
    private void getLocationStoredInServer()
    {
        Log.d(TAG,"Getting from server");
        if(MySwagService.getUserLocations().size()>0) {
            location = new Location("server");
            location.setLatitude(MySwagService.getUserLocations().get(0).getGeoPoint().getLat());
            location.setLongitude(MySwagService.getUserLocations().get(0).getGeoPoint().getLon());
        }
    }

    /**
     * Keeps the fix with the smallest accuracy radius, e.g. a gps fix at 20 m beats a network fix
     * at 500 m. When no provider has a fix, the field is left as is and its current value is
     * returned, null on a fresh instance.
     */
    public Location getLocationFromLastKnownSources()
    {
        Log.i(TAG,"LOCATION : Fetching from LastKnownSources");
        List<String> providers = mlocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mlocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if(bestLocation==null)
            Log.w(TAG,"Location from last known also null");
        else {
            location = bestLocation;
            Log.i(TAG,"Location fetched from last known, provider:"+location.getProvider());
        }
        return location;
    }

    public void getLocation(){
        getLocation(false);
    }

    /**
     * fetchFresh only skips the static cache; a last-known fix is still accepted before new
     * updates are requested, so a fresh result can be an old fix with provider gps or network.
     */
    public void getLocation(Boolean fetchFresh) {

        Log.i(TAG, "Location_Service : Calling Location Service");
        if(!fetchFresh && inMemLocation != null) {
            location = inMemLocation;
            Log.i(TAG, "Location_Service : Got Location from memory" + location.toString());
            onLocationSet();
        }
        else {

            location = getLocationFromLastKnownSources();
            if(location!=null){
                Log.i(TAG, "Location_Service : Got Location Known Sources" + location.toString());
                onLocationSet();
            }
            else {
                // Exceptions are swallowed, so a failing check leaves the flag at its earlier
                // value.
                try {
                    gps_enabled = mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                try {
                    network_enabled = mlocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }
                Log.i(TAG, "gps:" + gps_enabled + " network:" + network_enabled);
                // A null looper delivers updates on the calling thread's looper, and new Handler()
                // also binds to it, so this path must run on a thread with a Looper such as the
                // main thread.
                if (gps_enabled)
                    mlocationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListenerGps, null);
                if (network_enabled)
                    mlocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListenerNetwork,null);
                Handler h = new Handler();
                // The timeout task is posted even when neither provider is enabled, so the
                // fallback chain still runs after ten seconds.
                h.postDelayed(new CheckLocationTask(), 10000);
            }
        }
    }

    /**
     * Fallback order is preferences, then the first server-stored location, then fixed
     * coordinates. If a fix arrived in time, it only removes the pending single updates.
     */
    class CheckLocationTask implements Runnable {
        @Override
        public void run() {

            Log.d(TAG,"Timer fired");
            // Stops a provider that has not answered, and late answers from replacing the
            // fallback value.
            mlocationManager.removeUpdates(locationListenerGps);
            mlocationManager.removeUpdates(locationListenerNetwork);
            if (location == null) {
                getLocationFromSharedPreferences();
                if (location == null)
                    getLocationStoredInServer();
                if (location == null) {
                    //its the default location
                    location = new Location("manual");
                    location.setLatitude(12.97194);
                    location.setLongitude(77.59369);
                    Crashlytics.log(Log.WARN, TAG,"Warning set location to bangalore");
                }
                // The listener then sees provider "SharedPreferences", "server" or "manual";
                // fixLocation does not send these to the server.
                onLocationSet();
            }

        }
    }

    /**
     * Each listener gets at most one call per request because updates are asked for with
     * requestSingleUpdate.
     */
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location mlocation) {

            Log.d(TAG, "Got from GPS");
            location = mlocation;
            onLocationSet();
        }

        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };


    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location mlocation) {


            Log.d(TAG, "Got from network");
            location = mlocation;
            onLocationSet();
        }

        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Checks whether current settings satisfy a high-accuracy request, using the static client
     * from the latest constructor. Only RESOLUTION_REQUIRED gets a reaction: the system dialog is
     * shown from the given activity, whose onActivityResult receives request code 7. Other status
     * codes are ignored.
     */
    public static void gps_alert_box(final Activity context) {


        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(context, 7);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });

    }
    /**
     * Joins the two doubles as text, e.g. 12.5 and 77.25 give "12.5,77.25". It expects location to
     * be non-null, which onLocationSet checks before calling.
     */
    public void persistLocation()
    {
        Utils.putStringToSharedPreferences(context,PROPERTY_GEO_POINT,location.getLatitude()+","+location.getLongitude());
    }

    /**
     * Does nothing once "is_location_fixed_v1" is set, which happens only after the server accepts
     * a location in UpdateUserAddressTask.
     */
    public static void fixLocation(final Context context)
    {
        Boolean is_location_fixed = Utils.getBooleanFromSharedPreferences(context, "is_location_fixed_v1");
        if (!is_location_fixed) {
            Log.i("LOCATIONFIXER", "location needs to be fixed");
            LocationService l = new LocationService(context);

            l.registerListener(new LocationService.ChangeListener() {
                @Override
                public void onLocationArrive(Location location) {
                    Log.i("LOCATIONFIXER", "got fresh location from provider:" + location.getProvider());
                    // Only fixes whose provider is gps or network are sent; any other provider,
                    // including every fallback value, leads to the settings prompt instead.
                    if (location.getProvider().compareTo("gps") == 0 || location.getProvider().compareTo("network") == 0) {
                        new UpdateUserAddressTask(context).execute(location);
                        Log.i("LOCATIONFIXER", "sending location to server");
                    }
                    else {

                        if(!isDialogShown) {
                            Log.i("LOCATIONFIXER", "showing prompt to turn on GPS");
                            // The cast requires context to be an Activity whenever a non-device
                            // location arrives.
                            gps_alert_box((Activity) context);
                            isDialogShown = true;
                        }
                        else {
                            Log.i("LOCATIONFIXER", "not showing dialog");
                        }
                        //we do not have a good location, but user should turn on location so lets ask
                    }
                }
            });
            l.getLocation(true);
        }
    }

    public static class UpdateUserAddressTask extends AsyncTask<Location, Void, UserLocation> {
        Context context;
        String TAG;



        UpdateUserAddressTask(Context context){
            this.context = context;
        }

        @Override
        protected UserLocation doInBackground(Location... params) {
            Location location = params[0];
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            UserLocation response;
            try {
                // The first stored user location is changed in memory before the request, so it
                // keeps the new point even if the call fails. An empty list throws here and ends
                // in the catch block.
                UserLocation ul = MySwagService.getUserLocations().get(0);
                ul.setGeoPoint(new GeoPtMessage().setLat(location.getLatitude()).setLon(location.getLongitude()));
                ApiUserEndpointUpdateLocationRequest locationRequest = new ApiUserEndpointUpdateLocationRequest();
                locationRequest.setKey(ul.getEntityKey());
                locationRequest.setGeoPoint(location.getLatitude()+","+location.getLongitude());
                Myswag.User.UpdateLocation request = apiServiceHandle.user().updateLocation(locationRequest);
                response = request.execute();

            }
            catch(Exception e)
            {
                // Any failure, from an empty list to a network error, is logged and reported, and
                // the task returns null.
                Log.e(TAG,"EXCEPTION: updating location"+e.toString());
                response=null;
                Crashlytics.logException(e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(UserLocation response) {

            // Only a non-null response sets the flag, so after a failed update the next
            // fixLocation call tries again.
            if(response!=null)
            {
                Log.i(TAG,"Fixed Location stored on server");
                Utils.putBooleanToSharedPreferences(context, "is_location_fixed_v1", true);
                Utils.Mixpanel.track("Location_Fixed",null);

            }

        }
    }
}
