/*
 * Feeds a RecyclerView with listing cards placed between any number of header and footer views:
 * adapter positions run headers first, then the cards in mData, then footers, and getItemViewType,
 * onBindViewHolder and getItemId all split a position that same way. The addItems and
 * addListingItems methods turn API models into FeedCardModel cards, drop any listing id already
 * seen, and then refresh through safe_notifyDataSetChanged, which holds refreshes back while
 * setIsScrolling(true) is in force and replays them when scrolling is set false. When built with
 * headerCount above zero, swiping a card away removes it from mData and a background task marks
 * its entity key as seen on the server. Location updates from LocationService store the buyer
 * location and refresh all rows.
 */
package com.meldavik.androidapp.Card.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meldavik.androidapp.Activity_Search;
import com.meldavik.androidapp.Activity_SingleListing;
import com.meldavik.androidapp.Card.model.FeedCardModel;
import com.meldavik.androidapp.Dialog_MapPopOut;
import com.meldavik.androidapp.Dialog_PriceUpdate;
import com.meldavik.androidapp.LocationService;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.Pecfly_Animation;
import com.meldavik.androidapp.R;
import com.meldavik.androidapp.Utils;
import com.meldavik.androidapp.Views.TopProgressDrawable;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiFeedEndpointMarkAsSeenRequest;
import com.meldavik.myswag.model.FeedItem;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "RecyclerViewAdapter";


    /**
     * Arbitrary distinct ids returned by getItemViewType; onCreateViewHolder only tests for
     * TYPE_ITEM, so headers and footers both get the same bare FrameLayout holder.
     */
    public static final int TYPE_HEADER = 111;
    public static final int TYPE_FOOTER = 222;
    public static final int TYPE_ITEM = 333;

    /**
     * The context is kept for inflating cards, building the dialogs, showing toasts and starting
     * activities. headerCount only decides whether swipe-to-dismiss is attached and how far a
     * swiped adapter position is shifted to reach its mData index.
     */
    public RecyclerViewAdapter(Context mContext, RecyclerView recyclerView, final int headerCount) {
        this.context = mContext;
        // Each location that arrives replaces buyerLocation and refreshes every row; buyerLocation
        // stays null until the first callback.
        new LocationService(mContext).registerListener(new LocationService.ChangeListener() {
            @Override
            public void onLocationArrive(Location location) {
                buyerLocation = location;
                safe_notifyDataSetChanged();
            }
        }).getLocation();
        this.mData = new ArrayList<FeedCardModel>();
        // Image options with a 200 ms fade-in, built once and shared by the whole adapter.
        this.listingImageDisplayOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(200))
                .build();

        // Both dialogs are created once per adapter, and each has its title bar turned off before
        // it is ever shown.
        dialogpopout = new Dialog_MapPopOut(context);
        dialogpopout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updatepricepopout = new Dialog_PriceUpdate(context);
        updatepricepopout.requestWindowFeature(Window.FEATURE_NO_TITLE);


        Log.i(TAG, String.format("HeaderCount: %s", headerCount));
        // Swipe-to-dismiss is attached only when the caller reports at least one header; with zero
        // headers no ItemTouchHelper exists.
        if (headerCount > 0) {

            // No drag directions (0) and swipes allowed both left and right.
            ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                // The card dimmed by the current gesture, kept so its alpha can be restored once
                // the selection changes or ends.
                private ListingViewHolder currentViewHolder = null;

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Returning false refuses any move; with drag directions set to 0 no drag
                    // starts anyway.
                    return false;
                }

                @Override
                public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                    // A row must be dragged 90% of its width before the swipe counts; shorter
                    // drags spring back.
                    return .9f;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);

                    // Fires on every selection change, including the release where viewHolder is
                    // null, so the last dimmed card always returns to full alpha.
                    if (currentViewHolder != null) {
                        currentViewHolder.std_contatiner.animate().alpha(1f).setDuration(200).start();
                    }

                    // Only listing cards are dimmed; header and footer holders fail the instanceof
                    // test.
                    if (viewHolder != null && (viewHolder instanceof ListingViewHolder)) {
                        currentViewHolder = (ListingViewHolder) viewHolder;
                        currentViewHolder.std_contatiner.animate().alpha(.5f).setDuration(200).start();
                    }
                }

                @Override
                public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // The first two adapter positions cannot be swiped, whatever headerCount is,
                    // nor can a footer. Returning 0 turns swiping off for that row.
                    if (viewHolder.getAdapterPosition() == 0 || viewHolder.getAdapterPosition() == 1 || viewHolder.getItemViewType() == TYPE_FOOTER) {
                        return 0;
                    }
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                    Utils.Mixpanel.track("SWIPE_LISTING", null);


                    // Turns the adapter position into an mData index, e.g. adapter position 5 with
                    // headerCount 2 gives index 3; a negative result is ignored by removeAt.
                    int position = viewHolder.getAdapterPosition() - headerCount;


                    // Tells the next animate_card call that a swipe happened, so it skips the
                    // TOP_DOWN animation; animate_card resets the flag.
                    swipe_action = true;


                    removeAt(position);
                    // The toast appears only for the first swipe in this adapter's lifetime, since
                    // isSwiped is never set back to false.
                    if (isSwiped == false) {
                        Toast.makeText(context, "Thanks for feedback. You won't see this product again.", Toast.LENGTH_SHORT).show();
                        isSwiped = true;
                    }

                }
            };

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // Stable ids come from getItemId: the listing id for cards and the adapter position for
        // headers and footers.
        setHasStableIds(true);


    }


    public Boolean getIsScrolling() {
        return is_scrolling;
    }

    /**
     * When scrolling stops and a refresh was held back meanwhile, it is applied here at once.
     */
    public void setIsScrolling(Boolean scrolling) {
        this.is_scrolling = scrolling;
        if (!is_scrolling && is_pending_dataset_updates) {
            safe_notifyDataSetChanged();
            Log.d(TAG, "did pending update now");
        }


    }


    /**
     * Updated only by the location callback in the constructor.
     */
    private Location buyerLocation = null;
    /**
     * Ids of every listing added since the last clearAdapter; removeAt does not take ids out, so a
     * swiped listing is rejected if it comes back in a later batch.
     */
    private HashSet<Long> uniqueListingIds = new HashSet<>();
    private Context context;
    /**
     * Lock taken around mData in getCardModel, add, addAll and addAllFront.
     */
    private final Object mLock = new Object();
    /**
     * Set by onSwiped and cleared by the first animate_card call after it.
     */
    boolean swipe_action = false;
    DisplayImageOptions listingImageDisplayOptions = null;
    /**
     * Sends a markItemAsSeen request for one entity key off the main thread; an IOException is
     * logged and reported to Crashlytics, and the Void result carries no data.
     */
    class RemoveListingTask extends AsyncTask<Void, Void, Void> {
        List<String> keys = null;

        public RemoveListingTask(String key) {
            // Wraps the single key in a fixed-size one-element list, the form setKeys takes.
            this.keys = Arrays.asList(key);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            Void result = null;
            Myswag apiServiceHandle = MySwagService.getApiInstance();
            try {
                ApiFeedEndpointMarkAsSeenRequest requestparams = new ApiFeedEndpointMarkAsSeenRequest();
                requestparams.setKeys(keys);
                Myswag.Feed.MarkItemAsSeen req = apiServiceHandle.feed().markItemAsSeen(requestparams);
                result = req.execute();
            } catch (IOException e) {
                Log.e(TAG, "EXCEPTION: Removing items: " + e.toString());
                Crashlytics.logException(e);
            }
            return result;
        }
    }


    /**
     * Removes the card at an mData index only when the model, its listing and the listing title
     * are all non-null; otherwise the row stays. The seen request is started with the entity key
     * before the entry is removed, since the key is read from the list.
     */
    private void removeAt(int position) {


        if (position >= 0 && mData != null) {
            if (mData.get(position) != null && mData.get(position).getListing() != null && mData.get(position).getListing().getTitle() != null) {
                new RemoveListingTask(mData.get(position).getEntityKey()).execute();
                Log.i(TAG, "Removing at " + String.valueOf(position) + " " + mData.get(position).getListing().getTitle());
                mData.remove(position);

                // A full refresh rather than an item removal, so while scrolling it is held back
                // like every other refresh.
                safe_notifyDataSetChanged();
            }
        }
    }




    /**
     * Cards shown between headers and footers; adapter position minus headers.size() indexes into
     * it.
     */
    private ArrayList<FeedCardModel> mData;

    /**
     * Caches the views of one std_card_inner card. is_visible is set when the card is bound and
     * cleared when it leaves the window, so the entry animation runs once per attachment.
     */
    public static class ListingViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageListing;
        ImageView staffpick;
        LinearLayout bigInfoBox;
        TextView title;
        TextView priceTag;
        TextView activeText;
        RelativeLayout savesbox;
        TextView WTBtext;
        LinearLayout globalcontainer;
        TextView WTBIcon;
        LinearLayout swipeLayout;
        RelativeLayout std_contatiner;
        RelativeLayout imageBox;
        Boolean is_visible = false;

        /**
         * Besides looking up the views, gives the image view a drawee hierarchy with a 300 ms fade
         * and a TopProgressDrawable set to the purple color, zero padding, a bar width of 5 and
         * the card's inner background color.
         */
        public ListingViewHolder(View v, int ViewType, Context mContext) {
            super(v);
            imageListing = (SimpleDraweeView) v.findViewById(R.id.imageListing);
            staffpick = (ImageView) v.findViewById(R.id.staffpick);
            bigInfoBox = (LinearLayout) v.findViewById(R.id.bigInfoBox);
            title = (TextView) v.findViewById(R.id.title);
            priceTag = (TextView) v.findViewById(R.id.priceTag);
            activeText = (TextView) v.findViewById(R.id.activeText);
            savesbox = (RelativeLayout) v.findViewById(R.id.savesbox);
            WTBtext = (TextView) v.findViewById(R.id.coinsPay);
            globalcontainer = (LinearLayout) v.findViewById(R.id.global_container);
            WTBIcon = (TextView) v.findViewById(R.id.WTBIcon);
            swipeLayout = (LinearLayout) v.findViewById(R.id.toacceptlayout);
            std_contatiner = (RelativeLayout) v.findViewById(R.id.std_contatiner_outermost);
            imageBox = (RelativeLayout) v.findViewById(R.id.Imagebox);


            //PROGRESS BAR HIERARCHY
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            TopProgressDrawable progressBarDrawable = new TopProgressDrawable();
            progressBarDrawable.setColor(mContext.getResources().getColor(R.color.Purple)); //Progress color
            progressBarDrawable.setPadding(0); //Padding
            progressBarDrawable.setBackgroundColor(mContext.getResources().getColor(R.color.stdCardInnerBackground)); // Background
            progressBarDrawable.setBarWidth(5); //Progress width
            GenericDraweeHierarchy hierarchy = builder
                    .setFadeDuration(300)
                    .setProgressBarImage(progressBarDrawable)
                    .build();
            imageListing.setHierarchy(hierarchy);

        }


    }

    /**
     * Holds an empty FrameLayout; the real header or footer view is moved into it on every bind,
     * so one holder can show any of them.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout base;

        public HeaderFooterViewHolder(View itemView) {

            super(itemView);
            // The cast holds because onCreateViewHolder passes a FrameLayout for every non-item
            // type.
            base = (FrameLayout) itemView;


        }
    }


    private Dialog_MapPopOut dialogpopout;
    private Dialog_PriceUpdate updatepricepopout;
    private Boolean is_scrolling = false;
    private Boolean is_pending_dataset_updates = false;
    /**
     * mData index of the last bound card; starting at -1 makes the first bind, at index 0, count
     * as moving forward and animate BOTTOM_UP.
     */
    int prev_position = -1;
    private boolean isSwiped = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Only TYPE_ITEM inflates a card layout; every other type gets a fresh FrameLayout filled
        // at bind time.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.std_card_inner, parent, false);
            vh = new ListingViewHolder(v, viewType, context);
        } else {
            FrameLayout v = new FrameLayout(parent.getContext());
            // WRAP_CONTENT: since recyclerview 23.2 a MATCH_PARENT row fills the whole list height.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            vh = new HeaderFooterViewHolder(v);
        }


        return vh;
    }


    List<View> headers = new ArrayList<>();
    List<View> footers = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // With 1 header, 3 cards and 1 footer: position 0 is a header, positions 1 to 3 are items,
        // and position 4 is a footer.
        if (position < headers.size()) {
            return TYPE_HEADER;
        } else if (position >= headers.size() + mData.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        if (position < headers.size()) {
            View v = headers.get(position);
            prepareHeaderFooter((HeaderFooterViewHolder) vh, v);
        } else if (position >= headers.size() + mData.size()) {
            // Footer index is the position minus cards minus headers; in the example above,
            // position 4 gives 4 - 3 - 1 = 0.
            View v = footers.get(position - mData.size() - headers.size());
            prepareHeaderFooter((HeaderFooterViewHolder) vh, v);
        } else {
            prepareListing((ListingViewHolder) vh, position - headers.size());
        }
    }

    /**
     * A view can have only one parent, and a header may still sit in another recycled holder's
     * FrameLayout; detaching it first keeps addView from throwing IllegalStateException.
     */
    private void prepareHeaderFooter(HeaderFooterViewHolder vh, View view) {
        vh.base.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        vh.base.addView(view);
    }


    /**
     * position here is the mData index, not the adapter position. Because holders are recycled,
     * each optional view is set back to a known visibility before the listing decides it.
     */
    public void prepareListing(final ListingViewHolder holder, int position) {

        Log.d(TAG, "view render, position:" + position);

        Location sellerLocation = new Location("SellerLocation");
        FeedCardModel model = getCardModel(position);
        final Listing listing = model.getListing();
        User seller = listing.getSeller();

        // Hidden by default and shown only if some tag exactly matches the staffpick string
        // resource.
        holder.staffpick.setVisibility(View.GONE);
        if (listing.getTags() != null && listing.getTags().size() > 0) {
            List<String> tags = listing.getTags();
            for (String tag : tags) {
                if (tag.compareTo(context.getString(R.string.staffpick)) == 0) {
                    holder.staffpick.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // Animates only when the index changed and this holder is not already on screen, e.g.
        // binding 5 after 4 plays BOTTOM_UP and binding 3 after 5 plays TOP_DOWN.
        if (prev_position != position && !holder.is_visible) {
            animate_card(swipe_action, holder.std_contatiner, prev_position, position);
        }
        prev_position = position;
        holder.is_visible = true;


        holder.bigInfoBox.setVisibility(View.VISIBLE);
        if (listing.getIsActive() == false) {
            holder.activeText.setVisibility(View.VISIBLE);
        } else {
            holder.activeText.setVisibility(View.GONE);
        }

        holder.WTBIcon.setVisibility(View.GONE);
        holder.imageBox.setVisibility(View.VISIBLE);


        // Copies the listing's seller id onto the seller object.
        seller.setId(listing.getSellerId());
        // Uses the listing's geo location when present, otherwise fixed fallback coordinates.
        if (listing.getGeoLocation() != null) {
            sellerLocation.setLatitude(listing.getGeoLocation().getLat());
            sellerLocation.setLongitude(listing.getGeoLocation().getLon());
        } else {
            sellerLocation.setLatitude(12.97194);
            sellerLocation.setLongitude(77.59369);
        }


        if (listing.getTitle() != null) {
            holder.title.setText(listing.getTitle());
        } else {
            holder.title.setText("");
        }


        // Shows only the whole-number part, e.g. a price of 199.99 shows "199"; if either the
        // currency or the price is missing it shows "0".
        if (listing.getPriceCurrency() != null && listing.getPrice() != null) {

            holder.priceTag.setText(String.valueOf(listing.getPrice().intValue()));
        } else {
            holder.priceTag.setText("0");
        }


        // An empty listener still makes the box clickable, so taps on it are consumed and do
        // nothing.
        holder.bigInfoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        //IMAGE LOADING
        fetchImages(holder, model);

        //SINGLE LISTING ON PICTURE CLICK

        holder.imageListing.setOnClickListener(new View.OnClickListener() {
            // Opens the single listing screen with the listing serialized to JSON and its id as a
            // string; the card container below does the same.
            @Override
            public void onClick(View v) {
                Utils.Mixpanel.track("SingleListing_TAP_" + TAG, null);
                Intent activityIntent = new Intent(context, Activity_SingleListing.class);
                activityIntent.putExtra("listing", Utils.EndpointsModelToJson(listing));
                activityIntent.putExtra("listing_id", listing.getId().toString());
                context.startActivity(activityIntent);
            }
        });

        //SINGLE LISTING ON CARD CLICK

        holder.globalcontainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.Mixpanel.track("SingleListing_TAP_" + TAG, null);
                Intent activityIntent = new Intent(context, Activity_SingleListing.class);
                activityIntent.putExtra("listing", Utils.EndpointsModelToJson(listing));
                activityIntent.putExtra("listing_id", listing.getId().toString());
                context.startActivity(activityIntent);
            }
        });

        // Dims the badge on press and restores it on cancel or release; releasing also opens
        // search with the "#staffpick" query. Returning false leaves the event unconsumed.
        holder.staffpick.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(.5f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        Log.i(TAG, "Activity_Search");
                        Crashlytics.log(Log.INFO, TAG, "starting activity : " + "Activity_Search");

                        Intent activityIntent = new Intent(context, Activity_Search.class);
                        activityIntent.putExtra("query", "#staffpick");
                        context.startActivity(activityIntent);

                        break;
                }
                return false;
            }
        });


        //if seller is current user
        if (listing.getSellerId().equals(MySwagService.getCurrentUser().getId())) {

            if (listing.getType() != null && listing.getType().compareTo("WTB") == 0) {
                holder.WTBIcon.setVisibility(View.VISIBLE);
            }

        } else {
            if (listing.getType() != null && listing.getType().compareTo("WTB") == 0) {
                holder.WTBIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After a swipe, only a move to a higher position animates. Otherwise BOTTOM_UP is used when
     * moving forward and TOP_DOWN when moving back.
     */
    private void animate_card(Boolean swipe_action, View view, int prev_postition, int position) {
        Log.i(TAG, String.format("Previous Poistion: %s , Current Position: %s", prev_postition, position));
        if (swipe_action) {
            // The flag is used up by this call, so only the first bind after a swipe is treated as
            // swipe-driven.
            this.swipe_action = false;
            if (position > prev_postition) {
                Pecfly_Animation.animate(context, view, Pecfly_Animation.BOTTOM_UP);
            }
        } else {

            if (position > prev_postition)
                Pecfly_Animation.animate(context, view, Pecfly_Animation.BOTTOM_UP);
            else {
                Pecfly_Animation.animate(context, view, Pecfly_Animation.TOP_DOWN);
            }

        }
    }

    /**
     * Loads the image only when the listing has an image URL, rewritten by Utils.getScreenDimUrl
     * before parsing; with no URL the view keeps whatever image it last held.
     */
    private void fetchImages(ListingViewHolder holder, FeedCardModel model) {

        final Listing listing = model.getListing();
        //IMAGE LOADING
        final String image_endpoint = listing.getImageUrl();

        if (image_endpoint != null) {
            //ALL IMAGE LOADING FOR NORMAL CARDS
            holder.imageListing.setImageURI(Uri.parse(Utils.getScreenDimUrl(image_endpoint, context)));


        }
    }


    public void addItems(List<FeedItem> feeditems) {
        addItems(feeditems, false);
    }


    /**
     * Each FeedItem's listing is given the item id as its own id before the duplicate check, so
     * getItemId later returns that id. The set is updated inside the loop, so repeats within one
     * batch are dropped too. appendFront puts the whole batch at the start in its given order, and
     * an empty result triggers no refresh.
     */
    public void addItems(List<FeedItem> feeditems, Boolean appendFront) {
        Log.d(TAG, "Adding " + feeditems.size() + " to adapter");
        ArrayList<FeedCardModel> cardModels = new ArrayList<>();
        for (int count = 0; count < feeditems.size(); ++count) {
            FeedItem item = feeditems.get(count);
            Long listingId = item.getItemId();
            item.getItemListing().setId(listingId);
            if (!uniqueListingIds.contains(listingId)) {
                uniqueListingIds.add(listingId);
                cardModels.add(new FeedCardModel(
                        item.getEntityKey(),
                        item.getItemListing(),
                        item.getIsSeen(),
                        item.getIsSaved()));
            } else {
                //duplicate lid
                Log.i(TAG, "prevented duplicate listing id to be added, lid: " + listingId);
            }

        }
        if (appendFront) {
            addAllFront(cardModels);
        } else {
            addAll(cardModels);
        }

    }


    /**
     * Takes an mData index, not an adapter position.
     */
    public Object getItem(int position) {
        return getCardModel(position);
    }

    public FeedCardModel getCardModel(int position) {
        synchronized (mLock) {
            return mData.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + mData.size() + footers.size();
    }

    public int getDataItemCount() {
        return mData.size();
    }

    /**
     * Header and footer rows use their adapter position as id; card rows use their listing id.
     */
    @Override
    public long getItemId(int position) {

        if (position < headers.size()) {
            return position;
        } else if (position >= headers.size() + mData.size()) {
            return position;
        } else {
            FeedCardModel model = getCardModel(position - headers.size());
            return model.getListingId();
        }
    }

    /**
     * Unlike the batch methods, this does not check or record uniqueListingIds.
     */
    public void add(FeedCardModel item) {
        synchronized (mLock) {
            mData.add(item);
        }
        safe_notifyDataSetChanged();
    }

    public void addAll(ArrayList<FeedCardModel> items) {
        if (items.size() > 0) {
            synchronized (mLock) {
                mData.addAll(items);
            }
            safe_notifyDataSetChanged();
        }
    }

    public void addAllFront(ArrayList<FeedCardModel> items) {
        if (items.size() > 0) {
            synchronized (mLock) {
                mData.addAll(0, items);
            }

            safe_notifyDataSetChanged();
        }
    }

    /**
     * Clears the duplicate set as well, so the same listings can be added again; headers and
     * footers are kept.
     */
    public void clearAdapter() {
        Log.d(TAG, "Clearing the adapter");
        uniqueListingIds.clear();
        mData.clear();
        safe_notifyDataSetChanged();
    }

    public void addListingItems(List<Listing> feeditems) {
        addListingItems(feeditems, false);
    }

    /**
     * Builds the listing link by appending the listing id to a fixed base address.
     */
    public static String getListingUrl(Listing listing) {
        return "https://www.shop.example/l/" + listing.getId();
    }

    /**
     * Same dedupe and front/back placement as addItems, but for plain listings, whose own id is
     * used.
     */
    public void addListingItems(List<Listing> feeditems, Boolean appendFront) {

        Log.d(TAG, "Adding " + feeditems.size() + " to adapter");
        ArrayList<FeedCardModel> cardModels = new ArrayList<>();
        for (int count = 0; count < feeditems.size(); ++count) {
            Listing item = feeditems.get(count);
            Long listingId = item.getId();
            item.setId(listingId);
            if (!uniqueListingIds.contains(listingId)) {
                uniqueListingIds.add(listingId);
                cardModels.add(new FeedCardModel(
                        item));
            } else {
                //duplicate lid
                Log.i(TAG, "prevented duplicate listing id to be added, lid: " + listingId);
            }

        }
        if (appendFront) {
            addAllFront(cardModels);
        } else {
            addAll(cardModels);
        }

    }

    /**
     * Ignores a header already present. Notifies the new last header slot directly, bypassing
     * safe_notifyDataSetChanged, so the insert animates even while scrolling.
     */
    public void addHeader(View header) {
        if (!headers.contains(header)) {
            headers.add(header);
            // animate
            notifyItemInserted(headers.size() - 1);
        }
    }

    /**
     * The index is read before the header is removed, because after removal indexOf would return
     * -1.
     */
    public void removeHeader(View header) {
        if (headers.contains(header)) {
            // animate
            notifyItemRemoved(headers.indexOf(header));
            headers.remove(header);
        }
    }

    /**
     * The new footer takes the last adapter position, e.g. 1 header, 3 cards and a first footer
     * gives 1 + 3 + 1 - 1 = 4.
     */
    public void addFooter(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            // animate
            notifyItemInserted(headers.size() + mData.size() + footers.size() - 1);
        }
    }

    /**
     * The position is computed from indexOf before removal, as in removeHeader.
     */
    public void removeFooter(View footer) {
        if (footers.contains(footer)) {
            // animate
            notifyItemRemoved(headers.size() + mData.size() + footers.indexOf(footer));
            footers.remove(footer);
        }
    }

    /**
     * Any number of refreshes held back during one scroll collapse into the single
     * notifyDataSetChanged run by setIsScrolling(false).
     */
    public void safe_notifyDataSetChanged() {

        // defer the update while the list is scrolling
        if (is_scrolling) {
            is_pending_dataset_updates = true;
            Log.d(TAG, "skipping dataset update");
        } else {
            is_pending_dataset_updates = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Stops any running card animation and marks the holder off screen, so its next bind plays the
     * entry animation again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ListingViewHolder) {
            ListingViewHolder listingViewHolder = (ListingViewHolder) viewHolder;
            listingViewHolder.std_contatiner.clearAnimation();
            listingViewHolder.is_visible = false;
        }
    }
}
