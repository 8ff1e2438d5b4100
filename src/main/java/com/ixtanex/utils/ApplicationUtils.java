/*
 * Static helpers that inspect the running app and device. Connectivity checks go through
 * getNetworkInfo, which returns null for a null context; each has*Connection check requires the
 * reported network to be both connected and available, and hasConnection ORs the per-type checks
 * together. Wake-lock helpers only acquire or release after checking isHeld, and the version
 * helpers read the package manager. Two report builders, a one-line log summary and a
 * multi-section text dump, combine package, Build, memory, configuration, display, network and
 * storage data. No mutable state is kept between calls.
 */
package com.ixtanex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ixtanex.Log;
import com.ixtanex.prefernces.SinglePreferenceProvider;

public class ApplicationUtils {

    private static final String LOG_TAG = "ApplicationUtils";

    private static final String LIMITED_EDITION_POSTFIX = " LE";
    private static final String TRIXBOX_EDITION_POSTFIX = " Trixbox";

    /**
     * Callers treat a null result as meaning that no network of that type exists. The type is one
     * of the ConnectivityManager TYPE_* constants, passed through unchanged.
     */
    public static NetworkInfo getNetworkInfo(Context context, int networkType) {
        NetworkInfo info;

        if (context == null) {
            info = null;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivityManager.getNetworkInfo(networkType);
        }
        return info;
    }

    /**
     * Accepts null, and does nothing when the lock is not currently held, so calling it on an
     * already released lock has no effect.
     */
    public static void releaseLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Defaults to a non-reference-counted lock, so a single releaseLock undoes any number of
     * earlier acquires.
     */
    public static void acquireLock(PowerManager.WakeLock wakeLock) {
        acquireLock(wakeLock, false);
    }

