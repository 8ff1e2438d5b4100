/*
 * Holds one setting as a mutable record: its name, its value and an instance id, next to the id
 * kept by FeedEntryBase. The feed's binary readers and the database helper fill it through the
 * setters.
 */
package com.ixtanex.fdp.feed.settings;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpSettingEntry extends FeedEntryBase {

    private String instanceId;
    private String settingName;
    private String settingValue;

    /**
     * The constructor is protected, so new entries come from FdpSettingFeed.newInstance within
     * this package.
     */
    protected FdpSettingEntry(MetaPID id) {
        super(id);
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getSettingName() {
        return settingName;
    }

    public String getSettingValue() {
        return settingValue;
    }


    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

 
}
