/*
 * Answers storage questions and builds app file paths. The size getters all go through
 * getVolumeBytes, which multiplies the StatFs block count by the block size, and then clamp the
 * long result to an int. The path helpers derive everything from a hand-built external files
 * directory or the app cache directory and create missing directories as a side effect, so merely
 * asking for a path can touch the filesystem.
 */
package com.ixtanex.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ixtanex.util.Base64;

import java.io.File;

public class StorageUtils {

    private static final String INTERNAL_VM_CACHE_NAME = "vm";

    /**
     * Only MEDIA_MOUNTED returns true; a read-only mount is treated as unavailable because
     * writability is also required.
     */
    public static boolean checkExternalStorageAvailability() {
        boolean mExternalStorageWriteable;
        boolean mExternalStorageAvailable;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Any other state: we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

    /**
     * Returns bytes in use, clamped to Integer.MAX_VALUE, so volumes beyond about 2 GiB saturate.
     * For example, 8000000000 total and 3000000000 free give 5000000000, which is reported as
     * 2147483647.
     */
    public static int getBusyMemory(boolean isExternal) {
        int Busy;
        long totalBytes = getVolumeBytes(isExternal, true);
        long freeBytes = getVolumeBytes(isExternal, false);
        Busy = (int) Math.min(totalBytes - freeBytes, Integer.MAX_VALUE);
        return Busy;
    } 

    public static int getFreeMemory(boolean isExternal) {
        return (int) Math.min(getVolumeBytes(isExternal, false), Integer.MAX_VALUE);
    } 

    public static int getTotalMemory(boolean isExternal) {
        return (int) Math.min(getVolumeBytes(isExternal, true), Integer.MAX_VALUE);
    }

    @SuppressWarnings("deprecation")
    private static long getVolumeBytes(boolean isExternal, boolean total) {
        File file = isExternal ? Environment.getExternalStorageDirectory() : Environment.getRootDirectory();
        StatFs statFs = new StatFs(file.getAbsolutePath());
        long blocks = total ? statFs.getBlockCount() : statFs.getAvailableBlocks();
        return blocks * statFs.getBlockSize();
    }

    /**
     * Returns null for a null key. Slashes in the key become underscores so the key stays one file
     * name inside the user's directory; "a/b" becomes "a_b". Building the path creates that
     * directory if it is missing.
     */
    public static File getVoicemailCacheFile(Context context, String username, String vmkey) {
        return vmkey != null
                ? new File(new StringBuilder()
                    .append(getVoicemailCachePath(context, username).getAbsolutePath())
                    .append(File.separator)
                    .append(vmkey.replace("/", "_")).toString())
                : null;
    }

    /**
     * Any non-null key maps to the same fixed file name in the app's cache directory.
     */
    public static File getVoicemailCacheFileInternal(Context context, String username, String vmkey) {
        return vmkey != null
                ? new File(new StringBuilder()
                    .append(getVoicemailCachePathInternal(context, username).getAbsolutePath())
                    .append(File.separator)
                    .append(INTERNAL_VM_CACHE_NAME).toString())
                : null;
    }

    /**
     * The per-user directory is the external files directory plus the result of Base64.encodeUTF8
     * on the user name. It is created if absent, and the mkdirs result is not checked.
     */
    private static File getVoicemailCachePath(Context context, String username) {
        File path = new File(new StringBuilder()
            .append(getExternalFilesDir(context))
            .append(Base64.encodeUTF8(username)).toString());

        if (!path.exists()) {
            path.mkdirs();
        }

        return path;
    }

    private static File getVoicemailCachePathInternal(Context context, String username) {
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Builds the path by string concatenation from the external storage root and ends it with a
     * separator, so callers append names directly.
     */
    private static String getExternalFilesDir(Context context) {
        return new StringBuilder()
            .append(Environment.getExternalStorageDirectory())
            .append(File.separator)
            .append("Android")
            .append(File.separator)
            .append("data")
            .append(File.separator)
            .append(context.getApplicationInfo().packageName)
            .append(File.separator)
            .append("files")
            .append(File.separator)
            .toString();
    }

    /**
     * Creates the logs directory if needed and returns its path with a trailing separator.
     */
    public static String getExternalLogsDir(Context context) {
        String path = new StringBuilder()
            .append(getExternalFilesDir(context))
            .append("logs")
            .append(File.separator)
            .toString();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
