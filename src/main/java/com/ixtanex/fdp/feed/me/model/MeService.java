/*
 * Exposes the me feed to callers. Lookups resolve a MetaPID through the MeModel, and control
 * actions are forwarded unchanged to the MeFeed. Feature checks read a permission bitmask for the
 * given pid, where a set bit switches the feature off.
 */
package com.ixtanex.fdp.feed.me.model;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.me.IMe;
import com.ixtanex.fdp.feed.me.MeEntry;
import com.ixtanex.fdp.feed.me.MeFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class MeService extends EntryServiceBase<MeEntry, MeModel, MeFeed> {
	
	/**
	 * getName returns this name, and MeServiceFactory uses it to fetch the feed from the
	 * FeedManager.
	 */
	public static final String FEED_NAME = "me";

	public MeService(MeFeed feed, MeModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	@Override
	public String getName() {
		return FEED_NAME;
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId){
		return feed.isDataSourceRuntime(sourceId);
	}

	/*** Service interface **/

	public IMe getMe(long id, long srcId) {
		// Builds the MetaPID with the source id first and the entry id second, then resolves it
		// like the other overload.
		return getMe(FeedIdFactory.createPID(srcId, id));
	}
	
	public IMe getMe(MetaPID pid) {
		return getModel().getEntry(pid);
	}

	// ----------------------------------------------------------
	// Me controls
	// ----------------------------------------------------------
	
	public void doActionSetLanguage(MetaPID languageId) {
		// Each action method below passes its arguments straight to the feed and adds no checks or
		// state here.
		feed.doActionSetLanguage(languageId);
	}
	
	public void doActionSetLocation(MetaPID locationId) {
		feed.doActionSetLocation(locationId);
	}
	
	public void doActionCallTo(String extension, MetaPID locationId){
		feed.doActionCallTo(extension, locationId);
	}
	
	public void doActionSetXmppStatus(FDPChatStatus fdpstatus, String statusMessage){
		feed.doActionSetXmppStatus(fdpstatus, statusMessage);
	}
	
	public void doActionQueueLoginAll(){
		feed.doActionQueueLoginAll();
	}
	
	public void doActionQueueLogoutAll(final MetaPID reason){
		feed.doActionQueueLogoutAll(reason);
	}
	
	public void doActionFeedback(String content, long timestamp, String mail, String deviceType, MetaPID uid){
		feed.doActionFeedback(content, timestamp, mail, deviceType, uid);
	}
	
	// ----------------------------------------------------------
	// Allowed stuff (a set permission bit disables the feature)
	// ----------------------------------------------------------
	
	public boolean isVideoEnabled(MetaPID pid) {
		// Worked example: permissions 0x2 gives 0x2 & 0x2 = 2, which is not zero, so video is
		// disabled. Permissions 0 enables every feature checked in this class.
		return ((getPermissions(pid) & 0x2L) == 0);
	}
	
	public boolean isView_vm_transcriptionEnabled(MetaPID pid) {
		return ((getPermissions(pid) & 0x8L) == 0);
	}
	
	public boolean isAddExternalContactEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x40L) == 0);
	}
	
	public boolean isAgentLogoffEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x80L) == 0);
	}
	
	public boolean isEmailEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x100L) == 0);
	}
	
	public boolean isSmsEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x200L) == 0);
	}
	
	public boolean isQueuesEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x400L) == 0);
	}
	
	public boolean isWebLauncherEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x800L) == 0);
	}
	
	public boolean isScreenshareEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x1000L) == 0);
	}
	
	public boolean isViewReportingEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x2000L) == 0);
	}
	
	public boolean isRecordingEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x4000L) == 0);
	}
	
	/**
	 * The transfer checks use bits 0x10 and 0x20, between the 0x8 and 0x40 checks above. Bits 0x1
	 * and 0x4 are not tested by any method here.
	 */
	public boolean isXferFromEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x10L) == 0);
	}
	
	public boolean isXferToEnabled(MetaPID pid){
		return ((getPermissions(pid) & 0x20L) == 0);
	}
}
