/*
 * Declares the full preference contract: on top of the inherited credential and connection
 * settings, it adds user activity times, contact sort mode and search query, the call hold id,
 * softphone and audio options, ringtones and tab positions. It holds no state itself, so each
 * implementation chooses its own storage.
 */
package com.ixtanex.prefernces;

import com.ixtanex.meta.MetaPID;

import java.util.Map;

public interface PreferenceProvider extends PreferenceProviderSimple
{
    // ===================FDP=================
    void dropUserActivity();

    Map<String, Long> getUserActivityTime();


    // =================SortMode===================
    String getContactsSortMode();

    boolean setContactsSortMode(String sortMode);


    void changePreference(PreferenceProvider preference);


    void setUserActivityTime(String uid, long virtualLastActivityTime);
    
    long getUserActivtyTime(String uid);

    /**
     * Takes the id as a String, while getCallHoldId returns a MetaPID.
     */
    void setCallToHoldId(String id);

    MetaPID getCallHoldId();
    

    boolean useOpenSL(boolean encoding);

    // =================Softphone===================
    boolean isSoftphoneEnabled();
    void setSoftphoneIsEnabled(boolean enabled);
    int getAutoAwayTime();

    String getSwitchedTabAction();
    void setSwitchedTabAction(String action);
    
    String getIncomingRingtoneUri();

    String getChatNotificationRingtoneUri();
    
    void setNewCallTabsPosition(int position);
    int getNewCallTabsPosition();

    int getRecentTalksSize();

    void setContactsSearchQuery(String query);
    String getContactsSearchQuery();

    // =================SoftphoneState===================
    void saveSoftphoneState(boolean state);
    boolean getSavedSoftphoneState();
}
