/*
 * Lists the offers made on one listing, one row per offer, with accept, decline, message and
 * profile actions on each row. The constructor starts FetchOffersTask at once, so the adapter
 * reports zero rows until the background fetch ends. That task's onPostExecute fills mData, sizes
 * the ListView to fit all rows and switches the "no offers" view. Accept and decline each send a
 * MakeOfferTask to the server after first updating the row on screen. If that request fails, the
 * adapter's inputs are passed to Tasks.resetOfferAdapter and a toast asks the user to retry.
 */
package com.meldavik.androidapp.Card.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.meldavik.androidapp.Activity_WebView;
import com.meldavik.androidapp.Chat.ConversationActivity;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.R;
import com.meldavik.androidapp.Tasks;
import com.meldavik.androidapp.Utils;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.Offer;
import com.meldavik.myswag.model.OfferCollection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

public class Adapter_Offer extends BaseAdapter {

	/**
	 * Stays null until a non-empty fetch result arrives. getCount handles that case, but getItem
	 * and getView expect a position below getCount.
	 */
	List<Offer> mData = null;
	Context context = null;
	LayoutInflater mInflater = null;
	String TAG = "OFFER_ADAPTER";
	/**
	 * Reassigned on every getView call to the holder of the row being bound at that moment.
	 */
	ViewHolder holder = null ;
	Long listing_id = null;
	Listing listing ;
	/**
	 * Must really be a ListView, because it is cast to ListView before each height recalculation.
	 */
	View offerList;
    View noOfferTag;
	Location location;

	/**
	 * The listing must be non-null, because its id is read here. AsyncTask.execute must be called
	 * on the UI thread, so this constructor must be too.
	 */
	public Adapter_Offer(Context context, Listing listing, final View offerList , final View noOfferTag, final Location location) {

        this.offerList = offerList ;
        this.noOfferTag = noOfferTag;
        this.context = context;
		this.listing = listing ;
		this.location = location ;
		this.listing_id = listing.getId();
		this.mInflater = LayoutInflater.from(context);
        new FetchOffersTask().execute(this.listing_id);
	}

	@Override
	public int getCount()
	{
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift after removeAt.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View v = convertView ;
		// Only a new row is inflated and given a ViewHolder through setTag. A recycled row reuses
		// its tagged holder, which skips the findViewById lookups.
		if ( convertView == null)
		{
			v = mInflater.inflate(R.layout.child_offer, parent, false);
			this.holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.profilename);
			holder.image = (ImageView) v.findViewById(R.id.profile_img);
			holder.time = (TextView) v.findViewById(R.id.timeTag);
			holder.price = (TextView) v.findViewById(R.id.offerPrice);
			holder.accept = (TextView) v.findViewById(R.id.btnAccept);
			holder.decline= (TextView) v.findViewById(R.id.btnDecline);
			holder.message= (TextView) v.findViewById(R.id.btnmessage);
			holder.decline.setVisibility(View.VISIBLE);
			v.setTag(holder);
		}
		else
			holder = (ViewHolder) v.getTag();

        final Offer offer = mData.get(position);
        // Copies buyerId onto the buyer object. That same object is later turned into JSON for the
        // conversation screen, so this way it carries the id.
        offer.getBuyer().setId(offer.getBuyerId());


		// Both branches set the color and the text, because a recycled row still shows the state
		// of the offer it showed before.
		if (offer.getIsAccepted() == false){
			holder.accept.setTextColor(context.getResources().getColor(R.color.Purple));
			holder.accept.setBackgroundColor(context.getResources().getColor(R.color.White));
			holder.accept.setText("ACCEPT");
		}
		else{
			holder.accept.setTextColor(context.getResources().getColor(R.color.White));
			holder.accept.setBackgroundColor(context.getResources().getColor(R.color.Purple));
			holder.accept.setText("ACCEPTED");
		}

		holder.name.setText(offer.getBuyer().getName());
		ImageLoader.getInstance().displayImage(offer.getBuyer().getPictureUrl() ,holder.image);
		holder.time.setText(Utils.getCreatedTimeString(offer.getCreated(), TAG));


		// intValue drops the fraction, so a price of 19.99 is shown as 19.
		holder.price.setText(String.valueOf(offer.getPrice().intValue()));



        // Tapping the name or the picture opens the buyer's profile page, such as the base URL
        // plus "/user/42", with the sendAuth flag set.
        holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(context, Activity_WebView.class);
                intent.putExtra("title", offer.getBuyer().getName());
                intent.putExtra("url", MySwagService.getBaseWebUrl() + "/user/" + offer.getBuyerId());
                intent.putExtra("sendAuth", true);

