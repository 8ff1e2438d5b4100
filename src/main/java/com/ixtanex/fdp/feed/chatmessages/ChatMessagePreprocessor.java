package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.fdp.feed.ModelPreprocessor;
import com.ixtanex.fdp.feed.chatmessages.model.ChatMessageModel;
import com.ixtanex.meta.MetaPID;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ChatMessagePreprocessor responsible for managing fake/real MessageEntry ID's.
 * A "fake" MessageEntry pid is registered together with its clientID.
 * When a real message is delivered from the server, we query the Model to determine if one was already out there 
 * using clientID and "hook up" real message pid with it. 
 * To access real/fake message we convert clientID into correspondent fake pid.
 */
public class ChatMessagePreprocessor extends ModelPreprocessor<ChatMessageEntry, ChatMessageModel> {
	
	@SuppressWarnings("unused")
	private static String LOG_TAG = ChatMessagePreprocessor.class.getSimpleName();
	
	/**
	 * Maps an outgoing message's real PID to its clientId.
	 */
	private final Map<MetaPID, Long> pid2clientId = new HashMap<MetaPID, Long>();
	
	/**
	 * maps clientId to correspondent "fake" PID 
	 */
	private final Map<Long, MetaPID> clientId2fakePid = new HashMap<Long, MetaPID>();
	
	/**
	 * maps "fake" PID to real PID 
	 */
	private final Map<MetaPID, MetaPID> fake2Real = new HashMap<MetaPID, MetaPID>();

	public ChatMessagePreprocessor(ChatMessageModel model) {
		super(model);
	}
	
	@Override
	public MetaPID deleteFakeEntry(MetaPID pid) {
		MetaPID realPid = fake2Real.remove(pid);
		// Removes the fake-to-real link. Returns the real PID, or the given pid when no link
		// exists.
		return (realPid != null) ? realPid : pid; 
	}
	
	private IChatMessage getFakeMessage(long clientId) {
		// An unknown clientId passes null to getEntry, so callers check for both null and
		// isNull().
		return model.getEntry(clientId2fakePid.get(clientId));
	}

	@Override
	public Set<MetaPID> getModelIds(Set<MetaPID> retainIds) {
		Set<MetaPID> result = new HashSet<MetaPID>();
		for(MetaPID id : retainIds) {
			result.add(resolveId(id));
		}
		return result;
	}
	
	@Override
	public ChatMessageEntry insertFakeEntry(ChatMessageEntry entry, MetaPID key) {
		// A second fake entry with the same clientId replaces the earlier mapping.
		clientId2fakePid.put(entry.getClientId(), entry.getId());
		return entry;
	}

	@Override
	public MetaPID onDelete(MetaPID key) {
		// When a real PID linked to a live fake entry is deleted, all three mappings are dropped
		// and the fake PID is returned, so the fake entry is the one removed.
		Long clientId = null;
		if((clientId = pid2clientId.remove(key)) != null) {
			IChatMessage fakeMessage = getFakeMessage(clientId);
			if(fakeMessage != null && !fakeMessage.isNull()) {
				fake2Real.remove(fakeMessage.getId());
				pid2clientId.remove(fakeMessage.getId());
				clientId2fakePid.remove(clientId);
				key = fakeMessage.getId();
			}
		}
		return key;
	}
	
	@Override
	public ChatMessageEntry onPushItem(MetaPID key, ChatMessageEntry entry) {
		// Only outgoing messages can have a fake counterpart.
		if(!entry.getIncoming()) {
			// outgoing entry: link it to the fake entry with the same clientId
			pid2clientId.put(entry.getId(), entry.getClientId());
			IChatMessage message = getFakeMessage(entry.getClientId());
			if(message != null && !message.isNull()) {
				// if fake message exists
				fake2Real.put(message.getId(), entry.getId());
				// The fake entry keeps its own id, clientId and sent time; only the fields below
				// take the real message's values. The model then keeps storing the fake object.
				ChatMessageEntry fakeEntry = message.getEntry();
				fakeEntry.setIncoming(entry.getIncoming());
				fakeEntry.setIver(entry.getIver());
				fakeEntry.setSessionId(entry.getSessionId());
				fakeEntry.setTextPlain(entry.getTextPlain());
				fakeEntry.setTextXhtml(entry.getTextXhtml());
				entry = fakeEntry;
			}
		}
		return entry;
	}
	
	/**
	 * Turns a real PID into its fake PID while that fake entry still exists in the model.
	 */
	private MetaPID resolveId(MetaPID id) {
		Long clientId = pid2clientId.get(id);
		if(clientId != null) {
			IChatMessage message = getFakeMessage(clientId);
			if(message != null && !message.isNull()) {
				id = message.getId();
			}
		}
		return id;
	}
	
	@Override
	public void retainFakeEntries(Collection<MetaPID> retainIds, long sourceId) {
		// Real PIDs from this source that are not in retainIds are collected first and deleted
		// afterwards, so fake2Real is not being iterated while the deletions run.
		Set<MetaPID> toDelete = new HashSet<MetaPID>();
		for(Map.Entry<MetaPID, MetaPID> entry : fake2Real.entrySet()) {
			MetaPID real = entry.getValue();
			if(real.source.encoded == sourceId && !retainIds.contains(real)) {
				toDelete.add(real);
			}
		}
		for(MetaPID id : toDelete) {
			model.onDelete(id);
		}
	}
	
}
