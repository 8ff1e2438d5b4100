/*
 * Placeholder setting that stands for "no setting". Its name, value and instance id are empty
 * strings, its id is FeedIdFactory.DEFAULT_PID, its entry is null and isNull returns true. It has
 * a private constructor, so the single shared VALUE is the only instance.
 */
package com.ixtanex.fdp.feed.settings;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpSetting extends IEntryBase<FdpSettingEntry> implements IFdpSetting {

    public static final NullFdpSetting VALUE = new NullFdpSetting();

    private NullFdpSetting() {
    }

    @Override
    public FdpSettingEntry getEntry() {
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getSettingName() {
        return "";
    }

    @Override
    public String getSettingValue() {
        return "";
    }

    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public String getInstanceId() {
        return "";
    }

}
