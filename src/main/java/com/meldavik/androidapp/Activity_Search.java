/*
 * Starts on a list of popular searches from resources, then swaps to a result list that a
 * SearchFetcher fills. A query can arrive from a popular-item tap, a SearchView submit, the
 * intent's "query" extra (read at launch or in onNewIntent), or a tap on the search icon, which
 * runs an empty search. search() sets the fetcher's query, forces a fetch and flips visibility.
 * Clearing the text brings the popular list back. searchView exists only after
 * onCreateOptionsMenu, so the helpers hide the keyboard directly when it is still null.
 */
package com.meldavik.androidapp;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavik.androidapp.Feed.SearchFetcher;

import java.lang.reflect.Field;

public class Activity_Search extends ActionBarActivity {
    private String TAG = "Activity_Search";
    private SearchView searchView = null;
    private SearchFetcher searchFetcher;
    private HotFixRecyclerView mSearchRecyclerView;
    private ListView mPopularSearchList;
    private String[] mSearchArray;
    /**
     * Holds the launch "query" extra until onCreateOptionsMenu, because the SearchView that
     * displays it is not created in onCreate.
     */
    private String searchString=null;
    ArrayAdapter<String> adapter=null;

    public void onCreate(Bundle savedInstance) {
        Log.d(TAG, "Activity_Search Create");
        super.onCreate(savedInstance);
        MySwagService.ensureLogin(this);
        Utils.Mixpanel.track("SEARCH", null);
        setContentView(R.layout.activity_search);
        mSearchRecyclerView = (HotFixRecyclerView) this.findViewById(R.id.recyclerSearchView);
        mPopularSearchList = (ListView) findViewById(R.id.list);
        searchString = getIntent().getStringExtra("query");
        setupPopularSearch();
        searchFetcher = new SearchFetcher(this, mSearchRecyclerView, null);
        mPopularSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSearchRecyclerView.setVisibility(View.VISIBLE);

                Utils.Mixpanel.track("Searching", null);
                Utils.Mixpanel.track("Searching " + mPopularSearchList.getItemAtPosition(position), null);
                // "#ALL" runs an empty query directly. Any other item is put into the SearchView
                // with submit set to true, which reaches search() through onQueryTextSubmit.
                // Either way the tap logs "Searching" here and again inside search().
                if( ((String)mPopularSearchList.getItemAtPosition(position)).compareTo("#ALL") == 0){
                    search("");
                }

                else
                    searchView.setQuery(((String)mPopularSearchList.getItemAtPosition(position)),true);
            }
        });

        showPopular();
    }

    /**
     * Replaces the stored intent so later getIntent calls see the new query. It relies on
     * onCreateOptionsMenu having already set searchView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "setting new intent");
        setIntent(intent);
        searchString = intent.getStringExtra("query");
        if (searchString != null) {
            // Passing submit as false and then calling search directly means the fetch runs once,
            // not twice.
            searchView.setQuery(searchString, false);
            search(searchString);
        }
    }

    /**
     * Hides the results and binds the popular_searches array to the list, one row per string.
     */
    public void setupPopularSearch() {
        mSearchRecyclerView.setVisibility(View.GONE);
        mSearchArray = getResources().getStringArray(R.array.popular_searches);
         adapter = new ArrayAdapter<String>(this, R.layout.popular_search, android.R.id.text1, mSearchArray);
        mPopularSearchList.setAdapter(adapter);
    }

    public void onResume() {
        Log.d(TAG, "Activity_SearchResume");
        if (searchView != null && searchView.getQuery().toString().length() == 0) {
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes this screen.
        int id = item.getItemId();
        switch(id){
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_wtb:
                Dialog_WTBPopout wtbPopout = new Dialog_WTBPopout(this);
                wtbPopout.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                wtbPopout.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {

        ActionBar actionbar = this.getSupportActionBar();
        actionbar.setTitle("");
        actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Purple)));
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getMenuInflater().inflate(R.menu.menu_search, menu);
        try {
            // Reflection sets TextView's private mCursorDrawableRes on the search text field to 0.
            // Any failure, such as the field not existing, is swallowed, leaving the default
            // cursor.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(menu.findItem(R.id.action_search).getActionView().findViewById(R.id.search_src_text), 0);
        } catch(Exception e) {}

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        // Expands the SearchView at once, so the field is open without a tap.
        searchView.onActionViewExpanded();
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the search icon runs an empty query and shows the results instead of the
                // popular list.
                search("");
                mSearchRecyclerView.setVisibility(View.VISIBLE);
                mPopularSearchList.setVisibility(View.GONE);
            }
        });

        searchView.setOnQueryTextListener(searchQueryListener);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view leaves the screen. Returning false lets the view also
                // run its default close handling.
                finish();
                return false;
            }
        });

        // The launch query is applied here, once the SearchView it is shown in exists.
        if (searchString != null) {
            searchView.setQuery(searchString, false);
            search(searchString);
        }


        return super.onCreateOptionsMenu(menu);
    }

    private void showPopular() {
        mSearchRecyclerView.setVisibility(View.GONE);
        mPopularSearchList.setVisibility(View.VISIBLE);
        if (searchView != null)
            searchView.clearFocus();
        else
            Utils.hideKeyboard(this);
    }

    /**
     * Logs a generic and a query-specific analytics event, e.g. "Searching shoes" for "shoes". It
     * then hands the query to the fetcher and forces a fetch even if the same query ran before.
     */
    public void search(String query) {
        Utils.Mixpanel.track("Searching", null);
        Utils.Mixpanel.track("Searching " + query, null);
        mPopularSearchList.setVisibility(View.GONE);
        mSearchRecyclerView.setVisibility(View.VISIBLE);
        searchFetcher.setquery(query);
        searchFetcher.tryFetch(true);
        if (searchView != null) {
            searchView.clearFocus();
        } else
            Utils.hideKeyboard(this);
    }

    private SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            search(s);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Only empty text brings back the popular list; non-empty typing starts no fetch until
            // submit. Returning false leaves SearchView's default handling in place.
            if (s.length() == 0) {
                showPopular();
            }
            return false;
        }
    };
}
