/*
 * Exposes the signed-in user's "me" feed as typed values and writes local status changes back into
 * the same model. Getters read a property's string by the serialized form of its FDPMyProperty
 * key, then parse it into an int, long, PID or list, with a fallback when the text is blank or
 * unparsable. Three PIDs are cached after their first successful parse; clearCache and
 * onAuthorized drop them so they are parsed again. Setters change the backing MeEntry and hand it
 * to pushRuntimeItem, which wraps the push in a lazy sync round on the model.
 */
package com.ixtanex.fdp.feed.me;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusEntry;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusFeed;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.contactstatus.model.ContactStatusService;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.me.model.MeService;
import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.NullQueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.model.QueueLogoutReasonService;
import com.ixtanex.fdp.softphone.sip.SIPSettingChangeListener;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.io.File;
import java.util.List;

public class MeServiceSimple extends MeService
{
    private static final String LOG_TAG = "MeServiceSimple";

    /**
     * Fallback background sleep interval in milliseconds (10 * 1000 = 10000), used when
     * bg_sleep_interval is blank or not a number.
     */
    private static final int DEFAULT_UPDATE_INTERVAL = 10 * 1000;

    /**
     * Shared instance, built by the first getInstance call.
     */
    private static MeServiceSimple instance = null;

    /**
     * Null means "not parsed yet": a blank source property leaves the cache null, so each later
     * call reads the property again.
     */
    private MetaPID myPid_cache = null;

    private MetaPID myDepartment_cache = null;

    private MetaPID hudmLocationId_cache = null;

    /**
     * Status and message recorded on each doActionSetXmppStatus call made while a connection
     * exists.
     */
    private FDPChatStatus xmppStatus;

    private String customMessage;

    public static MeServiceSimple getInstance()
    {
        if (instance == null)
        {
            // The "me" factory is registered on the feed manager before the feed is requested by
            // that name.
            final FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
            feedManager.registerFeedFactory(new MeFeedFactory());
            MeFeed feed = (MeFeed)feedManager.getFeed("me");

            // Model and service are both built around the same feed, and the service manager is
            // kept for looking up other services.
            instance = new MeServiceSimple(feed,new MeModelSimple(feed),HUDmApplication.getInstance().getServiceManager());

        }
        return instance;
    }

    private MeServiceSimple(MeFeed feed, MeModelSimple model,ServiceManager manager)
    {
        super(feed,model,manager);
    }

    public void addMissedEventsListener(MeMissedEventListener missedEventListener)
    {
        ((MeModelSimple)getModel()).addMissedEventsListener(missedEventListener);
    }

    public void addSipSettingListener(SIPSettingChangeListener sipSettingListener)
    {
        ((MeModelSimple)getModel()).addSipSettingsListener(sipSettingListener);
    }
    
    @Override
    public void clearRuntimeData()
    {
        super.clearRuntimeData();
        clearCache();
    }

    @Override
    public void clearData()
    {
        super.clearData();
        clearCache();
    }

    @Override
    public void clearModel(){
    	super.clearModel();
    	clearCache();
    }
    
    /**
     * Shared by all three clear overrides, so no cached PID survives a data or model reset.
     */
    private void clearCache()
    {
        Log.e(LOG_TAG,"clear cache");

        myPid_cache = null;
        myDepartment_cache = null;
        hudmLocationId_cache = null;
    }

    /**
     * False whenever either side is unknown; the current location falls back to the default
     * location when its entry is a null object.
     */
    public boolean currentLocationIsHudm()
    {
        MetaPID current = getCurrentLocationId();
        MetaPID hudm = getHudmLocatonPid();

        return ((current!=null) && (hudm!=null) && (current.equals(hudm)));
    }

    /**
     * Names and values are parallel arrays, so their order must match; the date is sent as decimal
     * text, and taskId must be non-null because toString is called on it.
     */
    public void doActionFeedback(String description, long date, String email, String type,MetaPID taskId,File file)
    {
        feed.doAction("feedback", new String[]{"description", "date", "email","type","taskId"}, new String[]{description, Long.toString(date), email,type,taskId.toString()},file);
    }

