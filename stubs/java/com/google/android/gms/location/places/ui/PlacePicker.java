// Stand-in for Google Play services' PlacePicker. No picker screen is here: the intent carries the
// bounds ("southwest"/"northeast" as {latitude, longitude}) to whatever answers it, and a result
// gives the place as the extras "name", "address", "latitude" and "longitude".
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlacePicker {

    public static class IntentBuilder {

        private final Intent intent = new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");

        public IntentBuilder setLatLngBounds(LatLngBounds bounds) {
            intent.putExtra("southwest", new double[]{bounds.southwest.latitude, bounds.southwest.longitude});
            intent.putExtra("northeast", new double[]{bounds.northeast.latitude, bounds.northeast.longitude});
            return this;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return intent;
        }
    }

    /** Null when the result carries no place. */
    public static Place getPlace(Intent intent, Context context) {
        if (intent == null || !intent.hasExtra("latitude")) {
            return null;
        }
        return new Place(intent.getStringExtra("name"), intent.getStringExtra("address"),
                new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)));
    }
}
