/*
 * Singleton service over the recent talks feed, built on the first getInstance call: it registers
 * the feed factory, looks up the "recent_talks" feed and pairs it with a RecentTalksModelSimple.
 * The remaining methods cast the model back to RecentTalksModelSimple and delegate to it, giving
 * callers the recent group, filtered contacts, raw per-type entries and a way to force the
 * filtered list to be rebuilt.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.recent_talks.model.RecentTalksModel;
import com.ixtanex.fdp.feed.recent_talks.model.RecentTalksService;

import java.util.List;

public class RecentTalksServiceSimple extends RecentTalksService {

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static RecentTalksServiceSimple instance = null;
	
	public static RecentTalksServiceSimple getInstance() {
		if (instance == null) {
			FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
			// The factory is registered before the feed is requested by name.
			feedManager.registerFeedFactory(new RecentTalksFeedFactory());
			RecentTalksFeed feed = (RecentTalksFeed)feedManager.getFeed("recent_talks");
			instance = new RecentTalksServiceSimple(feed, new RecentTalksModelSimple(feed), HUDmApplication.getInstance().getServiceManager());
		}
		return instance;
	}
	
	private RecentTalksServiceSimple(RecentTalksFeed feed, RecentTalksModel model, ServiceManager manager) {
		super(feed, model, manager);
	}
	
	@Override
	public void init() {
		super.init();
	}

	public RecentTalksGroup getRecentTalksGroup() {
		// The cast holds because the constructor is private and getInstance always passes a
		// RecentTalksModelSimple.
		RecentTalksModelSimple modelSimple = (RecentTalksModelSimple)getModel();
		return modelSimple.getRecentGroup();
	}
	
	public List<IContact> getContactsFiltered(FDPRecentTalkType type) {
		RecentTalksModelSimple simpleModel = (RecentTalksModelSimple)getModel();
		return simpleModel.getEntriesFiltered(type);
	}
	
	/** 
	 * @return list of recent talks <b>IMMEDIATELY</b> as they are stored in cache
	 */
	public List<IRecentTalks> getEntries(FDPRecentTalkType type) {
		RecentTalksModelSimple simpleModel = (RecentTalksModelSimple)getModel();
		return simpleModel.getEntries(type);
	}
	
	/**
	 * Clear filtered cache so it would be refreshed when getContactsFiltered will be called
	 */
	public void clearFilteredCache() {
		RecentTalksModelSimple simpleModel = (RecentTalksModelSimple)getModel();
		simpleModel.clearFilteredCache();
	}

}
