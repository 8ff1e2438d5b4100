/*
 * Holds the app's user and connection settings in one private SharedPreferences store named after
 * the package, with a typed getter and setter for each key. The single instance is built by
 * onCreate, which also keeps the Context that getHost needs for resources, and is cleared by
 * onDestroy. The auth ticket, base URL, client id and auth node are read through an in-memory map.
 * Each of their setters writes the store and raises a flag so that the next getter rereads the
 * store. Other values are read straight from the store on each call and written with a synchronous
 * commit.
 */
package com.ixtanex.prefernces;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;

import com.ixtanex.Log;
import com.ixtanex.fdp.ActivityAction;
import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.settings.FdpSettingServiceSimple;
import com.ixtanex.fdp.feed.settings.IFdpSetting;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.utils.Compatibility;

import java.util.HashMap;
import java.util.Map;

public class SinglePreferenceProvider implements PreferenceProvider {
	private static final String DISPLAY_NAME = "DN";
	private static final String EMAIL = "EM";
	private static final String FIRST_NAME = "FN";
	private static final String GROUP_POS = "GROUP_POS";
	private static final String IMS = "IM";
	private static final String JID = "JID";
	private static final String LAST_NAME = "LN";
	private static final String LOG_TAG = "SinglePreferenceProvider";
	private static final String MOBILE = "MN";
	private static final String PHONE = "PN";
	private static final String SELECTED_GROUP = "SELECTED_GROUP";
	private static SinglePreferenceProvider instance = null;
	/**
	 * Holds the last value read for each cached key; an entry counts as current only while that
	 * key's changed flag is false.
	 */
	private final Map<String, String> cache = new HashMap<String, String>();
	/**
	 * Starts true so the first getClientId, getAuthTicket or getBaseUrl call reads the store
	 * instead of the empty map.
	 */
	private boolean hasClientIdChanged = true;
	private boolean hasAuthChanged = true;
	private boolean hasBaseUrlChanged = true;
	/**
	 * Starts false, so getAuthNode depends on its null check of the map to do the first store
	 * read.
	 */
	private boolean hasAuthNodeChanged;
	private final SharedPreferences sharedPreferences;

	private static Context mContext = null;

	/**
	 * Returns null until onCreate runs and again after onDestroy.
	 */
	public static SinglePreferenceProvider getInstance() {
		return instance;
	}

    /**
     * Replaces any earlier instance and stores the Context that getHost later uses.
     */
    public static SinglePreferenceProvider onCreate(Context context) {
        mContext = context;
        instance = new SinglePreferenceProvider(context);
        return instance;
    }

