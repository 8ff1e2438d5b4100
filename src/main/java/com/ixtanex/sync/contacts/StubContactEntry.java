/*
 * ContactEntry subclass with a protected constructor, produced by StubContactFeed.newInstance.
 */
package com.ixtanex.sync.contacts;

import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.meta.MetaPID;

public class StubContactEntry extends ContactEntry {
    protected StubContactEntry(MetaPID id) {
        super(id);
    }
}
