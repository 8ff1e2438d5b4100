/*
 * Shows a swipeable gallery of contact detail pages built on a merged contacts cursor, starting on
 * the contact whose pid arrives in the launch intent, and runs call, chat, email, SMS, recording,
 * barge and transfer actions for a contact. Named feed updates reach onUpdate through the
 * registered listeners and become handler messages that handle() dispatches to redraw the pages,
 * reselect the contact, or finish when the contact no longer exists. initGUIData builds the cursor
 * from the contact loaded in processIntentData, and initGUI attaches the adapter that initGUIData
 * creates, so these steps depend on running in that order. Call actions switch to the calls tab
 * and close this screen, first returning a finish flag to the caller when it was opened from the
 * call log or contact list.
 */
package com.ixtanex.android.activity.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDCallQualityActivity;
import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.android.activity.HUDTabActivityBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.me.QueueStatusListActivity;
import com.ixtanex.android.activity.transfer.TransferActivity;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.database.CursorEntryVisitor;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.model.GroupService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

public class ContactDetailsActivity extends HUDCallQualityActivity implements FeedUpdateListener,
        AdapterView.OnItemSelectedListener
{
    /**
     * Message codes posted through sendMessage and dispatched in handle(); they only need to be
     * distinct from one another.
     */
    private static final int FINISH_ACTIVITY      = 2;
    private static final int UPDATE_ADAPTER     = 0;
    private static final int UPDATE_SELECTED_CONTACT = 1;

    protected ContactDetailsCursorAdapter contactDetailsCursorAdapter;
    protected IContact contact;
    protected ContactsMergedCursor mergedContactsCursor;

    /**
     * Listeners for four feeds, created in initServiceListeners and unregistered in
     * removeServiceListeners; onUpdate receives the feed names they were registered with.
     */
    private FeedReaderListenerAdapterBase callsListener;
    private FeedReaderListenerAdapterBase contactListener;
    private FeedReaderListenerAdapterBase imagesListener;
    private FeedReaderListenerAdapterBase statusListener;

    private ContactService contactService;
    private GroupService groupService;
    private MycallServiceSimple mycallService;

    /**
     * Launch flags read from intent extras in processIntentData; fromCallLog and fromContactList
     * make checkFinishing return a finish flag, and fromCalls turns on the call quality display.
     */
    private boolean fromCallLog = false;
    /**
     * Captured in onCreateOptionsMenu so later selection changes can toggle the edit item; it
     * stays null until the menu is created.
     */
    private Menu menu;
    private boolean fromContactList = false;

    private Gallery detailsGallery;
    private boolean fromCalls;

    /**
     * Callers use this to pick the activity class, so tablets get the subclass that binds pages
     * through the tablet adapter.
     */
    public static Class<?> getActivity(Context context)
    {
        return (GUIUtils.isTablet2(context)) ? ContactDetailsActivityTablet.class : ContactDetailsActivity.class;
    }
    
    /**
     * When opened from the call log or contact list, sets RESULT_OK with "finish" set to true so
     * the caller can also close; onActivityResult in this class reacts to the same flag by
     * finishing.
     */
    private void checkFinishing()
    {
        if(fromCallLog || fromContactList)
        {
            Intent intent = new Intent(); 
            intent.putExtra("finish", true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void doCall(IContact contact)
    {
        HUDCallHelper.makeCall(this, contact);
        showCallsTab();
    }

    public void doCallMobile(final IContact contact)
    {
        HUDCallHelper.makeCallMobile(this, contact);
        showCallsTab();
    }

    /**
     * Dials "*86" joined with the contact's primary extension from the user's current location,
     * for example extension "123" gives "*86123", then leaves for the calls tab.
     */
    protected void doCallVoicemail(IContact contact)
    {
        final MetaPID pid = getCurrentLocation();
        HUDmApplication.getInstance().getPhoneApi().doActionCallTo("*86" + contact.getPrimaryExtension(), pid);
        showCallsTab();
    }

    protected void doChangeGroup(final IContact contact)
    {
        if (contact.getGroup().isChangable()) { return; }
    }

    /**
     * Passes the contact id to the queue status list as a bundle produced by the id's
     * storeInBundle.
     */
    protected void doChangeQueueStatus(IContact contact)
    {
        Intent intent = new Intent(this, QueueStatusListActivity.getActivity(this));
        Bundle extras = contact.getId().storeInBundle();
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Opens the add-contact screen in edit mode for this contact's pid, with a request code of 0.
     */
    public void doEditContact(final IContact contact)
    {
        final Intent intent = new Intent(this, AddContactActivity.getActivity(this));
        intent.putExtra("edit_external_contact", true);
        intent.putExtra("pid", contact.getId());

        // When the static GroupContactsActivity.group is set, that activity starts the editor, so
        // the result goes to it instead of this activity's onActivityResult.
        final HUDGroupActivity group = GroupContactsActivity.group;
        if (group != null)
        {
            group.startActivityForResult(intent, 0);
        }
        else
        {
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Same pattern as doCallVoicemail with the "*74" prefix, for example extension "123" gives
     * "*74123".
     */
    protected void doIntercom(final IContact contact)
    {
        HUDmApplication.getInstance().getPhoneApi().doActionCallTo("*74" + contact.getPrimaryExtension(), getCurrentLocation());
        showCallsTab();
    }

    /**
     * The flag is the current recording state, so the call toggles it: true stops recording and
     * false starts it.
     */
    public void doRecord(IContact contact, boolean recording)
    {
        if (recording)
        {
            CallServiceSimple.getInstance().doActionStopRecord(contact.getId());
        }
        else
        {
            CallServiceSimple.getInstance().doActionStartRecord(contact.getId());
        }
    }

    /**
     * Wraps the email intent for the contact's address in a chooser titled with the send_email
     * string.
     */
    public void doSendEmail(final IContact contact)
    {
        final Intent chooserIntent = IntentUtils.createEmailIntent(contact.getEmail());
        final String title = getResources().getString(R.string.send_email);
        startActivity(Intent.createChooser(chooserIntent, title));
    }

    /**
     * Wraps the SMS intent built for the contact in a chooser titled with the sms string.
     */
    public void doSendSms(IContact contact) {
      Intent smsIntent = IntentUtils.createSendSmsIntent(contact);
      startActivity(Intent.createChooser(smsIntent, getString(R.string.sms)));
    }

    /**
     * FDPBargeOption.None ends the barge. Any other option goes through doSpyInternal, on the
     * given contact.
     */
    public void doSpy(IContact contact, FDPBargeOption barge)
    {
        if (barge == FDPBargeOption.None)
        {
            CallServiceSimple.getInstance().doActionStopBarge(contact.getId());
        }
        else
        {
            doSpyInternal(contact, barge);
        }
    }

    /**
     * The chat intent carries both the contact id and its jid.
     */
    public void doStartChat(final IContact contact)
    {
        final Intent intent = IntentUtils.createChatIntent(contact.getId(), contact.getJid());
        startActivity(intent);
    }

    /**
     * Hands TransferActivity the id of the contact's active call and the contact's own id. It uses
     * startActivity, so no result comes back here even though "for_result" is set.
     */
    public void doTransfer(IContact contact)
    {
        final Intent intent = new Intent(getApplicationContext(), TransferActivity.class).putExtra(
                "for_result", true);
        intent.putExtra("call_pid", contact.getActiveCall().getId());
        intent.putExtra("from_pid", contact.getId());

        startActivity(intent);
    }

    private MetaPID getCurrentLocation()
    {
        return MeServiceSimple.getInstance().getCurrentLocationId();
    }

    /**
     * Returns the activity two levels up, the tab host, or null when either the parent or the
     * grandparent is missing.
     */
    private HUDTabActivityBase getHudmActivity()
    {
        final Activity parent = getParent();
        return (parent != null && parent.getParent() != null) ? (HUDTabActivityBase) parent.getParent() : null;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.contact_details;
    }

    @Override
    public FDPSlice getSlice()
    {
        return FDPSlice.contacts;
    }
    
    @Override
    public int getTitleResource() 
    {
        return R.string.contact_details;
    }

    /**
     * Unknown codes are ignored; FINISH_ACTIVITY finishes directly without setting the finish
     * result that checkFinishing would.
     */
    @Override
    public void handle(Message msg)
    {
        switch (msg.what)
        {
        case UPDATE_ADAPTER:
            updateAdapter(); 
            break;

        case UPDATE_SELECTED_CONTACT:
            updateSelectedContact(); 
            break;
        case FINISH_ACTIVITY:
            finish(); 
            break;
        }
    }

    /**
     * The selection listener is attached before updateSelectedContact moves the gallery to the
     * launched contact, so that first selection also reaches onItemSelected and the options menu.
     */
    @Override
    public void initGUI()
    {
        detailsGallery = (Gallery) findViewById(R.contact_details.gallery);
        detailsGallery.setAdapter(contactDetailsCursorAdapter);
        detailsGallery.setOnItemSelectedListener(this);
        updateSelectedContact();
        // Enables the home button as Up, which onOptionsItemSelected handles by finishing.
        activityLifecycleHelper.setHomeAsUpEnabled(true);
    }
    
    /**
     * Builds the cursor around the contact loaded from the intent; the tablet subclass replaces
     * only the adapter type.
     */
    @Override
    public void initGUIData()
    {
        mergedContactsCursor = new ContactsMergedCursor(contact);
        contactDetailsCursorAdapter = new ContactDetailsCursorAdapter(this, mergedContactsCursor);
    }

    /**
     * Each initListener call gets the current field and a feed name, and its result is stored back
     * in the same field.
     */
    @Override
    public void initServiceListeners()
    {
        statusListener = initListener(statusListener, "contactstatus");
        callsListener = initListener(callsListener, "calls");
        imagesListener = initListener(imagesListener, "images");
        contactListener = initListener(contactListener, "contacts");
    }

    /**
     * Caches the service singletons; processIntentData and onUpdate rely on contactService being
     * set here.
     */
    @Override
    public void initServices()
    {
        contactService = ContactsServiceSimple.getInstance();
        groupService = GroupServiceSimple.getInstance();
        mycallService = MycallServiceSimple.getInstance();
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled()
    {
        return true;
    }

    @Override
    protected boolean isNestedActivity()
    {
        return true;
    }

    /**
     * With RESULT_OK, a "pid" extra is read as a chosen group: the contact on the selected page
     * moves into it and the screen closes. A true "finish" extra means a child screen asked this
     * one to close as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
      if(resultCode == Activity.RESULT_OK) 
      {
        Bundle extras = data.getExtras();
        if(extras != null) 
        {
          if(extras.containsKey("pid")) {
            processGroupChange(extras);
            finish();
          }
          else if(extras.containsKey("finish") && extras.getBoolean("finish")) 
          {
            finish();
          }
        } 
      } 
   };

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_contact_details, menu);
        return true;
    }

    /**
     * Home finishes, edit opens the editor for the entry returned by getCurrentContact, add opens
     * a new-contact screen; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            finish(); break;
        case R.menu.item_edit_contact:
            doEditContact(getCurrentContact()); break;
        case R.menu.item_add_contact:
            startActivity(IntentUtils.createAddContactIntent(this)); break;
        }
        return true;
    }

    /**
     * The add item is made visible only on tablets and is left as is otherwise. The edit item is
     * shown only for contacts without an extension.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (GUIUtils.isTablet2(this))
            GUIUtils.setMenuItemVisible(menu, R.menu.item_add_contact, true);
        GUIUtils.setMenuItemVisible(menu, R.menu.item_edit_contact, !getCurrentContact().hasExtension());
        return true;
    }

    /**
     * Reads the entry at whatever row the shared cursor was last moved to, by the adapter's
     * getView or getItem or by updateSelectedContact.
     */
    private IContact getCurrentContact()
    {
        return ((ContactsMergedCursor) contactDetailsCursorAdapter.getCursor()).getEntry();
    }

    /**
     * Maps Barge, Monitor and Whisper to the matching call service action from the user's current
     * location; any other option falls through and does nothing.
     */
    public void doSpyInternal(IContact contact, FDPBargeOption barge) 
    {
      final MetaPID pid = MeServiceSimple.getInstance().getCurrentLocationId();
      switch (barge)
      {
      case Barge:
        CallServiceSimple.getInstance().doActionBargeCall(contact.getId(), pid);
        break;

      case Monitor:
        CallServiceSimple.getInstance().doActionMonitorCall(contact.getId(), pid);
        break;

      case Whisper:
        CallServiceSimple.getInstance().doActionWhisperCall(contact.getId(), pid);
        break;
      }
    }

    /**
     * Status, me, calls and images feeds only redraw the pages. Contact feeds fetch the contact
     * again by id: a null contact closes the screen, otherwise the pages redraw and the gallery
     * goes back to this contact.
     */
    @Override
    public void onUpdate(String feedName)
    {
        if (feedName.equals("contactstatus") || feedName.equals("me") || 
                feedName.equals("calls") || feedName.equals("images")) 
        {
            sendMessage(UPDATE_ADAPTER);
        }
        else if (feedName.equals("contacts") || feedName.equals("groupcontacts"))
        {
            final IContact refreshedContact = contactService.getContact(contact.getId());
            if (refreshedContact.isNull())
            {
                sendMessage(FINISH_ACTIVITY);
            }
            else
            {
                sendMessage(UPDATE_ADAPTER);
                sendMessage(UPDATE_SELECTED_CONTACT);
            }
        }
    }
    
    /**
     * The group pid comes from the result extras. The contact pid comes from the tag that the
     * adapter's bindView sets on the id view of the page now selected.
     */
    private void processGroupChange(Bundle extras) 
    {
      final MetaPID groupPid = (MetaPID) extras.getParcelable("pid");

      View selected = detailsGallery.getSelectedView();
      View v = selected.findViewById(R.x_contact_details_item.id);

      MetaPID contactPid = (MetaPID) v.getTag();
      groupService.doActionMoveContact(groupPid, contactPid);
    }

    /**
     * Each flag defaults to false when missing, and contact is loaded only when a "pid" extra is
     * present.
     */
    @Override
    public void processIntentData() 
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            fromCallLog = extras.getBoolean("from_call_log", false);
            fromCalls = extras.getBoolean("from_calls", false);
            fromContactList  = extras.getBoolean("from_contact_list", false);
            if(extras.containsKey("pid")) 
            {
                MetaPID entryPid = (MetaPID) extras.getParcelable("pid");
                contact = contactService.getContact(entryPid);
            }           
        }
    }

    /**
     * Queues a redraw, then a reselect of the contact, the same pair onUpdate sends for contact
     * feeds.
     */
    @Override
    public void refreshGUI()
    {
        sendMessage(UPDATE_ADAPTER);
        sendMessage(UPDATE_SELECTED_CONTACT);
    }
    
    /**
     * Call quality is hidden here only when the screen was opened from calls, the same condition
     * under which updateCallQuality shows it.
     */
    @Override
    public void removeServiceListeners()
    {
        statusListener.unregister();
        callsListener.unregister();
        imagesListener.unregister();
        contactListener.unregister();
        if (fromCalls)
        {
            HUDTabActivityBase hudm = getHudmActivity();
            if (hudm != null)
            {
                hudm.hideCallQuality();
            }
        }
    }

    /**
     * Every call action goes through here, so after switching to the calls tab this screen always
     * closes.
     */
    private void showCallsTab() 
    {
      HUDm.swithToCalls();
      checkFinishing();
    }

    /**
     * notifyDataSetChanged makes the gallery call getView again, which rebinds the pages from the
     * cursor.
     */
    private void updateAdapter() 
    {
      BaseAdapter adapter = (BaseAdapter) detailsGallery.getAdapter();
      adapter.notifyDataSetChanged();
    }

    /**
     * The quality indicator shows only while mycallService reports an active SIP call for the
     * argument false, and is hidden otherwise.
     */
    @Override
    protected void updateCallQuality(int callQuality)
    {
        if (fromCalls)
        {
            HUDTabActivityBase hudm = getHudmActivity();
            if (hudm != null)
            {
                if (mycallService.hasActiveSipCall(false))
                {
                    hudm.showCallQuality(callQuality);
                }
                else
                {
                    hudm.hideCallQuality();
                }
            }
        }
    }
    
    /**
     * Requeries first so the cursor reflects current data. The visitor returns the entry whose id
     * matches the shown contact and null for others, and on a match it selects that row's position
     * without animation.
     */
    private void updateSelectedContact()
    {
        mergedContactsCursor.requery();
        DBUtils.getEntry(contactDetailsCursorAdapter.getCursor(), new CursorEntryVisitor<IContact>()
        {
            @Override
            public IContact visit(Cursor cursor)
            {
                final ContactsMergedCursor contactCursor = (ContactsMergedCursor) cursor;
                final IContact contactEntry = contactCursor.getEntry();
                if (contactEntry.getId().equals(contact.getId()))
                {
                    detailsGallery.setSelection(contactCursor.getPosition(), false);
                    return contactEntry;
                }
                return null;
            }
        });
    }
    
    /**
     * Recomputes the edit item for the entry getCurrentContact returns when a page is selected.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View container, int position, long id)
    {
        updateOptionsMenu(getCurrentContact());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
        updateOptionsMenu(null);
    }

    /**
     * The edit item is visible only for a non-null contact without an extension; nothing happens
     * until the menu exists.
     */
    public void updateOptionsMenu(IContact contact)
    {
        if (menu != null)
        {
            GUIUtils.setMenuItemVisible(menu, R.menu.item_edit_contact, contact != null && !contact.hasExtension());
        }
    }
}
