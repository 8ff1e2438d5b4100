/*
 * Base for a tab-hosting activity that builds tab indicators, keeps an ordered list of tab specs
 * so the tab host can be rebuilt, and shows a custom title whose background and icon reflect call
 * quality. onCreate picks the title style (a window title below Honeycomb or an action bar custom
 * view from Honeycomb on), and initGUI then looks up the views of that style, so initGUI must run
 * after onCreate. fillBackgorund refuses to run unless the base initGUI has run. Feed update
 * callbacks send message codes through the lifecycle helper, and handle() maps those codes to
 * showing or hiding the progress bar or refreshing the tab indicators.
 */
package com.ixtanex.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixtanex.Log;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.widgets.HUDListView;
import com.ixtanex.fdp.feed.calls.CallQuality;
import com.ixtanex.fdp.softphone.base.PhoneAPI_Base;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.update.listeners.FeedUpdateProgressListener;

import java.util.ArrayList;

public abstract class HUDTabActivityBase extends TabActivity implements FeedUpdateProgressListener, View.OnTouchListener, SliceChanger, FeedUpdateListener, HUDTabActivity, Handler.Callback {
    private static final String LOG_TAG = "HUDTabActivity";

    /**
     * Sent by replaceTab after a rebuild; handle() turns it into a call to
     * updateTabIndicatorsText.
     */
    private final static int UPDATE_INDICATORS = 0;
    /**
     * Public so other code can send these codes too; handle() shows the progress bar on
     * UPDATE_START and hides it on UPDATE_FINISH.
     */
    public final static int UPDATE_START = 101;
    public final static int UPDATE_FINISH = 102;

    /**
     * Ordered copy of the tabs; replaceTab clears the host and re-adds every entry here, so specs
     * added only through addTabSpec also appear in the host after a replace.
     */
    protected final ArrayList<TabSpec> tabSpecs = new ArrayList<TabSpec>();
    protected SinglePreferenceProvider preferences;

    /**
     * Use in Gingerbread or less
     */
    private View mTitleRoot;
    private TextView mTitleText;
    private ProgressBar mProgressBar;
    private ImageView mCallQuality;

    /**
     * Use in Honeycomb or higher
     */
    private View mCustomActionBarRoot;

    /**
     * Created in onCreate with this activity as its callback, before super.onCreate runs.
     */
    protected Handler h;
    /**
     * Starts at NONE, so a first setTitleBackground(NONE) changes nothing.
     */
    private CallQuality mPrevQuality = CallQuality.NONE;

    private Drawable mDrawTitleGood;
    private Drawable mDrawTitleBad;
    private Drawable mDrawTitleNull;
    /**
     * Set by the base initGUI; fillBackgorund checks it so that subclasses overriding initGUI must
     * call through.
     */
    private boolean mIsSuperInitGuiCalled;

    /*
     * Kind of custom title in use: custom window title, custom action bar or none.
     */
    private int mTitleStyle = -1;
    /**
     * Value stored in mTitleStyle; it stays CUSTOM_TITLE_EMPTY when isCustomTitle() is false or
     * when no action bar is available.
     */
    private static final int CUSTOM_ACTION_BAR = 1;
    private static final int CUSTOM_TITLE = 0;
    private static final int CUSTOM_TITLE_EMPTY = -1;

    /**
     * Application lifecycle helper
     */
    protected final ActivityLifecycleHelper activityLifecycleHelper = ActivityLifecycleHelper.createInstance(this);

    @Override
    public IBinder getWindowToken() {
        // Uses the decor view's token, which is null until the window is attached.
        return this.getWindow().getDecorView().getWindowToken();
    }

    @Override
    public boolean isTabActivity() {
        return true;
    }

    @Override
    public final void processIntentData() {
        return;
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false means a search request does not start a search.
        return false;
    }

