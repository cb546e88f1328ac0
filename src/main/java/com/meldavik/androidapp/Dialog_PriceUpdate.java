/*
 * Shows a dialog where the user types a new price for one listing and sends it through the Myswag
 * listing updatePrice call. The caller sets the listing id with setparams and a listener with
 * setListener; onCreate wires the update button to parse the price box and start updatePricetask.
 * While the task runs, the progress layout replaces the main layout. Afterwards the main layout
 * returns, and the task either reports the price to the listener and dismisses the dialog or
 * toasts an error.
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
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointListingPriceUpdate;

import java.io.IOException;

public class Dialog_PriceUpdate extends Dialog implements
        View.OnClickListener {

    private String TAG = "Dialog_UpdatePrice";
    private LinearLayout mLayoutMain = null;
    private LinearLayout mLayoutProgress = null;
    private Long listingId;
    /**
     * Called with the new price after a successful update; onPostExecute calls it without a null
     * check, so setListener has to run before an update succeeds.
     */
    private PriceUpdateEventListener mListener = null;
    public Context context;
    public Dialog d;
    public interface PriceUpdateEventListener {
        public void onComplete(Double new_price);
    }


    /**
     * The context is kept for toasts and string lookups made from the click handler and the task.
     */
    public Dialog_PriceUpdate(Context context){
        super(context);
        this.context = context;
    }

    public void setListener(PriceUpdateEventListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.popout_updateprice);

        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Parsing happens on the UI thread before the task starts, so "12.5" reaches
                    // doInBackground as params[0] = 12.5; empty or non-numeric text throws
                    // NumberFormatException and only a toast is shown.
                    new updatePricetask().execute(Double.parseDouble(((EditText)findViewById(R.id.priceBox)).getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(context, context.getString(R.string.price_not_found), Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dialog_PriceUpdate.this.dismiss();
            }
        });


        // These two layouts are swapped by the task's onPreExecute and onPostExecute.
        mLayoutMain = (LinearLayout) findViewById(R.id.dialog_main);
        mLayoutProgress = (LinearLayout) findViewById(R.id.dialog_progress);
    }

    @Override
    public void onClick(View v) {
       this.dismiss();
    }

    /**
     * Stores the id that doInBackground sends with the request; it must be set before the user
     * presses update, or the request carries a null id.
     */
    public void setparams(Long listingId)
    {
        this.listingId = listingId;
    }

    /**
     * Async task that sends the new price of the listing to the backend
     */
    private class updatePricetask extends AsyncTask<Double, Void, String> {

        /**
         * Toasted on failure; replaced by the server's message when a GoogleJsonResponseException
         * carries details, otherwise this generic text is shown.
         */
        String errMessage = "Something went wrong, try again later.";

        @Override
        protected String doInBackground(Double... params) {
            Double new_price=params[0];
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            try {
                ApiListingEndpointListingPriceUpdate request_params = new ApiListingEndpointListingPriceUpdate();
                request_params.setId(listingId);
                request_params.setNewPrice(new_price);
                Myswag.Listing.UpdatePrice request = apiServiceHandle.listing().updatePrice(request_params);
                // If execute throws, "done" is not returned and the method falls through to return
                // null, which onPostExecute treats as failure.
                request.execute();
                return "done";
            } catch (GoogleJsonResponseException e) {
                Crashlytics.logException(e);
                if(e.getDetails()!=null) {
                    errMessage=e.getDetails().getMessage();
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
                Log.e("EXCEPTION",e.toString());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLayoutProgress.setVisibility(View.VISIBLE);
            mLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(String response) {
            mLayoutProgress.setVisibility(View.GONE);
            mLayoutMain.setVisibility(View.VISIBLE);
            // Any result other than "done" takes the error branch, and the form stays open so the
            // user can try again.
            if (response=="done") {
                Toast.makeText(context, "Price updated successfully!", Toast.LENGTH_LONG).show();
                // The price is read again from the box, which stayed hidden behind the progress
                // layout during the request.
                mListener.onComplete(Double.parseDouble(((EditText)findViewById(R.id.priceBox)).getText().toString()));
                Dialog_PriceUpdate.this.dismiss();
            } else {
                Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

}
