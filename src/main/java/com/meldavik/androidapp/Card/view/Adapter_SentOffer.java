/*
 * Fetches the offers sent on one listing and shows them as rows in a ListView that is stretched to
 * fit every row. The constructor stores the views and the listing, then starts FetchOffersTask
 * right away. Until that task finishes, mData stays null and getCount reports zero rows. When the
 * task completes on the UI thread, it fills mData, refreshes the rows, resizes offerList and shows
 * or hides noOfferTag. getView picks one of three row states from each offer's active and accepted
 * flags, and each state wires a button that opens the offer dialog or the order screen for the
 * stored listing.
 */
package com.meldavik.androidapp.Card.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.meldavik.androidapp.Activity_order;
import com.meldavik.androidapp.Dialog_Offer;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.R;
import com.meldavik.androidapp.Utils;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.Offer;
import com.meldavik.myswag.model.OfferCollection;

import java.io.IOException;
import java.util.List;

public class Adapter_SentOffer extends BaseAdapter {
    /**
     * Stays null until a fetch returns at least one offer; getCount guards the null, and getItem
     * and getView rely on the list asking only for positions below that count.
     */
    List<Offer> mData = null;
    Context context = null;
    LayoutInflater mInflater = null;
    String TAG = "OFFER_ADAPTER";
    /**
     * Holds the holder of the row bound most recently; each getView call overwrites it, so it only
     * means something within a single call.
     */
    ViewHolder holder = null;
    Long listing_id = null;
    Listing listing = null;

    Location location = null;
    View offerList;
    View noOfferTag;

    /**
     * listing must be non-null because its id is read at once, and offerList must really be a
     * ListView because onPostExecute casts it.
     */
    public Adapter_SentOffer(Context context, Listing listing, View offerList, View noOfferTag, Location location) {
        this.offerList = offerList;
        this.noOfferTag = noOfferTag;
        this.location = location;
        this.context = context;
        this.listing = listing;
        this.listing_id = listing.getId();
        mInflater = LayoutInflater.from(context);

        // The fetch is asynchronous, so the rows reach the list only later, through
        // notifyDataSetChanged in onPostExecute.
        new FetchOffersTask().execute(listing.getId());
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.child_sentoffer, parent, false);
            holder = new ViewHolder();

            holder.time = (TextView) rowView.findViewById(R.id.timeTag);
            holder.price = (TextView) rowView.findViewById(R.id.offerPrice);
            holder.offerStatus = (TextView) rowView.findViewById(R.id.offerStatus);

            holder.actionButton = (TextView) rowView.findViewById(R.id.actionButton);

            holder.child_sentoffer = (RelativeLayout) rowView.findViewById(R.id.offer_container);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        final Offer offer = this.mData.get(position);

        holder.time.setText(Utils.getCreatedTimeString(offer.getCreated(), TAG));

        holder.price.setText(String.valueOf(offer.getPrice().intValue()));

        // Striping: even positions 0, 2, 4 get the gray color and odd ones are transparent; both
        // branches set a color, so a recycled row never keeps its old stripe.
        if (position % 2 == 0) {
            holder.child_sentoffer.setBackgroundColor(context.getResources().getColor(R.color.GrayOffer));
        } else {
            holder.child_sentoffer.setBackgroundColor(Color.TRANSPARENT);
        }

        // The inactive check runs first, so an inactive offer shows as Declined whatever its
        // accepted flag says.
        if (offer.getIsActive() == false) {
            holder.offerStatus.setText("Declined");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("SEND OFFER");

            // The dialog is built from the stored listing, not from this offer, so every declined
            // row opens the same offer form.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.Mixpanel.track("Offer Popout CHECKOUT", null);

                    Dialog_Offer offerpopout = new Dialog_Offer(context);
                    offerpopout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    offerpopout.setparams(listing);
                    offerpopout.show();
                }
            });

        } else if (offer.getIsAccepted()) {
            holder.offerStatus.setText("Accepted");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("BUY NOW");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.Mixpanel.track(listing.getTitle() + " - SingleListing_Get_It_Now_Click", null);
                    Utils.Mixpanel.track("SingleListing_Get_It_Now_Click", null);
                    Intent intent = new Intent(context, Activity_order.class);
                    // The order screen gets the listing both as JSON and as its id string.
                    intent.putExtra("listing", Utils.EndpointsModelToJson(listing));
                    intent.putExtra("listing_id", listing.getId().toString());
                    context.startActivity(intent);
                }
            });

        } else {
            holder.offerStatus.setText("Pending");
            // GONE hides both the button and the listener a recycled row may still carry from an
            // earlier Declined or Accepted state.
            holder.actionButton.setVisibility(View.GONE);
        }

        return rowView;
    }

    // Resizes the list so that all rows are shown without inner scrolling.
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // Rows are measured at most as wide as the list's current width, so their text wraps as it
        // would on screen.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous view is passed back as convertView, so a single row view is rebound and
            // measured for each position in turn.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364. This runs only
        // when offers exist, so count − 1 is never negative here.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private class FetchOffersTask extends AsyncTask<Long, Void, OfferCollection> {

        @Override
        protected OfferCollection doInBackground(Long... params) {
            Long listing_id = params[0];

            Myswag apiServiceHandle = MySwagService.getApiInstance();

            OfferCollection response = null;
            try {
                Myswag.Listing.GetOffersForListing qOfferStrings = apiServiceHandle.listing().getOffersForListing(listing_id);
                Log.d(TAG, "Fetcing Offers for listing id:" + listing_id);
                response = qOfferStrings.execute();

            } catch (IOException e) {
                Log.e(TAG, "EXCEPTION: Fetching saved items: " + e.toString());
                Crashlytics.logException(e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(OfferCollection offerResponse) {
            // A null response, null items or an empty list all show noOfferTag and leave mData
            // untouched.
            if (offerResponse != null && offerResponse.getItems() != null && offerResponse.getItems().size() > 0) {
                mData = offerResponse.getItems();
                notifyDataSetChanged();

                setListViewHeightBasedOnChildren((ListView) offerList);
                noOfferTag.setVisibility(View.GONE);
            } else {
                noOfferTag.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ViewHolder {
        public TextView time;
        public TextView price;
        public TextView offerStatus;
        public TextView actionButton;
        public RelativeLayout child_sentoffer;
    }

}
