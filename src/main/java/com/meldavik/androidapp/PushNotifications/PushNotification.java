/*
 * Obtains a GCM registration id for this device and registers it with the backend. Construction
 * immediately runs instantiate. When Google Play Services is available, it reads the stored id
 * from the MYSWAG preferences and, if none is stored, registers with GCM in a background task. A
 * new id goes to AddRegistrationId, which sends it with the device's ANDROID_ID; the id is saved
 * only after that call succeeds. A failure at any step leaves the stored id empty, so the next
 * construction tries again.
 */
package com.meldavik.androidapp.PushNotifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiUdrEndpointUDRRequestMessage;

import java.io.IOException;

public class PushNotification {
    static final String TAG = "Pushnotification";
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Preference key for the stored id; changing it makes every installed device register again,
     * since the old value is no longer found.
     */
    public static final String PROPERTY_REG_ID = "registration_id_2";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    String regid;
    Context context;

    public PushNotification(Context context) {
        this.context = context;
        instantiate();
    }

    /**
     * Only SUCCESS counts; any other result, such as Play Services missing or needing an update,
     * is treated as unavailable and no resolution dialog is shown.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    public void instantiate() {
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(context);
            regid = getRegistrationId(context);
            // getRegistrationId returns an empty string, never null, when nothing is stored.
            if (regid.isEmpty()) {
                Crashlytics.log(Log.INFO, TAG, "Registration key doesn't exist");
                registerInBackground();
            } else {
                Crashlytics.setString("device_reg_id", regid);
                Crashlytics.log(Log.INFO, TAG, "Registration key already exists: " + regid);
            }
        } else {
            Crashlytics.log(Log.WARN, TAG, "No valid Google Play Services APK found.");
        }
    }

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID,"");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        return registrationId;
    }

    /**
     * Turns the checked NameNotFoundException into an unchecked one, since the lookup is for the
     * app's own package name.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences("MYSWAG", Context.MODE_PRIVATE);
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = null;
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // register blocks on the network, which is why it runs in doInBackground; an
                    // IOException leaves msg null.
                    msg = gcm.register(SENDER_ID);
                } catch (IOException ex) {
                    Log.e(TAG, "Error :" + ex.getMessage());
                    Crashlytics.logException(ex);
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String reg_id) {
                // A null id means registration failed; nothing is sent or stored, so the next
                // instantiate retries.
                if (reg_id != null) {
                    String msg = "Device registered, registration ID=" + reg_id;
                    Crashlytics.setString("device_reg_id",reg_id);
                    sendRegistrationIdToBackend(reg_id);
                    Log.i(TAG, "Message: " + msg);
                }
            }
        }.execute();
    }

    private void sendRegistrationIdToBackend(String reg_id) {
        new AddRegistrationId(reg_id).execute();
    }

    public String getDeviceIdentiy() {
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }
    /**
     * Sends the GCM id and device identifier to the backend's udr add endpoint; the result string
     * "done" marks that execute returned without an IOException.
     */
    public class AddRegistrationId extends AsyncTask<Void,Void,String> {
        String reg_id;
        public AddRegistrationId(String reg) {
            reg_id=reg;

        }
        @Override
        protected String doInBackground(Void... params) {


            String s =null;
            try {
                Myswag apiServiceHandle = MySwagService.getApiInstance();
                ApiUdrEndpointUDRRequestMessage UDRRequestMessage = new ApiUdrEndpointUDRRequestMessage();

                UDRRequestMessage.setAndroidRegId(reg_id);
                UDRRequestMessage.setAndroidDeviceId(getDeviceIdentiy());

                Myswag.Udr.UdrAdd req = apiServiceHandle.udr().udrAdd(UDRRequestMessage);
                req.execute();
                s = "done";
            } catch (IOException e)
            {
                Log.e(TAG, e.getMessage());
                Crashlytics.logException(e);
            }

            return s;
        }

        @Override
        protected void onPostExecute(String msg) {

            // Storing only on success is what makes a failed backend call retried on the next run.
            if (msg!=null && msg.equals("done")) {
                storeRegistrationId(context, reg_id);
                Crashlytics.log(Log.INFO, TAG, "Device ID sent to backend successfully");
            } else {
                Crashlytics.log(Log.WARN, TAG, "Device ID not sent to backend, some error");
            }
        }
    }
    /**
     * commit writes synchronously, and since this is reached from onPostExecute the write happens
     * on the main thread.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.commit();
    }
}
