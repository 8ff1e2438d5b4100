/*
 * The service layer for the user's own calls. Each doAction method passes its arguments unchanged
 * to the MycallFeed, which carries out the call control: answer, hang up, mute, record, route, and
 * the various transfers. Lookups read from the MycallModel, either by a MetaPID or by a local id
 * and source id that are combined into one. The service always reports itself as runtime. It also
 * decides whether recording is allowed from the call's permission bits.
 */
package com.ixtanex.fdp.feed.mycalls.model;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class MycallService extends EntryServiceBase<MycallEntry, MycallModel, MycallFeed>
{
	public MycallService(MycallFeed feed, MycallModel model, ServiceManager serviceManager)
	{
		super(feed, model, serviceManager);
	}

	public void doActionAnswer(MetaPID id)
	{
		// Like every doAction method here, this one adds no checks of its own. Any validation of
		// the id happens in the feed.
		feed.doActionAnswer(id);
	}

	public void doActionAnswerToHold(MetaPID id)
	{
		feed.doActionAnswerToHold(id);
	}

	public void doActionAnswerToLocation(MetaPID mycallId, MetaPID toLocationId)
	{
		feed.doActionAnswerToLocation(mycallId, toLocationId);
	}

	public void doActionAnswerToLocationWithSipId(String deviceSipId, MetaPID id)
	{
		feed.doActionAnswerToLocationWithSipId(deviceSipId, id);
	}

	public void doActionChangeBargeOption(MetaPID mycallId, FDPBargeOption bargeOption)
	{
		feed.doActionChangeBargeOption(mycallId, bargeOption);
	}

	public void doActionHangup(MetaPID id)
	{
		feed.doActionHangup(id);
	}

	public void doActionMute(MetaPID mycallId)
	{
		feed.doActionMute(mycallId);
	}

	public void doActionRoute(MetaPID mycallId, MetaPID toLocationId, String variance, long options)
	{
		feed.doActionRoute(mycallId, toLocationId, variance, options);
	}

	public void doActionSetCdr(MetaPID id, String video, String myClientType, String targetClientType)
	{
		feed.doActionSetCdr(id, video, myClientType, targetClientType);
	}

	public void doActionStartRecord(MetaPID id)
	{
		feed.doActionStartRecord(id);
	}

	public void doActionStopRecord(MetaPID id)
	{
		feed.doActionStopRecord(id);
	}

	public void doActionTransferFromHold(MetaPID mycallId, MetaPID destContactId)
	{
		feed.doActionTransferFromHold(mycallId, destContactId);
	}

	public void doActionTransferTo(MetaPID id, String phone)
	{
		feed.doActionTransferTo(id, phone);
	}

	public void doActionTransferToConference(MetaPID mycallId, MetaPID conferenceId)
	{
		feed.doActionTransferToConference(mycallId, conferenceId);
	}

	public void doActionTransferToContact(MetaPID fromMycallId, MetaPID contactId)
	{
		feed.doActionTransferToContact(fromMycallId, contactId);
	}

	public void doActionTransferToContactMobile(MetaPID mycallId, MetaPID destContactId)
	{
		feed.doActionTransferToContactMobile(mycallId, destContactId);
	}

	public void doActionTransferToExternal(MetaPID mycallId, String toPhone)
	{
		feed.doActionTransferToExternal(mycallId, toPhone);
	}

	public void doActionTransferToHold(MetaPID id)
	{
		feed.doActionTransferToHold(id);
	}

	public void doActionTransferToHoldWithSipId(String deviceSipId)
	{
		feed.doActionTransferToHoldWithSipId(deviceSipId);
	}

	public void doActionTransferToMyVoicemail(MetaPID id)
	{
		feed.doActionTransferToMyVoicemail(id);
	}

	public void doActionTransferToPark(MetaPID id)
	{
		feed.doActionTransferToPark(id);
	}

	public void doActionTransferToVoicemail(MetaPID mycallId, MetaPID destContactId)
	{
		feed.doActionTransferToVoicemail(mycallId, destContactId);
	}

	public void doActionUnmute(MetaPID mycallId)
	{
		feed.doActionUnmute(mycallId);
	}

	public IMycall getMycall(MetaPID mycallId)
	{
		return getModel().getEntry(mycallId);
	}

	public IMycall getMycall(long localId, long sourceId)
	{
		// createPID takes the source id first, which is the reverse of this method's parameter
		// order. For example, getMycall(7, 3) builds the PID from source 3 and local id 7.
		MetaPID mycallId = FeedIdFactory.createPID(sourceId, localId);

		return getMycall(mycallId);
	}

	@Override
	public String getName()
	{
		// This matches the feed name that the factory looks up, "mycalls".
		return "mycalls";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId)
	{
		return feed.isDataSourceRuntime(sourceId);
	}

	public boolean isRecordEnabled(MetaPID mycallId)
	{
		final long permissions = getPermissions(mycallId);
		// A clear lowest bit means recording is allowed. For example, permissions 4 gives 4 & 1 =
		// 0, so recording is enabled. Permissions 5 gives 1, so it is disabled.
		return (permissions & 1L) == 0L;
	}

	@Override
	public boolean isRuntime()
	{
		// Unlike isDataSourceRuntime, which asks the feed about each source, this answer is fixed.
		return true;
	}

}
