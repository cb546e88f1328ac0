/*
 * Hosts the home screen: a feed list driven by a RecyclerFetcher and a left navigation drawer
 * whose rows launch other screens or log the user out. onCreate builds the drawer first, then the
 * feed, which reads the locally stored feed before asking the network, and schedules a delayed
 * fetch of the user object. The feed is written back to local storage in onStop, and the session
 * is saved in onPause. A listing created in Activity_AddListing comes back through
 * onActivityResult and is uploaded with an ItemHandler whose progress row sits in the feed header.
 */
package com.meldavik.androidapp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.Session;
import com.meldavik.androidapp.Feed.RecyclerFetcher;
import com.meldavik.myswag.model.FeedItem;
import com.telvino.api.NgageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Activity_Home extends ActionBarActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private DrawerLayout mDrawerLayout;
    private String mMenuTitles[];
    /**
     * Holds the drawer list while setupDrawer runs and the feed list once onCreate finishes,
     * because both lookups write to this field.
     */
    private HotFixRecyclerView mRecyclerView;
    private String TAG = "Activity_Home";
    /**
     * Request code shared by both ways of opening Activity_AddListing; onActivityResult only acts
     * on this code.
     */
    int SELL_REQUEST_CODE = 1;
    int GPS_CODE = 2;
    private String version;
    private ActionBarDrawerToggle mDrawerToggle = null;
    private ActionBar bar = null;
    private RecyclerFetcher feedRecyclerFetcher;
    /**
     * Passed to RecyclerFetcher as the number of header rows at the top of the feed.
     */
    int feed_header_count = 2;
    private View menuItemsView;

/**
 * Starts Activity_AddListing for a result exactly as the sell button in the action bar does, so a
 * new listing is uploaded from onActivityResult either way.
 */
