package com.meldavik.androidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldavik.myswag.model.ApiUserEndpointAuthTokenRequest;
import com.meldavik.myswag.model.ApiUserEndpointAuthTokenResponse;
import com.meldavik.myswag.model.User;
import com.telvino.api.NgageManager;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import standin.api.ApiServer;

/**
 * Starts the stand-in servers (the API and storage in this JVM, Firebase and the chat service
 * under node) and points the app's settings at them; follows the screens that an activity starts.
 * Used by the tests and by the start command (AppStart).
 */
public final class StandIns {

    /** The Firebase stand-in checks the API stand-in's custom tokens with this secret. */
    public static final String FIREBASE_SECRET = "standin-firebase-secret";

    private static ApiServer api;
    private static int firebasePort;
    private static int chatPort;

    /** Starts the API, Firebase and chat stand-ins and points the app at them; returns the API's. */
    public static ApiServer all() throws Exception {
        firebase();
        chat();
        return api();
    }

    public static synchronized ApiServer api() throws Exception {
        if (api == null) {
            api = ApiServer.start(0, FIREBASE_SECRET);
        }
        MySwagService.setOverrideBaseUrl(api.rootUrl());
        GoogleCloudStorageHelper.setServerUrls(api.baseUrl(), api.baseUrl() + "token");
        return api;
    }

    public static synchronized void firebase() throws Exception {
        if (firebasePort == 0) {
            firebasePort = node("stubs/node_modules/firebase-server/bin/firebase-server.js", "-p", "%d", "-a", "127.0.0.1", "-e", "-s", FIREBASE_SECRET);
        }
        if (!com.firebase.client.Firebase.getDefaultConfig().isFrozen()) {
            // unauth() (the drawer's logout) asks a host that is not *.firebaseio.com for its auth server
            com.firebase.client.Firebase.getDefaultConfig().setAuthenticationServer("http://localhost:" + firebasePort + "/");
        }
        MySwagService.setFirebaseUrl("http://localhost:" + firebasePort + "/");
    }

    public static synchronized String chat() throws Exception {
        if (chatPort == 0) {
            chatPort = node("stubs/chat-server.js", "%d");
        }
        NgageManager.setServerUrl("http://127.0.0.1:" + chatPort);
        return "http://127.0.0.1:" + chatPort;
    }

    /**
     * Logs a user in through the API stand-in as Activity_BeforeLogin does after its token
     * exchange, and saves the session; any earlier session in this process is dropped.
     */
    public static User login(Context context, String facebookToken) throws Exception {
        MySwagService.initApp(context);
        MySwagService.setAuthToken("");
        ApiUserEndpointAuthTokenResponse response = MySwagService.getApiInstance().user()
                .authTokenFb(new ApiUserEndpointAuthTokenRequest().setToken(facebookToken)).execute();
        MySwagService.setAuthToken(response.getToken().getToken());
        MySwagService.setUser(response.getUserObj());
        MySwagService.getUserLocations().clear();
        if (response.getUserLocations() != null) {
            MySwagService.getUserLocations().addAll(response.getUserLocations());
        }
        if (firebasePort != 0) {
            MySwagService.setFirebaseToken(response.getFirebaseToken());
        }
        MySwagService.setCoins(response.getCoins());
        MySwagService.saveSession(context);
        return response.getUserObj();
    }

    /** Starts a node server on a free port (given where "%d" stands) and waits until it listens. */
    private static int node(String script, String... args) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String[] command = new String[args.length + 2];
        command[0] = "node";
        command[1] = script;
        for (int i = 0; i < args.length; i++) {
            command[i + 2] = String.format(args[i], port);
        }
        final Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final int listening = port;
        await(() -> {
            try (Socket ignored = new Socket("127.0.0.1", listening)) {
                return true;
            } catch (java.io.IOException notYet) {
                return false;
            }
        });
        return port;
    }

    /** Opens the screen that {@code from} started last, as Android would, and says which it is. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        System.out.println("screen: " + screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the TextView {@code id} under {@code root}. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Clicks a view of the screen and runs what the click posted. */
    public static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        await(() -> true);
    }

    /** Taps a row of Home's drawer list (the drawer open) as a finger would. */
    public static void tapDrawerRow(Activity_Home home, int position) {
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.RecyclerView);
        drawer.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = drawer.findViewHolderForAdapterPosition(position).itemView;
        touch(drawer, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Touches the centre of a view through its window, as a finger would, and runs the click. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View receiver, float x, float y) {
        long t = SystemClock.uptimeMillis();
        receiver.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        receiver.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Runs the main looper until the check gives a value (not null, not false), for up to 15 s;
     * a check that throws (what it reads is not there yet) is tried again.
     */
    public static <T> T await(Callable<T> check) throws Exception {
        Exception last = null;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T value = check.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
            } catch (Exception notYet) {
                last = notYet;
            }
        }
        throw new AssertionError("timed out", last);
    }
}
