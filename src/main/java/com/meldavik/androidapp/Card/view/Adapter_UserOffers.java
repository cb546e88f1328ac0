/*
 * Shows the offers from the user-offers endpoint, each with its buyer and listing, and lets the
 * user accept or decline an offer by swiping its row. The constructor attaches the adapter to the
 * given ListView and starts FetchUserOfferTask. When offers arrive, the task fills mData, shows
 * the list with a shake animation and resizes it to fit every row. Each row gets two
 * OfferSwipeListener instances. A finished gesture fades and collapses the row, then sends the
 * action through MakeOfferTask and removes the offer from mData at once, without waiting for the
 * server's reply. Tapping the buyer opens their profile in a web view, and tapping the title opens
 * the listing.
 */
package com.meldavik.androidapp.Card.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.meldavik.androidapp.Activity_SingleListing;
import com.meldavik.androidapp.Activity_WebView;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.OfferSwipeListener;
import com.meldavik.androidapp.Pecfly_Animation;
import com.meldavik.androidapp.R;
import com.meldavik.androidapp.Utils;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest;
import com.meldavik.myswag.model.Offer;
import com.meldavik.myswag.model.OfferCollection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

public class Adapter_UserOffers extends BaseAdapter {
    List<Offer> mData = null;
    Context context = null;
    LayoutInflater mInflater = null;
    String TAG = "OFFER_ADAPTER";
    /**
     * Holds the holder of the row bound most recently; getView reassigns it on every call.
     */
    OfferViewHolder holder = null;
    ListView offerList;
    RecyclerView mainList;
    View swipeRefreshLayout;
    /**
     * Reread from the _270sdp dimension on each bind and passed to both swipe listeners of the row
     * as their action distance.
     */
    float actionDistance = 0.0f;

    public Adapter_UserOffers(Context context, ListView userOfferList, RecyclerView mainList, View swipeRefreshLayout) {
        this.offerList = userOfferList;
        this.mainList = mainList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The adapter attaches itself, so the list shows no rows until the fetch delivers data.
        userOfferList.setAdapter(this);

        FetchUserOfferTask fetchtask = new FetchUserOfferTask();
        fetchtask.execute();

        // The task's result arrives on the main thread after the constructor returns, so this
        // field is set before any getView call passes it to a swipe listener.
        this.swipeRefreshLayout = swipeRefreshLayout;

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
            rowView = mInflater.inflate(R.layout.child_offersuser, parent, false);
            holder = new OfferViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            // A recycled row may still be collapsed from a finished swipe animation
            rowView.setScaleY(1.0f);
            rowView.setAlpha(1.0f);
            holder = (OfferViewHolder) rowView.getTag();
        }
        final Offer offer = this.mData.get(position);

        // Copies the buyer id onto the nested buyer object on every bind; each offer must carry a
        // non-null buyer and a non-null listing, which the lines below dereference.
        offer.getBuyer().setId(offer.getBuyerId());
        // A null or empty name clears the text a recycled row still shows. The title check below
        // works the same way.
        if (offer.getBuyer().getName() != null && offer.getBuyer().getName().compareTo("") != 0)
            holder.name.setText(offer.getBuyer().getName());
        else
            holder.name.setText("");

        if (offer.getListing().getTitle() != null && offer.getListing().getTitle().compareTo("") != 0)
            holder.title.setText(offer.getListing().getTitle());
        else
            holder.title.setText("");

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(offer.getBuyer().getPictureUrl(), holder.image);

        // Unlike name and title, a null created time or price leaves in place the text a recycled
        // row showed before.
        if (offer.getCreated() != null)
            holder.time.setText(Utils.getCreatedTimeString(offer.getCreated(), TAG));

        if (offer.getPrice() != null)
            holder.price.setText(String.valueOf(offer.getPrice().intValue()));

