/*
 * Shows contacts as a sectioned list, with one section per group that is not a huddy group plus a
 * final all-contacts section, rebuilt by refreshList from a groups cursor. Intent extras pick the
 * mode. In browse mode a tap opens contact details. In pick mode a tap returns a pid to the caller
 * or starts a transfer confirmation. In add-member mode a tap joins the contact to a conference.
 * Feed and settings callbacks post message codes that handle() dispatches to refresh, redraw or
 * re-sort the list. The search query and sort mode are kept in preferences and reapplied on each
 * rebuild.
 */
package com.ixtanex.android.activity.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDListActivtySearchable;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2ContactParcel;
import com.ixtanex.android.activity.calls.transfer.helper.ContactCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.MyCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallFinishedListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallUpdateListener;
import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.android.activity.contacts.adapter.ContactSortMode;
import com.ixtanex.android.activity.contacts.adapter.ContactsArrayAdapter;
import com.ixtanex.android.activity.contacts.adapter.GroupsCursor;
import com.ixtanex.android.activity.contacts.adapter.SectionedAdapter;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.model.GroupService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.settings.FdpSettingModelSimple;
import com.ixtanex.fdp.feed.settings.FdpSettingServiceSimple;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.util.HUDPermissionsUtils;

/**
 * Acts as the listener for feed updates, settings changes, the sort dialog's choice and dismissal,
 * and the end of a transferred call. Its base class drives the init and remove hooks below.
 * initServices must run before initGUIData, because initGUIData reads groupService. initGUIData
 * must run before initGUI, which attaches secAdapter to the list.
 */
