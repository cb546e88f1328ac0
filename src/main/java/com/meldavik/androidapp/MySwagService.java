/*
 * Keeps the app's session state in static fields: auth token and login flag, current user, the
 * shared list of user locations, Firebase token and root, coins, and a lazily built API client.
 * saveSession writes user, tokens and locations as JSON to a preferences file named after a hash
 * of the base web URL, together with a write time. tryRestoreSession reads them back within thirty
 * days and reapplies them through the same setters. initApp does one-time locale and library setup
 * per process. Though it extends Activity, every member is static and used without an instance.
 */
package com.meldavik.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.firebase.client.AuthData;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.MyswagRequest;
import com.meldavik.myswag.MyswagRequestInitializer;
import com.meldavik.myswag.model.User;
import com.meldavik.myswag.model.UserLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MySwagService extends Activity {

    private static String overrideBaseUrl = null;
    /** Points the API client at another root (ending in /_ah/api/); the next getApiInstance() builds it. */
    public static void setOverrideBaseUrl(String url) { overrideBaseUrl = url; apiInstance = null; }
    /**
     * Built on first use by getApiInstance and cleared by setOverrideBaseUrl so the next call
     * rebuilds it with the new root.
     */
    private static Myswag apiInstance = null;
    /**
     * An empty token means signed out; setAuthToken keeps is_loggedin in step with it.
     */
    private static String token = "";
    private static Boolean is_loggedin = false;
    private static User user = null;
    private static Firebase firebaseRoot = null;
    private static String firebaseUrl = "https://YOUR_FIREBASE_APP.firebaseio.com/";
    /**
     * Clearing the root makes the next getFirebaseRef create it on the new URL.
     */
    public static void setFirebaseUrl(String url) { firebaseUrl = url; firebaseRoot = null; }
    private static Boolean isAppInitialized = false;

    private static String firebaseToken = null;

    private static String TAG = "MySwagService";


    /**
     * This one live list is returned by getUserLocations and changed in place by callers; the
     * first entry is treated as the main location.
     */
    private static ArrayList<UserLocation> userLocations = new ArrayList<UserLocation>();


    public static User getCurrentUser() {
        return user;
    }

    public static String getBaseWebUrl() {
        return "https://www.webapp.example";
    }


    /**
     * user and its id must be non-null. Only the ngageManager call is guarded; a failure there is
     * reported and the remaining analytics calls still run.
     */
    public static void setUser(User user) {
        MySwagService.user = user;
        String trackingDistinctId = user.getId().toString();
        Crashlytics.setUserIdentifier(trackingDistinctId);
        Crashlytics.setUserName(user.getName());
        try { Utils.ngageManager.setUserId(user.getName());}catch(Exception e) {
            Crashlytics.logException(e);
        }

        Utils.Mixpanel.identify(trackingDistinctId);
        Utils.Mixpanel.getPeople().identify(trackingDistinctId);
        Utils.Mixpanel.getPeople().set("$first_name", user.getFirstName());
        Utils.Mixpanel.getPeople().set("$last_name", user.getLastName());
        Utils.Mixpanel.getPeople().set("$phone", user.getPhone());
    }

    public static String getFirebaseToken() {
        return firebaseToken;
    }

    public static void setFirebaseToken(String firebaseToken) {
        MySwagService.firebaseToken = firebaseToken;
        authFirebase(firebaseToken);
    }
    /**
     * The client is built once, but the initializer runs on every request and reads the login
     * state and token at that moment, so signing in or out needs no rebuild.
     */
    public static Myswag getApiInstance() {

        if (apiInstance == null) {
            final JsonFactory JSON_FACTORY = new AndroidJsonFactory();

            Logger.getLogger(HttpTransport.class.getName()).setLevel(Level.CONFIG);


            final HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();

            Myswag.Builder myswagbuilder = new Myswag.Builder(HTTP_TRANSPORT, JSON_FACTORY, null);
            if (overrideBaseUrl != null) myswagbuilder.setRootUrl(overrideBaseUrl);
            myswagbuilder.setGoogleClientRequestInitializer(new MyswagRequestInitializer() {
                @Override
                protected void initializeMyswagRequest(MyswagRequest<?> request) {
                        request.setDisableGZipContent(true);
                        // Requests made while signed out carry no authorization header; gzip of
                        // request content is disabled for all requests.
                        if (MySwagService.isLoggedIn()) {
                            HttpHeaders headers = new HttpHeaders();
                            Log.i(TAG, "API call:  " + request.getRequestMethod() + " /" + request.getUriTemplate());
                            headers.setAuthorization("Bearer " + MySwagService.getAuthToken());
                            request.setRequestHeaders(headers);
                        }
                }
            });
            apiInstance = myswagbuilder.build();
        }
        return apiInstance;
    }

    public static String getAuthToken() {
        return token;
    }

    /**
     * Requires a non-null token; an empty string signs out and any other value signs in.
     */
    public static void setAuthToken(String authToken) {

        Log.i(TAG, "Set Login Token");
        token = authToken;
        if (token.length() > 0) {
            is_loggedin = true;
        } else {
            is_loggedin = false;
        }
    }

    public static Boolean isLoggedIn() {

        return is_loggedin;
    }

    public static void addUserLocation(UserLocation userLocation) {
        userLocations.add(userLocation);
    }

    /**
     * Requires at least one stored location; only the first one's address changes.
     */
    public static void updateUserLocation(String geoAddress) {
        userLocations.get(0).setGeoAddress(geoAddress);
    }

    public static void removeUserLocation(UserLocation userLocation) {
        userLocations.remove(userLocation);
    }

    public static ArrayList<UserLocation> getUserLocations() {
        return userLocations;
    }


    public static Firebase getFirebaseRef() {
        if (firebaseRoot == null) {
            firebaseRoot = new Firebase(firebaseUrl);
        }
        return firebaseRoot;
    }

    /**
     * Authentication completes asynchronously and its outcome is only logged, so callers do not
     * learn whether it worked.
     */
    public static void authFirebase(final String firebase_token) {
        Log.d("FIREBASE", "Authenticating with firebase token");
        Firebase fbroot = MySwagService.getFirebaseRef();
        fbroot.authWithCustomToken(firebase_token, new Firebase.AuthResultHandler() {
            @Override
            public void onAuthenticated(AuthData authData) {
                // Authenticated successfully with payload authData
                Log.d("FIREBASE", "Authenticated successfully");

            }

            @Override
            public void onAuthenticationError(FirebaseError firebaseError) {
                // Authenticated failed with error firebaseError
                Log.d("FIREBASE", "Error in authenticating to firebase " + firebaseError);
                Crashlytics.logException(firebaseError.toException());
            }
        });
    }

    /**
     * If neither memory nor a valid saved session gives a login, the app is restarted.
     */
    public static void ensureLogin(Activity activity) {
        initApp(activity);
        if (!isLoggedIn()) {
            Boolean result = tryRestoreSession(activity);
            if (!result) {
                Log.w(TAG, "Restarting app");
                Utils.doAppRestart(activity);
            }
        }

    }

    /**
     * 30 × 24 × 3600 = 2,592,000 seconds.
     */
    public static long CACHE_DURATION = 30L * 24 * 3600; //30 days

    /**
     * Each base web URL gets its own preferences file, so sessions for different servers do not
     * mix.
     */
    public static String getSharedPrefName() {
        return "MYSWAG_" + Utils.MD5(getBaseWebUrl());
    }

    public static Boolean tryRestoreSession(Context context) {
        Log.d(TAG, "Restoring state from preferences");
        SharedPreferences pref = context.getSharedPreferences(getSharedPrefName(),
                Context.MODE_PRIVATE);
        User user = null;
        String token = null;
        List<UserLocation> user_locations = null;
        Long time_write = pref.getLong("time_write_secs", 0L);
        // A missing timestamp reads as 0, so a never-saved session always counts as expired.
        // Example: saved at 1,000,000 s and checked at 3,592,001 s, the difference 2,592,001
        // exceeds 2,592,000 and restoring fails.
        if (System.currentTimeMillis() / 1000 - time_write > CACHE_DURATION) {
            return false;
        }
        // Any parse failure leaves the later values null, and the check below then rejects the
        // session.
        try {
            user = Utils.JsonToEndpointsModel(pref.getString("user", ""), User.class);
            token = pref.getString("token", null);
            Utils.UserLocationsJsonList location_json_list = Utils.JsonToEndpointsModel(pref.getString("user_locations", ""),
                    Utils.UserLocationsJsonList.class);
            user_locations = location_json_list.list;
        } catch (Exception e) {
            Crashlytics.logException(e);
            Crashlytics.log(Log.ERROR, "error restoring state", e.getMessage());
        }
        // All three values must be present; a stored empty token passes this check, but
        // setAuthToken then leaves the user signed out.
        if (user == null || token == null || user_locations == null) {
            Crashlytics.log(Log.ERROR, "APP", "error loading state from shared prefs values: token present " + (token != null) + " " + user);
            return false;
        }
        Crashlytics.log(Log.INFO, "APP", "WIN! restored stated from shared prefs");


        setAuthToken(token);
        setUser(user);
        String firebase_token = pref.getString("firebase_token", null);
        if (firebase_token != null) setFirebaseToken(firebase_token);
        // Saved locations are added only to an empty list, so restoring on every resume does not
        // duplicate them.
        if (getUserLocations().size() == 0) {
            for (UserLocation l : user_locations) {
                addUserLocation(l);
            }
        }
        return true;
    }

    public static void saveSession(Context context) {
        saveSession(context,true);
    }
    /**
     * With toSetTTL false the old write time is kept, so this save does not extend the thirty-day
     * limit.
     */
    public static void saveSession(Context context, Boolean toSetTTL) {
        Log.d(TAG, "Call to save session with toSetTTL:"+toSetTTL);
        SharedPreferences pref = context.getSharedPreferences(getSharedPrefName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor toEdit = pref.edit();
        toEdit.putString("user", Utils.EndpointsModelToJson(getCurrentUser()));
        toEdit.putString("token", getAuthToken());
        // When there is no Firebase token, tryRestoreSession later reads null and skips Firebase
        // authentication.
        toEdit.putString("firebase_token", getFirebaseToken());
        Utils.UserLocationsJsonList location_json_list = new Utils.UserLocationsJsonList();
        location_json_list.list = getUserLocations();
        toEdit.putString("user_locations",Utils.EndpointsModelToJson(location_json_list));
        if(toSetTTL)
            toEdit.putLong("time_write_secs", System.currentTimeMillis() / 1000);
        toEdit.apply();

    }

    /** The language chosen on the profile ("en" or "hi"), applied when the process starts. */
    public static final String PROPERTY_LANGUAGE = "language";

    public static void initApp(Context context) {


        // The static flag limits setup to once per process, however many activities call this.
        if(!isAppInitialized) {

            // A saved language replaces the default locale and the application resources'
            // configuration before any library is set up.
            String language = Utils.getStringFromSharedPreferences(context, PROPERTY_LANGUAGE);
            if (language != null) {
                Locale.setDefault(new Locale(language));
                Resources resources = context.getApplicationContext().getResources();
                Configuration config = resources.getConfiguration();
                config.locale = Locale.getDefault();
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                System.setProperty("http.keepAlive", "false");
            }
            Fabric.with(context, new Crashlytics.Builder().disabled(false).build());
            DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(defaultImageOptions).build();
            ImageLoader.getInstance().init(config);
            Fresco.initialize(context);
            Firebase.setAndroidContext(context);
            Firebase.getDefaultConfig().setPersistenceEnabled(true);
            Utils.initMixPanel(context);

            isAppInitialized = true;

        }


    }


    /**
     * Held only in memory; saveSession does not write it, so it starts at 0 in every new process.
     */
    private static Long coins=0L;

    public static Long getCoins() {
        return coins;
    }

    public static void setCoins(Long coins) {
        MySwagService.coins = coins;
    }
}
