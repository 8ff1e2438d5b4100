/*
 * Pairs each personal-info field with an int id, used as its serialized form, and a string key.
 * Two maps filled at class load let parse resolve either form back to the constant.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPPersonalInfo implements EnumInt
{
	DisplayName(0, "display_name"), PrimaryExtension(1, "primary_extension"), Mobile(2, "mobile"), SMSGateway(3, "sms_gateway"), EMail(4, "email"), IM(5, "im");
	
	private static HashMap<Integer, FDPPersonalInfo> ids;
	private static HashMap<String, FDPPersonalInfo> keys;
	
	public final int id;
	public final String key;
	
	static
	{
		ids = new HashMap<Integer, FDPPersonalInfo>();
		keys = new HashMap<String, FDPPersonalInfo>();
		for (final FDPPersonalInfo v : FDPPersonalInfo.values())
		{
			ids.put(v.id, v);
			keys.put(v.key, v);
		}		
	}
	
	private FDPPersonalInfo(final int id, final String key)
	{
		this.id = id;
		this.key = key;
	}
	
	@Override
    public int getSerializedForm()
    {
    	return this.id;
    }

    public static FDPPersonalInfo parse(final int value)
    {
    	return ids.get(value);
    }

    /**
     * Tries the text as a decimal id first and uses the key map only when parsing throws. "4" and
     * "email" both give EMail, but "9" gives null without trying keys. Null input also ends in
     * null.
     */
    public static FDPPersonalInfo parse(final String value)
    {
    	FDPPersonalInfo result;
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
