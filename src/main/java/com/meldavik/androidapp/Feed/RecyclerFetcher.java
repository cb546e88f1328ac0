/*
 * Drives a paged feed shown in a RecyclerView. The constructor builds the adapter, wires
 * pull-to-refresh and a scroll listener, then adds an action-bar-height spacer, an optional feed
 * header and a footer holding a status text and a spinner. Scrolling near the end calls tryFetch,
 * which runs at most one FeedFetchTask at a time; its result is appended on the UI thread and the
 * next-page cursor and last-page flag are updated. The same listener shows or hides the action bar
 * and fades a go-to-top view. Adapter items can be saved to and restored from shared preferences
 * as JSON. The header is filled with popular tags, user offers and a Firebase-backed row of
 * conversations, and every header-filling method needs headerView, which exists only when the
 * constructor got a header count above zero.
 */
package com.meldavik.androidapp.Feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.meldavik.androidapp.Activity_Search;
import com.meldavik.androidapp.Card.model.FeedCardModel;
import com.meldavik.androidapp.Card.view.Adapter_UserOffers;
import com.meldavik.androidapp.Card.view.MyLinearLayoutManager;
import com.meldavik.androidapp.Card.view.RecyclerViewAdapter;
import com.meldavik.androidapp.Chat.ConversationListAdapter;
import com.meldavik.androidapp.HorizontalListView;
import com.meldavik.androidapp.HotFixRecyclerView;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.R;
import com.meldavik.androidapp.RobotoTextView;
import com.meldavik.androidapp.Utils;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiFeedEndpointPopularTagsResponse;
import com.meldavik.myswag.model.FeedItem;
import com.meldavik.myswag.model.FeedItemCollection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches feed items into a RecyclerView and caches them in shared preferences.
 */
public class RecyclerFetcher {

    protected static String TAG = "RECYCLERFETCHER";
    /**
     * Non-null while a feed fetch runs. tryFetch sets it and onPostExecute clears it, so it acts
     * as the single-flight guard.
     */
    protected FeedFetchTask currentFetchTask = null;
    protected RecyclerViewAdapter adapter = null;
    /**
     * Page token from the last successful fetch; null makes the next fetch ask for the first page.
     */
    protected String currentFeedNextCursor = null;
    /**
     * Set when a response has no items or no next page token. It blocks next-page fetches until a
     * top fetch resets it.
     */
    protected Boolean isLastFeedPageFetched = false;
    HorizontalListView listView = null;
    protected Context context = null;
    protected TextView messageBox = null;
    protected ProgressBar loadingProgress = null;
    protected SwipeRefreshLayout swipeRefreshLayout = null;
    protected View headerView = null;
    private ActionBar actionBar = null;
    private View goTopButtonView = null;
    /**
     * Passed to the adapter in setUpNewAdapter, so it must be set before that call; the
     * constructor calls setHeaderCount first for this reason.
     */
    private int headerCount = 0;
    public Firebase conversationsRef = null;
    private ConversationListAdapter conversationListAdapter = null;
    /**
     * Until this is set, the scroll listener and moveToTop skip the go-to-top fade.
     */
    public void setGotopView(View gotopviev) {
        this.goTopButtonView = gotopviev;
    }

