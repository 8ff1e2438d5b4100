/*
 * Provides the fixed protocol version as the string "39".
 */
package com.ixtanex.fdp;

public class ProtocolVersion
{
	public static String getVersion()
	{
		return "39";
	}
}
