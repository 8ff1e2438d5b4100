package com.ixtanex.android.activity.voicemail;


import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;

/** Logs in from the launcher and opens Voicemail from the More tab. (One test per class: the app keeps statics.) */
abstract class VoicemailTestBase extends AppTestBase {

    protected HUDm hudm;
    protected GroupVoicemailActivity group;

    protected VoicemailActivity openVoicemail() {
        hudm = loggedIn();
        group = (GroupVoicemailActivity) moreItem(hudm, "Voicemail");
        VoicemailActivity list = (VoicemailActivity) group.getLocalActivityManager().getCurrentActivity();
        waitFor("the messages listed", () -> list.getListView().getCount() > 0);
        return list;
    }

    /** The title the main screen shows in its bar. */
    protected String shownTitle() {
        android.widget.TextView title = hudm.findViewById(com.ixtanex.hudm.R.custom_action_bar.title);
        return (title != null ? title : (android.widget.TextView) hudm.findViewById(com.ixtanex.hudm.R.custom_title.text)).getText().toString();
    }
}
