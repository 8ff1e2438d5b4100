/*
 * Opens the Sales bridge details, checks that Alice Smith is listed and the user's own row, Sam
 * Carter, is not, then joins and leaves the room. After each click the loopers move past one
 * server poll, and waitFor checks the member list and the swap between the Join and Leave buttons.
 * The list and both buttons are looked up once and reused by every later check, so the test passes
 * only if these same views are updated.
 */
package com.ixtanex.android.activity.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixtanex.ListRows;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class ConferenceDetailsJobsTest extends ConferencesTestBase {

    @Test
    public void detailsListMembersAndJoinAndLeaveGoThroughTheServer() {
        ConferenceDetailsActivity details = openDetails("Sales bridge");
        ListView members = details.getListView();
        View join = details.findViewById(R.conference_details.btn_join);
        View leave = details.findViewById(R.conference_details.btn_leave);
        assertTrue(ListRows.position(members, "Alice Smith") >= 0);
        // Asserting exactly -1 relies on ListRows.position's not-found value; the later checks
        // only look at the sign.
        assertEquals(-1, ListRows.position(members, "Sam Carter"));
        assertEquals(View.VISIBLE, join.getVisibility());

        join.performClick();
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("me in the room", () -> ListRows.position(members, "Sam Carter") >= 0);
        waitFor("leave button", () -> leave.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, join.getVisibility());

        leave.performClick();
        runLoopers(3000);
        waitFor("me out of the room", () -> ListRows.position(members, "Sam Carter") < 0);
        waitFor("join button", () -> join.getVisibility() == View.VISIBLE);
        assertTrue(ListRows.position(members, "Alice Smith") >= 0);
        // Only checks that at least one POST to the conferences endpoint was logged, not how many
        // were made.
        assertTrue(server.requests.contains("POST /v1/conferences"));
    }
}
