package com.ixtanex.android.activity.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixtanex.FreshAppRunner;
import com.ixtanex.ListRows;
import com.ixtanex.android.widgets.QueueCallAgentImageView;
import com.ixtanex.android.widgets.QueueCallCallerImageView;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshAppRunner.class)
public class QueueCallsJobsTest extends QueuesTestBase {

    private static final String TAKEN = "Caller 0188 (+15550188)";
    private static final String WAITING = "Caller 0190 (+15550190)";
    private ListView calls;

    /** Opens Sales Queue's calls page: from the agents page, the left title leads there. */
    private void openCallsPage() {
        QueueDetailsActivity details = openDetails("Sales Queue");
        details.findViewById(R.queue_details_item.title_left).performClick();
        drawFrames(details);
        calls = details.findViewById(R.queue_details_calls.list_calls);
    }

    /** The caller avatar's bar for the call, as it stands now. */
    private View callerBar(String call) {
        ListRows.shown(calls, call).findViewById(R.queue_call_row.img_caller).performClick();
        return bar();
    }

    @Test
    public void callsPageTakeBargeAndRecordFollowTheServer() {
        openCallsPage();
        assertEquals(0, ListRows.position(calls, WAITING)); // waiting calls come before the taken ones
        assertTrue(ListRows.shows(ListRows.row(calls, WAITING), "Waiting calls"));
        assertTrue(ListRows.shows(ListRows.row(calls, TAKEN), "Alice Smith"));

        // Record on, then off: the bar offers what the server's state allows next.
        act(calls, TAKEN, R.queue_call_row.img_caller, QueueCallCallerImageView.ACTION_CALL_START_RECORD);
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("recording", () -> callerBar(TAKEN).findViewById(QueueCallCallerImageView.ACTION_CALL_STOP_RECORD) != null);
        bar().findViewById(QueueCallCallerImageView.ACTION_CALL_STOP_RECORD).performClick();
        runLoopers(3000);
        waitFor("not recording", () -> callerBar(TAKEN).findViewById(QueueCallCallerImageView.ACTION_CALL_START_RECORD) != null);

        // Barge: the caller's bar has a plain barge item (monitor and whisper are not offered here).
        bar().findViewById(QueueCallCallerImageView.ACTION_CALL_BARGE).performClick();
        waitFor("barge sent", () -> server.actions.contains("queue_call.barge"));

        // Take the waiting call: it becomes mine on the server and leaves the waiting part.
        act(calls, WAITING, R.queue_call_row.img_caller, QueueCallCallerImageView.ACTION_TAKE_CALL);
        runLoopers(3000);
        waitFor("the call taken by me", () -> ListRows.shows(ListRows.row(calls, WAITING), "Sam Carter"));
        assertEquals(View.GONE, ListRows.row(calls, WAITING).findViewById(R.queue_call_row.waiting_label).getVisibility());
    }

    @Test
    public void theAgentAvatarOfATakenCallOffersBarge() {
        openCallsPage();
        act(calls, TAKEN, R.queue_call_row.img_agent, QueueCallAgentImageView.ACTION_AGENT_BARGE);
        waitFor("barge sent", () -> server.actions.contains("queue_call.barge"));
    }
}
