/*
 * Implements IContact as a null object, with one shared instance standing in for "no contact".
 * Setters and add/remove methods do nothing, and list getters return empty lists. Linked-entry
 * getters return null while their has methods return false. Accessors that return other types
 * return their null objects or fixed levels. isNull returns true, which lets callers such as
 * ContactsServiceSimple tell a real contact from this placeholder.
 */
package com.ixtanex.fdp.feed.contacts;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.calldetails.ICallDetail;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.calls.NullCall;
import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.contactstatus.NullContactStatus;
import com.ixtanex.fdp.feed.fdpimage.IFdpImage;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.NullGroup;
import com.ixtanex.fdp.feed.huddies.IHuddy;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.List;

public class NullContact extends IEntryBase<ContactEntry> implements IContact {

	/**
	 * The only instance, because the constructor is private. compareTo relies on this by checking
	 * identity against VALUE.
	 */
	public static final NullContact VALUE = new NullContact();
	
	private final NullCall nullCall = NullCall.VALUE;
	
	/**
	 * Always FeedIdFactory.DEFAULT_PID, set in the constructor.
	 */
	private final MetaPID defaultPid;

    public MetaPID getId() {
        return defaultPid;
    }

	private static final String NAME = "Unknown";
	
	
	private NullContact() {
		defaultPid = FeedIdFactory.DEFAULT_PID;
	}
	
	/**
	 * Returns 0 only when the other object is VALUE itself (reference equality) and -1 for
	 * anything else, so when compareTo is called on the null contact it orders first.
	 */
	@Override
	 public int compareTo(IContact another) {				
		return another == VALUE ? 0 : -1;	 
	 }
	
	/**
	 * There is no underlying ContactEntry, so callers get null here rather than a placeholder.
	 */
	@Override
	public ContactEntry getEntry() {
		return null;
	}

	@Override
	public List<IGroupContact> getGroupContacts() {
		return Collections.emptyList();
	}

	@Override
	public void setGroupContacts(List<IGroupContact> messages) {
		// do nothing for null entity
	}

	@Override
	public void addGroupContact(IGroupContact msg) {
		// do nothing for null entity
	}

	@Override
	public void removeGroupContact(MetaPID id) {
		// do nothing for null entity
	}

	@Override
	public List<IHuddy> getHuddys() {
		return Collections.emptyList();
	}

	@Override
	public void setHuddys(List<IHuddy> messages) {
		// do nothing for null entity
	}

	@Override
	public void addHuddy(IHuddy msg) {
		// do nothing for null entity
	}

	@Override
	public void removeHuddy(MetaPID id) {
		// do nothing for null entity
	}
	
    @Override
    public void ensureGroupExists() {
        //do nothing for null entity
    }
    
	@Override
	public IGroup getGroup() {
		// Returns the NullGroup placeholder instead of null, so chained group calls need no null
		// check.
		return NullGroup.VALUE;
	}

    @Override
	public void setGroup(IGroup group) {
		// do nothing for null entity
	}

	@Override
    public void removeGroup(IGroup group) {
        //do nothing for null entity
    }

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public ICall getActiveCall() {
	    // The shared NullCall instance, held in a field.
	    return nullCall;
	}

	@Override
	public void clearPhoneCache() {
        //do nothing for null entity
	}

	@Override
	public ChatStatusLevel getChatLevel() {
		// A missing contact is reported as offline for chat.
		return ChatStatusLevel.OFFLINE;
	}

	@Override
	public String getCustomChatStatus() {
		return "";
	}

    /**
     * The raw entry accessor returns null, while getContactStatus below returns NullContactStatus.
     * Code that calls getContactStatus needs no null check.
     */
    @Override
    public IContactStatus getContactStatusEntry() {
        return null;
    }

    @Override
    public boolean hasContactStatus() {
        return false;
    }

    @Override
	public IContactStatus getContactStatus() {
		return NullContactStatus.VALUE;
	}

	@Override
	public QueueAgentLevel getQueueStatus() {
		// A missing contact is reported as logged out of queues.
		return QueueAgentLevel.LOGOUT;
	}

	@Override
	public boolean isQueueMember() {
		return false;
	}

	/**
	 * Never the user's own contact, so the isMy checks in ContactsServiceSimple rely only on
	 * isNull to reject this placeholder.
	 */
	@Override
	public boolean isMy() {
		return false;
	}

    @Override
    public void setContactStatusEntry(IContactStatus contactEntry) {
        // do nothing for null entity
    }

    @Override
    public ICall getCallEntry() {
        return null;
    }

    @Override
    public boolean hasCall() {
        return false;
    }

    @Override
    public void setCallEntry(ICall contactEntry) {
        // do nothing for null entity
    }

    @Override
    public ICallDetail getCallDetailEntry() {
        return null;
    }

    @Override
    public boolean hasCallDetail() {
        return false;
    }

    @Override
    public void setCallDetailEntry(ICallDetail contactEntry) {
        // do nothing for null entity
    }

    @Override
    public IFdpContactPermissions getFdpContactPermissionsEntry() {
        return null;
    }

    @Override
    public boolean hasFdpContactPermissions() {
        return false;
    }

    @Override
    public void setFdpContactPermissionsEntry(IFdpContactPermissions fdpContactPermissionsEntry) {
        // do nothing for null entity
    }

    @Override
    public IFdpImage getFdpImageEntry() {
        return null;
    }

    @Override
    public boolean hasFdpImage() {
        return false;
    }

    @Override
    public void setFdpImageEntry(IFdpImage fdpImageEntry) {
        // do nothing for null entity
    }

	@Override
	public boolean hasEmail() {
		return false;
	}

	@Override
	public boolean hasExtension() {
		return false;
	}

	@Override
	public boolean hasMobile() {
		return false;
	}

	@Override
	public boolean hasPhone() {
		return false;
	}

	@Override
	public boolean hasPrimaryPhone() {
		return false;
	}

    @Override
    public String getFirstName() {
        return "";
    }

    @Override
    public String getLastName() {
        return "";
    }

    @Override
    public String getFullName() {
        return "";
    }

    /**
     * The only name field that is not empty, so lists that show the display name show "Unknown"
     * for a missing contact.
     */
    @Override
    public String getDisplayName() {
        return NAME;
    }

    /**
     * An empty jid, like every other text field except the display name.
     */
    @Override
    public String getJid() {
        return "";
    }

    @Override
    public String getPhoneBusiness() {
        return "";
    }

    @Override
    public String getPrimaryExtension() {
        return "";
    }

    @Override
    public String getPrimaryPhone() {
        return "";
    }

    @Override
    public String getEmail() {
        return "";
    }

    @Override
    public String getIms() {
        return "";
    }

    @Override
    public String getPhoneMobile() {
        return "";
    }

    @Override
    public String getVoicemailBox() {
        return "";
    }

    /**
     * Always hidden under a filter, and setVisibilityByFilter cannot change that.
     */
    @Override
    public boolean isVisibleByFilter() {
        return false;
    }
    
    @Override
    public void setVisibilityByFilter(boolean isVisible) {
        // do nothing for null entity
    }

    /**
     * Both normalized phone forms are empty strings, the same as the raw phone fields.
     */
    @Override
    public String getPhoneMobileNormalized() {
        return "";
    }

    @Override
    public String getPhoneBusinessNormalized() {
        return "";
    }
}
