/*
 * Handles the install-referrer broadcast by URL-decoding the referrer extra, splitting it into
 * key=value pairs and saving a non-empty utm_content value to shared preferences under INVITE. Any
 * other action, an empty referrer or a decoding failure ends silently, and other exceptions are
 * logged to Crashlytics.
 */
package com.meldavik.androidapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InstallReferralReceiver extends BroadcastReceiver {

    String TAG = "InstallReferralReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "RECEIVER invoked");

        String referrer = "";
        try {
            // A null action throws here, and the outer catch logs it.
            if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                referrer = intent.getStringExtra("referrer");
                if (referrer == null || referrer.length() == 0)
                    return;

                Log.i(TAG , referrer);
                Map<String, String> referral_params = new HashMap<String, String>();
                String referrer_decoded = null;
                try {
                    // The whole string is decoded before splitting, so
                    // "utm_source%3Dx%26utm_content%3Dabc" becomes "utm_source=x&utm_content=abc"
                    // and yields utm_content = abc.
                    referrer_decoded = URLDecoder.decode(referrer, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return;
                }

                for(String param: referrer_decoded.split("&")) {
                    // Only the first two pieces are used, so "a=b=c" stores a = b; a repeated key
                    // keeps its last value.
                    String[] key_val = param.split("=");
                    // parameters without a value are skipped
                    if (key_val.length > 1)
                        referral_params.put(key_val[0], key_val[1]);
                }

                if (referral_params.containsKey("utm_content") && referral_params.get("utm_content").length() > 0) {
                    Log.i(TAG, "referrer present, saving it :" + referral_params.get("utm_content"));
                    Utils.putStringToSharedPreferences(context, "INVITE", referral_params.get("utm_content"));
                }
            }
        } catch(Exception e) {
            Crashlytics.logException(e);
        }


    }
}
