/*
 * Opens the Conferences list and checks two rooms from the server's data. Sales bridge, with one
 * member, shows its count, the label Main PBX and a visible duration. The empty Support bridge
 * shows Free and hides the duration.
 */
package com.ixtanex.android.activity.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixtanex.ListRows;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class ConferenceListJobsTest extends ConferencesTestBase {

    @Test
    public void listShowsTheServersRoomsWithStatusAndTalkTime() {
        ListView rows = openConferences().getListView();

        View sales = ListRows.row(rows, "Sales bridge");
        assertTrue(ListRows.shows(sales, "1 in the conference"));
        assertTrue(ListRows.shows(sales, "Main PBX"));
        // Only the duration's visibility is checked, not its text.
        assertEquals(View.VISIBLE, sales.findViewById(R.conference_row.duration).getVisibility());
        View support = ListRows.row(rows, "Support bridge");
        assertTrue(ListRows.shows(support, "Free"));
        assertEquals(View.GONE, support.findViewById(R.conference_row.duration).getVisibility());
    }
}
