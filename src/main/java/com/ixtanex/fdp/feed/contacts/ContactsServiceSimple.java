/*
 * Provides the app-wide contact service as a lazily built singleton over the "contacts" feed.
 * Lookups by phone number or jid scan the model's entries with an EntryVisitor. Text search builds
 * one SQL statement that prefix-matches ten contact columns, runs it through the feed, and turns
 * each row into a MetaPID. Permission and chat checks ask the contact-permissions and chat-session
 * services. init registers listeners with the group and group-contact services, and the matching
 * callbacks at the end of the class do nothing.
 */
package com.ixtanex.fdp.feed.contacts;

import android.database.Cursor;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimple;
import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.fdp.feed.contactpermissions.model.FdpContactPermissionsService;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.contacts.model.GroupListener;
import com.ixtanex.fdp.feed.contacts.model.GroupListenerService;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactEntry;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactServiceSimple;
import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.model.GroupContactListener;
import com.ixtanex.fdp.feed.groups.model.GroupContactListenerService;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ContactsServiceSimple extends ContactService implements GroupContactListenerService, GroupListenerService {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static ContactsServiceSimple instance = null;
    
	/**
	 * Shared by every getSearchQuery call, which empties it with setLength(0) before appending, so
	 * no text carries over from an earlier search.
	 */
	final StringBuilder searchQueryBuilder = new StringBuilder();

	/**
	 * The query returns exactly two columns, and getQueryPassedIds reads them by position: column
	 * 0 is _id and column 1 is src_id.
	 */
	private static final String CONTACT_SEARCH_SELECT_STATEMENT = "SELECT _id, src_id from contacts WHERE jid like ";
	private static final String CONTACT_SEARCH_PARAM_LASTNAME = " OR lastName like ";
	private static final String CONTACT_SEARCH_PARAM_FIRSTNAME = " OR firstName like ";
	private static final String CONTACT_SEARCH_PARAM_DISPLAYNAME = " OR displayName like ";
	private static final String CONTACT_SEARCH_PARAM_EMAIL = " OR email like ";
	private static final String CONTACT_SEARCH_PARAM_IM = " OR ims like ";
	private static final String CONTACT_SEARCH_PARAM_PHONE_MOBILE = " OR phoneMobile like ";
    private static final String CONTACT_SEARCH_PARAM_PHONE_BUSINESS = " OR phoneBusiness like ";
    private static final String CONTACT_SEARCH_PARAM_EXTENSION = " OR primaryExtension like ";
	private static final String CONTACT_SEARCH_PARAM_VM = " OR voicemailBox like ";

	private FdpContactPermissionsService permissionService;
    private ClientDataListener<MetaPID, GroupContactEntry> groupContactListener;
    private ClientDataListener<MetaPID, GroupEntry> groupListener;
    
    private ContactsServiceSimple(ContactFeed feed, ServiceManager manager) {
        super(feed, new ContactModelSimple(feed), manager);
    }
        
    /**
     * The contact feed factory is registered with the feed manager before the "contacts" feed is
     * requested, and the service is built from that feed and the application's service manager.
     */
    public static ContactsServiceSimple getInstance(){
	    if (instance == null) {
	        FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
            feedManager.registerFeedFactory(new ContactFeedFactory());
	        ContactFeed feed = (ContactFeed)feedManager.getFeed("contacts");
	        instance =  new ContactsServiceSimple(feed, HUDmApplication.getInstance().getServiceManager());
	    }
	
	    return instance;
    }

    @SuppressWarnings("unchecked") 
    public IContact getContactByPhone(String ext) {    
        // A blank extension skips the scan and returns the model's null entry.
        IContact contact = getModel().getNullEntry();  
        if(!HUDUtils.isBlank(ext)) {
            // The number is normalized once, outside the visitor, so each entry is compared
            // against the same normalized string.
            final String ext1 = EntryUtils.getNormalizedPhone(ext);
            return getModel().find(new EntryVisitor<IContact>() {
                
                @Override
                public boolean visit(IContact entry) {
                    return EntryUtils.passQueryByPhone(entry, ext1);
                }
            });
        }
        return contact;
    }

    public IGroup getAllContactsGroup() {
        // The cast holds because the constructor always passes a ContactModelSimple to the
        // superclass.
        ContactModelSimple model = (ContactModelSimple)getModel();
        return model.getAllContactsGroup();
    }
    
    @Override
    public long getPermissions(MetaPID pid) {
        // The contact-permissions service is looked up on the first call and cached in the field
        // for later calls.
        if(permissionService == null) {
            permissionService = (FdpContactPermissionsService)manager.getService("contactpermissions");
        }
        IFdpContactPermissions entry = permissionService.getFdpContactPermissions(pid);
        return entry.getPermissions();
    }
    
    @SuppressWarnings("unchecked")
	public IContact getContactByJid(String contactName) {
        // The parameter is copied into a final local so the anonymous visitor can capture it.
        final String jidStr = contactName;
		return getModel().find(new EntryVisitor<IContact>() {
			@Override
			public boolean visit(IContact entry) {
				// Uses exact, case-sensitive string equality on the jid.
				return entry.getJid().equals(jidStr);
			}		
		});
	}

	/**
	 * A blank query returns an immutable empty list. Otherwise the result is a new LinkedList with
	 * one MetaPID per matching row, in cursor order.
	 */
	public List<MetaPID> getQueryPassedIds(String query) {
        List<MetaPID> result;
		if(HUDUtils.isBlank(query)){
		    result = Collections.emptyList();
		} else {
    		String sql = getSearchQuery(query);
    	    Cursor cursor = feed.search(sql);
    	    
    	    result = new LinkedList<MetaPID>();
    	    final List<MetaPID> list = result;
    	    
    	    DBUtils.processCursor(cursor, new CursorVisitor() {
                @Override
                public void visit(Cursor cursor) {
                    long id = cursor.getLong(0);
                    long src_id = cursor.getLong(1);
                    // The source id comes first: FeedIdFactory.createPID takes src_id, then the
                    // row's _id.
                    MetaPID pid = FeedIdFactory.createPID(src_id, id);
                    list.add(pid);
                }
            });
		}
		return result;
	}

	/**
	 * Each column gets the same prefix pattern. For example, the query jo produces "... WHERE jid
	 * like 'jo%' OR lastName like 'jo%' ...", which matches any contact with at least one of the
	 * ten columns starting with jo.
	 */
	private String getSearchQuery(String query) {
		// quotes are doubled so the search text stays inside the SQL string literal
		String selectionArg = "'"+query.replace("'", "''")+"%'";
		
		searchQueryBuilder.setLength(0);
		searchQueryBuilder.append(CONTACT_SEARCH_SELECT_STATEMENT);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_LASTNAME);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_FIRSTNAME);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_DISPLAYNAME);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_EMAIL);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_IM);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_PHONE_BUSINESS);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_PHONE_MOBILE);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_EXTENSION);
		searchQueryBuilder.append(selectionArg);
		searchQueryBuilder.append(CONTACT_SEARCH_PARAM_VM);
		searchQueryBuilder.append(selectionArg);
		return searchQueryBuilder.toString();
	}
	
    /**
     * Wraps this service in listener adapters and registers them, so group and group-contact
     * updates reach the callbacks below.
     */
    @Override
    public void init() {
        groupContactListener = new GroupContactListener(this);
        groupListener = new GroupListener(this);
        GroupContactServiceSimple.getInstance().addUpdateListener(groupContactListener);
        GroupServiceSimple.getInstance().addUpdateListener(groupListener);
    }
	
    @Override
    public boolean isChatEnabled(MetaPID contactId) {
        boolean result = super.isChatEnabled(contactId);
        // The non-short-circuit | means the chat session lookup runs even when the superclass
        // already returned true. The result is true if either the superclass allows chat or the
        // contact has a non-null chat session.
        return result | !ChatSessionServiceSimple.getInstance().getChatSession(contactId).isNull();
    }

    public boolean isContactDetailsEnabled(MetaPID contactId) {
        // Returns false for a missing entry, for a null entry, and for the user's own contact
        // (isMy).
        IContact contact = getModel().getEntry(contactId);
        return contact != null && !contact.isNull() && !contact.isMy();
    }

    public boolean isContactExist(String jid) {
        final String jidStr = jid;
        // Uses the same exact jid match as getContactByJid, but answers only whether the contact
        // exists and is not the user's own contact.
        IContact contact = getModel().find(new EntryVisitor<IContact>() {
            @Override
            public boolean visit(IContact entry) {
                return entry.getJid().equals(jidStr);
            }       
        });
        return !contact.isNull() && !contact.isMy();
    }


    @Override
    public void onDeleteGroup(MetaPID entryId) {
        // do nothing
    }

    @Override
    public void onNewGroup(MetaPID parentId, GroupEntry entry) {
        // do nothing
    }

    @Override
    public void onGroupSyncComplete() {
        // do nothing
    }

    @Override
    public void onGroupSyncComplete(Set<MetaPID> retainIds, long srcId) {
        // do nothing
    }

    @Override
    public void onDeleteContactGroup(MetaPID entryId) {
        // do nothing
    }

    @Override
    public void onNewContactGroup(GroupContactEntry entry, MetaPID parentId) {
        // do nothing
    }

    @Override
    public void onGroupContactSyncComplete() {
        // do nothing
    }

    @Override
    public void onGroupContactSyncComplete(Set<MetaPID> retainIds, long srcId) {
        // do nothing
    }
    
}
