package com.telvino.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telvino.gcm.dto.GCMItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * An helper class to manager gcm functionality
 * This class holds the interfacer to the app and the library.
 */

public class NgageGCMHelper implements Constants.MetaTagKeys, Constants.MetaTagValues {

    /**
     * Request code for the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * A user ID for registering to server
     */
    private static final String PROPERTY_USER_ID = "user_id";
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "GCM";
    private static final String PROPERTY_PN_ACCESS_PERMISSION = "PROPERTY_PN_ACCESS_PERMISSION";
    private static GoogleCloudMessaging mGoogleCloudMessaging = null;
    private static String mGcmRegistrationId = null;
    /**
     * A listener to get GCm events
     */
    private static final NgageGCMManager.GCMMgrListener mGcmMgrListener = new NgageGCMManager.GCMMgrListener() {
        @Override
        public void onRegisterToServer(String regId) {

        }
    };
    private static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Application version
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";


    /*
     *
     *
     * USER ID management
     *
     *
     */

    /**
     * Gets the user ID stored after registering to the server, if there is one.
     *
     * @return user ID, or empty string if there is no stored user ID.
     */
    public static String getUserId(Context context) {
        // Returns an empty string both for a null context and when no user id has been stored.
        final SharedPreferences prefs = getGCMPreferences(context);
        String userId = "";
        if (prefs == null) {
            return userId;
        }

        String userId_temp = prefs.getString(PROPERTY_USER_ID, "");
        if (userId_temp.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return userId;
        } else {
            userId = userId_temp;
        }

        return userId;
    }

