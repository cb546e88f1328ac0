package com.telvino.gcm;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telvino.api.NgageManager;
import com.telvino.gcm.dto.GCMRegisterUser;
import com.telvino.io.GsonRequest;
import com.telvino.io.VolleyHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Ngage GCM manager
 * Handle backend interactions with GCM
 */

public class NgageGCMManager {

    private static final String TAG = NgageGCMManager.class.getSimpleName();

    /**
     * Sends the GCM registration ID and device details to the backend.
     */
    protected void sendRegistrationIdToBackend(final Context context,
                                               final Location location,
                                               GCMMgrListener gcmMgrListener, final String regId) {
        // The telvino_id meta-data is sent as api_key and falls back to the ENABLE string when
        // the manifest lacks it.
        final String apiKey = NgageGCMHelper.getAppEngageId(context);

        final RequestQueue queue = VolleyHelper.getRequestQueue();
        int method = Request.Method.POST;
        String url = NgageManager.serverUrl("https://dashboard.chatservice.example/register/register_user/");
        HashMap<String, String> headers = new HashMap<>();

        headers.put("api_key", apiKey);
        headers.put("gcm_id", regId);
        headers.put("device_info", android.os.Build.MODEL);
        headers.put("ipaddress", Utils.getIPAddress(true));
        headers.put("macaddress",Utils.getMACAddress(null));
        headers.put("manufacturer", Build.MANUFACTURER);
        headers.put("os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        headers.put("device_id", getDeviceId(context));
        // Long display name of the default zone in the device locale, not its zone id.
        headers.put("timezone", TimeZone.getDefault().getDisplayName());


        GsonRequest<GCMRegisterUser> gsonRequest = new GsonRequest<GCMRegisterUser>(method, url,
                GCMRegisterUser.class, headers
                , getRegistrationSuccessListener(context, gcmMgrListener),
                getRegistrationFailListener(gcmMgrListener));

        // Ten-second timeout and zero retries; the backoff multiplier has no effect without
        // retries.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(10000, 0, 1f);
        gsonRequest.setRetryPolicy(defaultRetryPolicy);
        // The tag lets pending requests be cancelled together with
        // queue.cancelAll(NgageGCMHelper.TAG).
        gsonRequest.setTag(NgageGCMHelper.TAG);

        queue.add(gsonRequest);
    }

    private void appendTelephonyInfo(Context context, HashMap<String, String> headers){
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        headers.put("DeviceSoftwareVersion", tManager.getDeviceSoftwareVersion());
        headers.put("Line1Number", tManager.getLine1Number());
        headers.put("NetworkCountryIso", tManager.getNetworkCountryIso());
        headers.put("NetworkOperatorName", tManager.getNetworkOperatorName());
        headers.put("SimCountryIso", tManager.getSimCountryIso());
        headers.put("SimOperator", tManager.getSimOperator());
        headers.put("SimOperatorName", tManager.getSimOperatorName());
        headers.put("SimSerialNumber", tManager.getSimSerialNumber());
        headers.put("PhoneType", String.valueOf(tManager.getPhoneType()));
        headers.put("CellLocation", tManager.getCellLocation().toString());
        headers.put("VoiceMailNumber", tManager.getVoiceMailNumber());
        headers.put("PhoneType", String.valueOf(tManager.getPhoneType()));
    }

    /**
     * Get unique deviceId
     */
    private String getDeviceId(Context context){
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null value into the text "null", so missing values still
        // hash the same on every call.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // High half is the sign-extended androidId hash; low half puts tmDevice's hash in the top
        // 32 bits and tmSerial's below, masked so that a negative tmSerial hash does not
        // sign-extend over tmDevice's.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        return deviceUuid.toString();
    }

    /**
     * Success listener that stores the user ID returned by the backend.
     */
    private Response.Listener<GCMRegisterUser> getRegistrationSuccessListener(final Context context,
            final GCMMgrListener gcmMgrListener) {
        // Success stores the id, broadcasts and hands the id to gcmMgrListener; a null response or
        // payload does none of these.
        return new Response.Listener<GCMRegisterUser>() {
            @Override
            public void onResponse(GCMRegisterUser response) {
                // Save the returned user ID in shared preference
                if (response != null && response.response != null) {
                    Log.d(NgageGCMManager.class.getSimpleName(), response.response.msg + "");
                    // Stored before broadcasting so GCMREGISTATION receivers can already read the
                    // id through getUserId.
                    NgageGCMHelper.storeUserId(context, response.response.userId);
                    broadcastGCMRegistration(context);
                    if (gcmMgrListener != null) {
                        gcmMgrListener.onRegisterToServer(response.response.userId);
                    }
                }
            }
        };
    }

    private void broadcastGCMRegistration(Context context){
        // Delivered in-process only; receivers must register with LocalBroadcastManager for this
        // exact action string.
        Intent resultsIntent = new Intent("com.telvino.messaging.GCMREGISTATION");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.sendBroadcast(resultsIntent);
    }

    /**
     * Error listener for GCM registration request.
     */
    private Response.ErrorListener getRegistrationFailListener(final GCMMgrListener gcmMgrListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (gcmMgrListener != null) {
                    // A null id tells the listener that registration failed.
                    gcmMgrListener.onRegisterToServer(null);
                }
                if (error != null && error.networkResponse != null)
                {
                    // Decoded with the platform default charset.
                    String body = new String(error.networkResponse.data);
                    Log.d("Error",body);
                }
            }
        };
    }

    /**
     * Subclasses override only what they need; the default body does nothing.
     */
    public static abstract class GCMMgrListener {

        /**
         * Called with the registration result; receives null when the request fails.
         *
         * @param regId
         */
        public void onRegisterToServer(String regId) {

        }
    }
}
