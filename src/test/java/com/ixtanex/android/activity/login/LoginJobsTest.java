/*
 * Runs the login flow against the stub server from AppTestBase: fresh launch, login screen, first
 * sync and the main screen. Other tests cover stored credentials that skip the login screen and
 * failed logins that end in a toast or the payment screen. Later events are checked too: a
 * contact's status change on the server reaching the model and the contacts tab, and quitting from
 * the menu. Each test starts with launch() or loggedIn() and then follows activities with next(),
 * waiting on server.requests, the model or views with waitFor.
 */
package com.ixtanex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.main.HUDmTablet;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test here runs under FreshAppRunner; launch, next, typeLogin, waitFor, app and server come
 * from AppTestBase.
 */
@RunWith(FreshAppRunner.class)
public class LoginJobsTest extends AppTestBase {

    @Test
    public void startWithoutCredentialsLogsInAndSyncsToMainScreen() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        typeLogin(login, "sam", "sam123");
        next(FirstSyncActivity.class);
        HUDm main = next(HUDm.class);
        // server.requests holds request lines as method and path, so this checks that the first
        // sync posted to /v1/sync.
        assertTrue(server.requests.contains("POST /v1/sync"));
        // The phone-sized main screen has five tabs; the xlarge test below ends on HUDmTablet
        // instead.
        assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
    }

    @Test
    public void startWithStoredPassedCredentialsGoesToSyncScreen() {
        // Username, password and the passed flag are stored before launch, so the app goes
        // straight to FirstSyncActivity with no login screen.
        SinglePreferenceProvider prefs = SinglePreferenceProvider.getInstance();
        prefs.setUsername("sam");
        prefs.setPassword("sam123");
        prefs.setCredentialsPassed(true);
        launch();
        next(FirstSyncActivity.class);
    }

    @Test
    public void failedLoginsGiveTheirToastOrThePaymentScreen() throws Exception {
        launch();
        LoginActivity login = next(LoginActivity.class);
        // An empty password gets the fill-in toast. Each connect first waits for the connect
        // button to be enabled again, so a new attempt never overlaps the last one.
        connect(login, "sam", "");
        waitForToast(R.string.fill_empty_fields);
        connect(login, "sam", "wrong");
        waitForToast(R.string.wrong_account_or_password);
        // Logging in as lee leads to PaymentRequiredActivity instead of the sync screen.
        connect(login, "lee", "lee123");
        PaymentRequiredActivity payment = next(PaymentRequiredActivity.class);
        assertEquals("Payment required", payment.getTitle().toString());
        // Pressing back here returns to the same login screen, which the next connect reuses.
        payment.onBackPressed(); // back on the login screen
        int closedPort;
        // Port 0 binds a free loopback port with a backlog of 1, and try-with-resources closes it.
        // closedPort is then a port nothing listens on.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Writes the default shared preferences file (package name plus _preferences) with the
        // stub's base URL, its trailing :port swapped for the closed one. For example, a base
        // ending in :8080 with closedPort 50123 ends in :50123. commit() writes the value
        // synchronously, so the next login sees it and gets no answer.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("settings.connection.host", server.getBaseUrl().replaceFirst(":\\d+$", ":" + closedPort)).commit();
        connect(login, "sam", "sam123");
        waitForToast(R.string.server_doesnt_respond);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void firstSyncFillsEveryFeedWithProgressThenTabletScreen() {
        launch();
        typeLogin(next(LoginActivity.class), "sam", "sam123");
        FirstSyncActivity sync = next(FirstSyncActivity.class);
        // Read right after the sync screen opens, while it still shows the connecting text.
        assertEquals(app.getString(R.string.connecting), ((TextView) sync.findViewById(R.x_first_sync.sync_text)).getText().toString());
        next(HUDmTablet.class);
        // Read after HUDmTablet has started: the sync screen's bar ends at 100.
        assertEquals(100, ((ProgressBar) sync.findViewById(R.x_first_sync.progress)).getProgress());
        List<String> empty = new ArrayList<>();
        // Collects every FDP feed still at EMPTY_VERSION after the sync. The assertion then names
        // the feeds that the sync left empty.
        for (Feed<?> feed : app.getFeedManager().getFeeds()) {
            // useractivity only carries reports to the server; the version check never asks for it.
            if (feed.isFdpFeed() && !feed.getName().equals("useractivity") && Feed.EMPTY_VERSION.equals(feed.getStringVersion())) {
                empty.add(feed.getName());
            }
        }
        assertEquals("feeds left empty", List.of(), empty);
    }

    @Test
    public void contactStatusChangeOnServerReachesModelAndContactsTab() {
        HUDm main = loggedIn();
        // Tab index 2 is the contacts tab; opening it makes the app ask the server for the
        // contacts slice that the next line waits for.
        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        waitFor("contacts slice at the server", () -> server.slices.contains("contacts"));
        // The tab's content is an ActivityGroup, and its own current activity is the
        // ContactListActivity.
        ActivityGroup contacts = (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
        ContactListActivity list = (ContactListActivity) contacts.getLocalActivityManager().getCurrentActivity();
        // Alice Smith starts online in the stub's data.
        assertEquals(app.getString(R.string.online), statusShown(list, "Alice Smith"));

        // Sets Alice's xmpp status item to dnd on the server. The test then waits first for the
        // model, which it finds by her JID, and then for her row's text.
        server.setItem("contactstatus", "4294967297_1001", "xmpp", "dnd");
        waitFor("dnd in the model", () -> ContactsServiceSimple.getInstance().getContactByJid("alice@pbx.local").getChatLevel() == ChatStatusLevel.DND);
        waitFor("dnd on the contacts tab", () -> app.getString(R.string.dnd).equals(statusShown(list, "Alice Smith")));
    }

    @Test
    public void quitFromMenuLogsOutAndDropsTicket() {
        HUDm main = loggedIn();
        assertTrue(SinglePreferenceProvider.getInstance().getAuthTicket().length() > 0);
        // RoboMenu lets the options menu be built and searched without a window. The quit item is
        // then selected with the options panel feature id, as the framework would select it.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        MenuItem quit = menu.findItem(R.menu.item_quit);
        assertNotNull("no quit in the menu", quit);
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, quit);
        // Robolectric's ShadowProcess.killProcess only records the pid.
        waitFor("end of the process", () -> ShadowProcess.wasKilled(Process.myPid()));
        // Quitting logs out at the server and clears the stored auth ticket, which was non-empty
        // before.
        assertTrue(server.requests.contains("GET /accounts/ClientLogout"));
        assertEquals("", SinglePreferenceProvider.getInstance().getAuthTicket());
        assertTrue(main.isFinishing());
    }

    /** Types and presses connect once the screen takes input again (no login in progress). */
    private static void connect(LoginActivity login, String user, String password) {
        // Without this wait, typing could start while the previous login attempt is still running.
        waitFor("connect enabled", () -> login.findViewById(R.x_login.btn_connect).isEnabled());
        typeLogin(login, user, password);
    }

    /**
     * Waits until the latest toast's message TextView shows the given string. An earlier toast
     * with other text, or no toast at all, keeps the wait going.
     */
    private void waitForToast(int text) {
        waitFor("toast " + app.getString(text), () -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && app.getString(text).equals(
                    ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        });
    }

    /** The status text of the contact's row in the list as laid out on the screen. */
    private static String statusShown(ContactListActivity list, String name) {
        ListView view = list.getListView();
        // populateItems lays out the adapter's rows as children of the ListView, so getChildAt
        // finds them. Only these laid-out rows are searched.
        shadowOf(view).populateItems();
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            TextView shown = row.findViewById(R.contact.display_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return ((TextView) row.findViewById(R.contact.xmpp_status)).getText().toString();
            }
        }
        // null when no laid-out row shows the name; the callers' equals checks then fail.
        return null;
    }
}
