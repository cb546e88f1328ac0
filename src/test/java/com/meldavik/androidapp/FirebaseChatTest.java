/*
 * Drives the chat screens under Robolectric against the API and Firebase servers reached through
 * StandIns, checking both what the activities show and what Firebase stores, read over its REST
 * interface. setUp initialises MySwagService and records the Firebase root url, which server() and
 * secondConnection() build on. listingWithOffer switches the logged-in user several times, so
 * whoever logged in last is the user every following API call and activity acts as. Conversation
 * keys come from cid(), which puts the smaller user id first, so seller and buyer compute the same
 * key.
 */
package com.meldavik.androidapp;

import static com.meldavik.androidapp.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.firebase.client.AuthData;
import com.meldavik.androidapp.Chat.ConversationActivity;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;
import com.meldavik.myswag.model.ApiListingEndpointListingOfferRequest;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.User;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseChatTest {

    private Context context;
    private ApiServer api;
    private String firebaseUrl;
    private User seller, buyer;
    private Listing listing;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        api = StandIns.api();
        StandIns.firebase();
        MySwagService.initApp(context);
        // The trailing slash lets server() append relative paths such as
        // conversations/<cid>/messages directly.
        firebaseUrl = MySwagService.getFirebaseRef().toString() + "/";
    }

    /** A seller's listing with the buyer's offer on it; the seller is logged in. */
    private void listingWithOffer(String name) throws Exception {
        // Both users log in before the listing exists, so both ids are known. The seller logs in
        // last, so putFeed creates the listing under the seller.
        buyer = StandIns.login(context, name + "-buyer");
        seller = StandIns.login(context, name + "-seller");
        listing = MySwagService.getApiInstance().listing().putFeed(new ApiListingEndpointAddListingRequestMessage()
                .setTitle("Red bike").setDescription("#bike").setPrice(1200L).setGeoLocation("22.5,88.3")).execute().getItemListing();
        // The offer has to come from the buyer, so the session switches for makeOffer and then
        // goes back to the seller, whom every caller expects to be logged in.
        StandIns.login(context, name + "-buyer");
        MySwagService.getApiInstance().listing().makeOffer(new ApiListingEndpointListingOfferRequest().setId(listing.getId()).setPrice(1000L)).execute();
        StandIns.login(context, name + "-seller");
    }

    /** A second connection to the Firebase stand-in: what the first one wrote reaches it only through the server. */
    private void secondConnection() {
        // Only the host text changes. The port and path stay the same, and firebaseUrl itself
        // keeps localhost, so server() still reads the same data.
        MySwagService.setFirebaseUrl(firebaseUrl.replace("localhost", "127.0.0.1"));
    }

    private String cid() {
        // Example: seller id 7 and buyer id 3 give "3_7", and the same string results whichever
        // role holds the smaller id.
        return seller.getId() < buyer.getId() ? seller.getId() + "_" + buyer.getId() : buyer.getId() + "_" + seller.getId();
    }

    private ConversationActivity chatFromOffer() {
        // These are the extras an offer row passes: the target user as JSON plus the listing
        // context carried by the first message. The price extra is the listing price, 1200, not
        // the offer of 1000.
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra("target_user_json", Utils.EndpointsModelToJson(buyer))
                .putExtra("msgContextTitle", listing.getTitle()).putExtra("msgContextPrice", "1200")
                .putExtra("msgContextImgUrl", listing.getImageUrl()).putExtra("msgContextListingID", listing.getId().toString());
        // setup() runs create, start and resume, so the views are ready for send() straight away.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.messageInput)).setText(text);
        chat.findViewById(R.id.sendButton).performClick();
    }

    /** Row i of the conversation as the user sees it: "author: message (time)". */
    private static String row(ConversationActivity chat, int i) {
        ListView list = (ListView) chat.findViewById(R.id.messageList);
        // getView with a null convertView inflates a fresh row from the adapter, so the row can be
        // read even if the list has not laid it out.
        View v = list.getAdapter().getView(i, null, list);
        return text(v, R.id.author) + ": " + text(v, R.id.message) + " (" + text(v, R.id.timeElapsedBox) + ")";
    }

    /** What the Firebase stand-in holds at path, read through its REST API. */
    private JSONObject server(String path) throws Exception {
        try (InputStream in = new URL(firebaseUrl + path + ".json").openStream()) {
            // The \A delimiter makes next() return the whole stream as one token. Firebase answers
            // "null" for a path with no data, and that becomes a Java null here, which the waiting
            // conditions treat as not there yet.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return "null".equals(body) ? null : new JSONObject(body);
        }
    }

    @Test
    public void restoredSessionIsAuthenticatedWithFirebase() throws Exception {
        User user = StandIns.login(context, "chat-restore");
        MySwagService.setAuthToken("");
        secondConnection();
        // tryRestoreSession must report success. The condition below then requires the Firebase
        // reference at the new url to be authenticated with a uid equal to the user's id as a
        // string.
        assertTrue(MySwagService.tryRestoreSession(context));
        StandIns.await(() -> {
            AuthData auth = MySwagService.getFirebaseRef().getAuth();
            return auth != null && auth.getUid().equals(user.getId().toString());
        });
    }

    @Test
    public void sellerMessagesBuyerFromOfferRow() throws Exception {
        listingWithOffer("chat-offer");
        Activity_SingleListing screen = Robolectric.buildActivity(Activity_SingleListing.class,
                new Intent(context, Activity_SingleListing.class).putExtra("listing_id", listing.getId().toString())).setup().get();
        ListView offers = (ListView) screen.findViewById(R.id.offerList);
        // The offers load asynchronously, and exactly one row, the buyer's, is expected.
        StandIns.await(() -> offers.getAdapter().getCount() == 1);
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.btnmessage).performClick();
        // The row's message button starts the conversation, and follow returns that activity.
        ConversationActivity chat = StandIns.follow(screen);
        assertEquals(buyer.getName(), text(chat, R.id.conversationTitle));

        send(chat, "Yours for 1000, when can you come?");
        JSONObject messages = StandIns.await(() -> server("conversations/" + cid() + "/messages"));
        // Only one message has been sent, so the first key under messages is that message. Its
        // push key is not known in advance.
        JSONObject sent = messages.getJSONObject(messages.keys().next());
        assertEquals("Yours for 1000, when can you come?", sent.getString("message"));
        assertEquals(seller.getName(), sent.getString("author"));
        assertEquals(listing.getId().toString(), sent.getString("msgContextListingID"));
        // Sending also writes a conversation entry under the buyer's user path, named after the
        // seller.
        assertEquals(seller.getName(), StandIns.await(() -> server("users/" + buyer.getId() + "/conversations/" + cid())).getString("name"));
    }

    @Test
    public void bothSidesSeeEachOthersMessagesInOrderWithTheListingContext() throws Exception {
        listingWithOffer("chat-live");
        ConversationActivity sellerChat = chatFromOffer();
        send(sellerChat, "Hi, the bike is yours");
        // The buyer's activity is built after the url changes, so it has to get the seller's
        // message from the server.
        secondConnection();
        StandIns.login(context, "chat-live-buyer");
        ConversationActivity buyerChat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(context, ConversationActivity.class).putExtra("conversation_id", cid())).setup().get();
        StandIns.await(() -> ((ListView) buyerChat.findViewById(R.id.messageList)).getAdapter().getCount() == 1);
        send(buyerChat, "Great, coming at six");
        // The seller's list reaching two rows shows that the buyer's message travelled back across
        // the connections.
        StandIns.await(() -> ((ListView) sellerChat.findViewById(R.id.messageList)).getAdapter().getCount() == 2);

        for (ConversationActivity chat : new ConversationActivity[]{sellerChat, buyerChat}) {
            // Both rows read "0 min. ago" because the checks run within a minute of sending, and
            // both sides list the rows in sending order.
            assertEquals(seller.getName() + ": Hi, the bike is yours (0 min. ago)", row(chat, 0));
            assertEquals(buyer.getName() + ": Great, coming at six (0 min. ago)", row(chat, 1));
        }
        assertEquals(seller.getName(), text(buyerChat, R.id.conversationTitle));
        ListView list = (ListView) buyerChat.findViewById(R.id.messageList);
        // The listing context bar sits on row 0, the message sent with the msgContext extras.
        View bar = list.getAdapter().getView(0, null, list).findViewById(R.id.chat_context_container);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Red bike", text(bar, R.id.chat_context_title));
        bar.performClick();
        Activity_SingleListing opened = StandIns.follow(buyerChat);
        // opened is the Activity_SingleListing started by the bar click. Its title appears only
        // after the listing has loaded.
        StandIns.await(() -> "Red bike".equals(text(opened.getWindow().getDecorView(), R.id.listingTitle)));
    }

    @Test
    public void conversationShowsAsCircleInBothFeedHeaders() throws Exception {
        listingWithOffer("chat-circle");
        send(chatFromOffer(), "Still want it?");
        // The check waits for the buyer's conversation entry on the server before any home screen
        // is built.
        StandIns.await(() -> server("users/" + buyer.getId() + "/conversations/" + cid()));
        // The seller is still logged in here, so the single circle must show the buyer.
        checkCircle(buyer);
        secondConnection();
        StandIns.login(context, "chat-circle-buyer");
        checkCircle(seller);
    }

    private void checkCircle(User other) throws Exception {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        HorizontalListView circles = StandIns.await(() -> {
            HorizontalListView v = (HorizontalListView) home.findViewById(R.id.chatlistview);
            // The lambda returns null until the header list is visible with exactly one child, so
            // the value await hands back is that ready view.
            return v != null && v.getVisibility() == View.VISIBLE && v.getChildCount() == 1 ? v : null;
        });
        View circle = circles.getChildAt(0);
        assertEquals(other.getName(), text(circle, R.id.circleName));
        // A down and an up at the same point, 50 ms apart, form a tap that goes through the
        // circle's touch handling rather than performClick.
        long t = SystemClock.uptimeMillis();
        circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ConversationActivity chat = StandIns.follow(home);
        // The circle opens the conversation by id, which must equal the key both users compute
        // with cid().
        assertEquals(cid(), chat.getIntent().getStringExtra("conversation_id"));
        StandIns.await(() -> ((ListView) chat.findViewById(R.id.messageList)).getAdapter().getCount() == 1);
    }

    @Test
    public void eachNewMessageAsksTheApiToNotifyTheOtherUserAndABlankOneSendsNothing() throws Exception {
        listingWithOffer("chat-notify");
        ConversationActivity chat = chatFromOffer();
        // A whitespace-only send must write nothing, which the final length check of 1 proves.
        send(chat, "   ");
        send(chat, "Price is firm");
        JSONObject messages = StandIns.await(() -> server("conversations/" + cid() + "/messages"));
        // api.notifications lists what the app asked the API server to notify the buyer about. One
        // message sent means exactly one entry.
        StandIns.await(() -> api.notifications(buyer.getId()).size() == 1);
        assertEquals(cid(), api.notifications(buyer.getId()).get(0).getConversationId());
        // The notification names the Firebase key of the message that was actually written.
        assertEquals(messages.keys().next(), api.notifications(buyer.getId()).get(0).getMessageId());
        assertEquals(1, messages.length());
    }
}
