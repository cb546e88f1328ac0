/*
 * Watches the system notification stream and, for notifications from this app's own package,
 * reports PN_POSTED or PN_DISCARDED to TrackerManager, using the notification's tag as the push
 * id.
 */
package com.telvino.gcm;

import android.annotation.TargetApi;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@TargetApi(18)
public class PNListenerService extends NotificationListenerService {

    private String TAG = getClass().getSimpleName();

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        if(getPackageName().equalsIgnoreCase(sbn.getPackageName())){
            TrackerManager.sendEvents(this, sbn.getTag(), TrackerManager.PnStatus.PN_POSTED);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if(getPackageName().equalsIgnoreCase(sbn.getPackageName())){
            TrackerManager.sendEvents(this, sbn.getTag(), TrackerManager.PnStatus.PN_DISCARDED);
        }
    }

}
