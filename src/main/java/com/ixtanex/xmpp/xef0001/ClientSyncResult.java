package com.ixtanex.xmpp.xef0001;

/**
 * Outcome of one completed sync page: more pages follow, the sync is done, or the data was broken.
 */
public enum ClientSyncResult {
    Continue, Success, DataBroken
}
