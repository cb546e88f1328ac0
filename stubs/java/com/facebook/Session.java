// Stand-in for the Facebook SDK 3.x Session. No Facebook login runs here: LoginButton opens the
// session itself with an access token made once for this installation and kept in its
// preferences, so each new installation signs in as a new user and the same one stays that user.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class Session {

    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

    private static Session activeSession;

    private final Context context;
    private String accessToken;

    public Session(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens this session with the installation's access token. */
    public void open() {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.Session", Context.MODE_PRIVATE);
        String token = prefs.getString("access_token", null);
        if (token == null) {
            token = "fb-" + UUID.randomUUID();
            prefs.edit().putString("access_token", token).commit();
        }
        accessToken = token;
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** No Facebook login screen gives a result here; the session is already open or not. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return isOpened();
    }

    /** Closes the session; the installation keeps its token, as a Facebook account keeps its user. */
    public void closeAndClearTokenInformation() {
        accessToken = null;
    }
}