    /**
     * The local queue status is marked as logged in before the action is forwarded.
     */
    @Override
    public void doActionQueueLoginAll()
    {
        setQueueLoggedIn(true);
        super.doActionQueueLoginAll();
    }

    /**
     * The reason name is stored, and the local state set to logged out, only when the reason entry
     * exists and the message maps to a real reason; the logout is forwarded either way.
     */
    @Override
    public void doActionQueueLogoutAll(MetaPID message)
    {
        final IMe reasonValue = getEntryByKey(FDPMyProperty.QueueAgentLogoutReason);

        final QueueLogoutReasonService logoutReasonService = (QueueLogoutReasonService)manager.getService("queuelogoutreasons");

        final MeEntry logoutReasonEntry = reasonValue.getEntry();
        final IQueueLogoutReason queueLogoutReason = logoutReasonService.getQueueLogoutReason(message);

        if (logoutReasonEntry!=null && queueLogoutReason!=NullQueueLogoutReason.VALUE)
        {
            logoutReasonEntry.setPropertyValue(queueLogoutReason.getName());
            pushRuntimeItem(logoutReasonEntry.getId(), logoutReasonEntry);
            setQueueLoggedIn(false);
        }

        super.doActionQueueLogoutAll(message);
    }

    /**
     * Does nothing while offline. When connected, local status and message are pushed first.
     * Forwarding is skipped only when already manually stopped and offline is asked for again:
     * stopped plus offline gives no call, while stopped plus available clears the flag and
     * forwards. A forwarded offline request also logs the client out.
     */
    @Override
    public void doActionSetXmppStatus(FDPChatStatus xmppStatus, String customMessage)
    {
        if (HUDmApplication.getInstance().hasConnection())
        {
            setCustomChatStatus(customMessage);
            setChatStatus(xmppStatus, true);
            this.xmppStatus = xmppStatus;
            this.customMessage = customMessage;
            boolean manualStop = (xmppStatus == FDPChatStatus.offline);
            MeModelSimple modelSimple = (MeModelSimple)getModel();
            if (!modelSimple.isManualStopped() || !manualStop)
            {
                modelSimple.setManualStopped(manualStop);
                super.doActionSetXmppStatus(xmppStatus, customMessage);
                if (manualStop)
                {
                    HUDmApplication.getInstance().doClientLogoutInSingleThread();
                }
            }
        }
    }

    /**
     * Read through the raw string key rather than an FDPMyProperty; "30000" gives 30000, and blank
     * or "abc" gives 10000 (the second one is logged).
     */
    public long getBackgroundSleepInterval()
    {
        long interval = DEFAULT_UPDATE_INTERVAL;
        String propertyValue = getPropertyValue("bg_sleep_interval");
        if (!HUDUtils.isBlank(propertyValue))
        {
            try
            {
                interval = Long.parseLong(propertyValue);
            }
            catch (Throwable e)
            {
                Log.e(LOG_TAG, "getUpdateInterval", e);
            }
        }
        return interval;
    }

    public ChatStatusLevel getChatStatusLevel()
    {
        return ChatStatusLevel.parse(getPropertyValue(FDPMyProperty.ChatStatus));
    }

    public ILocation getCurrentLocation()
    {
        return LocationServiceSimple.getInstance().getLocation(getCurrentLocationId());
    }

    public MetaPID getCurrentLocationId()
    {
        return getLocationId(FDPMyProperty.CurrentLocation);
    }

    public MetaPID getMobileLocationId()
    {
        return getLocationId(FDPMyProperty.MyPhoneLocation);
    }
    /**
     * A null-object entry falls back to getDefaultLocation, which may itself be null; otherwise
     * the stored text is parsed as a PID.
     */
    private MetaPID getLocationId(FDPMyProperty locationFdpProperty)
    {
        final IMe locationProperty = getEntryByKey(locationFdpProperty);
        return locationProperty.isNull() ? getDefaultLocation() : FeedIdFactory.parsePID(locationProperty.getPropertyValue());
    }

