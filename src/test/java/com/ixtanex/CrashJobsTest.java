/*
 * Checks what the app's CrashHandler does with an uncaught exception on a worker thread. The test
 * logs in as sam and pauses the main screen until the background notification is posted, then
 * swaps the handler's defaultUEH for a recorder. It throws from a new thread and then asserts four
 * things: the exception was passed on, no notification is left, no request reached the server over
 * ten seconds of looper time, and the message is in the log files.
 */
package com.ixtanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.ixtanex.android.activity.main.HUDm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(FreshAppRunner.class)
public class CrashJobsTest extends AppTestBase {

    @Test
    public void anUncaughtExceptionStopsSyncAndNotificationsAndIsLoggedForTheProblemReport() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the log goes to the phone's storage
        HUDm main = loggedIn();
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        system.callActivityOnPause(main); // the user leaves the app: the background notice shows
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the background notice", () -> shadowOf(notifications).size() > 0);
        List<Throwable> passedOn = new ArrayList<>(); // the system's own handler, which ends the process
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        // With the recorder in place the crash doesn't end the test's process, and its exception
        // can be checked.
        ReflectionHelpers.setField(handler, "defaultUEH", (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.add(e));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        worker.start();
        worker.join();
        runLoopers(100);
        // Baseline request count, taken after the crash handler's posted work has run.
        int polls = server.requests.size();
        // Ten seconds of looper clock lets due alarms fire, so a sync still scheduled would add
        // requests.
        runLoopers(10000);

        // Throws IndexOutOfBoundsException if the handler never passed the exception on.
        assertEquals("crash for the log", passedOn.get(0).getMessage());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("no sync after the crash", polls, server.requests.size());
        StringBuilder logged = new StringBuilder();
        for (File f : new File(Log.getLogDirPathName()).listFiles()) {
            // Only files named after the log pattern are read, and the .lck lock files are
            // skipped.
            if (f.getName().startsWith(Log.getLogFileNamePattern()) && !f.getName().endsWith(".lck")) {
                logged.append(new String(Files.readAllBytes(f.toPath())));
            }
        }
        assertTrue(logged.toString(), logged.toString().contains("IllegalStateException: crash for the log"));
    }
}