                context.startActivity(intent);
			}
		});

        holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(context, Activity_WebView.class);
                intent.putExtra("title", offer.getBuyer().getName());
                intent.putExtra("url", MySwagService.getBaseWebUrl() + "/user/" + offer.getBuyerId());
                intent.putExtra("sendAuth", true);

                context.startActivity(intent);
			}
		});


		holder.accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the button itself, and findViewById on a view returns that view when its id
				// matches.
				TextView acceptedText = (TextView) v.findViewById(R.id.btnAccept);
				// Comparing the label keeps an offer that is already accepted from being sent
				// again.
				if ( acceptedText.getText().toString().compareTo("ACCEPTED") != 0)
				{
					offer.setIsAccepted(true);
					acceptedText.setTextColor(context.getResources().getColor(R.color.White));
					acceptedText.setBackgroundColor(context.getResources().getColor(R.color.Purple));
					acceptedText.setText("ACCEPTED");
					// The row shows ACCEPTED before the server replies. A failed reply is handled
					// in MakeOfferTask.onPostExecute.
					new MakeOfferTask().execute("accept", mData.get(position).getEntityKey(), Integer.toString(position));
				}
			}
		});

		holder.decline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entity key is read before removeAt shifts the list, so this call must stay
				// ahead of the removal.
				new MakeOfferTask().execute("decline", mData.get(position).getEntityKey(), Integer.toString(position)) ;
				removeAt(position);
                // The list's height was fixed to the sum of its rows, so it has to be measured
                // again after a row is gone.
                setListViewHeightBasedOnChildren((ListView) offerList ) ;
                if (mData.isEmpty()) noOfferTag.setVisibility(View.VISIBLE);
			}
		});


		holder.message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.Mixpanel.track(listing.getTitle() + " - SingleListing_Message_Button_Click", null);
				Utils.Mixpanel.track("SingleListing_Message_Click", null);

				Intent intent = new Intent(context, ConversationActivity.class);
				intent.putExtra("target_user_json", Utils.EndpointsModelToJson(mData.get(position).getBuyer()));
				intent.putExtra("msgContextTitle", listing.getTitle());
				intent.putExtra("msgContextPrice", String.valueOf(listing.getPrice().intValue()));
				intent.putExtra("msgContextImgUrl", listing.getImageUrl());
				intent.putExtra("msgContextListingID", listing.getId().toString());
				context.startActivity(intent);
			}
		});

		return v;
	}


	//Deletes an item
    public void removeAt(int position) {
        // The position must be in range. notifyDataSetChanged then binds the remaining rows again
        // at their new positions.
        mData.remove(position);
        notifyDataSetChanged();
    }


    //Sets the ListView height to the sum of its rows so that it shows fully inside a ScrollView
	private void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// The width is taken from the ListView's current width, but in UNSPECIFIED mode.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < listAdapter.getCount() ; i++) {

			// The same view is passed back as convertView for every index, so one row view is
			// bound and measured in turn for each position.
			view = listAdapter.getView(i, view, listView);
			if (i == 0) {
				// Only the first pass sets layout params, since the later passes reuse that same
				// view.
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			//adding view height to total height
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

			totalHeight += view.getMeasuredHeight();
		}

		//adding total height of view with divider
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 120 px and a divider of 2 px give 360 + 2 × 2 = 364. Math.max
		// keeps the divider count at 0 when there are no rows.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

		listView.setLayoutParams(params);

		listView.requestLayout();
	}

	/**
	 * The fetch runs off the UI thread and returns null on an IOException. onPostExecute then runs
	 * on the UI thread, which is where it touches the views.
	 */
	private class FetchOffersTask extends AsyncTask<Long, Void, OfferCollection> {
		@Override
		protected OfferCollection doInBackground(Long... params) {

			OfferCollection offerResponse = null ;
			Long listing_id = params[0] ;
			Myswag apiServiceHandle = MySwagService.getApiInstance();
			try {
				Myswag.Listing.GetOffersForListing req = apiServiceHandle.listing()
						.getOffersForListing(listing_id);
				Log.d(TAG, "Fetcing Offers for listing id:" + listing_id);
				offerResponse  = req.execute();
			} catch (IOException e) {
				Log.e(TAG, "EXCEPTION: Fetching saved items: " + e.toString());
				Crashlytics.logException(e);
			}

			return offerResponse;
		}

		protected void onPostExecute(OfferCollection offerResponse) {

			// A null response, null items or zero items all count as "no offers". In that case
			// mData is left as it was.
			if ( offerResponse == null || offerResponse.getItems() == null || offerResponse.getItems().size() <= 0){
                noOfferTag.setVisibility(View.VISIBLE);
            }
            else
            {
                mData = offerResponse.getItems() ;
                notifyDataSetChanged();
                // Runs after notifyDataSetChanged, so the height is measured from the new rows.
                setListViewHeightBasedOnChildren((ListView) offerList);
                noOfferTag.setVisibility(View.GONE);
            }
		}
	}


	/**
	 * Expects three parameters: the action, the offer's entity key and the row position as a
	 * string.
	 */
	class MakeOfferTask extends AsyncTask<String, Void, Offer> {

		String action;
		String entityKey;
		String postion;
		@Override
		protected Offer doInBackground(String... params) {

			Offer offerResponse = null ;

			action = params[0];
			entityKey = params[1];
			postion = params[2];



			Myswag apiServiceHandle = MySwagService.getApiInstance();
			try {

				ApiListingEndpointListingOfferActionRequest requestparams = new ApiListingEndpointListingOfferActionRequest() ;
				requestparams.setOfferKey(entityKey);
				// The action is the string passed by the row handler, either "accept" or
				// "decline".
				requestparams.setAction(action);

				Myswag.Listing.MarkOfferAcceptReject req = apiServiceHandle.listing()
						.markOfferAcceptReject(requestparams);
				offerResponse = req.execute();
			} catch (IOException e) {
				Log.e(TAG, "EXCEPTION: Making an offer" + e.toString());
				Crashlytics.logException(e);
			}

			return offerResponse;
		}


		@Override
		protected void onPostExecute(Offer offerResponse) {



			// Only a failed request is acted on; a successful response changes nothing here. On
			// failure the adapter's original inputs go to Tasks.resetOfferAdapter, and a toast
			// asks the user to try again.
			if (offerResponse == null) {
				Tasks.resetOfferAdapter(listing, context, offerList, noOfferTag, location);
				Toast.makeText(context, "Try your action again", Toast.LENGTH_SHORT).show();

			}
		}
	}
	
	/**
	 * Keeps a row's child views so that recycled rows skip the lookups.
	 */
	private class ViewHolder {
		public TextView name;
		public ImageView image;
		public TextView time;
		public TextView price;
		public TextView accept ;
		public TextView decline ;
		public TextView message ;
		
	}

}
