/*
 * Location cursor that sorts its entries with the shared locations comparator each time they are
 * filled, so the list order does not depend on the order in the model.
 */
package com.ixtanex.android.activity.calls.adapter;

import com.ixtanex.android.activity.me.adapter.LocationsCursor;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.model.LocationModel;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;

import java.util.Collections;

public class IncomingCursor extends LocationsCursor {

    public IncomingCursor(LocationModel model) {
        super(model);
    }

    @Override
    protected void fillData(EntryVisitor<ILocation> locationEntryVisitor) {
        // Sorting has to come after the base fill, because sorting first would act on the old
        // entries.
        super.fillData(locationEntryVisitor);
        sortEntries();
    }

    @Override
    protected void sortEntries() {
        Collections.sort(this.entries, EntryUtils.getLocationsComparator());
    }

}
