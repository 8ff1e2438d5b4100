package com.ixtanex.fdp;

import com.ixtanex.fdp.feed.contactstatus.ContactStatusEntry;
import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Enum ChatStatusLevel describes the different modes of the online chat status of a contact.
 */
public enum ChatStatusLevel{
	/** generic online status. */
    ONLINE(1, "online", false, 0),    //Generic online
    /** selection for FREE FOR CHAT. */
    FREE_FOR_CHAT(1, "freeForChat", false, 0),    //Free for chat
    /** selection for AVAILABLE. */
    AVAILABLE(1, "available", true, 0),    //Available
    
    /** selection for AWAY. */
    AWAY(2, "away", true, 1), //Away
    /** selection for EXTENDED AWAY. */
    EXTENDED_AWAY(2, "xa", false, 1),    //Extended away
    
    /** selection for DND. */
    DND(3, "dnd", true, 2),    //DND
    
    /** The offline status */
    OFFLINE(0, "offline", true, 3); //Offline
	
	/**
	 * Filled lazily on the first parse call and keyed by the status string.
	 */
	private static Map<String, ChatStatusLevel> values;
    /**
     * Returns a new list of the visible statuses in declaration order: AVAILABLE, AWAY, DND,
     * OFFLINE.
     */
    public static List<ChatStatusLevel> getStatuses(){
        ArrayList<ChatStatusLevel> result = new ArrayList<ChatStatusLevel>();
        for(ChatStatusLevel status : values())
            if(status.isVisible)
                result.add(status);
        
        return result;
            
    }
	
	/**
	 * Matching is exact and case-sensitive. A null or unknown string maps to OFFLINE, never to
	 * null.
	 */
	public static ChatStatusLevel parse(String status) {
        if (values == null) {
            values = new HashMap<String, ChatStatusLevel>();

            for (ChatStatusLevel chatLevel : ChatStatusLevel.values()) {
                values.put(chatLevel.status, chatLevel);
            }
        }

        ChatStatusLevel result = values.get(status);

        if (result == null) {
            result = OFFLINE;
        }

        return result;
    }
	
	/**
	 * A null entry, a null xmpp value or a blank xmpp string all give OFFLINE before any lookup.
	 */
	public static ChatStatusLevel parse(ContactStatusEntry status) {
       return (status == null || status.getXmpp() == null || HUDUtils.isBlank(status.getXmpp().toString())) ? OFFLINE : parse(status.getXmpp().toString());
	}
	
    /**
     * Instantiates a new chat status level.
     * 
     * @param level the level of the status
     * @param chatStatus the chat status name
     * @param isVisible if the chat status should be visible or not on the chat status change menu on the options
     * @param sortLevel the value for sorting purposes
     */
    private ChatStatusLevel(int level, String chatStatus, boolean isVisible, int sortLevel){
		// Several statuses share a level: ONLINE, FREE_FOR_CHAT and AVAILABLE are 1, while AWAY
		// and xa are 2. sortLevel orders available 0, away 1, dnd 2, offline 3.
		this.level = level;
		this.status = chatStatus;
		this.isVisible = isVisible;
        this.sortLevel = sortLevel;
	}
	
	/** The level. */
	public int level;
    
    /** if the value should be visible or not on the chat status change menu on the options. */
    private final boolean isVisible;

    /** The status. */
    public String status;

    /** The value for sorting purposes */
    public int sortLevel;

}
