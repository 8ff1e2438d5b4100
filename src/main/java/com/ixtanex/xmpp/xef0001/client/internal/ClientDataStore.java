/*
 * Declares the versioned storage that a provider writes synchronized data into. It covers pushed
 * items and deletions with their versions, the sync lifecycle callbacks, a source id, known-key
 * queries with or without a deletion version, and a load returning key/value pairs.
 */
package com.ixtanex.xmpp.xef0001.client.internal;

import com.ixtanex.util.Pair;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.Collection;
import java.util.Set;

/**
 * Interface for versioned data storage
 *
 */
public interface ClientDataStore<K, V> {

   long getDeletionVersion();

   Set<K> getKnownKeys();

   Set<K> getKnownKeys(long dver);

   long getMaxItemVersion();

   long getSourceId();

   String getSumVersion();

   Collection<Pair<K, V>> load();

   void onDestroy();

   void onPushDeletion(K key);

   void onPushItem(K key, V item, long iver);

   void onSource(long source);

   /**
    * full sync finished
    */
   void onSyncComplete();

   /**
    * full sync finished
    */
   void onSyncComplete(long sendVer, Set<K> retain, long dver);

   void onSyncFailed();

   /** full sync starting */
   void onSyncStart(SyncType syncType);

}
