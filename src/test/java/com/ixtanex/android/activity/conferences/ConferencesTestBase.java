/*
 * openConferences stores the main screen and the conferences group in fields that subclasses read,
 * then waits until the list has rows. openDetails builds on it by clicking a room and returning
 * the group's current child. child looks that activity up on each call instead of keeping it.
 */
package com.ixtanex.android.activity.conferences;

import android.app.Activity;
import android.app.ActivityGroup;

import com.ixtanex.AppTestBase;
import com.ixtanex.ListRows;
import com.ixtanex.android.activity.main.HUDm;

/** Logs in from the launcher and opens Conferences from the More tab. (One test per class: the app keeps statics.) */
abstract class ConferencesTestBase extends AppTestBase {

    protected HUDm hudm;
    protected GroupConferencesActivity group;

    protected ConferenceListActivity openConferences() {
        hudm = loggedIn();
        group = (GroupConferencesActivity) moreItem(hudm, "Conferences");
        ConferenceListActivity list = (ConferenceListActivity) child(group);
        waitFor("the rooms listed", () -> list.getListView().getCount() > 0);
        return list;
    }

    protected ConferenceDetailsActivity openDetails(String room) {
        ListRows.click(openConferences().getListView(), room);
        // Lets the click's activity switch run first, so that child returns the details screen and
        // not the list.
        runLoopers(100);
        return (ConferenceDetailsActivity) child(group);
    }

    protected static Activity child(ActivityGroup group) {
        return group.getLocalActivityManager().getCurrentActivity();
    }
}
