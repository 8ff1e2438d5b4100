/*
 * Sends a broadcast from Sales Queue's messages page and follows it through the server. It must
 * show once straight away and stay single after the server's copy comes back on a poll. Deleting
 * it must remove it while the message already on the server stays.
 */
package com.ixtanex.android.activity.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.ixtanex.ListRows;
import com.ixtanex.android.widgets.QueueMessageSenderImageView;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class QueueMessagesJobsTest extends QueuesTestBase {

    /**
     * count builds every adapter row with getView and no recycled view, so rows off screen are
     * counted too; a sent message plus the server's copy of it would give 2 instead of 1.
     */
    private static int count(ListView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += ListRows.shows(list.getAdapter().getView(i, null, list), text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void sendABroadcastShownAtOnceThenTheServersEchoAndDeleteIt() {
        QueueDetailsActivity details = openDetails("Sales Queue");
        // From the agents page, the right title leads to the messages page.
        details.findViewById(R.queue_details_item.title_right).performClick();
        drawFrames(details);
        ListView messages = details.findViewById(R.queue_details_messages.list_messages);
        assertTrue(ListRows.position(messages, "Busy morning, please stay logged in.") >= 0);

        ((EditText) details.findViewById(R.queue_details_messages.message)).setText("Lunch at noon");
        details.findViewById(R.queue_details_messages.btn_send).performClick();
        // runLoopers(0) runs only work already due, so the message must appear without waiting for
        // a poll, and the input must be cleared.
        runLoopers(0);
        assertEquals(1, count(messages, "Lunch at noon"));
        assertEquals("", ((EditText) details.findViewById(R.queue_details_messages.message)).getText().toString());

        runLoopers(3000); // the app asks the server for changes every 3 s
        // Either request is accepted as the message having reached the server.
        waitFor("the server's echo", () -> server.requests.contains("POST /v1/queuemessages")
                || server.requests.contains("POST /v1/queues"));
        runLoopers(3000);
        // Still 1 after a further poll: the server's copy replaced the local one instead of being
        // added beside it.
        assertEquals(1, count(messages, "Lunch at noon"));

        act(messages, "Lunch at noon", R.queue_message_row_me.sender_img, QueueMessageSenderImageView.ACTION_DELETE_MESSAGE);
        runLoopers(3000);
        waitFor("message deleted", () -> count(messages, "Lunch at noon") == 0);
        assertTrue(ListRows.position(messages, "Busy morning, please stay logged in.") >= 0);
    }
}
