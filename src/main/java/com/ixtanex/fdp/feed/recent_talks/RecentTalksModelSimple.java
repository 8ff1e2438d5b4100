/*
 * Keeps one list of recent talk entries per talk type, sorted newest first, next to the base
 * model's own storage, and builds from them a cached per-type list of contacts. A push wraps the
 * data in an entry, lists it under its type if it has a target, notifies the listener and adds
 * contact-targeted entries to the recent group before handing the entry to the base model. A
 * delete undoes the list, listener and group side first, while the entry can still be looked up,
 * and then lets the base remove it. Pushes, sync completion and destroy all drop the filtered
 * contact cache so the next read rebuilds it.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.recent_talks.model.RecentTalksModel;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * RecentTalks model
 * 
 */
public class RecentTalksModelSimple extends RecentTalksModel {

	/**
	 * Filled in the constructor with one list for every FDPRecentTalkType, so get(type) returns a
	 * list for any enum value; getEntries hands these lists out directly.
	 */
	private final Map<FDPRecentTalkType, List<IRecentTalks>> typeToEntriesCache = new HashMap<FDPRecentTalkType, List<IRecentTalks>>();
	/**
	 * Built lazily by getEntriesFiltered and set back to null by clearFilteredCache, so null means
	 * "rebuild on next read".
	 */
	private Map<FDPRecentTalkType, List<IContact>> filteredTypeToEntriesCache = null;
	private final RecentTalksGroup recentGroup;
	private RecentTalksListener recentTalksListener;
	
	public RecentTalksModelSimple(Feed<?> feed) {
		super(feed);
		recentGroup = new RecentTalksGroup(FeedIdFactory.createPID(0, 1));
		FDPRecentTalkType[] types = FDPRecentTalkType.values();
		// Pre-creating every list lets onPushItem add to get(type) without a null check.
		for (FDPRecentTalkType fdpRecentTalkType : types) {
			typeToEntriesCache.put(fdpRecentTalkType, new ArrayList<IRecentTalks>());
		}
	}
	
	@Override
	public void onDelete(MetaPID id) {
		// The lookup must happen before super.onDelete removes the entry, otherwise its type and
		// target would be gone.
		IRecentTalks entry = getEntry(id);
		List<IRecentTalks> list = typeToEntriesCache.get(entry.getType());
		if (list != null) {
			list.remove(entry);
		}
		if (recentTalksListener != null) {
			recentTalksListener.onDeleteRecentTalk(id, entry.getEntry());
		}
		if (recentGroup != null) {
			JKeySimple target = entry.getTarget();
			// Only targets in the "contacts" feed carry a pid that names a contact, so only those
			// can be in the recent group.
			if (target!=null && target.getFeedName()!=null && "contacts".equals(target.getFeedName().getName())) {
				MetaPID contactId = target.getPid();
				IContact contact = ContactsServiceSimple.getInstance().getContact(contactId);
				recentGroup.removeContact(contact);
			}
		}
		// Base removal comes last so the listener and group still see the entry being removed.
		super.onDelete(id);
	}
	
	/** Overridden. Reset caches */
	@Override
	public void onDestroy() {
		recentGroup.clear();
		super.onDestroy();
		// Routes through onSyncComplete so the filtered cache is dropped after the base teardown.
		onSyncComplete();
	}

	/** Overridden. Reset filtered caches when sync completes */
	@Override
	public synchronized void onSyncComplete() {
		super.onSyncComplete();
		clearFilteredCache();
	}

	@Override
	public synchronized void onSyncComplete(Set<MetaPID> allIdsForAllSources,
			long sourceId) {
		super.onSyncComplete(allIdsForAllSources, sourceId);
		clearFilteredCache();
	}
	
