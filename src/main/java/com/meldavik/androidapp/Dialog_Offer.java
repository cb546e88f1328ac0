/*
 * Lets the user send a price offer for a listing. setparams must supply the listing before the
 * dialog is shown, so onCreate can display its current price and the send task can read its id.
 * Tapping update parses the typed price into a Long and runs SendOfferTask, which posts the offer.
 * On success it records the listing through SavedItemFetcher and closes; on failure it shows an
 * error inside the dialog.
 */
package com.meldavik.androidapp;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.meldavik.androidapp.Feed.SavedItemFetcher;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.Offer;

import java.io.IOException;

public class Dialog_Offer extends Dialog implements android.view.View.OnClickListener {

    private Listing listing;
    public Dialog d;
    public Context context;
    private LinearLayout mLayoutMain = null;
    private LinearLayout mLayoutProgress = null;
    private TextView errorText = null;
    private TextView originalPriceText = null;

    public Dialog_Offer(Context __context) {
        super(__context);
        context = __context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popout_offer);
        final EditText priceBox = (EditText) findViewById(R.id.priceBox);
        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty box shows a toast and starts no task.
                if (priceBox.getText() != null && priceBox.getText().toString().compareTo("") != 0) {
                    new SendOfferTask().execute(Long.parseLong(priceBox.getText().toString()));
                    Utils.Mixpanel.track("Offer Sent", null);
                } else {
                    Toast.makeText(context, "Enter your offer price", Toast.LENGTH_SHORT).show();
                }

            }
        });

        findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLayoutMain = (LinearLayout) findViewById(R.id.dialog_main);
        mLayoutProgress = (LinearLayout) findViewById(R.id.dialog_progress);
        errorText = (TextView) findViewById(R.id.errorBox);
        originalPriceText = (TextView) findViewById(R.id.priceText);


        // Without a listing or a price, the price text keeps the value from the layout.
        if (listing != null && listing.getPrice() != null )
            originalPriceText.setText(String.valueOf(listing.getPrice().intValue()));

    }

    @Override
    public void onClick(View v) {
        dismiss();

    }

    /**
     * Must be called before show(), because onCreate reads the listing only once.
     */
    public void setparams(Listing __listing) {
        listing = __listing;

    }

    private class SendOfferTask extends AsyncTask<Long, Void, Offer> {

        /**
         * Default text, replaced by the server's message when the API returns a JSON error that
         * carries details.
         */
        String errMessage = "Something went wrong, try again later.";


        @Override
        protected Offer doInBackground(Long... params) {

            Long offer_price = params[0];
            Myswag apiServiceHandle = MySwagService.getApiInstance();

            try {
                ApiListingEndpointListingOfferRequest request_params = new ApiListingEndpointListingOfferRequest();
                // The offer targets the listing's id, with the typed price as a whole number.
                request_params.setId(listing.getId());
                request_params.setPrice(offer_price);

                // make api call to push data
                Myswag.Listing.MakeOffer request = apiServiceHandle.listing().makeOffer(request_params);
                return request.execute();
            } catch (GoogleJsonResponseException e) {
                Crashlytics.logException(e);
                // Only this exception type carries server details; other I/O failures keep the
                // default message.
                if (e.getDetails() != null)
                    errMessage = e.getDetails().getMessage();
            } catch (IOException e) {
                Crashlytics.logException(e);
                Log.e("EXCEPTION", e.toString());
            }
            // Null tells onPostExecute that the offer failed.
            return null;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mLayoutProgress.setVisibility(View.VISIBLE);
            // Hides any previous error so a retry starts without stale text.
            errorText.setVisibility(View.GONE);
            mLayoutMain.setVisibility(View.GONE);


        }

        @Override
        protected void onPostExecute(Offer response) {

            mLayoutProgress.setVisibility(View.GONE);
            mLayoutMain.setVisibility(View.VISIBLE);

            // Hides the soft keyboard in both outcomes.
            Utils.hideKeyboard(context);

            if (response != null) {

                Toast.makeText(context, "Offer sent successfully!", Toast.LENGTH_SHORT).show();

                // After a successful offer, passes the listing with true to SavedItemFetcher.
                SavedItemFetcher.additem(listing,true);

                dismiss();


            } else {
                // On failure the dialog stays open with the main layout visible, so the user can
                // change the price and retry.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(errMessage);
            }

        }


    }
}
