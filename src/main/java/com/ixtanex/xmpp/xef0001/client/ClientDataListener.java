package com.ixtanex.xmpp.xef0001.client;

import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.Set;

public interface ClientDataListener<K, V> {

   /**
    * Notify about deleted item
    */
   void onDelete(K item_id);

   /**
    * Notify about destruction
    */
   void onDestroy();

   /**
    * Unlike NotificationListener, no item version is passed here; the provider records the version
    * in its store first.
    */
   void onPushItem(K item_id, V item);

   /**
    * full sync finished
    */
   void onSyncComplete();

   /**
    * full sync finished
    */
   void onSyncComplete(Set<K> retain, long sendVer);

   /**
    * full sync starting
    */
   void onSyncStart(SyncType syncType);

   void onSource(long source);
}
