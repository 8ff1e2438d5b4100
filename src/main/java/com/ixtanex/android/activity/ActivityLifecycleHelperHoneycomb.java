/*
 * Honeycomb-and-later variant that shows or hides the action bar's home-as-up button to match the
 * activity's isDisplayHomeAsUpEnabled. It runs each time the activity resumes. When the activity
 * has no action bar of its own, as with an activity embedded in a parent, it applies the setting
 * through the parent.
 */
package com.ixtanex.android.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;

public class ActivityLifecycleHelperHoneycomb extends ActivityLifecycleHelper {
    
    
    ActivityLifecycleHelperHoneycomb(HUDActivity activity) {
        super(activity);         
    }
    
    // API >= 3.0
    // setup enable/disable home button
    @Override
    @TargetApi(11)    
    protected void checkHomeAsUpEnabled(){
        ActionBar ab = activity.getActionBar();
        if (ab != null){
            ab.setDisplayHomeAsUpEnabled(activity.isDisplayHomeAsUpEnabled());
        } else {
            // Use parent setting
            Activity p = activity.getParentActivity();
            if (p != null) {
                // A group parent re-evaluates its own setting. A tab parent is changed only when
                // it enables home-as-up itself and has an action bar. Any other parent's action
                // bar, if it has one, takes this activity's setting.
                if (p instanceof HUDGroupActivity) {
                    HUDGroupActivity hudG = (HUDGroupActivity) p; 
                    hudG.checkHomeAsUpEnabled();
                } else if (p instanceof HUDTabActivity && ((HUDTabActivity) p).isDisplayHomeAsUpEnabled() && (((HUDTabActivity) p).getActionBar() != null)){
                    ActionBar hudAb = (((HUDTabActivity) p).getActionBar()); 
                    hudAb.setDisplayHomeAsUpEnabled(activity.isDisplayHomeAsUpEnabled());
                } else {
                    ab = p.getActionBar();
                    if (ab != null){
                        ab.setDisplayHomeAsUpEnabled(activity.isDisplayHomeAsUpEnabled());
                    }
                }
            }
        }
    }
    
    
    @Override
    public void setHomeAsUpEnabled(boolean enable) {
        ActionBar ab = activity.getActionBar();
        // When the activity has no action bar the call does nothing.
        if (ab != null){
            ab.setDisplayHomeAsUpEnabled(enable);
        }
    }    

}
