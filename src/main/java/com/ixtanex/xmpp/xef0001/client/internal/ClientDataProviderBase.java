/*
 * Couples a versioned ClientDataStore with at most one ClientDataListener. Each pushed deletion,
 * pushed item, sync start, sync completion and destroy is first applied to the store and then, if
 * a listener is set, reported to it. The version getters read from the store, and getVersion
 * combines the deletion version and the maximum item version into one VersionAttribute.
 */
package com.ixtanex.xmpp.xef0001.client.internal;

import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.VersionAttribute;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;
import com.ixtanex.xmpp.xef0001.client.ClientDataProvider;

/**
 * Class providing access to data storage, and listener for full synchronization
 *
 */
public abstract class ClientDataProviderBase<K, V, Store extends ClientDataStore<K, V>>
   implements
   ClientDataProvider<K, V> {

   /**
    * Only one listener is held, so a second addListener replaces the first. removeListener clears
    * the slot whatever listener it is passed.
    */
   protected ClientDataListener<K, V> mListener = null;

   protected final Store mStore;

   public ClientDataProviderBase(Store store) {
      mStore = store;
   }

   @Override
   public void addListener(ClientDataListener<K, V> listener) {
      mListener = listener;
   }

   @Override
   public void removeListener(ClientDataListener<K, V> listener) {
      mListener = null;
   }

   /*************************************************************************
    *
    * destroy
    *
    *************************************************************************/
   @Override
   public void destroy() {

      // The store is torn down before the listener hears onDestroy. The listener is then dropped,
      // so later pushes are applied to the store without being reported.
      mStore.onDestroy();

      if (mListener != null) {
         mListener.onDestroy();
         mListener = null;
      }
   }

   /*************************************************************************
    *
    * GETTER
    *
    *************************************************************************/
   @Override
   public long getDeletionVersion() {
      return mStore.getDeletionVersion();
   }

   @Override
   public long getMaxDataVersion() {
      return mStore.getMaxItemVersion();
   }

   @Override
   public String getSumVersion() {
      return mStore.getSumVersion();
   }

   @Override
   public VersionAttribute getVersion() {
      // Built with the subscribe flag fixed to true, unlike ClientSynchronizerBase.start, which
      // takes the flag from its caller.
      return new VersionAttribute(getDeletionVersion(), getMaxDataVersion(), true);
   }

   /*************************************************************************
    *
    * ON SYNC CHANGES
    *
    *************************************************************************/

   @Override
   public void onPushDeletion(K item_id) {
      mStore.onPushDeletion(item_id);

      if (mListener != null) {
         mListener.onDelete(item_id);
      }
   }

   @Override
   public void onPushItem(K item_id, V item, long iver) {
      mStore.onPushItem(item_id, item, iver);

      if (mListener != null) {
         mListener.onPushItem(item_id, item);
      }
   }

   @Override
   public void onSyncComplete() {

      mStore.onSyncComplete();

      if (mListener != null) {
         mListener.onSyncComplete();
      }
   }

   @Override
   public void onSyncStart(SyncType syncType) {
      mStore.onSyncStart(syncType);
      if (mListener != null) {
         mListener.onSyncStart(syncType);
      }
   }

}