    protected void setupRefreshLayout() {

        // Pull-to-refresh reloads the first feed page and the user offer list, which reads from
        // headerView. The spinner is cleared after a fixed 500 ms, not when the fetch ends.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        tryFetch(true);
                        fillUserOfferList(context);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 500);
                    }
                }
        );
    }

    public View getHeaderView() {
        return this.headerView;
    }

        /**
         * Overridable so a subclass can keep headerCount at 0.
         */
        protected  void setHeaderCount(int h) {
            this.headerCount = h;
        }

    /**
     * The tags are fetched off the UI thread and drawn into the header in onPostExecute.
     */
    public void fetchPopularTags() {
        new FetchPopularTags().execute();
    }

    /**
     * Order matters here. mRecyclerView and context must be set before setUpNewAdapter and
     * setupScroll use them, and the adapter must exist before headers and the footer are added.
     * context must be an ActionBarActivity, or the cast below throws. The spacer is added first
     * and the feed header second, so the spacer sits above it.
     */
    public RecyclerFetcher(final Context context, RecyclerView feedView, SwipeRefreshLayout swipeRefreshLayout, int headeCount) {
        this.mRecyclerView = feedView;
        this.context = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.actionBar = ((ActionBarActivity)context).getSupportActionBar();
        setHeaderCount(headeCount);
        setUpNewAdapter();
        setupRefreshLayout();
        setupScroll();

        TextView actionBarSpacer = new TextView(context);
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        // The action bar height comes from the theme attribute and falls back to 0 if the theme
        // lacks it. The TypedArray is recycled straight after reading, as its contract requires.
        float mActionBarHeight = styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        // Math.ceil rounds up, so a height of 56.5 px becomes 57 and the spacer is never shorter
        // than the bar.
        ViewGroup.LayoutParams actionBarSpacer_layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.ceil(mActionBarHeight));
        actionBarSpacer.setLayoutParams(actionBarSpacer_layoutParams);
        getAdapter().addHeader(actionBarSpacer);

        // With a header count of zero, headerView stays null.
        if( headeCount > 0 ){
            headerView = LayoutInflater.from(context).inflate (R.layout.feedheader, new LinearLayout(context), false);
            getAdapter().addHeader(headerView);
        }
         View footerView = LayoutInflater.from(context)
                                    .inflate (R.layout.feedfooter,new LinearLayout(context), false);
        // The fetch tasks, hideLoader and showMessage all use these two footer views.
        messageBox = (TextView) footerView.findViewById(R.id.feed_status_text);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.loadingprogress);
        getAdapter().addFooter(footerView);

    }


    protected RecyclerView mRecyclerView;
    /**
     * Installs the layout manager and one scroll listener. The listener tracks scroll state for
     * the adapter, requests more items near the end, and toggles the action bar and the go-to-top
     * view.
     */
    protected void setupScroll() {


        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // last_few_dy sums dy since the last throttled check. lastScrollExecTime holds when
            // the action bar was last shown or hidden.
            private int last_few_dy = 0;
            private long lastScrollExecTime = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d(TAG,"SCROLL STATE:"+newState);
                // Any state other than idle counts as scrolling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    adapter.setIsScrolling(false);
                }else{
                    adapter.setIsScrolling(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                last_few_dy += dy;
                // The cast requires mRecyclerView to be a HotFixRecyclerView.
                int scrollTop = ((HotFixRecyclerView)mRecyclerView).getVerticalScrollOffset();
                Long currentTime = System.currentTimeMillis();

                // Within 2 px of the top, the bar is shown on any scroll event, outside the
                // throttle below.
                if ( scrollTop <2 && !actionBar.isShowing()) {
                    Log.i(TAG, "showing action bar");
                    actionBar.show();
                }
                // lastScrollExecTime changes only when the bar is toggled. So this block is
                // skipped for 2 s after a toggle, and meanwhile dy keeps piling up in last_few_dy.
                if( currentTime - lastScrollExecTime> 2000 ) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // With 40 items and 6 visible from position 31, 40 - (6 + 31) = 3, which is
                    // under 5, so the next page is requested. tryFetch itself drops the call while
                    // a fetch runs or after the last page.
                    if ((totalItemCount - (visibleItemCount + pastVisiblesItems)) < 5) {
                        tryFetch(false);
                    }
                    // The bar is hidden only past 10 px when the net downward scroll since the
                    // last check exceeds 50 px. It is shown within 10 px of the top, or after a
                    // net upward scroll of more than 50 px. Between -50 and 50, nothing changes.
                    if (scrollTop >= 10 && last_few_dy >= -50) {


                        if (last_few_dy > 50) {
                            if (actionBar.isShowing()) {
                                Log.i(TAG, " hiding action bar");
                                actionBar.hide();
                                lastScrollExecTime = currentTime;
                            }
                        }
                    } else {
                        if (!actionBar.isShowing()) {
                            Log.i(TAG, "showing action bar");
                            actionBar.show();
                            lastScrollExecTime = currentTime;
                        }
                    }
                    // While the bar shows, the go-to-top view fades in past 10 px and out below 10
                    // px. At exactly 10 px it keeps its current alpha.
                    if (actionBar.isShowing() && goTopButtonView!=null) {
                        if (scrollTop > 10 && goTopButtonView.getAlpha() != 1f) {
                            goTopButtonView.animate().alpha(1).setDuration(200).start();
                        } else if (scrollTop < 10 && goTopButtonView.getAlpha() != 0f) {
                            goTopButtonView.animate().alpha(0).setDuration(200).start();
                        }
                    }
                // Reset only after a throttled check, so the next check sees the movement made
                // since this one.
                last_few_dy = 0;

                }
            }
        });

    }

    /**
     * Scrolls smoothly to the first position and restores the bar. The go-to-top view is faded out
     * at once instead of waiting for the scroll listener.
     */
    public void moveToTop() {
        mRecyclerView.smoothScrollToPosition(0);
        if (!actionBar.isShowing()) actionBar.show();
        if( goTopButtonView!=null) goTopButtonView.animate().alpha(0).setDuration(200).start();
    }

    public void setUpNewAdapter() {
        // A new adapter replaces the old one and its items. Headers and the footer added in the
        // constructor are not re-added here.
        this.adapter = new RecyclerViewAdapter(context,mRecyclerView,headerCount);
        mRecyclerView.setAdapter(getAdapter());
    }

    /**
     * Appends cached items to the adapter. It does nothing when the cache is missing, empty or
     * fails to parse.
     */
    public void  tryFetchFromLocalStore(){
        FeedItemCollection feedItemCollection = REcyclerReadFromStore();

        if(feedItemCollection!=null&&feedItemCollection.getItems()!=null && feedItemCollection.getItems().size() > 0) {
               adapter.addItems(feedItemCollection.getItems());
          }
    }

    protected void hideLoader() {
        // Hides both footer views. showMessage makes the text visible again.
        loadingProgress.setVisibility(View.GONE);
        messageBox.setVisibility(View.GONE);
    }

    protected void showMessage(String message) {

        messageBox.setVisibility(View.VISIBLE);
        messageBox.setText(message);
    }


    public RecyclerViewAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * At most one feed fetch runs at a time. A call made while one is in flight is dropped, even a
     * fetchTop call, and so is a next-page call once the last page has come. fetchTop resets the
     * cursor so paging restarts from the first page.
     */
    public void tryFetch( Boolean fetchTop){

        // Example: with a task running, tryFetch(true) does nothing. With no task and the last
        // page fetched, tryFetch(false) does nothing but tryFetch(true) starts over from page one.
        if(currentFetchTask ==null && (fetchTop || !isLastFeedPageFetched)){
            if(fetchTop) {
                currentFeedNextCursor = null;
                isLastFeedPageFetched = false;
            }
            currentFetchTask = new FeedFetchTask(fetchTop);
            currentFetchTask.execute();
        }

    }
    /**
     * THis fetches the feedItems from the server.
     */
    protected class FeedFetchTask extends AsyncTask<Void, Void, FeedItemCollection> {
        boolean fetchTop = false;

        public FeedFetchTask(Boolean fetchtop) {
            super();
            fetchTop = fetchtop;

        }


        /**
         * fetch the feeds from the rest server
         */
        @Override
        protected FeedItemCollection doInBackground(Void... v) {
            // Runs off the UI thread and reads currentFeedNextCursor as it stands when it runs. An
            // IOException makes it return null, which onPostExecute shows as a network error.
            Log.i(TAG,"Fetching feed");
            Myswag feed_api = MySwagService.getApiInstance();

            try{
                Myswag.Feed.Fetch feed_fetch = feed_api.feed().fetch();
                // The empty branch leaves the cursor unset, so the server returns the first page.
                if(fetchTop || currentFeedNextCursor == null ){
                }else {
                    feed_fetch.setCursor(currentFeedNextCursor);
                }
                return feed_fetch.execute();
            }catch(IOException ex){
                Log.e(TAG,"EXCEPTION: Error in fetching feed " + ex.toString());
                Crashlytics.logException(ex);
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request. It shows the footer spinner while the
            // fetch is in flight.
            messageBox.setText(R.string.loading);
            loadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(FeedItemCollection feedItemCollection) {
            loadingProgress.setVisibility(View.GONE);
            messageBox.setText(R.string.feed_noMoreItems);

            // Cleared before the result is checked, so a failed fetch can be retried by the next
            // scroll or refresh, and an empty one by a refresh.
            currentFetchTask = null;

            // On failure, the cursor and the last-page flag are kept, so the next attempt asks for
            // the same page.
            if(feedItemCollection == null ){
                Log.i(TAG,"Error fetching feed, cursor:" + currentFeedNextCursor);
                messageBox.setText("Cannot fetch new items, is your internet on? Try again.");
                return;
            }else if( feedItemCollection.getItems() == null ){
                messageBox.setText(R.string.feed_noMoreItems);
                loadingProgress.setVisibility(View.GONE);
                isLastFeedPageFetched = true;
            } else {
                Log.i(TAG,"Got " + feedItemCollection.getItems().size() + " feeditems");

                // The old items are cleared only after a successful top fetch. A failed refresh
                // leaves the previous list on screen.
                if( fetchTop ){
                    adapter.clearAdapter();
                }
                adapter.addItems(feedItemCollection.getItems());

                // No next token means this was the last page.
                if(feedItemCollection.getNextPageToken() != null )
                    currentFeedNextCursor = feedItemCollection.getNextPageToken();
                else
                    isLastFeedPageFetched = true;

            }
        }

    }


    /**
     * Turns each data item back into a FeedItem and stores the collection as JSON under
     * "feeditems". The prefs file is named getSharedPrefName() plus "__feeditems". The cast needs
     * every data item to be a FeedCardModel. With no items, the earlier cache is left unchanged.
     */
    public void writeToLocalStore(Context context) {

        ArrayList<FeedItem> articles = new ArrayList<FeedItem>();
        for (int i = 0; i < adapter.getDataItemCount(); i++) {
            FeedCardModel temp = (FeedCardModel) adapter.getItem(i);
            FeedItem f = new FeedItem();
            f.setEntityKey(temp.getEntityKey());
            f.setItemListing(temp.getListing());
            f.setIsSeen(temp.getIsSeen());
            f.setIsSaved(temp.getIsSaved());
            // The item id is taken from the listing, so each card needs a non-null listing here.
            f.setItemId(temp.getListing().getId());
            articles.add(f);
        }

        if(articles.size() > 0) {
            FeedItemCollection feedItemCollection = new FeedItemCollection();
            feedItemCollection.setItems(articles);
            String listingString = Utils.EndpointsModelToJson(feedItemCollection);

            SharedPreferences sharedPref = context.getSharedPreferences(MySwagService.getSharedPrefName()+"__feeditems", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            String key_name = "feeditems";
            editor.putString(key_name,listingString);
            // apply commits to memory at once and writes to disk in the background.
            editor.apply();
            Log.d(TAG, "Written " + listingString.length() + " chars to shared pref");
            Crashlytics.setInt("feeditem_length",listingString.length());
        } else {
            Log.i(TAG, "Nothing to Write to storage!");
        }

    }

    /**
     * Reads the same prefs file and key that writeToLocalStore writes. It returns null when the
     * value is missing or empty, or when parsing throws any exception, which is logged.
     */
    private FeedItemCollection REcyclerReadFromStore(){
        SharedPreferences prefs = context.getSharedPreferences(MySwagService.getSharedPrefName()+"__feeditems", Context.MODE_PRIVATE);
        String items_str = prefs.getString("feeditems","");
        if(items_str.length() > 0 ) {
            try {
                FeedItemCollection feedItemCollectionFromStore = Utils.JsonToEndpointsModel(items_str, FeedItemCollection.class);
                Log.i(TAG, "read from local store success");
                return feedItemCollectionFromStore;
            }catch (Exception e) {
                Crashlytics.logException(e);
                Log.i(TAG, "read from local store failed");
            }
        } else {
            Log.i(TAG,"Nothing in local store ");
        }
        return null;
    }

    /**
     * Returns null when the request throws. fillTagsinPopularBar then leaves the current tags as
     * they are.
     */
    private class FetchPopularTags extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... v) {

            Myswag myswag_api = MySwagService.getApiInstance();
            List<String> tagsResponse = null;
            try {
                // call the appropriate myswag APIs
                Myswag.Feed.FetchPopularTags tagsResponsePayload  = myswag_api.feed().fetchPopularTags();
                Log.d("PopularTags","Fetching Popular listings");
                ApiFeedEndpointPopularTagsResponse tagsResponsePayloadResponse =   tagsResponsePayload.execute();
                tagsResponse =  tagsResponsePayloadResponse.getTags();
            } catch (IOException ex) {
                Crashlytics.logException(ex);
            }
            return tagsResponse;
        }

        @Override
        protected void onPostExecute( List<String> tags ) {
            fillTagsinPopularBar(tags);
             }
    }

    /**
     * Needs headerView. A null list changes nothing and an empty list clears the bar. Otherwise
     * each tag becomes a purple text button with 4 dp top and bottom margins and an 18 dp right
     * margin.
     */
    public void fillTagsinPopularBar(List<String> tags) {
        LinearLayout headerViewMain =(LinearLayout)headerView.findViewById(R.id.tagFill);
        if( tags!=null) {
            if (tags.size() == 0) {
                headerViewMain.removeAllViews();
            } else {

                headerViewMain.removeAllViews();
                for (final String tagName : tags) {

                    RobotoTextView tagbutton = new RobotoTextView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    lp.setMargins(0, Utils.dp2px(context,4), Utils.dp2px(context,18), Utils.dp2px(context,4));
                    tagbutton.setLayoutParams(lp);
                    // The white button background is set only on API 21 and up; older devices keep
                    // the default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Drawable  background = context.getResources().getDrawable(R.drawable.button_white);
                        tagbutton.setBackground(background);
                    }
                    tagbutton.setText(tagName);

                    tagbutton.setTextColor(context.getResources().getColor(R.color.Purple));
                    headerViewMain.addView(tagbutton);
                    // tagName is captured per button, so a tap opens the search screen with that
                    // tag as its "query" extra.
                    tagbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "Activity_Search");
                            Utils.Mixpanel.track("TAG_TAP", null);
                            Crashlytics.log(Log.INFO, TAG, "starting activity : Activity_Search");

                            Intent searchIntent = new Intent(context, Activity_Search.class);
                            searchIntent.putExtra("query", tagName);
                            context.startActivity(searchIntent);
                        }
                    });
                }
            }

        }
    }

    public ListView giveParentLayout() {

        // Looks up the list inside the feed header, so headerView must exist.
        ListView important = (ListView)headerView.findViewById(R.id.importantList);
        return important;

    }

    public void fillUserOfferList(Context context) {

            // Builds an Adapter_UserOffers over the header's list, the feed view and the refresh
            // layout. The instance is not kept here.
            new Adapter_UserOffers(context, giveParentLayout(), mRecyclerView, swipeRefreshLayout);

    }

    /**
     * Needs headerView and a current user. It watches users/<id>/conversations: an added child
     * shows the row, and a removed child triggers checkIfChatsExist, which may hide it. The row's
     * adapter gets the same node ordered by priority.
     */
    public void fillMessageCircles() {
        listView = (HorizontalListView)headerView.findViewById(R.id.chatlistview);
        // The conversations reference is kept in a public field, and checkIfChatsExist reads it.
        conversationsRef = MySwagService.getFirebaseRef().child("users").child(MySwagService.getCurrentUser().getId().toString()).child("conversations");
        conversationsRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Log.i(TAG,"Child Added");
                listView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.i(TAG,"Child removed");

                // Hides the row when no conversation remains.
                checkIfChatsExist();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        conversationListAdapter =
                new ConversationListAdapter(conversationsRef.orderByPriority(), context, listView, swipeRefreshLayout);
        listView.setAdapter(conversationListAdapter);





    }

    /**
     * Reads the node once. A null value means no conversations remain, so the row is hidden. This
     * method never shows the row; only onChildAdded does that.
     */
    public void checkIfChatsExist() {

        conversationsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if( dataSnapshot.getValue() == null ) {

                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }
}
