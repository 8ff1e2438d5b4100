/*
 * Two stream event states, with ids 0 and 1 as their serialized form. parse accepts the id, a
 * one-letter code or the full lowercase word.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPStreamEventState implements EnumInt
{
	Done(0),
	Live(1);
	
	private static HashMap<Integer, FDPStreamEventState> ids;
	private static HashMap<String, FDPStreamEventState> keys;
	
	public final int id;
	
	static
	{
		ids = new HashMap<Integer, FDPStreamEventState>();
		for (final FDPStreamEventState v : FDPStreamEventState.values())
		{
			ids.put(v.id, v);
		}
		
		keys = new HashMap<String, FDPStreamEventState>();
		keys.put("d", Done);
		keys.put("done", Done);
		keys.put("l", Live);
		keys.put("live", Live);
	}
	
	private FDPStreamEventState(final int id)
	{
		this.id = id;
	}
	
	@Override
    public int getSerializedForm()
    {
    	return this.id;
    }

    public static FDPStreamEventState parse(final int value)
    {
    	return ids.get(value);
    }

    /**
     * Decimal text goes to the id map and anything else goes to the alias map. "1", "l" and "live"
     * all give Live, while "2" or "Live" give null.
     */
    public static FDPStreamEventState parse(final String value)
    {
    	FDPStreamEventState result;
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
