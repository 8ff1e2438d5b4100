/*
 * Checks the queue list against the test server's queues. It covers the waiting-call summary on
 * each row, a search that narrows the rows, and the main screen's menu item that opens the queue
 * status list.
 */
package com.ixtanex.android.activity.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtanex.ListRows;
import com.ixtanex.android.activity.me.QueueStatusListActivity;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class QueueListJobsTest extends QueuesTestBase {

    @Test
    public void listShowsTheServersQueuesWithSearchAndTheMenuOpensQueueStatus() {
        QueueListActivity list = openQueues();
        ListView rows = list.getListView();
        assertTrue(ListRows.shows(ListRows.row(rows, "Sales Queue"), "1 waiting calls"));
        assertTrue(ListRows.shows(ListRows.row(rows, "Support Queue"), "No waiting calls"));

        ((EditText) list.findViewById(R.search.search)).setText("supp");
        // Looper time lets the typed text reach the adapter before the count is read; "supp"
        // matches only Support Queue, so exactly one row is left.
        runLoopers(100);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(ListRows.position(rows, "Support Queue") >= 0);

        // The menu comes from hudm, the main screen, not from the list activity.
        Menu menu = menu(hudm);
        MenuItem status = menu.findItem(R.menu_queues.item_queue_status);
        assertTrue(status.isVisible());
        hudm.onOptionsItemSelected(status);
        // next fails unless selecting the item started QueueStatusListActivity.
        next(QueueStatusListActivity.class);
    }
}
