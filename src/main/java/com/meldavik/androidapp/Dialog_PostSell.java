/*
 * Offers to share a listing as plain text or to close the dialog. setListing must be called before
 * the share button is tapped, because the share text reads the listing's title and its URL from
 * Utils.getListingUrl. Each button click also logs or dismisses on its own; nothing else is kept
 * between calls.
 */
package com.meldavik.androidapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldavik.myswag.model.Listing;

public class Dialog_PostSell extends Dialog implements android.view.View.OnClickListener {

    public Dialog d;
    public Context context;
    private String TAG = "Dialog_PostSell";
    private TextView notnow = null;
    private Button share = null;
    private Listing listing;


    public Dialog_PostSell(Context __context) {
        super(__context);
        context = __context;

    }

    public void setListing(Listing __listing) {
        listing = __listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Dialog post sell");
        setContentView(R.layout.popout_postsell);
        notnow = (TextView) findViewById(R.id.notnow);

        share = (Button) findViewById(R.id.btnshare);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Mixpanel.track("Dialog_PostSell_Share_click", null);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is "Selling ", then the title, a space and this URL.
                String listingUrl = Utils.getListingUrl(listing);

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Selling " + listing.getTitle() + " " + listingUrl);
                // A chooser lets the user pick the target app; the dialog itself stays open.
                context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        findViewById(R.id.notnow).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {

        dismiss();
    }

}
