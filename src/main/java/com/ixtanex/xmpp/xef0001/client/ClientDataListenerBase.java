/*
 * Adapts a FeedModel to the sync listener callbacks. Each notification about deleted, pushed,
 * started, finished or destroyed feed entries, and each source update, is forwarded unchanged to
 * the model method of the same name, and the listener keeps no state of its own.
 */
package com.ixtanex.xmpp.xef0001.client;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.Set;

public class ClientDataListenerBase<E extends FeedEntryBase> implements ClientDataListener<MetaPID, E> {

   /**
    * Every callback goes to this model, which is fixed at construction.
    */
   private final FeedModel<E, ?> model;

   public ClientDataListenerBase(FeedModel<E, ?> model) {
      this.model = model;
   }

   @Override
   public void onDelete(MetaPID item_id) {
      model.onDelete(item_id);
   }

   @Override
   public void onDestroy() {
      model.onDestroy();
   }

   @Override
   public void onPushItem(MetaPID item_id, E item) {
      model.onPushItem(item_id, item);
   }

   @Override
   public void onSyncComplete() {
      model.onSyncComplete();
   }

   @Override
   public void onSyncComplete(Set<MetaPID> retain, long sendVer) {
      model.onSyncComplete(retain, sendVer);
   }

   @Override
   public void onSyncStart(SyncType syncType) {
      model.onSyncStart(syncType);
   }

   @Override
   public void onSource(long source) {
      model.onSource(source);
   }
}
