package com.ixtanex.prefernces;

import com.ixtanex.fdp.FDPChatStatus;

/**
 * Stored connection, credential, chat and runtime settings shared with PreferenceProvider.
 */
public interface PreferenceProviderSimple {
	/**
     * @return saved host value
     */
    String getHost();

    /**
     * @param host {@link #getHost()}
     */
    void setHost(String host);

    /**
     * @return saved username
     */
    String getUsername();

    /**
     * @param username {@link #getUsername()}
     */
    void setUsername(String username);

    /**
     * @return saved password
     */
    String getPassword();

    /**
     * @param password {@link #getPassword()}
     */
    void setPassword(String password);

    /**
     * @return whether the default host is used
     */
    boolean isUseDefaultHost();


    /**
     * @return true if credentials are already set
     */
    boolean isCredentialsPassed();

    /**
     * @param credentialsPassed {@link #isCredentialsPassed()}
     */
    void setCredentialsPassed(boolean credentialsPassed);


    /**
     * Reset authentication token.
     * @param restoreIterator restores iterator to be able to re-try failed token.
     */
    void resetAuthTicket(boolean restoreIterator);
    

    String getAuthNode();

    /**
     * @param node {@link #getAuthNode()}
     */
    void setAuthNode(String node);

    /**
     * resetAuthTicket clears this ticket. With restoreIterator it also restores the iterator so a
     * failed ticket can be tried again.
     */
    String getAuthTicket();

    /**
     * @param ticket {@link #getAuthTicket()}
     */
    void setAuthTicket(String ticket);


    /**
     * @return {@link #setClientId(String)}
     */
    String getClientId();

    /**
     * @param clientId from chat framework
     */
    void setClientId(String clientId);


    int getLogLevel();
    void setLogLevel(int logLevel);
    

    void clearRuntimeSettings();

    boolean getEnableEchoCancellation();

    void setEnableEchoCancellation(boolean enable);


    void setResync(boolean val);
    boolean isResync();

    void setUpdateStopped(boolean updateStopped);

    boolean isUpdateStopped();


    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    /**
     * This free-text status is kept apart from the typed FDPChatStatus below.
     */
    String getCustomChatStatus();
    void setCustomChatStatus(String status);
    FDPChatStatus getChatStatus();
    void setChatStatus(FDPChatStatus status);

    /**
     * Its value is read through useOpenSL(boolean) in PreferenceProvider.
     */
    void setUseOpenSL(boolean useOpenSL);
    
    /**
     * @param serverTimestamp
     * @return whether the server sent a new timestamp.
     */
    boolean setServerTimestamp(String serverTimestamp);
}
