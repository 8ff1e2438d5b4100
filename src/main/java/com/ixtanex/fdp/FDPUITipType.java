/*
 * Two UI tip kinds, YT with id 0 and HLP with id 1, serialized as the id. parse also takes a short
 * or a long lowercase alias for each.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPUITipType implements EnumInt
{
	YT(0), HLP(1);
	
	private static HashMap<Integer, FDPUITipType> ids;
	private static HashMap<String, FDPUITipType> keys;
	
	public final int id;
	
	static
	{
		ids = new HashMap<Integer, FDPUITipType>();
		for (final FDPUITipType v : FDPUITipType.values())
		{
			ids.put(v.id, v);
		}
		
		// Both the long word and the lowercased constant name are accepted: "youtube" and "yt"
		// give YT, and "help" and "hlp" give HLP.
		keys = new HashMap<String, FDPUITipType>();
		keys.put("youtube", YT);
		keys.put("yt", YT);
		keys.put("help", HLP);
		keys.put("hlp", HLP);
	}
	
	private FDPUITipType(final int id)
	{
		this.id = id;
	}
		
	@Override
    public int getSerializedForm()
    {
    	return this.id;
    }

    public static FDPUITipType parse(final int value)
    {
    	return ids.get(value);
    }

    public static FDPUITipType parse(final String value)
    {
    	FDPUITipType result;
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
