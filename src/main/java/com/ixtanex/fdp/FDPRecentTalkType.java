/*
 * Gives the three talk kinds int ids starting at 1, which serve as the serialized form. parse
 * accepts either the id or the lowercase name.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPRecentTalkType implements EnumInt
{
	call(1), chat(2), video(3);
	
	private static HashMap<Integer, FDPRecentTalkType> ids;
	private static HashMap<String, FDPRecentTalkType> keys;
	
	public final int id;
	
	static
	{
		ids = new HashMap<Integer, FDPRecentTalkType>();
		for (final FDPRecentTalkType v : FDPRecentTalkType.values())
		{
			ids.put(v.id, v);
		}
		
		// String keys are written out by hand and match the constant names, so "chat" and "2" both
		// resolve to chat.
		keys = new HashMap<String, FDPRecentTalkType>();
		keys.put("call", call);
		keys.put("chat", chat);
		keys.put("video", video);
	}
	
	private FDPRecentTalkType(final int id)
	{
		this.id = id;
	}
	
	@Override
    public int getSerializedForm()
    {
    	return this.id;
    }

    public static FDPRecentTalkType parse(final int value)
    {
    	return ids.get(value);
    }

    /**
     * Text that is not a decimal integer, such as "video", goes to the key map, while "0" parses
     * and gives null.
     */
    public static FDPRecentTalkType parse(final String value)
    {
    	FDPRecentTalkType result;
    	try
    	{
    		result = ids.get(Integer.parseInt(value, 10));
    	}
    	catch (final Exception e)
    	{
    		result = keys.get(value);
    	}
    	
    	return result;
    }
}
