/*
 * Drives the per-member action bar in the Sales bridge details: mute, unmute, recording on and
 * off, and kick, all on Alice Smith. act taps her avatar, finds the chosen item in the latest
 * popup window, checks that it is shown and enabled, clicks it and advances the loopers past a
 * server poll. waitFor then checks the row's muted drawable level, the recording icon's visibility
 * or her absence from the list. The members field is set at the start of the test, and both
 * helpers read it.
 */
package com.ixtanex.android.activity.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixtanex.ListRows;
import com.ixtanex.android.widgets.ConferenceMemberImageView;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class ConferenceMemberActionsJobsTest extends ConferencesTestBase {

    private ListView members;

    /** Taps the member's avatar, then the action in the bar it shows, and lets a server poll pass. */
    private void act(String member, int action) {
        // The row is looked up again on every call, so a row rebuilt after an update is still
        // found.
        ListRows.shown(members, member).findViewById(R.conference_details_row.img).performClick();
        // The action bar is a popup window, so its items are found through Robolectric's record of
        // the latest popup rather than among the activity's views.
        View item = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(action);
        assertTrue(item.isShown() && item.isEnabled());
        item.performClick();
        runLoopers(3000); // the app asks the server for changes every 3 s
    }

    /**
     * The test reads level 0 of the muted icon as unmuted and level 1 as muted.
     */
    private int mutedLevel(String member) {
        return ((ImageView) ListRows.shown(members, member).findViewById(R.conference_details_row.img_muted))
                .getDrawable().getLevel();
    }

    @Test
    public void muteRecordAndKickAMemberAndTheRowFollows() {
        members = openDetails("Sales bridge").getListView();
        assertEquals(0, mutedLevel("Alice Smith"));

        act("Alice Smith", ConferenceMemberImageView.ACTION_MUTE);
        waitFor("Alice muted", () -> mutedLevel("Alice Smith") == 1);
        act("Alice Smith", ConferenceMemberImageView.ACTION_UNMUTE);
        waitFor("Alice unmuted", () -> mutedLevel("Alice Smith") == 0);

        act("Alice Smith", ConferenceMemberImageView.ACTION_REC_ON);
        waitFor("recording shown", () -> ListRows.shown(members, "Alice Smith")
                .findViewById(R.conference_details_row.img_record).getVisibility() == View.VISIBLE);
        act("Alice Smith", ConferenceMemberImageView.ACTION_REC_OFF);
        waitFor("recording off", () -> ListRows.shown(members, "Alice Smith")
                .findViewById(R.conference_details_row.img_record).getVisibility() == View.GONE);

        act("Alice Smith", ConferenceMemberImageView.ACTION_KICK);
        waitFor("Alice out", () -> ListRows.position(members, "Alice Smith") < 0);
    }
}
