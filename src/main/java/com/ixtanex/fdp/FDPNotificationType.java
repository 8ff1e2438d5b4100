/*
 * Maps each notification kind to a numeric id and a string key. The key is the serialized form and
 * the toString result. parse turns a key back into the constant through a map filled once when the
 * class loads, after all constants exist.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPNotificationType implements EnumString
{
    ChatUnread(0, "chat_unread"), 
    ChatAuthRequest(1, "chat_auth"), 
    PbxQueueBroadcastAlert(2, "pbx_queue_alert"), 
    IncomingCall(3, "pbx_incoming_call"), 
    System(4, "system"), 
    PbxVoicemail(5, "pbx_vm");
	
	private static HashMap<String, FDPNotificationType> keys;
	
	public final int id;
	public final String key;
	
	static
	{
		keys = new HashMap<String, FDPNotificationType>();
		for (final FDPNotificationType v : FDPNotificationType.values())
		{
			keys.put(v.key, v);
		}		
	}
	
	private FDPNotificationType(final int id, final String key)
	{
		this.id = id;
		this.key = key;
	}
	
	@Override
    public int getId() 
	{
       return this.id;		
	}
	
	@Override
    public String getSerializedForm()
    {
    	return this.key;
    }

    /**
     * Exact, case-sensitive key lookup: parse("pbx_vm") gives PbxVoicemail, while an unknown key
     * or null gives null.
     */
    public static FDPNotificationType parse(final String value)
    {
    	return keys.get(value);
    }
	
	@Override
    public String toString()
	{
		return this.key;
    }
}
