package com.ixtanex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.ListActivity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoadingActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.me.MeActivity;
import com.ixtanex.hudm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import fdpstub.FdpStubServer;

/** Runs the app from its start on Robolectric against the in-process stand-in FDP server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final Map<Class<? extends Service>, Service> SERVICES = new HashMap<>();
    /** The app's task as the system keeps it: the shown screen on top, the stopped ones below. */
    private static final Deque<ActivityController<? extends Activity>> SCREENS = new ArrayDeque<>();
    /** Stands for a service's started state among its bindings, so that the last unbind doesn't destroy it. */
    private static final ServiceConnection STARTED = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    protected FdpStubServer server;
    protected HUDmApplication app;

    @Before
    public void startServer() throws Exception {
        server = FdpStubServer.start(0, FdpStubServer.DEFAULT_DATA);
        app = (HUDmApplication) RuntimeEnvironment.getApplication();
        // The phone's sounds: a chat message plays one, and a sound Robolectric doesn't know
        // throws out of the feed's listeners, so the screens after it miss the update.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("settings.connection.use.default.server", false)
                .putString("settings.connection.host", server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() {
        SERVICES.clear();
        SCREENS.clear();
        server.stop();
    }

    /** Lets the main looper, due alarms and the app's threads run until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            runLoopers(100);
        }
    }

    /** Runs the main looper and fires the alarms that fall due in the next {@code ms} of its clock. */
    public static void runLoopers(long ms) {
        closeFinished();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        startServices();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        if (alarm != null && alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime()) {
            shadowOf(alarms).fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Plays the system's part for started services: creates each once, or takes the one a bind
     * created, hands it the intent and keeps it running when its binds go.
     */
    @SuppressWarnings("unchecked")
    private static void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = SERVICES.get(type);
                if (service == null) {
                    Map<ComponentName, Object> bound = boundForReal();
                    Object record = bound.get(intent.getComponent());
                    if (record == null) { // no bind created it: it is created now, and a later bind finds it
                        Constructor<?> newRecord = Class.forName("org.robolectric.shadows.RealBoundServices$ServiceRecord")
                                .getDeclaredConstructor(ComponentName.class);
                        newRecord.setAccessible(true);
                        record = newRecord.newInstance(intent.getComponent());
                        ReflectionHelpers.setField(record, "service", Robolectric.buildService(type, intent).create().get());
                        bound.put(intent.getComponent(), record);
                    }
                    ((Set<ServiceConnection>) ReflectionHelpers.getField(record, "connections")).add(STARTED);
                    service = ReflectionHelpers.getField(record, "service");
                    SERVICES.put(type, service);
                }
                service.onStartCommand(intent, 0, SERVICES.size());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The services that Robolectric runs for binds (robolectric.bindRealServices), by component. */
    @SuppressWarnings("unchecked")
    private static Map<ComponentName, Object> boundForReal() {
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Object services = ReflectionHelpers.getField(instrumentation, "realBoundServices");
        return (Map<ComponentName, Object>) ReflectionHelpers.getField(services, "records");
    }

    /** Waits until the app starts an activity, and opens it as the system would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor("start of " + expected.getSimpleName(), () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && !expected.getName().equals(target(intent))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return show(expected, started[0]);
    }

    /**
     * Opens a started activity as the system does: the shown screen is paused, the new one resumed,
     * then the one left is stopped, and destroyed when it has finished.
     */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<? extends Activity> left = SCREENS.peek();
        if (left != null && left.get().isResumed()) { // the user may have left the app
            left.pause();
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.push(screen);
        if (left != null) {
            left.stop();
            if (left.get().isFinishing()) {
                SCREENS.remove(left);
                left.destroy();
            }
        }
        return screen.get();
    }

    /**
     * Closes the shown screen once it has finished, unless the app starts another in its place,
     * and brings back the screen below it, as the system does on finish or back.
     */
    private static void closeFinished() {
        Intent starting = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (SCREENS.isEmpty() || !SCREENS.peek().get().isFinishing() || starting != null && target(starting) != null) {
            return;
        }
        ActivityController<? extends Activity> top = SCREENS.pop().pause();
        while (!SCREENS.isEmpty() && SCREENS.peek().get().isFinishing()) {
            SCREENS.pop().destroy();
        }
        if (!SCREENS.isEmpty()) {
            SCREENS.peek().restart().resume();
        }
        top.stop().destroy();
    }

    /** The activity class an intent starts; one by action (ActivityAction) resolves through the manifest. */
    private static String target(Intent intent) {
        ComponentName c = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        return c == null ? null : c.getClassName();
    }

    /** Starts the app as a launcher does. */
    public LoadingActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        return show(LoadingActivity.class, launcher);
    }

    /** Types the user and password into the login screen and presses connect. */
    public static void typeLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.x_login.edit_username)).setText(user);
        ((EditText) login.findViewById(R.x_login.edit_password)).setText(password);
        ((Button) login.findViewById(R.x_login.btn_connect)).performClick();
    }

    /** Launches the app and logs in as sam (paid), through the first sync to the main screen. */
    public HUDm loggedIn() {
        launch();
        typeLogin(next(LoginActivity.class), "sam", "sam123");
        next(FirstSyncActivity.class);
        return next(HUDm.class);
    }

    /** Logs in as sam and returns the home tab's screen. */
    public MeActivity home() {
        return (MeActivity) loggedIn().getLocalActivityManager().getActivity("home");
    }

    /** Opens the More tab, taps the row with this label and returns the screen the tab then shows. */
    public static Activity moreItem(HUDm main, String label) {
        main.getTabHost().setCurrentTab(4);
        ListRows.click(((ListActivity) main.getLocalActivityManager().getCurrentActivity()).getListView(), label);
        runLoopers(100);
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The options menu the screen builds and prepares, as the system does before showing it. */
    public static Menu menu(Activity screen) {
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** The text of the screen's text view with this id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
