/*
 * Activity group that runs a stack of embedded child activities through its LocalActivityManager
 * and shows the top child's window as its own content. startChildActivity pushes a child id onto
 * mIdList. Back and finishFromChild pop the stack and show the previous child again. Options menu
 * calls and configuration changes go to the current child, while the title, the up arrow and menu
 * invalidation go to the parent activity. onResume and onPause mark visibility and report the
 * slice and background state to the application.
 */
package com.ixtanex.android.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public abstract class HUDGroupActivity extends ActivityGroup implements
        SliceChanger {
    /**
     * Child ids in start order, with the shown child last; an id started twice appears twice.
     */
    private ArrayList<String> mIdList;
    private boolean mVisible;

    protected SinglePreferenceProvider preferences;

    public void checkHomeAsUpEnabled() {
        // Acts only on a tablet or Honeycomb device that has a parent with an action bar, and
        // takes the flag from isDisplayHomeAsUpEnabled, which is false by default.
        if ((GUIUtils.isTablet2(this) || GUIUtils.isHoneycomb())
                && getParent() != null && getParent().getActionBar() != null) {
            final ActionBar actionBar = getParent().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled());
        }
    }

    @Override
    public void finishFromChild(Activity child) {
        LocalActivityManager manager = getLocalActivityManager();
        // Index of the top child: with one entry (or none) the whole group finishes; with three
        // entries, the child at index 2 is destroyed and the one at index 1 is shown again.
        int index = mIdList.size() - 1;
        if (index < 1) {
            finish();
            checkHomeAsUpEnabled();
            invalidateOptionsMenu();
        } else {
            manager.destroyActivity(mIdList.get(index), true);
            mIdList.remove(index);
            index--;
            String id = mIdList.get(index);
            Activity activity = manager.getActivity(id);
            if (activity != null) {
                Intent lastIntent = activity.getIntent();
                // Restarts the previous child with its own last intent and shows that window's
                // decor view as this group's content.
                Window newWindow = manager.startActivity(id, lastIntent);
                setContentView(newWindow.getDecorView());
                newWindow.getDecorView().clearFocus();
                checkHomeAsUpEnabled();
                invalidateOptionsMenu();

            }
        }
    }

    public String getCurrentId() {
        return getLocalActivityManager().getCurrentId();
    }

    /**
     * Invalidates the parent's menu and this group's menu only on Honeycomb with a parent;
     * otherwise it does nothing.
     */
    public void invalidateOptionsMenu() {
        if (GUIUtils.isHoneycomb()) {
            if (getParent() != null) {
                Activity parent = getParent();
                parent.invalidateOptionsMenu();
                super.invalidateOptionsMenu();
            }
        }
    }

    protected boolean isDisplayHomeAsUpEnabled() {
        return false;
    }

    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Always passes true, so the task moves back even when this activity is not the task root.
        return super.moveTaskToBack(true);
    }

    @Override
    public void onBackPressed() {
        int size = mIdList.size();
        // With one child, back does nothing; otherwise the top child is finished, and a child's
        // finish calls this group's finishFromChild, which pops the stack.
        if (size > 1) {
            LocalActivityManager mgr = getLocalActivityManager();
            Activity r = mgr.getActivity(mIdList.get(size - 1));
            r.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity activity = getLocalActivityManager().getCurrentActivity();
        if (activity != null)
            activity.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = SinglePreferenceProvider.getInstance();
        // The list is created only when it does not exist yet, so an existing stack is kept.
        if (mIdList == null) {
            mIdList = new ArrayList<String>();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Activity activity = getCurrentActivity();
        return activity.onCreateOptionsMenu(menu);
    }

    protected boolean onHomeItemPressed() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down so it is handled once, on key up, through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            res = super.onKeyUp(keyCode, event);
        }
        return res;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getCurrentActivity();
        // With no current child the item counts as handled; the home item goes to
        // onHomeItemPressed, and every other item goes to the child.
        return activity == null ? true
                : (item.getItemId() == android.R.id.home ? onHomeItemPressed()
                        : activity.onOptionsItemSelected(item));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;
        // Marks the group hidden and tells the application it has gone to the background.
        HUDmApplication.getInstance().setBackground();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Activity activity = getCurrentActivity();
        return activity != null ? activity.onPrepareOptionsMenu(menu) : false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkHomeAsUpEnabled();
        mVisible = true;
        // Records this group's slice as the application's current one, then refreshes the screen.
        HUDmApplication.getInstance().setCurrentSlice(getSlice());
        refreshGUI();
    }

    @Override
    public boolean onSearchRequested() {

        // Returning false turns off the search key for the whole group.
        return false;
    }

    protected void refreshGUI() {

    }

    protected void registerServiceListener(FeedReaderListenerAdapterBase listener) {
        HUDmApplication.getInstance().registerServiceListener(listener);
    }

    public void setTitle(CharSequence title) {
        // An embedded group puts its title on the parent, where it is displayed.
        if (getParent() != null)
            getParent().setTitle(title);
        else
            super.setTitle(title);

    }

    public void startChildActivity(String Id, Intent intent) {
        // A child already running under this id is finished first, and the new intent gets
        // FLAG_ACTIVITY_CLEAR_TOP.
        Activity prevActivity = getLocalActivityManager().getActivity(Id);
        if (prevActivity != null) {
            prevActivity.finish();
        }
        Window window = getLocalActivityManager().startActivity(
                Id,
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The id is pushed only when a window came back, but the up arrow and menu are refreshed
        // in both cases.
        if (window != null) {
            mIdList.add(Id);
            View sub = window.getDecorView();
            setContentView(sub);
            sub.setSelected(true);

        }
        checkHomeAsUpEnabled();
        invalidateOptionsMenu();
    }
}
