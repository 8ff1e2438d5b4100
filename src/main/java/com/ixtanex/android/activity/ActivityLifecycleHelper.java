/*
 * Holds the lifecycle logic shared by HUDActivity implementations. The activity forwards its
 * create, resume, pause, menu and message calls here, and the helper calls back into the
 * activity's init, refresh and listener hooks in a fixed order. createInstance picks the Honeycomb
 * subclass when GUIUtils.isHoneycomb() is true, and that subclass overrides the home-as-up hooks,
 * which are empty here. Listeners are added on resume and removed on pause, so they are active
 * only while the activity is in the foreground.
 */
package com.ixtanex.android.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;

public class ActivityLifecycleHelper {
	protected final HUDActivity activity;
	/**
	 * A Handler built with no arguments binds to the looper of the constructing thread.
	 * HUDActivityBase creates the helper in a field initializer, so posted messages reach
	 * activity.handle on the thread that created the activity.
	 */
	protected final Handler		mHandler	= new WorkerHandler();

	private class WorkerHandler extends Handler {
		
		private void handle(Message msg) {
            activity.handle(msg);	    
		}
		
		@Override
		public void handleMessage(Message msg) {
			handle(msg);
		}
	}

	protected ActivityLifecycleHelper(HUDActivity activity) {
		this.activity = activity;		
	}
	
	protected void checkHomeAsUpEnabled(){
	    // only for API >= 3.0
	}
	
	static ActivityLifecycleHelper createInstance(HUDActivity activity){
	    // For example, on a Honeycomb-or-later device the result is an
	    // ActivityLifecycleHelperHoneycomb, whose checkHomeAsUpEnabled really updates the action
	    // bar.
	    return (GUIUtils.isHoneycomb()) ? new ActivityLifecycleHelperHoneycomb(activity) : new ActivityLifecycleHelper(activity);
	}
		

	public FeedReaderListenerAdapterBase initListener(
			FeedReaderListenerAdapterBase l, String serviceName) {
		// When the caller has no listener yet, a new adapter is made for the service. Either way
		// it is registered with the application and returned, so the caller can keep it and pass
		// it back next time.
		if (l == null) {
			l = new FeedReaderListenerAdapterBase(activity, serviceName);
		}		
		registerServiceListener(l);
		return l;
	}


	public void onCreate() {		
    	// Services are initialised before any GUI step, so the init hooks that follow can use
    	// them.
    	activity.initServices();

        if (activity.isTabActivity()) {
            HUDTabActivity tabActivity = (HUDTabActivity) activity;
            // remove progress-bar
            tabActivity.setProgressBarIndeterminateVisibility(false);
            // Tab activities build the tab host before initGUI and fill the background afterwards.
            // They skip intent processing and initGUIData.
            tabActivity.initTabHost();
        	activity.initGUI();
            tabActivity.fillBackgorund();
        } else {
            if (activity.isListActivity()) {
                HUDListActivity listActivity = (HUDListActivity) activity;
                if (listActivity.isSearchable()) {
                    ((HUDSearchableListActivity) listActivity).initSearch();
                }
            }
    		// For other activities the order is search setup, then intent data, then GUI data,
    		// then views.
    		activity.processIntentData();
    		
            activity.initGUIData();    		
            activity.initGUI();
        }
	}


	public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Result starts true, so home and unknown items report the event as consumed. Only
        // settings, about or quit with a parent activity take the parent's answer; with no parent,
        // quit just returns true.
        boolean result = true;
        switch (itemId) {
            case R.menu.item_settings:
            case R.menu.item_about:
            case R.menu.item_quit:
                Activity p = activity.getParentActivity();
                if (p != null) {
                    result = p.onOptionsItemSelected(item);
                } 
                break;
            case android.R.id.home:
                // Home finishes the activity only when it enables home-as-up, and the soft
                // keyboard is hidden first.
                if (activity.isDisplayHomeAsUpEnabled()) {
                    ActivityUtils.hideKeyboardFor(activity);
                    activity.finishActivity();
                }
                break;
            default:
                break;
        }    
        return result;
   }



	public void onPause() {
		// The application is marked as in the background, then the listeners added in onResume are
		// removed.
		HUDmApplication.getInstance().setBackground();
		activity.removeServiceListeners();
	}

	public void onResume() {
		// The home button state is refreshed first, then the current slice is set, then listeners
		// are attached before refreshGUI, so the refresh runs with listeners in place.
		checkHomeAsUpEnabled();		
		HUDmApplication.getInstance().setCurrentSlice(activity.getSlice());
		activity.initServiceListeners();
		activity.refreshGUI();
		
		if (activity.isListActivity()){
		    HUDListActivity listActivity = (HUDListActivity) activity;
		    // List activities set their title again on each resume. HUDActivityBase.setTitle
		    // forwards it to the parent when the activity is nested.
		    listActivity.setTitle(activity.getTitleResource());
		}
	}

	public void onUserInteraction() {
	}
	
	public void registerServiceListener(FeedReaderListenerAdapterBase l) {
		HUDmApplication.getInstance().registerServiceListener(l);
	}

	
	protected void sendMessage(int msgID){
		mHandler.sendEmptyMessage(msgID);	    
	}
	
    protected void sendMessage(int msgID,Object obj) {
        // obtainMessage attaches obj to the message, and activity.handle receives it as msg.obj.
        mHandler.sendMessage(mHandler.obtainMessage(msgID, obj));
    }	

    protected void sendMessageDelayed(int msgID, int delay) {
        // The delay is in milliseconds, as Handler defines it.
        mHandler.sendEmptyMessageDelayed(msgID, delay);
    }

    // API >= 3.0
    public void setHomeAsUpEnabled(boolean displayhome) {
        // API >= 3.0
    }

}
