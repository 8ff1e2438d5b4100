/*
 * Names four recording kinds with ids 0 to 3 as their serialized form. parse resolves an id, a
 * one-letter code or a full lowercase word to the constant.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPRecordingType implements EnumInt
{
	Conference(0), Queue(1), Office(2), Group(3);
	
	private static HashMap<Integer, FDPRecordingType> ids;
	private static HashMap<String, FDPRecordingType> keys;
	
	public final int id;
	
	static
	{
		ids = new HashMap<Integer, FDPRecordingType>();
		for (final FDPRecordingType v : FDPRecordingType.values())
		{
			ids.put(v.id, v);
		}
		
		// Each kind gets a one-letter alias and a full-word alias, so "q", "queue" and "1" all
		// yield Queue. Lookup is case-sensitive, so "Queue" yields null.
		keys = new HashMap<String, FDPRecordingType>();
		keys.put("c", Conference);
		keys.put("conference", Conference);
		keys.put("q", Queue);
		keys.put("queue", Queue);
		keys.put("o", Office);
		keys.put("office", Office);
		keys.put("g", Group);
		keys.put("group", Group);
	}
	
	private FDPRecordingType(final int id)
	{
		this.id = id;
	}
	
	@Override
    public int getSerializedForm()
    {
    	return this.id;
    }

    public static FDPRecordingType parse(final int value)
    {
    	return ids.get(value);
    }

    public static FDPRecordingType parse(final String value)
    {
    	FDPRecordingType result;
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
