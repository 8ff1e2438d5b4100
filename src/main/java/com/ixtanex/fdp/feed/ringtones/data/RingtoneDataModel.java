/*
 * Model over the ringtone-data feed that wraps each stored entry in a RingtoneData and uses the
 * shared NullRingtoneData as its empty value.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.model.FeedModelBase;

public class RingtoneDataModel extends FeedModelBase<RingtoneDataEntry, IRingtoneData> {
    public RingtoneDataModel(RingtoneDataFeed feed) {
        super(feed);
    }

    @Override
    public IRingtoneData createEntry(RingtoneDataEntry singleEntry) {
        return new RingtoneData(singleEntry);
    }

    @Override
    public IRingtoneData getNullEntry() {
        return NullRingtoneData.VALUE;
    }

    @Override
    protected void init() {
        int imagesCount = feed.getCount();
        for (int i = 0; i < imagesCount; i++) {
            RingtoneDataEntry singleEntry = (RingtoneDataEntry) feed.getSingleEntry(1, i);
            IRingtoneData imageData = createEntry(singleEntry);
            onPushItem(imageData.getId(), imageData);
        }
    }
}
