/*
 * Runs paged listing searches for a RecyclerView feed. tryFetch decides whether to start over or
 * continue, and starts at most one SearchFetchTask at a time. The task calls the search API off
 * the main thread with its query and the shared cursor. Back on the main thread, it appends
 * results to the adapter, advances the cursor or marks the last page, and updates the message box
 * and progress spinner. currentSearchFetchTask, currentSearchNextCursor and
 * isLastSearchPageFetched are shared by the fetcher and its task, and together decide whether
 * another page may be requested.
 */
package com.meldavik.androidapp.Feed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.R;
import com.meldavik.androidapp.Utils;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ListingCollection;

import java.io.IOException;

public class SearchFetcher extends RecyclerFetcher {
    /**
     * Non-null while a search is in flight; tryFetch(false) starts nothing until onPostExecute
     * clears it.
     */
    private SearchFetchTask currentSearchFetchTask=null;
    /**
     * Page token from the last successful response; null means the next request asks for the first
     * page.
     */
    private String currentSearchNextCursor=null;
    private Boolean isLastSearchPageFetched=false;
    private String TAG="SEARCHFETCHER";
    private String mquery;

    public SearchFetcher(Context ctx, RecyclerView recyclerView, SwipeRefreshLayout refreshlayout){
        super(ctx,recyclerView,refreshlayout, 0);
    }
    /**
     * Empty body: no refresh-layout setup is done for search.
     */
    protected void setupRefreshLayout(){
    }
    protected void setHeaderCount(int num){

    }
    /**
     * The query is copied into each task when the task is created, so changing it here does not
     * affect a search already running; call tryFetch(true) to search with the new text.
     */
    public void setquery(String query){this.mquery=query;}
    /**
     * top=true starts over: it clears the list, forgets the cursor and cancels any running task.
     * top=false loads the next page, and does nothing if a task is already running or the last
     * page has come.
     */
    public void tryFetch(Boolean top){

        if (top){
            adapter.clearAdapter();
            currentSearchNextCursor=null;
            isLastSearchPageFetched=false;
            // The old task is not stopped, only marked discarded, so its late results are dropped
            // in onPostExecute instead of being mixed into the cleared list.
            if (currentSearchFetchTask!=null) {
                currentSearchFetchTask.discard();
                currentSearchFetchTask=null;
            }
        }
        // After a top reset both conditions hold, so a new first-page search always starts.
        if (currentSearchFetchTask==null && !isLastSearchPageFetched){
            currentSearchFetchTask = new SearchFetchTask(mquery,top);
            currentSearchFetchTask.execute();
        }
    }
    private class SearchFetchTask extends AsyncTask<Void, Void, ListingCollection> {
        String query=null;
        Boolean fetchTop=false;
        Boolean isDiscarded=false;
        public SearchFetchTask(String listingtype,Boolean fetchType){
            query=listingtype;
            fetchTop=fetchType;
            isDiscarded=false;
        }
        public void discard(){
            Log.i(TAG,"setting discard to true for search result request with query:"+(query==null?"":query));
            this.isDiscarded=true;
        }
        @Override
        protected ListingCollection doInBackground(Void... params) {
            Myswag apiService = MySwagService.getApiInstance();
            ListingCollection list = null;

            try {
                Myswag.Listing.Search listingCollection = apiService.listing().search();
                listingCollection.setQuery(query);
                // A top fetch sends no cursor. Example: the first page returns 20 items and next
                // token T, so the following tryFetch(false) sends cursor T.
                if (!fetchTop && currentSearchNextCursor!=null)
                    listingCollection.setCursor(currentSearchNextCursor);

                Log.i(TAG,"Making search call for "+" query:"+query+" | cursor:"+currentSearchNextCursor);
                list = listingCollection.execute();

            } catch (IOException e) {
                Log.e(TAG,"EXCEPTION: Error in getting search results "+e.toString());
                Crashlytics.logException(e);
            }
            return list;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            messageBox.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            messageBox.setText(R.string.search_start);
        }
        @Override
        protected void onPostExecute(ListingCollection list){
            // A discarded task leaves currentSearchFetchTask alone, because tryFetch has already
            // replaced or cleared it.
            if (isDiscarded){
                Log.i(TAG,"Ignoring results for" + (query==null?"":query));
                return;
            }
            loadingProgress.setVisibility(View.GONE);
            // Cleared before the outcome is checked. After a failed request (list null after an
            // IOException), the last-page flag stays unset, so another tryFetch(false) retries the
            // same cursor.
            currentSearchFetchTask =null;
            if (list==null){
                Log.e(TAG,"Error fetching search results, cursor:"+currentSearchNextCursor);
                messageBox.setVisibility(View.VISIBLE);
                messageBox.setText(R.string.search_end);
            } else {
                // A response with no items list is taken as the end of results and stops further
                // paging.
                if (list.getItems()==null){
                    messageBox.setVisibility(View.VISIBLE);
                    messageBox.setText(R.string.search_noMoreItems);
                    isLastSearchPageFetched=true;
                } else {
                    messageBox.setVisibility(View.GONE);
                    Log.i(TAG, "Got " + list.getItems().size() + " Search results.");
                    adapter.addListingItems(list.getItems());
                    // The cursor only moves forward when the server returns a next token. A null
                    // token means the last page was reached, and no further page is asked for.
                    if (list.getNextPageToken() != null)
                        currentSearchNextCursor = list.getNextPageToken();
                    else{
                        isLastSearchPageFetched=true;
                        messageBox.setVisibility(View.VISIBLE);
                        messageBox.setText(R.string.search_end);
                    }
                    Utils.hideKeyboard(context);
                }


            }
        }
    }
}