        // The name and the photo open the same profile page: the base web URL plus "/user/" plus
        // the buyer id, so buyer 42 gives <base>/user/42, with sendAuth set to true.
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

        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_SingleListing.class);
                // The id is set on the nested listing before serializing, so the JSON sent to the
                // listing screen carries getListingId's value.
                offer.getListing().setId(offer.getListingId());
                intent.putExtra("listing", Utils.EndpointsModelToJson(offer.getListing()));
                context.startActivity(intent);
            }
        });

        // Every bind resets both swipe layouts to their starting offsets, _minus270sdp for accept
        // and _270sdp for decline, at 0.1 alpha; this undoes any drag a recycled row still shows.
        holder.toacceptlayout.setTranslationX(context.getResources().getDimension(R.dimen._minus270sdp));
        holder.toacceptlayout.setAlpha(0.1f);
        holder.toacceptlayout.setVisibility(View.VISIBLE);

        holder.toDeclinelayout.setTranslationX(context.getResources().getDimension(R.dimen._270sdp));
        holder.toDeclinelayout.setAlpha(0.1f);
        holder.toDeclinelayout.setVisibility(View.VISIBLE);

        actionDistance = context.getResources().getDimension(R.dimen._270sdp);
        // rowView is reassigned above, so a final copy is needed for the gesture callbacks to
        // animate the row they were bound with.
        final View finalRowView = rowView;
        // The holder's views are read now, so this listener keeps this row's text and image even
        // after the shared holder field moves on to another row.
        holder.toacceptlayout.setOnTouchListener(new OfferSwipeListener(holder.accepttxt, holder.acceptimg, offerList, mainList, false, actionDistance, swipeRefreshLayout) {
            @Override
            public void onGestureComplete() {
                Log.d(TAG, "user declined offer by gesture");

                // The row fades to zero alpha and collapses vertically over 300 ms; the request
                // and the removal run only from onAnimationEnd.
                finalRowView.animate()
                        .alpha(0.0f)
                        .scaleY(0.0f)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Utils.Mixpanel.track("SWIPE_ACCEPT", null);
                                // The offer's own key and current index are used, because a row
                                // removed during the animation shifts every later index.
                                new MakeOfferTask()
                                        .execute(new String[]{"accept", offer.getEntityKey(), Integer.toString(position)});
                                removeAt(mData.indexOf(offer));
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }
        });
        // Mirrors the accept listener, with the flag set to true and the action string "decline".
        holder.toDeclinelayout.setOnTouchListener(new OfferSwipeListener(holder.declinetxt, holder.declineimg, offerList, mainList, true, actionDistance, swipeRefreshLayout) {
            @Override
            public void onGestureComplete() {
                Log.d(TAG, "user declined offer by gesture");

                finalRowView.animate()
                        .alpha(0.0f)
                        .scaleY(0.0f)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Utils.Mixpanel.track("SWIPE_DECLINE", null);
                                new MakeOfferTask()
                                        .execute(new String[]{"decline", offer.getEntityKey(), Integer.toString(position)});
                                removeAt(mData.indexOf(offer));
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }
        });

        return rowView;
    }

    /**
     * Removes the offer, refreshes the rows, then shrinks the list's height to fit what is left;
     * position must be a valid index into mData.
     */
    public void removeAt(int position) {
        mData.remove(position);
        notifyDataSetChanged();
        setListViewHeightBasedOnChildren(offerList);
    }

    // Resizes the list so that all rows are shown without inner scrolling.
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // Example: two rows of 150 px with a 1 px divider give 300 + 1 × 1 = 301. Math.max keeps
        // the divider term at zero once the last row is gone, so the height drops to 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A single view is rebound and measured for each position, reused as convertView.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Used only to hold view references: it is stored as the row's tag and read back through
     * getTag when the row is recycled.
     */
    private class OfferViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView name;
        public ImageView image;
        public TextView time;
        public TextView price;

        public TextView accepttxt;
        public TextView declinetxt;

        public ImageView acceptimg;
        public ImageView declineimg;

        public View offerContainer;

        public LinearLayout toDeclinelayout;
        public LinearLayout toacceptlayout;

        OfferViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            name = (TextView) itemView.findViewById(R.id.profilename);
            image = (ImageView) itemView.findViewById(R.id.profile_img);
            time = (TextView) itemView.findViewById(R.id.timeTag);
            price = (TextView) itemView.findViewById(R.id.offerPrice);

            accepttxt = (TextView) itemView.findViewById(R.id.toaccept);
            declinetxt = (TextView) itemView.findViewById(R.id.toDecline);

            acceptimg = (ImageView) itemView.findViewById(R.id.toacceptlbl);
            declineimg = (ImageView) itemView.findViewById(R.id.toDelinelbl);

            toDeclinelayout = (LinearLayout) itemView.findViewById(R.id.toDeclinelayout);
            toacceptlayout = (LinearLayout) itemView.findViewById(R.id.toacceptlayout);

            offerContainer = itemView.findViewById(R.id.offer_container);
        }

    }

    class FetchUserOfferTask extends AsyncTask<Void, Void, OfferCollection> {

        @Override
        protected OfferCollection doInBackground(Void... params) {
            Myswag apiServiceHandle = MySwagService.getApiInstance();

            OfferCollection items = null;

            try {
                Myswag.User.GetUserOffers getuserofferreq = apiServiceHandle.user().getUserOffers();
                items = getuserofferreq.execute();

            } catch (IOException e) {
                Log.e(TAG, "EXCEPTION: Fetching saved items: " + e.toString());
                Crashlytics.logException(e);
            }
            return items;
        }


        @Override
        protected void onPostExecute(OfferCollection offerCollection) {
            super.onPostExecute(offerCollection);
            // A null, missing or empty result returns at once, leaving mData and the list's
            // visibility as they were.
            if (offerCollection == null || offerCollection.getItems() == null || offerCollection.getItems().size() <= 0) {
                return;
            } else {
                Log.i(TAG, "Total Offers: " + String.valueOf(offerCollection.getItems().size()));

                mData = offerCollection.getItems();
                if (mData != null && mData.size() > 0) {
                    // Shows the list and plays the shake animation before the rows are refreshed
                    // and measured.
                    offerList.setVisibility(View.VISIBLE);
                    Pecfly_Animation.animate(context, offerList, Pecfly_Animation.SHAKE_RIGHT);
                } else {
                    offerList.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
                setListViewHeightBasedOnChildren(offerList);
            }

        }
    }

    //    MAKE OFFER TASK___________________________________________________________
    class MakeOfferTask extends AsyncTask<String, Void, Offer> {
        String action;
        String entityKey;
        String postion;

        @Override
        protected Offer doInBackground(String... params) {
            // params are the action string ("accept" or "decline"), the offer's entity key and the
            // row position as text; the request uses only the key and the action.
            action = params[0];
            entityKey = params[1];
            postion = params[2];

            Myswag apiServiceHandle = MySwagService.getApiInstance();

            Offer response = null;

            try {

                // The server identifies the offer by its entity key alone; the action string picks
                // accept or decline.
                ApiListingEndpointListingOfferActionRequest requestparams = new ApiListingEndpointListingOfferActionRequest();
                requestparams.setOfferKey(entityKey);
                requestparams.setAction(action);

                Myswag.Listing.MarkOfferAcceptReject markOffer = apiServiceHandle.listing().markOfferAcceptReject(requestparams);

                response = markOffer.execute();

            } catch (IOException e) {
                Log.e(TAG, "EXCEPTION: Making an offer" + e.toString());
                Crashlytics.logException(e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Offer offerResponse) {
            // By the time this runs, removeAt has already dropped the offer from mData on the main
            // thread, so a size of 0 means the last offer was handled and the list is hidden.
            if (offerResponse != null) {

                Log.i(TAG, "Offer recieved");

                if (mData.size() == 0) {
                    offerList.setVisibility(View.GONE);
                }

            } else {
                // A null reply means the request failed; the row already removed from mData stays
                // removed, and the toast asks the user to refresh.
                Toast.makeText(context, "Failed to send offer, Refresh and try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
