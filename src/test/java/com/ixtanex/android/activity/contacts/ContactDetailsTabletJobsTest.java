/*
 * Uses an xlarge landscape configuration with HUDmTablet as the main screen. Opening Alice Smith
 * must give the tablet details activity, whose selected gallery page holds both her display name
 * and her caller. main is set before contactsTab, which starts that class.
 */
package com.ixtanex.android.activity.contacts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.ixtanex.android.activity.main.HUDmTablet;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "xlarge-land")
public class ContactDetailsTabletJobsTest extends ContactsTestBase {

    @Test
    public void tabletDetailsShowTheContactWithItsCallOnOnePage() {
        main = HUDmTablet.class;
        ContactDetailsActivity details = openDetails(contactsTab(), "Alice Smith");
        assertEquals(ContactDetailsActivityTablet.class, details.getClass());
        Gallery gallery = details.findViewById(R.contact_details.gallery);
        // Lets the gallery lay out its selected view before it is read.
        runLoopers(100);
        View page = gallery.getSelectedView();
        assertEquals("Alice Smith", ((TextView) page.findViewById(R.x_contact_details_item_tablet.display_name)).getText().toString());
        assertEquals("Caller 0188", ((TextView) page.findViewById(R.x_contact_details_call_info.caller_name)).getText().toString());
    }
}
