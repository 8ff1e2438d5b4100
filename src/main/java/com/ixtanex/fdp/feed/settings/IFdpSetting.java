/*
 * Read-only view of a setting, used by both real and placeholder settings.
 */
package com.ixtanex.fdp.feed.settings;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpSetting extends IEntry<FdpSettingEntry> {

    public String getInstanceId();
    public String getSettingName();
    public String getSettingValue();
 
}
