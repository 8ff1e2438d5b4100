/*
 * Two owner kinds, Me with id 0 and Company with id 1. Each key is the serialized form and the
 * toString result, and parse looks a key up in a map built at class load.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FonAppOwner implements EnumString
{
	Me(0, "me"), Company(1, "company");
	
	private static HashMap<String, FonAppOwner> keys;
	
	public final int id;
	public final String key;
	
	static
	{
		keys = new HashMap<String, FonAppOwner>();
		for (final FonAppOwner v : FonAppOwner.values())
		{
			keys.put(v.key, v);
		}		
	}
	
	private FonAppOwner(final int id, final String key)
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

    public static FonAppOwner parse(final String value)
    {
    	return keys.get(value);
    }
	
	@Override
    public String toString()
	{
		return this.key;
    }
}
