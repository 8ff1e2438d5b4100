/*
 * Checks the email, chat, call and mobile buttons on Alice Smith's general details page. started
 * drains Robolectric's queue of started intents until it finds one with the given action, so the
 * intents skipped on the way are gone for later lookups. The call to her extension switches the
 * main screen to tab 1 and closes the details. The test then goes back to tab 2, reopens her
 * details and calls her mobile. Finally it checks both calls in the server's action log.
 */
package com.ixtanex.android.activity.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtanex.android.activity.calls.GroupCallsActivity;
import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.hudm.R;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class ContactActionsJobsTest extends ContactsTestBase {

    /** The next activity intent the app started with this action. */
    private Intent started(String action) {
        Intent intent;
        // Each getNextStartedActivity call removes an intent from the queue; when the queue runs
        // dry, the loop throws and the failure names the missing action.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("nothing started with " + action);
    }

    private static boolean hasCallTo(String phone) {
        // True when any entry in the app's my-calls model has exactly this phone.
        for (IMycall call : MycallServiceSimple.getInstance().getModel().getEntries()) {
            if (phone.equals(call.getPhone())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that the button is enabled before clicking it, and returns the view.
     */
    private static View tap(View page, int button) {
        View view = page.findViewById(button);
        assertTrue(view.isEnabled());
        view.performClick();
        return view;
    }

    @Test
    public void fromAContactEmailChatCallAndCallMobile() {
        ContactListActivity list = contactsTab();
        ContactDetailsActivity details = openDetails(list, "Alice Smith");
        View general = page(details, 0);

        tap(general, R.x_contact_details_general.btn_email);
        // The email button starts a chooser, and the actual send intent is carried in its
        // EXTRA_INTENT.
        Intent email = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"alice@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(general, R.x_contact_details_general.btn_chat);
        ChatSessionPagingActivity chat = next(ChatSessionPagingActivity.class);
        assertEquals("Alice Smith", chat.getTitle().toString());
        chat.onBackPressed(); // back on her details
        // Lets the return to her details settle, so the same general page can be tapped again.
        runLoopers(100);

        // A call to the office extension: the Calls tab opens on it and the details close.
        tap(general, R.x_contact_details_general.btn_call);
        assertEquals(1, hudm.getTabHost().getCurrentTab());
        assertTrue(details.isFinishing());
        ActivityGroup calls = (ActivityGroup) hudm.getLocalActivityManager().getActivity("calls");
        TextView caller = calls.getLocalActivityManager().getActivity(GroupCallsActivity.TAG_CALL).findViewById(R.x_calls.caller_name);
        waitFor("the call to 1001 on the Calls tab", () -> hasCallTo("1001") && caller.getText().toString().equals("Alice Smith"));

        // Tab 2 is the Contacts tab opened by contactsTab; switching back lets openDetails use the
        // list again.
        hudm.getTabHost().setCurrentTab(2);
        tap(page(openDetails(list, "Alice Smith"), 0), R.x_contact_details_general.btn_mobile);
        waitFor("the call to her mobile", () -> hasCallTo("+15550101001"));
        // Both the extension call and the mobile call are logged as contacts.callExternal, and
        // exactly two contacts.call actions are expected.
        assertEquals(List.of("contacts.callExternal", "contacts.callExternal"),
                server.actions.stream().filter(a -> a.startsWith("contacts.call")).collect(Collectors.toList()));
    }
}