public void open_sell_for_IHAVEONE_fix()
{
    Log.i(TAG, "StartActivity : Activity_AddListing");
    Utils.Mixpanel.track("Sell_Tap", null);
    Intent i = new Intent(Activity_Home.this, Activity_AddListing.class);
    startActivityForResult(i, SELL_REQUEST_CODE);
}



    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "Activity_Home Create");
        super.onCreate(savedInstanceState);
        MySwagService.ensureLogin(this);
        Utils.ngageManager = NgageManager.getInstance(this);
        Utils.ngageManager.initManager(this);
        Utils.Mixpanel.track("HOME_CREATE", null);
        PackageManager manager = Activity_Home.this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(Activity_Home.this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e1) {
            Log.e(TAG, "Version Missing");
        }

        // The layout must be set before setupDrawer and the findViewById calls below, which would
        // otherwise return null.
        setContentView(R.layout.mainlayout);
        Utils.isSavedIemsAdaptorOpen = false;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Must run before the feed lookup on the next lines: setupDrawer also writes
        // mRecyclerView, and the later lookup overwrites it with the feed list that the fetcher is
        // given.
        setupDrawer();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (HotFixRecyclerView) findViewById(R.id.recyclerView);

        feedRecyclerFetcher = new RecyclerFetcher(this, mRecyclerView, mSwipeRefreshLayout, feed_header_count);
        List<String> popular_tags = Arrays.asList("#coins", "#books", "#electronics", "#sports", "#home", "#furniture");
        feedRecyclerFetcher.fillTagsinPopularBar(popular_tags);
        // The cached feed is shown first, then tryFetch(true) asks the network; onStop is what
        // writes that cache.
        feedRecyclerFetcher.tryFetchFromLocalStore();
        feedRecyclerFetcher.tryFetch(true);
        feedRecyclerFetcher.fetchPopularTags();
        feedRecyclerFetcher.fillUserOfferList(this);
        feedRecyclerFetcher.fillMessageCircles();

        final Handler this_handler = new Handler();

        // Fetch and set the current user object asynchronously, after a delay
        this_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"Fetching and setting current user object");
                new Tasks.FetchAndSetUserObjectTask().execute();
            }
        },10000);

        Intent intent = getIntent();
        if (intent != null) {
            String open_sell = intent.getStringExtra("open_sell");
            // Only the exact string "true" opens the sell screen; a missing extra or any other
            // value, such as "TRUE", does nothing.
            if (open_sell != null && (open_sell.compareTo("true") == 0 )) {
                open_sell_for_IHAVEONE_fix();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button; since the drawer is locked closed, this is
        // the only way it opens.
        if (mDrawerToggle.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the toggle's indicator to the drawer's state once restoring from
        // savedInstanceState is done.
        mDrawerToggle.syncState();
    }

    /**
     * Builds the drawer list and the toggle. It expects version to be set already and getCurrentUser()
     * to return a user, since getName() is called on it directly. It leaves mRecyclerView pointing
     * at the drawer list.
     */
    private void setupDrawer() {
        Log.i(TAG, "setupDrawer");
        mMenuTitles = getResources().getStringArray(R.array.menu_items);
        // RecyclerView
        mRecyclerView = (HotFixRecyclerView) findViewById(R.id.RecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new Adapter_Drawer(mMenuTitles, MySwagService.getCurrentUser().getName(), version, this);
        mRecyclerView.setAdapter(mAdapter);
        Log.i(TAG, "setting adapter");
        // Add touch listeners to the RecyclerView
        final GestureDetector mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {}

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Only events over a child row that the detector sees as a tap are intercepted;
                // for example, a drag over row 3 returns false and the list scrolls as usual.
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    mDrawerLayout.closeDrawers();
                    selectItem(recyclerView.getChildPosition(child));
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {}
        });

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe from the edge cannot open the drawer; the toggle's callbacks
        // below unlock it once it is open and lock it again once closed.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.Mixpanel.track("Drawer_Open", null);
                // Unlocking while open lets the user swipe the drawer shut.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "Activity_Home Resume");
        super.onResume();
        // Each return to the screen checks chats, clears all of the app's shown notifications,
        // tracks an open event and refreshes the location.
        feedRecyclerFetcher.checkIfChatsExist();
        NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notifManager.cancelAll();
        Utils.Mixpanel.track("OPENED", null);
        LocationService.fixLocation(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the sell request is handled; a cancelled result or any
        // other request code is ignored.
        if (requestCode == SELL_REQUEST_CODE && resultCode == RESULT_OK) {
            LayoutInflater inflaterU = getLayoutInflater();
            View row = inflaterU.inflate(R.layout.child_upload, null);
            // A missing boolean extra falls back to false and a missing target_user to 0. The
            // upload's progress row goes into the feed header's progressAdder container, and the
            // image comes from the current ImageStream instance.
            ItemHandler uploadItemHandler = new ItemHandler(
                    row,
                    (LinearLayout) feedRecyclerFetcher.getHeaderView().findViewById(R.id.progressAdder),
                    this,
                    data.getStringExtra("currency"),
                    data.getStringExtra("price"),
                    data.getStringExtra("location"),
                    data.getStringExtra("title"),
                    data.getStringExtra("description"),
                    data.getBooleanExtra("post_OLX", false),
                    data.getLongExtra("target_user", 0),
                    Utils.ImageStream.getCurrentInstance(),
                    data.getBooleanExtra("is_coins_accepted", false),
                    data.getStringExtra("place"));
            // The upload is started straight away, once the handler is built.
            uploadItemHandler.startUploadTask();
        }
    }

    /**
     * Opens a chooser for a feedback email whose body is prefilled with the app version and device
     * model.
     */
    public void openMailClient() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        String[] tos = {"contact@mail.example"};
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Android User");
        // version is null if the package lookup in onCreate failed, which puts the text "null" in
        // the body. Manufacturer and model are joined with no separator between them.
        String message = "App Version  : " + version
                + "\nDevice Model : " + Build.MANUFACTURER + Build.MODEL
                + "\n\n";
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Maps a tapped drawer position to an action. Positions 1 to 8 are handled; position 0 or any
     * other value does nothing except close the drawer.
     */
    private void selectItem(int pos) {
        Log.i(TAG, "entered in selectItem");
        switch (pos) {
            case 1:
                Log.i(TAG, "Activity_Profile");
                Utils.Mixpanel.track("Profile View", null);
                Crashlytics.log(Log.INFO, TAG, "Profile View, starting activity : Activity_Profile");
                Intent i = new Intent(Activity_Home.this, Activity_Profile.class);
                startActivity(i);
                break;
            case 2:
                Log.i(TAG, "Activity_SavedItems");
                Utils.Mixpanel.track("Tap_MyListings", null);
                Crashlytics.log(Log.INFO, TAG, "Calling Saved Items : Activity_SavedItems");
                Intent savedItemsIntent = new Intent(Activity_Home.this, Activity_SavedItem.class);
                startActivity(savedItemsIntent);
                break;
            case 3:
                Log.i(TAG, "My Orders");
                Utils.Mixpanel.track("MyOrders_Click", null);
                Crashlytics.log(Log.INFO, TAG, "Starting Activity : Activity_Webview");
                Intent myordersIntent = new Intent(Activity_Home.this, Activity_WebView.class);
                myordersIntent.putExtra("title", "My Orders");
                myordersIntent.putExtra("url", MySwagService.getBaseWebUrl() + "/myorders");
                myordersIntent.putExtra("sendAuth", true);
                startActivity(myordersIntent);
                break;
            case 4:
                // Exceptions from starting chat are logged and reported to Crashlytics so a
                // failure does not crash the screen.
                try {
                    Utils.ngageManager.startChat();
                } catch(Exception e){
                    Log.e(TAG, e.toString());
                    Crashlytics.logException(e);
                }
                break;

            case 5:
                Log.i(TAG, "Share_app");
                Utils.Mixpanel.track("Share_App_Click", null);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The referral code is read twice, once for the invite link and once for the plain
                // code; getCurrentUser() must not be null here.
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        "Join Pecfly - " + MySwagService.getBaseWebUrl() + "/invite/" + MySwagService.getCurrentUser().getReferralCode()
                         + " \n\n Use my invite code: " + MySwagService.getCurrentUser().getReferralCode());
                startActivity(Intent.createChooser(sharingIntent, "Share using"));

                break;
            case 6:
                Log.i(TAG, "Activity_Tutorial");
                Utils.Mixpanel.track("Tutorial_Click", null);
                Intent tutorial = new Intent(Activity_Home.this, Activity_Tutorial.class);
                startActivity(tutorial);
                break;
            case 7:
                Log.i(TAG, "About");
                Utils.Mixpanel.track("About_Click", null);
                Crashlytics.log(Log.INFO, TAG, "Starting Activity : Activity_Home");
                Intent intent = new Intent(Activity_Home.this, Activity_WebView.class);
                intent.putExtra("title", "Terms & Conditions");
                intent.putExtra("url", MySwagService.getBaseWebUrl() + "/terms");
                startActivity(intent);
                break;
            case 8:
                Log.i(TAG, "Logout & Exit");
                Utils.Mixpanel.track("Logout_Click", null);
                // Logout clears both the "MYSWAG" preferences and the file named by
                // getSharedPrefName(), clears the Facebook session tokens and signs out of
                // Firebase before the process ends.
                SharedPreferences pref = this.getSharedPreferences("MYSWAG", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();
                SharedPreferences new_pref = this.getSharedPreferences(MySwagService.getSharedPrefName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor new_editor = new_pref.edit();
                new_editor.clear();
                new_editor.commit();
                Session s = new Session(this);
                Session.setActiveSession(s);
                s.closeAndClearTokenInformation();
                MySwagService.getFirebaseRef().unauth();
                // Ends the process, so the break and the closeDrawer call after the switch are
                // never reached for this position.
                System.exit(0);
                break;
        }
        // The touch listener has already called closeDrawers before selectItem, so this call
        // repeats the close for every position except 8.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Activity_Home Destroy");
        super.onDestroy();
        // Queued analytics events are flushed before the manager is cleared; an exception from
        // clear is only logged.
        Utils.Mixpanel.flush();
        try {
            Utils.ngageManager.clear();
        } catch(Exception e){
            Log.e(TAG, e.toString());
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the background instead of finishing, so the activity and its feed stay
        // alive for the next launch.
        Utils.Mixpanel.track("App_Quit_Home", null);
        this.moveTaskToBack(true);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "Activity_Home Pause");
        super.onPause();
        // Saves the session on every pause, which also happens before onStop writes the feed
        // cache.
        MySwagService.saveSession(this, false);
    }


    /**
     * Fills the action bar with a custom view rather than menu items. It wires the sell, search
     * and go-to-top buttons and hands the go-to-top button to the fetcher; returning true shows
     * the menu.
     */
    public boolean onCreateOptionsMenu(final Menu menu) {
        bar = getSupportActionBar();
        bar.setTitle("");
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Purple)));
        bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);     //show the arrow
        bar.setHomeButtonEnabled(true);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuItemsView = inflater.inflate(R.layout.actionbar_home, null);
        menuItemsView.findViewById(R.id.sellbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "StartActivity : Activity_AddListing");
                Utils.Mixpanel.track("Sell_Tap", null);
                Intent i = new Intent(Activity_Home.this, Activity_AddListing.class);
                startActivityForResult(i, SELL_REQUEST_CODE);
            }
        });

        menuItemsView.findViewById(R.id.srcbutton).setOnClickListener(new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View view) {
                                                                              Log.i(TAG, "Activity_Search");
                                                                              Utils.Mixpanel.track("Search_Tap", null);
                                                                              Crashlytics.log(Log.INFO, Activity_Home.this.TAG, "starting activity : Activity_Search");
                                                                              Intent i = new Intent(Activity_Home.this, Activity_Search.class);
                                                                              startActivity(i);
                                                                          }
                                                                      }
        );

        bar.setCustomView(menuItemsView);
        menuItemsView.findViewById(R.id.go_top_btn).setOnClickListener(new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View view) {
                                                                               feedRecyclerFetcher.moveToTop();
                                                                           }
                                                                       }
        );
        // Gives the fetcher the go-to-top button so it can act on it as the feed scrolls.
        feedRecyclerFetcher.setGotopView(menuItemsView.findViewById(R.id.go_top_btn));
        return true;
    }

    /**
     * Wraps one item in a single-element list, since the adapter only takes lists; the true flag
     * is passed through to addItems.
     */
    public void addFeedItem(FeedItem feedItem) {
        ArrayList<FeedItem> feedItems = new ArrayList<>(1);
        feedItems.add(feedItem);
        feedRecyclerFetcher.getAdapter().addItems(feedItems, true);
    }

    @Override
    protected void onStop() {
        // Saves the current feed before stopping, so the next onCreate can show it through
        // tryFetchFromLocalStore.
        feedRecyclerFetcher.writeToLocalStore(this);
        super.onStop();
    }
}
