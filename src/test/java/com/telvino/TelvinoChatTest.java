/*
 * Exercises the chat SDK under Robolectric against the node chat server that StandIns.chat()
 * starts once per JVM, reading the server's recorded state through state(). One test runs a
 * conversation with a second socket.io connection as support: the user's chat starts, shows
 * history and sends a typed message to that connection. Others cover handing the backend user id
 * to a listener, LoginActivity moving on when registration finishes after a pause, a gallery
 * result with no file path, and push handling, which posts a notification, reports it and falls
 * back to the launch activity.
 */
package com.telvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.meldavik.androidapp.MAIN_ACTIVITY;
import com.meldavik.androidapp.StandIns;
import com.telvino.api.NgageManager;
import com.telvino.gcm.GcmBroadcastReceiver;
import com.telvino.gcm.NgageGCMHelper;
import com.telvino.gcm.NgageGCMManager;
import com.telvino.gcm.NgageGcmIntentService;
import com.telvino.gcm.R;
import com.telvino.io.VolleyHelper;
import com.telvino.messaging.ChatActivity;
import com.telvino.messaging.LoginActivity;
import com.telvino.messaging.Message;
import com.telvino.utils.FileUtils;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The chat SDK against the chat stand-in (stubs/chat-server.js), started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public class TelvinoChatTest {

    /**
     * Base URL of the chat server, set before each test and used by state() and the support
     * socket.
     */
    private static String url;

    @Before
    public void startServer() throws Exception {
        url = StandIns.chat();
    }

    @Test
    public void chatRegistersJoinsShowsHistoryAndSendsATypedMessage() throws Exception {
        // The support side: another connection that writes first and receives what the user sends.
        final List<Object> relayed = new CopyOnWriteArrayList<>();
        IO.Options options = new IO.Options();
        // forceNew gives the support side its own connection instead of one shared with the SDK's
        // socket to the same URL.
        options.forceNew = true;
        Socket agent = IO.socket(url, options);
        // Attached before connect so no relayed message is missed; join and add user register this
        // side as Support, the name later shown on its message.
        agent.on("new message", args -> relayed.add(args[0]));
        agent.connect();
        agent.emit("join", new JSONObject().put("userId", "agent"));
        agent.emit("add user", "Support");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NgageManager manager = NgageManager.getInstance(host);
        manager.initManager(host);
        manager.setUserId("Ann");
        manager.startChat();
        // startChat only starts LoginActivity from the host; the test builds it from that intent,
        // then waits for it to start the chat screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Intent chatIntent = StandIns.await(() -> shadowOf(login).getNextStartedActivity());
        String userId = NgageGCMHelper.getUserId(host);
        // The server must have seen a join carrying the user id the SDK stored.
        assertTrue(state().contains("\"userId\":\"" + userId + "\""));

        agent.emit("new message", "Hello from support");
        // The message is recorded before ChatActivity exists, so the row it shows comes from what
        // the chat loads on opening.
        StandIns.await(() -> state().contains("Hello from support"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ListAdapter rows = ((ListView) chat.findViewById(R.id.telvino_messages)).getAdapter();
        StandIns.await(() -> rows.getCount() > 0);
        assertEquals("Support", ((Message) rows.getItem(0)).getUsername());
        assertEquals("Hello from support", ((Message) rows.getItem(0)).getMessage());

        ((EditText) chat.findViewById(R.id.telvino_message_input)).setText("Is it still for sale?");
        chat.findViewById(R.id.telvino_send_button).performClick();
        // The support socket receives the typed text as a JSON object carrying the sender name set
        // on the manager.
        JSONObject got = (JSONObject) StandIns.await(() -> relayed.isEmpty() ? null : relayed.get(0));
        assertEquals("Ann", got.getString("username"));
        assertEquals("Is it still for sale?", got.getString("message"));
        assertTrue(state().contains("{\"c_msg\":\"1\",\"text\":\"Is it still for sale?\""));

        // Both connections are closed and the manager cleared, so the singleton carries no socket
        // into the next test.
        agent.disconnect();
        manager.getSocket().disconnect();
        manager.clear();
    }

    @Test
    public void backendRegistrationHandsTheUserIdToItsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VolleyHelper.getInstance(app);
        final List<String> told = new CopyOnWriteArrayList<>();
        // Calls the private sendRegistrationIdToBackend through reflection, with no location and a
        // registration id, after VolleyHelper is set up for the application.
        Method send = NgageGCMManager.class.getDeclaredMethod("sendRegistrationIdToBackend",
                Context.class, Location.class, NgageGCMManager.GCMMgrListener.class, String.class);
        send.setAccessible(true);
        send.invoke(new NgageGCMManager(), app, null, new NgageGCMManager.GCMMgrListener() {
            @Override
            public void onRegisterToServer(String userId) {
                told.add(userId);
            }
        }, "reg-1");
        // The listener is called asynchronously, so the test waits for its first id and compares
        // it with the one NgageGCMHelper stored.
        String userId = StandIns.await(() -> told.isEmpty() ? null : told.get(0));
        assertEquals(NgageGCMHelper.getUserId(app), userId);
    }

    @Test
    public void loginJoinsWhenRegistrationEndsAfterAPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileUtils.addUserName(app, "Ann");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Pause and resume happen before registration ends; the broadcast sent afterwards must
        // still make the activity start the next screen.
        login.pause().resume();
        NgageGCMHelper.storeUserId(app, "U-pause");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(LoginActivity.INTENT_EVENT_GCMREGISTATION));
        assertNotNull(StandIns.await(() -> shadowOf(login.get()).getNextStartedActivity()));
        NgageManager.getInstance(app).getSocket().disconnect();
        NgageManager.getInstance(app).clear();
    }

    @Test
    public void galleryPickWithoutAFilePathSendsNothing() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("username", "Ann")).setup().get();
        Uri picked = Uri.parse("content://photos.example/7");
        // The cursor answers every column with index 0 and every string with null, so the picked
        // image has no file path.
        shadowOf(chat.getContentResolver()).setCursor(picked, new BaseCursor() { // a row whose file path is null
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return null; }
        });
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodeFile(null) gives null, as on a device
        chat.onActivityResult(9000, Activity.RESULT_OK, new Intent().setData(picked));
        // With no path, no message may be added to the list.
        assertEquals(0, ((ListView) chat.findViewById(R.id.telvino_messages)).getAdapter().getCount());
        NgageManager.getInstance(chat).getSocket().disconnect();
        NgageManager.getInstance(chat).clear();
    }

    @Test
    public void telvinoPushPostsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message",
                "{\"telvino\":1,\"type\":\"text\",\"notification_id\":\"chat_missed\","
                        + "\"heading\":\"Support\",\"body\":\"You have a new reply\"}");
        // The receiver only hands the push to NgageGcmIntentService; building that service from
        // the started intent and calling handleIntent runs its work synchronously here.
        new GcmBroadcastReceiver().onReceive(app, push);
        Robolectric.buildIntentService(NgageGcmIntentService.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();

        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's text is the push body.
        assertEquals("You have a new reply", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // reported to the tracker as received
        StandIns.await(() -> state().contains("\"pn_id\":\"chat_missed\""));
        assertTrue(state().contains("\"pn_stat\":\"1000\""));
    }

    @Test
    public void pushOpensTheLaunchActivityWhenTheConfiguredOneIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the launch metadata at a class that does not exist, so the notification must fall
        // back to MAIN_ACTIVITY.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("gcm_launching_activity", "com.meldavik.androidapp.Gone");
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message",
                "{\"telvino\":1,\"type\":\"text\",\"notification_id\":\"42\","
                        + "\"heading\":\"Sale\",\"body\":\"New listings near you\"}");
        new GcmBroadcastReceiver().onReceive(app, push);
        Robolectric.buildIntentService(NgageGcmIntentService.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(MAIN_ACTIVITY.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Fetches the server's state page and returns it whole, the \A delimiter making the body one
     * token; a failed read throws, which StandIns.await treats as not yet and retries.
     */
    private static String state() throws Exception {
        try (Scanner in = new Scanner(new URL(url + "/state").openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

}
