/*
 * Tests the profile screen, its address dialog, the language switch, the Home drawer, logout and
 * LocationService under Robolectric. Each setUp logs in with a new token built from a static run
 * count and keeps that token, so storedAddresses can read the user's server-side addresses back.
 * Helpers advance the main looper, find views by text, and turn System.exit into a
 * SecurityException so that exit paths can be asserted. restartedApp resets MySwagService's init
 * flag and Firebase's default config to mimic a new process. Several tests reach private static
 * fields through reflection, so they depend on those field names.
 */
package com.meldavik.androidapp;

import static com.meldavik.androidapp.StandIns.tapDrawerRow;
import static com.meldavik.androidapp.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.firebase.client.Firebase;
import com.google.android.gms.common.api.GoogleApiClient;
import com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest;
import com.meldavik.myswag.model.ApiUserEndpointAuthTokenRequest;
import com.meldavik.myswag.model.User;
import com.meldavik.myswag.model.UserLocation;
import com.telvino.gcm.NgageGCMHelper;
import com.telvino.messaging.ChatActivity;
import com.telvino.messaging.LoginActivity;
import com.telvino.utils.FileUtils;

import java.lang.reflect.Field;
import java.net.URL;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndDrawerTest {

    /** The device's geocoder, answering one street address for any point. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "12 Park Street");
            address.setAddressLine(1, "Bengaluru");
            return List.of(address);
        }
    }

    /**
     * Static so the count carries across JUnit's per-test instances. Each test gets the token
     * profile-N and so a new user.
     */
    private static int run;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so storedAddresses can log in again as the same user.
     */
    private String token;
    private User me;
    /**
     * Set by showHome, and null until a test opens Home.
     */
    private Activity_Home home;

    @Before
    public void setUp() throws Exception {
        StandIns.all();
        token = "profile-" + ++run;
        me = StandIns.login(context, token);
    }

    private void giveAddress() throws Exception {
        // The address is added through the API, added to the in-memory list, and then saved with
        // the session, so screens that read either source see it.
        MySwagService.addUserLocation(MySwagService.getApiInstance().user().addLocation(
                new ApiUserEndpointAddUserLocationRequest().setGeoAddress("MG Road").setGeoPoint("12.97,77.59")).execute());
        MySwagService.saveSession(context);
    }

    /** The user's addresses as the API stand-in holds them. */
    private List<UserLocation> storedAddresses() throws Exception {
        // Logging in again with the same token returns the user's locations as the server holds
        // them, which is how the tests check what the app stored.
        return MySwagService.getApiInstance().user().authTokenFb(new ApiUserEndpointAuthTokenRequest().setToken(token))
                .execute().getUserLocations();
    }

    private static void frames() {
        // Runs main-looper tasks due within the next 500 ms of clock time, so posted and delayed
        // UI work completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Activity_Profile openProfile() {
        return Robolectric.buildActivity(Activity_Profile.class).setup().get();
    }

    /** Runs the action with System.exit blocked; the exit shows as a SecurityException. */
    private static void blockingExit(Runnable action) {
        // The installed manager allows every permission but throws on exit, so an exit unwinds as
        // an exception instead of ending the JVM. The previous manager is always put back in
        // finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // If the action returns normally, no exit happened. fail throws an AssertionError,
            // which this catch does not take.
            fail("no exit");
        } catch (SecurityException exited) {
            // Only an exit with status 0 passes.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void profileShowsTheUsersDetails() throws Exception {
        giveAddress();
        MySwagService.getCurrentUser().setPhone("9876543210");
        Activity_Profile profile = openProfile();
        View page = profile.findViewById(android.R.id.content);
        assertEquals(me.getName(), text(page, R.id.profilename));
        assertEquals("9876543210", text(page, R.id.phone_editText));
        assertEquals("MG Road", text(page, R.id.mAddressEditText));
        // The referral code is SWAG followed by the user id, and the coin count is expected to
        // read 100 for a new user.
        assertEquals("SWAG" + me.getId(), text(page, R.id.referalCode));
        assertEquals("100", text(page, R.id.txtCoinsCount));
        // The picture loads asynchronously, so the test waits until the image view holds a
        // BitmapDrawable.
        StandIns.await(() -> ((ImageView) profile.findViewById(R.id.profilePic)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void doneSavesTheChangedPhone() throws Exception {
        giveAddress();
        Activity_Profile profile = openProfile();
        ((EditText) profile.findViewById(R.id.phone_editText)).setText("9876543210");
        // Done finishes the screen at once while the phone is still being saved, so both the
        // server copy and the in-memory user are awaited.
        clickDone(profile);
        assertTrue(profile.isFinishing());
        StandIns.await(() -> "9876543210".equals(MySwagService.getApiInstance().user().current().execute().getPhone()));
        StandIns.await(() -> "9876543210".equals(MySwagService.getCurrentUser().getPhone()));
    }

    private static void clickDone(Activity_Profile profile) {
        // Takes the first view whose text matches Done. It throws IndexOutOfBoundsException when
        // no such view is showing.
        withText(profile, "Done").get(0).performClick();
    }

    /** The views of the screen that show the text. */
    private static java.util.ArrayList<View> withText(Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches when the text contains the string, ignoring case, so more
        // than one view can be returned.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void doneWithoutAnAddressAsksForOne() throws Exception {
        // No giveAddress here, so the user has no address and Done is refused with a toast.
        Activity_Profile profile = openProfile();
        clickDone(profile);
        assertEquals("Add an address to continue", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void addressIsAddedFromTheCurrentPlaceThenChanged() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.93);
        fix.setLongitude(77.62);
        // A last known GPS fix is set before the profile opens. The dialog's location row is
        // expected to turn it into address text through StreetGeocoder.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity_Profile profile = openProfile();
        profile.findViewById(R.id.mAddressEditText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.locationLayout).performClick();
        EditText address = (EditText) dialog.findViewById(R.id.txtaddress);
        StandIns.await(() -> address.getText().toString().equals("12 Park Street, Bengaluru"));
        dialog.findViewById(R.id.btnUpdate).performClick();
        StandIns.await(() -> text(profile.findViewById(android.R.id.content), R.id.mAddressEditText).equals("12 Park Street, Bengaluru"));
        assertEquals("12 Park Street, Bengaluru", storedAddresses().get(0).getGeoAddress());

        // The same dialog and field references are used again, so this relies on the profile
        // showing the same dialog a second time.
        profile.findViewById(R.id.mAddressEditText).performClick();
        address.setText("Flat 4, 12 Park Street, Bengaluru");
        dialog.findViewById(R.id.btnUpdate).performClick();
        StandIns.await(() -> text(profile.findViewById(android.R.id.content), R.id.mAddressEditText).startsWith("Flat 4"));
        // Editing replaces the stored address instead of adding a second one.
        assertEquals(1, storedAddresses().size());
        assertEquals("Flat 4, 12 Park Street, Bengaluru", storedAddresses().get(0).getGeoAddress());
        assertEquals("Address updated successfully!", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the address dialog's GPS row and returns the row. */
    private View tapGpsRow() {
        openProfile().findViewById(R.id.mAddressEditText).performClick();
        View row = ShadowDialog.getLatestDialog().findViewById(R.id.locationLayout);
        row.performClick();
        return row;
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void gpsRowCanBeTappedAgainAfterALookup() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // A fix with default coordinates is enough, because StreetGeocoder ignores the point.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        View row = tapGpsRow();
        EditText address = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtaddress);
        StandIns.await(() -> address.getText().toString().equals("12 Park Street, Bengaluru"));
        // The row has to be enabled again after the lookup so it can be tapped a second time.
        assertTrue(row.isEnabled());
    }

    @Test
    public void gpsRowTappedBeforeAnyFixStaysUsable() throws Exception {
        // Clears LocationService's private static cached location through reflection, so the tap
        // happens with no fix at hand.
        Field cached = LocationService.class.getDeclaredField("inMemLocation");
        cached.setAccessible(true);
        cached.set(null, null);
        View row = tapGpsRow();
        assertTrue(row.isEnabled());
        // The row still shows the GetCurrentAddress label and stays tappable.
        assertEquals(context.getString(R.string.GetCurrentAddress), text(row, R.id.getGPSaddress));
    }

    @Test
    public void referralCodeIsShared() throws Exception {
        Activity_Profile profile = openProfile();
        profile.findViewById(R.id.btnShareReferalCode).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        // The share goes through a chooser, so the send intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/invite/SWAG" + me.getId()));
    }

    /** Taps a language, answers Yes and checks that the app is set to start again at MAIN_ACTIVITY. */
    private void chooseLanguage(Activity_Profile profile, int language) {
        profile.findViewById(language).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restart app to change language", shadowOf(ask).getMessage().toString());
        // The Yes click and a looper idle run inside blockingExit so the app's exit is caught. The
        // app must schedule an alarm whose pending intent targets MAIN_ACTIVITY.
        blockingExit(() -> {
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(profile.isFinishing());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MAIN_ACTIVITY.class.getName(), restart.getComponent().getClassName());
    }

    /**
     * Starts MAIN_ACTIVITY as a new process would: the app's per-process setup has not run, and
     * Firebase's default config is not yet in use while it runs.
     */
    private static Activity restartedApp() throws Exception {
        Field initialized = MySwagService.class.getDeclaredField("isAppInitialized");
        initialized.setAccessible(true);
        // Clearing isAppInitialized makes MAIN_ACTIVITY run the per-process setup again, as it
        // would after a real restart.
        initialized.set(null, false);
        Field firebaseConfig = Firebase.class.getDeclaredField("defaultConfig");
        firebaseConfig.setAccessible(true);
        Object inUse = firebaseConfig.get(null);
        // The default config is nulled so that the setup can install its own config again.
        firebaseConfig.set(null, null);
        try {
            return StandIns.follow(Robolectric.buildActivity(MAIN_ACTIVITY.class).setup().get());
        } finally {
            // The Firebase references of this JVM keep the config that they were made with.
            firebaseConfig.set(null, inUse);
        }
    }

    @Test
    public void languageChoiceIsKeptAndAppliedAfterTheRestart() throws Exception {
        giveAddress();
        chooseLanguage(openProfile(), R.id.language_hindi);
        // After the restart with Hindi chosen, routing lands on the tutorial. Its texts and the
        // drawer's first item must appear in Hindi.
        Activity tutorial = restartedApp();
        assertEquals(Activity_Tutorial.class, tutorial.getClass());
        assertFalse(withText(tutorial, "अपने दोस्तों को बुलाएँ").isEmpty());
        assertFalse(withText(tutorial, "पलों में बेचें").isEmpty());
        assertEquals("मेरी प्रोफ़ाइल", firstDrawerItem());

        // The latest dialog is noted so the test can check that reopening the profile opens no new
        // dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        Activity_Profile profile = openProfile();
        assertTrue(((RadioButton) profile.findViewById(R.id.language_hindi)).isChecked());
        assertEquals(asked, ShadowDialog.getLatestDialog());
        chooseLanguage(profile, R.id.language_english);
        // After switching back to English, the restart lands on Activity_Profile instead of the
        // tutorial.
        Activity shown = restartedApp();
        assertEquals(Activity_Profile.class, shown.getClass());
        assertTrue(((RadioButton) shown.findViewById(R.id.language_english)).isChecked());
        assertEquals("My Profile", firstDrawerItem());
    }

    private void openHome() throws Exception {
        giveAddress();
        showHome();
    }

    /** Opens Home with its drawer out. */
    private void showHome() {
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        shadowOf(home).clickMenuItem(android.R.id.home);
        frames();
    }

    private String firstDrawerItem() {
        showHome();
        // Adapter position 1 holds the first item, because position 0 is the header.
        return text(((RecyclerView) home.findViewById(R.id.RecyclerView)).findViewHolderForAdapterPosition(1).itemView, R.id.rowText);
    }

    @Test
    public void drawerShowsNamePictureAndTheCoinBalanceFromTheServer() throws Exception {
        // Zeroing the cached coins shows that the drawer's 100 comes from a server fetch and is
        // written back to MySwagService.
        MySwagService.setCoins(0L);
        openHome();
        View header = ((RecyclerView) home.findViewById(R.id.RecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(me.getName(), text(header, R.id.drawer_name));
        StandIns.await(() -> text(header, R.id.txtCoinsCount).equals("100"));
        assertEquals(100L, (long) MySwagService.getCoins());
        StandIns.await(() -> ((ImageView) header.findViewById(R.id.user_profile_thumb)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void drawerFooterIsTheLastRowForAnyNumberOfTitles() {
        // Two titles give four rows: the header, two items and the footer. Items have view type 1,
        // and the footer's type 2 must be at the last position.
        Adapter_Drawer drawer = new Adapter_Drawer(new String[]{"My Profile", "Saved Items"}, me.getName(), "1.0", context);
        assertEquals(4, drawer.getItemCount());
        assertEquals(1, drawer.getItemViewType(2));
        assertEquals(2, drawer.getItemViewType(3));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        openHome();
        // Each entry pairs a drawer position with the activity it must start and the title extra,
        // or null when none is sent. Positions 4, 5 and 8 are tested separately.
        Object[][] rows = {{1, Activity_Profile.class, null}, {2, Activity_SavedItem.class, null},
                {3, Activity_WebView.class, "My Orders"}, {6, Activity_Tutorial.class, null},
                {7, Activity_WebView.class, "Terms & Conditions"}};
        for (Object[] row : rows) {
            tapDrawerRow(home, (Integer) row[0]);
            // getNextStartedActivity consumes each start, so each loop pass reads the intent from
            // its own tap.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            assertEquals(row[2], opened.getStringExtra("title"));
        }
        // Row 5 shares an invite through a chooser, and the wrapped text carries the user's
        // referral code.
        tapDrawerRow(home, 5);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join Pecfly - https://www.webapp.example/invite/SWAG" + me.getId()));
    }

    @Test
    public void chatItemRegistersJoinsAndOpensTheChat() throws Exception {
        // The chat manager is a static field that may still hold state from an earlier test.
        if (Utils.ngageManager != null) {
            Utils.ngageManager.clear();
        }
        openHome();
        // Home hands the user's name to the chat when it fetches the user, 10 s after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StandIns.await(() -> me.getName().equals(FileUtils.getUserName(home)));
        tapDrawerRow(home, 4);
        LoginActivity login = StandIns.follow(home);
        // await hands back the started intent once one exists, which waits for the chat login
        // screen to open ChatActivity.
        Intent chat = StandIns.await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        String userId = NgageGCMHelper.getUserId(home);
        // The chat endpoint's state page must list this device's user id, which shows that
        // registration and joining went through.
        try (Scanner state = new Scanner(new URL(StandIns.chat() + "/state").openStream(), "UTF-8")) {
            assertTrue(state.useDelimiter("\\A").next().contains("\"userId\":\"" + userId + "\""));
        }
    }

    @Test
    public void logoutClearsTheSessionAndExits() throws Exception {
        openHome();
        // Row 8 logs out and exits with status 0, which blockingExit turns into the exception it
        // checks.
        blockingExit(() -> tapDrawerRow(home, 8));
        assertTrue(context.getSharedPreferences(MySwagService.getSharedPrefName(), Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(context.getSharedPreferences("MYSWAG", Context.MODE_PRIVATE).getAll().isEmpty());
        // After logout, no saved session can be restored.
        assertFalse(MySwagService.tryRestoreSession(context));
    }

    @Test
    public void deviceFixUpdatesTheFirstStoredLocationOnce() throws Exception {
        LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.05);
        fix.setLongitude(77.62);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        giveAddress();
        ActivityController<Activity_Home> controller = Robolectric.buildActivity(Activity_Home.class).setup();
        // The flag marks that Home has already updated the first stored location from the device
        // fix.
        StandIns.await(() -> Utils.getBooleanFromSharedPreferences(context, "is_location_fixed_v1"));
        assertEquals(13.05, storedAddresses().get(0).getGeoPoint().getLat(), 0);

        // A new fix followed by a pause and resume must leave the stored point unchanged, because
        // the flag is already set.
        fix.setLatitude(13.10);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        controller.pause().resume();
        frames();
        assertEquals(13.05, storedAddresses().get(0).getGeoPoint().getLat(), 0);
    }

    @Test
    public void gpsThatNeverAnswersIsStoppedAfterTheNetworkFix() {
        LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is enabled here, so any GPS request goes unanswered.
        shadowOf(device).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new LocationService(context).getLocation(true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(13.05);
        fix.setLongitude(77.62);
        shadowOf(device).simulateLocation(fix);
        // Ten seconds of looper time lets the delayed work in LocationService run before the GPS
        // requests are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(device).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void newLocationServiceDisconnectsThePreviousClientAndHoldsNoScreen() {
        // An activity is passed as the context to check that the client ends up holding the
        // application context instead.
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        new LocationService(screen);
        // mGoogleApiClient is static, so each new LocationService replaces it, and the replaced
        // client must be disconnected.
        GoogleApiClient previous = LocationService.mGoogleApiClient;
        new LocationService(screen);
        assertFalse(previous.isConnected());
        assertSame(context, LocationService.mGoogleApiClient.getContext());
    }
}
