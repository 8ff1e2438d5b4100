/*
 * Provides canonical feed-name objects: get returns the one shared instance per name string and
 * creates it on first request. Equality and hashing follow the name text.
 */
package com.ixtanex.fdp;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class FeedName {
	private static final Map<String, FeedName> names = new ConcurrentHashMap<String, FeedName>();
	private final String name;

	private FeedName (String name){
		this.name = name.intern();
	}

	public String getName(){
		return name;
	}

	@Override
	public int hashCode(){
		// Equal names give equal hashes, matching equals, so any two FeedName objects for "me"
		// hash alike.
		return 31 + (name == null ? 0 : name.hashCode());
	}

	@Override
	public boolean equals(final Object obj) {
		boolean result = true;
		if (this != obj)
		{
			if (obj == null)
			{
				result = false;
			}
			else if (this.getClass() != obj.getClass())
			{
				result = false;
			}
			else
			{
				final FeedName other = (FeedName) obj;
				if (this.name == null)
				{
					if (other.name != null)
					{
						result = false;
					}
				}
				else if (!this.name.equals(other.name))
				{
					result = false;
				}
			}
		}

		return result;
	}

	@Override
	public String toString(){
		return getName();
	}

	public static FeedName get(String name){
		FeedName n = names.get(name);
		// The first lookup skips the lock. The locked re-check keeps two threads from each
		// creating an instance for the same new name.
		if (n == null){
			synchronized(names){
				n = names.get(name);
				if (n == null){
					n = new FeedName(name);
					names.put(n.name, n);
				}
			}
		}
		return n;
	}

}