    /**
     * Only the user id is saved here; the logged app version is not stored.
     */
    public static void storeUserId(Context context, String userId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        if (prefs != null) {
            int appVersion = getAppVersion(context);
            Log.i(TAG, "Saving regId on app version " + appVersion);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PROPERTY_USER_ID, userId);
            editor.apply();
        }
    }


    /**
     * @param context application's context.
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = "";
        if (prefs == null) {
            return registrationId;
        }
        String registrationId_temp = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId_temp.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return registrationId;
        } else {
            registrationId = registrationId_temp;
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // Returning empty here makes the caller register again; the old id stays stored until it
        // is overwritten.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        if (prefs != null) {
            int appVersion = getAppVersion(context);
            Log.i(TAG, "Saving regId on app version " + appVersion);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PROPERTY_REG_ID, regId);
            // Saving the version with the id is what lets getRegistrationId detect an app update.
            editor.putInt(PROPERTY_APP_VERSION, appVersion);
            editor.apply();
        }
    }

    /**
     * @param context application's context.
     * @return Application's {@code SharedPreferences}.
     */
    public static SharedPreferences getGCMPreferences(Context context) {
        // The application context keeps one shared "Telvino" file whatever context is passed; a
        // null context yields null, which every caller here checks.
        return context != null ? context.getApplicationContext().getSharedPreferences(
                "Telvino", Context.MODE_PRIVATE) : null;
    }

    /**
     * @param context application's context.
     * @return Application's version code from the {@code PackageManager}.
     */
    public static int getAppVersion(Context context) {
        // Throws unchecked if the package is not found; no caller here has a fallback.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     *
     * @return Returns {@code false} if play services not available
     */
    public static boolean checkPlayServices(Activity ctx) {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(ctx);
        // Returns false whenever services are unavailable, even when a recoverable dialog is
        // shown, so the caller skips registration this time.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, ctx,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p/>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    @SuppressWarnings("unchecked")
    public static void registerInBackground(final Context context, final Location location) {
        // Each call starts a new task, so repeated calls can each register and contact the
        // backend.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The client is created once and reused by later registrations in this
                    // process.
                    if (mGoogleCloudMessaging == null) {
                        mGoogleCloudMessaging = GoogleCloudMessaging
                                .getInstance(context);
                    }
                    String sender_id = getGCMSenderID(context);
                    // Blocking network call, which is why it runs in doInBackground; an
                    // IOException skips both the backend call and storing.
                    mGcmRegistrationId = mGoogleCloudMessaging.register(sender_id);
                    msg = "Device registered, registration ID=" + mGcmRegistrationId;
                    Log.d("ID is", "registration ID received");

                    NgageGCMManager mNgageGcmManager = new NgageGCMManager();
                    mNgageGcmManager.sendRegistrationIdToBackend(context, location, mGcmMgrListener
                            , mGcmRegistrationId);


                    // The backend request is only queued above, so the id is stored whatever the
                    // backend later answers; once stored, requestGcmRegistrationId no longer
                    // registers again.
                    storeRegistrationId(context, mGcmRegistrationId);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    Log.i(TAG,msg);
                }
                return msg;
            }

            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    public static boolean isFromTelvinoGCM(Intent intent){
        // False for intents without extras, so ordinary launches are not taken for pushes.
        if((intent == null) || intent.getExtras() == null){
            return false;
        }

        return intent.getExtras().getBoolean(Constants.BundleKeys.IS_FROM_PUSH);
    }

    public static GCMItem getGCMItem(Intent intent){
        // The intent must carry extras; a null bundle throws in extractPushMessage.
        return extractPushMessage(intent.getExtras());
    }

    public static GCMItem getGCMItem(Bundle extras){
        return extractPushMessage(extras);
    }

    /**
     * Fields absent from the bundle come back as null in the item.
     */
    private static GCMItem extractPushMessage(Bundle data) {

        GCMItem gcmItem = new GCMItem();
        gcmItem.body = data.getString(Constants.BundleKeys.body);
        gcmItem.heading = data.getString(Constants.BundleKeys.HEADING);
        gcmItem.img_url = data.getString(Constants.BundleKeys.Image_URL);
        gcmItem.notification_id = data.getString(Constants.BundleKeys.NOTIFICATION_ID);
        gcmItem.type = data.getString(Constants.BundleKeys.NOTIFICATION_TYPE);
        gcmItem.vid_url = data.getString(Constants.BundleKeys.VIDEO_URL);
        data.getBoolean(Constants.BundleKeys.IS_FROM_PUSH);


        return gcmItem;
    }



    /**
     * Check app has the access to notification listener
     */
    public static boolean isPNAccessPermissionGiven(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // False when no context is given or the flag was never stored.
        return prefs != null && prefs.getBoolean(PROPERTY_PN_ACCESS_PERMISSION, false);
    }

    /**
     * Register a flag to app that, this permission is asked
     */
    public static void storePnAccessPermissionShown(Context context) {
        // Only ever sets the flag to true; nothing here clears it.
        final SharedPreferences prefs = getGCMPreferences(context);
        if (prefs != null) {
            int appVersion = getAppVersion(context);
            Log.i(TAG, "Saving regId on app version " + appVersion);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PROPERTY_PN_ACCESS_PERMISSION, true);
            editor.apply();
        }
    }

    public static String getAppEngageId(Context context) {
        return getMetaTag(context, TELVINO_ID);
    }

    public static String getGCMLaunchActivity(Context context) {
        return getMetaTag(context, GCM_LAUNCH_ACTIVITY);
    }

    public static String getGCMSenderID(Context context) {
        return getMetaTag(context, GCM_ID);
    }

    public static boolean isConfigureNotificationLister(Context context) {
        // Lowercased first, so any letter case of enable or disable is accepted; a missing entry
        // counts as enabled.
        switch (getMetaTag(context, GCM_NOTIFICATION_ACCESS).toLowerCase()) {
            case Constants.MetaTagValues.ENABLE:
                return true;
            case Constants.MetaTagValues.DISABLE:
                return false;
            default:
                return false;
        }
    }

    /**
     * Returns ENABLE for every key whose value is missing or empty, including when the app has no
     * meta-data bundle, since that NullPointerException is caught.
     */
    private static String getMetaTag(Context context, String tagKey) {
        String metaTag = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            Bundle bundle = ai.metaData;
            metaTag = bundle.getString(tagKey);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + tagKey + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + tagKey + e.getMessage());
        }

        if (TextUtils.isEmpty(metaTag)) {
            metaTag = Constants.MetaTagValues.ENABLE;
        }
        return metaTag;
    }
}
