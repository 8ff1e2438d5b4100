/*
 * Logs in, finds the phone control views on the home activity and toggles the softphone on and
 * then off. Each time it checks the phone API flag, the register state text, the toggle and the
 * progress view.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class SoftphoneJobsTest extends AppTestBase {

    @Test
    public void softphoneToggleRegistersAndUnregisters() {
        HUDm hudm = loggedIn();
        // home is the id of the home tab's activity in the main screen's local activity manager.
        Activity home = hudm.getLocalActivityManager().getActivity("home");
        ToggleButton onOff = (ToggleButton) home.findViewById(R.x_me_phone_control_item.btn_onOff);
        TextView state = (TextView) home.findViewById(R.x_me_phone_control_item.txt_register_state);
        View progress = home.findViewById(R.x_me_phone_control_item.progress);
        // Before the toggle is used, the softphone shows not connected.
        assertEquals(app.getString(R.string.not_connected), state.getText().toString());

        onOff.performClick();
        // The phone API is enabled at once on the click; the registered text comes later and is
        // awaited.
        assertTrue(app.getPhoneApi().isEnabledAPI());
        waitFor("registered", () -> app.getString(R.string.connected_wifi).equals(state.getText().toString()));
        assertTrue(onOff.isChecked());
        // The progress view is hidden once the softphone is registered.
        assertEquals(View.GONE, progress.getVisibility());

        onOff.performClick();
        // The second click unregisters: the text returns to not connected and the toggle ends
        // unchecked.
        waitFor("unregistered", () -> app.getString(R.string.not_connected).equals(state.getText().toString()));
        assertTrue(!onOff.isChecked());
    }
}
