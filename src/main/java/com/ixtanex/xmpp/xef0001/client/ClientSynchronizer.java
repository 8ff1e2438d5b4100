/*
 * Receives the server side of one sync exchange: start is given a Protocol whose sendRequest
 * carries a VersionAttribute, and pushed items, keeps, deletions, timeouts and completion arrive
 * as callbacks.
 */
package com.ixtanex.xmpp.xef0001.client;

import com.ixtanex.xmpp.xef0001.ClientSyncResult;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.VersionAttribute;

public interface ClientSynchronizer<K, V> extends NotificationListener<K, V> {

   public interface Protocol {
      void sendRequest(VersionAttribute attr);
   }

   void onPushKeep(K item_id);

   void onSource(long source);

   ClientSyncResult onSyncComplete(String sumVer, boolean more);

   void onSyncStart(SyncType syncType);

   void onTimeout();

   void start(Protocol protocol, boolean subscribe);

}
