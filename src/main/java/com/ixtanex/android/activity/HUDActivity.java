/*
 * Contract that ActivityLifecycleHelper drives: layout and title resources, init and refresh hooks
 * called in a fixed order, service listener attach and detach, message posting and handling, and
 * parent and action bar access for embedded activities.
 */
package com.ixtanex.android.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.Message;

import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.softphone.base.PhoneAPI_Base;
import com.ixtanex.update.listeners.FeedUpdateListener;

public interface HUDActivity extends FeedUpdateListener {
    
    boolean isListActivity();

    boolean isTabActivity();

    int getLayoutResource();

    /**
     * Receives the messages posted through the three send methods once the helper's Handler
     * delivers them.
     */
    void handle(Message msg);

    void sendMessage(int msgID);

    void sendMessage(int msgID, Object obj);

    void sendMessageDelayed(int msgID, int delay);

    /**
     * general initializer of GUI controlls and I/O data
     */
    void initGUI();

    /**
     * general initializer of GUI data
     */
    void initGUIData();

    void processIntentData();

    void refreshGUI();
    
    Context getAppContext();

    IBinder getWindowToken();
    // inner activities support
    Activity getParentActivity();
    
    void initServices();
    
    PhoneAPI_Base getPhoneBase();


    FDPSlice getSlice();


    void initServiceListeners();


    void removeServiceListeners();
    
    int getTitleResource();
    
    /**
     * Read on every resume by the Honeycomb helper to set the action bar's up button, and by the
     * helper to decide whether home finishes the activity.
     */
    boolean isDisplayHomeAsUpEnabled();
    
    void finishActivity();


    ActionBar getActionBar();
}
