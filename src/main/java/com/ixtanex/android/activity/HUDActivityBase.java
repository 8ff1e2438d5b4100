/*
 * Abstract base activity whose HUDActivity hooks default to no-ops or false, so subclasses
 * override only what they need. onCreate sets window flags, fetches preferences and the sync
 * controller, sets up the optional custom title and content view, then runs the helper's create
 * sequence. Pause, resume, menu selection, user interaction and message posting each call the
 * framework first where needed and then delegate to the lifecycle helper. Title changes go to the
 * parent activity when this one is embedded.
 */
package com.ixtanex.android.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.ixtanex.HUDmApplication;
import com.ixtanex.HUDmSyncController;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.softphone.base.PhoneAPI_Base;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

public abstract class HUDActivityBase extends Activity implements SliceChanger, FeedUpdateListener, HUDActivity {
    protected HUDmSyncController controller;

    protected SinglePreferenceProvider preferences;
    /**
     * Created during construction, before onCreate, and passed this activity for callbacks. The
     * helper's Handler therefore exists from the start.
     */
    protected final ActivityLifecycleHelper activityLifecycleHelper = ActivityLifecycleHelper.createInstance(this); 

    protected FeedReaderListenerAdapterBase initListener(FeedReaderListenerAdapterBase l,
            String serviceName) {
        return activityLifecycleHelper.initListener(l, serviceName);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getAppContext() {
        return this.getApplicationContext();
    }

    
    public Activity getParentActivity() {
        return this.getParent();
    }
    
    @Override
    public final PhoneAPI_Base getPhoneBase() {
        // Looks the service up on the application context under a custom name and casts the
        // result. It works only if the application context answers that name.
        return (PhoneAPI_Base) getAppContext().getSystemService("hudm_phone_base");
    }

    public String getTitleText() {
        // getTitleResource must return a valid string resource id, or getString fails.
        return getString(getTitleResource());
    }

    public IBinder getWindowToken() {
        return getWindow().getDecorView().getWindowToken();
    }
    
    @Override
    public void handle(Message msg) {
        // do nothing
    }

    @Override
    public abstract void initGUI();
    
    @Override
    public void initServiceListeners() {
        // do nothing
    }

    protected boolean isCustomTitle() {
        return false;
    }


    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return false;
    }

    @Override
    public boolean isListActivity() {
        return false;
    }


    protected boolean isNestedActivity() {
        return false;
    }

    @Override
    public boolean isTabActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags let the activity show over the lock screen, dismiss the keyguard, turn the
        // screen on and keep it on. They are added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Define preferences commander accessor once for activity life-time 
        preferences = SinglePreferenceProvider.getInstance();
        controller = HUDmApplication.getInstance().getController();
        // Only top-level activities that ask for it get the custom title. Nested activities share
        // their parent's window.
        final boolean bCustomTitle = isCustomTitle() && !isNestedActivity();
        if (bCustomTitle){
            // Android requires window features to be requested before setContentView, so this must
            // stay above it.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
        // Generate part of UI layout
        setContentView(getLayoutResource());
        
        if (bCustomTitle){
            // The custom title layout can be attached only after the content view exists.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        }
        
        // API >= 3.0
        if (this.isDisplayHomeAsUpEnabled() && GUIUtils.isHoneycomb()) {
            ActionBar ab = getActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Runs last, after the layout is in place, so the helper's initGUI call can find views.
        activityLifecycleHelper.onCreate();
        
    }

    /* subclass activities should override an onCreateOptionsMenu method */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown unless a subclass overrides this.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return activityLifecycleHelper.onOptionsItemSelected(item);        
    }

    
    protected void onPause() {
        super.onPause();
        // The framework pause runs first, then the application is marked background and listeners
        // are removed.
        activityLifecycleHelper.onPause();
    }

    
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu displayable every time it opens.
        return true;
    }

    protected void onResume() {
        super.onResume();
        // Framework resume runs first, so the helper's refresh sees a resumed activity.
        activityLifecycleHelper.onResume();
    }

    /**
     * Called when the user signals the desire to start a search. 
     */
    public boolean onSearchRequested() {   
        // we do not use cardinal search 
        // any activity can add it's own search code 
        return false;
    
    }    
    
    /**
     * FeedUpdateListener override method.
     * Actions on updating FDP feed.
     * @param serviceType: FDPServiceType for which update occurred. Parameter needed to distinguish from other servixe feeds update events. 
     */
    public void onUpdate(String serviceType){
        // do nothing
    }    
    
    @Override
    public void onUserInteraction() {
        activityLifecycleHelper.onUserInteraction();
    }    

    @Override
    public void processIntentData() {
        // do nothing
    }

    @Override
    public void refreshGUI() {
        // do nothing
    }
    
    @Override
    public void removeServiceListeners() {
        // do nothing
    }
    
    @Override
    public void sendMessage(int msgID) {
        activityLifecycleHelper.sendMessage(msgID);
    }
    
    @Override
    public void sendMessage(int msgID, Object obj) {
        activityLifecycleHelper.sendMessage(msgID, obj);
    }
    
    @Override
    public void sendMessageDelayed(int msgID, int delay) {
        activityLifecycleHelper.sendMessageDelayed(msgID, delay);
    }

    public void setTitle(CharSequence title) {
        // An embedded activity sets its parent's title instead. For example, a list activity
        // inside a tab activity changes the tab activity's title.
        if (getParent() == null){
            super.setTitle(title);            
        } else {
            getParent().setTitle(title);
        }        
    }
    
    public void setTitle(int titleId) {
        if (getParent() == null){
            super.setTitle(titleId);
        } else {
            getParent().setTitle(titleId);
        }
    }
    
}
