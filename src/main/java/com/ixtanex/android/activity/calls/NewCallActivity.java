package com.ixtanex.android.activity.calls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TabHost;

import com.ixtanex.android.activity.HUDTabActivityBase;
import com.ixtanex.android.activity.calllog.CallLogActivity;
import com.ixtanex.android.activity.conferences.ConferencingActivity;
import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.dialpad.DialpadActivity;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;

/**
 * Tab host for choosing whom to call: dialpad, contacts, recent calls and conferencing. The first
 * three tabs get "for_result", so the chosen "phone_number", "pid" or "recent_call_pid" is set as
 * this screen's result (the tab activity calls getParent().setResult) and goes back to the
 * caller, which places the call. Conferencing joins the chosen conference itself. The open tab
 * is kept in the "new.call.tab.index" preference.
 */
public class NewCallActivity extends HUDTabActivityBase
{
    /**
     * There is no tablet variant; the method exists so callers choose the class like for the
     * other screens.
     */
    public static Class<?> getActivity(Context context)
    {
        return NewCallActivity.class;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.new_call;
    }

    @Override
    public FDPSlice getSlice()
    {
        return FDPSlice.calls;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.make_call;
    }

    @Override
    public void initGUI()
    {
        super.initGUI();

        Intent dialpadIntent = new Intent(this, DialpadActivity.class);
        dialpadIntent.putExtra("for_result", true);
        Intent contactIntent = new Intent(this, ContactListActivity.class);
        contactIntent.putExtra("for_result", true);
        Intent callLogIntent = new Intent(this, CallLogActivity.class);
        callLogIntent.putExtra("for_result", true);
        Intent conferencingIntent = new Intent(this, ConferencingActivity.class);

        String titleDialpad = getString(R.string.dialpad);
        String titleContacts = getString(R.string.contacts);
        String titleCallLog = getString(R.string.recent);
        String titleConferencing = getString(R.string.conferencing);
        addTab(titleDialpad, R.id.TabIndicatorDialpad, R.drawable.tab_transition_dialpad, dialpadIntent);
        addTab(titleContacts, R.id.TabIndicatorContacts, R.drawable.tab_transition_contacts, contactIntent);
        addTab(titleCallLog, R.id.TabIndicatorCallLog, R.drawable.tab_transition_recent, callLogIntent);
        addTab(titleConferencing, R.id.TabIndicatorConferencing, R.drawable.tab_all_conferences, conferencingIntent);

        final TabHost tabHost = getTabHost();
        tabHost.setCurrentTab(preferences.getNewCallTabsPosition());
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            public void onTabChanged(String tabId)
            {
                preferences.setNewCallTabsPosition(tabHost.getCurrentTab());
            }
        });
    }

    @Override
    public void initServices()
    {

    }

    @Override
    public TabHost initTabHost()
    {
        return getTabHost();
    }

    @Override
    public boolean isCustomTitle()
    {
        return true;
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled()
    {
        return true;
    }

    @Override
    public boolean isStaticTitle()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.make_call);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed on key down and acted on at key up, as in TransferActivity.
        if(keyCode==KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // Up closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