    public String getCustomChatStatus()
    {
        return getPropertyValue(FDPMyProperty.ChatCustomStatus);
    }

    public MetaPID getDefaultLocation()
    {
        String propertyValue = getPropertyValue(FDPMyProperty.DefaultLocation);
        // Blank text gives null instead of a parsed PID.
        return HUDUtils.isBlank(propertyValue)? null : FeedIdFactory.parsePID(propertyValue);
    }

    public String getDisplayName()
    {
        return getPropertyValue(FDPMyProperty.DisplayName);
    }

    public String getDomain()
    {
        return getPropertyValue(FDPMyProperty.Domain);
    }

    /**
     * The model is keyed by the serialized form of the property, not the enum constant.
     */
    private IMe getEntryByKey(FDPMyProperty key) {
        return ((MeModelSimple) getModel()).getEntryByKey(key.getSerializedForm());
    }

    public String getFDPVersion()
    {
        return getPropertyValue(FDPMyProperty.FDPVersion);
    }

    public String getFONCore()
    {
        return getPropertyValue(FDPMyProperty.FONCore);
    }

    /**
     * Parsed from MyPhoneLocation and cached. getMobileLocationId reads the same property but
     * parses it on every call and falls back to the default location.
     */
    public MetaPID getHudmLocatonPid()
    {
        if (hudmLocationId_cache == null)
        {
            String location = getMyPhoneLocation();
            if (HUDUtils.isBlank(location))
                return null;
            else
                hudmLocationId_cache = FeedIdFactory.parsePID(location);
        }
        return hudmLocationId_cache;
    }

    /**
     * Gives 0 when the value is blank or not an integer: "7" gives 7, "" gives 0, "x" is logged
     * and gives 0.
     */
    private int getIntPropertyValue(FDPMyProperty property)
    {
        int value = 0;
        try
        {
            String propValue = getPropertyValue(property);
            if (!HUDUtils.isBlank(propValue))
            {
                value = Integer.parseInt(propValue);
            }
        }
        catch (Throwable e)
        {
            Log.e(LOG_TAG, "getIntPropertyValue("+property+")", e);
        }

        return value;
    }

    public String getLicense()
    {
        return getPropertyValue(FDPMyProperty.License);
    }

    public int getMissedCallsCount()
    {
        return getIntPropertyValue(FDPMyProperty.MissedCallsCount);
    }

    /**
     * Cached like getMyPid; a blank MyDepartmentGroup returns null and is tried again on the next
     * call.
     */
    public MetaPID getMyDepartment()
    {
        if (myDepartment_cache == null)
        {
            String propertyValue = getPropertyValue(FDPMyProperty.MyDepartmentGroup);
            if (HUDUtils.isBlank(propertyValue))
                return null;
            else
                myDepartment_cache = FeedIdFactory.parsePID(propertyValue);
        }
        return myDepartment_cache;
    }

    public String getMyJid()
    {
        return getPropertyValue(FDPMyProperty.Jid);
    }

    public List<MetaPID> getLoggedInQueues()
    {
        return getQueuesList(FDPMyProperty.QueueListLogin);
    }

    public List<MetaPID> getLoggedOutQueues()
    {
        return getQueuesList(FDPMyProperty.QueueListLogout);
    }

    public List<MetaPID> getPermanentQueues()
    {
        return getQueuesList(FDPMyProperty.QueueListPermanent);
    }

    /**
     * Each queue list is stored as a single property string and parsed into PIDs by FeedIdFactory.
     */
    private List<MetaPID> getQueuesList(FDPMyProperty property)
    {
        final String pidList = getPropertyValue(property);
        return FeedIdFactory.parseMetaPidList(pidList);
    }

    public String getMyPhoneLocation()
    {
        return getPropertyValue(FDPMyProperty.MyPhoneLocation);
    }

