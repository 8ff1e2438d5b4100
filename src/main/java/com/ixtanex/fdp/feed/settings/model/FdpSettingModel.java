/*
 * Model for settings entries: it takes the feed as a generic Feed and casts it to FdpSettingFeed,
 * wraps each raw FdpSettingEntry in an FdpSetting view, and supplies NullFdpSetting.VALUE as the
 * placeholder for an absent entry.
 */
package com.ixtanex.fdp.feed.settings.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.settings.FdpSetting;
import com.ixtanex.fdp.feed.settings.FdpSettingEntry;
import com.ixtanex.fdp.feed.settings.FdpSettingFeed;
import com.ixtanex.fdp.feed.settings.IFdpSetting;
import com.ixtanex.fdp.feed.settings.NullFdpSetting;
import com.ixtanex.fdp.model.FeedModelBase;

/**
 * Общая модель для настроек
 *
 */
public class FdpSettingModel extends FeedModelBase<FdpSettingEntry, IFdpSetting>
{
	public FdpSettingModel(Feed<?> feed)
	{
		// The cast throws ClassCastException if any other feed type is passed in.
		super((FdpSettingFeed)feed);
	}

	@Override
	public IFdpSetting createEntry(FdpSettingEntry entry)
	{
		return new FdpSetting(entry);
	}

	@Override
	public IFdpSetting getNullEntry()
	{
		return NullFdpSetting.VALUE;
	}
}
