// Stand-in for Google Play services' PlaceDetectionApi: no place database is here, so the current
// place is never known and callers fall back to their own lookup.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;

public class PlaceDetectionApi {

    /** The code passes no filter (null). */
    public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, Object placeFilter) {
        return new PendingResult<PlaceLikelihoodBuffer>(new PlaceLikelihoodBuffer(new ArrayList<PlaceLikelihood>()));
    }
}
