/*
 * Static helpers used across the app. They pick a disk cache directory, turn a push-message bundle
 * into a GCMItem, and store and read a user name in shared preferences. Others format server
 * timestamps, save a bitmap as a JPEG the media scanner can find, and report device and
 * connectivity details. The only shared state is a static in-memory flag and the preferences file
 * that addUserName and getUserName both use.
 */
package com.telvino.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.telvino.gcm.dto.GCMItem;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    private static String USER_NAME_KEY = "ccom.telvino.username";
    /**
     * This flag lives only in memory, so it is false again in every new process until set.
     */
    private static boolean sAdduserCalled = false;

    public static boolean isAdduserCalled() {
        return sAdduserCalled;
    }

    public static void setAdduserCalled(boolean adduserCalled) {
        FileUtils.sAdduserCalled = adduserCalled;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // External storage is chosen when it is mounted or built in. getExternalFilesDir can still
        // return null, and then the internal cache is used. For example, uniqueName "thumbs" gives
        // cachePath/thumbs; the directory itself is not created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())||!Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir(context)==null?context.getCacheDir().getPath():getExternalCacheDir(context).getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    private static File getExternalCacheDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    public static GCMItem getGCMMessage(Bundle bundle) {
        GCMItem item = null;
        // Returns null when the bundle is null or has no "message" key. Otherwise a GCMItem is
        // always returned, even if the JSON cannot be parsed.
        if (null != bundle && bundle.containsKey("message")) {
            String extra_message = bundle.getString("message");
            item = new GCMItem();
            try {
                JSONObject message = new JSONObject(extra_message);
                // getString throws when "body" or "heading" is missing, which skips every later
                // field. They stay unset, while fields assigned earlier are kept.
                if (!TextUtils.isEmpty(message.getString("body"))) {
                    item.body = message.getString("body");
                }

                if (!TextUtils.isEmpty(message.getString("heading"))) {
                    item.heading = message.getString("heading");
                }

                if (message.has("img_url")) {
                    item.img_url = message.getString("img_url");
                }

                if (message.has("notification_id")) {
                    item.notification_id = message.getString("notification_id");
                }

                if (message.has("type")) {
                    item.type = message.getString("type");
                }

                if (message.has("vid_url")) {
                    item.vid_url = message.getString("vid_url");
                }

                // Only the presence of this key matters; its value is ignored.
                if (message.has("telvino")) {
                    item.isTelvino = true;
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return item;
    }


    // register user for telvino
    public static void addUserName(Context context, String userName) {
        // Both methods use the same file and key, so getUserName returns what was last stored, or
        // null if nothing was. apply writes to disk asynchronously.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
        prefs.edit().putString(USER_NAME_KEY, userName).apply();
    }

    // check if user is registerd for telvino
    public static String getUserName(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
        return prefs.getString(USER_NAME_KEY, null);
    }

    /**
     * Parses an ISO-style UTC timestamp with milliseconds. Past instants become "dd MMM HH:mm" and
     * future ones "HH:mm", both in the device's default time zone. An empty or null input gives
     * the current time as "HH:mm". Unparseable text is returned unchanged.
     */
    public static String getTime(String time) {
        DateFormat inputFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(time)) {
            try {
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date d = inputFormat.parse(time);

                DateFormat oldFormat;
                if (d.before(c.getTime())) {
                    oldFormat = new SimpleDateFormat("dd MMM HH:mm"); // to dd month hrs
                } else {
                    oldFormat = new SimpleDateFormat("HH:mm"); // to hrs
                }
                time = oldFormat.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Date d = c.getTime();
            DateFormat df = new SimpleDateFormat("HH:mm"); // to hrs
            time = df.format(d);
        }
        return time;
    }

    /**
     * Location lookup is disabled.
     * @return always null
     */
    public static Location getLocation(Context context) {
        return null;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String createDirectoryAndSaveFile(Context context, Bitmap imageToSave, String fileName) {

        // The name is fileName plus the current milliseconds plus ".jpg", so "pic" at 12345 ms
        // becomes "pic12345.jpg".
        File wallpaperDirectory = new File("/sdcard/TELVINO/");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            // The mkdirs result is not checked. If the directory is missing, opening the stream
            // fails and null is returned.
            wallpaperDirectory.mkdirs();
        }
        File file = new File(wallpaperDirectory, fileName + System.currentTimeMillis() + ".jpg");
        // An existing file is deleted only when one with the same timestamped name is already
        // there.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100. If writing fails, null is returned and nothing is scanned.
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Scanning happens only after a successful write, so the image is indexed as image/jpeg;
        // no completion callback is used.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }

    /**
     * Returns false for a null context, a missing connectivity service, or no active network;
     * otherwise it returns whether the active network is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager connec;
        boolean internet = false;
        if (context != null) {
            connec = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connec != null) {
                NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // Check for network connections
                    internet = activeNetwork.isConnected();
                }
            }
        }
        return internet;
    }
}
