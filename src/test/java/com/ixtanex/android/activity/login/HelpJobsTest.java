/*
 * Drives the app from launch to the login screen, taps its help link and checks the help screen
 * that opens. It checks the title, the start of the page's first text, and that the Up item
 * finishes the screen.
 */
package com.ixtanex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.hudm.R;

import org.junit.Test;

/** Help from the login screen's link. */
public class HelpJobsTest extends AppTestBase {

    @Test
    public void helpLinkOpensHelpAndUpCloses() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.x_login.txt_link_help).performClick();
        HelpActivity help = next(HelpActivity.class);
        assertEquals("Help", help.getTitle().toString());
        ViewGroup page = (ViewGroup) help.findViewById(android.R.id.content);
        // Reaches the text through the content frame's first child and that group's first child,
        // so the check depends on the help layout putting a TextView there.
        String text = ((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("Enter the user name and password"));
        // Fires the home (Up) menu item through the activity's Robolectric shadow, as a tap on the
        // action bar's Up button would.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }
}
