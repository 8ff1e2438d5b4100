/*
 * Holds constants shared across the app: preference file and key names, activity request codes,
 * timing values, intent extra keys, routing names, connection limits and broadcast action strings.
 * Nested classes group related keys, so callers write Consts.Extras.PID or
 * Consts.Broadcast.BROADCAST_ACTION_FIRST_SYNC_START. The only mutable state is a cached resource
 * URI prefix, filled on the first call to getResourceUriPreffix and reused afterwards.
 */
package com.ixtanex.fdp;

import android.content.Context;

public class Consts {
    /**
     * The auto away minimum value.
     */
    public static final int AUTOAWAY_MIN_VALUE = 10;

    /**
     * The recent contacts minimum value.
     */
    public static final int RECENTCONTACTS_MIN_VALUE = 1;

    /**
     * The Constant CALL_LOCATION_WIFI.
     */
    public static final int CALL_LOCATION_WIFI = 0;

    /**
     * The Constant CALL_LOCATION_MOBILE_NETWORK.
     */
    public static final int CALL_LOCATION_MOBILE_NETWORK = 1;

    /**
     * The Constant CALL_LOCATION_CURRENT_LOCATION.
     */
    public static final int CALL_LOCATION_CURRENT_LOCATION = 2;


    /**
     * The Constant CALL_QUALITY.
     */
    public static final String CALL_QUALITY = "call_quality";

    public static final String PBX_DIFF = "pbx_diff";

    /**
     * The Constant CONTACTS_SEARCH_QUERY.
     */
    public static final String CONTACTS_SEARCH_QUERY = "contacts_search_query";

    /**
     * The Constant CHATMESSAGES_HISTORY.
     */
    public static final String CHATMESSAGES_HISTORY = "chatmessages_history";

    /**
     * The Constant URL_DELIMITER.
     */
    public static final String URL_DELIMITER        = "/";

    /**
     * The default activity request code (may be used with startActivityForResult method).
     */
    public static final int REQUEST_CODE = 0;

    /**
     * New activity request code for call dialog.
     */
    public static final int CALL_REQUEST_CODE = 1;

    /**
     * New activity request code for transfer dialog.
     */
    public static final int TRANSFER_REQUEST_CODE = 2;

    /**
     * Request codes 0, 1, 2, 5, 7 and 8 are all distinct, so a result handler can tell which
     * started activity returned; a new code must not reuse one of these values.
     */
    public static final int CALL_LOG_REQUEST_CODE = 5;

    public static final int TRANSFER_CONFIRM_REQUEST_CODE = 7;

    public static final int LOGOUT_FROM_ALL_QUEUES_REQUEST_CODE = 8;
    
    /**
     * Duration between process checking operations
     */
    public static final int    TIMER_TASK_DELAY = 1000;
    public static final int ITERATION_NUMBER = 5;

    /**
     * The Constant ACCOUNT_TYPE.
     */
    public static final String ACCOUNT_TYPE = "account_type";
    /**
     * Declared as Object rather than String, so code that needs a String from it must cast it or
     * call toString.
     */
    public static final Object AUTHTOKEN_TYPE = "auth_token_type";

    /**
     * The Constant POSITION.
     */
    public static final String POSITION     = "position";


    /**
     * The Constant  CLIENT_TYPE_ANDROID.
     */
    public static final String CLIENT_TYPE_ANDROID  = "android";

    /**
     * The Constant PHONE.
     */
    public static final String PHONE                = "phone";

    /**
     * The Constant FOREGROUND_SLEEP_INTERVAL {@value} milliseconds.
     */
    public static final int    FOREGROUND_SLEEP_INTERVAL = 2000;

    /**
     * Number equals to 0.7
     */
    public static final double AUTO_AWAY_POWER = 0.7;

    /**
     * Shared cache for getResourceUriPreffix; null means the prefix has not been computed yet.
     */
    private static String resourcePreffix = null;

    /**
     * Keys for intent extras. Extras.POSITION is "pos", not the outer POSITION value "position",
     * so sender and receiver must use the same constant; Extras.CALL_QUALITY holds the same string
     * as the outer CALL_QUALITY.
     */
    public static class Extras {

        /**
         * An int sentinel among string keys; -1 lies outside the non-negative request codes
         * defined above.
         */
        public static final int NO_RESULT                = -1;

        public static final String PID                      = "pid";

        public static final String POSITION = "pos";

        public static final String PROGRESS                 = "progress";

        public static final String ENTRY_KEY = "entry_key";

        public static final String FROM_CALL_LOG = "from_call_log";

        public static final String SOURCE                   = "source";

        public static final String FROM_CONTACT_LIST = "from_contact_list";

        public static final String EDIT_EXTERNAL_CONTACT = "edit_external_contact";

        public static final String FROM_CALLS = "from_calls";

        public static final String FINISH = "finish";

        public static final String ADD_CALLER_TO_CONTACTS = "add_caller_to_contacts";
        /**
         * Queue-related keys; QUEUE_STATUS_CHANGE_IS_MY stores the value "queue_status_change_my",
         * without "is".
         */
        public static final String QUEUE_STATUS_CHANGE_IS_MY = "queue_status_change_my";
        public static final String QUEUE_LOGOUT_FROM_ALL = "queue_logout_from_all";
        public static final String FOR_ADD_CONF_MEMBER = "for_add_conf_member";

