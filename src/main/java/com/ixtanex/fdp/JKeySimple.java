/*
 * Holds a feed name and a MetaPID and builds their combined text once, in the constructor.
 */
package com.ixtanex.fdp;

import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

/**
 * A feed key with a unique "feedName:pid" string representation, and parsing of it.
 *
 */
public class JKeySimple {
	public final static JKeySimple EMPTY = new JKeySimple(null, null);
	
	private final String string;
	private final FeedName feedName;
	private final MetaPID pid;
	
	
	public JKeySimple(FeedName feedName, MetaPID pid) {
		super();
		this.feedName = feedName;
		this.pid = pid;
		
		// The text is empty if the feed name is null or FeedIdFactory.isNull reports the pid as
		// null. EMPTY therefore prints as an empty string.
		if(feedName != null && !FeedIdFactory.isNull(pid))
			this.string = feedName.toString() + ":" + pid.toString();
		else
			this.string = "";
			
	}
	
	@Override
	public String toString() {
		return string;
	}
	
	public static JKeySimple parse(String string) {
		JKeySimple result = null;
		
		if(!HUDUtils.isEmpty(string)) {
			// Splits at the first colon only, so "calls:12:3" gives feed "calls" and pid text
			// "12:3". Text with no colon yields null, not EMPTY.
			int i = string.indexOf(":");
			if(i != -1) {
				String f = string.substring(0, (i));
				String p = string.substring(i+1);
				
				result = new JKeySimple(FeedName.get(f), FeedIdFactory.parsePID(p));
			}			
		}
		
		return result;
	}
	
	public FeedName getFeedName() {
		return feedName;
	}

	public MetaPID getPid() {
		return pid;
	}
}
