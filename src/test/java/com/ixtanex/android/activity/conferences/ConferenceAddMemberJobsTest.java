package com.ixtanex.android.activity.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtanex.ListRows;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class ConferenceAddMemberJobsTest extends ConferencesTestBase {

    @Test
    public void pickingAContactWithAPhoneJoinsThemThroughTheServer() {
        ConferenceDetailsActivity details = openDetails("Support bridge");
        details.findViewById(R.conference_details.btn_add_member).performClick();
        ConferenceAddMember picker = (ConferenceAddMember) child(group);

        ListRows.click(picker.getListView(), "Bob Jones");
        assertTrue(picker.isFinishing());
        // The group goes back to the room's details (restarted: the child was started with CLEAR_TOP).
        ConferenceDetailsActivity back = (ConferenceDetailsActivity) child(group);
        assertEquals(details.getIntent().getParcelableExtra("pid"), back.getIntent().getParcelableExtra("pid"));
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("Bob in the room", () -> ListRows.position(back.getListView(), "Bob Jones") >= 0);
    }
}
