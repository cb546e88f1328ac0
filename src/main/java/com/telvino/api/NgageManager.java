/*
 * Singleton that connects the host app to the chat and push service. The constructor builds a
 * socket.io client against the chat server, with its address run through serverUrl, and
 * getInstance hands out that one instance. initManager starts the Volley queue, asks for GCM
 * registration and emits the online status. Display choices are saved to the chat_pref
 * preferences. onOpenApplication records a start time that onCloseApplication later reports as a
 * session. clear() drops the instance, so the next getInstance builds a new manager and socket.
 */
package com.telvino.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import com.telvino.gcm.Constants;
import com.telvino.gcm.NgageGCMHelper;
import com.telvino.gcm.R;
import com.telvino.gcm.TrackerManager;
import com.telvino.gcm.dto.GCMItem;
import com.telvino.io.VolleyHelper;
import com.telvino.messaging.LoginActivity;
import com.telvino.utils.FileUtils;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

public class NgageManager implements TelvinoApi{


    public static final String CHAT_PREF = "chat_pref";
    private static NgageManager sInstance;
    private Context mContext;
    private Socket mSocket;
    private Location mLastLocation;
    private long mAppOpenTime;
    private boolean mShareLocation = true;
    /** Replaces the scheme and host of the chat and tracker addresses when set (local runs, tests). */
    private static String sServerUrl;

    /**
     * Call this before the first getInstance, because the constructor reads the override when it
     * builds the socket.
     */
    public static void setServerUrl(String serverUrl) { sServerUrl = serverUrl; }

    public static String serverUrl(String url) {
        return sServerUrl == null ? url : url.replaceFirst("^https?://[^/]+", sServerUrl);
    }

    private NgageManager(Context context){
        try {
            // IO.socket only creates the client; it does not connect it.
            setSocket(IO.socket(serverUrl("https://dashboard.chatservice.example")));
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        mContext = context;
    }

    /**
     * Builds a new instance only when none exists or clear() has dropped its context, and
     * otherwise ignores the passed context; a null context throws only when a new instance is
     * needed.
     */
    public static NgageManager getInstance(Context context) {
        if(null == sInstance || sInstance.getContext() == null) {
            if (context != null) {
                sInstance = new NgageManager(context);
            }
            else
            {
                throw new NullPointerException("Ngagemanager needs a non null context");
            }
        }
        return sInstance;
    }

    /**
     * The context must be an Activity, because requestGcmRegistrationId casts it; the Volley queue
     * is created first because the backend registration request takes its queue from VolleyHelper.
     */
    public void initManager(Context context){

        VolleyHelper.getInstance(context); // Get volley instance;

        requestGcmRegistrationId(context);

        setOnline();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

        }
    }

    public Socket getSocket() {
        return mSocket;
    }

    private void setSocket(Socket socket) {
        this.mSocket = socket;
    }

    @Override
    public void setUserId(String text){

        FileUtils.addUserName(mContext, text);
    }

    @Override
    public void setHeaderColor(int color){
        SharedPreferences sharedPref = mContext.getSharedPreferences(CHAT_PREF,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(Constants.BundleKeys.HEADER_COLOR, color);
        editor.apply();
    }

    @Override
    public void setDarkTitle(Boolean value){
        SharedPreferences sharedPref = mContext.getSharedPreferences(CHAT_PREF,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(Constants.BundleKeys.TEXT_COLOR, value);
        editor.apply();
    }

    @Override
    public void startChat(){

        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void setOnline() {

        // The stored user id is empty until the backend registration reply has been saved, so
        // until then the emitted text carries an empty id.
        if(mSocket != null)
            mSocket.emit(mContext.getString(R.string.online_status_emit), String.format(mContext.getString(R.string.online_emit_org),
                    NgageGCMHelper.getUserId(mContext)));
    }

    @Override
    public void requestGcmRegistrationId(Context context){

        // Registers only when no id is stored or the app version has changed; when sharing is off,
        // mLastLocation keeps its earlier value, which is null if it was never read.
        if(NgageGCMHelper.checkPlayServices((Activity)context)) {
            String regid = NgageGCMHelper.getRegistrationId(context);

            if (regid.isEmpty()) {
                if(mShareLocation) {
                    mLastLocation = FileUtils.getLocation(context);
                }
                NgageGCMHelper.registerInBackground(context, mLastLocation);
            }
        }
    }

    @Override
    public void shareId() {

    }

    @Override
    public void shareLocation(boolean value) {
        // Takes effect only on the next requestGcmRegistrationId call.
        mShareLocation = value;
    }

    public boolean isFromTelviNo(Intent msg){
        return NgageGCMHelper.isFromTelvinoGCM(msg);
    }

    public GCMItem getGCMItem(Intent intent){
        GCMItem item;
        item = NgageGCMHelper.getGCMItem(intent);
        // Each call reports the notification as opened, so calling twice reports it twice; the
        // intent needs extras, which isFromTelviNo checks.
        TrackerManager.sendEvents(mContext, item.notification_id, TrackerManager.PnStatus.PN_OPENED);
        return item;
    }

    public void clear(){
        sInstance = null;
        mContext = null;
        mSocket = null;
    }

    public void onOpenApplication(){
        mAppOpenTime = System.currentTimeMillis();
    }

    /**
     * Reports the span since the last onOpenApplication; without one, the start time is zero.
     */
    public void onCloseApplication(){
        TrackerManager.sendSessionEvents(mContext, mAppOpenTime, System.currentTimeMillis());
    }
    public Context getContext(){
        return mContext;
    }
}
