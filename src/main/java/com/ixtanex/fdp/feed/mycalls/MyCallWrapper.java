/*
 * Holds a call entry and a pid in two mutable fields, which stay null until they are set.
 */
package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.meta.MetaPID;

/**
 * Wraps a MycallEntry together with its real pid.
 *
 */
public class MyCallWrapper 
{		
	private MycallEntry call;
	private MetaPID realPid;

	public MycallEntry getCall(){
		
		return call;
	}
	
	public void setCall(MycallEntry call){
		
		this.call = call;
	}
	
	public MetaPID getRealPid(){
		
		return realPid;
	}
	
	public void setRealPid(MetaPID realPid){
		
		this.realPid = realPid;
	}
}
