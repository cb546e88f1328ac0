/*
 * Routes the user from launch to the right first screen. onCreate closes an instance that is not
 * the task root, otherwise runs the one-time app setup. onResume restores the saved session and
 * starts, by priority, the login screen, the tutorial, the profile, or home when the user has
 * stored locations and the profile otherwise. The tutorial and profile are each forced once,
 * tracked by a "Shown" marker in the "MYSWAG" preferences file, which is separate from the session
 * file.
 */
package com.meldavik.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.meldavik.androidapp.PushNotifications.PushNotification;

public class MAIN_ACTIVITY extends Activity {

    private String TAG = "Main_Activity";
    private String tutorialID;
    private String profileShownID;
    public static final String PROPERTY_TUTORIAL_ID = "tutorial_id_4";
    public static final String PROPERTY_PROFILESHOWN_ID = "profileShown_id_02";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes instead of routing again.
        if (!isTaskRoot()) {
            finish();
        }
        else {
            MySwagService.initApp(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this activity routes the user again from a
        // freshly checked session.
        MySwagService.tryRestoreSession(this);
        if (!MySwagService.isLoggedIn()) {
            Crashlytics.log(Log.INFO, TAG, "Starting Activity : Activity_BeforeLogin");
            Intent intent = new Intent(this, Activity_BeforeLogin.class);
            startActivity(intent);
        } else {
            tutorialID = isShown(this,PROPERTY_TUTORIAL_ID);
            if (tutorialID.isEmpty()) {
                Crashlytics.log(Log.INFO,TAG, "Tutorial key doesn't exist");
                // The marker is stored before the screen starts, so the tutorial is not forced
                // again even if the user leaves it early.
                storeID(this,PROPERTY_TUTORIAL_ID);
                Intent intent = new Intent(this, Activity_Tutorial.class);
                startActivity(intent);
            } else {
                Crashlytics.setString("tutorial_id",tutorialID);
                Crashlytics.log(Log.INFO, TAG, "Tutorial is shown already: " + tutorialID);
                profileShownID = isShown(this,PROPERTY_PROFILESHOWN_ID);
                if(profileShownID.isEmpty()) {
                    Crashlytics.log(Log.INFO,TAG,"Profile_Shown key doesn't exist");
                    storeID(this,PROPERTY_PROFILESHOWN_ID);
                    Intent intent = new Intent(this, Activity_Profile.class);
                    startActivity(intent);
                } else {
                    Crashlytics.setString("profile_shown_id",profileShownID);
                    Crashlytics.log(Log.INFO,TAG,"Profile is shown already: " + profileShownID);
                    // Being signed in is not enough for home; without a stored location the
                    // profile screen is shown each time.
                    if (MySwagService.getUserLocations()!=null && MySwagService.getUserLocations().size()>0) {
                        Crashlytics.setInt("Number_of_locations",MySwagService.getUserLocations().size());
                        new PushNotification(this);
                        Crashlytics.log(Log.INFO, TAG, "Starting Activity : Activity_Home");
                        Intent intent = new Intent(this, Activity_Home.class);
                        startActivity(intent);
                    } else {
                        Crashlytics.setInt("number_of_locations",0);
                        Crashlytics.log(Log.INFO, TAG, "location is not set, starting activity : Activity_Profile");
                        startActivity(new Intent(this, Activity_Profile.class));
                    }
                }
            }
        }
    }
    /**
     * Returns the stored marker or "" when absent, never null, so callers test with isEmpty().
     */
    private String isShown(Context context, String ID)
    {
        final SharedPreferences pref = context.getSharedPreferences(
                "MYSWAG", Context.MODE_PRIVATE);
        String registrationId = pref.getString(ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, ID+" not found.");
            return "";
        }
        return  registrationId;
    }
    private void storeID(Context context, String ID)
    {
        final SharedPreferences pref = context.getSharedPreferences(
                "MYSWAG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ID, "Shown");
        editor.apply();
        return;
    }
}
