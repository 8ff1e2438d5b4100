package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.contacts.ContactFeed;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * Service for caching XEF contacts.
 */
public class ContactService extends EntryServiceBase<ContactEntry,
        ContactModel,
        ContactFeed>
{
    
    
    /**
     * Constructor.
     * 
     * @param feed Feed to wrap
     * @param model ContactModel to use
     * @param serviceManager ServiceManager to use
     */
    public ContactService(
            final ContactFeed feed,
            final ContactModel model,
            final ServiceManager serviceManager)
    {
        super(feed, model, serviceManager);
    }


    /**
     * Every doAction method passes its arguments unchanged and in the same order to the feed. This
     * service adds no checks of its own, so permission checks must be made by the caller.
     */
    public void doActionAdd(final String jid, final String nickname, final MetaPID groupId)
    {
        this.feed.doActionAdd(jid, nickname, groupId);
    }

    /**
     * Takes no source pid, unlike doActionUpdateContact, which takes the same fields plus the pid
     * of the contact being changed.
     */
    public void doActionAddContact(final String directoryId, final String first, final String last, final String displayName, final String email, final String im, final String workPhone, final String mobilePhone, final MetaPID originContact, final boolean changeAgentState)
    {
        this.feed.doActionAddContact(directoryId, first, last, displayName, email, im, workPhone, mobilePhone, originContact, changeAgentState);
    }

    public void doActionAgentLoginAll(final MetaPID source)
    {
        this.feed.doActionAgentLoginAll(source);
    }

    public void doActionAgentLoginQueue(final MetaPID source, final MetaPID queue)
    {
        this.feed.doActionAgentLoginQueue(source, queue);
    }

    /**
     * The pause event pid goes to the feed together with the source.
     */
    public void doActionAgentLogoutAll(final MetaPID source, final MetaPID contactPauseEventId)
    {
        this.feed.doActionAgentLogoutAll(source, contactPauseEventId);
    }

    /**
     * Same as logout-all but limited to one queue, again with a pause event pid.
     */
    public void doActionAgentLogoutQueue(final MetaPID source, final MetaPID queue, final MetaPID contactPauseEventId)
    {
        this.feed.doActionAgentLogoutQueue(source, queue, contactPauseEventId);
    }

    public void doActionCallExternal(final MetaPID source, final String phone, final MetaPID vertoDevice)
    {
        this.feed.doActionCallExternal(source, phone, vertoDevice);
    }

    public void doActionCallIntercom(final MetaPID source, final MetaPID dest, final MetaPID vertoDevice)
    {
        this.feed.doActionCallIntercom(source, dest, vertoDevice);
    }

    public void doActionCallLater(final MetaPID source, final MetaPID vertoDevice)
    {
        this.feed.doActionCallLater(source, vertoDevice);
    }

    public void doActionCallMobile(final MetaPID source, final MetaPID dest, final MetaPID vertoDevice)
    {
        this.feed.doActionCallMobile(source, dest, vertoDevice);
    }

    /**
     * Takes a destination and a ringback pid instead of a source.
     */
    public void doActionCallPrimaryExt(final MetaPID destination, final MetaPID ringback, final MetaPID vertoDevice)
    {
        this.feed.doActionCallPrimaryExt(destination, ringback, vertoDevice);
    }

    public void doActionCallVoicemail(final MetaPID source, final MetaPID destination, final MetaPID vertoDevice)
    {
        this.feed.doActionCallVoicemail(source, destination, vertoDevice);
    }

    public void doActionDelete(final MetaPID source)
    {
        this.feed.doActionDelete(source);
    }

    public void doActionDeleteContacts(final MetaPID contacts)
    {
        this.feed.doActionDeleteContacts(contacts);
    }

    public void doActionMoveContacts(final MetaPID destination, final MetaPID contacts)
    {
        this.feed.doActionMoveContacts(destination, contacts);
    }

    public void doActionMoveToGroup(final MetaPID destination, final MetaPID contact)
    {
        this.feed.doActionMoveToGroup(destination, contact);
    }

    public void doActionResetDepartmentGroups()
    {
        this.feed.doActionResetDepartmentGroups();
    }

    public void doActionSendSms(final MetaPID source, final String number)
    {
        this.feed.doActionSendSms(source, number);
    }

    /**
     * Source and destination are plain strings here, not pids.
     */
    public void doActionSendSmsToPhone(final String src, final String dest)
    {
        this.feed.doActionSendSmsToPhone(src, dest);
    }


    public void doActionStartCallRecording(final MetaPID source)
    {
        this.feed.doActionStartCallRecording(source);
    }

    public void doActionStopCallRecording(final MetaPID source)
    {
        this.feed.doActionStopCallRecording(source);
    }

    public void doActionTransferCallToContact(final MetaPID source, final MetaPID destination)
    {
        this.feed.doActionTransferCallToContact(source, destination);
    }

    public void doActionTransferCallToMobile(final MetaPID source, final MetaPID number)
    {
        this.feed.doActionTransferCallToMobile(source, number);
    }

    public void doActionTransferCallToMyHold(final MetaPID source)
    {
        this.feed.doActionTransferCallToMyHold(source);
    }

    public void doActionTransferCallToPark(final MetaPID source)
    {
        this.feed.doActionTransferCallToPark(source);
    }

    public void doActionUpdateContact(final MetaPID source, final String directoryId, final String first, final String last, final String displayName, final String email, final String im, final String workPhone, final String mobilePhone, final MetaPID originContact, final boolean changeAgentState)
    {
        this.feed.doActionUpdateContact(source, directoryId, first, last, displayName, email, im, workPhone, mobilePhone, originContact, changeAgentState);
    }

    /**
     * Forwards to the feed method of the same spelling.
     */
    public void doActionWisperCall(final MetaPID source)
    {
        this.feed.doActionWisperCall(source);
    }


    /**
     * Get the specified contact by pid.
     * 
     * @param contactPID PID of contact to get
     * @return contact entry
     */
    public IContact getContact(final MetaPID contactPID)
    {
        // Returns whatever the model holds for this pid.
        return getModel().getEntry(contactPID);
    }
    
    
    
    /**
     * Get the specified contact by pid.
     * 
     * @param contactPID PID of contact to get
     * @param contactSource source of the pid
     * @return contact
     */
    public IContact getContact(
            final long contactPID,
            final long contactSource)
    {
        // Argument order is swapped: createPID takes the source first and the pid second. Passing
        // them in call order would build a different id.
        return getContact(FeedIdFactory.createPID(contactSource, contactPID));
    }



    @Override
    public String getName()
    {
        // Same name the factory uses to fetch the contact feed.
        return "contacts";
    }



    @Override
    public boolean isDataSourceRuntime(final long sourceId)
    {
        // Answered by the feed; the service keeps no state for it.
        return this.feed.isDataSourceRuntime(sourceId);
    }
    //--------------------------------------------------------------------------
    // USER PERMISSIONS
    //--------------------------------------------------------------------------
    
    
    /**
     * Does the user have permission to agent login this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can agent login this contact, false otherwise
     */
    public boolean isAgentLoginEnabled(final MetaPID contactId)
    {
        // Each check below reads the permission mask from getPermissions. A set bit denies the
        // action, and a clear bit allows it.
        long userPermissions = getPermissions(contactId);

        // Bit 0x200 denies agent login. With a mask of 0x600, both login and logout are denied;
        // with 0, every check returns true.
        return ( 0L == (userPermissions & 0x200L));
    }
    
    
    
    /**
     * Does the user have permission to agent logout this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can agent logout this contact, false otherwise
     */
    public boolean isAgentLogoutEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 0x400 denies agent logout.
        return ( 0L == (userPermissions & 0x400L));
    }
    
    
    /**
     * Does the user have permission to call mobile to this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can call this contact, false otherwise
     */
    public boolean isCallMobileEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 0x80 denies calling the mobile.
        return ( 0L == (userPermissions & 0x80L));
    }
    
    
    /**
     * Does the user have permission to call to voicemail to this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can call to voicemail this contact, false otherwise
     */
    public boolean isCallToVmEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 0x800 denies calling to voicemail.
        return ( 0L == (userPermissions & 0x800L));
    }
    
    
    /**
     * Does the user have permission to chat to this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can chat to this contact, false otherwise
     */
    public boolean isChatEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 0x100 denies chat.
        return ( 0L == (userPermissions & 0x100L));
    }

    
    /**
     * Does the user have permission to carry out an intercom call to this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can intercom this contact, false otherwise
     */
    public boolean isIntercomEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 0x40 denies intercom.
        return ( 0L == (userPermissions & 0x40L));
    }
    
    
    /**
     * Does the user have permission for video for this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can use video with this contact, false otherwise
     */
    public boolean isVideoEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 4 denies video. With a mask of 6, video and transfer to mobile are both denied.
        return ( 0L == (userPermissions & 4L));
    }
    
    
    /**
     * Does the user have permission to transfer call from this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can transfer call from this contact, false otherwise
     */
    public boolean isXferFromEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 8 denies transfer from this contact.
        return ( 0L == (userPermissions & 8L));
    }
    
    
    /**
     * Does the user have permission to transfer call to this contact.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can transfer call to this contact, false otherwise
     */
    public boolean isXferToEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 0x10 denies transfer to this contact.
        return ( 0L == (userPermissions & 0x10L));
    }
    
    
    /**
     * Does the user have permission to transfer call to this contact's mobile.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can transfer call to this contact's mobile, false otherwise
     */
    public boolean isXferToMobileEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 2 denies transfer to the mobile.
        return ( 0L == (userPermissions & 2L));
    }
    
    
    /**
     * Does the user have permission to transfer call to this contact's voicemail.
     * 
     * @param contactId PID of contact to check permission for
     * @return true if the user can transfer call to this contact's voicemail, false otherwise
     */
    public boolean isXferToVmEnabled(final MetaPID contactId)
    {
        long userPermissions = getPermissions(contactId);

        // Bit 0x20 denies transfer to voicemail.
        return ( 0L == (userPermissions & 0x20L));
    }

    
}
