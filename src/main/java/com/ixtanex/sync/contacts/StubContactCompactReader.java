/*
 * Reads one contact record from the compact feed stream. It fetches or creates the feed's entry
 * for the PID, then fills eleven fields from successive values.
 */
package com.ixtanex.sync.contacts;

import com.ixtanex.fdp.feed.contacts.ContactDBHelper;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.servlet.atom.readers.FeedCompactReader;
import com.ixtanex.meta.MetaPID;

import java.io.BufferedReader;

public class StubContactCompactReader extends FeedCompactReader<ContactEntry, ContactDBHelper>{
    public StubContactCompactReader(BufferedReader in, StubContactFeed feed) {
        super(in, feed);
    }

    @Override
    public ContactEntry readEntry(MetaPID pid) {
        ContactEntry entry = feed.getOrCreateEntry(pid);

        // Each readNextValue call consumes the next value, so this order must match the stream's
        // field order; inserting a line here shifts every later field.
        entry.setJid(readNextValue());
        entry.setFirstName(readNextValue());
        entry.setLastName(readNextValue());
        entry.setFullName(readNextValue());
        entry.setDisplayName(readNextValue());
        entry.setEmail(readNextValue());
        entry.setIms(readNextValue());
        entry.setPhoneBusiness(readNextValue());
        entry.setPhoneMobile(readNextValue());
        entry.setPrimaryExtension(readNextValue());
        entry.setVoicemailBox(readNextValue());
        return entry;
    }
}
