/*
 * Keeps a registry of feed factories keyed by feed name and a cache of the feeds built from them.
 * Registering a factory builds its feed at once through getFeed, which caches the result; later
 * getFeed calls return the cached feed. onClose drops a feed from the cache, so the next getFeed
 * for that name builds a fresh one. clearDatabase and isFirstSync walk only the cached feeds.
 */
package com.ixtanex.fdp;

import android.content.Context;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.FeedFactory;
import com.ixtanex.fdp.feed.me.MeDBHelper;
import com.ixtanex.fdp.feed.me.MeEntry;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class manages feeds, creating them lazily from registered factories.
 * 
 */
public class FeedManager {
	private final Map<String, FeedFactory<?>> feedFactories = new HashMap<String, FeedFactory<?>>();
	private final Map<String, Feed<?>> feedMap = new ConcurrentHashMap<String, Feed<?>>();
	private ServiceManager serviceManager;
	public final String DATABASE_NAME;
	private final HostAPI hostAPI;
	protected final Context context;
	
	public FeedManager(final HostAPI hostAPI, final Context context)
	{
		super();
		this.DATABASE_NAME = "hudm";
		this.hostAPI = hostAPI;
		this.context = context;
	}
	
    public synchronized void clearDatabase()
    {
		for (final Feed<?> f : this.feedMap.values())
		{
			if (f != null)
			{
				f.clearData();
			}
		}
    }

	public void closeDatabase() {
		// Expects a factory registered under "me". Without one, getFeed returns null and this line
		// throws.
		final BaseFeed<MeEntry, MeDBHelper> feed = (BaseFeed) this.getFeed("me");
		feed.closeDatabase();
	}
	
	public HostAPI getApi()
	{
		return this.hostAPI;
	}
	
	public Context getContext()
	{
		return this.context;
	}
	
	public String getDatabaseName()
	{
		return "hudm";
	}
	
	@SuppressWarnings("unchecked")
	public synchronized <F extends Feed<?>> F getFeed(String dbName)
	{
		Feed<?> feed = this.feedMap.get(dbName);
		if (feed == null)
		{
			final FeedFactory<?> factory = this.feedFactories.get(dbName);
			if (factory != null)
			{
				// The service manager is read when the feed is created. setServiceManager must
				// therefore run before any feed is built, or that feed receives null.
				feed = factory.newInstance(this, this.context, this.serviceManager);
				this.feedMap.put(dbName, feed);
			}
		}
		
		return (F)feed;
	}
	
	/**
	 * Returns the concurrent map's values view, which reflects feeds added or removed after the
	 * call.
	 */
	public synchronized Collection<Feed<?>> getFeeds()
	{
		return this.feedMap.values();
	}
	
    public synchronized boolean isFirstSync()
    {
    	// Stays true only when every cached feed reports version "0:0", which includes the case of
    	// no cached feeds at all.
    	boolean result = true;
		for (final Feed<?> f : this.feedMap.values())
		{
			if (f != null)
			{
				if (!f.getStringVersion().equals("0:0"))
				{
					result = false;
					break;
				}
			}
		}
		
		return result;
    }

	public synchronized void onClose(final Feed<?> feed)
	{
		this.feedMap.remove(feed.getName());
	}
	
	public void registerFeedFactory(final FeedFactory<?> factory)
	{
		final String name = factory.getFeedName();
		// A second factory with an already registered name is ignored, so the first registration
		// wins.
		if (!this.feedFactories.containsKey(name))
		{
			this.feedFactories.put(name, factory);
			this.getFeed(factory.getFeedName());
		}
	}
	
	public void setServiceManager(ServiceManager serviceManager)
	{
		this.serviceManager = serviceManager;
	}

	public PreferenceProviderSimple getPreferences() 
	{
		return SinglePreferenceProvider.getInstance();
	}

	public void setFdpTime(final String strTime) 
	{
		HUDmApplication app = (HUDmApplication)context.getApplicationContext();
		
		app.setFdpTime(strTime);
	}

}
