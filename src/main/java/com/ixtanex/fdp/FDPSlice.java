/*
 * Lists eleven slice names with ids 0 to 10. The key, identical to the constant name, is the
 * serialized form and the toString result.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPSlice implements EnumString
{
	all(0, "all"), 
	home(1, "home"), 
	calls(2, "calls"), 
	contacts(3, "contacts"),
	chats(4, "chats"),
	vm(5, "vm"),
	bg(6, "bg"),
	transfer(7, "transfer"),
	conf(8, "conf"),
	on3Gcall(9, "on3Gcall"),
	queues(10, "queues");
	
	private static HashMap<String, FDPSlice> keys;
	
	public final int id;
	public final String key;
	
	static
	{
		keys = new HashMap<String, FDPSlice>();
		for (final FDPSlice v : FDPSlice.values())
		{
			keys.put(v.key, v);
		}		
	}
	
	private FDPSlice(final int id, final String key)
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
     * Case-sensitive key lookup: "on3Gcall" finds on3Gcall and "on3gcall" gives null. There is no
     * lookup by id.
     */
    public static FDPSlice parse(final String value)
    {
    	return keys.get(value);
    }
	
	@Override
    public String toString()
	{
		return this.key;
    }
}
