/*
 * Deletes the unnamed voicemail and expects it gone after a poll, leaving one message. It then
 * replies to Bob Jones's message and expects the main screen to switch to tab 1 with Bob shown as
 * the caller.
 */
package com.ixtanex.android.activity.voicemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixtanex.ListRows;
import com.ixtanex.android.activity.calls.GroupCallsActivity;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class VoicemailDeleteReplyJobsTest extends VoicemailTestBase {

    @Test
    public void deleteRemovesTheMessageOnTheServerAndReplyCallsTheSender() {
        VoicemailActivity vm = openVoicemail();
        // The row is selected first so the delete button acts on that message.
        ListRows.click(vm.getListView(), "+1 555 0142");
        vm.btnDelete.performClick();
        runLoopers(3000); // the app asks the server for changes every 3 s
        waitFor("message gone", () -> ListRows.position(vm.getListView(), "+1 555 0142") < 0);
        assertEquals(1, vm.getListView().getAdapter().getCount());
        assertTrue(server.requests.contains("POST /v1/voicemailbox"));

        ListRows.click(vm.getListView(), "Bob Jones");
        vm.btnReply.performClick();
        runLoopers(3000);
        assertEquals(1, hudm.getTabHost().getCurrentTab());
        // The caller view is fetched once and then polled, because its text is filled after the
        // tab switch.
        GroupCallsActivity calls = (GroupCallsActivity) hudm.getLocalActivityManager().getActivity("calls");
        TextView caller = calls.getLocalActivityManager().getActivity(GroupCallsActivity.TAG_CALL).findViewById(R.x_calls.caller_name);
        runLoopers(3000);
        waitFor("the call to Bob on the calls screen", () -> "Bob Jones".equals(caller.getText().toString()));
    }
}
