/*
 * Shows an agent's queue login state as a short label on a TextView or a Button, choosing between
 * two string resources.
 */
package com.ixtanex.android.activity.utils;

import android.widget.Button;
import android.widget.TextView;

import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.hudm.R;

public class QueueStatusHelper {

    public static void setShortQueueStatus(TextView v, QueueAgentLevel agentLevel) {
        v.setText(getResourceId(agentLevel));
    }

    public static void setShortQueueStatus(Button btnQueueStatus, QueueAgentLevel agentLevel) {
        btnQueueStatus.setText(getResourceId(agentLevel));
    }

    /**
     * LOGIN and LOGIN_PREMANENT map to the "in" label; every other level maps to "out". A null
     * agentLevel makes the switch throw NullPointerException.
     */
    private static int getResourceId(QueueAgentLevel agentLevel) {
        int resId;
        switch (agentLevel) {

            case LOGIN:
            case LOGIN_PREMANENT:
                resId = R.string.in;
                break;
            default:
                resId = R.string.out;
                break;
        }
        return resId;
    }

}
