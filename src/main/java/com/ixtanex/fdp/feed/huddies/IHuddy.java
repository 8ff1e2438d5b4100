/*
 * Read view of a huddy: the contact it points to and that contact's order.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IHuddy extends IEntry<HuddyEntry> {

	MetaPID getContactId();

	int getContactOrder();
}
