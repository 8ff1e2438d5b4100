/*
 * Service that ties the ringtone-data feed and model together under the name "ringtone_data"; the
 * downloader casts its service argument to this type.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.model.EntryServiceBase;

public class RingtoneDataService extends EntryServiceBase<RingtoneDataEntry, RingtoneDataModel, RingtoneDataFeed> {
    public RingtoneDataService(RingtoneDataFeed feed, RingtoneDataModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    @Override
    public String getName() {
        return "ringtone_data";
    }
}
