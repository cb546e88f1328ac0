/*
 * Turns incoming GCM push messages into system notifications. onHandleIntent runs on the
 * IntentService worker thread, initialises the app service, records the large-icon size, and
 * passes only ordinary data messages to sendNotification; send-error and deleted types are just
 * logged. sendNotification parses an optional JSON meta extra and suppresses notifications for the
 * conversation already open. It then picks which screen a tap opens. The static NOTIFICATION_ID
 * counter is shared by every notification posted from this process.
 */
package com.meldavik.androidapp.PushNotifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.meldavik.androidapp.Activity_Home;
import com.meldavik.androidapp.Activity_SingleListing;
import com.meldavik.androidapp.Activity_WebView;
import com.meldavik.androidapp.Chat.ConversationActivity;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.R;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
    /**
     * Static and public, so the count continues across service instances within one process.
     */
    public static int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    private String TAG = "GCMIntentService";
    /**
     * Set in pixels at the start of each onHandleIntent; getBitmap depends on them, and while both
     * are still 0 Bitmap.createBitmap rejects the size.
     */
    int mLargeIconWidth;
    int mLargeIconHeight;
    NotificationCompat.Builder builder;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Renders the drawable into a fresh ARGB bitmap sized to the system's large notification icon,
     * which lets non-bitmap drawables such as vectors be passed to setLargeIcon.
     */
    private Bitmap getBitmap(int resourceId) {
        Drawable vectorDrawable = getResources().getDrawable(resourceId);
        Bitmap bm = Bitmap.createBitmap(mLargeIconWidth, mLargeIconHeight, Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(bm);
        vectorDrawable.setBounds(0, 0, mLargeIconWidth, mLargeIconHeight);
        vectorDrawable.draw(can);
        return bm;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Init app
        MySwagService.initApp(this);
        // getDimension returns a float pixel size; the cast drops any fraction.
        mLargeIconWidth = (int) getResources().getDimension(android.R.dimen.notification_large_icon_width);
        mLargeIconHeight = (int) getResources().getDimension(android.R.dimen.notification_large_icon_height);
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                Log.e(TAG,"Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                Log.e(TAG,"Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                Log.i(TAG,"DATA: " + extras.toString());
                // Only this type produces a notification; unknown message types fall through and
                // are ignored.
                sendNotification(intent);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(Intent msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationMeta meta = null;
        // meta is optional; JSON that fails to parse is logged and treated as absent, which later
        // routes the tap to Activity_Home.
        if (msg.getExtras().getString("meta") != null) {
            Gson gson = new Gson();
            try {
                meta = gson.fromJson(msg.getExtras().getString("meta"), NotificationMeta.class);
            } catch (Exception ex) {
                Crashlytics.logException(ex);
                meta = null;
            }
            // Skips the notification when the user is already viewing this conversation, matched
            // against the id ConversationActivity exposes statically.
            if (meta != null && meta.getConversation_id() != null && meta.getConversation_id().equals(ConversationActivity.CURRENT_CONVERSATION_ID)) {
                Log.i(TAG, "Not showing notification as the conversation id is current");
                return;
            }
        }

        // The text extra uses the key "Message" with a capital M; missing or empty text means no
        // notification at all.
        String messageText = msg.getExtras().getString("Message");
        if (messageText == null || messageText.length() == 0) {
            Log.w(TAG, "Empty notification recieved");
            return;
        }
        Intent startIntent = new Intent(this, Activity_Home.class);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(messageText))
                        .setLargeIcon(getBitmap(R.mipmap.ic_launcher))
                        .setSmallIcon(R.drawable.notification_icon)
                        .setAutoCancel(true)
                        .setContentText(messageText);

        // Destination priority is conversation, then listing, then order, then user. Example: meta
        // with both listing_id and order_key opens Activity_SingleListing. If meta parsed but
        // holds none of the four fields, the pending intent stays null and tapping the
        // notification opens nothing.
        PendingIntent resultPendingIntent = null;
        if (meta == null) {
            Intent resultIntent = new Intent(this, Activity_Home.class);
            resultPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else if (meta.getConversation_id() != null) {
            Log.i(TAG, "got conversation notification, id:" + meta.getConversation_id());
            Intent resultIntent = new Intent(this, ConversationActivity.class);
            resultIntent.putExtra("conversation_id", meta.getConversation_id());
            // addNextIntentWithParentStack builds a back stack from the activity's declared
            // parent, so Back from the opened screen goes to that parent rather than leaving the
            // app.
            resultPendingIntent = TaskStackBuilder.create(this).addNextIntentWithParentStack(resultIntent).getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (meta.getListing_id() != null) {
            Log.i(TAG, "got listing notification, id:" + meta.getListing_id());
            Intent resultIntent = new Intent(this, Activity_SingleListing.class);
            resultIntent.putExtra("listing_id", meta.getListing_id());
            resultPendingIntent = TaskStackBuilder.create(this).addNextIntentWithParentStack(resultIntent).getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (meta.getOrder_key() != null) {
            Log.i(TAG, "got order notification, key:" + meta.getOrder_key());
            Intent myordersIntent = new Intent(this, Activity_WebView.class);
            myordersIntent.putExtra("title", "Order Details");
            // Order and user pages open in the in-app web view under the service's base web URL,
            // with sendAuth set to true.
            myordersIntent.putExtra("url", MySwagService.getBaseWebUrl() + "/order/" + meta.getOrder_key());
            myordersIntent.putExtra("sendAuth", true);
            resultPendingIntent = TaskStackBuilder.create(this).addNextIntentWithParentStack(myordersIntent).getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (meta.getUser_id() != null) {
            Log.i(TAG, "got user notification, id:" + meta.getUser_id());
            Intent userIntent = new Intent(this, Activity_WebView.class);
            userIntent.putExtra("title", "User Profile");
            userIntent.putExtra("url", MySwagService.getBaseWebUrl() + "/user/" + meta.getUser_id());
            userIntent.putExtra("sendAuth", true);
            resultPendingIntent = TaskStackBuilder.create(this).addNextIntentWithParentStack(userIntent).getPendingIntent(NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mBuilder.setContentIntent(resultPendingIntent);
        // Assigning defaults after build replaces any defaults the builder set with sound only,
        // while the flags are OR-ed so the builder's own flags are kept.
        Notification note = mBuilder.build();
        // Sound
        note.defaults = Notification.DEFAULT_SOUND;
        // Auto cancel, show light
        note.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        // Each notification gets a new id, so they stack instead of replacing each other; the
        // pending intents above use it as their request code, so each keeps its own extras. The
        // counter is static and starts again at 1 in a new process.
        mNotificationManager.notify(NOTIFICATION_ID++, note);

        Log.i(TAG, "Notification is set");
    }

}
