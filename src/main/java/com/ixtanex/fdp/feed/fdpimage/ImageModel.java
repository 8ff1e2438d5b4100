/*
 * Model for stored images that keeps no cache and queries the feed on each getEntry call. A
 * matching row is read into an ImageEntry and wrapped as an Image, and no matching row yields
 * NullImage.VALUE. When a parent model is set, it is cast to FdpImageModel.
 */
package com.ixtanex.fdp.feed.fdpimage;

import android.database.Cursor;

import com.ixtanex.fdp.feed.fdpimage.model.FdpImageModel;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class ImageModel extends FeedModelBase<ImageEntry, IImage> {

    private static final String[] QUERY_COLUMNS = {"_id", "src_id", "key", "image"};
    private static final String QUERY_SELECTION = "_id = ? AND src_id = ?";
    private static final String QUERY_ORDER_BY = "_id";

    public ImageModel(ImageFeed feed) {
        super(feed);
    }

    /**
     * Overridden with an empty body, so the base init work does not run for this model.
     */
    @Override
    protected void init() {

    }

    @Override
    public IImage createEntry(ImageEntry entry) {
        return new Image(entry);
    }

    protected FdpImageModel getParentModel() {
        return (FdpImageModel) this.parentModel;
    }

    @Override
    public IImage getEntry(MetaPID pid) {
        IImage result = null;
        Cursor cursor = feed.query(QUERY_COLUMNS, QUERY_SELECTION, new String[] {Long.toString(pid.pid),
                Long.toString(pid.source.encoded)}, null, null, QUERY_ORDER_BY);
        // Both branches close the cursor before they build the result.
        if (cursor.getCount() <= 0) {
            cursor.close();
            result = getNullEntry();
        } else {
            cursor.moveToFirst();
            ImageEntry entry = (ImageEntry) feed.read(cursor);
            DBUtils.closeCursor(cursor);
            result = createEntry(entry);
        }
        return result;
    }

    @Override
    public IImage getNullEntry() {
        return NullImage.VALUE;
    }

}
