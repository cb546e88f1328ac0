/*
 * Runs the order screen for one listing: it shows the listing's title, image and price, lets the
 * buyer choose between self fulfilment and Pecfly delivery, and submits the order to the Myswag
 * backend. onCreate needs a Listing object; when it is started with only an id, it fetches the
 * listing and restarts itself with it. The click handlers keep isPecflyFulfill, deliveryCharge and
 * selectedAddressKey in step with the chosen shipping option. Three AsyncTasks do the network
 * calls off the main thread and write their results back into shared fields and views: order
 * creation, a delivery check and the best-offer lookup.
 */
package com.meldavik.androidapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiOrderEndpointOrderCreateRequest;
import com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckRequest;
import com.meldavik.myswag.model.ApiOrderEndpointOrderFulfillmentCheckResponse;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.OfferCollection;
import com.meldavik.myswag.model.Order;
import com.meldavik.myswag.model.UserLocation;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;

public class Activity_order extends ActionBarActivity {


    /**
     * Address picker dialog shown from the address field; it is built once in onCreate with mode
     * argument 2.
     */
    private Dialog_AddressUpdate Dialog_AddressUpdate;

    private String TAG = "Activity_Order";

    LinearLayout coinchargelayout, outeraddressLayout, errorLayout;
    CheckBox isterm;
    ImageView itemImage;
    EditText addressEdit, phoneBox,buyerNote;
    /**
     * Flat delivery fee: 50 while Pecfly delivery is selected, 0 for self fulfilment or before any
     * choice.
     */
    private int deliveryCharge = 0;
    private String title = null;
    /**
     * Starts as the listing price and is replaced by the best offer's price when GetBestOffer
     * finds one.
     */
    public int finalPrice = 0;
    /**
     * Entity key of the first saved user location, or null; it is sent as the address key only for
     * Pecfly orders.
     */
    private String selectedAddressKey = null;
    Listing listing = null;
    TextView priceText, viewtermsbox, errorBox, itemName;
    Button btnconfirm;
    RadioButton SelfFullfill_new, pecflyFullfill_new;
    SegmentedGroup shippngSegment;

    Long listing_id;
    /**
     * Set only by the two shipping click handlers; the confirm button uses it to pick "self" or
     * "myswag".
     */
    Boolean isPecflyFulfill = false;
    Boolean isCoinsEnabled = false;
    
    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Utils.Mixpanel.track(TAG+"_CREATE",null);

        Intent intent = getIntent();
        // Check if listing object is also send by calling activity
        String listing_json = intent.getStringExtra("listing");
        // No need to fetch data again, we have the listing object already
        if (listing_json != null) {
            Log.i(TAG, "getting listing object, no need to fetch");
            // The listing arrives as JSON in the "listing" extra and is turned back into an
            // endpoints model, so no network call is needed.
            listing = Utils.JsonToEndpointsModel(listing_json, Listing.class);
            listing_id = listing.getId();
        }
        // otherwise only the listing id is passed
        else {
            // With no listing extra, the "listing_id" extra must hold a numeric string, because
            // Long.parseLong throws on null or non-numeric text.
            listing_id = Long.parseLong(intent.getStringExtra("listing_id"));
        }