    /**
     * Sets the counting mode and acquires only when the lock is not already held, so a held lock
     * keeps its current mode. The acquire has no timeout, so the lock stays held until it is
     * released.
     */
    public static void acquireLock(PowerManager.WakeLock wakeLock, boolean refCount) {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(refCount);
            wakeLock.acquire();
        }
    }

    /**
     * Parses the text after the last dot, so "2.3.145" gives 145. Without a dot, lastIndexOf gives
     * -1 and the whole name is parsed, so "17" gives 17. A non-numeric tail such as "2.3.beta", or
     * the text returned when the package lookup fails, throws NumberFormatException and leaves the
     * default 0.
     */
    public static int getBuildNumber(Context context) {
        int buildNumber = 0;
        try {
            // The build number is the last dot-separated part of the version name
            String versionName = getVersionName(context);
            String buildNumberStr = versionName.substring(versionName.lastIndexOf(".") + 1);
            buildNumber = Integer.parseInt(buildNumberStr);

        } catch (NumberFormatException e) {
        }

        return buildNumber;
    }

    /**
     * Reads the version name of this app's own package. If the lookup fails, the error is logged
     * at debug level and an empty string is returned instead of throwing.
     */
    public static String getVersionName(Context context) {

        String versionName;

        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(LOG_TAG, "getVersionName()", e);
            versionName = "";
        }

        return versionName;
    }

    /**
     * Evaluation short-circuits, so it stops at the first type that reports a connection; WiMAX is
     * queried only when neither mobile nor Wi-Fi is up.
     */
    public static boolean hasConnection(Context context) {
        return hasMobileConnection(context)
           || hasWifiConnection(context)
           || hasWimaxConnection(context);
    }

    /**
     * Returns true only if the mobile network is both connected and available. A null NetworkInfo
     * gives false.
     */
    public static boolean hasMobileConnection(Context context) {
        boolean result = false;
        NetworkInfo mobileInfo = getNetworkInfo(context, ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {

            boolean mConnected = mobileInfo.isConnected();
            boolean mAvailable = mobileInfo.isAvailable();

            if (mConnected && mAvailable) {
                result = true;
            }
        }
        return result;

    }

    /**
     * Applies the same rule as the mobile check: Wi-Fi must be connected and available, and a null
     * info gives false.
     */
    public static boolean hasWifiConnection(Context context) {
        NetworkInfo wifiInfo = getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);

        return wifiInfo != null
                ? wifiInfo.isConnected() && wifiInfo.isAvailable()
                : false;
    }

    /**
     * Private, so WiMAX is only reached through hasConnection.
     */
    private static boolean hasWimaxConnection(Context context) {
        boolean result = false;
        NetworkInfo wimaxInfo = getNetworkInfo(context, ConnectivityManager.TYPE_WIMAX);
        if (wimaxInfo != null) {

            boolean wmConnected = wimaxInfo.isConnected();
            boolean wmAvailable = wimaxInfo.isAvailable();

            if (wmConnected && wmAvailable) {
                result = true;
            }
        }
        return result;

    }

    /**
     * Writes a single info-level line of space-prefixed key=value pairs, made up of Build fields
     * and this app's version name.
     */
    public static void logDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(" Device=" + android.os.Build.DEVICE);
        sb.append(" Manufacturer=" + android.os.Build.MANUFACTURER);
        sb.append(" Model=" + android.os.Build.MODEL);
        sb.append(" Display=" + android.os.Build.DISPLAY);
        sb.append(" Type=" + android.os.Build.TYPE);
        sb.append(" Android=" + android.os.Build.VERSION.RELEASE);
        sb.append(" HUDm=" + ApplicationUtils.getVersionName(context));
        Log.i(LOG_TAG, sb.toString());
        sb.setLength(0);
    }

    /**
     * Returns plain text in sections (Application, Device, Memory, Config, Display, Network info,
     * External storage). Each entry is a "key=value" line ending in a newline, and each section
     * header follows a blank line. The context must be non-null because it is dereferenced
     * directly.
     */
    public static String getFullInfo(Context context) {
        StringBuilder sb = new StringBuilder();

        sb.append("Application:").append("\n");
        sb.append("PackageName=").append(context.getPackageName()).append("\n");

        PackageManager manager = context.getPackageManager();
        // If the package lookup fails, the error is logged, both version lines are left out, and
        // the rest of the report is still built.
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            sb.append("HUDm Version=").append(info.versionName).append("\n");
            sb.append("HUDm VersionCode=").append(info.versionCode).append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "getFullInfo", e);
        }

        // Adds the user name held by the shared preference singleton to the report.
        sb.append("username=").append(SinglePreferenceProvider.getInstance().getUsername()).append("\n");

        sb.append("\n").append("Device:").append("\n");
        sb.append("Device=").append(android.os.Build.DEVICE).append("\n");
        sb.append("Manufacturer=").append(android.os.Build.MANUFACTURER).append("\n");
        sb.append("Model=").append(android.os.Build.MODEL).append("\n");
        sb.append("Display=").append(android.os.Build.DISPLAY).append("\n");
        sb.append("Type=").append(android.os.Build.TYPE).append("\n");
        sb.append("Brand=").append(android.os.Build.BRAND).append("\n");
        sb.append("Android Version=").append(android.os.Build.VERSION.RELEASE).append("\n");
        sb.append("CPU_ABI=").append(android.os.Build.CPU_ABI).append("\n");
        sb.append("CPU_ABI2=").append(android.os.Build.CPU_ABI2).append("\n");


        sb.append("\n").append("Memory:").append("\n");
        // These Runtime figures cover this process's heap only. Allocated is total minus free, for
        // example 16777216 total and 4194304 free give 12582912. Max is the largest size the heap
        // may grow to.
        long totalMamory = Runtime.getRuntime().totalMemory();
        long freeMamory = Runtime.getRuntime().freeMemory();
        long allocatedMamory = totalMamory - freeMamory;
        sb.append("Total=").append(totalMamory).append("\n");
        sb.append("Free=").append(freeMamory).append("\n");
        sb.append("Allocated=").append(allocatedMamory).append("\n");
        sb.append("Max=").append(java.lang.Runtime.getRuntime().maxMemory()).append("\n");

        // Unlike the Runtime figures above, these values are system-wide: available RAM, the
        // low-memory flag and its threshold.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        sb.append("availMem=").append(memoryInfo.availMem).append("\n");
        sb.append("lowMemory=").append(memoryInfo.lowMemory).append("\n");
        sb.append("threshold=").append(memoryInfo.threshold).append("\n");

        sb.append("\n").append("Config:").append("\n");
        Configuration config = context.getResources().getConfiguration();
        sb.append("locale=").append(config.locale.getDisplayName()).append("\n");
        sb.append("fontScale=").append(config.fontScale).append("\n");
        sb.append("keyboard=").append(config.keyboard).append("\n");
        sb.append("mcc=").append(config.mcc).append("\n");
        sb.append("mnc=").append(config.mnc).append("\n");
        sb.append("navigation=").append(config.navigation).append("\n");
        sb.append("orientation=").append(config.orientation).append("\n");
        sb.append("screenLayout=").append(config.screenLayout).append("\n");

        sb.append("\n").append("Display:").append("\n");
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Raw width and height of the default display in pixels; the DisplayMetrics block below
        // adds density and dpi.
        sb.append("width=").append(display.getWidth()).append("\n");
        sb.append("height=").append(display.getHeight()).append("\n");

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        sb.append("Metrics.density=").append(outMetrics.density).append("\n");
        sb.append("Metrics.densityDpi=").append(outMetrics.densityDpi).append("\n");
        sb.append("Metrics.scaledDensity=").append(outMetrics.scaledDensity).append("\n");
        sb.append("Metrics.xdpi=").append(outMetrics.xdpi).append("\n");
        sb.append("Metrics.ydpi=").append(outMetrics.ydpi).append("\n");
        sb.append("Metrics.widthPixels=").append(outMetrics.widthPixels).append("\n");
        sb.append("Metrics.heightPixels=").append(outMetrics.heightPixels).append("\n");

        sb.append("\n").append("Network info:").append("\n");
        // A network type the device doesn't report yields null and adds no lines, so this section
        // can be empty.
        appendNetworkInfo(sb, ApplicationUtils.getNetworkInfo(context, ConnectivityManager.TYPE_MOBILE));
        appendNetworkInfo(sb, ApplicationUtils.getNetworkInfo(context, ConnectivityManager.TYPE_WIFI));
        appendNetworkInfo(sb, ApplicationUtils.getNetworkInfo(context, ConnectivityManager.TYPE_WIMAX));

        sb.append("\n").append("External storage:").append("\n");
        sb.append("State=").append(Environment.getExternalStorageState()).append("\n");

        return sb.toString();
    }

    /**
     * Writes eight key=value lines for one network, or nothing when info is null.
     */
    private static void appendNetworkInfo(StringBuilder sb, NetworkInfo info) {
        if (info != null) {
            sb.append("Type=").append(info.getType()).append("\n");
            sb.append("TypeName=").append(info.getTypeName()).append("\n");
            sb.append("Subtype=").append(info.getSubtype()).append("\n");
            sb.append("SubtypeName=").append(info.getSubtypeName()).append("\n");
            sb.append("Reason=").append(info.getReason()).append("\n");
            sb.append("ExtraInfo=").append(info.getExtraInfo()).append("\n");
            sb.append("State=").append(info.getState()).append("\n");
            sb.append("DetailedState=").append(info.getDetailedState()).append("\n");
        }
    }
}
