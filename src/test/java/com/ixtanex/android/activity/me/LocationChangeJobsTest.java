/*
 * Opens the location screen from the phone page's registration line, picks the Mobile row and
 * confirms with Use it. After the select is posted and the poll has run, it reopens the screen and
 * checks the header and the model's current location id.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;

import org.junit.Test;

/** Home screen: where my calls go. */
public class LocationChangeJobsTest extends AppTestBase {

    /**
     * The header's status name shows the name of the current location.
     */
    private static String header(LocationChangeActivity change) {
        return ((TextView) change.findViewById(R.x_status_change_header.status_name)).getText().toString();
    }

    @Test
    public void chooseAnotherLocationFromThePhonePage() {
        MeActivity me = home();
        // Waits until MeServiceSimple has a current location before the screen is opened.
        waitFor("my card", () -> MeServiceSimple.getInstance().getCurrentLocationId() != null);

        me.findViewById(R.x_me_phone_control_item.txt_register_state).performClick();
        LocationChangeActivity change = next(LocationChangeActivity.class);
        assertEquals("Office", header(change));
        ListView list = (ListView) change.findViewById(R.x_location_change.locations_list);
        // The stub's data holds three locations.
        assertEquals(3, list.getAdapter().getCount());
        int mobile = -1;
        // Builds each row from the adapter to find Mobile by its name, clicks it and keeps its
        // position. If mobile is still -1 after the loop, no row matched.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.location.name)).getText().toString().equals("Mobile")) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                mobile = i;
            }
        }
        assertTrue(mobile >= 0);
        change.findViewById(R.x_location_change.btnUseIt).performClick();
        assertTrue(change.isFinishing());
        waitFor("the select action", () -> server.requests.contains("POST /v1/locations"));
        // runLoopers(3000) lets about three seconds pass, matching the app's 3 s poll for changes.
        runLoopers(3000);

        me.findViewById(R.x_me_phone_control_item.txt_register_state).performClick();
        // The header and the id that follow are what the stub's data gives once the select has
        // been applied.
        assertEquals("Carrier", header(next(LocationChangeActivity.class)));
        assertEquals("4294967297_2", MeServiceSimple.getInstance().getCurrentLocationId().toString());
    }
}
