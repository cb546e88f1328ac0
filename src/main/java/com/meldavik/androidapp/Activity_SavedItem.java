/*
 * Shows the user's saved items, titled "My Listings", in a HotFixRecyclerView that a
 * SavedItemFetcher fills. onCreate calls ensureLogin before super.onCreate, then creates the
 * fetcher on the list and forces the first fetch. The action bar is styled when the menu is
 * created, and Up closes the screen.
 */
package com.meldavik.androidapp;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.meldavik.androidapp.Feed.SavedItemFetcher;

public class Activity_SavedItem extends ActionBarActivity {
    private String TAG = "Activity_SavedItem";
    private SavedItemFetcher savefeedFetcher = null;
    private HotFixRecyclerView mRecyclerView;




    public void onCreate(Bundle savedInstance) {
        Log.d(TAG, "Activity_SavedItem_CREATE");
        MySwagService.ensureLogin(this);
        super.onCreate(savedInstance);
        Utils.Mixpanel.track("SavedItem_CREATE", null);
        setContentView(R.layout.activity_saved);




         mRecyclerView = (HotFixRecyclerView) this.findViewById(R.id.recyclerSavedView);
        // The fetcher is given this activity and the list it fills; it is kept in a field for the
        // life of the screen.
        savefeedFetcher = new SavedItemFetcher(this, mRecyclerView, null);
        // force on first time
        savefeedFetcher.tryFetch(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ActionBar actionbar = this.getSupportActionBar();
        actionbar.setTitle("My Listings");
        actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Purple)));
        actionbar.setDisplayHomeAsUpEnabled(true);
        // A transparent drawable as the icon keeps the action bar from showing a logo next to the
        // title.
        actionbar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes this screen.
        int id = item.getItemId();
        switch(id){
            // Up finishes the screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public void onResume() {
        Log.d(TAG, "Activity_Home Resume");
        super.onResume();
    }
}
