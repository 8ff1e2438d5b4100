/*
 * Opens Sales Queue's statistics page and compares its figures with the test server's data. It
 * then presses reset and waits until a poll brings the counts back to zero. drawFrames after each
 * title tap gives the paged view time to scroll to its page before its views are read.
 */
package com.ixtanex.android.activity.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtanex.hudm.R;

import org.junit.Test;

public class QueueStatisticsJobsTest extends QueuesTestBase {

    @Test
    public void statisticsPageShowsTheQueuesFiguresAndResetReachesTheServer() {
        QueueDetailsActivity details = openDetails("Sales Queue");
        // From the agents page, two taps on the left title reach the statistics page.
        details.findViewById(R.queue_details_item.title_left).performClick();
        drawFrames(details);
        details.findViewById(R.queue_details_item.title_left).performClick();
        drawFrames(details);
        assertEquals("1", text(details, R.queue_details_stat.txt_calls_holding));
        assertEquals("1 talking of 2 logged in", text(details, R.queue_details_stat.txt_active_agents));
        assertEquals("2", text(details, R.queue_details_stat.txt_abandon));
        // The percentages follow the counts: 2 abandoned and 18 completed make 20 calls, so 2/20
        // gives 10% and 18/20 gives 90%.
        assertEquals("10%", text(details, R.queue_details_stat.txt_abandon_percent));
        assertEquals("18", text(details, R.queue_details_stat.txt_complete));
        assertEquals("90%", text(details, R.queue_details_stat.txt_complete_percent));

        assertTrue(details.findViewById(R.queue_details_stat.btn_reset).isEnabled());
        details.findViewById(R.queue_details_stat.btn_reset).performClick();
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("statistics reset", () -> "0".equals(text(details, R.queue_details_stat.txt_complete)));
        assertEquals("0", text(details, R.queue_details_stat.txt_abandon));
        // After reset both counts are 0, so the percentage reads 0% even though the total it
        // divides by is zero.
        assertEquals("0%", text(details, R.queue_details_stat.txt_complete_percent));
        assertTrue(server.requests.contains("POST /v1/queues"));
    }
}