    /**
     * Only a successful parse is cached and logged; a blank PID property returns null without
     * being cached.
     */
    public MetaPID getMyPid()
    {
        if (myPid_cache == null)
        {
            String propertyValue = getPropertyValue(FDPMyProperty.PID);
            if (HUDUtils.isBlank(propertyValue))
                return null;
            else
                myPid_cache = FeedIdFactory.parsePID(propertyValue);
            Log.e(LOG_TAG, "my_pid_cache="+myPid_cache);
        }
        return myPid_cache;
    }

    /**
     * The pid argument is not read, so every PID gets the user's own PersonalPermissions, parsed
     * as a long, with 0 on blank or bad input.
     */
    @Override
    public long getPermissions(MetaPID pid)
    {
        long permissions=0;
        try
        {
            String propertyValue = getPropertyValue(FDPMyProperty.PersonalPermissions);
            if (!HUDUtils.isBlank(propertyValue))
            {
                permissions = Long.parseLong(propertyValue);
            }
        }
        catch (Throwable e)
        {
            Log.e(LOG_TAG, "getPermissions()", e);
        }

        return permissions;
    }

    public String getPhoneBusiness()
    {
        return getPropertyValue(FDPMyProperty.BusinessPhone);
    }

    public String getPhoneMobile()
    {
        return getPropertyValue(FDPMyProperty.MobilePhone);
    }

    public String getPrimaryExtension()
    {
        return getPropertyValue(FDPMyProperty.PrimaryExtension);
    }

    public String getPropertyValue(FDPMyProperty key)
    {
        return getPropertyValue(key.getSerializedForm());
    }
    /**
     * The returned IMe is dereferenced directly, so this relies on the model giving back an
     * object, not null, for any key.
     */
    private String getPropertyValue(String key)
    {
        final IMe property = ((MeModelSimple)getModel()).getEntryByKey(key);
        return property.getPropertyValue();
    }

    public String getQueueLogoutReason()
    {
        return getPropertyValue(FDPMyProperty.QueueAgentLogoutReason);
    }

    public QueueAgentLevel getQueueStatusLevel()
    {
        String propertyValue = getPropertyValue(FDPMyProperty.QueueAgentStatus);
        return QueueAgentLevel.parse(propertyValue);
    }

    public String getServerId()
    {
        return getPropertyValue(FDPMyProperty.ServerId);
    }

    public String getServerVersion()
    {
        return getPropertyValue(FDPMyProperty.HUDServerVersion);
    }

    public int getUnreadedChatsCount()
    {
        return getIntPropertyValue(FDPMyProperty.UnreadChatSessionsCount);
    }

    public int getUnreadedVmCount()
    {
        return getIntPropertyValue(FDPMyProperty.UnreadVoicemailMessagesCount);
    }

    public boolean isLoggedIn()
    {
        final ChatStatusLevel chatStatusLevel = getChatStatusLevel();
        return (chatStatusLevel!=ChatStatusLevel.OFFLINE);
    }

    public boolean isManualStopped()
    {
        final MeModelSimple model = (MeModelSimple)getModel();
        return model.isManualStopped();
    }

    /**
     * False while the user's own PID is unknown, even if pid is null.
     */
    public boolean isMyPid(MetaPID pid)
    {
        MetaPID myPid = getMyPid();

        return ((myPid!=null) && (myPid.equals(pid)));
    }

    /**
     * Marks the user offline without the manual flag and resets the feed version, so no
     * manual-stop state is recorded for a dropped connection.
     */
    @Override
    public void onConnectionLost()
    {
        setChatStatus(FDPChatStatus.offline, false);
        resetFeedVersion();
    }

    /**
     * Caches are cleared here as in clearCache, because a new authorization may belong to a
     * different user.
     */
    @Override
    public void onAuthorized()
    {
        myPid_cache = null;
        myDepartment_cache = null;
        hudmLocationId_cache = null;

        setChatStatus(FDPChatStatus.available, false);
    }

    /**
     * Clears the manual-stop flag so the next status request is forwarded again.
     */
    public void onCredentialsChanged()
    {
        ((MeModelSimple)getModel()).setManualStopped(false);
    }

