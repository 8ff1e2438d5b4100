/*
 * Shared constants for building server request paths and naming query or form parameters. Paths
 * under /v1 are composed from URL_PREFIX, so CHAT_SMILES_PATH becomes /v1/chat_smiles_download,
 * and the account endpoints build on ACC_PREFIX. The class holds only static final strings and
 * keeps no state.
 */
package com.ixtanex.fdp;

public class FDPInfo {
	
	public static final String URL_PREFIX = "/v1";
	public static final String ACC_PREFIX = "/accounts";
	public static final String SERVLET_CONNECTION = "con";
	public static final String CHAT_SMILES_PATH			= URL_PREFIX + "/chat_smiles_download";
	/**
	 * Ends with a question mark, so a query string can be appended directly without adding a
	 * separator.
	 */
	public static final String PHONE_FORMATTING_SERVLET	= URL_PREFIX + "/PhoneFormatting?";
	/**
	 * The history and versions prefixes stand alone and do not include URL_PREFIX.
	 */
	public static final String URL_PREFIX_HISTORY		= "/history";
	public static final String VM_DOWNLOAD_URL			= URL_PREFIX + "/vm_download";
	public static final String IMAGE_PATH				= URL_PREFIX + "/contact_image";
	public static final String URL_PREFIX_VERSIONS		= "/versions";
	public static final String URL_PREFIX_VERSIONS_CACHE = "/versionscache";
	public static final String URL_PREFIX_VERSIONS_CACHE_BG_NOTIFY = "/versionscachebgnotify";
	public static final String RINGTONE_PATH				= URL_PREFIX + "/ringtones_download";
	/**
	 * Resolves to /accounts/ClientLogin, and the logout constant follows the same pattern.
	 */
	public static final String ACCOUNTS_CLIENT_LOGIN = ACC_PREFIX + "/ClientLogin";
	public static final String ACCOUNTS_CLIENT_LOGOUT = ACC_PREFIX + "/ClientLogout";

	public static final String CLIENT_ID = "client_id";
	public static final String CLIENT_TYPE = "clientType";
	public static final String SLICE = "slice";
	public static final String SET_SLICE = "setSlice";
	public static final String AUTHORIZATION = "Authorization";
	public static final String PARAM_ALT = "alt";

	public static final String PROTOCOL_VERSION = "v";

	public static final String PARAM_AUTO = "auto";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_CUSTOM_MSG = "msg";
	public static final String PARAM_CLIENT_ID = "ClientID";
	public static final String PARAM_SERVICE = "service";
	public static final String PARAM_USERNAME = "Email";
	public static final String PARAM_PASSWORD = "Passwd";
	public static final String PARAM_AUTH = "Auth";
	public static final String PARAM_REDIRECT_HOST = "RedirectHost";
    public static final String PARAM_BUILD = "b";
    public static final String PARAM_VER = "ver";
    /**
     * These hold the same strings as PARAM_STATUS and PARAM_CUSTOM_MSG, so either pair names the
     * same parameter on the wire.
     */
    public static final String PARAM_CHAT_STATUS = "status";
    public static final String PARAM_CHAT_STATUS_MSG = "msg";

	public static final String VM_PLAY = "play";
	public static final String XPID = "xpid";
    public static final String PARAM_ITERATION = "it";
	
	public static final String ACTION = "action";
	public static final String DELAY = "delay";
	public static final String NODE = "node";
}
