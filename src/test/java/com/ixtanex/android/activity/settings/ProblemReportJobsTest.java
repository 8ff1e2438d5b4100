/*
 * Sends two problem reports from the settings reached after login and reads what the test server
 * received. The first has a description and an email, the second leaves both blank. Each must
 * carry type FEEDBACK and an attachment starting with "PK", the signature that opens a zip
 * archive. The first must also raise the confirmation toast.
 */
package com.ixtanex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.hudm.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings: a problem report reaches the server with the zipped log. */
public class ProblemReportJobsTest extends AppTestBase {

    /**
     * report fills the description and email of the problem-reporting dialog and presses OK. The
     * dialog is read from the preference because the tap only shows it.
     */
    private static void report(SettingActivity settings, String description, String email) {
        Dialog dialog = ((DialogPreference) SettingJobsTest.tap(settings, "settings.problem.reporting")).getDialog();
        ((EditText) dialog.findViewById(R.settings.feedback_description)).setText(description);
        ((EditText) dialog.findViewById(R.settings.feedback_email)).setText(email);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runLoopers(10);
    }

    @Test
    public void reportSendsDescriptionEmailAndZippedLogEvenWithoutDescription() {
        HUDm main = loggedIn();
        shadowOf((Activity) main).clickMenuItem(R.menu.item_settings);
        SettingActivity settings = next(SettingActivity.class);

        report(settings, "Calls drop after a minute", "sam@example.com");
        // Feedback arrives asynchronously, so the count is awaited rather than asserted at once.
        waitFor("the feedback", () -> server.feedback.size() == 1);
        Map<String, String> sent = server.feedback.get(0);
        assertEquals("Calls drop after a minute", sent.get("description"));
        assertEquals("sam@example.com", sent.get("email"));
        assertEquals("FEEDBACK", sent.get("type"));
        assertTrue(sent.get("attachment").startsWith("PK"));
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.feedback_confirmation_message), toast.getText().toString());

        report(settings, "", "");
        waitFor("the second feedback", () -> server.feedback.size() == 2);
        // With a blank description the key is left out instead of sent empty, and the zipped log
        // is attached anyway.
        assertFalse(server.feedback.get(1).containsKey("description"));
        assertTrue(server.feedback.get(1).get("attachment").startsWith("PK"));
    }
}
