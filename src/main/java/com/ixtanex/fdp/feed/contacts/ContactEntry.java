/*
 * Holds one contact's text fields, keyed by the MetaPID passed to the base class. Nothing is
 * validated, so any field may be null. ContactDBHelper fills and reads these fields in a fixed
 * column order, and Contact builds display name, primary phone and normalized numbers from them.
 */
package com.ixtanex.fdp.feed.contacts;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class ContactEntry extends FeedEntryBase
{
    /**
     * Contact shows this jid as the display name when the name is empty and there is no extension.
     */
    private String jid;
    private String firstName;
    private String lastName;
    private String displayName;
    private String email;
    private String fullName;
    private String ims;
    private String phoneMobile;
    private String phoneBusiness;
    /**
     * Contact tries this extension first when choosing the primary phone, and uses it to decide
     * hasExtension.
     */
    private String primaryExtension;
    private String voicemailBox;


    /**
     * The constructor is protected, so ContactDBHelper obtains entries through feed.createEntry
     * instead of constructing them.
     */
    protected ContactEntry(MetaPID id)
    {
        super(id);
    }


    public String getDisplayName()
    {
        return displayName;
    }
    
    public String getEmail()
	{
        return email;
    }
    
    public String getFirstName()
	{
        return firstName;
    }
    
    public String getFullName()
	{
        return fullName;
    }
    
    public String getIms()
	{
        return ims;
    }
    
    public String getJid()
	{
        return jid;
    }

    public String getLastName()
	{
        return lastName;
    }
    
    public String getPhoneBusiness()
	{
        return phoneBusiness;
    }
    
	public String getPhoneMobile()
	{
        return phoneMobile;
    }

    public String getPrimaryExtension()
	{
        return primaryExtension;
    }

    public String getVoicemailBox()
	{
        return voicemailBox;
    }



    public void setDisplayName(String displayName)
	{
        this.displayName = displayName;
    }


	public void setEmail(String email)
	{
        this.email = email;
    }


    public void setFirstName(String firstName)
	{
        this.firstName = firstName;
    }


    public void setFullName(String fullName)
	{
        this.fullName = fullName;
    }


    public void setIms(String ims)
	{
        this.ims = ims;
    }


    public void setJid(String jid)
	{
        this.jid = jid;
    }


    public void setLastName(String lastName)
	{
        this.lastName = lastName;
    }


    /**
     * Changing a phone here does not clear Contact's normalized caches; call clearPhoneCache
     * afterwards.
     */
    public void setPhoneBusiness(String phoneBusiness)
	{
        this.phoneBusiness = phoneBusiness;
    }


	public void setPhoneMobile(String phoneMobile)
	{
        this.phoneMobile = phoneMobile;
    }


	public void setPrimaryExtension(String primaryExtension)
	{
        this.primaryExtension = primaryExtension;
    }


	public void setVoicemailBox(String voicemailBox)
	{
        this.voicemailBox = voicemailBox;
    }

}
