package com.ixtanex.android.activity.queues;


import com.ixtanex.AppTestBase;
import com.ixtanex.ListRows;
import com.ixtanex.android.activity.main.HUDm;

/** Logs in from the launcher and opens Queues from the More tab. (One test per class: the app keeps statics.) */
abstract class QueuesTestBase extends AppTestBase {

    protected HUDm hudm;
    protected GroupQueuesActivity group;

    protected QueueListActivity openQueues() {
        hudm = loggedIn();
        group = (GroupQueuesActivity) moreItem(hudm, "Queues");
        QueueListActivity list = (QueueListActivity) group.getLocalActivityManager().getCurrentActivity();
        waitFor("the queues listed", () -> list.getListView().getCount() > 0);
        return list;
    }

    /** Taps the queue's row and returns the details screen it opens (on the agents page). */
    protected QueueDetailsActivity openDetails(String queue) {
        ListRows.click(openQueues().getListView(), queue);
        runLoopers(100);
        return (QueueDetailsActivity) group.getLocalActivityManager().getCurrentActivity();
    }

    /** Draws the screen twice, as the system does each frame, so a view that scrolls in computeScroll gets there. */
    protected static void drawFrames(android.app.Activity a) {
        android.view.View root = a.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2; i++) {
            runLoopers(1000);
            root.draw(new android.graphics.Canvas(bitmap));
        }
    }

    /** Taps the avatar of the row on screen showing the text, then the bar's item with that id. */
    protected void act(android.widget.ListView list, String row, int avatar, int item) {
        ListRows.shown(list, row).findViewById(avatar).performClick();
        android.view.View view = bar().findViewById(item);
        org.junit.Assert.assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    /** The quick-action bar shown last. */
    protected android.view.View bar() {
        return org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
    }
}
