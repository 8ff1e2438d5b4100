package com.ixtanex.fdp.softphone.sip;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ixtanex.Log;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A downloaded FDP ringtone, played from its app-private file on the ring stream. The data source
 * is set from the file descriptor at once, as the caller does not keep the stream that owns it.
 */
public class CustomRingtone {

    private static final String LOG_TAG = "CustomRingtone";

    private final String title;
    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared;

    public CustomRingtone(Context context, FileDescriptor fd, String name) throws IOException {
        this.title = name;
        player.setAudioStreamType(AudioManager.STREAM_RING);
        player.setDataSource(fd);
    }

    public String getTitle() {
        return title;
    }

    public synchronized boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Starts the tone; once it has finished or been stopped, it starts again from the beginning.
     */
    public synchronized void play() {
        try {
            if (!prepared) {
                player.prepare();
                prepared = true;
            }
            player.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't play ringtone " + title, e);
        }
    }

    public synchronized void stop() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    public synchronized void setLooping(boolean looping) {
        player.setLooping(looping);
    }
}
