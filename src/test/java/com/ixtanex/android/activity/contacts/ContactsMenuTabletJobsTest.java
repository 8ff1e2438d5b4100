/*
 * With the tablet main screen, adds a contact Zoe Hill with a business phone to the fake server
 * and links her to a group. The test checks that the shared menu offers Add and Sort on the list
 * and Edit on her details. After her call button switches to the Calls tab (index 1), it must
 * offer Make call and About.
 */
package com.ixtanex.android.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;

import com.ixtanex.android.activity.main.HUDmTablet;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The tablet's one menu: the shown tab puts its own items in it. */
@Config(qualifiers = "xlarge-land")
public class ContactsMenuTabletJobsTest extends ContactsTestBase {

    @Test
    public void contactsOfferAddSortAndEditAndACallFromDetailsOpensTheCallsTab() {
        main = HUDmTablet.class;
        server.setItem("contacts", "4294967297_1009", "displayName", "Zoe Hill", "phoneBusiness", "+15550100009");
        server.setItem("groupcontacts", "4294967297_209", "groupId", "4294967297_10", "contactId", "4294967297_1009");
        ContactListActivity list = contactsTab();
        assertTrue(menu(hudm).findItem(R.menu.item_add_contact).isVisible());
        assertTrue(menu(hudm).findItem(R.menu.item_sort_contacts).isVisible());

        ContactDetailsActivity details = openDetails(list, "Zoe Hill");
        assertTrue(menu(hudm).findItem(R.menu.item_edit_contact).isVisible());
        Gallery gallery = details.findViewById(R.contact_details.gallery);
        // On the tablet, the general actions sit on the gallery's selected page itself, not on a
        // widget page, so the call button is found there directly.
        gallery.getSelectedView().findViewById(R.x_contact_details_general.btn_call).performClick();
        runLoopers(100);
        assertEquals(1, hudm.getTabHost().getCurrentTab());
        assertTrue(menu(hudm).findItem(R.menu_calls.item_make_call).isVisible());
        assertTrue(menu(hudm).findItem(R.menu.item_about).isVisible());
    }
}
