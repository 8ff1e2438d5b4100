/*
 * Service for settings in which the write actions (delete, update a value, update the avatar) go
 * straight to FdpSettingFeed, while reads go through FdpSettingModel and return IFdpSetting views
 * looked up by MetaPID. The per-source runtime check is also delegated to the feed.
 */
package com.ixtanex.fdp.feed.settings.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.settings.FdpSettingEntry;
import com.ixtanex.fdp.feed.settings.FdpSettingFeed;
import com.ixtanex.fdp.feed.settings.IFdpSetting;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * Общий сервис для настроек
 *
 */
public class FdpSettingService extends EntryServiceBase<FdpSettingEntry, FdpSettingModel, FdpSettingFeed>
{
	public FdpSettingService(FdpSettingFeed feed, FdpSettingModel model, ServiceManager serviceManager)
	{
		super(feed, model, serviceManager);
	}

	public void doActionDelete(String settingId)
	{
		feed.doActionDelete(settingId);
	}

	public void doActionUpdate(String settingId, String value)
	{
		feed.doActionUpdate(settingId, value);
	}

	public void doActionUpdateAvatar(final MetaPID avatarTaskPid)
	{
		feed.doActionUpdateAvatar(avatarTaskPid);
	}

	public IFdpSetting getFdpSetting(MetaPID pid)
	{
		return getModel().getEntry(pid);
	}

	/**
	 * createPID takes the source first, so getFdpSetting(5, 2) looks up the PID built from source
	 * 2 and id 5.
	 */
	public IFdpSetting getFdpSetting(long id, long srcId)
	{
		return getFdpSetting(FeedIdFactory.createPID(srcId, id));
	}

	@Override
	public String getName()
	{
		return "settings";
	}

	@Override
	public boolean isDataSourceRuntime(long srcId)
	{
		return feed.isDataSourceRuntime(srcId);
	}

}
