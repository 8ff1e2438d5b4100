package com.ixtanex.app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtanex.fdp.Consts;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

/**
 * The Class ChatSessionListener.
 */
public class ChatSessionListener implements ClientDataListener<MetaPID, ChatSessionEntry>{

    /** The context. */
    private final Context mContext;

    /**
     * Instantiates a new chat session listener.
     * 
     * @param context the context 
     */
    public ChatSessionListener(Context context) {
        // The context is kept for the listener's lifetime and is read on every delete and destroy
        // to reopen the chat history preferences.
        mContext = context;
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSyncStart(com.ixtanex.xmpp.xef0001.SyncType)
     */
    @Override
    public void onSyncStart(SyncType type) {
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSyncComplete(java.util.Set, long)
     */
    @Override
    public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSyncComplete()
     */
    @Override
    public void onSyncComplete() {
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onPushItem
     */
    @Override
    public void onPushItem(MetaPID pid, ChatSessionEntry entry) {
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Clears every key in the chat history file, not only those for sessions this listener has
        // seen. commit() writes synchronously and blocks the calling thread.
        getChatPreferences().edit().clear().commit();
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onDelete
     */
    @Override
    public void onDelete(MetaPID pid) {
        // Only the entry keyed by pid.string() is removed, and other sessions keep their history.
        // Removing a key that is not present leaves the file unchanged.
        SharedPreferences mChatHistoryPrefs = getChatPreferences();
        mChatHistoryPrefs.edit().remove(pid.string()).commit();
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSource(long)
     */
    @Override
    public void onSource(long id) {
    }

    /**
     * Gets the chat session preferences.
     * 
     * @return the chat preferences.
     */
    private SharedPreferences getChatPreferences() {
        // onDelete and onDestroy both open this same private file by name. The key scheme must
        // match whatever code writes chat history into it.
        return mContext.getSharedPreferences(Consts.CHATMESSAGES_HISTORY, Activity.MODE_PRIVATE);
    }
}
