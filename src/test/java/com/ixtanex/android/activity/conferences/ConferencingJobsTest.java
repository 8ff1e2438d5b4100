/*
 * Starts from the conferencing button on the Calls tab. The test checks that the conferencing
 * screen offers the first free room, Support bridge. Taking that room must close the screen, open
 * the room's details in the conference group and, after a server poll, show the user in the room.
 * The conferencing activity is reached as the current child of the started NewCallActivity.
 */
package com.ixtanex.android.activity.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixtanex.ListRows;
import com.ixtanex.android.activity.calls.GroupCallsActivity;
import com.ixtanex.android.activity.calls.NewCallActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class ConferencingJobsTest extends ConferencesTestBase {

    @Test
    public void newCallConferencingJoinsTheFirstFreeRoomAndOpensItsDetails() {
        hudm = loggedIn();
        // swithToCalls is called statically; the loopers then run so the tab switch settles before
        // the calls group is read.
        HUDm.swithToCalls();
        runLoopers(100);
        GroupCallsActivity calls = (GroupCallsActivity) hudm.getLocalActivityManager().getActivity("calls");
        calls.getLocalActivityManager().getCurrentActivity().findViewById(R.x_calls_features.btn_conferencing).performClick();
        ConferencingActivity conferencing = (ConferencingActivity)
                next(NewCallActivity.class).getLocalActivityManager().getCurrentActivity();
        runLoopers(100);
        assertEquals("Conference Support bridge is free: join it",
                ((TextView) conferencing.findViewById(R.conferencing.text_conf_free)).getText().toString());

        conferencing.findViewById(R.conferencing.btn_free_occupe).performClick();
        assertTrue(conferencing.isFinishing());
        // The group comes from GroupConferencesActivity's static field, because this test never
        // calls openConferences and so never sets the group field it inherits.
        ConferenceDetailsActivity details = (ConferenceDetailsActivity) child(GroupConferencesActivity.group);
        // Compares the pid extra's string form with the id the fake server gives the free room.
        assertEquals("4294967297_502", details.getIntent().getParcelableExtra("pid").toString());
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("me in the free room", () -> ListRows.position(details.getListView(), "Sam Carter") >= 0);
        assertTrue(details.findViewById(R.conference_details.btn_leave).isShown());
    }
}
