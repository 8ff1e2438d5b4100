/*
 * Opens Alice Smith's details and checks her name, her extension, and her call and caller on the
 * call-info page. It then swipes through Bob Jones to Carol White, whose call-info page shows the
 * empty state. Each swipe only moves the gallery selection by one, and each wait reads the
 * selected page's display name until the new contact appears.
 */
package com.ixtanex.android.activity.contacts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.ixtanex.hudm.R;

import org.junit.Test;

public class ContactDetailsJobsTest extends ContactsTestBase {

    /**
     * Where a swipe ends: the gallery selects the next page. (Robolectric's clock stands still while
     * the gallery's fling animation runs, so the fling itself can't be played here.)
     */
    private static void swipeLeft(Gallery gallery) {
        gallery.setSelection(gallery.getSelectedItemPosition() + 1);
    }

    @Test
    public void detailsShowTheContactAndItsCallAndSwipeToTheNext() {
        ContactDetailsActivity details = openDetails(contactsTab(), "Alice Smith");
        assertEquals("Alice Smith", shown(details, R.x_contact_details_item.display_name));
        assertEquals("1001", shown(details, R.x_contact_details_item.ext_number));
        View call = page(details, 1);
        assertEquals(View.VISIBLE, call.findViewById(R.x_contact_details_call_info.callDither).getVisibility());
        assertEquals("Caller 0188", ((TextView) call.findViewById(R.x_contact_details_call_info.caller_name)).getText().toString());

        Gallery gallery = details.findViewById(R.contact_details.gallery);
        swipeLeft(gallery);
        waitFor("Bob's page", () -> shown(details, R.x_contact_details_item.display_name).equals("Bob Jones"));
        swipeLeft(gallery);
        waitFor("Carol's page", () -> shown(details, R.x_contact_details_item.display_name).equals("Carol White"));
        // Carol has no call, so her call-info page shows its empty view instead of the call.
        assertEquals(View.VISIBLE, page(details, 1).findViewById(R.x_contact_details_call_info.emptyDither).getVisibility());
    }
}