        /**
         * Confirmation keys whose values distinguish the contact-to-phone, contact-to-conference
         * and contact-to-contact cases.
         */
        public static final String CONFIRM_C2P = "confirm_contact2phone";
        public static final String CONFIRM_C2Confernce = "confirm_contact2conference";
        public static final String CONFIRM_C2C = "confirm_contact2contact";

        /**
         * Keys that carry identifiers between screens; some stored values differ from the constant
         * names, for example TRANSFEREE_PID maps to "xferee_pid".
         */
        public static final String CALL_PID = "call_pid";
        public static final String FROM_PID = "from_pid";
        public static final String CONFERENCE_PID = "conf_pid";
        public static final String TRANSFEREE_PID = "xferee_pid";
        public static final String PID_ARRAY = "pid_array";
        public static final String ACTION = "action";
        public static final String ID = "id";
        public static final String QUEUE_ID = "queue_id";
        public static final String CONTACT_PID = "contact_pid";
        public static final String SIP_ID = "sip_id";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String DISPLAY_NAME = "display_name";
        public static final String RECENT_CALL_PID = "recent_call_pid";

        public static final String FOR_RESULT       = "for_result";
        public static final String CALL_LOCATION_RESULT = "call_location_result";
        public static final String CALL_LOG_RESTRICT_CALL = "call_log_restrict_call";
        public static final String CALL_QUALITY = "call_quality";
        public static final String FOR_XFER = "for_xfer";

        /**
         * Keys for call information extras, all prefixed "call_info_"; CALL_INFO_REMOTE_CONTACT
         * uses the shortened value "call_info_r_contact".
         */
        public static final String CALL_INFO_ID = "call_info_id";
        public static final String CALL_INFO_KEY = "call_info_key";
        public static final String CALL_INFO_STATE = "call_info_state";
        public static final String CALL_INFO_INCOMING = "call_info_incoming";
        public static final String CALL_INFO_PORT = "call_info_port";
        public static final String CALL_INFO_SIP_ID = "call_info_sip_id";
        public static final String CALL_INFO_MEDIA_STATUS = "call_info_media_status";
        public static final String CALL_INFO_REMOTE_CONTACT = "call_info_r_contact";
    }

    /**
     * Two routing names; code comparing a stored routing value must match these exact lowercase
     * strings.
     */
    public static class Routing {
        public static final String ROUTING_VARIENCE_VOIP = "voip";
        public static final String ROUTING_VARIENCE_NATIVE = "native";
    }

    /**
     * The Class Connection.
     */
    public static class Connection {
        /**
         * The Constant CONNECTION_DEFAULT_LINGER {@value}.
         */
        public static final int CONNECTION_DEFAULT_LINGER = -1;

        /** The Constant CONNECTION_TIMEOUT {@value} milliseconds. */
        public static final int CONNECTION_TIMEOUT        = 60000;

        /** The Constant CONNECTION_SOCKET_TIMEOUT {@value} milliseconds. */
        public static final int CONNECTION_SOCKET_TIMEOUT = 80000;
        
        /** The Constant CONNECION_MAX_PER_HOST {@value}. */
        public static final int CONNECION_MAX_PER_HOST    = 5;

        /** The Constant CONNECION_MAX_TOTAL_SIZE {@value}. */
        public static final int CONNECION_MAX_TOTAL_SIZE  = 20;

    }

    /**
     * Broadcast actions must match the intent filter string exactly. The first three share the
     * com.ixtanex.widget prefix, images_downloaded sits directly under com.ixtanex, and the four
     * sync and update events share the com.ixtanex.android.service.version prefix.
     */
    public static class Broadcast {
        public static final String BROADCAST_ACTION_UPDATE_COUNT = "com.ixtanex.widget.ACTION_UPDATE_COUNT";
        public static final String BROADCAST_ACTION_UPDATE_PROGRESS = "com.ixtanex.widget.ACTION_UPDATE_PROGRESS";
        public static final String BROADCAST_ACTION_LOW_MEMORY = "com.ixtanex.widget.ACTION_LOW_MEMORY";
        public static final String BROADCAST_ACTION_IMAGES_DOWNLOADED = "com.ixtanex.images_downloaded";
        public static final String BROADCAST_ACTION_FIRST_SYNC_START = "com.ixtanex.android.service.version.FirstSyncStartEvent";
        public static final String BROADCAST_ACTION_FIRST_SYNC_FINISH = "com.ixtanex.android.service.version.FirstSyncFinishEvent";
        public static final String BROADCAST_ACTION_UPDATE_START = "com.ixtanex.android.service.version.UpdateStartEvent";
        public static final String BROADCAST_ACTION_UPDATE_FINISH = "com.ixtanex.android.service.version.UpdateFinishEvent";
    }
    
    public static String getResourceUriPreffix(Context context) {
        if (resourcePreffix== null) {
            resourcePreffix = "android.resource://" + context.getApplicationInfo().packageName + "/";
        }
        
        return resourcePreffix;
    }

    /**
     * URI scheme prefix for phone numbers; "tel:" + "5551234" gives "tel:5551234".
     */
    public static final String URI_PREFIX_TEL= "tel:";
}
