/*
 * Finds a place name and address for a location and hands them to a registered ChangeListener.
 * getPlace connects a Google Play services client with the Places APIs. onConnected then asks for
 * the current place and, when one comes back, takes the most likely place's name, address and
 * coordinates. If none comes back, setAddressTask reverse-geocodes the location on a background
 * thread, and if that yields nothing it uses the first saved user location from MySwagService.
 * Both paths end in onAddressSet, so the listener must be registered before the answer arrives.
 */
package com.meldavik.androidapp;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

class AddressFinder implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    private GoogleApiClient mGoogleApiClient;
    private Activity context = null;
    private String LOG_TAG = "AddressFinder";
    private String place_address=null;
    private String place_name=null;
    /**
     * The caller's Location object itself: when a place is found, its coordinates overwrite this
     * object's latitude and longitude.
     */
    private Location location=null;
    private ChangeListener mListener= null;


    /**
     * Each call builds and connects a new client, which is disconnected once the current place
     * answers. The answer arrives later through onConnected.
     */
    public void getPlace (Activity context,Location location) {
        this.location = location;
        this.context = context;
        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API} and {@link Places#PLACE_DETECTION_API}
        // APIs and connect it; the result arrives in onConnected.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();

    }

    /**
     * Returns this so registration can be chained before getPlace.
     */
    public AddressFinder registerListener (ChangeListener mListener){
        this.mListener=mListener;
        return this;
    }

    /**
     * A null or empty address is dropped without notice, so the listener is not called when
     * geocoding and the saved-location fallback both find nothing.
     */
    public void onAddressSet(){
        if(place_address!=null && place_address.compareTo("")!=0 ) {
            Log.i(LOG_TAG,"Address Finder : Address is set");
            if (mListener != null) {
                mListener.onPlacesArrive(location,place_address,place_name);
            }
        }
    }

    //  GOOGLE API CALLBACKS


    @Override
    public void onConnected(Bundle bundle) {
        Log.d(LOG_TAG, "Google Api Client connected.");

        if (mGoogleApiClient != null) {
            Log.d(LOG_TAG, "Getting nearby places...");

        /**
         * Ask the PlaceDetectionApi for the current place; if none is found,
         * fall back to geocoding the given location.
         */

            PendingResult<PlaceLikelihoodBuffer> result = Places.PlaceDetectionApi.getCurrentPlace(mGoogleApiClient, null);
            // The callback waits at most 10 seconds for the place result.
            result.setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
                @Override
                public void onResult(PlaceLikelihoodBuffer likelyPlaces) {
                    // The answer is here, so the client is no longer needed.
                    mGoogleApiClient.disconnect();

                    // Only the first, most likely entry is used; no likelihood threshold is
                    // applied.
                    if (likelyPlaces != null && likelyPlaces.getCount() != 0) {
                        Place place = likelyPlaces.get(0).getPlace();
                        Log.d(LOG_TAG, "Got results: " + likelyPlaces.getCount() + " place found.");

                        place_address = likelyPlaces.get(0).getPlace().getAddress().toString();
                        place_name = likelyPlaces.get(0).getPlace().getName().toString();
                        location.setLatitude(place.getLatLng().latitude);
                        location.setLongitude(place.getLatLng().longitude);

                        onAddressSet();
                        // Released only after its name and address have been copied into strings,
                        // since the buffer holds its data until released.
                        likelyPlaces.release();

                    } else {
                        Log.i(LOG_TAG, "Didn't find any nearby places, falling back to location");
                        if (likelyPlaces != null)
                            likelyPlaces.release();
                        // Fallback: reverse-geocode the raw location instead.
                        new setAddressTask().execute(location);
                    }

                }
            }, 10, TimeUnit.SECONDS);
        }
    }

    /**
     * Suspension and connection failure are not handled, so in those cases nothing reaches the
     * listener.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Turns one Location into an address string off the UI thread, returning null when none can be
     * found.
     */
    private class setAddressTask extends AsyncTask<Location, Void, String> {

        @Override

        protected String doInBackground(Location... params) {

            Location location = params[0];
            String strAdd = null;

            if (location != null) {

                try {

                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());

                    // Asks for at most one result; an empty list makes get(0) throw, which is
                    // caught below and leaves strAdd null.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                    strAdd = addresses.get(0).getAddressLine(0);
                    for(int i =1;i<=4;i++)
                    {

                        if(addresses.get(0).getAddressLine(i)!=null && addresses.get(0).getAddressLine(i).compareTo("")!=0 )
                            strAdd = strAdd + ", " + addresses.get(0).getAddressLine(i);
                    }




                } catch (Exception e) {


                    Crashlytics.logException(e);

                }

            }

            return strAdd;

        }



        @Override

        protected void onPostExecute(String strAdd) {

            super.onPostExecute(strAdd);
            Log.i(LOG_TAG,"Location Address from arrived location is : "+strAdd);

            if(strAdd!=null) {
                Log.i(LOG_TAG,"Settting address from GPS: "+strAdd);
                place_address = strAdd;

            }
            else{
                place_address = setLocationAddressFromServer();
            }

            // Geocoding gives no place name, so every fallback path reports an empty one.
            place_name="";

            onAddressSet();

        }

        /**
         * Returns the address of the first saved user location, or an empty string when there are
         * none, which onAddressSet then ignores.
         */
        private String setLocationAddressFromServer(){
            String address = "";
            Log.i(LOG_TAG,"Trying to set address from Server");
            if(MySwagService.getUserLocations().size() > 0){
                address = MySwagService.getUserLocations().get(0).getGeoAddress();
            }
            Log.i(LOG_TAG,"Address set from Server: "+address);
            return address;
        }
    }
    public interface ChangeListener {
        // Called once an address (and, if found, a place name) is known
        void onPlacesArrive(Location bestLocation, String place_address, String place_name);

    }
}
