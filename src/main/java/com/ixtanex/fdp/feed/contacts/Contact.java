/*
 * Presents one ContactEntry as a contact and carries state attached from other feeds: status,
 * active call, call detail, permissions, image, group and filter visibility. Equality and hashing
 * use only the entry id, and ordering compares display names without regard to case. Normalized
 * phone numbers are computed lazily and cached until clearPhoneCache runs. The group is resolved
 * as the non-PBX group first, then the PBX group, then NullGroup, and removing the last one falls
 * back to the general group from the group service.
 */
package com.ixtanex.fdp.feed.contacts;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.calldetails.ICallDetail;
import com.ixtanex.fdp.feed.calldetails.NullCallDetail;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.calls.NullCall;
import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.fdp.feed.contactpermissions.NullFdpContactPermissions;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.contactstatus.NullContactStatus;
import com.ixtanex.fdp.feed.fdpimage.IFdpImage;
import com.ixtanex.fdp.feed.fdpimage.NullFdpImage;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.NullGroup;
import com.ixtanex.fdp.feed.huddies.IHuddy;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.util.Collections;
import java.util.List;

public class Contact extends IEntryBase<ContactEntry> implements IContact
{
    /**
     * This non-PBX group wins over pbxGroup in getGroup.
     */
    private IGroup group;
    /**
     * Holds a group whose id has source type 1, as routed by setGroup.
     */
    private IGroup pbxGroup;
    /**
     * Starts as a null object, so reads of chat level, queue level and custom status work before
     * any status arrives.
     */
    private IContactStatus statusEntry = NullContactStatus.VALUE;
    private ICall callEntry = NullCall.VALUE;
    private boolean isVisibile = true;
    private ICallDetail callDetailEntry = NullCallDetail.VALUE;
    private IFdpContactPermissions fdpContactPermissionsEntry = NullFdpContactPermissions.VALUE;
    private IFdpImage fdpImageEntry = NullFdpImage.VALUE;
    /**
     * These are lazy caches: null means "not computed yet", and clearPhoneCache resets them.
     */
    private String mobileNormalized = null;
    private String businessNormalized = null;

    public Contact(ContactEntry entry)
    {
        this.entry = entry;
    }

    @Override
    public void addGroupContact(IGroupContact groupContact)
    {}

    @Override
    public void addHuddy(IHuddy huddy)
    {}

    /**
     * Call this after the entry's phone fields change, or the normalized getters keep returning
     * the old values.
     */
    public void clearPhoneCache()
    {
        mobileNormalized = null;
        businessNormalized = null;
    }

    @Override
    public int compareTo(IContact o)
    {
        // Returns -1 for a null argument and 0 for the same id. A null display name on this
        // contact sorts after the other. Otherwise names compare ignoring case, so "alice" versus
        // "Bob" gives a negative result. Display names may be jids, because of the fallback in
        // getDisplayName.
        return o != null ? o.getId().equals(getId()) ? 0 : getDisplayName() == null ? 1 : o.getDisplayName() == null ? -1 : getDisplayName().compareToIgnoreCase(o.getDisplayName()) : -1;
    }

