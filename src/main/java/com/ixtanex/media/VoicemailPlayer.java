/*
 * Plays voicemails by key through one MediaPlayer. play first resolves a download URL on a
 * background task, then either streams that URL or, on devices below API 12 with an HTTPS URL,
 * downloads it to a cache file and plays the file. Background tasks report back through a Handler
 * bound to this object, whose handleMessage calls the error or GUI listeners on the thread that
 * created the player. init must run before play or any listener setter, because those use mPlayer
 * directly; release sets it back to null. Starting a new URL lookup cancels the previous lookup,
 * and play cancels a pending cache download.
 */
package com.ixtanex.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.utils.PostRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.fdp.host.HTTPUtils;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.httpclient.HttpMethod;

public class VoicemailPlayer implements VoicemailUrlListener, Handler.Callback {

    /**
     * Chunk size, in bytes, for copying a download into a cache file.
     */
    private static final int BUFFER_SIZE = 2048;
    private static final int ERROR_EXTERNAL_STORAGE = 3;
    private static final int ERROR_LOADING = 1;
    private static final int ERROR_PLAYING = 2;

    private static final boolean HTTPS_DEBUG = false;
    private static final int UPDATE_GUI_LISTENER = 0x21;

    /**
     * Posted after a successful download to the cache; handleMessage then looks up and plays the
     * cached file.
     */
    private static final int VM_URL_HTTPS = 0x11;
    private static final String LOG_TAG = VoicemailPlayer.class.getSimpleName();

    /**
     * The current URL lookup; it is cancelled when a new lookup starts or in stop.
     */
    private AsyncTask<String, Void, String> mCurrAsyncTask;
    private AsyncTask<String, Void, Boolean> mCacheTask;
    /**
     * Key last passed to play; handleMessage and the cache download use it to locate the cache
     * file.
     */
    private String mCurrentVmKey;
    private final Context mContext;
    private final VoicemailPlayerErrorListener mErrorListener;
    private final VoicemailPlayerGuiUpdateListener mGuiListener;
    /**
     * Created with this as its callback, so posted messages run handleMessage on the looper of the
     * constructing thread.
     */
    private final Handler mHandler = new Handler(this);
    private final HostAPI hostApi;

    private MediaPlayer mPlayer;

    private RequestBuilder mRequestBuilder = null;
    private final PreferenceProviderSimple prefs;

    public VoicemailPlayer(final Context context, final VoicemailPlayerErrorListener errorListener,
            final VoicemailPlayerGuiUpdateListener guiListener, final PreferenceProviderSimple prefs, final HostAPI hostApi) {
        this.prefs = prefs;
        this.hostApi = hostApi;
        mRequestBuilder = new PostRequestBuilder(prefs);
        mContext = context;
        mErrorListener = errorListener;
        mGuiListener = guiListener;
    }

    public String getVoicemailKey() {
        return mCurrentVmKey;
    }

    /**
     * Creates the URL for fetching the voicemail.
     *
     * @param vmKey The voicemail's unique KEY.
     * @return An HTTP POST method.
     */
    private HttpMethod createUrl(String vmKey) {
        final String baseUrl = prefs.getBaseUrl();
        // Builds a POST to the vm_download path under the configured base URL, with the key as id
        // and play set to "true".
        mRequestBuilder.start(baseUrl + "/v1/vm_download");
        mRequestBuilder.addParameter("id", vmKey);
        mRequestBuilder.addParameter("play", Boolean.TRUE.toString());
        return mRequestBuilder.buildRequest();
    }

