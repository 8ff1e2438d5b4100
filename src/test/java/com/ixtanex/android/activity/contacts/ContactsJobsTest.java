/*
 * Checks the contacts list in its default grouped view, the search box and each sort order. row
 * builds a fresh view for each adapter position and returns the first one whose display name
 * matches. sortBy opens the sort dialog from the options menu and clicks one choice. The last
 * choice, favorites, must also be saved in the default shared preferences.
 */
package com.ixtanex.android.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ContactsJobsTest extends ContactsTestBase {

    private static View row(ContactListActivity list, String name) {
        ListAdapter adapter = list.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getListView());
            TextView text = row.findViewById(R.contact.display_name);
            // Header rows have no display_name view, so text is null for them and they are
            // skipped.
            if (text != null && text.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void sortBy(ContactListActivity list, int button) {
        shadowOf(list).clickMenuItem(R.menu.item_sort_contacts);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void contactsTabListsGroupsSearchesAndSorts() {
        ContactListActivity list = contactsTab();
        waitFor("contacts listed", () -> rows(list).contains("Erin Green"));
        // By groups (the default): my own entry is left out; Alice has a call, Carol none; Bob is away.
        assertEquals(List.of("[Sales]", "Alice Smith", "Bob Jones", "[Support]", "Carol White", "Dave Brown", "Erin Green"), rows(list));
        assertEquals(View.VISIBLE, row(list, "Alice Smith").findViewById(R.contact.img_call_type).getVisibility());
        assertEquals(View.GONE, row(list, "Carol White").findViewById(R.contact.img_call_type).getVisibility());
        // The chat-status icon's level is 1 for Alice and 2 for Bob, who is away.
        assertEquals(1, ((ImageView) row(list, "Alice Smith").findViewById(R.contact.img_chat_status)).getDrawable().getLevel());
        assertEquals(2, ((ImageView) row(list, "Bob Jones").findViewById(R.contact.img_chat_status)).getDrawable().getLevel());

        EditText search = list.findViewById(R.search.search);
        // The search matches lower-case carol to Carol White and keeps her group header above her.
        search.setText("carol");
        assertEquals(List.of("[Support]", "Carol White"), rows(list));
        search.setText("nobody-here");
        // With no match, only headers may remain; any number of them passes, including none.
        assertTrue(rows(list).stream().noneMatch(r -> !r.startsWith("[")));
        list.findViewById(R.search.btn_clean_search).performClick();

        sortBy(list, R.dialog_contacts_sorting_by.name);
        // Sorting by name drops the group headers and lists each contact once.
        assertEquals(List.of("Alice Smith", "Bob Jones", "Carol White", "Dave Brown", "Erin Green"), rows(list));
        sortBy(list, R.dialog_contacts_sorting_by.chat_status);
        assertEquals(List.of("Alice Smith", "Bob Jones", "Erin Green", "Carol White", "Dave Brown"), rows(list));
        sortBy(list, R.dialog_contacts_sorting_by.call_status);
        assertEquals(List.of("Alice Smith", "Bob Jones", "Carol White", "Erin Green", "Dave Brown"), rows(list));
        sortBy(list, R.dialog_contacts_sorting_by.favorites);
        // The favorites view lists favorite contacts under their own header and then everyone
        // again under Contacts, so Alice and Carol appear twice.
        assertEquals(List.of("[Favorites]", "Alice Smith", "Carol White", "[Contacts]", "Alice Smith", "Bob Jones",
                "Carol White", "Dave Brown", "Erin Green"), rows(list));
        // The sort choice is stored under settings.contacts.sort in the file named after the
        // package plus _preferences.
        assertEquals("favorites", app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("settings.contacts.sort", null));
    }
}
