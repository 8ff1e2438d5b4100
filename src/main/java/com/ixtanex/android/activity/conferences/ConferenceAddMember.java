/*
 * Reuses the contact list screen to pick a contact to add to a conference, titled with that
 * conference's name. refreshGUI sets the title on the parent group activity when hosted in one,
 * otherwise on itself. The no-op setTitle(int) keeps resource-based titles from replacing that
 * title. Menu handling hides sorting and adding contacts, and contact details open as a child of
 * the conferences group.
 */
package com.ixtanex.android.activity.conferences;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class ConferenceAddMember extends ContactListActivity {

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.ixtanex.android.activity.contacts.ContactListActivity#refreshGUI()
     */
    @Override
    public void refreshGUI() {
        super.refreshGUI();

        // confService and conferencePid are inherited; the conference's name is formatted into the
        // add_conference_member string.
        IFdpConference conf = confService.getFdpConference(conferencePid);

        String confName = conf.getName();
        if (getParent() != null) {
            getParent().setTitle(getString(R.string.add_conference_member, confName));
        } else {
            setTitle(getString(R.string.add_conference_member, confName));
        }
    }

    @Override
    public void setTitle(int titleId) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        // Every item is reported as handled, so none reach the superclass; only home acts, by
        // finishing.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        GUIUtils.setMenuItemVisible(menu, R.menu.item_sort_contacts, false);
        GUIUtils.setMenuItemVisible(menu, R.menu.item_add_contact, false);

        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.ixtanex.android.activity.contacts.ContactListActivity#showContactDetails(com.ixtanex.meta.MetaPID)
     */
    @Override
    public void showContactDetails(MetaPID pid) {

        Intent intent = IntentUtils.createContactDetailsIntent(this, pid, false, true, false);
        GroupConferencesActivity.group.startChildActivity("contact_details", intent);
    }
}
