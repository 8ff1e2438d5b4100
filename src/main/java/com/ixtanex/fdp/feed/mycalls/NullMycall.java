package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.NullLocation;
import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullMycall extends IEntryBase<MycallEntry> implements IMycall {
    public static final NullMycall VALUE = new NullMycall();

    private NullMycall() {
    }

    @Override
    public FDPBargeOption getBarge() {
        return FDPBargeOption.None;
    }

    @Override
    public FDPBargeOption getBarged() {
        return FDPBargeOption.None;
    }

    @Override
    public MetaPID getContactId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public ILocation getLocation() {
        return NullLocation.VALUE;
    }

    @Override
    public MetaPID getLocationId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public long getCreated() {
        return 0;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public MycallEntry getEntry() {
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean getIncoming() {
        return false;
    }

    @Override
    public boolean getMute() {
        return false;
    }

    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public boolean getRecord() {
        return false;
    }

    @Override
    public String getSipId() {
        return "";
    }

    @Override
    public FDPCallState getState() {
        return FDPCallState.Talking;
    }

    @Override
    public FDPCallType getType() {
        return FDPCallType.Office;
    }

    @Override
    public boolean hasMycallDetail() {
        return false;
    }

    @Override
    public boolean isBarged() {
        return false;
    }

    @Override
    public boolean isNull() {
        return true;
    }

    /**
     * Ignored; this entry never holds detail.
     */
    @Override
    public void setMycallDetailEntry(IMycallDetail mycallDetailEntry) {
    }

    @Override
    public IMycallDetail getMycallDetailEntry() {
        return null;
    }
}
