/*
 * Callbacks ContactModelSimple fires on each pushed contact, new or updated, and on deletion.
 */
package com.ixtanex.fdp.feed.contacts;

public interface ContactsListener {

	void onNewContact(IContact contact);

	void onDeleteContact(IContact contact);

}
