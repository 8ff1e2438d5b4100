/*
 * Changes settings through the real preference screen and checks that SinglePreferenceProvider
 * reads the new values back. It covers a boolean toggle, seek bars pushed past their ends, and a
 * chat ringtone from the system picker. tap and seek work the rows and dialogs the way a user
 * would, and the other settings tests reuse tap.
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
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import org.junit.Test;

/** Settings: the preferences the app reads. */
public class SettingJobsTest extends AppTestBase {

    /** Taps the settings row of the preference with that key. */
    @SuppressWarnings("deprecation")
    public static Preference tap(SettingActivity settings, String key) {
        // The row is matched by identity with this Preference object, so the key must belong to a
        // preference shown in the list; otherwise the AssertionError names the key.
        Preference preference = settings.findPreference(key);
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                // performItemClick with the row's view, position and id is how the list reports a
                // tap to the preference screen, which then toggles the value or opens a dialog.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                runLoopers(10);
                return preference;
            }
        }
        throw new AssertionError("no settings row " + key);
    }

    /** Moves the seek bar of a seek-bar preference's dialog and presses OK. */
    private static void seek(SettingActivity settings, String key, int progress) {
        // seek depends on tap having shown the dialog. The seek bar is found by searching the
        // dialog's views rather than by id.
        Dialog dialog = ((DialogPreference) tap(settings, key)).getDialog();
        seekBar(dialog.getWindow().getDecorView()).setProgress(progress);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runLoopers(10);
    }

    /**
     * Depth-first search that returns the first SeekBar in child order, or null if there is none.
     * The loop condition skips children of views that are not groups.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsStoreWhatTheAppReads() {
        HUDm main = loggedIn();
        shadowOf((Activity) main).clickMenuItem(R.menu.item_settings);
        SettingActivity settings = next(SettingActivity.class);
        SinglePreferenceProvider preferences = SinglePreferenceProvider.getInstance();

        boolean echo = preferences.getEnableEchoCancellation();
        tap(settings, "settings.echo.cancellation.enable");
        assertEquals(!echo, preferences.getEnableEchoCancellation());

        // Each bar keeps to its range: auto away 10 to 120 minutes, recent size from 1.
        seek(settings, "settings.chat.auto.away", 0);
        // Progress far past either end still reads back as the nearest bound.
        assertEquals(10, preferences.getAutoAwayTime());
        seek(settings, "settings.chat.auto.away", 1000);
        assertEquals(120, preferences.getAutoAwayTime());
        seek(settings, "settings.recent.size", 0);
        assertEquals(1, preferences.getRecentTalksSize());

        tap(settings, "settings.ringtone.chat");
        // The ringtone row starts the system picker for a result; the test plays the picker's part
        // by answering RESULT_OK with a chosen URI under the picker's extra.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri chosen = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chosen));
        assertEquals(chosen.toString(), preferences.getChatNotificationRingtoneUri());
        // None of these changes may flag a resync, unlike the server change in
        // ServerChangeJobsTest.
        assertFalse(preferences.isResync());
    }
}
