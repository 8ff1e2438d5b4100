package com.ixtanex.sync.contacts;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;

import com.ixtanex.FreshAppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(FreshAppRunner.class)
public class ContactsSyncJobsTest extends ContactsSyncTestBase {

    @Test
    public void theAccountIsAddedAndSyncsWriteUpdateAndDeleteTheServersContacts() throws Exception {
        Account account = loggedInWithAccount();
        assertEquals("sam", account.name);

        sync(account);
        assertEquals(List.of("4294967297_1000", "4294967297_1001", "4294967297_1002", "4294967297_1003",
                "4294967297_1004", "4294967297_1005"), rows("raw_contacts", "sync1", null));
        assertEquals(List.of("Alice Smith", "1001", "alice@example.com", "+15550101001", "+15550100001",
                "o Call using Office location", "m Call using Carrier location", "a Call using Mobile location"),
                rows("data", "CASE WHEN data_sync1 IS NULL THEN data1 ELSE substr(mimetype, -1) || ' ' || data3 END",
                        "4294967297_1001"));

        server.setItem("contacts", "4294967297_1001", "displayName", "Alice Jones", "lastName", "Jones");
        server.removeItem("contacts", "4294967297_1002");
        server.setItem("contacts", "4294967297_1006", "displayName", "Frank Hill", "primaryExtension", "1006");
        sync(account);
        assertEquals(List.of("Frank Hill", "1006", "o", "m", "a"),
                rows("data", "CASE WHEN data_sync1 IS NULL THEN data1 ELSE substr(mimetype, -1) END", "4294967297_1006"));
        assertEquals("Alice Jones", rows("data", "data1", "4294967297_1001").get(0));
        assertEquals(List.of("4294967297_1000", "4294967297_1001", "4294967297_1003", "4294967297_1004",
                "4294967297_1005", "4294967297_1006"), rows("raw_contacts", "sync1", null));
        assertEquals(List.of(), rows("data", "data1", "4294967297_1002"));
    }
}
