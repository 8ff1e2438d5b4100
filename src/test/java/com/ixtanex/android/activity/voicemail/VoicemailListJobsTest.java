/*
 * Checks the voicemail list built from the server's two messages, Bob Jones at extension 1002 and
 * an unnamed number. It also checks that search narrows the list and that the title counts unread
 * messages.
 */
package com.ixtanex.android.activity.voicemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.ixtanex.ListRows;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class VoicemailListJobsTest extends VoicemailTestBase {

    @Test
    public void listShowsTheServersVoicemailsWithSearchAndTheUnreadCountInTheTitle() {
        VoicemailActivity vm = openVoicemail();
        ListView rows = vm.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(ListRows.shows(ListRows.row(rows, "Bob Jones"), "1002"));
        assertTrue(ListRows.position(rows, "+1 555 0142") >= 0);
        // One of the two messages is unread, giving "(1)"; VoicemailPlayJobsTest expects plain
        // "Voicemail" once that message is read.
        assertEquals("Voicemail (1)", shownTitle());

        ((EditText) vm.findViewById(R.search.search)).setText("bob");
        runLoopers(100);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(ListRows.position(rows, "Bob Jones") >= 0);
    }
}
