/*
 * Toggles the default-server setting on and back off. It expects the app, once settings close, to
 * go through FirstSyncActivity to a new main screen and close the old one. The server must also
 * receive a fresh login and sync.
 */
package com.ixtanex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import org.junit.Test;

/** Settings: a server change makes the app log in again and run a first sync. */
public class ServerChangeJobsTest extends AppTestBase {

    @Test
    @SuppressWarnings("deprecation")
    public void toggledServerSettingMakesTheAppLogInAndSyncAgain() {
        HUDm main = loggedIn();
        shadowOf((Activity) main).clickMenuItem(R.menu.item_settings);
        SettingActivity settings = next(SettingActivity.class);

        // Using the default server disables the host field and marks a resync.
        SettingJobsTest.tap(settings, "settings.connection.use.default.server");
        assertFalse(settings.findPreference("settings.connection.host").isEnabled());
        assertTrue(SinglePreferenceProvider.getInstance().isResync());
        // The setting is toggled back to where it started, yet the steps below still expect a new
        // login and sync.
        SettingJobsTest.tap(settings, "settings.connection.use.default.server");
        assertTrue(settings.findPreference("settings.connection.host").isEnabled());
        settings.finish();

        // Requests are counted first so only later ones are searched; otherwise the login done by
        // loggedIn would already contain ClientLogin.
        int logins = server.requests.size();
        next(FirstSyncActivity.class);
        next(HUDm.class);
        waitFor("the old main screen to close", main::isFinishing);
        assertTrue(server.requests.subList(logins, server.requests.size()).contains("GET /accounts/ClientLogin"));
        assertTrue(server.requests.subList(logins, server.requests.size()).contains("POST /v1/sync"));
    }
}
