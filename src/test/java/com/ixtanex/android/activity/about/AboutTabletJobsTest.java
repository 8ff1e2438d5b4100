/*
 * On an extra-large screen configuration, logs in through the login and first-sync screens to
 * reach the tablet main screen. It then selects About through the activity shadow's menu click and
 * checks the username and license lines of the tablet About screen.
 */
package com.ixtanex.android.activity.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.android.activity.main.HUDmTablet;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** About on an extra-large screen. */
@Config(qualifiers = "xlarge")
public class AboutTabletJobsTest extends AppTestBase {

    @Test
    public void tabletAboutShowsTheServerFromMe() {
        launch();
        // Each next(...) expects that activity class, so the steps must run in this order: login
        // screen, first sync, then the tablet main screen.
        typeLogin(next(LoginActivity.class), "sam", "sam123");
        next(FirstSyncActivity.class);
        HUDmTablet main = next(HUDmTablet.class);
        // The shadow's clickMenuItem selects the item by id without opening a visible menu.
        shadowOf((Activity) main).clickMenuItem(R.menu.item_about);
        AboutActivityTablet about = next(AboutActivityTablet.class);
        assertEquals("Username: sam", ((TextView) about.findViewById(R.x_about.username)).getText().toString());
        assertEquals("License: stand-in server", ((TextView) about.findViewById(R.x_about.license)).getText().toString());
    }
}
