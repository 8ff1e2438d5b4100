/*
 * Defines a contact entry. It joins the IContactAPI behaviour with IEntry<ContactEntry> and adds
 * three groups of members: lists of related group-contact and huddy entries; single linked entries
 * (status, call, call detail, permissions and image), each with a get, has and set method; and
 * plain string fields. The jid and the other string fields are what ContactsServiceSimple looks up
 * and searches.
 */
package com.ixtanex.fdp.feed.contacts;

import com.ixtanex.fdp.feed.calldetails.ICallDetail;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.fdpimage.IFdpImage;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.huddies.IHuddy;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

import java.util.List;

public interface IContact extends IContactAPI, IEntry<ContactEntry> {
    
    /**
     * Items in these lists are added one at a time or replaced as a whole list, and removed by
     * their MetaPID.
     */
    List<IGroupContact> getGroupContacts();
    void setGroupContacts(List<IGroupContact> messages);
    void addGroupContact(IGroupContact msg);
    void removeGroupContact(MetaPID id);

    List<IHuddy> getHuddys();
    void setHuddys(List<IHuddy> messages);
    void addHuddy(IHuddy msg);
    void removeHuddy(MetaPID id);

    /**
     * For each linked entry, the has method tells whether the entry is present. NullContact
     * returns null from the get method and false from the has method, so callers check has before
     * using get.
     */
    public IContactStatus getContactStatusEntry();
    boolean hasContactStatus();
    void setContactStatusEntry(IContactStatus contactEntry);
    
    ICall getCallEntry();
    boolean hasCall();
    void setCallEntry(ICall contactEntry);
    
    ICallDetail getCallDetailEntry();
    boolean hasCallDetail();
    void setCallDetailEntry(ICallDetail contactEntry);
    
    IFdpContactPermissions getFdpContactPermissionsEntry();
    boolean hasFdpContactPermissions();
    void setFdpContactPermissionsEntry(IFdpContactPermissions fdpContactPermissionsEntry);

    IFdpImage getFdpImageEntry();
    boolean hasFdpImage();
    void setFdpImageEntry(IFdpImage fdpImageEntry);
    
    String getFirstName();
    String getLastName();
    String getFullName();
    String getDisplayName();
    String getJid();
    String getPhoneBusiness();
    String getPrimaryExtension();
    String getEmail();
    String getIms();
    String getPhoneMobile();
    String getVoicemailBox();
}
