/*
 * Location cursor for the routing list; its fillData only defers to the base class, so entries
 * keep the base filtering and order with no added sorting.
 */
package com.ixtanex.android.activity.calls.adapter;

import com.ixtanex.android.activity.me.adapter.LocationsCursor;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.model.LocationModel;
import com.ixtanex.fdp.model.EntryVisitor;

public class RoutingCursor extends LocationsCursor {

    public RoutingCursor(LocationModel model) {
        super(model);
    }

    @Override
    protected void fillData(EntryVisitor<ILocation> locationEntryVisitor) {
        super.fillData(locationEntryVisitor);
    }
}
