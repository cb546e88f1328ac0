/*
 * Tests the app's push handling under Robolectric. A push is sent as a RECEIVE broadcast to the
 * app's own package, the IntentServices it starts are run by hand, and the notification that
 * results is read from the shadow NotificationManager. The notification's content intent is then
 * fired to see which activity opens. Each test starts from the user kept in me, who has an address
 * from userWithAnAddress. push() reads the notification at GcmIntentService.NOTIFICATION_ID - 1,
 * so it depends on deliver() having posted through that counter. tap() depends on the content
 * intent leaving a started activity to pick up.
 */
package com.meldavik.androidapp;

import static com.meldavik.androidapp.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.facebook.Session;
import com.meldavik.androidapp.Chat.ConversationActivity;
import com.meldavik.androidapp.PushNotifications.GcmIntentService;
import com.meldavik.androidapp.PushNotifications.PushNotification;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;
import com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest;
import com.meldavik.myswag.model.User;
import com.meldavik.myswag.model.UserDeviceRegistration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * One application context, taken from Robolectric, serves every test; JUnit builds a new
     * instance of the class for each test method.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager is what counts and looks up posted notifications in the
     * assertions below.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private ApiServer api;
    private User me;

    @Before
    public void userWithAnAddress() throws Exception {
        api = StandIns.all();
        // The nanoTime suffix gives each test its own token string, and both logins below use that
        // same token.
        String token = "push-" + System.nanoTime();
        StandIns.login(app, token);
        // The address is added between the two logins, and me comes from the second login, so the
        // User kept is fetched after the location exists.
        MySwagService.getApiInstance().user().addLocation(new ApiUserEndpointAddUserLocationRequest()
                .setGeoAddress("12 Park Street").setGeoPoint("22.55,88.35")).execute();
        me = StandIns.login(app, token);
    }

    @Test
    public void homeRegistersTheDeviceOnce() throws Exception {
        // Marking the tutorial and profile screens as already shown in the MYSWAG preferences lets
        // MAIN_ACTIVITY route straight to Activity_Home, as the next assertion expects.
        app.getSharedPreferences("MYSWAG", 0).edit().putString(MAIN_ACTIVITY.PROPERTY_TUTORIAL_ID, "Shown")
                .putString(MAIN_ACTIVITY.PROPERTY_PROFILESHOWN_ID, "Shown").commit();
        ActivityController<MAIN_ACTIVITY> main = Robolectric.buildActivity(MAIN_ACTIVITY.class).setup();
        assertEquals(Activity_Home.class, StandIns.follow(main.get()).getClass());
        // Registration finishes after setup returns, so the stored id is read through await
        // instead of straight from the preferences.
        String stored = await(() -> app.getSharedPreferences("MYSWAG", 0).getString(PushNotification.PROPERTY_REG_ID, null));
        List<UserDeviceRegistration> sent = api.registrations(me.getId());
        // Exactly one registration reaches the server for this user, and it carries the same id
        // that was stored locally.
        assertEquals(1, sent.size());
        assertEquals(stored, sent.get(0).getAndroidRegId());

        // Pausing and resuming runs the home screen's resume path again, and the sleep and the
        // empty await give any second registration time to arrive. assertSame then checks by
        // reference that the entry at index 0 is still the first registration object.
        StandIns.follow(main.pause().resume().get());
        Thread.sleep(1000);
        await(() -> true);
        assertSame(sent.get(0), api.registrations(me.getId()).get(0));
    }

    @Test
    public void eachKindOfPushPostsAndItsTapOpensItsScreen() throws Exception {
        String listingId = MySwagService.getApiInstance().listing().putFeed(new ApiListingEndpointAddListingRequestMessage()
                .setTitle("Road bike").setPrice(9000L).setGeoLocation("22.55,88.35")).execute().getItemListing().getId().toString();
        // A conversation id has the form "<me>_<other>", so a user id of 5 gives "5_6".
        String conversation = me.getId() + "_" + (me.getId() + 1);

        // The key in each push's meta JSON picks the screen. conversation_id opens
        // ConversationActivity, listing_id opens Activity_SingleListing, order_key and user_id
        // open a WebView whose URL ends in /order/<key> or /user/<id>, and a null meta opens
        // Activity_Home.
        assertEquals(ConversationActivity.class, tap(push("Ann wrote", "{\"conversation_id\":\"" + conversation + "\"}")).getClass());
        assertEquals(conversation, ConversationActivity.CURRENT_CONVERSATION_ID);
        Activity listing = tap(push("Price dropped", "{\"listing_id\":\"" + listingId + "\"}"));
        assertEquals(Activity_SingleListing.class, listing.getClass());
        await(() -> LoginTest.shows(listing.getWindow().getDecorView(), "Road bike"));
        WebView order = (WebView) tap(push("Order shipped", "{\"order_key\":\"Order-7\"}")).findViewById(R.id.webview);
        assertTrue(shadowOf(order).getLastLoadedUrl().endsWith("/order/Order-7"));
        WebView user = (WebView) tap(push("New follower", "{\"user_id\":\"42\"}")).findViewById(R.id.webview);
        assertTrue(shadowOf(user).getLastLoadedUrl().endsWith("/user/42"));
        assertEquals(Activity_Home.class, tap(push("Welcome back", null)).getClass());

        // The count and the counter are recorded before a push that uses a single "message" extra
        // with a JSON body instead of the Message/meta pair.
        int shown = shadowOf(notifications).size(), next = GcmIntentService.NOTIFICATION_ID;
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message",
                "{\"telvino\":1,\"type\":\"text\",\"notification_id\":\"n1\",\"heading\":\"Support\",\"body\":\"Hi\"}"));
        // This push adds one notification but leaves NOTIFICATION_ID unchanged, so it is posted
        // without advancing the counter that push() reads.
        assertEquals(shown + 1, shadowOf(notifications).size());
        assertEquals(next, GcmIntentService.NOTIFICATION_ID);
    }

    @Test
    public void twoConversationPushesOpenTheirOwnConversations() throws Exception {
        String first = me.getId() + "_" + (me.getId() + 1), second = me.getId() + "_" + (me.getId() + 2);
        // The older notification is fired only after the second one posts, which checks that each
        // notification keeps its own conversation_id and not the latest one.
        Notification older = push("Ann wrote", "{\"conversation_id\":\"" + first + "\"}");
        push("Bob wrote", "{\"conversation_id\":\"" + second + "\"}");
        older.contentIntent.send();
        assertEquals(first, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("conversation_id"));
    }

    @Test
    public void pushForTheOpenConversationPostsNone() throws Exception {
        String conversation = me.getId() + "_" + (me.getId() + 1);
        ActivityController<ConversationActivity> open = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_id", conversation)).setup();
        int shown = shadowOf(notifications).size();
        // With ConversationActivity open on this same conversation, a push for it must leave the
        // notification count unchanged.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Message", "Ann wrote")
                .putExtra("meta", "{\"conversation_id\":\"" + conversation + "\"}"));
        assertEquals(shown, shadowOf(notifications).size());
        open.pause();
    }

    @Test
    public void referralCodeFillsTheInviteFieldAndGoesWithTheExchange() throws Exception {
        // The referral code is saved before the session is wiped, because me cannot be reached
        // through the app afterwards.
        String code = me.getReferralCode();
        // Clearing the preferences, setting an empty auth token and removing the Facebook session
        // leave the app logged out, so MAIN_ACTIVITY sends the user to login.
        app.getSharedPreferences(MySwagService.getSharedPrefName(), 0).edit().clear().commit();
        MySwagService.setAuthToken("");
        Session.setActiveSession(null);
        // The referrer extra is URL-encoded; decoded, it reads
        // utm_source=share&utm_content=<code>, so the code travels in utm_content.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dshare%26utm_content%3D" + code));
        await(() -> true);

        // The intent that MAIN_ACTIVITY starts is replayed into Activity_BeforeLogin, so the login
        // screen receives whatever extras the referrer left.
        Intent toLogin = shadowOf(Robolectric.buildActivity(MAIN_ACTIVITY.class).setup().get()).getNextStartedActivity();
        ActivityController<Activity_BeforeLogin> login = Robolectric.buildActivity(Activity_BeforeLogin.class, toLogin).setup();
        assertEquals(code, ((EditText) login.get().findViewById(R.id.inviteCode)).getText().toString());
        login.get().findViewById(R.id.login_button).performClick();
        // Pausing and resuming lets the login flow return to the screen. Once the screen finishes,
        // the current user carries a pending listing credit from the invite.
        login.pause().resume();
        await(login.get()::isFinishing);
        assertEquals(Boolean.TRUE, MySwagService.getCurrentUser().getPendingListingCredit());
    }

    /**
     * push() posts a Message/meta pair and reads the notification just below the counter; if the
     * counter stands at 8 after posting, it reads id 7. It also checks that the title is the app
     * name and the text is the message.
     */
    private Notification push(String text, String meta) throws Exception {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Message", text).putExtra("meta", meta));
        Notification note = shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID - 1);
        assertEquals(app.getString(R.string.app_name), note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return note;
    }

    /** Broadcasts the push to the manifest's receivers and runs the services they start. */
    @SuppressWarnings("unchecked")
    private void deliver(Intent push) throws Exception {
        app.sendBroadcast(push.setPackage(app.getPackageName()));
        // The empty await gives the receivers a turn before the services they started are
        // collected.
        await(() -> true);
        // The loop keeps draining until getNextStartedService returns null, so services started
        // while earlier ones are handled also run.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(started.getComponent().getClassName());
            // create() followed by handleIntent() runs the service's work on the test thread
            // before deliver returns.
            Robolectric.buildIntentService(service, started).create().handleIntent();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity tap(Notification note) throws Exception {
        // Firing the PendingIntent must start an activity. That activity is built from its
        // component class with the same intent, set up, and returned.
        note.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
    }
}
