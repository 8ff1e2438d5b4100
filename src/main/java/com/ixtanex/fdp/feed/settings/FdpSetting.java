/*
 * Adapts a stored setting record to the IFdpSetting view by forwarding each getter to the wrapped
 * FdpSettingEntry. Its isNull always returns false, which separates a real setting from the
 * NullFdpSetting placeholder.
 */
package com.ixtanex.fdp.feed.settings;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpSetting extends IEntryBase<FdpSettingEntry> implements IFdpSetting {
    /**
     * The entry is kept as given and read on every call, so later changes to it are visible
     * through this wrapper.
     */
    public FdpSetting(FdpSettingEntry entry) {
        this.entry = entry;
    }
    
    @Override
    public FdpSettingEntry getEntry() {
        return entry;
    }
    
    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public String getSettingName() {
        return entry.getSettingName();
    }

    @Override
    public String getSettingValue() {
        return entry.getSettingValue();
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public String getInstanceId() {
        return entry.getInstanceId();
    }

}