        itemName = (TextView) findViewById(R.id.itemName);
        priceText = (TextView) findViewById(R.id.priceText);
        viewtermsbox=(TextView)findViewById(R.id.viewtermsBox);
        errorBox = (TextView) findViewById(R.id.errorBox);
        addressEdit = (EditText) findViewById(R.id.addressEdit);
        phoneBox = (EditText) findViewById(R.id.phoneBox);
        buyerNote = (EditText) findViewById(R.id.buyerNote);
        coinchargelayout=(LinearLayout)findViewById(R.id.coinchargelayout);
        errorLayout=(LinearLayout)findViewById(R.id.errorLayout);
        itemImage = (ImageView) findViewById(R.id.itemImage);
        isterm=(CheckBox)findViewById(R.id.isterm) ;
        btnconfirm=(Button)findViewById(R.id.btnUpdate) ;
        outeraddressLayout=(LinearLayout)findViewById(R.id.outeraddressLayout);
        Dialog_AddressUpdate = new Dialog_AddressUpdate(Activity_order.this,2);
        Dialog_AddressUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);

        SelfFullfill_new = (RadioButton)findViewById(R.id.SelfFullfill_new);
        pecflyFullfill_new=(RadioButton)findViewById(R.id.pecflyFullfill_new);
        shippngSegment = (SegmentedGroup) findViewById(R.id.shippngSegment);

        isterm.setChecked(false);
        outeraddressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // Always true here, so every order request asks to pay with coins.
        isCoinsEnabled = true;

        // Started with only an id: the listing is fetched, and the screen opens again with it.
        if (listing == null) {
            new FetchListingTask(this) {
                @Override
                void onListing(Listing result) {
                    Intent intent = new Intent(Activity_order.this, Activity_order.class);
                    intent.putExtra("listing", Utils.EndpointsModelToJson(result));
                    startActivity(intent);
                    finish();
                }
            }.execute(listing_id);
            // Returning here skips all view setup that reads fields of listing, which is still
            // null on this path.
            return;
        }

        if (listing.getTitle() != null) {
            itemName.setText(listing.getTitle());
            title = listing.getTitle();
        }
        else {
            itemName.setText("");
        }
        if (listing.getImageUrl() != null) {
            itemImage.setImageResource(R.drawable.white_placeholder);
            ImageLoader.getInstance().displayImage(listing.getImageUrl(), itemImage);
        }
        if (listing.getPrice() != null) {
            priceText.setText(String.valueOf(listing.getPrice().intValue()));
        }
        else {
            priceText.setText("");
        }

        // Null-safe default so finalPrice is valid before the asynchronous best-offer lookup
        // finishes; a listing without a price gives 0.
        finalPrice = listing.getPrice() != null ? listing.getPrice().intValue() : 0;
        // Runs in the background; only a non-empty result changes priceText, otherwise the listing
        // price shown above stays.
        new GetBestOffer().execute(listing_id);

        // disable Pecfly fulfillment when the listing doesn't accept coins
        if (listing.getIsCoinsAccepted() == null || listing.getIsCoinsAccepted() == false) {
            setRadioBtnProperty(pecflyFullfill_new,false);
        }

        // Prefills the address from the first saved location, using an empty string when it has no
        // geo address.
        if(MySwagService.getUserLocations().size() > 0){
            String geoAddress = MySwagService.getUserLocations().get(0).getGeoAddress()!=null?MySwagService.getUserLocations().get(0).getGeoAddress():"";
            addressEdit.setText(geoAddress);
            selectedAddressKey = MySwagService.getUserLocations().get(0).getEntityKey();
        }

        // A null deliverable flag counts as not deliverable, so the delivered option stays greyed
        // out, as it does for a listing that doesn't accept coins.
        if(listing.getIsDeliverable() != null && listing.getIsDeliverable() && listing.getIsCoinsAccepted() != null && listing.getIsCoinsAccepted())
        {
            // Delivery is enabled only when both flags are explicitly true, which also covers the
            // coins check applied just above.
            setRadioBtnProperty(pecflyFullfill_new,true);
        }
        else{
            setRadioBtnProperty(pecflyFullfill_new,false);
        }
        pecflyFullfill_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a delivery button that turns out to be undeliverable greys it out again
                // instead of selecting delivery.
                if(!listing.getIsDeliverable())
                {
                    setRadioBtnProperty(pecflyFullfill_new,false);
                }
                else{

                    Utils.Mixpanel.track("Pecfly_Fulfilled",null);

                    // Looks up the best offer again so finalPrice is current once delivery is
                    // chosen.
                    new GetBestOffer().execute(listing_id);

                    isPecflyFulfill = true;
                    outeraddressLayout.setVisibility(View.VISIBLE);
                    // Delivery uses the first saved location as the address key, and none when
                    // there is no saved location.
                    selectedAddressKey = MySwagService.getUserLocations().size() > 0 ? MySwagService.getUserLocations().get(0).getEntityKey() : null;
                    // Checks whether the listing can be delivered to that address; a negative or
                    // failed check only shows the error box and leaves delivery selected.
                    new CheckFulfillmentTask().execute(selectedAddressKey);
                    deliveryCharge = 50;
                    // Warns only when the listing accepts coins and price plus the 50 fee exceeds
                    // the buyer's coins; for example price 200 with 230 coins gives 250 > 230 and
                    // shows the toast. A listing without a price counts as 0.
                    if (! ((listing.getPrice() != null ? listing.getPrice() : 0) + deliveryCharge <= MySwagService.getCoins() || !Boolean.TRUE.equals(listing.getIsCoinsAccepted()))) {
                        Toast.makeText(Activity_order.this, "Not enough coins!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        SelfFullfill_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.Mixpanel.track("Self_Fulfilled",null);
                // Going back to self fulfilment hides the address section and clears the fee and
                // the address key, so a later self order sends no address.
                outeraddressLayout.setVisibility(View.GONE);
                isPecflyFulfill = false;
                deliveryCharge = 0;
                selectedAddressKey = null;
            }
        });

        viewtermsbox. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Utils.Mixpanel.track("term&conditions click", null);

                Crashlytics.log(Log.INFO, TAG, "Starting Activity : Activity_Home");

                // Opens the terms page in the in-app web view, built from the service's base web
                // URL.
                Intent myordersIntent = new Intent(Activity_order.this, Activity_WebView.class);
                myordersIntent.putExtra("title", "Terms & Conditions");
                myordersIntent.putExtra("url", MySwagService.getBaseWebUrl() + "/terms");
                startActivity(myordersIntent);



            }

        });

        addressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.Mixpanel.track("address_Edit click",null);
                // The field shows the first saved address right away; onWindowFocusChanged
                // refreshes it again when focus returns after the dialog.
                Dialog_AddressUpdate.show();
                String geoAddress = MySwagService.getUserLocations().size() > 0 && MySwagService.getUserLocations().get(0).getGeoAddress()!=null? MySwagService.getUserLocations().get(0).getGeoAddress():"";

                addressEdit.setText(geoAddress);
            }

        });
        //prefill phone
        String old_phone = MySwagService.getCurrentUser().getPhone();
        // Prefills the phone only when the user profile holds a non-empty number.
        if(old_phone!=null &&  old_phone.compareTo("") != 0){
            phoneBox.setText(old_phone);
        }

        btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.Mixpanel.track("Order_Confirm_Click", null);

                String phone = phoneBox.getText().toString();
                // Checks run in a fixed order: a shipping option is chosen, the phone is
                // non-empty, Utils.validMobileNumber accepts it, and the terms box is ticked; only
                // then is the order sent.
                if (!SelfFullfill_new.isChecked() && !pecflyFullfill_new.isChecked()) {
                    Toast.makeText(Activity_order.this, "Please Select Shipping option", Toast.LENGTH_LONG).show();
                }
                else if(phone!=null&&phone.compareTo("") != 0){

                    //validate phone number
                    if(Utils.validMobileNumber(Activity_order.this, phone))
                    {
                        if (isterm.isChecked()) {
                            if (!isPecflyFulfill) {
                                // Task arguments are positional: phone, buyer note, then the
                                // fulfilment mode string that CreateOrderTask compares against
                                // "self".
                                new CreateOrderTask().execute(phone, ((EditText) findViewById(R.id.buyerNote)).getText().toString(),"self");
                            } else {
                                new CreateOrderTask().execute(phone, ((EditText) findViewById(R.id.buyerNote)).getText().toString(),"myswag");
                            }
                        }

                        else{
                            Toast.makeText(Activity_order.this, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                else{

                    Toast.makeText(Activity_order.this, "Please enter your phone number", Toast.LENGTH_LONG).show();
                }
            }

        });




    }


    /**
     * Enabled shows the button at full opacity; disabled makes it unclickable and draws it at half
     * opacity.
     */
    public void setRadioBtnProperty(RadioButton ele, Boolean enabled)
    {

        if(enabled)
        {
            ele.setClickable(true);
            ele.setAlpha(1.0f);
            ele.setEnabled(true);
        }
        else{

            ele.setClickable(false);
            ele.setAlpha(0.5f);
            ele.setEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "Activity_SingleListing Resume");
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if(MySwagService.getUserLocations().size() > 0){
            String s = ((MySwagService.getUserLocations().get(0).getGeoAddress()) == null) ? "" : MySwagService.getUserLocations().get(0).getGeoAddress();
            addressEdit.setText(s);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar bar = getSupportActionBar();

        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Purple)));
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The title is null when the listing had no title or when onCreate returned early to fetch
        // the listing.
        bar.setTitle(title);
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * Creates the order on the backend while a blocking progress dialog is shown; a null result
     * means failure and errMessage holds the reason.
     */
    private class CreateOrderTask extends AsyncTask<String, Void, Order> {
        String errMessage = "Something went wrong, try again later."; //default error message
        ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(Activity_order.this, "Processing",
                    "Please wait. Your order is being placed...");
        }

        @Override
        protected Order doInBackground(String ...params) {

            String contactNumber = params[0];
            String buyerNote = params[1];
            // Any value other than "self" is treated as a delivered order.
            String is_Self = params[2];

            // Retrieve service handle.
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            try {
                ApiOrderEndpointOrderCreateRequest request_params = new ApiOrderEndpointOrderCreateRequest();
                request_params.setListingId(listing_id);
                request_params.setBuyerPhoneNo(contactNumber);
                request_params.setBuyerNote(buyerNote);
                // Pays with coins whenever isCoinsEnabled is set, which onCreate always does.
                request_params.setIsPayCoins(isCoinsEnabled);
                if(is_Self.compareTo("self")==0)
                {
                    request_params.setIsSelfFulfilled(true);

                }
                else{

                    request_params.setIsSelfFulfilled(false);
                    // Only delivered orders send an address key, and it may be null when the user
                    // has no saved location.
                    request_params.setAddressKey(selectedAddressKey);

                }
                Myswag.Order.Create createCall = apiServiceHandle.order().create(request_params);
                return createCall.execute();
            } catch (GoogleJsonResponseException e) {
                Crashlytics.logException(e);
                if(e.getDetails()!=null) {
                    // The server's message replaces the default text only when the error response
                    // carries details; other exceptions keep the default.
                    errMessage = e.getDetails().getMessage();
                }
            }catch (Exception e) {
                Crashlytics.logException(e);
                Log.e("EXCEPTION", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Order order) {

            // The dialog is dismissed before either branch, so it closes on both success and
            // failure.
            progress.dismiss();
            if (order != null) {
                Toast.makeText(Activity_order.this, "Your order has been created succesfully", Toast.LENGTH_SHORT).show();
                // This screen is finished before the order-details page opens, so going back from
                // that page does not return to the order form.
                finish();
                Utils.Mixpanel.track("Orders_Opened", null);

                Intent myordersIntent = new Intent(Activity_order.this, Activity_WebView.class);
                myordersIntent.putExtra("title", "Order Details");
                // The order's entity key goes into the URL, and sendAuth asks the web view to send
                // the user's credentials.
                myordersIntent.putExtra("url", MySwagService.getBaseWebUrl() + "/order/" + order.getEntityKey() + "?new=true");
                myordersIntent.putExtra("sendAuth", true);
                startActivity(myordersIntent);
            }
            else {
                // The inline error box is used instead of a toast, so the message stays visible on
                // the form.
                errorLayout.setVisibility(View.VISIBLE);
                errorBox.setText(errMessage);
            }
        }
    }

    /**
     * Asks the backend whether this listing can be delivered to the given address key, off the
     * main thread.
     */
    private class CheckFulfillmentTask extends AsyncTask<String, Void, ApiOrderEndpointOrderFulfillmentCheckResponse> {
        String errMessage = "Something went wrong, try again later."; //default error message

        @Override
        protected ApiOrderEndpointOrderFulfillmentCheckResponse doInBackground(String ...params) {

            String selectedAddressKey = params[0];

            // Retrieve service handle.
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            try {
                ApiOrderEndpointOrderFulfillmentCheckRequest request_params = new ApiOrderEndpointOrderFulfillmentCheckRequest();
                request_params.setListingId(listing_id);
                request_params.setAddressKey(selectedAddressKey);

                Myswag.Order.CheckFulfillment checkCall = apiServiceHandle.order().checkFulfillment(request_params);
                ApiOrderEndpointOrderFulfillmentCheckResponse response = checkCall.execute();
                return response;
            } catch (GoogleJsonResponseException e) {
                Crashlytics.logException(e);
                if(e.getDetails()!=null) {
                    errMessage = e.getDetails().getMessage();
                }
            }catch (Exception e) {
                Crashlytics.logException(e);
                Log.e("EXCEPTION", e.toString());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ApiOrderEndpointOrderFulfillmentCheckResponse response) {
            // A null response means the call failed and the default or server error text is shown;
            // a successful check leaves any earlier error visible.
            if(response == null || !response.getCanFulfill()) {
                // keep the server's reason when the order can't be fulfilled
                if (response != null) {
                    errMessage = response.getMessage();
                }
                errorLayout.setVisibility(View.VISIBLE);
                errorBox.setText(errMessage);
            }
        }
    }

    /**
     * Fetches the highest offer for a listing and makes its price the displayed and final price.
     */
    public class GetBestOffer extends AsyncTask<Long, Void, OfferCollection> {
        @Override
        protected OfferCollection doInBackground(Long ...params) {

            Long listing_id = params[0];
            // Retrieve service handle.
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            OfferCollection collection;
            try {
                Myswag.Listing.GetBestOfferForListing request = apiServiceHandle.listing().getBestOfferForListing(listing_id);
                // Only IOException is caught, which also covers the Google JSON error responses
                // thrown by the call.
                collection = request.execute();

            } catch (IOException e) {
                Crashlytics.logException(e);
                collection = null;
            }
            return collection;
        }

        @Override
        protected void onPostExecute(OfferCollection response) {
            if(response != null && response.getItems() != null && response.getItems().size()!=0) {
                // show the best offer
                finalPrice = response.getItems().get(0).getPrice().intValue();
                priceText.setText(String.valueOf(finalPrice));

            }
            else {
                // use listing's price as the fallback
                finalPrice = listing.getPrice() != null ? listing.getPrice().intValue() : 0;

            }

        }
    }
}
