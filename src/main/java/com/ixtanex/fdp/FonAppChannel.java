/*
 * Four release channels with ids 0 to 3. The lowercase key is the serialized form and the toString
 * result, and parse maps a key back.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FonAppChannel implements EnumString
{
	Dev(0, "dev"),	Alpha(1, "alpha"), Beta(2, "beta"), GA(3, "ga");
	
	private static HashMap<String, FonAppChannel> keys;
	
	public final int id;
	public final String key;
	
	static
	{
		keys = new HashMap<String, FonAppChannel>();
		for (final FonAppChannel v : FonAppChannel.values())
		{
			keys.put(v.key, v);
		}
	}
	
	private FonAppChannel(final int id, final String key)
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
     * Exact key match: "beta" gives Beta, while "Beta" or "2" give null.
     */
    public static FonAppChannel parse(final String value)
    {
    	return keys.get(value);
    }
	
	@Override
    public String toString()
	{
		return this.key;
    }
}
