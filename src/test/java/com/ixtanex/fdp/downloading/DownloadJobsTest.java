package com.ixtanex.fdp.downloading;

import static org.junit.Assert.assertTrue;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.feed.Downloader;
import com.ixtanex.meta.FeedIdFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

@RunWith(FreshAppRunner.class)
public class DownloadJobsTest extends AppTestBase {

    @Test
    public void imagesSmileysAndRingtonesAnnouncedByTheFeedsAreFetchedAndStored() {
        launch();
        typeLogin(next(LoginActivity.class), "sam", "sam123");
        next(FirstSyncActivity.class);
        next(HUDm.class);
        waitFor("the stored downloads", () -> stored("images", "4294967297_1001") && stored("images", "4294967297_1003")
                && stored("chat_smiles_images", "4294967297_991") && new File(app.getFilesDir(), "FDP_Chime").length() > 0);
        assertTrue(server.requests.contains("POST /v1/contact_image"));
        assertTrue(server.requests.contains("POST /v1/chat_smiles_download"));
        assertTrue(server.requests.contains("POST /v1/ringtones_download"));
    }

    private boolean stored(String type, String pid) {
        byte[] data = ((Downloader) app.getDownloader(type)).getEntryData(FeedIdFactory.parsePID(pid));
        return data != null && data.length > 0;
    }
}