    @Override
    public void ensureGroupExists()
    {
        // Only an empty result from getGroup, with both slots null, triggers the fallback to the
        // general group.
        if (getGroup().isNull())
        {
            setGeneralGroup();
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only the id decides equality, which keeps this consistent with hashCode.
        return obj != null && obj instanceof Contact ? this == obj ? true : this.getId().equals(((Contact) obj).getId()) : false;
    }

    @Override
    public ICall getActiveCall()
    {
        return callEntry;
    }

    @Override
    public ICallDetail getCallDetailEntry()
    {
        return NullCallDetail.VALUE;
    }

    @Override
    public ICall getCallEntry()
    {
        return NullCall.VALUE;
    }

    @Override
    public ChatStatusLevel getChatLevel()
    {
        return statusEntry.getChatLevel();
    }

    @Override
    public IContactStatus getContactStatus()
    {
        return statusEntry;
    }

    @Override
    public IContactStatus getContactStatusEntry()
    {
        return NullContactStatus.VALUE;
    }

    @Override
    public String getCustomChatStatus()
    {
        return statusEntry.getXmppCustom();
    }

    @Override
    public String getDisplayName()
    {
        // Falls back to the jid only when the name is empty and there is no extension. A contact
        // with an extension but no name returns the empty name unchanged.
        return HUDUtils.isEmpty(entry.getDisplayName()) && !hasExtension() ? this.getJid() : entry.getDisplayName();
    }

    @Override
    public String getEmail()
    {
        return entry.getEmail();
    }

    @Override
    public ContactEntry getEntry()
    {
        return entry;
    }

    @Override
    public IFdpContactPermissions getFdpContactPermissionsEntry()
    {
        return NullFdpContactPermissions.VALUE;
    }

    @Override
    public IFdpImage getFdpImageEntry()
    {
        return NullFdpImage.VALUE;
    }

    @Override
    public String getFirstName()
    {
        return entry.getFirstName();
    }

    @Override
    public String getFullName()
    {
        return entry.getFullName();
    }

    @Override
    public IGroup getGroup()
    {
        // Example: with group null and pbxGroup set, pbxGroup is returned; with both null,
        // NullGroup.VALUE is returned.
        return group != null ? group : pbxGroup != null ? pbxGroup : NullGroup.VALUE;
    }

    @Override
    public List<IGroupContact> getGroupContacts()
    {
        return Collections.emptyList();
    }

    @Override
    public List<IHuddy> getHuddys()
    {
        return Collections.emptyList();
    }

    @Override
    public MetaPID getId()
    {
        return entry.getId();
    }

    @Override
    public String getIms()
    {
        return entry.getIms();
    }

    @Override
    public String getJid()
    {
        return entry.getJid();
    }

    @Override
    public String getLastName()
    {
        return entry.getLastName();
    }

    @Override
    public String getPhoneBusiness()
    {
        return entry.getPhoneBusiness();
    }

    @Override
    public String getPhoneBusinessNormalized()
    {
        if (businessNormalized == null)
        {
            // If normalization itself yields null, the cache never fills and the number is
            // recomputed on every call.
            businessNormalized = EntryUtils.getNormalizedPhone(getPhoneBusiness());
        }
        return businessNormalized;
    }

    @Override
    public String getPhoneMobile()
    {
        return entry.getPhoneMobile();
    }

    @Override
    public String getPhoneMobileNormalized()
    {
        if (mobileNormalized == null)
        {
            mobileNormalized = EntryUtils.getNormalizedPhone(getPhoneMobile());
        }
        return mobileNormalized;
    }

    @Override
    public String getPrimaryExtension()
    {
        // A blank extension comes back as the empty string.
        return HUDUtils.isBlank(entry.getPrimaryExtension()) ? "" : entry.getPrimaryExtension();
    }

    @Override
    public String getPrimaryPhone()
    {
        // The extension is tried first, then the business phone. For example, a blank extension
        // with business phone "555" gives "555", and if both are blank the result is "".
        return !HUDUtils.isBlank(entry.getPrimaryExtension()) ? entry.getPrimaryExtension() : (!HUDUtils.isBlank(entry.getPhoneBusiness()) ? entry.getPhoneBusiness() : "");
    }

    @Override
    public QueueAgentLevel getQueueStatus()
    {
        return statusEntry.getQueueLevel();
    }

    @Override
    public String getVoicemailBox()
    {
        return entry.getVoicemailBox();
    }

    @Override
    public boolean hasCall()
    {
        return callEntry != null && !callEntry.isNull();
    }

    @Override
    public boolean hasCallDetail()
    {
        return callDetailEntry != null && !callDetailEntry.isNull();
    }

    @Override
    public boolean hasContactStatus()
    {
        return statusEntry != null && !statusEntry.isNull();
    }

    @Override
    public boolean hasEmail()
    {
        return !HUDUtils.isBlank(this.getEmail());
    }

    @Override
    public boolean hasExtension()
    {
        return !HUDUtils.isBlank(this.getPrimaryExtension());
    }

    @Override
    public boolean hasFdpContactPermissions()
    {
        return fdpContactPermissionsEntry != null && !fdpContactPermissionsEntry.isNull();
    }

    @Override
    public boolean hasFdpImage()
    {
        return fdpImageEntry != null && !fdpImageEntry.isNull();
    }

    @Override
    public int hashCode()
    {
        // Derived only from the id, so equal contacts hash alike; the constant offset does not
        // change that.
        return this.getId().hashCode() + 32;
    }

    @Override
    public boolean hasMobile()
    {
        return !HUDUtils.isBlank(this.getPhoneMobile());
    }

    @Override
    public boolean hasPhone()
    {
        return this.hasMobile() || this.hasExtension() || !HUDUtils.isBlank(this.getPhoneBusiness());
    }

    @Override
    public boolean hasPrimaryPhone()
    {
        return !HUDUtils.isBlank(this.getPrimaryExtension()) || !HUDUtils.isBlank(this.getPhoneBusiness());
    }

    @Override
    public boolean isMy()
    {
        MeServiceSimple meService = MeServiceSimple.getInstance();
        // While no me-service instance exists, no contact counts as the user's own.
        return meService == null ? false : meService.isMyPid(getId());
    }

    @Override
    public boolean isNull()
    {
        return false;
    }

    @Override
    public boolean isQueueMember()
    {
        // Contacts whose id source type is 2 never count as queue members, whatever their queue
        // level.
        return this.getQueueStatus() != QueueAgentLevel.DISABLED && this.getId().source.type != 2;
    }

    @Override
    public boolean isVisibleByFilter()
    {
        return isVisibile;
    }

    @Override
    public void removeGroup(IGroup group)
    {
        // Matching is by reference, so a different instance of the same group clears nothing. If
        // both slots end up empty, the general group is assigned.
        if (pbxGroup == group)
        {
            pbxGroup = null;
        }
        if (this.group == group)
        {
            this.group = null;
        }
        if (getGroup().isNull())
        {
            setGeneralGroup();
        }
    }

    @Override
    public void removeGroupContact(MetaPID srcId)
    {}

    @Override
    public void removeHuddy(MetaPID srcId)
    {}

    @Override
    public void setCallDetailEntry(ICallDetail callDetailEntry)
    {
        this.callDetailEntry = callDetailEntry;
    }

    @Override
    public void setCallEntry(ICall callEntry)
    {
        this.callEntry = callEntry;
    }

    @Override
    public void setContactStatusEntry(IContactStatus statusEntry)
    {
        this.statusEntry = statusEntry;
    }

    @Override
    public void setFdpContactPermissionsEntry(IFdpContactPermissions contactPermissionsEntry)
    {
        fdpContactPermissionsEntry = contactPermissionsEntry;
    }

    @Override
    public void setFdpImageEntry(IFdpImage fdpImageEntry)
    {
        this.fdpImageEntry = fdpImageEntry;
    }

    public void setGeneralGroup()
    {
        // The general group goes through setGroup, so it lands in the slot that matches its id's
        // source type.
        IGroup general = GroupServiceSimple.getInstance().getGeneralGroup(getId());
        setGroup(general);
    }

    @Override
    public void setGroup(IGroup group)
    {
        // The group must be non-null, because its id is read before any check. Groups with source
        // type 1 go to pbxGroup, and all others replace group.
        if (group.getId().source.type == 1)
        {
            setPbxGroup(group);
        }
        else
        {
            this.group = group;
        }
    }

    @Override
    public void setGroupContacts(List<IGroupContact> messages)
    {}

    @Override
    public void setHuddys(List<IHuddy> huddys)
    {}

    private void setPbxGroup(IGroup pbxGroup)
    {
        this.pbxGroup = pbxGroup;
    }

    @Override
    public void setVisibilityByFilter(boolean isVisibile)
    {
        // Only this setter changes the flag; it starts as visible.
        this.isVisibile = isVisibile;
    }

}
