package com.meldavik.androidapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;
import com.meldavik.androidapp.Card.view.RecyclerViewAdapter;
import com.meldavik.myswag.model.Listing;
import com.meldavik.myswag.model.UserLocation;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.telvino.api.NgageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the app: tracking, the chat SDK, JSON of the Endpoints models, one
 * preferences file, image URLs and small view helpers.
 */
public class Utils {

    private static final String TAG = "Utils";
    /** The app-wide preferences file; logout clears it. */
    private static final String PREFS_NAME = "MYSWAG";
    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    /** The same factory as the API client, so @Key names and @JsonString longs hold. */
    private static final JsonFactory JSON_FACTORY = new AndroidJsonFactory();

    public static MixpanelAPI Mixpanel;
    public static NgageManager ngageManager;
    public static boolean isSavedIemsAdaptorOpen = false;

    public static void initMixPanel(Context context) {
        Mixpanel = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
    }

    /**
     * The four JPEG slots of a listing, handed from Activity_AddListing to Activity_Home in the
     * same process.
     */
    public static class ImageStream {
        private static ImageStream currentInstance = null;
        public ByteArrayOutputStream imageStream0;
        public ByteArrayOutputStream imageStream1;
        public ByteArrayOutputStream imageStream2;
        public ByteArrayOutputStream imageStream3;

        public static void setCurrentInstance(ImageStream imageStream) {
            currentInstance = imageStream;
        }

        public static ImageStream getCurrentInstance() {
            return currentInstance;
        }

        public void clearImageStream() {
            imageStream0 = null;
            imageStream1 = null;
            imageStream2 = null;
            imageStream3 = null;
        }
    }

    /** Wraps the user's locations so that the list can be stored as one JSON object. */
    public static class UserLocationsJsonList {
        @Key
        public List<UserLocation> list;
    }

    public static String EndpointsModelToJson(Object model) {
        try {
            return JSON_FACTORY.toString(model);
        } catch (IOException e) {
            Crashlytics.logException(e);
            return null;
        }
    }

    /** Returns null when the text is empty or not JSON of that class. */
    public static <T> T JsonToEndpointsModel(String json, Class<T> modelClass) {
        try {
            return JSON_FACTORY.fromString(json, modelClass);
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + modelClass.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringFromSharedPreferences(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    /** Written at once, so a value kept just before System.exit is not lost. */
    public static void putStringToSharedPreferences(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBooleanFromSharedPreferences(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void putBooleanToSharedPreferences(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Restarts the process at MAIN_ACTIVITY. It does not return, so callers that found no session
     * go no further.
     */
    public static void doAppRestart(Context context) {
        Intent intent = new Intent(context, MAIN_ACTIVITY.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        System.exit(0);
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** An Indian mobile number: ten digits from 6 to 9 first, optionally after +91, 91 or 0. */
    public static boolean validMobileNumber(Context context, String phone) {
        String digits = phone.replaceAll("[\\s-]", "");
        if (digits.matches("(\\+?91|0)?[6-9]\\d{9}")) {
            return true;
        }
        Toast.makeText(context, "Please enter a valid 10 digit mobile number", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Image URLs are served with a size option after "=": "s0" is the original, "s<n>" fits the
     * longer side into n pixels.
     */
    public static String getOptimizedImageUrl(String url, String sizeSpec) {
        return url + "=" + sizeSpec;
    }

    public static String getScreenDimUrl(String url, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return getOptimizedImageUrl(url, "s" + Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    public static String getListingUrl(Listing listing) {
        return RecyclerViewAdapter.getListingUrl(listing);
    }

    /** The server's RFC 3339 time as relative text ("5 min. ago"); empty when it cannot be read. */
    public static CharSequence getCreatedTimeString(String created, String tag) {
        try {
            long time = DateTime.parseRfc3339(created).getValue();
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
        } catch (Exception e) {
            Log.w(tag, "Cannot read time " + created);
            return "";
        }
    }

    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
