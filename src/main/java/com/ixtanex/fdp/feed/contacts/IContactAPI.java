/*
 * Defines contact behaviour beyond the stored fields: group membership, active call, chat and
 * queue status, phone helpers and filter visibility. It extends Comparable<IContact> so contacts
 * can be sorted.
 */
package com.ixtanex.fdp.feed.contacts;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.groups.IGroup;

public interface IContactAPI extends Comparable<IContact> {    
    IGroup getGroup();
    void setGroup(IGroup group);
    void removeGroup(IGroup group);
    
    void ensureGroupExists();

    ICall getActiveCall();

    ChatStatusLevel getChatLevel();

    String getCustomChatStatus();
    
    QueueAgentLevel getQueueStatus();
    boolean isQueueMember();

    
    void clearPhoneCache();
    IContactStatus getContactStatus();

    boolean isMy();
    boolean hasEmail();
    boolean hasExtension();
    boolean hasMobile();
    boolean hasPhone();
    boolean hasPrimaryPhone();
    
    String getPrimaryPhone();
    public String getPhoneMobileNormalized();
    public String getPhoneBusinessNormalized();
    
    /**
     * The flag is written by setVisibilityByFilter. NullContact always reports false and ignores
     * writes.
     */
    boolean isVisibleByFilter();
    void setVisibilityByFilter(boolean isVisible);
}