	private SinglePreferenceProvider(Context context) {
		String name = context.getPackageName() + "_preferences";
		sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public synchronized void changePreference(PreferenceProvider pp) {
		setAuthTicket(pp.getAuthTicket());
		setClientId(pp.getClientId());
		setHost(pp.getHost());
		setPassword(pp.getPassword());
		setResync(pp.isResync());
		setUsername(pp.getUsername());
	}

	/**
	 * Resets the draft contact that getNewContactInfo reads: text fields become empty, the group
	 * becomes the default PID text, and the list position becomes 0.
	 */
	public void clearNewContactInfo() {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(JID, "");
		edit.putString(DISPLAY_NAME, "");
		edit.putString(LAST_NAME, "");
		edit.putString(FIRST_NAME, "");
		edit.putString(PHONE, "");
		edit.putString(MOBILE, "");
		edit.putString(IMS, "");
		edit.putString(EMAIL, "");
		edit.putString(SELECTED_GROUP, FeedIdFactory.DEFAULT_PID.toString());
		edit.putInt(GROUP_POS, 0);
		edit.commit();
	}

	@Override
	public void clearRuntimeSettings() {
		setCallToHoldId("");
		setContactsSearchQuery("");
		setNewChatSearchQuery("");
	}

	@Override
	public synchronized void dropUserActivity() {
		setUserActivityTime(FDPSlice.home.getSerializedForm(), 0);
		setUserActivityTime(FDPSlice.calls.getSerializedForm(), 0);
		setUserActivityTime(FDPSlice.contacts.getSerializedForm(), 0);
		setUserActivityTime(FDPSlice.chats.getSerializedForm(), 0);
		setUserActivityTime(FDPSlice.vm.getSerializedForm(), 0);
	}

	/**
	 * A key that has never been written reads as 0.
	 */
	private synchronized void fillUserActivity(Map<String, Long> map, String key) {
		long value = sharedPreferences.getLong(key, 0);
		map.put(key, value);
	}

	@Override
	public synchronized String getAuthTicket() {
		// Relies on the flag starting true, so the map entry exists by the time the flag is false.
		if (!hasAuthChanged) {
			return cache.get("Authorization");
		}
		String result = sharedPreferences.getString("Authorization", "");
		cache.put("Authorization", result);
		hasAuthChanged = false;
		return result;
	}

	@Override
	public int getAutoAwayTime() {
		// Starts at 30 minutes and keeps that value if the setting service is absent or the value
		// fails to parse.
		long fdpSettingMinutes = 30L;
		try{
			FdpSettingServiceSimple fdpSettingService = FdpSettingServiceSimple.getInstance();

			if (fdpSettingService != null) {
				IFdpSetting autoAwayTimeoutSetting = fdpSettingService.getSettingByKey(FDPMyProperty.AutoAwayTimeout.key);
				if (!autoAwayTimeoutSetting.isNull()) {
					String settingValue = autoAwayTimeoutSetting.getSettingValue();
					// The setting is read as milliseconds; for example "1800000" gives
					// 1800000/1000/60 = 30 minutes.
					fdpSettingMinutes = HUDUtils.parseLong(settingValue)/1000/60;
				}
			}
		} catch (NumberFormatException nfe) {
			Log.e(LOG_TAG, "Unable to parse auto-away period", nfe);
		}
		// The stored value is an offset of 10 below the result: with nothing stored the default is
		// minutes - 10, so 30 comes back as 20 + 10 = 30, while a stored 5 yields 15.
		int result = sharedPreferences.getInt("settings.chat.auto.away", (int)fdpSettingMinutes - 10) + 10;
		return result;
    }

	@Override
	public synchronized String getBaseUrl() {
		if (!hasBaseUrlChanged) {
			return cache.get("base_url");
		}
		String result = sharedPreferences.getString("base_url", "");
		cache.put("base_url", result);
		hasBaseUrlChanged = false;
		return result;
	}

	@Override
	public MetaPID getCallHoldId() {
		// A blank or unparsable id falls back to FeedIdFactory.DEFAULT_PID, so callers do not
		// receive null from this method.
		String pid = sharedPreferences.getString("call_hold_id", "");
		MetaPID result;
		if (HUDUtils.isBlank(pid)) {
			result = FeedIdFactory.DEFAULT_PID;
		} else {
			result = FeedIdFactory.parsePID(pid);
			if (result == null) {
				result = FeedIdFactory.DEFAULT_PID;
			}
		}
		return result;
	}

	@Override
	public synchronized String getChatNotificationRingtoneUri() {
		// With no stored choice, returns the string form of the system's default notification
		// sound URI.
		Uri defalut = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		return sharedPreferences.getString("settings.ringtone.chat", defalut.toString());
	}

    @Override
    public FDPChatStatus getChatStatus() {
        // With no stored status, the key of FDPChatStatus.offline is parsed.
        String key = sharedPreferences.getString("settings.chatstaus.customstatus.chat_status", FDPChatStatus.offline.key);
        return FDPChatStatus.parse(key);
    }

    @Override
    public synchronized String getClientId() {
		// Skips the map when it has no entry for the key and reads the store.
		if (!hasClientIdChanged) {
			String clientId = cache.get("client_id");
			if (clientId != null) {
                return clientId;
			}
		}

        String result = sharedPreferences.getString("client_id", "");
        cache.put("client_id", result);
        hasClientIdChanged = false;
        return result;
    }

	@Override
	public String getContactsSearchQuery() {
		return sharedPreferences.getString("settings.contacts.search", "");
	}

	@Override
	public String getContactsSortMode() {
        return sharedPreferences.getString("settings.contacts.sort", "");
    }

	@Override
	public String getCustomChatStatus() {
        return sharedPreferences.getString("settings.chatstaus.customstatus", "");
    }

	@Override
	public synchronized boolean isUseDefaultHost() {
        // Defaults to true, so getHost returns the resource host until this flag is set to false.
        return sharedPreferences.getBoolean("settings.connection.use.default.server", true);
    }
	@Override
	public synchronized String getHost() {
        Resources resources = mContext.getResources();
        int id = resources.getIdentifier("default_host", "string", mContext.getPackageName());
        String defHost = resources.getString(id);
        boolean useDefHost = isUseDefaultHost();
        if (!useDefHost) {
            String host = sharedPreferences.getString("settings.connection.host", defHost);
            // When the stored or defaulted host equals the resource host, that value is written to
            // the store.
            if (HUDUtils.equals(defHost, host)) {
            	setHost(defHost);
            }
            return host;
        }
        return defHost;
    }

	@Override
	public boolean getEnableEchoCancellation() {
		// With no stored choice, the default comes from Compatibility for the current device.
		return sharedPreferences.getBoolean("settings.echo.cancellation.enable", Compatibility.isEchoCancellationEnabledByDefault());
	}

	@Override
	public synchronized String getIncomingRingtoneUri() {
		Uri defalut = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		// With no stored choice, returns the string form of the system's default ringtone URI.
		return sharedPreferences.getString("settings.ringtone.incoming", defalut.toString());
	}
	public String getIncomingSecondRingtoneUri() {
		return sharedPreferences.getString("settings.ringtone.incoming.second", "");
	}

	@Override
	public int getLogLevel() {
		return sharedPreferences.getInt("log_level", 1);
	}

	@Override
	public int getNewCallTabsPosition() {
		return sharedPreferences.getInt("new.call.tab.index", 0);
	}

	/**
	 * Reads back the draft contact written by saveNewContactInfo; unset fields come back as empty
	 * strings, position 0 and the default PID text.
	 */
	public NewContactInfoHolder getNewContactInfo() {
		NewContactInfoHolder result = new NewContactInfoHolder();

		result.jid = sharedPreferences.getString(JID, "");
		result.displayName = sharedPreferences.getString(DISPLAY_NAME, "");
		result.firstName = sharedPreferences.getString(FIRST_NAME, "");
		result.lastName = sharedPreferences.getString(LAST_NAME, "");
		result.phone = sharedPreferences.getString(PHONE, "");
		result.mobile = sharedPreferences.getString(MOBILE, "");
		result.ims = sharedPreferences.getString(IMS, "");
		result.email = sharedPreferences.getString(EMAIL, "");
		result.ypos = sharedPreferences.getInt(GROUP_POS, 0);
		result.selectedGroup = sharedPreferences.getString(SELECTED_GROUP, FeedIdFactory.DEFAULT_PID.toString());

		return result;
	}

	public String getNewChatSearchQuery() {
		return sharedPreferences.getString("settings.new.chat.search", "");
	}

	@Override
	public synchronized String getPassword() {
        return sharedPreferences.getString("settings.connection.password", "");
    }

	@Override
	public int getRecentTalksSize() {
		// Stores one less than the returned size: the default 29 yields 30, and a value written
		// through setRecentTalksSize reads back one higher.
		return sharedPreferences.getInt("settings.recent.size", 29) + 1;
	}

	@Override
	public boolean getSavedSoftphoneState() {
		return sharedPreferences.getBoolean("softphone_state", true);
	}

    @Override
    public String getSwitchedTabAction() {
        return sharedPreferences.getString("settings.switched.tab.action", ActivityAction.getActionChats());
    }

	@Override
	public synchronized Map<String, Long> getUserActivityTime() {
		Map<String, Long> result = new HashMap<String, Long>();
		fillUserActivity(result, FDPSlice.home.getSerializedForm());
		fillUserActivity(result, FDPSlice.calls.getSerializedForm());
		fillUserActivity(result, FDPSlice.contacts.getSerializedForm());
		fillUserActivity(result, FDPSlice.chats.getSerializedForm());
		fillUserActivity(result, FDPSlice.vm.getSerializedForm());
        return result;
	}

	@Override
	public synchronized long getUserActivtyTime(String name) {
		return sharedPreferences.getLong(name, 0);
	}

	@Override
	public synchronized String getUsername() {
		return sharedPreferences.getString("settings.connection.username", "");
	}

	@Override
	public synchronized boolean isCredentialsPassed() {
		return sharedPreferences.getBoolean("settings.connection.credentials_passed", false);
	}

	@Override
	public synchronized boolean isResync() {
		return sharedPreferences.getBoolean("resync", false);
	}

	@Override
	public boolean isUpdateStopped() {
		return sharedPreferences.getBoolean("update_stopped", false);
	}

	@Override
	public boolean isSoftphoneEnabled() {
		return sharedPreferences.getBoolean("wifi", true);
	}

	@Override
	public boolean useOpenSL(boolean defaultValue) {
		return sharedPreferences.getBoolean("settings.pjsip.use.open.sl", defaultValue);
	}

	/**
	 * Only clears the static instance; the stored Context is kept.
	 */
	public void onDestroy() {
		instance = null;
	}

	@Override
	public synchronized void resetAuthTicket(boolean isDrop) {
		Log.d(LOG_TAG, "resetAuthTicket : clearNode = " + isDrop);
		if (isDrop) {
			setAuthNode("");
		}
		setAuthTicket("");
	}

	/**
	 * Writes all ten draft fields in one commit, so getNewContactInfo never sees a mix of old and
	 * new fields from this call.
	 */
	public void saveNewContactInfo(NewContactInfoHolder contInfo) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(JID, contInfo.jid);
		edit.putString(DISPLAY_NAME, contInfo.displayName);
		edit.putString(FIRST_NAME, contInfo.firstName);
		edit.putString(LAST_NAME, contInfo.lastName);
		edit.putString(PHONE, contInfo.phone);
		edit.putString(MOBILE, contInfo.mobile);

		edit.putString(SELECTED_GROUP, contInfo.selectedGroup);
		edit.putString(IMS, contInfo.ims);
		edit.putString(EMAIL, contInfo.email);
		edit.putInt(GROUP_POS, contInfo.ypos);
		edit.commit();
	}

