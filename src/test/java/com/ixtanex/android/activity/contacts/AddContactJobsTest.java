/*
 * Runs the add-contact screen end to end under FreshAppRunner. The first test covers three
 * rejections of Add: an empty jid, a jid that already exists, and a malformed jid. It then adds an
 * external contact to the Support group, edits her display name from the details screen and
 * deletes her after confirming. The second test adds a contact, saves her under a new jid and
 * finds her in the contacts service by that jid.
 */
package com.ixtanex.android.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.contacts.adapter.GroupCursor;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(FreshAppRunner.class)
public class AddContactJobsTest extends ContactsTestBase {

    /**
     * Index of the name among the list's rows, where headers appear as "[name]"; -1 when the name
     * is absent.
     */
    private static int position(ContactListActivity list, String name) {
        return rows(list).indexOf(name);
    }

    private static void type(AddContactActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    /** Presses Add and returns the error dialog's message, or null when none was shown. */
    private static String addAndGetError(AddContactActivity add) {
        // Without this reset, an earlier dialog would still be the latest one and would be taken
        // as this click's error.
        ShadowAlertDialog.reset();
        add.findViewById(R.x_contact_add.btn_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void externalContactIsCheckedAddedEditedAndDeleted() {
        ContactListActivity list = contactsTab();
        RoboMenu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.menu.item_add_contact).isEnabled());
        shadowOf(list).clickMenuItem(R.menu.item_add_contact);
        AddContactActivity add = next(AddContactActivity.class);

        assertEquals(add.getString(R.string.cant_add_contact_please_fill_jid), addAndGetError(add));
        type(add, R.x_contact_add.jid, "alice@pbx.local");
        assertEquals(add.getString(R.string.contact_with_jid_already_exists, "alice@pbx.local"), addAndGetError(add));
        // A jid without an @ part is rejected differently from the two cases above: no dialog, but
        // an error set on the jid field, and the screen stays open.
        type(add, R.x_contact_add.jid, "zoe at partner");
        assertEquals(null, addAndGetError(add));
        assertEquals(add.getString(R.string.invalid_jid_format), ((EditText) add.findViewById(R.x_contact_add.jid)).getError().toString());
        assertFalse(add.isFinishing());

        type(add, R.x_contact_add.jid, "zoe@partner.com");
        type(add, R.x_contact_add.firstName, "Zoe");
        type(add, R.x_contact_add.lastName, "King");
        type(add, R.x_contact_add.displayName, "Zoe King");
        type(add, R.x_contact_add.phone, "+15550300000");
        Spinner groups = add.findViewById(R.x_contact_add.group);
        // Picks Support by scanning the spinner's group cursors by name, not by a fixed position;
        // if nothing matches, the current selection is kept.
        for (int i = 0; i < groups.getCount(); i++) {
            if (((GroupCursor) groups.getItemAtPosition(i)).getEntry().getName().equals("Support")) {
                groups.setSelection(i);
            }
        }
        // Lets the spinner's selection be delivered before Add reads it.
        runLoopers(100);
        assertEquals(null, addAndGetError(add));
        assertTrue(add.isFinishing());
        waitFor("Zoe King listed", () -> position(list, "Zoe King") >= 0);
        // She must be listed somewhere after the Support header, which shows she was filed under
        // that group.
        assertTrue(position(list, "Zoe King") > position(list, "[Support]"));

        // Edit from her details (an external contact has no extension, so the menu offers edit).
        ContactDetailsActivity details = openDetails(list, "Zoe King");
        shadowOf(details).clickMenuItem(R.menu.item_edit_contact);
        AddContactActivity edit = next(AddContactActivity.class);
        assertEquals("zoe@partner.com", ((EditText) edit.findViewById(R.x_contact_add.jid)).getText().toString());
        type(edit, R.x_contact_add.displayName, "Zoe King-Lee");
        edit.findViewById(R.x_contact_add.btn_save).performClick();
        assertTrue(edit.isFinishing());
        // The details screen stays under the edit screen and must show the new display name once
        // the change arrives.
        waitFor("new name shown", () -> shown(details, R.x_contact_details_item.display_name).equals("Zoe King-Lee"));

        shadowOf(details).clickMenuItem(R.menu.item_edit_contact);
        edit = next(AddContactActivity.class);
        ShadowAlertDialog.reset();
        edit.findViewById(R.x_contact_add.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(edit.getString(R.string.are_you_sure_you_want_to_delete_contact), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("her details closed", details::isFinishing);
        // The list is fetched again from the contacts group by its tag instead of reusing list.
        ContactListActivity shownList = (ContactListActivity) group.getLocalActivityManager().getActivity(GroupContactsActivity.TAG_CONTACTS);
        // The wait also requires Erin Green to be present, so Zoe's absence is checked against a
        // filled list, not an empty one.
        waitFor("Zoe gone from the list", () -> position(shownList, "Erin Green") >= 0 && position(shownList, "Zoe King-Lee") < 0);
    }

    @Test
    public void editedContactTakesANewJid() {
        ContactListActivity list = contactsTab();
        shadowOf(list).clickMenuItem(R.menu.item_add_contact);
        AddContactActivity add = next(AddContactActivity.class);
        type(add, R.x_contact_add.jid, "zoe@partner.com");
        type(add, R.x_contact_add.displayName, "Zoe King");
        assertEquals(null, addAndGetError(add));

        shadowOf(openDetails(list, "Zoe King")).clickMenuItem(R.menu.item_edit_contact);
        AddContactActivity edit = next(AddContactActivity.class);
        type(edit, R.x_contact_add.jid, "zoe@king.com");
        ShadowAlertDialog.reset();
        edit.findViewById(R.x_contact_add.btn_save).performClick();
        // Saving a changed jid must not raise any dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(edit.isFinishing());
        // Finds the stored contact under her new jid and checks that she kept the display name Zoe
        // King.
        waitFor("the new jid stored", () -> "Zoe King".equals(
                ContactsServiceSimple.getInstance().getContactByJid("zoe@king.com").getDisplayName()));
    }
}
