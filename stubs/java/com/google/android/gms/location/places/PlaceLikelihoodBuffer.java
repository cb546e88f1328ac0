// Stand-in for Google Play services' PlaceLikelihoodBuffer: the places where the device may be.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class PlaceLikelihoodBuffer implements Result {

    private final List<PlaceLikelihood> likelihoods;

    public PlaceLikelihoodBuffer(List<PlaceLikelihood> likelihoods) {
        this.likelihoods = likelihoods;
    }

    @Override
    public Status getStatus() {
        // Always success here.
        return new Status(0, null);
    }

    public int getCount() {
        return likelihoods.size();
    }

    public PlaceLikelihood get(int index) {
        return likelihoods.get(index);
    }

    /**
     * Frees nothing here, unlike the real buffer.
     */
    public void release() {
    }
}
