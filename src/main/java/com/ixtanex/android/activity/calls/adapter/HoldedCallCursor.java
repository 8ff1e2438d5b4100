/*
 * Cursor over a mycall model whose visitor returns true only for calls in the Hold state, so only
 * held calls are selected.
 */
package com.ixtanex.android.activity.calls.adapter;

import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.model.MycallModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;

public class HoldedCallCursor extends EntryCursor<IMycall> {

    public HoldedCallCursor(final MycallModel model) {
        super(model, new EntryVisitor<IMycall>() {

            @Override
            public boolean visit(IMycall entry) {
                return entry.getState() == FDPCallState.Hold;
            }

        });
    }

}
