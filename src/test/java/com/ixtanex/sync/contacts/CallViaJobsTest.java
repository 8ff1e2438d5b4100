/*
 * Checks the call-via rows that the contacts sync writes into the phone's address book. Tapping a
 * row opens the app activity that resolves for its mime type; that activity moves on to the main
 * screen and places a call at the location the row stands for. A row whose data id does not exist
 * closes its screen at once. Locations are added on the stub server, and the address book is
 * PhoneContacts, reached through ContactsSyncTestBase.
 */
package com.ixtanex.sync.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.main.HUDm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(FreshAppRunner.class)
public class CallViaJobsTest extends ContactsSyncTestBase {

    @Test
    public void eachCallViaRowPlacesTheCallAtItsLocationThroughTheMainScreen() throws Exception {
        String[] more = {"h", "r", "s", "w"};
        // Adds locations 4294967297_4 to _7, with types h, r, s and w, next to the three the
        // expected list starts with (o, m, a). That is why the wait below looks for 7.
        for (int i = 0; i < more.length; i++) {
            server.setItem("locations", "4294967297_" + (4 + i), "phone", "55520" + i, "name", "Place " + more[i],
                    "shortName", more[i], "locationType", more[i]);
        }
        Account account = loggedInWithAccount();
        // The sync reads the locations from the app's database, which the locations feed fills after the login.
        waitFor("the locations stored", () -> {
            try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.ixtanex.provider.locations"), null, null, null, null)) {
                return c.getCount() == 7;
            }
        });
        sync(account);
        // Rows of contact 1001 in _id order, each "data_sync1 mimetype _id". Splitting on spaces
        // puts the mime type at index 1 and the row id at index 2.
        List<String> rows = rows("data", "data_sync1 || ' ' || mimetype || ' ' || _id", "4294967297_1001");
        List<String> placed = new ArrayList<>();
        for (String row : rows.subList(5, rows.size())) { // after name, extension, email and phones: the call rows
            String[] r = row.split(" ");
            Intent view = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, Long.parseLong(r[2])), r[1]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> handler = (Class<? extends Activity>) Class.forName(
                    app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            Robolectric.buildActivity(handler, view).create(); // the user taps the row in the phone's contacts
            next(HUDm.class);
            // The location key is the mime type's last character, for example "o" for a type
            // ending in "call.o".
            String key = r[1].substring(r[1].length() - 1);
            placed.add(handler.getSimpleName() + " " + key);
            waitFor("the call via " + key, () -> callLocations().contains(key));
        }
        // Order follows the rows' _id order: the o, m and a rows that every synced contact gets,
        // then the four locations added above.
        assertEquals(List.of("ContactActionCallViaOffice o", "ContactActionCallViaMobile m", "ContactActionCallViaHudm a",
                "ContactActionCallViaHome h", "ContactActionCallViaRoad r", "ContactActionCallViaSecret s",
                "ContactActionCallViaWeb w"), placed);
    }

    @Test
    public void aCallViaRowThatIsGoneClosesItsScreen() throws Exception {
        loggedInWithAccount();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, 9999), "vnd.android.cursor.item/vnd.com.ixtanex.android.call.o");
        assertTrue(Robolectric.buildActivity(ContactActionCallViaOffice.class, view).create().get().isFinishing());
    }
}
