package com.meldavik.androidapp;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.meldavik.myswag.model.Listing;

import java.io.IOException;

/**
 * Fetches one listing by its id for a screen started with only the "listing_id" extra. The listing
 * goes to onListing; a failure is shown and the screen closes.
 */
abstract class FetchListingTask extends AsyncTask<Long, Void, Listing> {

    private final Activity screen;

    FetchListingTask(Activity screen) {
        this.screen = screen;
    }

    abstract void onListing(Listing listing);

    @Override
    protected Listing doInBackground(Long... params) {
        try {
            return MySwagService.getApiInstance().listing().getById().setId(params[0]).execute();
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Listing result) {
        if (result != null) {
            onListing(result);
        } else {
            Toast.makeText(screen, "Couldn't load the listing, try again.", Toast.LENGTH_SHORT).show();
            screen.finish();
        }
    }
}
