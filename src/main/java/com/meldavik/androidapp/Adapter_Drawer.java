/*
 * Backs the navigation drawer's RecyclerView with three row kinds: a header at position 0, one row
 * per title at positions 1 to n, and a footer at position n+1. getItemViewType maps positions to
 * types, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Each
 * header bind starts a background wallet-balance request that writes the coin count into the
 * header and stores it in MySwagService. For example, three titles give five rows, and positions 1
 * to 3 show titles 0 to 2.
 */
package com.meldavik.androidapp;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiUserEndpointWalletBalanceResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

// Adapter class for Drawer
public class Adapter_Drawer extends RecyclerView.Adapter<Adapter_Drawer.ViewHolder> {

    private String TAG = "Adapter_Drawer";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private String[] mNavTitles;
    private String name;
    private String version;
    Context context;

    // This entire class is a ViewHolder for the items we want to bind to RecyclerView.
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Copies the view type (0 header, 1 item, 2 footer) so binding can branch without asking
         * the adapter again.
         */
        int holderId;

        //for footer
        TextView footerVersion;

        //for header
        TextView headerName;
        ImageView headerIcon;
        TextView txtCoinsCount;
        LinearLayout walletBox;

        // For items
        TextView textView;
        ImageView imageView;


        // This constructor is for the views inside of our ViewHolders.
        // Item and footer views are looked up by type, anything else is the header.
        public ViewHolder(View itemView, int ViewType) {
            super(itemView);

            if (ViewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                holderId = 1;
            } else if(ViewType == TYPE_FOOTER) {
                holderId = 2;
                footerVersion = (TextView) itemView.findViewById(R.id.versionText);
            }
            else {
                // The header layout holds the user's name, profile picture, coin count and wallet
                // box.
                headerName = (TextView) itemView.findViewById(R.id.drawer_name);
                headerIcon = (ImageView) itemView.findViewById(R.id.user_profile_thumb);
                txtCoinsCount = (TextView) itemView.findViewById(R.id.txtCoinsCount);
                walletBox = (LinearLayout) itemView.findViewById(R.id.walletBox);
                holderId = 0;
            }
        }
    }

    Adapter_Drawer(String[] Titles, String username, String appversion, Context context) { //Constructor with titles array passed in.

        // The titles array is kept as passed and drives both the item count and the footer
        // position.
        mNavTitles = Titles;        //Passing in titles array .
        name = username;
        version = appversion;
        this.context = context;
    }


    @Override
    public Adapter_Drawer.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for an unknown view type, but getItemViewType only ever returns the three
        // handled types.
        Adapter_Drawer.ViewHolder vhHeader = null;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item_list, parent, false);
            vhHeader = new ViewHolder(v, viewType);
        }
        else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_header, parent, false);
            vhHeader = new ViewHolder(v, viewType);
        }
        else if(viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_footer, parent, false);
            vhHeader = new ViewHolder(v, viewType);
        }
        return vhHeader;
    }

    // Bind Icon and Name to the items in the drawer bar
    @Override
    public void onBindViewHolder(Adapter_Drawer.ViewHolder holder, int position) {

        if (holder.holderId == 1) {
            // Item rows start at position 1 because the header takes position 0, so the title
            // index is position - 1.
            holder.textView.setText(mNavTitles[position - 1]);
        } else if(holder.holderId == 0){
            if (MySwagService.getCurrentUser().getPictureUrl() != null) {
                // Profile pictures get "?type=large" appended to their URL before loading.
                ImageLoader.getInstance().displayImage(MySwagService.getCurrentUser().getPictureUrl() + "?type=large", holder.headerIcon);
            }
            holder.headerName.setText(name);


            Log.i(TAG, "Calling coin count");
            // A new balance request is sent every time the header is bound, such as when it
            // scrolls back into view.
            new getCoinsCountTask(holder.txtCoinsCount).execute();


        }
        else if(holder.holderId == 2){
            holder.footerVersion.setText("Pecfly v"+ version);
        }

    }

    @Override
    public int getItemCount() {
        // Header and footer add two rows; an empty titles array still yields header and footer.
        return mNavTitles.length + 2; // 2 is extra for Header +Footer
    }

    @Override
    public int getItemViewType(int position) {
        // Header is checked first, so position 0 stays the header even when titles is empty and
        // the footer position is also 1.
        return isPositionHeader(position)?TYPE_HEADER:isPositionFooter(position)?TYPE_FOOTER:TYPE_ITEM;
    }

    private boolean isPositionFooter (int position) {
        // The footer is the last row, after the header and every title.
        return position == mNavTitles.length + 1;
    }

    private boolean isPositionHeader (int position) {
        return position == 0;
    }


    /**
     * Fetches the user's wallet balance; the coin count travels as a string and null signals any
     * failure.
     */
    private class getCoinsCountTask extends AsyncTask<Void, Void, String> {
        String errMessage = "Something went wrong, try again later."; //default error message
        TextView coinstxt = null;
        public getCoinsCountTask( TextView coinstxt) {
            this.coinstxt = coinstxt;

        }

        @Override
        protected String doInBackground(Void ...paramsVoid) {

            // Retrieve service handle.
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            try {
                ApiUserEndpointWalletBalanceResponse response = apiServiceHandle.user().getWalletBalance().execute();
                // The coin count is converted to text so the UI thread can show it and parse it
                // back.
                return response.getCoins().toString();

            } catch (GoogleJsonResponseException e) {
                Crashlytics.logException(e);
                if(e.getDetails()!=null) {
                    errMessage = e.getDetails().getMessage();
                }
                } catch (IOException e) {
                    Crashlytics.logException(e);
                    Log.e("EXCEPTION", e.toString());
                }
            return null;
        }

        @Override
        protected void onPostExecute(final String response) {

            if (response!= null) {
                // Caches the balance in MySwagService, where the order screen reads it for its
                // coin check; on failure both the cache and the text stay unchanged.
                MySwagService.setCoins(Long.parseLong(response));
                coinstxt.setText(response);

                Log.i(TAG, "Coin count is " + response);
            }

        }
    }
}
