/*
 * Gives one shared settings service. It looks up setting values by name in the model and parses
 * some of them as integers. getInstance builds the service on first use: it registers the feed
 * factory, gets the "settings" feed and wraps it with an FdpSettingModelSimple. Lookups visit
 * model entries with find and compare names exactly.
 */
package com.ixtanex.fdp.feed.settings;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.settings.model.FdpSettingModel;
import com.ixtanex.fdp.feed.settings.model.FdpSettingService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.util.HUDUtils;

public class FdpSettingServiceSimple extends FdpSettingService {
    private static final String LOG_TAG = "MeServiceSimple";
    /**
     * DEFAULT_UPDATE_INTERVAL is 10 * 1000, which is 10000.
     */
    private static final int DEFAULT_UPDATE_INTERVAL = 10 * 1000;
    private static FdpSettingServiceSimple instance = null;

    public static FdpSettingServiceSimple getInstance() {

        if (instance == null) {
            FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
            // The factory must be registered before getFeed("settings"), so that the manager can
            // build the feed by that name.
            feedManager.registerFeedFactory(new FdpSettingFeedFactory());

            FdpSettingFeed meFeed = (FdpSettingFeed) feedManager.getFeed("settings");
            instance = new FdpSettingServiceSimple(meFeed, new FdpSettingModelSimple(meFeed), HUDmApplication
                    .getInstance().getServiceManager());

        }

        return instance;
    }

    private FdpSettingServiceSimple(FdpSettingFeed feed, FdpSettingModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }


    public int getHuddySize() {
        return getIntPropertyValue(FDPMyProperty.HuddySize);
    }

    private int getIntPropertyValue(FDPMyProperty property) {

        int value = 0;

        try {
            final String propertyValue = getPropertyValue(property);
            if (!HUDUtils.isBlank(propertyValue)) {
                value = Integer.parseInt(propertyValue);
            }
        } catch (Throwable error) {
            Log.e(LOG_TAG, "getIntPropertyValue(" + property + ")", error);
        }

        return value;
    }


    public String getPropertyValue(FDPMyProperty key) {
        // The property's serialized form is the setting name used to search the stored entries.
        return getPropertyValue(key.getSerializedForm());
    }
    
    private IFdpSetting getEntryByKey(final String key) {
        FdpSettingModel m = getModel();

        IFdpSetting f =  m.find(new EntryVisitor<IFdpSetting>() {

            @Override
            public boolean visit(IFdpSetting e) {
                // The match uses String.equals, so it is case-sensitive and needs an exact match
                // of the name.
                return e.getSettingName().equals(key);
            }

        });
        
        return f;
    }
    
    public IFdpSetting getSettingByKey(final String key) {
        return getEntryByKey(key);
    }
    
    private String getPropertyValue(final String key) {
        IFdpSetting f = getEntryByKey(key);
        return f.getSettingValue();
    }

}
