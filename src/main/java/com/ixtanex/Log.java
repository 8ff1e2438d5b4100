package com.ixtanex;

import com.ixtanex.utils.StorageUtils;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Log class intended to be static, in which you can set a level and have it
 * stay that way throughout the lifetime of your application. By comparison,
 * <code>android.util.Log</code> typically has a system property for setting the
 * log level, which can only be done before the program starts, and even that
 * does not necessarily control all of the tags.
 *
 * <p>
 * To use, call the methods on this class everywhere in your application, and
 * set the log level at the start of your application.
 */
public class Log {
    /**
     * Level where all logging is disabled.
     */
    public static final int CLEAR = 0;
    /**
     * Level for {@link #e(String, String)}.
     */
    public static final int ERROR = 1;
    /**
     * Level for {@link #w(String, String)}.
     */
    public static final int WARN = 3;
    /**
     * Level for {@link #i(String, String)}.
     */
    public static final int INFO = 4;
    /**
     * Level for {@link #d(String, String)}.
     */
    public static final int DEBUG = 2;
    /**
     * Level for {@link #v(String, String)}.
     */
    public static final int VERB = 5;
    /**
     * With the default ERROR (1), only e() reaches logcat and the file until setLevel is called.
     */
    private static int level = ERROR;

    /**
     * Stays null if creation fails; isLoggingPossible retries creation.
     */
    private static FileHandler logHandler;

    private static String LOG_FILE_NAME = "hudm_android_log";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes per file. With a count of 2 the log takes at most about 10
     * MiB.
     */
    private static int LOG_FILE_SIZE_LIMIT = 5 * 1024 * 1024;

    static {
        // Runs on first use of Log. Any failure is caught in initLogHandler and leaves logHandler
        // null.
        initLogHandler();
    }

    /**
     * Gets full path and name of log file.
     */
    public static String getLogFilePathName() {
        // The directory and the file name are joined as they stand, with no separator added.
        return StorageUtils.getExternalLogsDir(HUDmApplication.getInstance()) + LOG_FILE_NAME;
    }

    /**
     * Gets path of Log directory, where application log files would be created.
     */
    public static String getLogDirPathName() {
        return StorageUtils.getExternalLogsDir(HUDmApplication.getInstance());
    }

    /**
     * Gets Log file name pattern string.
     */
    public static String getLogFileNamePattern() {
        // This is the base name only. With a count of 2 and no "%g", FileHandler writes
        // "hudm_android_log.0" and "hudm_android_log.1".
        return LOG_FILE_NAME;
    }

    /**
     * Does nothing.
     */
    public static void clearLogsFile() {
    }

