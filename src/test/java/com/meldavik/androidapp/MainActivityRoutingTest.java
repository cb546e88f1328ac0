/*
 * Checks where MAIN_ACTIVITY sends the user at start. With an empty auth token it goes to the
 * login screen. With a saved session that has a location, and with both the tutorial and profile
 * flags set to Shown, it goes to Home and the saved user is restored.
 */
package com.meldavik.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.meldavik.myswag.model.GeoPtMessage;
import com.meldavik.myswag.model.User;
import com.meldavik.myswag.model.UserLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityRoutingTest {

    @Test
    public void newUserIsSentToLogin() throws Exception {
        MySwagService.setAuthToken("");
        Activity screen = StandIns.follow(Robolectric.buildActivity(MAIN_ACTIVITY.class).setup().get());
        assertEquals(Activity_BeforeLogin.class, screen.getClass());
        assertNotNull(screen.findViewById(R.id.login_button));
    }

    @Test
    public void restoredSessionWithALocationGoesHomeOnceTutorialAndProfileWereShown() throws Exception {
        StandIns.all();
        Context context = RuntimeEnvironment.getApplication();
        MySwagService.initApp(context);
        MySwagService.setAuthToken("saved-token");
        MySwagService.setUser(new User().setId(5L).setName("Ravi"));
        MySwagService.getUserLocations().clear();
        MySwagService.addUserLocation(new UserLocation().setEntityKey("UserLocation-1")
                .setGeoAddress("Park Street").setGeoPoint(new GeoPtMessage().setLat(22.55).setLon(88.35)));
        // The session is saved with a token, a user and one location. The copies held in memory
        // are then wiped, so only what saveSession stored can bring them back.
        MySwagService.saveSession(context);
        MySwagService.setAuthToken("");
        MySwagService.getUserLocations().clear();
        // Both flags mark the tutorial and the profile as already seen, so routing can skip those
        // screens.
        context.getSharedPreferences("MYSWAG", Context.MODE_PRIVATE).edit()
                .putString(MAIN_ACTIVITY.PROPERTY_TUTORIAL_ID, "Shown")
                .putString(MAIN_ACTIVITY.PROPERTY_PROFILESHOWN_ID, "Shown").commit();

        Activity screen = StandIns.follow(Robolectric.buildActivity(MAIN_ACTIVITY.class).setup().get());
        assertEquals(Activity_Home.class, screen.getClass());
        assertEquals("Ravi", MySwagService.getCurrentUser().getName());
    }
}
