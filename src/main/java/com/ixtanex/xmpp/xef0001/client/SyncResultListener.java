/*
 * Single callback that receives a ClientSyncResult from a sync exchange.
 */
package com.ixtanex.xmpp.xef0001.client;

import com.ixtanex.xmpp.xef0001.ClientSyncResult;

public interface SyncResultListener {
   void onSyncResult(ClientSyncResult res);
}
