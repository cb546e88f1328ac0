/*
 * Receives GCM push intents on the IntentService's worker thread, turns regular messages into a
 * GCMItem through FileUtils, reports receipt to TrackerManager and posts a system notification
 * whose form depends on the item's type. The text, image and deep-link variants share one pattern:
 * build a NotificationCompat builder, attach a PendingIntent that carries the push fields from
 * getBundle, and post it tagged with the notification_id. Images are downloaded synchronously in
 * getBitmap, which works because onHandleIntent runs off the main thread. After handling, the wake
 * lock taken by GcmBroadcastReceiver is released whatever the message type was.
 */
package com.telvino.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.telvino.gcm.dto.GCMItem;
import com.telvino.messaging.LoginActivity;
import com.telvino.utils.FileUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class NgageGcmIntentService extends IntentService {
    public static final String INTENT_EXTRA_CHAT_PUSH = "com.telvino.gcm.is_from_push";
    public static final String TAG = "GCM Demo";
 
    public NgageGcmIntentService() {
        super("NgageGcmIntentService");
    }
 
    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
            // Only regular GCM messages are handled; other message types are ignored.
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                sendNotification(extras);
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    /**
     * Only items flagged isTelvino are handled. PN_RECEIVED is reported before anything is shown,
     * so an unknown type is still tracked but posts no notification. "vid" is shown as a plain
     * text notification.
     */
    private void sendNotification(Bundle extras){
    	GCMItem gcmItem	=	FileUtils.getGCMMessage(extras);
    	// A null result from FileUtils or an item not flagged isTelvino is dropped without sending
    	// any tracking event.
    	if(gcmItem != null && gcmItem.isTelvino){ 	
    		TrackerManager.sendEvents(getBaseContext(),gcmItem.notification_id, TrackerManager.PnStatus.PN_RECEIVED);
			Log.d("GCM","Message Received" + extras.toString());    		
    		switch(gcmItem.type){	
    		case "text":
    			showNotificatonWithText(gcmItem);
    			break;
    		case "img":
    			showNotificationWithImage(gcmItem);
    			break;
    		case "vid":
    			showNotificatonWithText(gcmItem);
    			break;
    		case "deeplinking":
    			showDeepLinkedNotificaton(gcmItem);
    			break;	
    	}
    	}
    } 
    
    /**
     * This variant opens gcmItem.uri through ACTION_VIEW and adds the big picture when img_url is
     * set. Unlike the other two variants, it does not clear earlier notifications for
     * "chat_missed".
     */
    private void showDeepLinkedNotificaton(GCMItem gcmItem){
    	 NotificationManager mNotificationManager =	(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
 		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
 	    .setSmallIcon(getApplicationInfo().icon)
 	    .setContentTitle(gcmItem.heading)
 	    .setContentText(gcmItem.body)
 	    .setContentIntent(getDeepLinkPendingIntent(gcmItem));
 		mBuilder.setAutoCancel(true);
 		// The tag is the notification_id, which PNListenerService reads back through sbn.getTag()
 		// to report PN_POSTED and PN_DISCARDED. The id is the current time truncated to an int, so
 		// two pushes with the same tag normally show as separate notifications instead of
 		// replacing each other.
 		mNotificationManager.notify(gcmItem.notification_id,((int) System.currentTimeMillis()),addImage(gcmItem, mBuilder).build());
    }
    
    private void showNotificatonWithText(GCMItem gcmItem){
   	 	NotificationManager mNotificationManager =	(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
	    .setSmallIcon(getApplicationInfo().icon)
	    .setContentTitle(gcmItem.heading)
	    .setContentText(gcmItem.body)
	    .setContentIntent(getPendingIntent(gcmItem));
		// A "chat_missed" push removes every notification this app is showing before it posts, so
		// only the newest missed-chat notice remains.
		if(gcmItem.notification_id.equals("chat_missed")){
			mNotificationManager.cancelAll();
		}
		mBuilder.setAutoCancel(true);
		mNotificationManager.notify(gcmItem.notification_id,((int) System.currentTimeMillis()),mBuilder.build());
   }
    /**
     * This variant does the same as the text variant, and addImage adds the big picture when
     * img_url is set.
     */
    private void showNotificationWithImage(GCMItem gcmItem){
    	 NotificationManager mNotificationManager =	(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
  		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
  	    .setSmallIcon(getApplicationInfo().icon)
  	    .setContentTitle(gcmItem.heading)
  	    .setContentText(gcmItem.body)
  	    .setContentIntent(getPendingIntent(gcmItem));
  		if(gcmItem.notification_id.equals("chat_missed")){
			mNotificationManager.cancelAll();
		}
  		mBuilder.setAutoCancel(true);
  		mNotificationManager.notify(gcmItem.notification_id,((int) System.currentTimeMillis()),addImage(gcmItem, mBuilder).build());
    }  
   
    /**
     * Only a non-empty img_url switches the builder to BigPictureStyle. The same builder is
     * returned so the caller can chain build().
     */
    private NotificationCompat.Builder addImage(GCMItem gcmItem,NotificationCompat.Builder builder){
    	if (!TextUtils.isEmpty(gcmItem.img_url)) {
    		NotificationCompat.BigPictureStyle inboxStyle = new NotificationCompat.BigPictureStyle();
    		inboxStyle.bigPicture(getBitmap(gcmItem.img_url));
    		inboxStyle.setBigContentTitle(gcmItem.heading);
    		builder.setStyle(inboxStyle);
    	}
    	return builder;
    }
    
    /**
     * Opens a blocking connection and decodes the stream into a Bitmap. Malformed URLs and I/O
     * errors are logged and give null, and the try-with-resources block closes the stream on both
     * paths.
     */
    private Bitmap getBitmap(String url) {
    	Bitmap bmp = null;
	    try {
	    	URL urlValue = new URL(url);
	        try (InputStream in = urlValue.openConnection().getInputStream()) {
	            bmp = BitmapFactory.decodeStream(in);
	        }
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }  	    
	    return bmp;
	} 
    
    /**
     * "chat_missed" opens LoginActivity flagged as coming from a push. Anything else opens the
     * activity whose class name NgageGCMHelper supplies, or the app's launch activity if that class
     * cannot be loaded.
     */
    private PendingIntent getPendingIntent(GCMItem gcmItem){
    	Intent intent 	= null;
    	//Intent to redirect on notification click
    	Bundle appData	= getBundle(gcmItem);
    	if(gcmItem.notification_id.equals("chat_missed")){
    		intent			= new Intent(this, LoginActivity.class);
    		intent.putExtra(INTENT_EXTRA_CHAT_PUSH, true);
    	}else{
    		 Class classs = null;
 			try {
 				classs = Class.forName(NgageGCMHelper.getGCMLaunchActivity(this));
 				intent = new Intent(this, classs);
 				
 			} catch (ClassNotFoundException e) {
 				e.printStackTrace();
 				// If the configured class cannot be loaded, the package's launch intent is used
 				// instead.
 				intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
 			}
    	}
    	// getLaunchIntentForPackage can return null, so extras are added only when an intent
    	// exists.
    	if(intent!=null){
    		intent.putExtras(appData);
    	}
    	// A time-based request code keeps each PendingIntent distinct. Extras are not part of
    	// PendingIntent matching, so with a shared code FLAG_UPDATE_CURRENT would overwrite the
    	// extras of notifications that are already showing.
    	return PendingIntent.getActivity(this,((int)System.currentTimeMillis()),intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    private PendingIntent getDeepLinkPendingIntent(GCMItem gcmItem){
    	//Intent to redirect on notification click
    	Bundle appData	= getBundle(gcmItem);
    	// The intent names no component, so the system picks whichever activity handles the parsed
    	// URI.
    	Intent intent = new Intent();
    	intent.setAction(Intent.ACTION_VIEW);
    	Uri uri = Uri.parse(gcmItem.uri);
    	intent.setData(uri);
    	intent.putExtras(appData);
    	return PendingIntent.getActivity(this,((int)System.currentTimeMillis()),intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Every push field is copied under a "com.telvino.gcm." key, plus from_push=true, so the
     * opened activity can tell it came from a notification.
     */
    private Bundle getBundle(GCMItem gcmItem){
    	 //Extras passed to the activity opened on notification click
    	Bundle appData	= new Bundle();
    	appData.putString("com.telvino.gcm.body", gcmItem.body);
    	appData.putString("com.telvino.gcm.heading", gcmItem.heading);
    	appData.putString("com.telvino.gcm.img_url", gcmItem.img_url);
    	appData.putString("com.telvino.gcm.notification_id", gcmItem.notification_id);
    	appData.putString("com.telvino.gcm.type", gcmItem.type);
    	appData.putString("com.telvino.gcm.vid_url", gcmItem.vid_url);
    	appData.putBoolean("com.telvino.gcm.from_push",true);
    	return appData;
    }
    
}
