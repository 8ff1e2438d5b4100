/*
 * Orders queue logout reasons alphabetically by name, ignoring case, through the shared name
 * comparison.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;

import java.util.Comparator;

public class LogoutReasonComparator implements Comparator<IQueueLogoutReason> {

    @Override
    public int compare(IQueueLogoutReason reason1, IQueueLogoutReason reason2) {
        return EntryUtils.compareByName(reason1.getName(), reason2.getName());
    }

}
