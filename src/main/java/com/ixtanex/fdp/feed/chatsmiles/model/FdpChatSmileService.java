/*
 * Service for the chat-smile feed, known by the name chatsmiles: it resolves smiles by identifier
 * through the model and leaves the runtime-source question to the feed.
 */
package com.ixtanex.fdp.feed.chatsmiles.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileEntry;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileFeed;
import com.ixtanex.fdp.feed.chatsmiles.IFdpChatSmile;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpChatSmileService extends EntryServiceBase<FdpChatSmileEntry, FdpChatSmileModel, FdpChatSmileFeed> {
	public FdpChatSmileService(FdpChatSmileFeed feed, FdpChatSmileModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	public IFdpChatSmile getFdpChatSmile(MetaPID pid) {
		return getModel().getEntry(pid);
	}

	/**
	 * Overload taking raw numbers; createPID receives src first and pid second, so pid 7 with src
	 * 2 builds the PID from (2, 7) before the model lookup.
	 */
	public IFdpChatSmile getFdpChatSmile(final long pid, final long src) {
		return getFdpChatSmile(FeedIdFactory.createPID(src, pid));
	}

	@Override
	public String getName() {
		return "chatsmiles";
	}

	/**
	 * Asks the feed, so the rule for which sources count as runtime lives in the feed, not in this
	 * service.
	 */
	@Override
	public boolean isDataSourceRuntime(long source) {
		return feed.isDataSourceRuntime(source);
	}

}
