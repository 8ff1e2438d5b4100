/*
 * Checks the files the feeds announce after login: contact pictures, chat smileys and the chime
 * ringtone. They must be requested from the server, stored and shown. Alice's picture must appear
 * in the contacts list while Bob keeps the shared empty avatar. The user's own new picture must
 * reach Home even while another tab is shown.
 */
package com.ixtanex.fdp.downloading;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.me.MeActivity;
import com.ixtanex.fdp.feed.Downloader;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

@RunWith(FreshAppRunner.class)
public class DownloadJobsTest extends AppTestBase {

    @Test
    public void imagesSmileysAndRingtonesAnnouncedByTheFeedsAreFetchedStoredAndShown() {
        HUDm main = loggedIn();
        // Downloads finish asynchronously, so all four are awaited together; the chime is checked
        // as a non-empty file in the app's files directory.
        waitFor("the stored downloads", () -> stored("images", "4294967297_1001") && stored("images", "4294967297_1003")
                && stored("chat_smiles_images", "4294967297_991") && new File(app.getFilesDir(), "FDP_Chime").length() > 0);
        assertTrue(server.requests.contains("POST /v1/contact_image"));
        assertTrue(server.requests.contains("POST /v1/chat_smiles_download"));
        assertTrue(server.requests.contains("POST /v1/ringtones_download"));

        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        ActivityGroup contacts = (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
        ListView list = ((ContactListActivity) contacts.getLocalActivityManager().getCurrentActivity()).getListView();
        Bitmap empty = ImageServiceHelper.getInstance(app).getEmptyAvatar();
        // The empty avatar is one shared bitmap, so only a different object proves Alice's picture
        // arrived; the null check covers her row not being laid out yet.
        waitFor("Alice's picture in the list", () -> picture(list, "Alice Smith") != null && picture(list, "Alice Smith") != empty);
        // Bob has no picture, so his row must still hold that same empty bitmap.
        assertSame(empty, picture(list, "Bob Jones"));
    }

    @Test
    public void myNewPictureReachesHomeWhileAnotherTabIsShown() {
        HUDm main = loggedIn();
        MeActivity home = (MeActivity) main.getLocalActivityManager().getActivity("home");
        Bitmap empty = ImageServiceHelper.getInstance(app).getEmptyAvatar();
        ImageView mine = home.findViewById(R.x_me.img);
        // Home starts with the shared empty avatar, so any other bitmap later means the new
        // picture arrived.
        assertSame(empty, ((BitmapDrawable) mine.getDrawable()).getBitmap());
        main.getTabHost().setCurrentTab(2); // Home, paused, hears of the picture only through the broadcast

        // The server now announces a picture under this id for the user; Home's image is polled
        // until it stops being the empty avatar.
        server.setItem("fdpImage", "4294967297_1000");
        waitFor("my picture on Home", () -> ((BitmapDrawable) mine.getDrawable()).getBitmap() != empty);
    }

    /**
     * stored asks that type's Downloader for the entry under the parsed id; null and zero-length
     * data both count as not stored yet.
     */
    private boolean stored(String type, String pid) {
        byte[] data = ((Downloader) app.getDownloader(type)).getEntryData(FeedIdFactory.parsePID(pid));
        return data != null && data.length > 0;
    }

    /** The picture the contacts list shows on the contact's row. */
    private static Bitmap picture(ListView list, String name) {
        // populateItems lays out the list's rows so getChildAt can reach them. Only laid-out rows
        // are searched, and null means no row showed the name.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = row.findViewById(R.contact.display_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return ((BitmapDrawable) ((ImageView) row.findViewById(R.contact.img)).getDrawable()).getBitmap();
            }
        }
        return null;
    }
}
