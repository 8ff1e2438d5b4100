/*
 * Holds string keys and two integer defaults as public constants, with no state or behaviour, so
 * other code can refer to these names instead of repeating the literal text.
 */
package com.ixtanex.fdp;

/**
 * Every member is a static final string or int initialized with a constant, so compiled callers
 * embed the literal values; changing a value here takes effect only after recompiling those
 * callers.
 */
public class Settings {

  public static final String PREFERENCES = "com.ixtanex_preferences";
  /**
   * The connection keys share the settings.connection. prefix, while WIFI, BASE_URL,
   * UPDATE_STOPPED and RESYNC below are bare words, so a search by that prefix misses them.
   */
  public static final String HOST = "settings.connection.host";
  public static final String USERNAME = "settings.connection.username";
  public static final String PASSWORD = "settings.connection.password";
  public static final String USE_OPEN_SL = "settings.pjsip.use.open.sl";
  public static final String SWITCHED_TAB_ACTION = "settings.switched.tab.action";
  public static final String USE_DEFAULT_SERVER = "settings.connection.use.default.server";
  public static final String WIFI = "wifi";
  public static final String BASE_URL = "base_url";
  public static final String UPDATE_STOPPED = "update_stopped";
  public static final String RESYNC = "resync";
  public static final String CREDENTIALS_PASSED = "settings.connection.credentials_passed";

  public static final String RECENT_TALKS_SIZE = "settings.recent.size";
  public static final String AUTO_AWAY_TIME = "settings.chat.auto.away";
  public static final String CUSTOM_CHAT_STATUS = "settings.chatstaus.customstatus";
  /**
   * Its text is CUSTOM_CHAT_STATUS followed by .chat_status, so the two are separate keys that
   * begin alike, and a startsWith test on the shorter one also matches this one.
   */
  public static final String CHAT_STATUS = "settings.chatstaus.customstatus.chat_status";
  public static final String CONTACTS_SEARCH = "settings.contacts.search";
  public static final String CONTACTS_SORT = "settings.contacts.sort";

  public static final String RINGTONE_CHAT = "settings.ringtone.chat";
  public static final String RINGTONE_INCOMING = "settings.ringtone.incoming";
  public static final String RINGTONE_INCOMING_SECOND = "settings.ringtone.incoming.second";
  public static final String CONTACTS_SYNC_VERSION_JSON = "sync.contacts.version.json";
  public static final String SOFTPHONE_STATE = "softphone_state";
  public static final String CALL_TO_HOLD_ID = "call_hold_id";
  public static final String NEW_CHAT_SEARCH = "settings.new.chat.search";
  public static final String NEW_CALL_TAB_INDEX = "new.call.tab.index";
  public static final String ENABLE_ECHO_CANCELLATION = "settings.echo.cancellation.enable";
  /**
   * Spelled in upper case, unlike the other keys, and string comparison is case-sensitive.
   */
  public static final String SERVER_TS = "SERVER_TS";
  public static final String LOG_LEVEL = "log_level";
  
  /**
   * Both defaults equal 30 but are independent constants, and no unit is stated here.
   */
  public static final int DEFAULT_AUTO_AWAY = 30;
  public static final int DEFAULT_RECENT_TALKS_SIZE = 30;
}
