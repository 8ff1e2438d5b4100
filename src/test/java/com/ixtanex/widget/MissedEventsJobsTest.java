package com.ixtanex.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshAppRunner.class)
public class MissedEventsJobsTest extends AppTestBase {

    @Test
    public void aCallLogOrVoicemailChangeBroadcastsTheCountUpdateOtherFeedsDoNot() {
        loggedIn();
        runLoopers(5000);
        long start = countUpdates();

        server.setItem("contactstatus", "4294967297_1001", "xmpp", "dnd");
        waitFor("dnd in the model", () -> ContactsServiceSimple.getInstance().getContactByJid("alice@pbx.local").getChatLevel() == ChatStatusLevel.DND);
        assertEquals(start, countUpdates());

        server.setItem("calllog", "4294967297_7201", "type", "4", "incoming", "1", "missed", "1", "phone", "1005", "displayName", "Erin Green");
        waitFor("the update after the call log", () -> countUpdates() > start);
        runLoopers(5000);
        long afterCallLog = countUpdates();
        server.setItem("voicemailbox", "4294967297_6201", "voicemailMessageKey", "vm-6201", "displayName", "Erin Green", "phone", "1005");
        waitFor("the update after the voicemail", () -> countUpdates() > afterCallLog);
    }

    private long countUpdates() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.ixtanex.widget.ACTION_UPDATE_COUNT".equals(intent.getAction())).count();
    }
}
