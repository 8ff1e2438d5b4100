/*
 * Names properties by string key, covering identity, phone configuration, counters and client
 * settings. Each constant pairs an int id with its wire key. A key map built at class load lets
 * parse turn a received key back into a constant, while getSerializedForm and toString return that
 * key.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPMyProperty implements EnumString {
	Jid(0, "my_jid"),
	PID(1, "my_pid"),
	DisplayName(2,"display_name"),
	MobilePhone(3,"mobile"),
	BusinessPhone(4,"business_phone"),
	PrimaryExtension(5,"primary_extension"),
	VoicemailBox(6,"primary_vm_box"),
	DefaultLocation(7,"primary_location"),
	CurrentLocation(8,"current_location"),
	MyDepartmentGroup(9, "my_department"),
	ChatStatus(10,"chat_status"),
	ChatCustomStatus(11,"chat_custom_status"),
	QueueAgentStatus(12,"queue_agent_status"),
	QueueAgentLogoutReason(13,"queue_agent_logout_reason"),
	Device(14,"phone_config_device"),
	Port(15,"phone_config_port"),
	Proxy(16,"phone_config_proxy"),
	Domain(17,"phone_config_domain"),
	Secret(18,"phone_config_secret"),
	UserName(19,"phone_config_username"),
	ParkerNumber(20,"parker_number"),
	RecentCallHistoryLength(21,"recent_call_history_length"),
	WidgetEventTimeout(22,"widget_event_timeout"),
	QueueAlertLifetime(23,"queue_alert_lifetime"),
	ServerId(24,"server_id"),
	License(25, "license"),
	FDPVersion(26, "fdp_version"),
	FONCore(27, "fon_core"),
	HUDServerVersion(28, "server_version"),
	PersonalPermissions(29,"personal_permissions"),
	BusyRingBackWaitTime(30,"busy_ring_back_wait_time"),
	HuddySize(31,"hudmw_huddiesize"),
	/**
	 * This key is camelCase, unlike the snake_case keys around it, so lookups must use that exact
	 * spelling.
	 */
	LastChatMessageCount(32, "lastChatMessageCount"),
	MyPhoneLocation(33,"my_phone_location"),
	UnreadVoicemailMessagesCount(34,"voicemail_message_count"),
	MissedCallsCount(35,"missed_calls_count"),
	UnreadChatMessagesCount(36,"unread_chat_messages_count"),
	UnreadChatSessionsCount(37,"unread_chat_sessions_count"),
	Language(38,"language"),
	HUDwSearchAutoClear(39,"hudmw_searchautoclear"),
	HUDwSearchAutoClearDelay(40,"hudmw_searchautocleardelay"),
	/**
	 * Ids are unique but skip 41. Nothing here looks up by id, so the gap does not affect parsing.
	 */
	HUDwInchat(42,"hudmw_inchat"),
	HUDwChatSoundFirstReceived(43,"hudmw_chat_sound_firstreceived"),
	HUDwChatSoundReceived(44,"hudmw_chat_sound_received"),
	HUDwChatSoundSent(45,"hudmw_chat_sound_sent"),
    /**
     * This key lacks the hudmw_ prefix used by the neighbouring HUDw constants.
     */
    HUDwScreenshareProvider(46,"screenshare_provider"),
	ServerOffline(47,"server_offline"),
	CountryCode(48,"country_code"),
	AreaCode(49, "area_code"),
	PhoneConfigRed5URL(50, "phone_config_red5_url"),
	PhoneConfigSecuritySIP(51, "phone_config_security_sip"),
	PhoneConfigSecurityRTP(52, "phone_config_security_rtp"),
	QueueListLogin(53, "queue_list_login"),
	QueueListLogout(54, "queue_list_logout"),
	QueueListPermanent(55, "queue_list_permanent"),
	RecentTalksShow(56, "recent_talks_show"),
	AutoAwayTimeout(57, "auto_away_timeout"),
	WidgetHistoryLength(58, "widget_history_length"),
	CpLocation(59, "cp_location");
	
	/**
	 * Holds exact keys only, with no aliases or case folding. Keys must stay distinct, or a later
	 * constant would replace an earlier one's entry.
	 */
	private static HashMap<String, FDPMyProperty> keys = new HashMap<String, FDPMyProperty>();
	static {
		FDPMyProperty[] values = FDPMyProperty.values();
		for (FDPMyProperty v : values) keys.put(v.key, v);
	}
	
	public final int id;
	public final String key;
	
	FDPMyProperty(int id, String key) {
		this.id = id;
		this.key = key;
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public String getSerializedForm() {
		return key;
	}
	
	public static FDPMyProperty parse(String s) {
		// Returns null for unknown or null keys, so callers must handle a property they do not
		// recognise.
		return keys.get(s);
	}
	public String toString() {
		return key;
	}
}
