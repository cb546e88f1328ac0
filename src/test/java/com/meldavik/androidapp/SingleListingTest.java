/*
 * Drives the single-listing screen under Robolectric against the API server that StandIns starts.
 * Before each test a seller posts one lamp listing. Helpers then switch the logged-in user, make
 * or answer offers through the API, and open the listing's page with a card's intent. Each test
 * acts as seller or buyer, clicks through the page and its dialogs, and checks both the screen
 * and, through the API, what the server now holds; server effects arrive later, so those checks go
 * through StandIns.await.
 */
package com.meldavik.androidapp;

import static com.meldavik.androidapp.StandIns.click;
import static com.meldavik.androidapp.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.Offer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleListingTest {

    /**
     * Counts setUp calls in this JVM and goes into every login token, so each test logs in under
     * tokens no earlier test used, e.g. single-seller-3 in the third.
     */
    private static int run;
    private Context context;
    private Listing listing;

    /** A seller lists a lamp; each test then acts as the seller or as buyers ("<name>" tokens). */
    @Before
    public void setUp() throws Exception {
        // Starts the servers once per JVM and points the app at them; it must run before any login
        // or API call.
        StandIns.all();
        context = RuntimeEnvironment.getApplication();
        run++;
        as("seller");
        // Posted while logged in as the seller; the returned listing is kept for the helpers and
        // for building the page intent.
        listing = api().listing().putFeed(new ApiListingEndpointAddListingRequestMessage().setTitle("Brass lamp")
                .setDescription("Works well").setPrice(300L).setPriceCurrency("INR").setPostOLX(false)
                .setIsCoinsAccepted(true).setGeoLocation("22.55,88.35")).execute().getItemListing();
    }

    /**
     * Replaces whoever was logged in and saves the session; every API call and page opened
     * afterwards acts as this user.
     */
    private void as(String who) throws Exception {
        StandIns.login(context, "single-" + who + "-" + run);
    }

    private static Myswag api() {
        return MySwagService.getApiInstance();
    }

    /**
     * Made by whoever as() logged in last, on this test's listing at the given price.
     */
    private Offer offer(long price) throws Exception {
        return api().listing().makeOffer(new ApiListingEndpointListingOfferRequest().setId(listing.getId()).setPrice(price)).execute();
    }

    /**
     * Answers as the current user, naming the offer by its entity key; the tests pass accept or
     * decline.
     */
    private static void answer(Offer offer, String action) throws Exception {
        api().listing().markOfferAcceptReject(new ApiListingEndpointListingOfferActionRequest()
                .setOfferKey(offer.getEntityKey()).setAction(action)).execute();
    }

    /** The listing's page as a feed card opens it. */
    private Activity_SingleListing page() {
        // Carries the listing as model JSON and its id as a string; setup() then takes the
        // activity through create, start and resume.
        Intent fromCard = new Intent(context, Activity_SingleListing.class)
                .putExtra("listing", Utils.EndpointsModelToJson(listing)).putExtra("listing_id", listing.getId().toString());
        return Robolectric.buildActivity(Activity_SingleListing.class, fromCard).setup().get();
    }

    /**
     * Waits until the list has exactly count rows and returns the one at index, so reading a row
     * also checks the count; row(page, R.id.offerList, 0, 1) after a decline returns only once one
     * row is left.
     */
    private static View row(Activity a, int list, int index, int count) throws Exception {
        ListView rows = (ListView) a.findViewById(list);
        return StandIns.await(() -> rows.getChildCount() == count ? rows.getChildAt(index) : null);
    }

    @Test
    public void openedFromACardInTheFeed() throws Exception {
        as("buyer");
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recyclerView);
        // The card may not be laid out yet, so each try scrolls to position 2 and returns null
        // until its holder exists.
        View card = StandIns.await(() -> {
            feed.scrollToPosition(2);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(2);
            return holder == null ? null : holder.itemView;
        });
        card.findViewById(R.id.global_container).performClick();
        Activity_SingleListing page = StandIns.follow(home);
        assertEquals("Brass lamp", text(page, R.id.listingTitle));
        assertEquals("300", text(page, R.id.listingPrice));
        // A buyer gets the buyer controls, not the seller's.
        assertEquals(View.VISIBLE, page.findViewById(R.id.buyerLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sellerLayout).getVisibility());
    }

    @Test
    public void sellerAcceptsOneOfferAndDeclinesAnother() throws Exception {
        as("buyer-a");
        offer(250);
        as("buyer-b");
        offer(200);
        as("seller");
        Activity_SingleListing page = page();
        // Two offers from two buyers; the row at index 0 must be the 250 one before it is
        // accepted.
        View first = row(page, R.id.offerList, 0, 2);
        assertEquals("250", text(first, R.id.offerPrice));
        first.findViewById(R.id.btnAccept).performClick();
        assertEquals("ACCEPTED", text(first, R.id.btnAccept));
        row(page, R.id.offerList, 1, 2).findViewById(R.id.btnDecline).performClick();
        // Used only to wait until the declined offer's row leaves the list.
        row(page, R.id.offerList, 0, 1);
        // The server is polled until one offer is left; that one must be the accepted offer.
        StandIns.await(() -> api().listing().getOffersForListing(listing.getId()).execute().getItems().size() == 1);
        assertTrue(api().listing().getOffersForListing(listing.getId()).execute().getItems().get(0).getIsAccepted());
    }

    @Test
    public void sellerUpdatesThePrice() throws Exception {
        as("seller");
        Activity_SingleListing page = page();
        // click() also runs what the click posted, so the price dialog is showing when read.
        click(page, R.id.btnPriceUpdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog_PriceUpdate);
        ((EditText) dialog.findViewById(R.id.priceBox)).setText("260");
        dialog.findViewById(R.id.btnUpdate).performClick();
        // The dialog closing marks the update's end; only then are the toast, page price and
        // server price checked.
        StandIns.await(() -> !dialog.isShowing());
        assertEquals("Price updated successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("260", text(page, R.id.listingPrice));
        // getPrice is compared as a double with no tolerance, so 260 must come back exactly.
        assertEquals(260.0, api().listing().getById().setId(listing.getId()).execute().getPrice(), 0);
    }

    @Test
    public void anEmptyPriceAsksForOne() throws Exception {
        as("seller");
        Activity_SingleListing page = page();
        click(page, R.id.btnPriceUpdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.priceBox)).setText("");
        dialog.findViewById(R.id.btnUpdate).performClick();
        assertEquals(page.getString(R.string.price_not_found), ShadowToast.getTextOfLatestToast());
        // An empty price only raises the toast; the dialog stays open for another try.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void buyerMakesAnOfferAndTheItemIsSaved() throws Exception {
        as("buyer");
        Activity_SingleListing page = page();
        // Waits for the sent-offer tag to show before any offer exists; with offers present it is
        // hidden, as another test checks.
        StandIns.await(() -> page.findViewById(R.id.sentOfferTag).getVisibility() == View.VISIBLE);
        click(page, R.id.btnMakeOffer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("300", ((TextView) dialog.findViewById(R.id.priceText)).getText().toString());
        dialog.findViewById(R.id.btnUpdate).performClick();
        // Submitting with an empty box only prompts for a price; the dialog stays usable for the
        // 280 entered next.
        assertEquals("Enter your offer price", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.priceBox)).setText("280");
        dialog.findViewById(R.id.btnUpdate).performClick();
        StandIns.await(() -> !dialog.isShowing());
        assertEquals("Offer sent successfully!", ShadowToast.getTextOfLatestToast());
        // Polled until the buyer's saved list is non-null; its first entry must then be this
        // listing.
        StandIns.await(() -> api().user().getSavedListings().execute().getItems() != null);
        assertEquals(listing.getId(), api().user().getSavedListings().execute().getItems().get(0).getId());
        as("seller");
        assertEquals(280.0, api().listing().getOffersForListing(listing.getId()).execute().getItems().get(0).getPrice(), 0);
    }

    @Test
    public void buyerSeesSentOffersAndBuysOnceAccepted() throws Exception {
        // One buyer makes two offers: a 150 the seller declines, then a 270 the seller accepts.
        as("buyer");
        Offer low = offer(150);
        as("seller");
        answer(low, "decline");
        as("buyer");
        Offer second = offer(270);
        as("seller");
        answer(second, "accept");
        as("buyer");
        Activity_SingleListing page = page();
        // Both sent offers are listed, the declined one first.
        View declined = row(page, R.id.sentOfferList, 0, 2);
        assertEquals(View.GONE, page.findViewById(R.id.sentOfferTag).getVisibility());
        assertEquals("Declined", text(declined, R.id.offerStatus));
        assertEquals("SEND OFFER", text(declined, R.id.actionButton));
        View accepted = row(page, R.id.sentOfferList, 1, 2);
        assertEquals("Accepted", text(accepted, R.id.offerStatus));
        accepted.findViewById(R.id.actionButton).performClick();
        Activity_order order = StandIns.follow(page);
        assertEquals("Brass lamp", text(order, R.id.itemName));
    }

    @Test
    public void mapAndFullImageOpen() throws Exception {
        as("buyer");
        Activity_SingleListing page = page();
        click(page, R.id.mapButton);
        Dialog map = ShadowDialog.getLatestDialog();
        // The map opens as a Dialog_MapPopOut whose map fragment is attached to the page's
        // fragment manager.
        assertTrue(map instanceof Dialog_MapPopOut && map.isShowing());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.map_popout00) != null);
        click(page, R.id.listingImage);
        Activity_ImagePopout image = StandIns.follow(page);
        assertEquals("Brass lamp", image.getIntent().getStringExtra("title"));
    }

    @Test
    public void sellerTakesTheListingDown() throws Exception {
        as("seller");
        Activity_SingleListing page = page();
        click(page, R.id.btnTakeDown);
        // Taking down toasts and finishes the page at once; the server's active flag is then
        // polled until false.
        assertEquals("Listing taken down", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        StandIns.await(() -> !api().listing().getById().setId(listing.getId()).execute().getIsActive());
    }
}
