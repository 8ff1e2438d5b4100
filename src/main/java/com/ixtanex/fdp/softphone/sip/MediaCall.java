/*
 * Pairs an AudioRecord for capture with a streaming voice-call AudioTrack for playback, both built
 * with the same rate, channel and format. The constructor sizes the playback buffer to whole 20 ms
 * frames. play() primes the track with zero bytes before starting it. startRecording() starts
 * capture and then does one read. The handle gates both sides: reads need a nonzero handle, and
 * release frees both objects only when the handle is positive.
 */
package com.ixtanex.fdp.softphone.sip;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.SystemClock;

public class MediaCall implements AudioTrack.OnPlaybackPositionUpdateListener, AudioRecord.OnRecordPositionUpdateListener, Runnable {
    
    private static final String THIS_FILE = "MediaCall";
    private Thread thread;
    /**
     * Written by the worker thread and polled by flush(), hence volatile.
     */
    volatile boolean isRunning;
    long time;
    AudioTrack track;
    AudioRecord rec;
    private int period = 160;
    volatile int handle;
    private byte[] inputBuffer;
    private byte[] outputBuffer;
    private final int bufferSizeInBytesPlay;
    byte[] fakeChunk = new byte[period];
    int fakecount = 0;
    int fakemax=3;
    public static int getMinBufferSizePlay(int sampleRateInHz, int channelConfig, int audioFormat) {
        return AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }
    
    public static int getMinBufferSizeRec(int sampleRateInHz, int channelConfig, int audioFormat) {
        return AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }

    public MediaCall(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes_, int aBufferSizeInBytesPlay) {
        rec = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes_);
        // 20 ms frames
        period = sampleRateInHz / 50;
        // Frames needed to cover the requested play size, plus one. At 8000 Hz the period is 160
        // samples, or 320 bytes at two bytes each. A request of 1000 bytes gives 3 + 1 = 4 frames
        // and a 1280-byte buffer, and an exact 960 also gives 4.
        fakemax=(int) (aBufferSizeInBytesPlay/(2.0*period)) + 1;
        bufferSizeInBytesPlay = period * 2 * fakemax;
        fakeChunk = new byte[bufferSizeInBytesPlay];
        track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytesPlay, AudioTrack.MODE_STREAM);
        track.setPlaybackPositionUpdateListener(this);
        rec.setRecordPositionUpdateListener(this);

    }
    
    
    public void flush() {
        thread.interrupt();
        // Needs play() to have run first so that thread is set; this polls every 5 ms until the
        // worker clears isRunning.
        while (isRunning) {
            SystemClock.sleep(5);
        }
        if(track != null) {
            track.flush();
        }
        stop();
        release();
    }

    public void setOutputBuffer(byte[] aOutputBuffer) {
        outputBuffer = aOutputBuffer;
    }

    public void setInputBuffer(byte[] aInputBuffer) {
        inputBuffer = aInputBuffer;
    }

    public void setHandle(int aHandle) {
        handle = aHandle;
    }


    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        if (inputBuffer != null && handle != 0) {
            read(inputBuffer, 0, inputBuffer.length);
        }

    }

    @Override
    public void onMarkerReached(AudioTrack player) {
    }

    @Override
    public void onPeriodicNotification(AudioTrack player) {
        if (outputBuffer != null && handle == 0) {
        }
    }

    public void play() {
        if (track != null) {
            write(fakeChunk, 0, fakeChunk.length);
            track.play();
            thread = new Thread(this);
            thread.start();
        }
    }
    
    public void startRecording(){
        if (rec != null) {
            rec.startRecording();
            // Reads at once instead of waiting for the first periodic callback; nothing happens
            // unless an input buffer and a nonzero handle are already set.
            onPeriodicNotification(rec);
            
        }
    }


    public void release() {
        // With a handle of zero or below nothing is released, so setHandle must have been given a
        // positive value first.
        if(handle > 0) {
            if (track != null) {
                track.release();
                track = null;
            }
            if (rec != null) {
                rec.release();
                rec = null;
            }
            handle = 0;    
        }
    }

    public void stop() {
        if(track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.stop();
        }
        if(rec != null && rec.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            rec.stop();
        }
    }

    public int read(byte[] buf, int offset, int size) {
        // Returns -1 once released, otherwise the count or error code from AudioRecord.
        return rec == null ? -1 : rec.read(buf, offset, size);
    }

    public int write(byte[] buf, int offset, int size) {
        return track == null ? -1 : track.write(buf, offset, size);
    }

    @Override
    public void run() {
        isRunning = true;
        isRunning = false;
    }
}
