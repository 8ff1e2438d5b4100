/*
 * Builds the call-transfer screen as a set of four tabs (dialpad, contacts, recent calls,
 * conferencing), each hosting an activity started with a "for_xfer" extra. Any "call_pid" and
 * "from_pid" values in this activity's own intent are copied into every tab's intent. The dialpad,
 * contacts and recent tabs are also marked "for_result" and forward their result past this screen.
 * A call-quality broadcast receiver is registered in initServiceListeners and must be released by
 * the paired removeServiceListeners. Back and the up arrow both close the screen.
 */
package com.ixtanex.android.activity.transfer;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TabHost;

import com.ixtanex.android.activity.HUDTabActivityBase;
import com.ixtanex.android.activity.calllog.CallLogActivity;
import com.ixtanex.android.activity.calls.CallQualityBroadcastReceiver;
import com.ixtanex.android.activity.conferences.ConferencingActivity;
import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.dialpad.DialpadActivity;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class TransferActivity extends HUDTabActivityBase
{
    /**
     * Static, so it holds the host of whichever instance last ran initTabHost.
     */
    private static TabHost tabHost;

    @Override
    public int getLayoutResource()
    {
        return R.layout.transfer;
    }

    @Override
    public FDPSlice getSlice()
    {
        return FDPSlice.transfer;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.xfer;
    }
    @Override
    public void initGUI()
    {
        super.initGUI();

        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the started
        // activity, so a number or contact picked in the tab is returned to whoever started the
        // transfer screen for a result.
        Intent dialpadIntent = new Intent(this, DialpadActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        dialpadIntent.putExtra("for_result", true).putExtra("for_xfer", true);
        Intent contactIntent = new Intent(this, ContactListActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        contactIntent.putExtra("for_result", true).putExtra("for_xfer", true);
        Intent callLogIntent = new Intent(this, CallLogActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        callLogIntent.putExtra("for_result", true).putExtra("for_xfer", true);
        // Gets only "for_xfer": it has no "for_result" extra and no forwarding flag, unlike the
        // three tabs above.
        Intent conferencingIntent = new Intent(this, ConferencingActivity.class);
        conferencingIntent.putExtra("for_xfer", true);

        // Extras are null when the launching intent had none, so the check must come before
        // containsKey; the same MetaPID is copied into all four tab intents.
        if(this.getIntent().getExtras()!=null && this.getIntent().getExtras().containsKey("call_pid")) {
            MetaPID pid = this.getIntent().getExtras().getParcelable("call_pid");
            dialpadIntent.putExtra("call_pid", pid);
            contactIntent.putExtra("call_pid", pid);
            callLogIntent.putExtra("call_pid", pid);
            conferencingIntent.putExtra("call_pid", pid);
        }

        // Handled the same way as "call_pid"; either extra may be present without the other.
        if(this.getIntent().getExtras()!=null && this.getIntent().getExtras().containsKey("from_pid")) {
            MetaPID pid = this.getIntent().getExtras().getParcelable("from_pid");
            dialpadIntent.putExtra("from_pid", pid);
            contactIntent.putExtra("from_pid", pid);
            callLogIntent.putExtra("from_pid", pid);
            conferencingIntent.putExtra("from_pid", pid);
        }
        String titleDialpad = getString(R.string.dialpad);
        String titleContacts = getString(R.string.contacts);
        String titleCallLog = getString(R.string.recent);
        String titleConferencing = getString(R.string.conferencing);
        addTab(titleDialpad, R.id.TabIndicatorDialpad, R.drawable.tab_transition_dialpad, dialpadIntent);
        addTab(titleContacts, R.id.TabIndicatorContacts, R.drawable.tab_transition_contacts, contactIntent);
        addTab(titleCallLog, R.id.TabIndicatorCallLog, R.drawable.tab_transition_recent, callLogIntent);
        addTab(titleConferencing, R.id.TabIndicatorConferencing, R.drawable.tab_all_conferences, conferencingIntent);
    }

    @Override
    public void initServiceListeners()
    {
        // The action string must match what the call-quality sender broadcasts; this registration
        // is undone only in removeServiceListeners.
        registerReceiver(callQualityReceiver, new IntentFilter("com.ixtanex.action.call_quality_changed"));
    }

    /**
     * This screen has no services to start.
     */
    @Override
    public void initServices()
    {

    }

    @Override
    public TabHost initTabHost()
    {
        tabHost = getTabHost();
        return tabHost;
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
        // Runs after super.onCreate, so this title is applied after the base class has finished
        // its setup.
        setTitle(R.string.phone_transfer_call);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consuming the back key on press keeps the base class from handling it; the screen closes
        // on release instead, so one press finishes it once.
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
            case android.R.id.home:
                // The up arrow, enabled by isDisplayHomeAsUpEnabled, closes the screen just as
                // back does.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void removeServiceListeners()
    {
        unregisterReceiver(callQualityReceiver);
    }


    protected void updateCallQuality(int quality)
    {
        // The reported value is shown only while an active SIP call exists; otherwise the
        // indicator is hidden whatever quality arrived.
        if (MycallServiceSimple.getInstance().hasActiveSipCall(false))
        {
            showCallQuality(quality);
        }
        else
        {
            hideCallQuality();
        }
    }

    /**
     * Created with the activity instance, so it exists before initServiceListeners registers it;
     * each broadcast is passed straight to updateCallQuality.
     */
    private final CallQualityBroadcastReceiver callQualityReceiver = new CallQualityBroadcastReceiver()
    {
        @Override
        protected void processCallQuality(int quality)
        {
            TransferActivity.this.updateCallQuality(quality);
        }
    };
}
