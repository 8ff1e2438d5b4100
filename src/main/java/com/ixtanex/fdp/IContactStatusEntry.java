/*
 * Gives read access to an entry's chat status as an FDPChatStatus.
 */
package com.ixtanex.fdp;

public interface IContactStatusEntry {
	public FDPChatStatus getXmpp();
}
