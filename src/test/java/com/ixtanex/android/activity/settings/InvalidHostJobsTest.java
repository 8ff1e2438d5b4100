/*
 * Saves a host with port 99999, above the highest TCP port 65535, through the settings screen. It
 * then logs in and expects the wrong-host toast with no login request sent. The preference keeps
 * the bad text, so the refusal must come at login.
 */
package com.ixtanex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings: a host set in Settings with a bad port is refused at login. */
public class InvalidHostJobsTest extends AppTestBase {

    @Test
    public void hostWithABadPortIsRefusedAtLogin() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        shadowOf(login).clickMenuItem(R.menu.item_settings);
        SettingActivity settings = next(SettingActivity.class);
        EditTextPreference host = (EditTextPreference) SettingJobsTest.tap(settings, "settings.connection.host");
        host.getEditText().setText("http://pbx.local:99999");
        ((AlertDialog) host.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A little looper time lets the OK press store the value before it is read back.
        runLoopers(10);
        assertEquals("http://pbx.local:99999", host.getText());
        // Finishing settings returns to the login screen held in login, which typeLogin then fills
        // in.
        settings.finish();

        typeLogin(login, "sam", "sam123");
        runLoopers(500);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.wrong_host_url), toast.getText().toString());
        // No ClientLogin request reached the server, so the bad URL is caught before any network
        // call.
        assertFalse(server.requests.contains("GET /accounts/ClientLogin"));
    }
}
