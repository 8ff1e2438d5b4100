/*
 * Asks the mycall service to try recovering the SIP call when a sync completes. Delete and
 * new-call events are ignored.
 */
package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.app.listeners.MyCallsUpdateListener;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;

import java.util.Set;

public class MyCallRecoverListener implements MyCallsUpdateListener {

    private static final String LOG_TAG = "MyCallRecoverListener"; 

    /**
     * Set through setSourceId; while it is null, the per-source sync callback never starts
     * recovery.
     */
    private MetaSourceId p_runTime;
    
    void setSourceId(MetaSourceId p_runtime){
        
        p_runTime = p_runtime;
    }
    
    @Override
    public void onDeleteMyCall(MetaPID p_pid) {
        
    }

    @Override
    public void onNewMyCall(MycallEntry p_mycall) {
        
    }

    @Override
    public void onSyncComplete() {
        
        MycallServiceSimple.getInstance().tryToRecoverSipCall();
    }

    @Override
    public void onSyncComplete(Set<MetaPID> p_retainIDs, long p_srcID) {
        
        // Only a sync whose source id equals the encoded runtime source starts recovery.
        if(p_runTime != null && p_runTime.encoded == p_srcID){
            
            MycallServiceSimple.getInstance().tryToRecoverSipCall();
        }
    }

}
