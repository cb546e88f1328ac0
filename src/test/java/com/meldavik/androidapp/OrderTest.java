/*
 * Tests the order screen and the in-app web pages against the API client that MySwagService
 * returns. Each test logs in with tokens that include a per-test run count, so its seller and
 * buyer users differ from other tests. Each test builds its data through API calls, then opens
 * Activity_order with the listing as JSON or with only its id. The page helper follows a screen to
 * the web view it started and returns its title, URL and Authorization header for comparison.
 */
package com.meldavik.androidapp;

import static com.meldavik.androidapp.StandIns.tapDrawerRow;
import static com.meldavik.androidapp.StandIns.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferActionRequest;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest;
import com.meldavik.myswag.model.ApiMyswagIdRequest;
import com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest;
import com.meldavik.myswag.model.ApiUserEndpointUpdateUserProfileRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.Offer;
import com.meldavik.myswag.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Raised in each setUp. It is static so that it survives JUnit creating a new instance for
     * each test, which gives each test new login tokens.
     */
    private static int run;
    private Context context;

    @Before
    public void setUp() throws Exception {
        StandIns.all();
        context = RuntimeEnvironment.getApplication();
        run++;
    }

    private static Myswag api() {
        return MySwagService.getApiInstance();
    }

    private User login(String who) throws Exception {
        // Builds tokens such as order-seller-1. Switching role switches the token, and within one
        // test the same role always gives the same token.
        return StandIns.login(context, "order-" + who + "-" + run);
    }

    /** The web page that {@code from} opened: its title, url and Authorization header (null when none). */
    private static String[] page(Activity from) throws Exception {
        Activity_WebView web = StandIns.follow(from);
        // A non-null action bar title is taken as the sign that the web screen has set up its
        // page, before the shadow's last URL and headers are read.
        StandIns.await(() -> web.getSupportActionBar().getTitle() != null);
        WebView view = (WebView) web.findViewById(R.id.webview);
        return new String[]{web.getSupportActionBar().getTitle().toString(), shadowOf(view).getLastLoadedUrl(),
                shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization")};
    }

    @Test
    public void buyerOrdersAnAcceptedOffer() throws Exception {
        // Logins alternate because each API call acts as the current user. The seller posts the
        // listing and makes it deliverable. The buyer sets a phone, an address and an offer of
        // 450. The seller accepts the offer. The buyer is logged in last and places the order.
        login("seller");
        Listing listing = api().listing().putFeed(new ApiListingEndpointAddListingRequestMessage().setTitle("Oak chair")
                .setPrice(500L).setPriceCurrency("INR").setPostOLX(false).setIsCoinsAccepted(true)
                .setGeoLocation("22.55,88.35")).execute().getItemListing();
        api().listing().makeDeliverable(new ApiMyswagIdRequest().setId(listing.getId())).execute();
        login("buyer");
        api().user().updateProfile(new ApiUserEndpointUpdateUserProfileRequest().setPhone("9876500002")).execute();
        api().user().addLocation(new ApiUserEndpointAddUserLocationRequest().setGeoAddress("Bandra, Mumbai").setGeoPoint("19.06,72.83")).execute();
        Offer offer = api().listing().makeOffer(new ApiListingEndpointListingOfferRequest().setId(listing.getId()).setPrice(450L)).execute();
        login("seller");
        api().listing().markOfferAcceptReject(new ApiListingEndpointListingOfferActionRequest()
                .setOfferKey(offer.getEntityKey()).setAction("accept")).execute();
        login("buyer");

        // The listing is fetched again so that it is what the buyer now sees. It is passed both as
        // JSON and as an id string.
        listing = api().listing().getById().setId(listing.getId()).execute();
        Intent buyNow = new Intent(context, Activity_order.class)
                .putExtra("listing", Utils.EndpointsModelToJson(listing)).putExtra("listing_id", listing.getId().toString());
        Activity_order order = Robolectric.buildActivity(Activity_order.class, buyNow).setup().get();
        // The price shown is the accepted offer, 450, not the listed 500.
        StandIns.await(() -> "450".equals(text(order, R.id.priceText)));
        assertEquals("9876500002", text(order, R.id.phoneBox));

        // Choosing delivery fills in the buyer's saved address, and the delivery check then
        // rejects that address.
        order.findViewById(R.id.pecflyFullfill_new).performClick();
        assertEquals("Bandra, Mumbai", text(order, R.id.addressEdit));
        StandIns.await(() -> order.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals("Sorry, this item cannot be delivered to this address", text(order, R.id.errorBox));

        // With self pickup chosen, the first submit is refused by a toast until the terms checkbox
        // is ticked.
        order.findViewById(R.id.SelfFullfill_new).performClick();
        ((EditText) order.findViewById(R.id.buyerNote)).setText("I will pick it up on Sunday");
        order.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please accept the terms and conditions.", ShadowToast.getTextOfLatestToast());
        ((CheckBox) order.findViewById(R.id.isterm)).setChecked(true);
        order.findViewById(R.id.btnUpdate).performClick();
        StandIns.await(order::isFinishing);
        assertEquals("Your order has been created succesfully", ShadowToast.getTextOfLatestToast());
        // After success the order screen opens the order details page. Its URL holds a numbered
        // order key with new=true, and its request carries the buyer's bearer token.
        String[] details = page(order);
        assertEquals("Order Details", details[0]);
        assertTrue(details[1], details[1].matches("https://www\\.webapp\\.example/order/Order-\\d+\\?new=true"));
        assertEquals("Bearer " + MySwagService.getAuthToken(), details[2]);
        // This runs as the buyer, the user who logged in last.
        assertEquals(0L, (long) api().user().getWalletBalance().execute().getCoins());
    }

    /** A deliverable listing of a seller's that takes coins; the buyer is then logged in, with no address. */
    private Listing deliverable(String title) throws Exception {
        // The same seller-then-buyer switch at price 800. The listing is fetched again so that it
        // is returned as the buyer sees it.
        login("seller");
        Listing listing = api().listing().putFeed(new ApiListingEndpointAddListingRequestMessage().setTitle(title)
                .setPrice(800L).setPriceCurrency("INR").setPostOLX(false).setIsCoinsAccepted(true)
                .setGeoLocation("22.55,88.35")).execute().getItemListing();
        api().listing().makeDeliverable(new ApiMyswagIdRequest().setId(listing.getId())).execute();
        login("buyer");
        return api().listing().getById().setId(listing.getId()).execute();
    }

    private Activity_order open(Intent buyNow) {
        // setClass points any intent at Activity_order, so callers only need to supply the extras.
        return Robolectric.buildActivity(Activity_order.class, buyNow.setClass(context, Activity_order.class)).setup().get();
    }

    @Test
    public void orderStartedWithOnlyTheListingIdFetchesIt() throws Exception {
        Listing listing = deliverable("Tea set");
        // With only listing_id, the first order screen finishes and starts another Activity_order
        // that carries the fetched listing. follow returns that second screen.
        Activity_order byId = open(new Intent().putExtra("listing_id", listing.getId().toString()));
        StandIns.await(byId::isFinishing);
        Activity_order order = StandIns.follow(byId);
        assertEquals("Tea set", text(order, R.id.itemName));
        assertEquals("800", text(order, R.id.priceText));
    }

    @Test
    public void deliveryWithNoSavedAddressAsksForOne() throws Exception {
        // The buyer from deliverable has no address, so choosing delivery gives the add-address
        // error.
        Activity_order order = open(new Intent().putExtra("listing", Utils.EndpointsModelToJson(deliverable("Bookcase"))));
        order.findViewById(R.id.pecflyFullfill_new).performClick();
        StandIns.await(() -> "Please add a delivery address".equals(text(order, R.id.errorBox)));
    }

    @Test
    public void listingWithNoPriceOpensAndOffersDelivery() throws Exception {
        // The price is cleared on the fetched copy. The price text then shows empty, and delivery
        // still reaches the address check.
        Listing listing = deliverable("Old records").setPrice(null);
        Activity_order order = open(new Intent().putExtra("listing", Utils.EndpointsModelToJson(listing)));
        assertEquals("", text(order, R.id.priceText));
        order.findViewById(R.id.pecflyFullfill_new).performClick();
        StandIns.await(() -> "Please add a delivery address".equals(text(order, R.id.errorBox)));
    }

    @Test
    public void webPagesOpenWithTheirTitles() throws Exception {
        User me = login("reader");
        // Every expected URL is built on the base web URL, and the pages for a signed-in user
        // carry this bearer value.
        String bearer = "Bearer " + MySwagService.getAuthToken(), web = MySwagService.getBaseWebUrl();
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class).setup().get();
        profile.findViewById(R.id.profilename).performClick();
        assertArrayEquals(new String[]{"My Profile", web + "/user/" + me.getId(), bearer}, page(profile));
        ((View) profile.findViewById(R.id.txtCoinsCount).getParent()).performClick();
        assertArrayEquals(new String[]{"My Coins", web + "/mycoins", bearer}, page(profile));
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // The home menu item opens the drawer before a row is tapped. Rows go by adapter position:
        // 3 is My Orders and 7 is Terms.
        shadowOf(home).clickMenuItem(android.R.id.home);
        tapDrawerRow(home, 3);
        assertArrayEquals(new String[]{"My Orders", web + "/myorders", bearer}, page(home));
        shadowOf(home).clickMenuItem(android.R.id.home);
        tapDrawerRow(home, 7);
        // The terms page is the only one here loaded with no Authorization header.
        assertArrayEquals(new String[]{"Terms & Conditions", web + "/terms", null}, page(home));
    }
}
