/*
 * Lists the user's saved listings, reusing the RecyclerFetcher setup with no feed header and no
 * pull-to-refresh handler. tryFetch is replaced by one unpaged request for saved listings.
 * currentSaveFetchTask is never cleared when a task completes, so once a task exists,
 * tryFetch(false) starts nothing, including the calls the inherited scroll listener makes. Only
 * tryFetch(true) fetches again. A static helper asks the server to save a single listing.
 */
package com.meldavik.androidapp.Feed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiMyswagIdRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.ListingCollection;

import java.io.IOException;

public class SavedItemFetcher extends RecyclerFetcher {

    /**
     * Hides the parent's TAG, so log lines from this class and its tasks use this tag.
     */
    public static String TAG ="SAVEDITEMFETCHER";
    /**
     * Tracks the saved-listings task separately from the parent's currentFetchTask, which this
     * class never sets.
     */
    protected SaveFetchTask currentSaveFetchTask = null;

    public SavedItemFetcher(Context context, RecyclerView cardView, SwipeRefreshLayout swipeRefreshLayout) {
        super(context, cardView,swipeRefreshLayout,0);
    }

    @Override
    protected void setupRefreshLayout() {}

    @Override
    public void tryFetch(Boolean fetchTop) {
        // A top fetch empties the list at once and cancels and drops the task reference, so a new
        // task starts even if one is running, and the old one adds nothing.
        if( fetchTop ) {
            // A top fetch empties the list at once, even before the new request finishes.
            adapter.clearAdapter();
            if (currentSaveFetchTask != null) {
                currentSaveFetchTask.cancel(false);
                currentSaveFetchTask = null;
            }
        }

        if( currentSaveFetchTask == null) {
            currentSaveFetchTask = new SaveFetchTask();
            currentSaveFetchTask.execute();
        }
    }

    /**
     * Ignores the argument, so headerCount stays 0 and no feed header is inflated.
     */
    protected  void setHeaderCount(int h){};

    /*
   AsyncTask fetching saved listings
    */
    private class SaveFetchTask extends AsyncTask<Void, Void, ListingCollection> {

        /**
         * Returns null when the request throws. onPostExecute treats that like an empty result.
         */
        @Override
        protected ListingCollection doInBackground(Void... v) {
            ListingCollection listings = null;
            // call to the myswag api
            Myswag myswag_api = MySwagService.getApiInstance();
            try{
              Myswag.User.GetSavedListings getSavedListings = myswag_api.user().getSavedListings();

              Log.d(TAG,"Fetcing Saved Items");
              listings = getSavedListings.execute();
            }catch(IOException e){
               Log.e(TAG,"EXCEPTION: Fetching saved items: " + e.toString());
               Crashlytics.logException(e);
            }
           return listings;
        }
        @Override
        protected void onPostExecute( ListingCollection listingCollection) {
            // Hides the footer first; only an empty, null or failed result brings back the
            // message.
            hideLoader();
            if( listingCollection != null && listingCollection.getItems()!=null && listingCollection.getItems().size() > 0 ) {
                adapter.addListingItems(listingCollection.getItems(),false);
            } else {
               showMessage("No listings to show, go make offers now!");
            }
        }
    }

    /**
     * Does nothing when updatetoserver is false. It sends only the listing id, so item must be
     * non-null.
     */
    public static void additem(Listing item, Boolean updatetoserver){
       if( updatetoserver ) {
           AddSavedItemTask isTask = new AddSavedItemTask();
           isTask.execute(item.getId());
       }
    }

    // Description: Add a saved item in a asyncTask call.
    public static class AddSavedItemTask extends AsyncTask<Long, Void, Void> {
           @Override
           protected Void doInBackground(Long... params) {

               // Only the first id passed to execute is used.
               Long mSwagId = params[0];
               // call to myswag api.
               Myswag myswag_api = MySwagService.getApiInstance();
               ApiMyswagIdRequest request_params = new ApiMyswagIdRequest();
               try {
                   request_params.setId(mSwagId);

                   Myswag.User.AddSaveListing addSaveListing = myswag_api.user().addSaveListing(request_params);

                   Log.d(TAG, "Making add saved listing call for listing id:" + mSwagId);
                   // The response is discarded, and a failure is only logged and reported, so the
                   // caller never learns the outcome.
                   addSaveListing.execute();
               } catch (IOException e) {
                   Log.e(TAG,"EXCEPTION: Error in making add listing call " + e.toString() );
                   Crashlytics.logException(e);
               }
               return null;
           }

    }
}
