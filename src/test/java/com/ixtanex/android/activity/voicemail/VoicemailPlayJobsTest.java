/*
 * Plays Bob Jones's voicemail from the player drawer. Play must request a download, then fetch the
 * audio file the server redirects to and start the media player. Playing also marks the message
 * read, which the title shows after a poll. The seek bar and stop button are then checked against
 * the player.
 */
package com.ixtanex.android.activity.voicemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import com.ixtanex.ListRows;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoicemailPlayJobsTest extends VoicemailTestBase {

    @Test
    public void playFollowsTheDownloadRedirectToTheMediaPlayerAndMarksTheMessageRead() {
        // Robolectric's media player knows only the audio the stand-in redirects to.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/vmfile/vm-601.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        VoicemailActivity vm = openVoicemail();
        ListRows.click(vm.getListView(), "Bob Jones");
        assertTrue(vm.playerDrawer.isOpened());
        // A row must stay visible above the opened drawer before play is pressed.
        waitFor("a row above the player", () -> vm.getListView().getChildCount() > 0
                && vm.getListView().getChildAt(0).getBottom() <= vm.playerDrawer.getTop());

        vm.btnPlay.performClick();
        waitFor("playing", vm::isPlaying);
        assertTrue(server.requests.contains("POST /v1/vm_download"));
        assertTrue(server.requests.contains("POST /vmfile/vm-601.wav"));
        assertEquals(View.VISIBLE, vm.btnStop.getVisibility());
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("read on the server", () -> "Voicemail".equals(shownTitle()));

        SeekBar seek = vm.findViewById(R.voicemails.seek_bar);
        // The listener is called directly with fromUser true, as a drag reports it, to move the
        // player to 250 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 250, true);
        runLoopers(0);
        assertEquals(250, vm.player.getCurrentPosition());

        vm.btnStop.performClick();
        assertEquals(View.VISIBLE, vm.btnPlay.getVisibility());
        // Stop brings back the play button and leaves the activity not playing.
        assertTrue(!vm.isPlaying());
    }
}
