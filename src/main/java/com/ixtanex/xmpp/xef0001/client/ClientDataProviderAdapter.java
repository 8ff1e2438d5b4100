/*
 * Wraps another ClientDataProvider and passes each call it implements straight through to it, so a
 * subclass can override only the operations it wants to change and keep plain delegation for the
 * rest. The class is abstract and does not implement removeListener, so a concrete subclass must
 * supply that method itself.
 */
package com.ixtanex.xmpp.xef0001.client;

import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.VersionAttribute;

public abstract class ClientDataProviderAdapter<K, V> implements ClientDataProvider<K, V> {

   /**
    * The wrapped provider, so listeners added through this adapter are registered on it rather
    * than on the adapter.
    */
   protected final ClientDataProvider<K, V> dataProvider;

   public ClientDataProviderAdapter(ClientDataProvider<K, V> dataProvider) {
      super();
      this.dataProvider = dataProvider;
   }

   @Override
   public void addListener(ClientDataListener<K, V> listener) {
      dataProvider.addListener(listener);
   }

   @Override
   public ClientSynchronizer<K, V> createSynchronizer() {
      return dataProvider.createSynchronizer();
   }

   @Override
   public void destroy() {
      dataProvider.destroy();
   }

   @Override
   public long getDeletionVersion() {
      return dataProvider.getDeletionVersion();
   }

   @Override
   public long getMaxDataVersion() {
      return dataProvider.getMaxDataVersion();
   }

   @Override
   public String getSumVersion() {
      return dataProvider.getSumVersion();
   }

   @Override
   public VersionAttribute getVersion() {
      return dataProvider.getVersion();
   }

   @Override
   public void onPushDeletion(K item_id) {
      dataProvider.onPushDeletion(item_id);
   }

   @Override
   public void onPushItem(K item_id, V item, long iver) {
      dataProvider.onPushItem(item_id, item, iver);
   }

   @Override
   public void onSyncComplete() {
      dataProvider.onSyncComplete();
   }

   @Override
   public void onSyncStart(SyncType syncType) {
      dataProvider.onSyncStart(syncType);
   }

}