    /**
     * Equivalent to <code>d(tag, msg, null);</code>.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @see #d(String, String, Throwable)
     */
    public static void d(String tag, String msg) {
        if (level >= DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    /**
     * Delegates to the platform {@link android.util.Log#d(String, String,
     * Throwable)} if the specified level is high enough.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @param tr  the stack trace. May be null.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (level >= DEBUG) {
            android.util.Log.d(tag, msg, tr);
        }
    }

    /**
     * Equivalent to <code>e(tag, msg, null);</code>.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @see #e(String, String, Throwable)
     */
    public static void e(String tag, String msg) {
        // Only e() and w() also write to the file; d(), i() and v() go to logcat only.
        if (level >= ERROR) {
            android.util.Log.e(tag, msg);
            addToFile(Level.SEVERE, tag, msg);
        }
    }

    /**
     * Delegates to the platform {@link android.util.Log#e(String, String,
     * Throwable)} if the specified level is high enough.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @param tr  the stack trace. May be null.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (level >= ERROR) {
            android.util.Log.e(tag, msg, tr);
            addToFile(Level.SEVERE, tag, msg, tr);
        }
    }

    /**
     * Use this method only inside methods working with log file data
     */
    private static void e2(String tag, String msg, Throwable tr) {
        // Writes to logcat only, so a failure while writing the file cannot recurse back into
        // addToFile.
        if (level >= ERROR) {
            android.util.Log.e(tag, msg, tr);
        }
    }

    /**
     * Gets the current log level.
     */
    public static int getLevel() {
        return level;
    }

    /**
     * Equivalent to <code>i(tag, msg, null);</code>.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @see #i(String, String, Throwable)
     */
    public static void i(String tag, String msg) {
        if (level >= INFO) {
            android.util.Log.i(tag, msg);
        }
    }

    /**
     * Delegates to the platform {@link android.util.Log#i(String, String,
     * Throwable)} if the specified level is high enough.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @param tr  the stack trace. May be null.
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (level >= INFO) {
            android.util.Log.i(tag, msg, tr);
        }
    }

    /**
     * Checks to see whether or not a log is loggable at the specified level.
     * Needed to be compatible with android.util.Log
     *
     * @param level test if this level is loggable
     */
    public static boolean isLoggable(int level) {
        // A higher current level admits more. At INFO (4), ERROR (1), DEBUG (2), WARN (3) and INFO
        // pass, but VERB (5) does not.
        return level <= Log.level;
    }

    /**
     * Checks to see whether or not a log for the specified tag is loggable at
     * the specified level.
     *
     * @param tag   Not used, only for compatibility with android.util.Log
     * @param level test if this level is loggable
     */
    public static boolean isLoggable(String tag, int level) {
        return isLoggable(level);
    }

    /**
     * Sets the new log level.
     *
     * @param level the new log level
     */
    public static void setLevel(int level) {
        // The level is static, so the change applies to all callers at once. CLEAR (0) silences
        // logcat and the file alike.
        Log.level = level;
    }

    /**
     * Delegates to the platform {@link android.util.Log#v(String, String)}
     * if the specified level is high enough.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     */
    public static void v(String tag, String msg) {
        if (level >= VERB) {
            android.util.Log.v(tag, msg);
        }
    }

    /**
     * Equivalent to <code>w(tag, msg, null);</code>.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @see #w(String, String, Throwable)
     */
    public static void w(String tag, String msg) {
        if (level >= WARN) {
            android.util.Log.w(tag, msg);
            addToFile(Level.WARNING, tag, msg);
        }
    }

    /**
     * Delegates to the platform {@link android.util.Log#w(String, String,
     * Throwable)} if the specified level is high enough.
     *
     * @param tag the log tag.
     * @param msg the message to log.
     * @param tr  the stack trace. May be null.
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (level >= WARN) {
            android.util.Log.w(tag, msg, tr);
            addToFile(Level.WARNING, tag, msg, tr);
        }
    }

    private static void addToFile(Level level, String tag, String msg) {
        // Any Throwable is reported to logcat and swallowed, so logging never throws to the
        // caller.
        try {
            // Checked on every call, so writes stop while external storage is unavailable and
            // resume when it returns.
            if (isLoggingPossible()) {
                LogRecord rec = new LogRecord(level, msg);
                rec.setLoggerName(tag);
                logHandler.publish(rec);
            }
        } catch (Throwable t) {
            // To prevent various crash situations
            e2("Log", "Can't addToFile: " + msg, t);
        }
    }

    private static void addToFile(Level level, String tag, String msg, Throwable tr) {
        try {
            if (isLoggingPossible()) {
                LogRecord rec = new LogRecord(level, msg);
                rec.setLoggerName(tag);
                rec.setThrown(tr);
                logHandler.publish(rec);
            }
        } catch (Throwable t) {
            // To prevent various crash situations
            e2("Log", "Can't addToFile: " + msg, t);
        }
    }

    private static void initLogHandler() {
        try {
            // Append mode keeps earlier content across restarts. When a file reaches the limit,
            // logging rotates between the two files.
            logHandler = new FileHandler(getLogFilePathName(), LOG_FILE_SIZE_LIMIT, 2, true);
            logHandler.setFormatter(new SimpleFormatter());
        } catch (Throwable t) {
            // To prevent various crash situations
            e2("Log", "Can't create log handler", t);
        }
    }

    private static boolean isLoggingPossible() {
        if (logHandler == null) {
            // Creation is retried on every call while the handler is null.
            initLogHandler();
        }

        boolean externalStorageAvailable = StorageUtils.checkExternalStorageAvailability();

        return (logHandler != null) && externalStorageAvailable;
    }
}
