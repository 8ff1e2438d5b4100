/*
 * Extends the setting model to tell one listener when a watched setting changes. onPushItem sets a
 * pending flag only when the pushed entry's name equals the RecentTalksShow key. Either
 * onSyncComplete call then notifies the listener and clears the flag, before passing on to the
 * base model.
 */
package com.ixtanex.fdp.feed.settings;

import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.settings.model.FdpSettingModel;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

public class FdpSettingModelSimple extends FdpSettingModel {

    public interface FdpSettingsChangeListener {
        void onFdpSettingsChanged();
    }

    /**
     * Only one listener is kept. Each call to addFdpSettingsChangeListener replaces the one
     * before.
     */
    private FdpSettingsChangeListener fdpSettingsListener;
    private boolean hasFdpSettingsChanges;

    public FdpSettingModelSimple(Feed<?> feed) {
        super(feed);
    }

    public void addFdpSettingsChangeListener(FdpSettingsChangeListener settingsListener) {
        fdpSettingsListener = settingsListener;
    }

    private void notifyFdpSettingsListener() {
        // With no listener set, the flag stays true, so a listener added later is notified at the
        // next sync completion.
        if (hasFdpSettingsChanges && fdpSettingsListener != null) {
            fdpSettingsListener.onFdpSettingsChanged();
            hasFdpSettingsChanges = false;
        }
    }

    @Override
    public void onPushItem(MetaPID pid, FdpSettingEntry fse) {
        final String propertyKey = fse.getSettingName();
        if (FDPMyProperty.RecentTalksShow.key.equals(propertyKey)) {
            hasFdpSettingsChanges = true;
        }

        super.onPushItem(pid, fse);
    }

    @Override
    public synchronized void onSyncComplete() {
        // Notification runs inside the synchronized method, before the base class finishes its own
        // sync handling.
        notifyFdpSettingsListener();
        super.onSyncComplete();
    }

    @Override
    public synchronized void onSyncComplete(Set<MetaPID> ids, long sourceId) {
        notifyFdpSettingsListener();
        super.onSyncComplete(ids, sourceId);
    }

}
