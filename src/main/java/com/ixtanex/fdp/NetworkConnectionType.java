/*
 * Two connection kinds with ids 0 and 1, serialized as the id, plus string keys. Both maps are
 * filled from the constants at class load.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum NetworkConnectionType implements EnumInt
{
	WiFi(0, "wifi"), type3G(1, "3G");
	
	private static HashMap<Integer, NetworkConnectionType> ids;
	private static HashMap<String, NetworkConnectionType> keys;
	
	public final int id;
	public final String key;
	
	static
	{
		ids = new HashMap<Integer, NetworkConnectionType>();
		keys = new HashMap<String, NetworkConnectionType>();		
		for (final NetworkConnectionType v : NetworkConnectionType.values())
		{
			ids.put(v.id, v);
			keys.put(v.key, v);
		}		
	}
	
	private NetworkConnectionType(final int id, final String key)
	{
		this.id = id;
		this.key = key;
	}
	
	@Override
    public int getSerializedForm()
    {
    	return this.id;
    }

    public static NetworkConnectionType parse(final int value)
    {
    	return ids.get(value);
    }

    /**
     * Decimal text resolves by id and other text by key: "1" and "3G" give type3G, "wifi" gives
     * WiFi, and "WiFi" gives null.
     */
    public static NetworkConnectionType parse(final String value)
    {
    	NetworkConnectionType result;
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
