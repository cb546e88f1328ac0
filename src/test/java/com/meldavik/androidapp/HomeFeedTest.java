/*
 * Exercises the home feed, the offer list on the home screen, search and the saved-items screen
 * under Robolectric against servers started through StandIns. setUp logs in a new seller, posts
 * twelve listings sharing a per-run word, and then logs in a new buyer, so every test begins as
 * that buyer. Tests open an activity, drive it with touches, scrolls and clicks while idling the
 * main looper, then check adapters, views and what the API returns. The static run counter keeps
 * each test's users and titles apart from those of earlier tests.
 */
package com.meldavik.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavik.androidapp.Card.model.FeedCardModel;
import com.meldavik.androidapp.Card.view.RecyclerViewAdapter;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest;
import com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.Offer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * It is static, so it survives JUnit building a new instance per test. It numbers the runs, so
     * names such as home-seller-3 and Item 3-12 never repeat.
     */
    private static int run;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listing ids in posting order: ids.get(0) is Item run-1 and ids.get(11) is Item run-12.
     */
    private final List<Long> ids = new ArrayList<>();
    /**
     * Kept so a test can act as the seller briefly and then restore the buyer's token.
     */
    private String sellerToken;
    private ActivityController<Activity_Home> controller;
    private Activity_Home home;
    private RecyclerView list;
    private RecyclerViewAdapter feed;

    @Before
    public void setUp() throws Exception {
        StandIns.all();
        run++;
        loginWithAddress("home-seller-" + run);
        sellerToken = MySwagService.getAuthToken();
        // Twelve listings, two more than the first search page of ten. Prices run from 101 to 112,
        // and only the twelfth gets #staffpick.
        for (int i = 1; i <= 12; i++) {
            // "homebatch" plus run is a word only this run's listings share, so searching for it
            // finds exactly these twelve.
            ids.add(MySwagService.getApiInstance().listing().putFeed(new ApiListingEndpointAddListingRequestMessage()
                    .setTitle(title(i)).setDescription("#lamp homebatch" + run + (i == 12 ? " #staffpick" : ""))
                    .setPrice(100L + i).setPriceCurrency("INR").setGeoLocation("12.97,77.59")).execute().getItemId());
        }
        loginWithAddress("home-buyer-" + run);
    }

    private void loginWithAddress(String token) throws Exception {
        StandIns.login(context, token);
        // The server's answer to addLocation is handed to MySwagService, and saveSession comes
        // after it, so the saved session includes the address.
        MySwagService.addUserLocation(MySwagService.getApiInstance().user().addLocation(
                new ApiUserEndpointAddUserLocationRequest().setGeoAddress("MG Road").setGeoPoint("12.97,77.59")).execute());
        MySwagService.saveSession(context);
    }

    private String title(int i) {
        return "Item " + run + "-" + i;
    }

    private void openHome() throws Exception {
        // setup() creates, starts, resumes and shows the activity, so its views are laid out.
        controller = Robolectric.buildActivity(Activity_Home.class).setup();
        home = controller.get();
        list = (RecyclerView) home.findViewById(R.id.recyclerView);
        feed = (RecyclerViewAdapter) list.getAdapter();
        // The feed counts as ready once Item run-12, the last listing posted, is among the cards.
        StandIns.await(() -> titles(feed).contains(title(12)));
    }

    private static List<String> titles(RecyclerViewAdapter adapter) {
        List<String> titles = new ArrayList<>();
        // getDataItemCount counts only cards, while getItemCount also counts the other rows, so
        // titles() indexes cards from 0.
        for (int i = 0; i < adapter.getDataItemCount(); i++) {
            titles.add(adapter.getCardModel(i).getListing().getTitle());
        }
        return titles;
    }

    private View card(String title) {
        // Adapter positions are card indexes plus 2. If Item run-11 is card 1, its holder is at
        // position 3.
        int position = titles(feed).indexOf(title) + 2;
        list.scrollToPosition(position);
        // Idling the main looper runs the layout the scroll posted, so the view holder exists when
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        drag(view, fromX, fromY, toX, toY);
        // Two seconds of idle time let the posted work and animations started by the gesture
        // finish before the test checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger's drag, with nothing run after it. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Ten MOVE events 50 ms apart each cover a tenth of the way. For x from 2 to 402, step 3
        // lands at 122. UP comes at 600 ms, 100 ms after the last move.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Pulls the feed down. Robolectric does not draw, so the spinner's onAnimationEnd, which starts the refresh, is called here. */
    private void pull() throws Exception {
        ViewGroup refresh = (ViewGroup) home.findViewById(R.id.swipeRefreshLayout);
        // A vertical drag from y 10 to y 600 near the top of the refresh layout.
        touch(refresh, 100, 10, 100, 600);
        // The spinner is taken to be the refresh layout's last child.
        View spinner = refresh.getChildAt(refresh.getChildCount() - 1);
        java.lang.reflect.Method end = spinner.getClass().getMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    @Test
    public void feedShowsTheCacheFirstThenPagesByCursorAndIsStoredOnStop() throws Exception {
        openHome();
        // The first card and a middle one are both present before any scrolling.
        assertTrue(titles(feed).containsAll(List.of(title(12), title(3))));
        // Scrolling to the last row, past the cards, makes the feed fetch the next page, which
        // brings Item run-1.
        list.scrollToPosition(feed.getItemCount() - 1);
        StandIns.await(() -> titles(feed).contains(title(1)));
        List<String> shown = titles(feed);
        // Stopping the activity is what stores the feed. The next activity is only created, never
        // started, so the list it shows right after create has to come from what was stored.
        controller.pause().stop();

        Activity_Home again = Robolectric.buildActivity(Activity_Home.class).create().get();
        RecyclerView cached = (RecyclerView) again.findViewById(R.id.recyclerView);
        assertEquals(shown, titles((RecyclerViewAdapter) cached.getAdapter()));
    }

    @Test
    public void aCardBuiltAsSeenStaysSeen() {
        // A card model built with its first flag set to true must report itself as seen.
        assertTrue(new FeedCardModel("key", new Listing().setId(1L), true, false).getIsSeen());
    }

    /** Scrolls to the footer until no more cards come; returns the footer. */
    private View scrollToTheEnd() throws Exception {
        // shown starts at -1, so the first round always runs. Each round scrolls to the top and
        // then to the last row to draw another page, and the loop ends when a round adds no cards.
        for (int shown = -1; shown < feed.getDataItemCount(); ) {
            shown = feed.getDataItemCount();
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            list.scrollToPosition(feed.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // the footer is gone from the screen once a page has pushed it down
            StandIns.await(() -> home.findViewById(R.id.loadingprogress) == null
                    || home.findViewById(R.id.loadingprogress).getVisibility() == View.GONE);
        }
        // The last adapter position is the footer row, below every card.
        return list.findViewHolderForAdapterPosition(feed.getItemCount() - 1).itemView;
    }

    @Test
    public void afterTheLastPageTheFeedAsksForNoMore() throws Exception {
        openHome();
        scrollToTheEnd();
        // Nothing listens on loopback port 1, so every later page request fails. The second scroll
        // checks that such a failure after the last page leaves the end message in place.
        MySwagService.setOverrideBaseUrl("http://127.0.0.1:1/_ah/api/"); // the connection is lost
        scrollToTheEnd();
        StandIns.api();
        assertEquals(home.getString(R.string.feed_noMoreItems), status(home));
    }

    @Test
    public void pullToRefreshShowsAListingAddedMeanwhile() throws Exception {
        openHome();
        String token = MySwagService.getAuthToken();
        // The new listing is posted as the seller, and the buyer's token comes back before the
        // pull, so the refreshed feed is the buyer's.
        MySwagService.setAuthToken(sellerToken);
        MySwagService.getApiInstance().listing().putFeed(new ApiListingEndpointAddListingRequestMessage()
                .setTitle("Fresh lamp " + run).setPrice(90L).setPriceCurrency("INR").setGeoLocation("12.97,77.59")).execute();
        MySwagService.setAuthToken(token);
        pull();
        // Card 0 being the fresh listing shows the refresh put it ahead of Item run-12.
        StandIns.await(() -> titles(feed).get(0).equals("Fresh lamp " + run));
    }

    @Test
    public void popularTagFromTheServerOpensItsSearch() throws Exception {
        openHome();
        ViewGroup tags = (ViewGroup) home.findViewById(R.id.tagFill);
        // The lambda returns the #lamp tag once the server's popular tags have filled tagFill, and
        // null until then.
        TextView lamp = StandIns.await(() -> {
            for (int i = 0; i < tags.getChildCount(); i++) {
                if (((TextView) tags.getChildAt(i)).getText().toString().equals("#lamp")) return (TextView) tags.getChildAt(i);
            }
            return null;
        });
        lamp.performClick();
        Activity_Search search = StandIns.follow(home);
        assertEquals("#lamp", search.getIntent().getStringExtra("query"));
        // The #lamp search matches listings by their description tag, so Item run-12 must appear.
        StandIns.await(() -> titles(results(search, R.id.recyclerSearchView)).contains(title(12)));
    }

    @Test
    public void swipedCardIsMarkedSeenAndDoesNotComeBack() throws Exception {
        openHome();
        // 20 px below the card's top edge, so the swipe runs inside the card.
        int y = card(title(11)).getTop() + 20;
        // A drag across the whole list width, starting at x 2, swipes the card to the right.
        touch(list, 2, y, list.getWidth() - 1, y);
        StandIns.await(() -> !titles(feed).contains(title(11)));
        assertEquals("Thanks for feedback. You won't see this product again.", ShadowToast.getTextOfLatestToast());
        // Waiting for Item run-2 shows the refreshed list has loaded before the dismissed card's
        // absence is checked.
        pull();
        StandIns.await(() -> titles(feed).contains(title(2)));
        assertFalse(titles(feed).contains(title(11)));
    }

    @Test
    public void swipingTheFooterRemovesNoCard() throws Exception {
        openHome();
        View footer = scrollToTheEnd();
        int shown = feed.getDataItemCount();
        // The swipe runs across the footer's vertical middle, and the card count must stay the
        // same.
        int y = footer.getTop() + footer.getHeight() / 2;
        touch(list, 2, y, list.getWidth() - 1, y);
        assertEquals(shown, feed.getDataItemCount());
    }

    @Test
    public void staffPickBadgeOpensTheStaffpickSearch() throws Exception {
        openHome();
        View badge = card(title(12)).findViewById(R.id.staffpick);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // touch sends DOWN, ten MOVEs at the same point and UP, so the badge's own touch handling
        // is exercised rather than performClick.
        touch(badge, 5, 5, 5, 5);
        Activity_Search search = StandIns.follow(home);
        assertEquals("#staffpick", search.getIntent().getStringExtra("query"));
    }

    @Test
    public void goTopButtonScrollsBackToTheTop() throws Exception {
        openHome();
        // 3000 px moves the first visible position past 0. Three seconds of idle let the scroll
        // settle.
        list.scrollBy(0, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        home.getSupportActionBar().getCustomView().findViewById(R.id.go_top_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, layout.findFirstVisibleItemPosition());
        // After going back to the top, the action bar must be showing.
        assertTrue(home.getSupportActionBar().isShowing());
    }

    @Test
    public void offersReceivedAreAcceptedAndDeclinedBySwipes() throws Exception {
        // Still logged in as the buyer from setUp: offers of 51 on Item run-1 and 52 on Item
        // run-2. The seller logs in next to receive them.
        for (int i = 1; i <= 2; i++) {
            MySwagService.getApiInstance().listing().makeOffer(new ApiListingEndpointListingOfferRequest()
                    .setId(ids.get(i - 1)).setPrice(50L + i)).execute();
        }
        StandIns.login(context, "home-seller-" + run);
        controller = Robolectric.buildActivity(Activity_Home.class).setup();
        home = controller.get();
        ListView offers = (ListView) home.findViewById(R.id.importantList);
        // Counting children rather than adapter rows waits until both rows are laid out and can be
        // touched.
        StandIns.await(() -> offers.getChildCount() == 2);
        // _270sdp sets the swipe length. Accept drags right from x 0 to distance - 5, and decline
        // drags left from distance to 5.
        float distance = home.getResources().getDimension(R.dimen._270sdp);
        // newest offer first: row 0 is the offer on listing 2
        touch(offers.getChildAt(0).findViewById(R.id.toacceptlayout), 0, 5, distance - 5, 5);
        // The accepted row leaves the adapter, so the remaining offer, on Item run-1, becomes
        // child 0.
        StandIns.await(() -> offers.getAdapter().getCount() == 1);
        touch(offers.getChildAt(0).findViewById(R.id.toDeclinelayout), distance, 5, 5, 5);
        StandIns.await(() -> offers.getAdapter().getCount() == 0);
        // ids.get(1) is Item run-2, whose offer was accepted. The declined offer on ids.get(0) is
        // gone, so its items come back null.
        Offer accepted = StandIns.await(() -> MySwagService.getApiInstance().listing().getOffersForListing(ids.get(1)).execute().getItems().get(0));
        assertTrue(accepted.getIsAccepted());
        StandIns.await(() -> MySwagService.getApiInstance().listing().getOffersForListing(ids.get(0)).execute().getItems() == null);
    }

    @Test
    public void offersSwipedOneRightAfterTheOtherAreEachAnswered() throws Exception {
        for (int i = 1; i <= 2; i++) {
            MySwagService.getApiInstance().listing().makeOffer(new ApiListingEndpointListingOfferRequest()
                    .setId(ids.get(i - 1)).setPrice(50L + i)).execute();
        }
        StandIns.login(context, "home-seller-" + run);
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        ListView offers = (ListView) home.findViewById(R.id.importantList);
        StandIns.await(() -> offers.getChildCount() == 2);
        float distance = home.getResources().getDimension(R.dimen._270sdp);
        // the second row is swiped while the first still collapses
        drag(offers.getChildAt(0).findViewById(R.id.toacceptlayout), 0, 5, distance - 5, 5);
        drag(offers.getChildAt(1).findViewById(R.id.toDeclinelayout), distance, 5, 5, 5);
        StandIns.await(() -> offers.getAdapter().getCount() == 0);
        Offer accepted = StandIns.await(() -> MySwagService.getApiInstance().listing().getOffersForListing(ids.get(1)).execute().getItems().get(0));
        assertTrue(accepted.getIsAccepted());
        StandIns.await(() -> MySwagService.getApiInstance().listing().getOffersForListing(ids.get(0)).execute().getItems() == null);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // A depth-first search, root included, that returns the first view of the type, or null if
        // there is none.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The list footer's message, once a frame has laid it out. */
    private static String status(android.app.Activity screen) {
        // Half a second of idle lets the footer be bound. A missing footer reads as an empty
        // string, so the waiting equality checks just fail until it appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView status = (TextView) screen.findViewById(R.id.feed_status_text);
        return status == null ? "" : status.getText().toString();
    }

    private static RecyclerViewAdapter results(android.app.Activity screen, int list) {
        return (RecyclerViewAdapter) ((RecyclerView) screen.findViewById(list)).getAdapter();
    }

    @Test
    public void searchFromHomePagesItsResultsByCursor() throws Exception {
        openHome();
        home.getSupportActionBar().getCustomView().findViewById(R.id.srcbutton).performClick();
        Activity_Search search = StandIns.follow(home);
        assertEquals(View.VISIBLE, search.findViewById(R.id.list).getVisibility());
        // Passing true submits the query, as pressing the search key would.
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("homebatch" + run, true);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerSearchView);
        // Ten is the first page's size, out of twelve matches.
        StandIns.await(() -> results(search, R.id.recyclerSearchView).getDataItemCount() == 10);
        // Scrolling to position 10 makes the screen request the next page, which brings Item run-1
        // and a total of twelve.
        found.scrollToPosition(10);
        StandIns.await(() -> titles(results(search, R.id.recyclerSearchView)).contains(title(1)));
        assertEquals(12, results(search, R.id.recyclerSearchView).getDataItemCount());
        // Position 13 lies past the twelve cards, at the footer, which then reports the end.
        found.scrollToPosition(13);
        StandIns.await(() -> status(search).equals("No more results"));
    }

    @Test
    public void afterTheLastPageASearchAsksForNoMore() throws Exception {
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("homebatch" + run, true);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recyclerSearchView);
        StandIns.await(() -> results(search, R.id.recyclerSearchView).getDataItemCount() == 10);
        found.scrollToPosition(11);
        StandIns.await(() -> results(search, R.id.recyclerSearchView).getDataItemCount() == 12);
        found.scrollToPosition(13);
        StandIns.await(() -> status(search).equals("No more results"));
        // Two listings are taken down as the seller after the end was reached. Scrolling back up
        // and down again must still end with the same end text.
        String token = MySwagService.getAuthToken();
        MySwagService.setAuthToken(sellerToken);
        for (int i = 0; i < 2; i++) {
            MySwagService.getApiInstance().listing().takedown(new com.meldavik.myswag.model.ApiMyswagIdRequest().setId(ids.get(i))).execute();
        }
        MySwagService.setAuthToken(token);
        found.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        found.scrollToPosition(13);
        // Waiting for the progress view to hide lets any request started by the scroll finish
        // before the footer text is read.
        StandIns.await(() -> search.findViewById(R.id.loadingprogress).getVisibility() == View.GONE);
        assertEquals("No more results", status(search));
    }

    @Test
    public void popularSearchAllShowsEveryListing() throws Exception {
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        ListView popular = (ListView) search.findViewById(R.id.list);
        // The popular list's first entry is the literal "#ALL".
        assertEquals("#ALL", popular.getItemAtPosition(0));
        // performItemClick runs the list's item click handling for row 0 without any touch events.
        shadowOf(popular).performItemClick(0);
        StandIns.await(() -> titles(results(search, R.id.recyclerSearchView)).contains(title(12)));
        // Once a search has run, the popular list is hidden.
        assertEquals(View.GONE, popular.getVisibility());
    }

    @Test
    public void emptySearchSubmitsNothingAndOneWithoutResultsSaysSo() throws Exception {
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        SearchView box = find(search.getWindow().getDecorView(), SearchView.class);
        // Submitting an empty query must leave the popular list visible, so no search ran.
        box.setQuery("", true);
        assertEquals(View.VISIBLE, search.findViewById(R.id.list).getVisibility());
        box.setQuery("nosuchthing" + run, true);
        StandIns.await(() -> status(search).equals("Nothing found. Try another search."));
        // Clearing the text without submitting brings the popular list back after a search that
        // found nothing.
        box.setQuery("", false);
        assertEquals(View.VISIBLE, search.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void closingTheSearchFieldClosesTheScreen() throws Exception {
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        // Collapsing the SearchView to its icon must finish the activity.
        find(search.getWindow().getDecorView(), SearchView.class).setIconified(true);
        assertTrue(search.isFinishing());
    }

    @Test
    public void myListingsShowsTheSavedItems() throws Exception {
        // The buyer saves Item run-1 and then Item run-2, and the screen must list them as run-2,
        // run-1.
        for (int i = 0; i < 2; i++) {
            MySwagService.getApiInstance().user().addSaveListing(new com.meldavik.myswag.model.ApiMyswagIdRequest().setId(ids.get(i))).execute();
        }
        Activity_SavedItem saved = Robolectric.buildActivity(Activity_SavedItem.class).setup().get();
        StandIns.await(() -> titles(results(saved, R.id.recyclerSavedView)).equals(List.of(title(2), title(1))));
        assertEquals("My Listings", saved.getSupportActionBar().getTitle());
    }

    @Test
    public void myListingsWithNothingSavedSaysSo() throws Exception {
        Activity_SavedItem saved = Robolectric.buildActivity(Activity_SavedItem.class).setup().get();
        // A buyer who has saved nothing must see this footer text.
        StandIns.await(() -> status(saved).equals("No listings to show, go make offers now!"));
    }
}
