/*
 * Checks that MySwagService keeps a login session in the app's SharedPreferences as JSON and
 * restores it. The first test saves a token, user and one location, inspects the stored strings,
 * wipes the token and locations in memory, restores and compares each field, then backdates the
 * write time so a restore is refused. The second sets a token and checks that no log entry
 * captured under the crash-report tag contains it.
 */
package com.meldavik.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldavik.myswag.model.GeoPtMessage;
import com.meldavik.myswag.model.User;
import com.meldavik.myswag.model.UserLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    @Test
    public void savedSessionRestoresThroughJsonAndExpiresAfter30Days() {
        Context context = RuntimeEnvironment.getApplication();
        MySwagService.initApp(context);
        MySwagService.setAuthToken("token-1");
        MySwagService.setUser(new User().setId(7L).setName("Asha").setPhone("9876543210"));
        // Cleared first so the list holds only the location added next, and index 0 after restore
        // is that one.
        MySwagService.getUserLocations().clear();
        MySwagService.addUserLocation(new UserLocation().setId(3L).setEntityKey("loc-3")
                .setGeoAddress("MG Road").setGeoPoint(new GeoPtMessage().setLat(12.97).setLon(77.59)));
        MySwagService.saveSession(context);

        SharedPreferences pref = context.getSharedPreferences(MySwagService.getSharedPrefName(), Context.MODE_PRIVATE);
        // The model's own keys, with @JsonString longs quoted.
        assertTrue(pref.getString("user", ""), pref.getString("user", "").contains("\"id\":\"7\""));
        assertTrue(pref.getString("user_locations", "").contains("\"geo_address\":\"MG Road\""));

        // Token and locations are emptied in memory so the values checked below can only come from
        // the stored session.
        MySwagService.setAuthToken("");
        MySwagService.getUserLocations().clear();
        assertTrue(MySwagService.tryRestoreSession(context));
        assertTrue(MySwagService.isLoggedIn());
        assertEquals("token-1", MySwagService.getAuthToken());
        assertEquals(Long.valueOf(7), MySwagService.getCurrentUser().getId());
        assertEquals("9876543210", MySwagService.getCurrentUser().getPhone());
        UserLocation restored = MySwagService.getUserLocations().get(0);
        assertEquals(Long.valueOf(3), restored.getId());
        assertEquals("MG Road", restored.getGeoAddress());
        assertEquals(77.59, restored.getGeoPoint().getLon(), 0);

        // Backdates the write time in seconds, like the stored value: at now = T it writes T -
        // CACHE_DURATION - 60, one minute past the limit, so restore must return false.
        pref.edit().putLong("time_write_secs",
                System.currentTimeMillis() / 1000 - MySwagService.CACHE_DURATION - 60).commit();
        assertFalse(MySwagService.tryRestoreSession(context));
    }

    @Test
    public void theSessionTokenStaysOutOfCrashReports() {
        MySwagService.setAuthToken("token-2");
        // Each entry's message is also the failure message, so a failing check shows the line that
        // held the token.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            assertFalse(item.msg, item.msg.contains("token-2"));
        }
    }
}
