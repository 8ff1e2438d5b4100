/*
 * Watches the me entries pushed during a sync. When the sync completes, it tells one SIP-settings
 * listener and one missed-events listener whether relevant properties arrived. onSyncStart clears
 * both change flags, each onPushItem may set one, and onSyncComplete notifies each listener whose
 * flag is set. While manualStopped is true, ordinary pushes are dropped before reaching the base
 * model. Only the three-argument onPushItem with ignoreHandlerIssue true still gets through.
 */
package com.ixtanex.fdp.feed.me;

import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.feed.me.model.MeModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.softphone.sip.SIPSettingChangeListener;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** Extension of MeModel. 
 * <p> Support listeners for changing SIP settings and missed events.
 * */ 
public class MeModelSimple extends MeModel{

    public MeModelSimple(MeFeed feed) {
        super(feed);
    }
    
    private boolean hasSipSettingsChanges = false;
    private boolean hasMissedEventChanges;
    
    private SIPSettingChangeListener sipSettingListener;
    private MeMissedEventListener missedEventsListener;
    
    private final AtomicBoolean manualStopped = new AtomicBoolean(false);
    
    /**
     * Replaces any earlier listener rather than adding one, and a null listener turns notification
     * off.
     */
    public void addMissedEventsListener(MeMissedEventListener listener) {
      missedEventsListener = listener;
    }
    
    public void addSipSettingsListener(SIPSettingChangeListener listener) {
      sipSettingListener = listener;
    }
    
    boolean isManualStopped() {
      return manualStopped.get();
    }
    
    private void notifyMissedEventsListener() {
      if (hasMissedEventChanges && missedEventsListener != null)
        missedEventsListener.onMissedEventsChanged();
    }
    
    private void notifySipSettingsListener() {
      if (hasSipSettingsChanges && sipSettingListener != null)
        sipSettingListener.onSettingsChanged(false);
    }

    @Override
    public void onPushItem(MetaPID pid, MeEntry item) {
      onPushItem(pid, item, false);
    }  
      
    public void onPushItem(MetaPID pid, MeEntry item, boolean ignoreHandlerIssue) {
      if (!isManualStopped() || ignoreHandlerIssue) {
        FDPMyProperty property = item.getPropertyKey();
        
        // The five SIP keys are compared with the stored value. The three counter keys set the
        // missed-events flag whatever value they carry.
        if (FDPMyProperty.Port.equals(property) || FDPMyProperty.Domain.equals(property) || 
          FDPMyProperty.Proxy.equals(property) || FDPMyProperty.UserName.equals(property) || FDPMyProperty.Secret.equals(property)) {
          processSipSettingsChanging(pid, item);         
        } else if (FDPMyProperty.MissedCallsCount.equals(property) || FDPMyProperty.UnreadChatSessionsCount.equals(property)
              || FDPMyProperty.UnreadVoicemailMessagesCount.equals(property)) {
          processMissedEventsChanging(pid, item);          
        }
        
        // Classification runs first, so processSipSettingsChanging sees the model's entry as it
        // stood before this push is handed on.
        super.onPushItem(pid, item);
      }
    }

    @Override
    public synchronized void onSyncComplete() {
      // Listeners are called after the base class has finished the sync. The flags are not cleared
      // here and stay set until the next onSyncStart.
      super.onSyncComplete();
      notifySipSettingsListener();
      notifyMissedEventsListener();
    }

    @Override
    public synchronized void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {
      super.onSyncComplete(retainIds, sourceId);
      notifySipSettingsListener();
      notifyMissedEventsListener();
    }
    
    @Override
    public void onSyncStart(SyncType type) {
      hasSipSettingsChanges = false;
      hasMissedEventChanges = false;
      super.onSyncStart(type);
    }
    
    private void processMissedEventsChanging(MetaPID pid, MeEntry item) {
      hasMissedEventChanges = true;
    }  

    protected IMe getEntryByKey(final String key) {
      IMe me = find(new EntryVisitor<IMe>() {

        @Override
        public boolean visit(IMe item) {
          FDPMyProperty property = item.getPropertyKey();
          // Matches on the property's key string and skips entries whose key is null.
          return property != null && property.key.equals(key) ? true:false;
        }     
      });
      return me;
    }
    
    private void processSipSettingsChanging(MetaPID pid, MeEntry item) {
      IMe meInDB = getEntryByKey(item.getPropertyKey().key);
      String oldValue = meInDB.getPropertyValue();
      String newValue = item.getPropertyValue();
      // A stored Port of "5060" and a pushed "5061" set the flag, while a repeated "5060" leaves
      // it unchanged. A stored value of null also counts as a change.
      if (!newValue.equals(oldValue)) {
        hasSipSettingsChanges = true;       
      }
    }
    
    void setManualStopped(boolean value) {
      manualStopped.set(value);
    }
}
