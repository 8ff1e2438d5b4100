/*
 * Receives join, leave and details actions for a conference pid and supplies a Context.
 */
package com.ixtanex.android.activity.conferences;

import android.content.Context;

import com.ixtanex.meta.MetaPID;

public interface ConferenceActionListener {

    Context getContext();

    void onActionJoin(MetaPID confPid);

    void onActionLeave(MetaPID confPid);

    void onActionDetails(MetaPID confPid);
}
