/*
 * Opens the Support Queue details and logs Sam in through the action on his agent image. It then
 * logs him out, choosing the Break reason from the reasons bar, and reads his state each time from
 * the level of his row's queue icon background.
 */
package com.ixtanex.android.activity.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtanex.ListRows;
import com.ixtanex.android.widgets.QueueMemberImageView;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class QueueAgentsJobsTest extends QueuesTestBase {

    /**
     * Set in the test before statusLevel reads from it.
     */
    private ListView agents;

    private int statusLevel(String agent) {
        // ListRows.shown finds the row that shows the agent's text; here level 0 means logged out
        // and 1 means logged in.
        return ListRows.shown(agents, agent).findViewById(R.queue_agent_row.queue_icon).getBackground().getLevel();
    }

    @Test
    public void logAnAgentInAndOutWithAReason() {
        QueueDetailsActivity details = openDetails("Support Queue");
        // Frames are drawn before the agents list is read, so its rows are laid out before they
        // are searched.
        drawFrames(details);
        agents = details.findViewById(R.queue_details_agents.list_agents);
        assertEquals(0, statusLevel("Sam Carter (1000)"));

        // act, from QueuesTestBase, fires the login action on the row's agent image.
        act(agents, "Sam Carter (1000)", R.queue_agent_row.agent_img, QueueMemberImageView.ACTION_LOGIN);
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("Sam logged in", () -> statusLevel("Sam Carter (1000)") == 1);

        act(agents, "Sam Carter (1000)", R.queue_agent_row.agent_img, QueueMemberImageView.ACTION_LOGOUT);
        // The logout item opens a bar of the server's logout reasons; pick "Break".
        ViewGroup reasons = bar().findViewById(R.quickaction.tracks);
        boolean picked = false;
        // Stops at the first child that shows Break. picked keeps performClick's result, which is
        // true when the click ran a listener.
        for (int i = 0; i < reasons.getChildCount() && !picked; i++) {
            if (ListRows.shows(reasons.getChildAt(i), "Break")) {
                picked = reasons.getChildAt(i).performClick();
            }
        }
        assertTrue("no Break reason offered", picked);
        // Another 3 s, for the poll after the logout.
        runLoopers(3000);
        waitFor("Sam logged out", () -> statusLevel("Sam Carter (1000)") == 0);
    }
}
