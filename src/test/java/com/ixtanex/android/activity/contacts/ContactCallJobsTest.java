/*
 * Works the call-info page (widget page 1) of a contact on a call. A permissions value set on one
 * calldetails item in the fake server disables Monitor for Alice. The test toggles barge, whisper
 * and recording: each tapAndWait clicks a button and waits for its drawable level. It then checks
 * the order of the logged calls. actions. Finally it swipes to Bob to monitor his call, comes back
 * to Alice and opens the transfer picker.
 */
package com.ixtanex.android.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import com.ixtanex.android.activity.transfer.TransferActivity;
import com.ixtanex.hudm.R;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class ContactCallJobsTest extends ContactsTestBase {

    /**
     * page builds a new view from the widgets adapter on every call, so each lookup returns a
     * freshly bound button.
     */
    private static Button button(ContactDetailsActivity details, int id) {
        return page(details, 1).findViewById(id);
    }

    /** Taps the call-info button, then waits until the server's change shows on it. */
    private void tapAndWait(ContactDetailsActivity details, int id, String what, int level) {
        Button button = button(details, id);
        assertTrue(what, button.isEnabled());
        button.performClick();
        // The condition rebuilds the button on each check, so the level reflects the current call
        // state and not the view that was clicked.
        waitFor(what, () -> level(button(details, id)) == level);
    }

    /**
     * Record shows its state on its left compound drawable, the other buttons on their background;
     * these checks read level 1 as on and 0 as off.
     */
    private static int level(Button button) {
        return button.getId() == R.x_contact_details_call_info.btn_record
                ? button.getCompoundDrawables()[0].getLevel() : button.getBackground().getLevel();
    }

    @Test
    public void onAContactsCallBargeWhisperStopRecordAndTransferAsPermitted() {
        // The server forbids monitoring this call (permission bit 4).
        server.setItem("calldetails", "4294967297_1001", "permissions", "4");
        ContactDetailsActivity details = openDetails(contactsTab(), "Alice Smith");
        assertFalse(button(details, R.x_contact_details_call_info.btn_monitor).isEnabled());

        // Barge is tapped twice, on and then off; whisper is left on.
        tapAndWait(details, R.x_contact_details_call_info.btn_barge, "barging", 1);
        tapAndWait(details, R.x_contact_details_call_info.btn_barge, "barge stopped", 0);
        tapAndWait(details, R.x_contact_details_call_info.btn_whisper, "whispering", 1);
        tapAndWait(details, R.x_contact_details_call_info.btn_record, "recording", 1);
        tapAndWait(details, R.x_contact_details_call_info.btn_record, "recording stopped", 0);
        // Keeps only the actions starting with calls., in the order the server received them.
        assertEquals(List.of("calls.bargeCall", "calls.stopBarge", "calls.whisperCall", "calls.startRecord", "calls.stopRecord"),
                server.actions.stream().filter(a -> a.startsWith("calls.")).collect(Collectors.toList()));

        // Swiped on to Bob, who is on a call too: Monitor acts on his call, not Alice's.
        Gallery gallery = details.findViewById(R.contact_details.gallery);
        gallery.setSelection(gallery.getSelectedItemPosition() + 1);
        waitFor("Bob's page", () -> shown(details, R.x_contact_details_item.display_name).equals("Bob Jones"));
        // Monitor is enabled here because the permissions value was set only on Alice's call item.
        tapAndWait(details, R.x_contact_details_call_info.btn_monitor, "monitoring Bob", 1);
        gallery.setSelection(gallery.getSelectedItemPosition() - 1);
        waitFor("Alice's page", () -> shown(details, R.x_contact_details_item.display_name).equals("Alice Smith"));

        View transfer = button(details, R.x_contact_details_call_info.btn_xfer);
        assertTrue(transfer.isEnabled());
        transfer.performClick();
        TransferActivity picker = next(TransferActivity.class);
        // from_pid matches the id of the call item whose permissions were set above.
        assertEquals("4294967297_1001", ((Parcelable) picker.getIntent().getParcelableExtra("from_pid")).toString());
        assertTrue(picker.getIntent().hasExtra("call_pid"));
    }
}
