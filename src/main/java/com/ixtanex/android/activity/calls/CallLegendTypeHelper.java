/*
 * Maps a call type to a call-legend image level. Null gives 0 (no call), External gives 1, Queue
 * gives 3, and every other type gives 2.
 */
package com.ixtanex.android.activity.calls;

import com.ixtanex.fdp.FDPCallType;

public class CallLegendTypeHelper {

    public static final int CALL_LEGEND_NO_CALL = 0;

    public static int getCallLegengImageLevel(FDPCallType callType) {
        int callLegendImgLevel;
        if (callType == null) {
            callLegendImgLevel = CALL_LEGEND_NO_CALL;
        } else {
            switch (callType) {
                case External:
                    callLegendImgLevel = 1;
                    break;
                case Queue:
                    callLegendImgLevel = 3;
                    break;
                default:
                    callLegendImgLevel = 2;
            }
        }
        return callLegendImgLevel;
    }

}
