/*
 * Shows a want-to-buy form that posts a title, description, price and the buyer's location through
 * the Myswag putWTBFeed call. onCreate starts a LocationService lookup whose callback stores the
 * location, then clear inflates the form and wires its buttons. The update button copies the
 * inputs into instance strings, checks them in a fixed order and starts AddWTBtask, which reads
 * those same strings on its background thread. The task hides the form behind a progress layout,
 * then dismisses the dialog on success or brings the form back with a retry notice on failure.
 */
package com.meldavik.androidapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointAddWTBListingRequestMessage;
import com.meldavik.myswag.model.FeedItem;
import com.meldavik.myswag.model.Listing;

import java.io.IOException;

public class Dialog_WTBPopout extends Dialog implements
        View.OnClickListener {

    private String TAG = "Dialog_UpdatePrice";
    private LinearLayout mLayoutMain = null;
	private LinearLayout mLayoutProgress = null;
	private TextView retryText = null;

    /**
     * Stays null until the location callback fires; update clicks before then are refused with a
     * toast.
     */
    private Location buyerLocation;
    private String locationString;
    private String descriptionString;
    private String priceString;
    private String titleString;
    private Context context;
    public Activity activity;

    public Dialog_WTBPopout(Context context){
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting at null is what makes the first validation check fail until a location arrives.
        buyerLocation=null;
        //Location
        LocationService myservice = new LocationService(this.context);

        myservice.registerListener(new LocationService.ChangeListener() {
            @Override
            public void onLocationArrive(Location newlocation) {
                // Each callback overwrites the stored location, so the click handler uses the most
                // recent one.
                buyerLocation=newlocation;
            }
        }).getLocation();

        clear();

    }

    /**
     * Inflates the layout again, so every view reference and click listener is fetched anew; the
     * three inputs are emptied, and the retry notice and progress layout are hidden, leaving only
     * the form visible.
     */
    public void clear(){
        setContentView(R.layout.popout_wtb);

        retryText = (TextView) findViewById(R.id.retry_text);
        ((EditText)findViewById(R.id.WTBprice)).setText("");
        ((EditText)findViewById(R.id.WTBdescription)).setText("");
        ((EditText)findViewById(R.id.coinsPay)).setText("");

        mLayoutMain = (LinearLayout) findViewById(R.id.dialog_main);
		mLayoutProgress = (LinearLayout) findViewById(R.id.dialog_progress);

		retryText.setVisibility(View.GONE);
		mLayoutProgress.setVisibility(View.GONE);


        // / ACTIONS
        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // 0 - get TITLE, DESCRIPTION and PRICE
                titleString = ((EditText)findViewById(R.id.coinsPay)).getText()
                        .toString();
                descriptionString = ((EditText)findViewById(R.id.WTBdescription)).getText()
                        .toString();
                priceString = ((EditText)findViewById(R.id.WTBprice)).getText()
                        .toString();

                // 1 - build the BUYER LOCATION string, once the location has arrived
                if (buyerLocation != null)
                    locationString = String.valueOf(buyerLocation.getLatitude()) + "," + String.valueOf(buyerLocation.getLongitude());
                // 2 - CHECK AND FLAG THOSE ERRORS

                if (buyerLocation == null) {
                    Toast.makeText(context,
                            context.getString(R.string.WTB_location_not_found),
                            Toast.LENGTH_LONG).show();
                } else if (titleString.compareTo("") == 0) {
                    Toast.makeText(context,
                            context.getString(R.string.WTB_title_not_found),
                            Toast.LENGTH_LONG).show();
                } else if (priceString.compareTo("") == 0) {
                    Toast.makeText(context,
                            context.getString(R.string.WTB_price_not_found),
                            Toast.LENGTH_LONG).show();
                }
                else {
                    Utils.Mixpanel.track("WTB_ADD_Click", null);
                    new AddWTBtask().execute();
                }

            }
        });

        findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dialog_WTBPopout.this.dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }


    private class AddWTBtask extends AsyncTask<Void, Void, FeedItem> {

		@Override
		protected FeedItem doInBackground(Void... v) {
			FeedItem feedItem = null;
			Myswag apiServiceHandle = MySwagService.getApiInstance();
			ApiListingEndpointAddWTBListingRequestMessage requestMessage = new ApiListingEndpointAddWTBListingRequestMessage();
			requestMessage.setGeoLocation(locationString);
			// The price is parsed as a base-10 whole number, for example "250" gives 250; this
			// parse sits before the try, whose handler only catches IOException.
			requestMessage.setPrice(Long.parseLong(priceString, 10));
			requestMessage.setTitle(titleString);
            // The tag is always appended, so "blue bike" becomes "blue bike #WantToBuy" and an
            // empty description sends " #WantToBuy".
            requestMessage.setDescription(descriptionString +  " #WantToBuy");
			try {

				Log.i(TAG,"Inside AddWTBtask -> priceString: " + priceString + ", locationString: " + locationString + ", descriptionString: " + descriptionString + ", titleSring: " + titleString + " ");

                Myswag.Listing.PutWTBFeed req = apiServiceHandle.listing()
						.putWTBFeed(requestMessage);
				// feedItem keeps its null start value when execute throws, which onPostExecute
				// treats as failure.
				feedItem = req.execute();

			} catch (IOException e) {
                Crashlytics.log(android.util.Log.ERROR,"EXCEPTION",e.toString());
				Crashlytics.logException(e);
			}
			return feedItem;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLayoutProgress.setVisibility(View.VISIBLE);
			retryText.setVisibility(View.GONE);
			mLayoutMain.setVisibility(View.GONE);
            // The keyboard is hidden while the form is hidden behind the progress layout.
            Utils.hideKeyboard(context);
		}

		@Override
		protected void onPostExecute(FeedItem feedItem) {
            mLayoutProgress.setVisibility(View.GONE);
			mLayoutMain.setVisibility(View.VISIBLE);
			// On success the listing takes the feed item's id, and its seller takes the listing's
			// seller id, before the dialog is dismissed.
			if (feedItem != null) {
				Listing listing = feedItem.getItemListing();
				listing.setId(feedItem.getId());
				listing.getSeller().setId(listing.getSellerId());
				
				 Log.i(TAG,"Item POSTED -> Listing-ID: " + feedItem.getItemId().toString() + ", priceString: " + priceString + ", locationString: " + locationString + ", descriptionString: " + descriptionString + ", titleSring: " + titleString + " "); 
				 Utils.Mixpanel.track("#WTB", null);
                Dialog_WTBPopout.this.dismiss();

            } else {
				Log.e(TAG,"Item ERROR -> priceString: " + priceString + ", locationString: " + locationString + ", descriptionString: " + descriptionString + ", titleSring: " + titleString + " ");
				// On failure the form comes back with its inputs unchanged, so pressing update
				// again resends the same values.
				retryText.setVisibility(View.VISIBLE);
			}
		}
	}
}