	@Override
	public void saveSoftphoneState(boolean isRegistered) {
		setPreferenceValue("softphone_state", isRegistered);
	}

	@Override
	public synchronized void setAuthTicket(String password) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("Authorization", password);
        edit.commit();
        // Raising the flag after the commit makes the next getAuthTicket reread the store.
        hasAuthChanged = true;
    }

	@Override
	public synchronized void setBaseUrl(String url) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("base_url", url);
        edit.commit();
        hasBaseUrlChanged = true;
    }

	@Override
	public void setCallToHoldId(String callId) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("call_hold_id", callId);
		edit.commit();
	}

	@Override
	public void setChatStatus(FDPChatStatus chatStatus) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("settings.chatstaus.customstatus.chat_status", chatStatus.key);
		edit.commit();
	}

	@Override
	public synchronized void setClientId(String key) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("client_id", key);
        edit.commit();
        hasClientIdChanged = true;
    }

	@Override
	public void setContactsSearchQuery(String searchQuery) {
        setPreferenceValue("settings.contacts.search", searchQuery);
	}

	@Override
	public boolean setContactsSortMode(String sortMode) {
        return setPreferenceValue("settings.contacts.sort", sortMode);
    }

	private boolean setPreferenceValue(String key, String value) {
        return setPreferenceValue(key, value, "");
    }

	/**
	 * Reports whether the stored value differs from the new one; a missing key counts as
	 * defaultValue, so writing "" to an unset key returns false. The value is written in either
	 * case.
	 */
	private boolean setPreferenceValue(String key, String value, String defaultValue) {
        String oldValue = sharedPreferences.getString(key, defaultValue);
        boolean result =  !HUDUtils.equals(oldValue, value);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();

        return result;
    }

	/**
	 * Unlike the string helper, this one does not report whether the value changed.
	 */
	private void setPreferenceValue(String key, boolean val) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(key, val);
		edit.commit();
	}

    @Override
    public synchronized void setCredentialsPassed(boolean passed) {
        setPreferenceValue("settings.connection.credentials_passed", passed);
    }

	@Override
	public void setCustomChatStatus(String chatStatus) {
        setPreferenceValue("settings.chatstaus.customstatus", chatStatus);
    }

	@Override
	public synchronized void setHost(String host) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("settings.connection.host", host);
        edit.commit();
    }
	@Override
	public void setEnableEchoCancellation(boolean enable) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("settings.echo.cancellation.enable", enable);
        edit.commit();
	}

	/**
	 * The Uri must be non-null because its toString is stored.
	 */
	public void setIncomingSecondRingtoneUri(Uri pickedUri) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("settings.ringtone.incoming.second", pickedUri.toString());
		edit.commit();
	}

    @Override
    public void setLogLevel(int level) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("log_level", level);
		edit.commit();
	}

    @Override
    public void setNewCallTabsPosition(int tabIndex) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("new.call.tab.index", tabIndex);
		edit.commit();
	}

    public void setNewChatSearchQuery(String searchQuery) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("settings.new.chat.search", searchQuery);
		edit.commit();
	}

    @Override
    public synchronized void setPassword(String password) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("settings.connection.password", password);
        edit.commit();
    }

    /**
     * The raw value is stored, so getRecentTalksSize returns it plus one.
     */
    public void setRecentTalksSize(Integer newSize) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("settings.recent.size", newSize);
		edit.commit();
	}

    @Override
    public synchronized void setResync(boolean resync) {
        setPreferenceValue("resync", resync);
    }

    @Override
    public boolean setServerTimestamp(String timestamp) {
        boolean result = false;
        if (timestamp != null) {
            String existedTimestamp = sharedPreferences.getString("SERVER_TS", "");
            result = !existedTimestamp.equalsIgnoreCase(timestamp.trim());
            if (result) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("SERVER_TS", timestamp.trim());
                edit.commit();
            }

        }
        return result;
    }

    @Override
    public void setSoftphoneIsEnabled(boolean isEnabled) {
        setPreferenceValue("wifi", isEnabled);
    }

    @Override
    public void setSwitchedTabAction(String action) {
        setPreferenceValue("settings.switched.tab.action", action);
    }

	@Override
	public void setUpdateStopped(boolean isStopped) {
		setPreferenceValue("update_stopped", isStopped);
	}

	@Override
	public synchronized void setUserActivityTime(String name, long time) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(name, time);
        edit.commit();
    }

	@Override
	public synchronized void setUsername(String username) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("settings.connection.username", username);
        edit.commit();
    }

	@Override
	public synchronized String getAuthNode() {
		// A false flag with no map entry, as on the first call, still falls through to a store
		// read.
		if (!hasAuthNodeChanged) {
			String node = cache.get("node");
			if (node != null) {
				return node;
			}
		}
		String node = sharedPreferences.getString("node", "");
		cache.put("node", node);
		hasAuthNodeChanged = false;
		return node;
	}

	@Override
	public synchronized void setAuthNode(String node) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("node", node);
		edit.commit();
		// Makes the next getAuthNode reread the store, which resetAuthTicket depends on when it
		// clears the node.
		hasAuthNodeChanged = true;
	}

	@Override
	public void setUseOpenSL(boolean b) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean("settings.pjsip.use.open.sl", b);
		edit.commit();
	}

	/**
	 * True only when both the username and the password are non-blank.
	 */
	public boolean hasCredentials() {
		return !HUDUtils.isBlank(getUsername()) && !HUDUtils.isBlank(getPassword());
	}

	/**
	 * Writes made directly through this object do not raise the changed flags, so cached getters
	 * can keep returning the earlier values.
	 */
	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}
	
}