    @Override
    public void fillBackgorund() {
        if (!mIsSuperInitGuiCalled) {
            // Fails fast because the tab backgrounds depend on initGUI having run.
            throw new RuntimeException(
                    "Classes derived from HUDTabActivity must " + "call through to the super class's implementation of initGUI.");
        }
        final TabWidget tabWidget = getTabHost().getTabWidget();
        final int childCount = tabWidget.getChildCount();

        // Every indicator child gets the tab background; replaceTab calls this again after
        // re-adding all tabs.
        for (int i = 0; i < childCount; i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_background);
        }
    }

    @Override
    public void initGUI() {
        mIsSuperInitGuiCalled = true;

        mDrawTitleGood = getResources().getDrawable(R.drawable.activity_title_bar_good);
        mDrawTitleBad = getResources().getDrawable(R.drawable.activity_title_bar_bad);
        mDrawTitleNull = getResources().getDrawable(R.drawable.controlbg_contactrow);

        // mTitleStyle is set in onCreate, so these lookups only find views once onCreate has set
        // the content and title layout; any view not found stays null and the null checks
        // elsewhere skip it.
        if (mTitleStyle == CUSTOM_TITLE) {
            mTitleRoot = findViewById(R.custom_title.root);
            mTitleText = (TextView) findViewById(R.custom_title.text);
            mProgressBar = (ProgressBar) findViewById(R.custom_title.progress_circular);
            mCallQuality = (ImageView) findViewById(R.custom_title.call_quality_level);

            if (mCallQuality != null) {
                // In the window-title style the call quality icon starts hidden until
                // showCallQuality makes it visible.
                mCallQuality.setVisibility(View.GONE);
            }
        } else if (mTitleStyle == CUSTOM_ACTION_BAR) {
            mCustomActionBarRoot = findViewById(R.custom_action_bar.root);
            mProgressBar = (ProgressBar) findViewById(R.custom_action_bar.progressBar);
            mCallQuality = (ImageView) findViewById(R.custom_action_bar.call_quality_level);
            mTitleText = (TextView) findViewById(R.custom_action_bar.title);
        }

        this.getTabWidget().setDividerDrawable(null);
    }

    @Override
    public final void initGUIData() {
        return;
    }

    @Override
    public void refreshGUI() {
    }

    @Override
    public void initServiceListeners() {
    }

    protected FeedReaderListenerAdapterBase initListener(final FeedReaderListenerAdapterBase listener, String appTag) {
        return activityLifecycleHelper.initListener(listener, appTag);
    }

    @Override
    public void removeServiceListeners() {
    }

    /**
     * Returning false lets the Handler fall back to its own handleMessage, which the plain Handler
     * built in onCreate does not override.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void handle(Message msg) {
        // mProgressBar is null when no custom title was set up, so both progress cases check it
        // first.
        switch (msg.what) {
            case UPDATE_INDICATORS:
                updateTabIndicatorsText();
                break;
            case UPDATE_START:
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case UPDATE_FINISH:
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accepts only ACTION_UP. Raw X must lie strictly between the view's left and right. With a
     * parent, raw Y must lie in the bottom band of the window that is as tall as the parent, e.g.
     * window 800 and parent 60 give top 740, so 750 passes and 740 fails. Without a parent, the
     * view's own top and bottom are used.
     */
    private boolean checkMotionEvent(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getRawX() <= view.getLeft() || event.getRawX() >= view.getRight()) {
                return false;
            }
            final ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                final View parent = (View) viewParent;
                final int parentHeight = parent.getHeight();
                final int windowHeight = this.getWindow().getDecorView().getHeight();
                final int top = windowHeight - parentHeight;
                if (event.getRawY() <= top || event.getRawY() >= windowHeight) {
                    return false;
                }
            } else {
                if (event.getRawY() <= view.getTop() || event.getRawY() >= view.getBottom()) {
                    return false;
                }
            }
            return true;

        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a completed tap on the tab that is already selected scrolls the shown list back to
        // position 0.
        if (this.checkMotionEvent(view, event)) {
            View v = getTabHost().getCurrentTabView();
            if (view == v) {
                Activity currentActivity = getLocalActivityManager().getCurrentActivity();
                Activity activity = null;
                // A group activity hosts its own child; the child, not the group, holds the list.
                if (currentActivity instanceof HUDGroupActivity) {
                    activity = ((HUDGroupActivity) currentActivity).getCurrentActivity();
                } else {
                    activity = currentActivity;
                }
                if (activity instanceof HUDListActivtyBase) {
                    ListView listView = ((HUDListActivtyBase) activity).getListView();
                    // The instanceof check also rejects a null list.
                    if (listView != null && listView instanceof HUDListView) {
                        ((HUDListView) listView).requestPositionToScreen(0, GUIUtils.isHoneycomb());
                    }
                }

                if (currentActivity instanceof HUDGroupActivity) {
                    activity = ((HUDGroupActivity) currentActivity).getCurrentActivity();
                } else {
                    activity = currentActivity;
                }

                // Only logs; the scroll above has already been requested or skipped.
                if (activity == null || activity.isFinishing()) {
                    Log.d(LOG_TAG, "unable to find activity");
                }
            }
        }

        // The event is never consumed, so the tab widget still handles the touch normally.
        return false;
    }

    @Override
    public boolean isListActivity() {
        return false;
    }

    @Override
    public Activity getParentActivity() {
        return this.getParent();
    }

    @Override
    public final PhoneAPI_Base getPhoneBase() {
        // Looks the phone object up under a custom service name on the application context.
        return (PhoneAPI_Base) this.getAppContext().getSystemService("hudm_phone_base");
    }

    protected View createTabIndicator(final String tabName, final int tabIndicatorId, final int resIconId) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the tab widget for its layout params but not attached; the tab host
        // attaches it when the spec is added.
        final View tabIndicator = inflater.inflate(R.layout.tab_item, getTabHost().getTabWidget(), false);

        // set the text
        final TextView tv = (TextView) tabIndicator.findViewById(R.tab_item.TabLabel);
        tv.setText(tabName);
        tv.setTextColor(this.getResources().getColorStateList(R.color.tab_colors));

        // do we have an icon?
        if (resIconId > 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(resIconId), null, null);
        }

        // get the view
        final View indicatorText = tabIndicator.findViewById(R.tab_item.TabIndicatorTextPlaceholder);
        // The placeholder takes the caller's id so it can later be found by that id; tabs need
        // distinct ids or lookups will hit the first match.
        indicatorText.setId(tabIndicatorId);

        // Registering this activity as listener is what lets onTouch react to taps on the current
        // tab.
        tabIndicator.setOnTouchListener(this);
        // The label is stored as the indicator's tag.
        tabIndicator.setTag(tabName);
        return tabIndicator;
    }

    public TabSpec createTabSpec(final String tabTag, final int tabIndicatorId, final String tabName, final int tabIconResId, final Intent content) {
        final TabSpec ts = getTabHost().newTabSpec(tabTag);
        // The indicator label and the spec tag are separate values here; addTab with four
        // arguments passes the key for both.
        ts.setIndicator(this.createTabIndicator(tabName, tabIndicatorId, tabIconResId)).setContent(content);
        return ts;
    }

    protected final void addTab(final String tabKey, final int tabIndicatorId, final int iconResId, final Intent intent) {
        addTab(tabKey, tabIndicatorId, tabKey, iconResId, intent);
    }

    protected final void addTab(final String tabKey, final int tabIndicatorId, final String label, final int iconResId, final Intent intent) {
        final TabSpec tabSpec = createTabSpec(tabKey, tabIndicatorId, label, iconResId, intent);
        // The spec goes into tabSpecs as well as the host so a later replaceTab can rebuild the
        // same order.
        tabSpecs.add(tabSpec);
        getTabHost().addTab(tabSpec);
    }

    protected final void addTabSpec(final String tabKey, final int tabIndicatorId, final String label, final int iconResId, final Intent intent) {
        final TabSpec tabSpec = createTabSpec(tabKey, tabIndicatorId, label, iconResId, intent);
        // Records the spec without adding it to the host; it appears only after a rebuild in
        // replaceTab.
        tabSpecs.add(tabSpec);
    }

    /**
     * tabIndex must be a valid index into tabSpecs and intent must be non-null. The new spec uses
     * tabLabel as both tag and label. The host is hidden, cleared, rebuilt from tabSpecs in order,
     * given backgrounds, shown again and switched to the new tab, then indicators are refreshed.
     */
    public void replaceTab(final int tabIndex, final int tabIndicatorId, final String tabLabel, final int iconResId, final Intent intent) {
        final TabHost tabHost = getTabHost();
        if (tabHost == null) {
            Log.w(LOG_TAG, "Unable to replace Tab. TabHost is NULL!");
            return;
        }

        // hide
        tabHost.setVisibility(View.GONE);

        // set current tab to the first one
        tabHost.setCurrentTab(0);

        // clear all
        tabHost.clearAllTabs();

        final TabSpec newtabSpec = createTabSpec(tabLabel, tabIndicatorId, tabLabel, iconResId, intent);

        // Swaps the entry in place, e.g. [A, B, C] with tabIndex 1 becomes [A, X, C].
        tabSpecs.remove(tabIndex);
        tabSpecs.add(tabIndex, newtabSpec);

        // add tabs in right order
        for (int i = 0, tsSize = tabSpecs.size(); i < tsSize; i++) {
            final TabSpec spec = tabSpecs.get(i);
            tabHost.addTab(spec);
        }

        this.fillBackgorund();

        // Stores the new intent's action in preferences, which onCreate sets, so this method only
        // works after onCreate.
        preferences.setSwitchedTabAction(intent.getAction());

        // show again!
        tabHost.setVisibility(View.VISIBLE);

        tabHost.setCurrentTab(tabIndex);

        this.sendMessage(UPDATE_INDICATORS);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // show the activity over the lock screen and dismiss the keyguard
        this.getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // These window flags are added before super.onCreate so they apply from the first frame.
        this.getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD);
        // keep the screen on and turn it on when the activity is shown
        this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(LayoutParams.FLAG_TURN_SCREEN_ON);

        h = new Handler(this);

        super.onCreate(savedInstanceState);

        preferences = SinglePreferenceProvider.getInstance();

        // Below Honeycomb the custom title feature has to be requested before setContentView, as
        // Android requires.
        if (this.isCustomTitle() && !GUIUtils.isHoneycomb()) {
            this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        this.setContentView(getLayoutResource());

        if (this.isCustomTitle()) {
            if (!GUIUtils.isHoneycomb()) {
                // The title layout is set after setContentView; initGUI later finds its views
                // through R.custom_title ids.
                this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
                mTitleStyle = CUSTOM_TITLE;
            } else {
                final ActionBar actionBar = getActionBar();
                // Without an action bar the title style stays empty and no title views are looked
                // up later.
                if (actionBar != null) {
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setCustomView(R.layout.custom_action_bar);

                    mTitleStyle = CUSTOM_ACTION_BAR;
                }
            }
        }
        activityLifecycleHelper.onCreate();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();

        activityLifecycleHelper.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();

        // Resuming is reported to the helper as a user interaction before its onResume.
        activityLifecycleHelper.onUserInteraction();
        activityLifecycleHelper.onResume();
    }

    protected int getBackgroundResource() {
        return R.drawable.xbackground_all_general;
    }

    public void onUpdate(String type) {
    }

    public void sendMessageDelayed(int messageType, int delay) {
        activityLifecycleHelper.sendMessageDelayed(messageType, delay);
    }

    public void sendMessage(int messageType) {
        activityLifecycleHelper.sendMessage(messageType);
    }

    public void sendMessage(int messageType, Object o) {
        activityLifecycleHelper.sendMessage(messageType, o);
    }

    public void onUpdateStart() {
        // Progress is shown through the message path rather than directly, so handle() is the one
        // place that touches the progress bar.
        sendMessage(UPDATE_START);
    }

    public void onUpdateFinish() {
        sendMessage(UPDATE_FINISH);
    }

    public void onUserInteraction() {
        activityLifecycleHelper.onUserInteraction();
    }

    @Override
    public void finishActivity() {
        finish();
        return;
    }

    @Override
    public final Context getAppContext() {
        return this.getApplicationContext();
    }

    @TargetApi(11)
    public void showCallQuality(int quality) {
        // The raw level picks a quality category for the background and is also passed unchanged
        // as the icon drawable's level.
        final CallQuality singnalQuality = CallQuality.getSingnalQuality(quality);
        setTitleBackground(singnalQuality);
        setCallQualityDrawableVisible(true);
        setCallQualityLevel(quality);
    }

    public void hideCallQuality() {
        setCallQualityDrawableVisible(false);
        // Hides the icon first, then resets the background to the NONE look.
        setTitleBackground(CallQuality.NONE);
    }

    @Override
    @TargetApi(11)
    public void setTitle(int titleId) {
        if (mTitleText != null) {
            // A static title always shows the activity's current title and ignores titleId; with
            // no custom text view and a static title, nothing happens.
            if (isStaticTitle()) {
                mTitleText.setText(getTitle());
            } else {
                this.mTitleText.setText(getString(titleId));
            }
        } else if (!isStaticTitle()) {
            super.setTitle(titleId);
        }
    }

    @Override
    @TargetApi(11)
    public void setTitle(CharSequence title) {
        // Unlike setTitle(int), without a custom text view this always falls back to the standard
        // title.
        if (mTitleText != null) {
            if (isStaticTitle()) {
                mTitleText.setText(getTitle());
            } else {
                this.mTitleText.setText(title);
            }
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public boolean isCustomTitle() {
        return false;
    }

    @TargetApi(11)
    public void setCallQualityDrawableVisible(boolean isVisible) {
        if (mCallQuality != null) {
            mCallQuality.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCallQualityLevel(int level) {
        if (mCallQuality != null) {
            // The level selects which state a level-aware drawable shows.
            mCallQuality.getDrawable().setLevel(level);
        }
    }

    @TargetApi(11)
    public void setTitleBackground(CallQuality quality) {
        // Skips repeated qualities; mPrevQuality is updated even when neither branch applies, so a
        // later call with the same quality is also skipped.
        if (mPrevQuality != quality) {
            if (GUIUtils.isHoneycomb() && mTitleStyle == CUSTOM_ACTION_BAR) {
                setTitleBackgroundHoneycomb(quality);
            } else if (mTitleRoot != null) {
                setTtileBackgroundGingerbread(quality);
            }
            mPrevQuality = quality;
        }
    }

    /**
     * Sets the action bar background for the given call quality (Honeycomb or higher)
     */
    private void setTitleBackgroundHoneycomb(CallQuality quality) {
        // NONE uses a plain row background here, while the window-title variant removes the
        // background.
        final ActionBar actionBar = getActionBar();
        switch (quality) {
            case NONE:
                actionBar.setBackgroundDrawable(mDrawTitleNull);
                break;
            case GOOD:
                actionBar.setBackgroundDrawable(mDrawTitleGood);
                break;
            case BAD:
                actionBar.setBackgroundDrawable(mDrawTitleBad);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void setTtileBackgroundGingerbread(CallQuality quality) {

        switch (quality) {
            case NONE:
                mTitleRoot.setBackgroundDrawable(null);
                break;
            case GOOD:
                mTitleRoot.setBackgroundDrawable(mDrawTitleGood);
                break;
            case BAD:
                mTitleRoot.setBackgroundDrawable(mDrawTitleBad);
                break;
        }
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return false;
    }

    /**
     * Hook run for UPDATE_INDICATORS; the base version does nothing.
     */
    protected void updateTabIndicatorsText() {
    }

}