    /**
     * Start, push and complete must come in this order so the model takes the single entry as one
     * complete lazy sync.
     */
    @Override
    public void pushRuntimeItem(MetaPID key, MeEntry entry)
    {
        MeModelSimple model = (MeModelSimple)getModel();
        model.onSyncStart(SyncType.LAZY);
        model.onPushItem(key, entry, true);
        model.onSyncComplete();

        Log.i(LOG_TAG, "pushRuntimeItem: key="+entry.getPropertyKey().key + ", val="+entry.getPropertyValue());
    }

    private void resetFeedVersion()
    {
        feed.resetFeedVersion();
    }

    /**
     * The status is written in its serialized form, and nothing happens when the model has no
     * ChatStatus entry.
     */
    private void setChatStatus(FDPChatStatus xmppStatus, boolean manual)
    {
        MeEntry statusEntry;

        IMe statusValue = getEntryByKey(FDPMyProperty.ChatStatus);
          statusEntry = statusValue.getEntry();

        if (statusEntry != null)
        {
            statusEntry.setPropertyValue(xmppStatus.getSerializedForm());
            pushRuntimeItem(statusEntry.getId(), statusEntry);
        }
    }

    /**
     * The local entry is updated first, then the location service is asked to select the same PID.
     */
    public void setCurrentLocation(MetaPID pid)
    {
        setCurrentLocationRuntime(pid);
        LocationServiceSimple.getInstance().doActionSelect(pid);
    }

    /**
     * locationId must be non-null because its toString result is stored.
     */
    public void setCurrentLocationRuntime(MetaPID locationId)
    {
        final IMe meValue = getEntryByKey(FDPMyProperty.CurrentLocation);
        final MeEntry locationEntry = meValue.getEntry();

        if (locationEntry != null)
        {
            locationEntry.setPropertyValue(locationId.toString());
            pushRuntimeItem(locationEntry.getId(), locationEntry);
        }
    }

    private void setCustomChatStatus(String customMessage)
    {
        final IMe customValue = getEntryByKey(FDPMyProperty.ChatCustomStatus);
        final MeEntry customEntry = customValue.getEntry();

        if (customEntry != null)
        {
            customEntry.setPropertyValue(customMessage);
            pushRuntimeItem(customEntry.getId(), customEntry);
        }
    }

    /**
     * Writes the same LOGIN or LOGOUT text to two places: the user's contact-status entry and the
     * QueueAgentStatus property. All of this is skipped when the property entry is absent.
     */
    private void setQueueLoggedIn(boolean isLoggedIn)
    {
        final IMe statusValue = getEntryByKey(FDPMyProperty.QueueAgentStatus);
        final MeEntry agentStatus = statusValue.getEntry();

        if (agentStatus!=null)
        {
            final ContactStatusService statusService = (ContactStatusService)manager.getService("contactstatus");
            final MetaPID myPid = getMyPid();
            final IContactStatus statusEntry = statusService.getModel().getEntry(myPid);

            final String queueStatus = isLoggedIn? QueueAgentLevel.LOGIN.status : QueueAgentLevel.LOGOUT.status;

            // With no contact-status entry for this PID, a new one is created with iver 0 and
            // pushed into the contact-status service.
            if (statusEntry.isNull())
            {
                final ContactStatusFeed statusFeed = (ContactStatusFeed)HUDmApplication.getInstance().getFeedManager().getFeed("contactstatus");
                final ContactStatusEntry newEntry = statusFeed.createEntry(myPid);
                newEntry.setIver(0L);
                newEntry.setQueueStatus(queueStatus);
                statusEntry.setQueueStatus(queueStatus);
                statusService.pushRuntimeItem(newEntry.getId(), newEntry);
            }
            else
            {
                final ContactStatusEntry innerEntry = statusEntry.getEntry();
                statusEntry.setQueueStatus(queueStatus);
                statusService.pushRuntimeItem(innerEntry.getId(), innerEntry);
            }

            agentStatus.setPropertyValue(queueStatus);
            pushRuntimeItem(agentStatus.getId(), agentStatus);
        }
    }
}
