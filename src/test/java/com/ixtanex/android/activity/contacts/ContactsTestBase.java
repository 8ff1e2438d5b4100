package com.ixtanex.android.activity.contacts;

import android.app.ActivityGroup;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.contacts.adapter.GroupCursor;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.hudm.R;

import java.util.ArrayList;
import java.util.List;

/** Logs in as sam and opens the Contacts tab; helpers read the list and the details screen. */
public abstract class ContactsTestBase extends AppTestBase {
    protected HUDm hudm;
    protected ActivityGroup group;
    /** The main screen the app opens (a tablet test sets HUDmTablet). */
    protected Class<? extends HUDm> main = HUDm.class;

    protected ContactListActivity contactsTab() {
        launch();
        typeLogin(next(LoginActivity.class), "sam", "sam123");
        next(FirstSyncActivity.class);
        hudm = next(main);
        // The Add screen selects its first group on resume, so the groups must be loaded by then.
        waitFor("the groups", () -> new GroupCursor(GroupServiceSimple.getInstance().getModel()).getCount() > 0);
        hudm.getTabHost().setCurrentTab(2);
        group = (ActivityGroup) hudm.getLocalActivityManager().getActivity("contacts");
        return (ContactListActivity) group.getLocalActivityManager().getActivity(GroupContactsActivity.TAG_CONTACTS);
    }

    /** The rows the list shows: section headers as "[name]", contacts by display name. */
    protected static List<String> rows(ContactListActivity list) {
        runLoopers(100);
        ListAdapter adapter = list.getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getListView());
            TextView header = row.findViewById(R.group_row.group_name);
            rows.add(header != null ? "[" + header.getText() + "]"
                    : ((TextView) row.findViewById(R.contact.display_name)).getText().toString());
        }
        return rows;
    }

    /** Taps the contact's row and returns the details screen the tab opens. */
    protected ContactDetailsActivity openDetails(ContactListActivity list, String name) {
        ListView listView = list.getListView();
        waitFor("row of " + name, () -> rows(list).contains(name));
        int at = rows(list).indexOf(name);
        listView.performItemClick(listView.getAdapter().getView(at, null, listView), at, at);
        runLoopers(100);
        return (ContactDetailsActivity) group.getLocalActivityManager().getActivity(GroupContactsActivity.TAG_CONTACT_DETAILS);
    }

    /** The text of a view on the contact page the gallery shows. */
    protected static String shown(ContactDetailsActivity details, int id) {
        Gallery gallery = details.findViewById(R.contact_details.gallery);
        runLoopers(100);
        return ((TextView) gallery.getSelectedView().findViewById(id)).getText().toString();
    }

    /** A widget page of the shown contact: 0 the general actions, 1 the call info. */
    protected static View page(ContactDetailsActivity details, int page) {
        Gallery gallery = details.findViewById(R.contact_details.gallery);
        Gallery widgets = gallery.getSelectedView().findViewById(R.x_contact_details_item.features_gallery);
        return widgets.getAdapter().getView(page, null, widgets);
    }
}