    public int getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    /**
     * Fetches the voicemail's url.
     *
     * @param vmKey The voicemail's unique KEY.
     */
    private void getVoicemailUrl(final String vmKey, final VoicemailUrlListener listener) {
        // Cancelling only asks the task to stop; onPostExecute checks isCancelled, so a stale
        // result is not delivered.
        if (mCurrAsyncTask != null) {
            mCurrAsyncTask.cancel(true);
        }

        mCurrAsyncTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String lastRedirectUrl = null;
                try {
                    final HttpMethod vmUrl = createUrl(params[0]);
                    // hostApi resolves the request to its last redirect target, and that URL, not
                    // the request URL, becomes the playback source.
                    lastRedirectUrl = hostApi.getLastRedirectUrl(vmUrl);
                } catch (Throwable e) {
                    // Any failure, including runtime errors, posts a loading error and returns
                    // null, so onPostExecute does nothing.
                    showLoadingError();
                    Log.e(LOG_TAG, "getVoicemailUrl()", e);
                }
                return lastRedirectUrl;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null && !super.isCancelled()) {
                    listener.onVoicemailUrl(result);
                }
            }
        };
        mCurrAsyncTask.execute(vmKey);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;

        switch (msg.what) {
            case VM_URL_HTTPS:
                // Looks in the external cache location first, then the internal one; if neither
                // file exists, the message is dropped silently.
                File file = StorageUtils.getVoicemailCacheFile(mContext, prefs.getUsername(), mCurrentVmKey);
                if (file == null || !file.exists()) {
                    file = StorageUtils.getVoicemailCacheFileInternal(mContext, prefs.getUsername(), mCurrentVmKey);
                    if (file == null || !file.exists()) {
                        break;
                    }
                }
                playVoicemailFromCache(file);
                break;

            case ERROR_LOADING:
                if (msg.obj == null) {
                    mErrorListener.onErrorLoading(false);
                }
                mErrorListener.onErrorLoading((Boolean) msg.obj);
                break;

            case ERROR_PLAYING:
                mErrorListener.onErrorPlaying();
                break;

            case ERROR_EXTERNAL_STORAGE:
                mErrorListener.onErrorExternalStorage(false);
                break;

            case UPDATE_GUI_LISTENER:
                mGuiListener.updateGuiOnPlay();
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    public void init() {
        mPlayer = new MediaPlayer();
        // Routes playback through the voice-call audio stream.
        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    }

    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    @Override
    public void onVoicemailUrl(String url) {
        // Any URL not starting with "https" is treated as http.
        String protocol = url.startsWith("https") ? "https" : "http";

        // Only an HTTPS URL on a device below API 12 goes through the download cache; for example,
        // an https URL on API 10 is downloaded first, while on API 12 or higher it is streamed
        // directly.
        if (protocol.equals("http") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            prepareVoicemail(url);
        } else {
            prepareVoicemailCache(url);
        }
    }

    public void play(String vmKey) {
        // A blank key reports a playing error through the Handler and leaves the current key
        // unchanged.
        if (HUDUtils.isBlank(vmKey)) {
            sendMessage(ERROR_PLAYING);
            return;
        }

        mCurrentVmKey = vmKey;
        // Cancels a cache download still running from an earlier play call before this one starts.
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
        }

        // Below API level 12, play an already cached copy if there is one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Only the external location is checked here, whereas handleMessage also falls back to
            // the internal file.
            File voicemailCacheFile = StorageUtils.getVoicemailCacheFile(mContext, prefs.getUsername(), vmKey);    
            if (voicemailCacheFile != null && voicemailCacheFile.exists()) {
                playVoicemailFromCache(voicemailCacheFile);
                return;
            }
        }

        getVoicemailUrl(vmKey, this);
    }

    private void playVoicemailFromCache(File tmpFile) {
        // Reports the loading error directly rather than through the Handler.
        if (tmpFile == null) {
            Log.e(LOG_TAG, "getVoicemailUrl()");
            mErrorListener.onErrorLoading(false);
            return;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(tmpFile);
            // reset returns the player to the idle state, so a new data source can be set after
            // earlier playback.
            mPlayer.reset();
            mPlayer.setDataSource(fis.getFD());

            fis.close();

            // Prepares synchronously, unlike prepareVoicemail, so the GUI is updated only once the
            // player is ready.
            mPlayer.prepare();
            mGuiListener.updateGuiOnPlay();

        } catch (IOException e) {
            Log.e(LOG_TAG, "getVoicemailUrl()", e);
            mErrorListener.onErrorLoading(false);
            // A cached file that fails to load is deleted, so the next play fetches it again
            // instead of reusing it.
            tmpFile.delete();
        } finally {
            HUDUtils.close(fis);
        }
    }

    /**
     * Prepares the voicemail for playback.
     *
     * @param url The url's voicemail.
     */
    private void prepareVoicemail(final String url) {
        try {
            // prepareAsync returns at once; readiness is reported only through the listener set
            // with setOnPreparedListener, and no GUI message is sent here.
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            showPlayingError();
            Log.e(LOG_TAG, "onVoicemailUrl()", e);

        } catch (IllegalStateException e) {
            showPlayingError();
            Log.e(LOG_TAG, "onVoicemailUrl()", e);

        } catch (IOException e) {
            showPlayingError();
            Log.e(LOG_TAG, "onVoicemailUrl()", e);
        }
    }

    /**
     * Downloads the URL with a POST into the given external cache file and returns true only if
     * the whole stream was copied.
     */
    private boolean saveOnExternalStorage(final String url, File tmpFile, final String vmKey) {
        boolean isSuccessful = false;
        InputStream mp3Stream = null;

        HTTPUtils.UTF8PostMethod vmRequest = null;
        try {
            vmRequest = new HTTPUtils.UTF8PostMethod(url);
            mp3Stream = hostApi.execute2(vmRequest);

            final long responseContentLength = vmRequest.getResponseContentLength();
            // Switches to the internal cache file when the reported length exceeds free external
            // space; for example, 5,000,000 bytes against 2,000,000 free goes internal, while an
            // unknown length, reported as -1, stays external.
            if (responseContentLength > StorageUtils.getFreeMemory(true)) {
                tmpFile = StorageUtils.getVoicemailCacheFileInternal(mContext, prefs.getUsername(), vmKey);
            }

            tmpFile.createNewFile();
            isSuccessful = writeStreamToFile(tmpFile, mp3Stream);

        } catch (IOException e) {
            Log.e(LOG_TAG, "prepareVoicemailCache()", e);

        } finally {
            // Closes the stream and releases the connection on both the success and the failure
            // path.
            HUDUtils.close(mp3Stream);

            if (vmRequest != null) {
                vmRequest.releaseConnection();
            }
        }

        return isSuccessful;
    }

    private boolean saveOnInternalStorage(final String url, final String vmKey) {
        boolean isSuccessful = false;
        InputStream mp3Stream = null;

        HTTPUtils.UTF8PostMethod vmRequest = null;
        try {
            vmRequest = new HTTPUtils.UTF8PostMethod(url);
            mp3Stream = hostApi.execute2(vmRequest);

            final long responseContentLength = vmRequest.getResponseContentLength();
            // Writes only when the reported length is below free internal space; otherwise it
            // returns false without writing, which the caller reports as a storage error, while an
            // unknown length of -1 passes.
            if (responseContentLength < StorageUtils.getFreeMemory(false)) {
                final File tmpFile = StorageUtils.getVoicemailCacheFileInternal(mContext, prefs.getUsername(), vmKey);
                isSuccessful = writeStreamToFile(tmpFile, mp3Stream);
            }

        } catch (IOException e) {
            Log.e(LOG_TAG, "prepareVoicemailCache()", e);

        } finally {
            HUDUtils.close(mp3Stream);

            if (vmRequest != null) {
                vmRequest.releaseConnection();
            }
        }

        return isSuccessful;
    }

    private void prepareVoicemailCache(final String url) {
        // Captures the key now, so a later play call that changes mCurrentVmKey does not change
        // which file this task writes.
        final String vmKey = mCurrentVmKey;
        mCacheTask = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                boolean isSuccessful;
                // Uses external storage when it is available and falls back to internal storage
                // otherwise.
                final boolean isSdAvailable = StorageUtils.checkExternalStorageAvailability();
                if (isSdAvailable) {
                    final File tmpFile = StorageUtils.getVoicemailCacheFile(mContext, prefs.getUsername(), vmKey);
                    if (tmpFile == null) {
                        showLoadingError();
                        Log.e(LOG_TAG, "playHttpsVoicemail() : url = " + url + " > tmpFile is NULL!");
                        isSuccessful = false;
                    } else {
                        isSuccessful = saveOnExternalStorage(url, tmpFile, vmKey);
                    }
                } else {
                    isSuccessful = saveOnInternalStorage(url, vmKey);
                }

                return isSuccessful;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // On success, posts VM_URL_HTTPS; handleMessage then finds the file by
                // mCurrentVmKey, not by the url carried in the message.
                if (result) {
                    sendMessage(VM_URL_HTTPS, url);
                } else {
                    sendMessage(ERROR_EXTERNAL_STORAGE);
                }
            }
        };
        mCacheTask.execute(url);
    }

    public void release() {
        if (mPlayer != null) {
            // After release, the getters return defaults and seekTo does nothing, but play and the
            // listener setters need init again.
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void seekTo(int progress) {
        if (mPlayer != null) {
            mPlayer.seekTo(progress);
        }
    }

    private void sendMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    private void sendMessage(int what, boolean b) {
        final Message msg = mHandler.obtainMessage(what, Boolean.valueOf(b));
        mHandler.sendMessage(msg);
    }

    private void sendMessage(int what, String url) {
        final Message msg = mHandler.obtainMessage(what, url);
        mHandler.sendMessage(msg);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        // Calls mPlayer directly, so this setter and the three after it must follow init.
        mPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        mPlayer.setOnPreparedListener(onPreparedListener);
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        mPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        mPlayer.setOnErrorListener(onErrorListener);
    }

    private void showLoadingError() {
        sendMessage(ERROR_LOADING, false);
    }

    private void showPlayingError() {
        sendMessage(ERROR_PLAYING);
    }

    public boolean stop() {
        // Cancels both background tasks with interruption, and returns true only if playback was
        // actually running.
        if (mCurrAsyncTask != null) {
            mCurrAsyncTask.cancel(true);
        }
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
        }

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            return true;
        }

        return false;
    }

    /**
     * Write input stream to local file.
     *
     * @param tmpFile The target file.
     * @param mp3Stream The stream to copy.
     * @return true if the whole stream was written.
     */
    private boolean writeStreamToFile(File tmpFile, final InputStream mp3Stream) {
        boolean isSuccessful = false;

        OutputStream fos = null;
        try {
            fos = new FileOutputStream(tmpFile);
            final byte[] buf = new byte[BUFFER_SIZE];

            int len = 0;
            // Copies until read returns 0 or -1, with each chunk at most 2048 bytes.
            while ((len = mp3Stream.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            // Closing explicitly lets a failure on close count as failure, while the finally block
            // closes the stream on the error path.
            fos.close();

            isSuccessful = true;

        } catch (IOException e) {
            Log.e(LOG_TAG, "writeStreamToFile()", e);
        } finally {
            HUDUtils.close(fos);
        }

        return isSuccessful;
    }

    public interface VoicemailPlayerErrorListener {
        void onErrorExternalStorage(boolean b);
        void onErrorLoading(boolean b);
        void onErrorPlaying();
    }

    public interface VoicemailPlayerGuiUpdateListener {
        void updateGuiOnPlay();
    }

}
