/*
 * Tracks one sync round with the server. start sends the local deletion version and maximum item
 * version. onSyncStart records the announced SyncType, forwards it to the provider and resets the
 * known ids. onSyncComplete then picks the commit step for that type and returns a
 * ClientSyncResult. Subclasses supply the getters and the commit steps. Calling onSyncComplete
 * without a preceding onSyncStart yields DataBroken.
 */
package com.ixtanex.xmpp.xef0001.client.internal;

import com.ixtanex.xmpp.xef0001.ClientSyncResult;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.VersionAttribute;
import com.ixtanex.xmpp.xef0001.client.ClientDataProvider;
import com.ixtanex.xmpp.xef0001.client.ClientSynchronizer;

/**
 * Objects of this class track temporary state of synchronization with server
 */
public abstract class ClientSynchronizerBase<K, V, DP extends ClientDataProvider<K, V>>
   implements
   ClientSynchronizer<K, V> {

   protected final DP dataProvider;

   /**
    * Set at completion, even for a DataBroken result, and never reset here, so it stays true after
    * the first round.
    */
   private boolean finished;

   private SyncType syncType;

   public ClientSynchronizerBase(DP dataProvider) {
      this.dataProvider = dataProvider;
   }

   protected String getSyncType() {
      // String concatenation yields "null" when no type is recorded, instead of throwing.
      return "" + syncType;
   }

   protected final boolean isFinished() {
      return finished;
   }

   /**
    * @return true if it's possible to commit full sync with that version
    */
   protected boolean isValidSumVer(String sumVer) {
      return true;
   }

   @Override
   public final ClientSyncResult onSyncComplete(String sumVer, boolean more) {

      finished = true;

      ClientSyncResult result;

      if (syncType == null) {
         result = ClientSyncResult.DataBroken;
      } else {
         switch (syncType) {
         case UPDATE:
            commitUpdate();
            break;
         case LAZY:
         case HISTORY:
            commitLazySync(sumVer, more);
            break;
         case FULL:
         case ALL:
            commitFullSync(sumVer, more);
            break;
         case IDS:
            commitIDSync(sumVer, more);
            break;
         default:
            result = ClientSyncResult.DataBroken;
            syncType = null;
            return result;
         }

         // Clearing the type makes a repeated onSyncComplete without a new onSyncStart return
         // DataBroken. Example: UPDATE with more false commits, reports source -1 and returns
         // Success, while more true returns Continue and skips onSource.
         syncType = null;
         if (more) {
            result = ClientSyncResult.Continue;
         } else {
            onSource(-1L);
            result = ClientSyncResult.Success;
         }
      }

      return result;
   }

   @Override
   public final void onSyncStart(SyncType syncType) {
      this.syncType = syncType;
      dataProvider.onSyncStart(syncType);
      initKnownIds();
   }

   @Override
   public void onTimeout() {
      assert false;
   }

   @Override
   public final void start(Protocol protocol, boolean subscribe) {
      long iver = getMaxDataVersion();
      long dver = getDeletionVersion();
      // The deletion version goes first and the item version second, the same order used by the
      // provider's getVersion.
      protocol.sendRequest(new VersionAttribute(dver, iver, subscribe));
   }

   protected abstract void commitFullSync(String sumVer, boolean more);

   protected abstract void commitIDSync(String sumVer, boolean more);

   protected abstract void commitLazySync(String sumVer, boolean more);

   /**
    * commit update
    */
   protected abstract void commitUpdate();

   protected abstract long getDeletionVersion();

   protected abstract long getMaxDataVersion();

   protected abstract void initKnownIds();

   /**
    * Invalidate not finished sync
    */
   protected abstract void onSyncFailed();

}
