/*
 * Runs the contacts sync against the stub server and reads back what it wrote into the phone's
 * address book (PhoneContacts). That is one raw contact per server contact, keyed by its pid in
 * sync1, with data rows for name, extension, email, phones and call-via actions, kept up to date
 * across later syncs. The last test checks the app's own group model instead, after links and
 * contacts are removed on the server.
 */
package com.ixtanex.sync.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;

import com.ixtanex.FreshAppRunner;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.meta.MetaPID;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(FreshAppRunner.class)
public class ContactsSyncJobsTest extends ContactsSyncTestBase {

    @Test
    public void theAccountIsAddedAndSyncsWriteUpdateAndDeleteTheServersContacts() throws Exception {
        Account account = loggedInWithAccount();
        assertEquals("sam", account.name);

        sync(account);
        assertEquals(List.of("4294967297_1000", "4294967297_1001", "4294967297_1002", "4294967297_1003",
                "4294967297_1004", "4294967297_1005"), rows("raw_contacts", "sync1", null));
        // The CASE prints plain rows as data1, and call-via rows (those with data_sync1) as the
        // mime type's last letter plus data3. So "o Call using Office location" is the office row.
        assertEquals(List.of("Alice Smith", "1001", "alice@example.com", "+15550101001", "+15550100001",
                "o Call using Office location", "m Call using Carrier location", "a Call using Mobile location"),
                rows("data", "CASE WHEN data_sync1 IS NULL THEN data1 ELSE substr(mimetype, -1) || ' ' || data3 END",
                        "4294967297_1001"));

        // One update, one removal and one addition before the second sync.
        server.setItem("contacts", "4294967297_1001", "displayName", "Alice Jones", "lastName", "Jones");
        server.removeItem("contacts", "4294967297_1002");
        server.setItem("contacts", "4294967297_1006", "displayName", "Frank Hill", "primaryExtension", "1006");
        sync(account);
        // Frank has no email or phones on the server, so only the name, the extension and the
        // three call rows appear.
        assertEquals(List.of("Frank Hill", "1006", "o", "m", "a"),
                rows("data", "CASE WHEN data_sync1 IS NULL THEN data1 ELSE substr(mimetype, -1) END", "4294967297_1006"));
        assertEquals("Alice Jones", rows("data", "data1", "4294967297_1001").get(0));
        assertEquals(List.of("4294967297_1000", "4294967297_1001", "4294967297_1003", "4294967297_1004",
                "4294967297_1005", "4294967297_1006"), rows("raw_contacts", "sync1", null));
        // No data rows are left for 1002; they go along with its raw contact.
        assertEquals(List.of(), rows("data", "data1", "4294967297_1002"));
    }

    @Test
    public void aChangedContactKeepsOneEmailAndOneMobileRow() throws Exception {
        Account account = loggedInWithAccount();
        sync(account);
        server.setItem("contacts", "4294967297_1001", "displayName", "Alice Jones", "lastName", "Jones");
        sync(account);
        List<String> data = rows("data", "data1", "4294967297_1001");
        // The update must replace rows, not add to them, so each value still appears once after
        // the second sync.
        assertEquals(1, Collections.frequency(data, "alice@example.com"));
        assertEquals(1, Collections.frequency(data, "+15550101001"));
    }

    @Test
    public void theBusinessNumberIsSavedAsAWorkNumber() throws Exception {
        sync(loggedInWithAccount());
        // data2 is the phone type column, and 3 is ContactsContract's TYPE_WORK; data1 holds the
        // number.
        assertTrue(rows("data", "data2 || ' ' || data1", "4294967297_1001").contains("3 +15550100001"));
    }

    @Test
    public void aContactOutOfItsGroupStillLeavesTheFavoritesWhenDeleted() {
        loggedIn();
        // Link 204 is Carol's membership of Support (4294967297_11); the wait confirms that
        // Support drops to 2 contacts before she is deleted.
        server.removeItem("groupcontacts", "4294967297_204");
        IGroup support = GroupServiceSimple.getInstance().getGroup(MetaPID.parse("4294967297_11"));
        waitFor("Carol out of Support", () -> support.getContactsCount() == 2);
        server.removeItem("contacts", "4294967297_1003");
        waitFor("Carol deleted", () -> ContactsServiceSimple.getInstance().getContact(MetaPID.parse("4294967297_1003")).isNull());
        // 17179869185 is (4 << 32) | 1, the same number the stub's favorites() builds its group
        // pid from.
        IGroup favorites = GroupServiceSimple.getInstance().getGroup(MetaPID.parse("17179869185_1"));
        assertEquals(List.of("Alice Smith"), favorites.getContacts().stream().map(IContact::getDisplayName).collect(Collectors.toList()));
    }
}
