/*
 * Seeds five "me" properties on the test server and logs in, then checks that the options menu on
 * tabs 1 to 3 offers the tab's own item plus Settings and Quit. It then opens About from the last
 * menu built and checks that each label joins a caption to a local or server value. Finally it
 * checks that Close finishes the About screen.
 */
package com.ixtanex.android.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.hudm.R;

import org.junit.Test;

/** About, from the menu of each tab, which offers Settings, About and Quit beside its own items. */
public class AboutJobsTest extends AppTestBase {

    @Test
    public void aboutShowsTheAppAndTheServerFromMe() {
        // The five items differ only in their id suffix, 22 to 26; the assertions below expect
        // their values on the server, license, FDP, fonCore and server-version lines, in that
        // order.
        server.setItem("me", "4294967297_22", "propertyValue", "srv-7");
        server.setItem("me", "4294967297_23", "propertyValue", "10 users");
        server.setItem("me", "4294967297_24", "propertyValue", "fdp-2.1");
        server.setItem("me", "4294967297_25", "propertyValue", "core-5");
        server.setItem("me", "4294967297_26", "propertyValue", "srv-9.9");
        HUDm main = loggedIn();

        // own[tab - 1] pairs tab 1 with make-call, tab 2 with add-contact and tab 3 with the
        // new-chat item.
        int[] own = {R.menu_calls.item_make_call, R.menu.item_add_contact, R.menu_chats.item_start_new};
        Menu menu = null;
        for (int tab = 1; tab <= 3; tab++) {
            main.getTabHost().setCurrentTab(tab);
            menu = menu(main);
            assertNotNull(menu.findItem(own[tab - 1]));
            assertNotNull(menu.findItem(R.menu.item_settings));
            assertNotNull(menu.findItem(R.menu.item_quit));
        }
        // After the loop, menu holds the tab-3 menu; the loop always runs three times, so it is no
        // longer null here.
        main.onOptionsItemSelected(menu.findItem(R.menu.item_about));
        AboutActivity about = next(AboutActivity.class);
        assertEquals("About", about.getTitle().toString());
        assertEquals("Version: 1.0", text(about, R.x_about.version));
        // Built from the running platform's release string, so the assertion holds whatever
        // release the test configuration reports.
        assertEquals("Android: " + android.os.Build.VERSION.RELEASE, text(about, R.x_about.android));
        assertEquals("Username: sam", text(about, R.x_about.username));
        assertEquals("Server: srv-7", text(about, R.x_about.server));
        assertEquals("License: 10 users", text(about, R.x_about.license));
        assertEquals("FDP: fdp-2.1", text(about, R.x_about.fdp));
        assertEquals("fonCore: core-5", text(about, R.x_about.fonCore));
        assertEquals("Server version: srv-9.9", text(about, R.x_about.server_version));
        about.findViewById(R.x_about.close).performClick();
        assertEquals(true, about.isFinishing());
    }
}