public class ContactListActivity extends HUDListActivtySearchable implements View.OnClickListener,
        TransferedCallFinishedListener, FeedUpdateListener, DialogInterface.OnDismissListener,
        FdpSettingModelSimple.FdpSettingsChangeListener, GroupSortingChangeListener {
    private static final String LOG_TAG = "ContactListActivity";
    /**
     * Message codes passed to sendMessage and dispatched by handle(); UPDATE_CONTACTS and
     * REFRESH_LIST_AND_GUI lead to the same work.
     */
    private static final int REFRESH_LIST = 0;
    private static final int NOTIFY_ADAPTER = 1;
    private static final int UPDATE_CONTACTS = 2;
    private static final int REFRESH_LIST_AND_GUI = 3;
    private static final int REFRESH_SORTING = 4;

    private ListView listView;
    /**
     * Read from the "for_result" extra; when true, row taps pick a contact instead of opening
     * details, and call or chat actions close the list.
     */
    private boolean isForResult = false;
    /**
     * When true, a row tap joins the contact to conferencePid instead of any other action.
     */
    private boolean isForAddConfMember;
    protected FdpConferenceService confService;
    /**
     * Checked only inside pick mode, where a tap starts transfer confirmation instead of returning
     * the pid.
     */
    private boolean isXfer;
    private FeedReaderListenerAdapterBase groupContactListener;
    private FeedReaderListenerAdapterBase groupListener;
    private FeedReaderListenerAdapterBase callListener;
    /**
     * Owner of the call being transferred; when null, processXfer transfers the user's own active
     * call.
     */
    private MetaPID fromPid;
    /**
     * Created only in transfer mode, with this activity as its finished-call listener; otherwise
     * it stays null and the init and remove helpers skip it.
     */
    private TransferedCallUpdateListener xferListener;
    private MetaPID callPid;
    private EntryCursor<IGroup> groupCursor;
    protected SectionedAdapter secAdapter;
    private MetaPID calleePid;
    protected MetaPID conferencePid;
    private ContactService contactService;
    private GroupService groupService;
    /**
     * Sorting dialog currently on screen; onDismiss clears it and removeServiceListeners dismisses
     * it.
     */
    private Dialog openedDialog;
    private FeedReaderListenerAdapterBase contactListener;
    private FeedReaderListenerAdapterBase statusListener;

    /**
     * Same check as checkXferPermissions, with the current user's pid as the source.
     */
    private boolean checkMyXferPermissions(MetaPID transferTo) {
        MetaPID myPid = MeServiceSimple.getInstance().getMyPid();
        return checkXferPermissions(myPid, transferTo);
    }

    /**
     * A transfer is allowed only when the source may transfer out and the target may receive;
     * either denial blocks it.
     */
    private boolean checkXferPermissions(MetaPID from, MetaPID transferTo) {
        HUDPermissionsUtils permUtils = HUDPermissionsUtils.getInstance();
        boolean xferFromEnabled = permUtils.isXferFromContactEnabled(from);
        boolean xferToEnabled = permUtils.isXferToContactEnabled(transferTo);
        return xferFromEnabled && xferToEnabled;
    }

    /**
     * Places the call through the helper and switches to the calls screen; in pick mode the list
     * then closes.
     */
    public void doCall(IContact contact, int phoneNumber) {
        HUDCallHelper.makeCall(this, contact);
        HUDm.swithToCalls();
        if (isForResult) {
            finish();
        }
    }

    /**
     * When call permission is denied for the pid, nothing happens and the list stays open.
     */
    private void doCall(MetaPID pid) {
        boolean isCallEnabled = HUDPermissionsUtils.getInstance().isCallEnabled(pid);
        if (isCallEnabled) {
            doCallInternal(pid);
        }
    }

    /**
     * Returns the chosen pid under "pid", adding "call_pid" and "from_pid" only when those were
     * given. When the activity is embedded in a parent, the result is set on the parent, so the
     * caller of the parent receives it. The activity always finishes.
     */
    private void doCallInternal(MetaPID pid) {
        calleePid = pid;
        Intent resultIntent = new Intent();
        Bundle stats = new Bundle();
        stats.putParcelable("pid", calleePid);
        if (callPid != null) {
            stats.putParcelable("call_pid", callPid);
        }
        if (fromPid != null) {
            stats.putParcelable("from_pid", fromPid);
        }
        resultIntent.putExtras(stats);
        if (getParent() == null) {
            setResult(Activity.RESULT_OK, resultIntent);
        } else {
            getParent().setResult(Activity.RESULT_OK, resultIntent);
        }
        finish();
    }

    /**
     * Unlike doCall, this does not close the list in pick mode.
     */
    public void doCallMobile(IContact contact, int phoneNumber) {
        HUDCallHelper.makeCallMobile(this, contact);
        HUDm.swithToCalls();
    }

    public void doChat(MetaPID id, String entryKey) {
        Intent chatIntent = IntentUtils.createChatIntent(id, entryKey);
        startActivity(chatIntent);
        HUDm.swithToChats(this);
        if (isForResult) {
            finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.contacts;
    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.contacts;
    }

    @Override
    public int getTitleResource() {
        return R.string.contacts;
    }

    /**
     * Runs the work for each message code posted by the callbacks below; unknown codes are
     * ignored.
     */
    @Override
    public void handle(Message msg) {
        switch (msg.what) {
            case REFRESH_LIST:
                refreshList();
                break;
            case NOTIFY_ADAPTER:
                secAdapter.notifyDataSetChanged();
                break;
            case UPDATE_CONTACTS:
                refreshListAndGui();
                break;
            case REFRESH_LIST_AND_GUI:
                refreshListAndGui();
                break;
            case REFRESH_SORTING:
                refreshSorting();
                break;
        }
    }

    /**
     * secAdapter must already exist, so initGUIData has to run first.
     */
    @Override
    public void initGUI() {
        super.initGUI();
        listView = getListView();
        listView.setAdapter(secAdapter);
        ActivityUtils.setEmptyView(listView, getString(R.string.empty_contacts_list));
    }

    /**
     * groupService must be set by initServices before this runs. The cursor must be a
     * GroupsCursor, because groupCursorVisitor casts to it.
     */
    @Override
    public void initGUIData() {
        secAdapter = new SectionedAdapter(this);
        groupCursor = new GroupsCursor(groupService.getModel());
    }

    /**
     * Registers for settings changes and for five named feeds; onUpdate branches on these same
     * names. Transfer listeners are added only when a transfer listener was created.
     */
    @Override
    public void initServiceListeners() {
        FdpSettingServiceSimple settingService = FdpSettingServiceSimple.getInstance();
        FdpSettingModelSimple fdpSettingModel = (FdpSettingModelSimple) settingService.getModel();
        fdpSettingModel.addFdpSettingsChangeListener(this);

        statusListener = initListener(statusListener, "contactstatus");
        groupContactListener = initListener(groupContactListener, "groupcontacts");
        groupListener = initListener(groupListener, "groups");
        contactListener = initListener(contactListener, "contacts");
        callListener = initListener(callListener, "calls");

        initTransferListeners();
    }

    @Override
    public void initServices() {
        // The conference service is looked up by name from the application; it is used only in
        // add-member mode.
        confService = (FdpConferenceService) getApplication().getSystemService("conferences");
        contactService = ContactsServiceSimple.getInstance();
        groupService = GroupServiceSimple.getInstance();
    }

    private void initTransferListeners() {
        if (xferListener != null) {
            xferListener.initServiceListeners();
        }
    }

    /**
     * Uses the listener for the user's own call when fromId is the current user, and the
     * contact-call listener otherwise. Outside transfer mode, xferListener stays null.
     */
    private void initXferListener(boolean isXfer, MetaPID fromId, MetaPID callPid) {
        if (isXfer) {
            if (MeServiceSimple.getInstance().isMyPid(fromId)) {
                xferListener = new MyCallUpdateListener(callPid, this);
            } else {
                xferListener = new ContactCallUpdateListener(callPid, this);
            }
        }
    }

    /**
     * Request code 7 is the transfer confirmation started in processXfer. A true "finish" extra
     * closes this list too; a missing intent or missing extras leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7) {
            if (data != null) {
                if (data.getExtras() != null) {
                    boolean hadCallActivity = data.getExtras().getBoolean("finish");
                    if (hadCallActivity) {
                        finish();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the clear-search button is handled here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.search.btn_clean_search:
            clearSearch();
            break;
        }
    }

    /**
     * The menu exists only in plain browse mode; returning false in pick or transfer mode shows no
     * menu. Add-contact is enabled according to the permission for the default pid.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isXfer && !isForResult) {
            getMenuInflater().inflate(R.menu.menu_contacts, menu);

            MenuItem addContactItem = menu.findItem(R.menu.item_add_contact);
            boolean addExternalContactEnabled = MeServiceSimple.getInstance().isAddExternalContactEnabled(FeedIdFactory.DEFAULT_PID);
            addContactItem.setEnabled(addExternalContactEnabled);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        openedDialog = null;
    }

    @Override
    public void onFdpSettingsChanged() {
        sendMessage(REFRESH_LIST);
    }

    /**
     * The parent activity gets the key first; this activity handles it only when the parent does
     * not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        if (getParent() != null) {
            res = getParent().onKeyDown(keyCode, event);
        }
        if (!res) {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /**
     * A back release that the parent leaves unhandled is consumed here. It finishes the list only
     * in add-member mode, and otherwise the default back handling never runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = false;
        if (getParent() != null) {
            res = getParent().onKeyUp(keyCode, event);
        }
        if (!res) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isForAddConfMember) {
                    finish();
                }
                res = true;
            } else {
                res = super.onKeyUp(keyCode, event);
            }
        }
        return res;
    }

    /**
     * Rows carry the contact's MetaPID as the tag of their id view.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Contacts without a phone are ignored, and the list stays open for another pick.
        if (isForAddConfMember) {
            TextView text_id = (TextView) v.findViewById(R.contact._id);
            MetaPID contactPid = (MetaPID) text_id.getTag();
            IContact contact = contactService.getContact(contactPid);
            boolean hasExt = contact.hasPhone();
            if (hasExt) {
                confService.doActionJoinContact(conferencePid, contactPid, MeServiceSimple.getInstance().getCurrentLocationId());
                finish();
            }
        } else if (isForResult) {
            TextView text_id = (TextView) v.findViewById(R.contact._id);
            MetaPID pid = (MetaPID) text_id.getTag();
            if (isXfer) {
                processXfer(pid);
            } else {
                doCall(pid);
            }
        } else {
            // Rows without the id view are ignored in browse mode.
            View idView = v.findViewById(R.contact._id);
            if (idView != null) {
                MetaPID pid = (MetaPID) idView.getTag();
                showContactDetails(pid);
            }
        }
    }

    /**
     * The sorting dialog opens on the parent when embedded. This activity receives both its
     * dismissal and the chosen mode. Every item reports as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.menu.item_add_contact:
                runAddContactActivity();
                break;
            case R.menu.item_sort_contacts:
                openedDialog = ContactsSortingDialog.show((getParent() != null) ? getParent() : this, this, this, getSortMode());
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Search is cleared only when the activity is finishing, so a pause followed by a return
        // keeps the query.
        ActivityUtils.hideKeyboardFor(searchText);

        //clear search flag
        if (isFinishing()) {
            clearSearch();
        }
    }

    /**
     * On tablets both items are forced visible and the base class is skipped; elsewhere the base
     * class decides.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean res = true;
        if (GUIUtils.isTablet(this)) {
            GUIUtils.setMenuItemVisible(menu, R.menu.item_add_contact, true);
            GUIUtils.setMenuItemVisible(menu, R.menu.item_sort_contacts, true);
        } else {
            res = super.onPrepareOptionsMenu(menu);
        }
        return res;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same key written in onSaveInstanceState, so the search box gets back its text
        // after recreation.
        String searchQuery = savedInstanceState.getString("contacts_search_query");
        searchText.setText(searchQuery);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("contacts_search_query", searchText.getText().toString());
    }

    /**
     * Called by xferListener when the transferred call ends, which closes the list.
     */
    @Override
    public void onTransferedCallFinished() {
        finish();
    }

    /**
     * Settings changes rebuild the list and redraw it. Group changes rebuild it, and group
     * membership changes rebuild it and select the search box. Status and call updates re-sort
     * only when the sort order depends on status. For example, with NAME sorting a status change
     * only redraws rows, while with CALL_STATUS it re-sorts the sections.
     */
    @Override
    public void onUpdate(String feedName) {
        if (feedName.equals("settings")) {
            sendMessage(REFRESH_LIST);
            sendMessage(NOTIFY_ADAPTER);
        } else if (feedName.equals("groups")) {
            refreshListOnUIThread();
        } else if (feedName.equals("groupcontacts")) {
            sendMessage(UPDATE_CONTACTS);
        } else if (feedName.equals("contactstatus") || feedName.equals("calls")) {
            ContactSortMode sortMode = getSortMode();
            switch (sortMode) {
                case CALL_STATUS:
                case CHAT_STATUS:
                    sendMessage(REFRESH_SORTING);
                    break;
                default:
                    sendMessage(NOTIFY_ADAPTER);
                    break;
            }
        }
    }

    /**
     * The sort mode is stored as a key in preferences and parsed back on each call, so the latest
     * choice is always used.
     */
    private ContactSortMode getSortMode() {
        return ContactSortMode.parse(preferences.getContactsSortMode());
    }

    /**
     * Called once per group row during refreshList; the cast relies on groupCursor being the
     * GroupsCursor made in initGUIData.
     */
    private final CursorVisitor groupCursorVisitor = new CursorVisitor() {
        @Override
        public void visit(Cursor cursor) {
            processContactGroup(((GroupsCursor) cursor).getEntry());
        }
    };

    /**
     * Huddy groups get no section. The all-contacts group is titled with the contacts string
     * rather than its own name.
     */
    private void processContactGroup(IGroup group) {
        if (!group.isHuddy()) {
            secAdapter.addSection(group.isAllGroup() ? getString(R.string.contacts) : group.getName(), new ContactsArrayAdapter(this,
                    R.layout.contact_row, group, !isForResult, getSortMode()));
        }
    }

    /**
     * Without extras every flag keeps its default, which is browse mode, and search is not
     * cleared. initXferListener must follow reading fromPid and callPid, because it uses both.
     */
    @Override
    public void processIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isForResult = extras.getBoolean("for_result", false);
            isForAddConfMember = extras.getBoolean("for_add_conf_member", false);
            isXfer = extras.getBoolean("for_xfer", false);
            if (extras.containsKey("call_pid")) {
                callPid = extras.getParcelable("call_pid");
            }
            if (extras.containsKey("from_pid")) {
                fromPid = extras.getParcelable("from_pid");
            }
            if (extras.containsKey("conf_pid")) {
                conferencePid = extras.getParcelable("conf_pid");
            }
            initXferListener(isXfer, fromPid, callPid);
            clearSearch();
        }
    }

    /**
     * Contacts without a phone are ignored. With fromPid set, the other contact's call callPid is
     * transferred. Without it, the user's own active call is transferred. A denied permission only
     * logs and leaves the list open. The result comes back to onActivityResult under request code
     * 7.
     */
    private void processXfer(MetaPID transferTo) {
        IContact contact = contactService.getContact(transferTo);
        boolean hasExt = contact.hasPhone();
        if (hasExt) {
            Intent confirmIntent = new Intent(this, TransferConfirmActivity.class);
            TransferConfirmC2ContactParcel xferc2c;
            if (fromPid != null) {
                if (checkXferPermissions(fromPid, transferTo)) {
                    xferc2c = new TransferConfirmC2ContactParcel(fromPid, transferTo, callPid);
                } else {
                    com.ixtanex.Log.d(LOG_TAG, "No permissions to xfer call from " + fromPid + " to " + transferTo);
                    return;
                }
            } else {
                MetaPID myPid = MeServiceSimple.getInstance().getMyPid();
                MetaPID myCallPid = MycallServiceSimple.getInstance().getActiveCall().getId();
                if (checkMyXferPermissions(transferTo)) {
                    xferc2c = new TransferConfirmC2ContactParcel(myPid, transferTo, myCallPid);
                } else {
                    com.ixtanex.Log.d(LOG_TAG, "No permissions to xfer call from " + fromPid + " to " + transferTo);
                    return;
                }
            }
            confirmIntent.putExtra("confirm_contact2contact", xferc2c);

            startActivityForResult(confirmIntent, 7);
        }
    }

    /**
     * On Honeycomb and later the options menu is invalidated, so onCreateOptionsMenu reruns with
     * the current mode and permissions.
     */
    @Override
    public void refreshGUI() {
        if (GUIUtils.isHoneycomb()) {
           invalidateOptionsMenu();
        }
        refreshListAndGui();
    }

    /**
     * Rebuilds every section from scratch. Group sections are added in cursor order, and the
     * all-contacts section is added last. If groupCursor is null, the adapter stays empty, but the
     * stored query is still applied. For example, a stored query "an" is written back into the
     * search box and filters the sections that were just built.
     */
    protected void refreshList() {
        secAdapter.clear();
        if (groupCursor != null) {
            // Requery first, so the visitor sees current group rows rather than the cursor's old
            // snapshot.
            groupCursor.requery();
            DBUtils.processCursor(groupCursor, groupCursorVisitor);
            //process all contacts group
            processContactGroup(ContactsServiceSimple.getInstance().getAllContactsGroup());
        }
        String searchQuery = preferences.getContactsSearchQuery();
        searchText.setText(searchQuery);
        secAdapter.search(searchQuery);
    }

    private void refreshListAndGui() {
        refreshList();
        searchText.setSelected(true);
    }

    /**
     * Posts REFRESH_LIST through the message path, so the rebuild runs in handle().
     */
    private void refreshListOnUIThread() {
        sendMessage(REFRESH_LIST);
    }

    /**
     * Undoes initServiceListeners. The five feed listener fields must be non-null, so this assumes
     * that method ran first. Any open sorting dialog is dismissed as well.
     */
    @Override
    public void removeServiceListeners() {
        FdpSettingServiceSimple svc = FdpSettingServiceSimple.getInstance();
        FdpSettingModelSimple fdpSettingModel = (FdpSettingModelSimple) svc.getModel();
        fdpSettingModel.addFdpSettingsChangeListener(null);
        statusListener.unregister();
        groupContactListener.unregister();
        groupListener.unregister();
        contactListener.unregister();
        callListener.unregister();
        removeTransferListeners();
        GUIUtils.dismissDialog(openedDialog);
    }

    private void removeTransferListeners() {
        if (xferListener != null) {
            xferListener.removeServiceListeners();
        }
    }

    private void runAddContactActivity() {
        startActivity(IntentUtils.createAddContactIntent(this));
    }

    /**
     * secAdapter may still be null before initGUIData; the query is stored in preferences either
     * way, so the next refreshList applies it.
     */
    @Override
    public void search(String query) {
        if (secAdapter != null) {
            secAdapter.search(query);
        }
        setSearchQuery(query);
    }

    protected void setSearchQuery(String searchQuery) {
        preferences.setContactsSearchQuery(searchQuery);
    }

    /**
     * The current user's own pid and null contacts open nothing. In browse mode, details open as a
     * child of GroupContactsActivity.group; in pick or transfer mode they open as a separate
     * activity.
     */
    public void showContactDetails(MetaPID pid) {
        if (!MeServiceSimple.getInstance().isMyPid(pid) && !contactService.getContact(pid).isNull()) {
            Intent detailsIntent = IntentUtils.createContactDetailsIntent(this, pid, false, true, false);
            if (isForResult || isXfer) {
                startActivity(detailsIntent);
            }
            else {
                GroupContactsActivity.group.startChildActivity("contact_details", detailsIntent);
            }
        }
    }

    /**
     * In pick mode the list closes after any launch of the chat session screen. In pick mode with
     * transfer, it closes after any activity launched through this method.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (intent.getComponent() != null
                && ChatSessionPagingActivity.class.getName().equals(intent.getComponent().getClassName())) {
            if (isForResult) {
                finish();
            }
        }
        if (isForResult && isXfer) {
            finish();
        }
    }

    /**
     * The list is re-sorted only when preferences report that the stored mode changed; picking the
     * same mode again does nothing.
     */
    @Override
    public void setSortMode(ContactSortMode sortMode) {
        boolean changed = preferences.setContactsSortMode(sortMode.getKey());
        if (changed) {
            sendMessage(REFRESH_SORTING);
        }
    }

    /**
     * Reorders the existing sections in place instead of rebuilding them as refreshList does.
     */
    private void refreshSorting() {
        if (secAdapter != null) {
            secAdapter.sortBy(getSortMode());
        }
    }

}
