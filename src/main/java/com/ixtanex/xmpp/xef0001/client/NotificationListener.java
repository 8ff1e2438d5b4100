package com.ixtanex.xmpp.xef0001.client;

/**
 * Interface for processing pushed item changes
 *
 */
public interface NotificationListener<K, V> {

   void onPushDeletion(K item_id);

   /**
    * iver is the version of the pushed item.
    */
   void onPushItem(K item_id, V item, long iver);

}
