// Stand-in for Google Play services' PlaceLikelihood.
package com.google.android.gms.location.places;

public class PlaceLikelihood {

    private final Place place;

    public PlaceLikelihood(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
