/*
 * Drives the login flow end to end under Robolectric. MAIN_ACTIVITY starts the login screen, and a
 * tap on its login button starts the login. Each later screen is reached by resuming MAIN_ACTIVITY
 * and setting up whatever activity it asked to start next. The first test walks through the
 * tutorial, the profile address and the feed. The second test makes the login fail and checks the
 * error and retry views.
 */
package com.meldavik.androidapp;

import static com.meldavik.androidapp.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Session;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MAIN_ACTIVITY> main;

    @Before
    public void newUserOnTheLoginScreen() throws Exception {
        // MySwagService is used through static calls, so its token and locations carry over from
        // test to test unless they are reset here, with no active Facebook session, before each
        // test.
        StandIns.all();
        Session.setActiveSession(null);
        MySwagService.setAuthToken("");
        MySwagService.getUserLocations().clear();
    }

    /**
     * Sets up the activity that from last asked to start, passing on its intent so the extras
     * reach the new screen. Robolectric's getNextStartedActivity consumes that intent, so a second
     * call for the same start gets null and fails at getComponent. The unchecked cast trusts the
     * caller's T, so a wrong T fails only where the result is used.
     */
    private <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private ActivityController<Activity_BeforeLogin> tapLogin() throws Exception {
        // Kept in main so that later steps can resume MAIN_ACTIVITY and read what it starts next.
        main = Robolectric.buildActivity(MAIN_ACTIVITY.class).setup();
        ActivityController<Activity_BeforeLogin> login = next(main.get());
        login.get().findViewById(R.id.login_button).performClick();
        // The login screen gets a pause and resume cycle after the click before its controller is
        // returned.
        return login.pause().resume();
    }

    @Test
    public void newUserLogsInAndReachesTheFeedThroughTutorialAndProfile() throws Exception {
        // A listing is posted under another login so the feed has an item. The prefs and token are
        // then cleared, so the app starts as a logged-out user.
        StandIns.login(app, "login-seller");
        MySwagService.getApiInstance().listing().putFeed(new ApiListingEndpointAddListingRequestMessage()
                .setTitle("Walnut bookshelf").setPrice(1500L).setGeoLocation("22.55,88.35")).execute();
        app.getSharedPreferences(MySwagService.getSharedPrefName(), 0).edit().clear().commit();
        MySwagService.setAuthToken("");

        ActivityController<Activity_BeforeLogin> login = tapLogin();
        // The login screen finishing is the sign that it is done and MAIN_ACTIVITY can route
        // onward.
        await(() -> login.get().isFinishing());
        assertTrue(MySwagService.isLoggedIn());

        Activity tutorial = next(main.pause().resume().get()).get();
        // Three taps on next are expected to end the tutorial. The await after each tap lets
        // pending work run before the next one.
        for (int i = 0; i < 3; i++) {
            tutorial.findViewById(R.id.next).performClick();
            await(() -> true);
        }
        assertTrue(tutorial.isFinishing());

        // The fix is simulated before the profile screen is set up, so it is there when the screen
        // starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location(22.57, 88.36));
        Activity profile = next(main.pause().resume().get()).get();
        profile.findViewById(R.id.mAddressEditText).performClick();
        android.app.Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.txtaddress)).setText("12 Park Street");
        address.findViewById(R.id.btnUpdate).performClick();
        await(() -> !address.isShowing());
        // The control that closes the profile is found by position, as the last child of the
        // container that holds friendsBox, not by id.
        ViewGroup box = (ViewGroup) profile.findViewById(R.id.friendsBox).getParent();
        box.getChildAt(box.getChildCount() - 1).performClick();
        assertTrue(profile.isFinishing());

        Activity home = next(main.pause().resume().get()).get();
        assertEquals(Activity_Home.class, home.getClass());
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Each poll scrolls to the second-to-last adapter position so the rows near the end get
        // bound and can be found by shows.
        await(() -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 2);
            return shows(feed, "Walnut bookshelf");
        });
    }

    @Test
    public void refusedExchangeShowsTheServerMessageAndRetry() throws Exception {
        // An empty saved Facebook access token is used to make the login attempt fail.
        app.getSharedPreferences("com.facebook.Session", 0).edit().putString("access_token", "").commit();
        Activity_BeforeLogin login = tapLogin().get();
        await(() -> login.findViewById(R.id.retry_button).getVisibility() == View.VISIBLE);
        assertEquals("Facebook login failed, please try again",
                ((TextView) login.findViewById(R.id.securityMessgae)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.securityMessgae).getVisibility());
    }

    /**
     * A GPS fix stamped with the current time.
     */
    private static Location location(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Depth-first search for a visible TextView whose text equals text exactly. A view that is not
     * VISIBLE hides its whole subtree, so matches under hidden parents are skipped.
     */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