	@Override
	public void onPushItem(final MetaPID key, final RecentTalksEntry data) {
		JKeySimple target = data.getTarget();
		
		//we may collect all Recent talks of known PIDs
		IRecentTalks iEntry = getOrCreateEntry(data);
		if (target!=null) {
			List<IRecentTalks> list = typeToEntriesCache.get(data.getType());
			if (recentTalksListener != null) {
				recentTalksListener.onNewRecentTalk(key, data);
			}
			// The contains check keeps a re-pushed entry from appearing twice; the list is only
			// re-sorted when something was added.
			if (!list.contains(iEntry)) {
				list.add(iEntry);
				Collections.sort(list, new Comparator<IRecentTalks>() {
							@Override
							public int compare(IRecentTalks o1, IRecentTalks o2) {
								long send1 = o1.getTimestamp();
								long send2 = o2.getTimestamp();
								// Descending by timestamp using comparisons rather than
								// subtraction, e.g. timestamps 5 and 9 give 9 first, with no long
								// overflow.
								return send1 < send2 ? 1 : (send1 > send2 ? -1 : 0);
							}
				});
			}
			if (target!=null && "contacts".equals(target.getFeedName().getName())) {
				recentGroup.addRecent(iEntry);
			}	
		}
		super.onPushItem(key, iEntry);
		// Any push can change the filtered result, so the cached contacts are discarded.
		clearFilteredCache();
	}
	
	protected void clearFilteredCache() {
		if (filteredTypeToEntriesCache!=null) {
			filteredTypeToEntriesCache.clear();
			filteredTypeToEntriesCache = null;
		}
	}

	public RecentTalksGroup getRecentGroup() {
		return recentGroup;
	}
	
	/**
	 * @return contacts of the recent talks of the given type, excluding own and
	 *  repeated contacts, with no more than recentTalksSize entries per source,
	 *  sorted with the contacts comparator.
	 */
	public List<IContact> getEntriesFiltered(FDPRecentTalkType type) {
		Map<FDPRecentTalkType, List<IContact>> cache = filteredTypeToEntriesCache;
		List<IContact> cached = cache == null ? null : cache.get(type);
		// On a miss the whole map is replaced by a new one holding only this type, so lists cached
		// earlier for other types are dropped.
		if (cached == null) {
			cache = new HashMap<FDPRecentTalkType, List<IContact>>();
			filteredTypeToEntriesCache = cache;
			List<IRecentTalks> entries = getEntries(type);
			List<IContact> result = new ArrayList<IContact>();
			// Counts how many contacts have been taken from each contact source so far.
			Map<MetaSourceId, AtomicInteger> knownSources = new HashMap<MetaSourceId, AtomicInteger>();
			final int recentTalksSize = SinglePreferenceProvider.getInstance().getRecentTalksSize();
			if (entries.size()>0) {
				for (IRecentTalks recent : entries) {
					JKeySimple target = recent.getTarget();
					if (target!=null && target.getFeedName().getName().equals("contacts")) {
						MetaPID pid = target.getPid();
						IContact contact = ContactsServiceSimple.getInstance().getContact(pid);
						// Skips null contacts, contacts already taken and the user's own contact.
						if (!contact.isNull() && !result.contains(contact) && !contact.isMy()) {
							AtomicInteger integer = knownSources.get(contact.getId().source);
							// The first contact of a source is always taken; later ones only while
							// its count is below recentTalksSize, e.g. with size 2 and three
							// contacts from one source, counts go 1, 2, then the third is skipped.
							if (integer==null) {
								integer = new AtomicInteger(1);
								result.add(contact);
								knownSources.put(contact.getId().source, integer);
							} else {
								if (integer.get()<recentTalksSize) {
									integer.incrementAndGet();
									result.add(contact);
									knownSources.put(contact.getId().source, integer);
								}
							}
						}
					}
				}
			} else {
				// Nothing is stored here, so an empty type is recomputed on every call.
				return Collections.emptyList();
			}
			// The newest-first order of the source list only decides which contacts survive the
			// per-source cap; the returned order comes from the contacts comparator.
			Collections.sort(result, EntryUtils.getContactsComparator());
			cache.put(type, result);
			cached = result;
		}
		return cached;
	}
	
	/**
	 * @return list of recent talks, immediately as it is present in cache
	 */
	public List<IRecentTalks> getEntries(FDPRecentTalkType type) {
		// Returns the live list mutated by pushes and deletes, not a copy.
		return typeToEntriesCache.get(type);
	}

	public void setRecentTalksListener(RecentTalksListener recentTalksListener) {
		this.recentTalksListener = recentTalksListener;
	}
	
	@Override
	protected void sortEntries(LinkedList<IRecentTalks> entries) {
		Collections.sort(entries, EntryUtils.getRecentTalksComparator());
	}
	
}
