/*
 * Defines the contacts feed on top of BaseFeed. The constructor registers one binary reader per
 * contact field; each reads a single string from the DataInputStream, using the inherited mBuffer,
 * and stores it through the matching ContactEntry setter. initReaders() is called only after all
 * eleven readers are in dataReaders. The parallel fields and defaultValues arrays list the same
 * eleven names. Every doAction method turns its typed arguments into two parallel arrays,
 * parameter names and string values, and passes them with an action name to the inherited
 * doAction.
 */
package com.ixtanex.fdp.feed.contacts;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class ContactFeed extends BaseFeed<ContactEntry, ContactDBHelper>
{

	/**
	 * Returned by getFeedProtocolVersion when the database reports no version or reports this same
	 * value.
	 */
	public final static String	PROTOCOL_VERSION	= "1.2";

	public ContactFeed(FeedManager feedManager, Context context, ServiceManager serviceManager)
	{
		// The helper must be built inline because the super call has to come first. Each
		// ContactFeed gets a new ContactDBHelper on the feed manager's database name.
		super(feedManager, new ContactDBHelper(context, feedManager.getDatabaseName()), serviceManager);

		// Each key registered here must also appear in fields. All eleven readers follow the same
		// pattern: readString with the shared mBuffer, then one setter.
		dataReaders.put("jid", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cJid = readString(data, mBuffer);
				entry.setJid(cJid);
			}
		});

		dataReaders.put("firstName", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cFirstName = readString(data, mBuffer);
				entry.setFirstName(cFirstName);
			}
		});

		dataReaders.put("lastName", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cLastName = readString(data, mBuffer);
				entry.setLastName(cLastName);
			}
		});

		dataReaders.put("fullName", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cFullName = readString(data, mBuffer);
				entry.setFullName(cFullName);
			}
		});

		dataReaders.put("displayName", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cDisplayName = readString(data, mBuffer);
				entry.setDisplayName(cDisplayName);
			}
		});

		dataReaders.put("email", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cEmail = readString(data, mBuffer);
				entry.setEmail(cEmail);
			}
		});

		// The ims value is kept as one string, not split into several entries.
		dataReaders.put("ims", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cIms = readString(data, mBuffer);
				entry.setIms(cIms);
			}
		});

		dataReaders.put("phoneBusiness", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cPhoneBusiness = readString(data, mBuffer);
				entry.setPhoneBusiness(cPhoneBusiness);
			}
		});

		dataReaders.put("phoneMobile", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cPhoneMobile = readString(data, mBuffer);
				entry.setPhoneMobile(cPhoneMobile);
			}
		});

		dataReaders.put("primaryExtension", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cPrimaryExtension = readString(data, mBuffer);
				entry.setPrimaryExtension(cPrimaryExtension);
			}
		});

		dataReaders.put("voicemailBox", new BinaryDataReader<ContactEntry>()
		{
			@Override
			public void process(DataInputStream data, ContactEntry entry) throws IOException
			{
				String cVoicemailBox = readString(data, mBuffer);
				entry.setVoicemailBox(cVoicemailBox);
			}
		});

		// Runs last, so it sees every field reader registered above.
		initReaders();
	}

	@Override
	protected ContactEntry newInstance(MetaPID id)
	{
		// The entry starts with only its id set.
		return new ContactEntry(id);
	}

	/**
	 * Parallel to defaultValues: index i of one array pairs with index i of the other, so both
	 * must keep the same length and order. The phone field names here ("phoneBusiness",
	 * "phoneMobile") differ from the action parameter names ("business", "mobile").
	 */
	public static final String	fields[]		= { "jid", "firstName", "lastName", "fullName", "displayName", "email", "ims", "phoneBusiness", "phoneMobile", "primaryExtension", "voicemailBox" };
	/**
	 * Eleven empty strings, one for each name in fields.
	 */
	public static final String	defaultValues[]	= { "", "", "", "", "", "", "", "", "", "", "" };

	@Override
	public String[] getFields()
	{
		// Returns the shared static array itself, not a copy, so a caller writing into it changes
		// it for every instance.
		return fields;
	}

	@Override
	public String[] getDefaultValues()
	{
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion()
	{
		// Only null and an exact match become PROTOCOL_VERSION. Any other stored value is returned
		// unchanged: a stored "1.1" yields "1.1", while null yields "1.2".
		String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
		if (dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion))
			dbProtocolVersion = PROTOCOL_VERSION;
		return dbProtocolVersion;
	}

	@Override
	public String getName()
	{
		// Same string that ContactFeedFactory.getFeedName returns.
		return "contacts";
	}

	@Override
	public int getFeedStreamingOrder()
	{
		return 2;
	}

	/**
	 * Names and values are positional pairs, so an edit to one array must be mirrored in the
	 * other. groupId is converted with toString(), so a null groupId throws NullPointerException
	 * before anything is sent. String arguments pass through as given. favorite becomes "true" or
	 * "false".
	 */
	public void doActionAddContact(String jid, String firstName, String lastName, String displayName, String email, String ims, String business, String mobile, MetaPID groupId, boolean favorite)
	{
		doAction("addContact",
				new String[] { "jid", "firstName", "lastName", "displayName", "email", "ims", "business", "mobile", "groupId", "favorite" },
				new String[] { jid, firstName, lastName, displayName, email, ims, business, mobile, groupId.toString(), Boolean.toString(favorite) });
	}

	/**
	 * Same layout as addContact, with "pid" and the contact id added in front. Both arrays grow
	 * from ten to eleven entries.
	 */
	public void doActionUpdateContact(MetaPID contactId, String jid, String firstName, String lastName, String displayName, String email, String ims, String business, String mobile, MetaPID groupId, boolean favorite)
	{
		doAction(
				"updateContact",
				new String[] { "pid", "jid", "firstName", "lastName", "displayName", "email", "ims", "business", "mobile", "groupId", "favorite" },
				new String[] { contactId.toString(), jid, firstName, lastName, displayName, email, ims, business, mobile, groupId.toString(), Boolean.toString(favorite) });
	}

	public void doActionMoveToGroup(MetaPID contactId, MetaPID groupId)
	{
		// Both ids must be non-null, since each is turned into a string with toString().
		doAction("moveToGroup", new String[] { "contactId", "groupId" }, new String[] { contactId.toString(), groupId.toString() });
	}

	public void doActionDelete(MetaPID contactId)
	{
		// Removes a single contact. deleteContacts below sends a contactIds value instead.
		doAction("delete", new String[] { "contactId" }, new String[] { contactId.toString() });
	}

	public void doActionCallExternal(MetaPID fromContactId, String phone, MetaPID locationId)
	{
		// The phone number goes out as the raw string. The two ids go through toString().
		doAction("callExternal", new String[] { "fromContactId", "phone", "locationId" }, new String[] { fromContactId.toString(), phone, locationId.toString() });
	}

	public void doActionCallIntercom(MetaPID toContactId, MetaPID fromContactId, MetaPID locationId)
	{
		// callIntercom, callMobile, callPrimaryExt and callVoicemail share the same three
		// parameter names in the same order: to, from, location.
		doAction("callIntercom", new String[] { "toContactId", "fromContactId", "locationId" }, new String[] { toContactId.toString(), fromContactId.toString(), locationId.toString() });
	}

	public void doActionCallLater(MetaPID toContactId, MetaPID locationId)
	{
		// Unlike the other call actions, this one carries no from-contact.
		doAction("callLater", new String[] { "toContactId", "locationId" }, new String[] { toContactId.toString(), locationId.toString() });
	}

	public void doActionCallMobile(MetaPID toContactId, MetaPID fromContactId, MetaPID locationId)
	{
		doAction("callMobile", new String[] { "toContactId", "fromContactId", "locationId" }, new String[] { toContactId.toString(), fromContactId.toString(), locationId.toString() });
	}

	public void doActionCallPrimaryExt(MetaPID toContactId, MetaPID fromContactId, MetaPID locationId)
	{
		doAction("callPrimaryExt", new String[] { "toContactId", "fromContactId", "locationId" }, new String[] { toContactId.toString(), fromContactId.toString(), locationId.toString() });
	}

	public void doActionCallVoicemail(MetaPID toContactId, MetaPID fromContactId, MetaPID locationId)
	{
		doAction("callVoicemail", new String[] { "toContactId", "fromContactId", "locationId" }, new String[] { toContactId.toString(), fromContactId.toString(), locationId.toString() });
	}

	public void doActionSendSms(MetaPID contactId, String message)
	{
		// Addressed by contact id. sendSmsToPhone below addresses a raw phone number instead.
		doAction("sendSms", new String[] { "contactId", "message" }, new String[] { contactId.toString(), message });
	}

	public void doActionSendSmsToPhone(String phone, String message)
	{
		// The only action here with no MetaPID argument, so it has no toString() call that could
		// fail on null.
		doAction("sendSmsToPhone", new String[] { "phone", "message" }, new String[] { phone, message });
	}

	public void doActionWisperCall(MetaPID contactId)
	{
		doAction("wisperCall", new String[] { "contactId" }, new String[] { contactId.toString() });
	}

	public void doActionAgentLogoutAll(MetaPID contactId, MetaPID reason)
	{
		// The reason is a MetaPID too, sent as its toString() form.
		doAction("agentLogoutAll", new String[] { "contactId", "reason" }, new String[] { contactId.toString(), reason.toString() });
	}

	public void doActionAgentLogoutQueue(MetaPID contactId, MetaPID queueId, MetaPID reason)
	{
		// Same as agentLogoutAll, with the queue id placed between contact and reason.
		doAction("agentLogoutQueue", new String[] { "contactId", "queueId", "reason" }, new String[] { contactId.toString(), queueId.toString(), reason.toString() });
	}

	public void doActionAgentLoginAll(MetaPID contactId)
	{
		doAction("agentLoginAll", new String[] { "contactId" }, new String[] { contactId.toString() });
	}

	public void doActionAgentLoginQueue(MetaPID contactId, MetaPID queueId)
	{
		doAction("agentLoginQueue", new String[] { "contactId", "queueId" }, new String[] { contactId.toString(), queueId.toString() });
	}

	public void doActionMoveContacts(MetaPID groupId, MetaPID contactIds)
	{
		// contactIds is a single MetaPID, sent as one string value under "contactIds".
		doAction("moveContacts", new String[] { "groupId", "contactIds" }, new String[] { groupId.toString(), contactIds.toString() });
	}

	public void doActionDeleteContacts(MetaPID contactIds)
	{
		doAction("deleteContacts", new String[] { "contactIds" }, new String[] { contactIds.toString() });
	}

	public void doActionAdd(String jid, String nickname, MetaPID groupId)
	{
		// Sends "nickname" rather than the first, last or display name fields that addContact
		// uses.
		doAction("add", new String[] { "jid", "nickname", "groupId" }, new String[] { jid, nickname, groupId.toString() });
	}

	public void doActionTransferCallToContact(MetaPID fromContactId, MetaPID toContactId)
	{
		doAction("transferCallToContact", new String[] { "fromContactId", "toContactId" }, new String[] { fromContactId.toString(), toContactId.toString() });
	}

	public void doActionTransferCallToMobile(MetaPID fromContactId, MetaPID toContactId)
	{
		doAction("transferCallToMobile", new String[] { "fromContactId", "toContactId" }, new String[] { fromContactId.toString(), toContactId.toString() });
	}

	public void doActionTransferCallToMyHold(MetaPID fromContactId)
	{
		// Only the from-contact is sent. No target contact is involved for the hold and park
		// transfers.
		doAction("transferCallToMyHold", new String[] { "fromContactId" }, new String[] { fromContactId.toString() });
	}

	public void doActionTransferCallToPark(MetaPID fromContactId)
	{
		doAction("transferCallToPark", new String[] { "fromContactId" }, new String[] { fromContactId.toString() });
	}

	public void doActionStartCallRecording(MetaPID contactId)
	{
		doAction("startCallRecording", new String[] { "contactId" }, new String[] { contactId.toString() });
	}

	public void doActionStopCallRecording(MetaPID contactId)
	{
		doAction("stopCallRecording", new String[] { "contactId" }, new String[] { contactId.toString() });
	}

	public void doActionResetDepartmentGroups()
	{
		// Takes no parameters, so it sends two empty arrays rather than null.
		doAction("resetDepartmentGroups", new String[ 0 ], new String[ 0 ]);
	}

	@Override
	public boolean isDataSourceRuntime(long version)
	{
		// Returns false for every version value.
		return false;
	}

}
