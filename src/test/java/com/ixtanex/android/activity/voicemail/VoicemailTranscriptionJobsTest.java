/*
 * Long-taps a voicemail to open its transcription screen and checks its date, text, name and
 * extension against the list row and the server's data. It then goes back and checks that a
 * message with no transcription shows "No transcription".
 */
package com.ixtanex.android.activity.voicemail;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.ListRows;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class VoicemailTranscriptionJobsTest extends VoicemailTestBase {

    @Test
    public void longTapOnAMessageShowsItsTranscriptionAndBackReturnsToTheList() {
        VoicemailActivity vm = openVoicemail();
        // The date is read from the row, so the test does not depend on how the app formats it.
        String date = ((TextView) ListRows.row(vm.getListView(), "Bob Jones").findViewById(R.voicemail.date)).getText().toString();
        VoicemailTranscriptionActivity bob = longTap(vm, "Bob Jones");
        assertEquals(date, text(bob, R.voicemail_transcription.date));
        assertEquals("Hi Sam, it's Bob. Call me back about the demo, please.", text(bob, R.voicemail_transcription.text));
        assertEquals("Bob Jones", text(bob, R.voicemail_transcription.displayName));
        assertEquals("1002", text(bob, R.voicemail_transcription.extNumber));

        bob.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runLoopers(100);
        // After back, the list is fetched again from the group rather than reusing vm.
        VoicemailActivity list = (VoicemailActivity) group.getLocalActivityManager().getCurrentActivity();
        assertEquals("No transcription", text(longTap(list, "+1 555 0142"), R.voicemail_transcription.text));
    }

    /** Long-taps the row showing the text, as the list hands a long press to its listener, and returns the screen the group then shows. */
    private VoicemailTranscriptionActivity longTap(VoicemailActivity vm, String row) {
        ListView list = vm.getListView();
        int i = ListRows.position(list, row);
        // Calls the list's long-click listener with the row's view, position and adapter id, the
        // arguments a real long press passes.
        list.getOnItemLongClickListener().onItemLongClick(list, ListRows.row(list, row), i, list.getItemIdAtPosition(i));
        runLoopers(100);
        return (VoicemailTranscriptionActivity) group.getLocalActivityManager().getCurrentActivity();
    }
}
