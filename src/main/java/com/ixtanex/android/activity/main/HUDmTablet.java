/*
 * Tablet variant of the HUDm main screen: it builds seven tabs, each hosting a section activity
 * keyed by its FDPSlice's serialized form, and static methods let other code jump to the chats or
 * conferences tab. The options menu is suppressed while isBlocked is set and uses menu_tablet on
 * devices GUIUtils.isTablet2 accepts. Before each display it hides every item except about,
 * settings and quit, then lets the current tab activity adjust and approve the menu.
 */
package com.ixtanex.android.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

import com.ixtanex.android.activity.calls.GroupCallsActivity;
import com.ixtanex.android.activity.chats.GroupChatsActivity;
import com.ixtanex.android.activity.conferences.GroupConferencesActivity;
import com.ixtanex.android.activity.contacts.GroupContactsActivity;
import com.ixtanex.android.activity.me.MeActivity;
import com.ixtanex.android.activity.queues.GroupQueuesActivity;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.voicemail.VoicemailActivity;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;

public class HUDmTablet extends HUDm
{
	/**
	 * Each index is the position of the matching addTab call in addTabs (home 0, calls 1, contacts
	 * 2, chats 3, voicemail 4, conferences 5, queues 6); reordering those calls means updating
	 * these values.
	 */
	private static final int TAB_INDEX_CALLS = 1;
	private static final int TAB_INDEX_CHATS = 3;
	private static final int TAB_INDEX_VM = 4;
	private static final int TAB_INDEX_CONF = 5;
	 private static final int TAB_INDEX_CONTACTS = 2;
	private static final int TAB_INDEX_QUEUE = 6;
	
	public static void swithToChats()
	{
        // getTabs may return null; the switch is then skipped silently.
        final TabHost tabs = getTabs();
        
        if (tabs != null)
        	tabs.setCurrentTab(TAB_INDEX_CHATS);
	}
	
	public static void swithToConferences()
	{
        final TabHost tabs = getTabs();
        
        if (tabs != null)
        	tabs.setCurrentTab(TAB_INDEX_CONF);
	}
	

	

	@Override
	protected void addTabs()
	{
        // The home tab's activity class is picked at runtime by MeActivity.getActivity, while
        // every other tab uses a fixed class.
        final Intent home = new Intent(this, MeActivity.getActivity(this));
        final Intent contacts = new Intent(this, GroupContactsActivity.class);
        final Intent calls = new Intent(this, GroupCallsActivity.class);
        final Intent vm = new Intent(this, VoicemailActivity.class);
        final Intent chats = new Intent(this, GroupChatsActivity.class);
        final Intent conf = new Intent(this, GroupConferencesActivity.class);
        final Intent queue = new Intent(this, GroupQueuesActivity.class);
        final String strHome = getString(R.string.home);
        final String strContacts = getString(R.string.contacts);
        final String strCalls = getString(R.string.calls);
        final String strVm = getString(R.string.voicemail);
        final String strChats = getString(R.string.chats);
        final String strConf = getString(R.string.conferences);
        final String strQueues = getString(R.string.queues);
        
        
        addTab(FDPSlice.home.getSerializedForm(), R.id.TabIndicatorHome, strHome, R.drawable.tab_all_home, home);
        addTab(FDPSlice.calls.getSerializedForm(), R.id.TabIndicatorCalls, strCalls, R.drawable.tab_all_calls, calls);
        addTab(FDPSlice.contacts.getSerializedForm(), R.id.TabIndicatorContacts, strContacts, R.drawable.tab_all_contacts, contacts);
        addTab(FDPSlice.chats.getSerializedForm(), R.id.TabIndicatorChats, strChats, R.drawable.tab_all_chats, chats);
        addTab(FDPSlice.vm.getSerializedForm(), R.id.TabIndicatorVoicemails, strVm, R.drawable.tab_all_voicemails, vm);
        addTab(FDPSlice.conf.getSerializedForm(), R.id.TabIndicatorConferencing, strConf, R.drawable.tab_all_conferences, conf);
        addTab(FDPSlice.queues.getSerializedForm(), R.id.TabIndicatorQueues, strQueues, R.drawable.tab_all_queues, queue);
	}

    @Override
    public boolean isCustomTitle()
    {
        return true;
    } 

 
    
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
        final boolean result;
        
        // Returning false keeps Android from showing the menu while it is blocked.
        if (isBlocked)
        {
        	result = false;
        }
        else if (GUIUtils.isTablet2(this))
        {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_tablet, menu);
            result = true;
        	
        	return result;
        }
        else
        {
        	// Devices that are not accepted as tablets get the menu that HUDm builds.
        	result = super.onCreateOptionsMenu(menu);
        }
        
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		boolean result = false;
		
        // The menu belongs to whichever embedded tab activity is current; with none, result stays
        // false and the menu is not shown.
        final Activity activity = getLocalActivityManager().getCurrentActivity();
        
		if (activity != null)
		{
			// hide all items except about, settings and quit
			final int size = menu.size();
			
			for (int i = 0; i < size; i++) 
			{
				final MenuItem mi = menu.getItem(i);
				final int itemId = mi.getItemId();

				// Hidden items are not shown again here; the current activity's
				// onPrepareOptionsMenu runs afterwards, may make its own items visible, and its
				// return value decides whether the menu appears.
				if ((itemId != R.menu.item_about) && (itemId != R.menu.item_settings) && (itemId != R.menu.item_quit))
				{
					mi.setVisible(false);
				}
			}
				
			result = activity.onPrepareOptionsMenu(menu);
		}
		
		return result;
	}
}
