package com.ixtanex.xmpp.xef0001.client;

import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.VersionAttribute;

/**
 * Interface for getting information and adding access to store layer for
 * synchronizer
 *
 */
public interface ClientDataProvider<K, V> extends NotificationListener<K, V> {

   /**
    * Provides a listener that is told about deletions, pushed items and sync start and finish.
    */
   void addListener(ClientDataListener<K, V> listener);

   ClientSynchronizer<K, V> createSynchronizer();

   void destroy();

   long getDeletionVersion();

   long getMaxDataVersion();

   String getSumVersion();

   /**
    * Deletion version and highest item version, the pair a sync request is built from.
    */
   VersionAttribute getVersion();

   /**
    * full sync finished
    */
   void onSyncComplete();

   /**
    * full sync starting
    */
   void onSyncStart(SyncType syncType);

   void removeListener(ClientDataListener<K, V> listener);
}
