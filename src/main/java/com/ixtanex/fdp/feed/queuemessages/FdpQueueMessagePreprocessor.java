/*
 * Reconciles messages the current user sends, first shown as fake entries, with the real messages
 * the server later pushes, so the model keeps one entry per message. A fake id is recorded by
 * client id when the fake is inserted. When a pushed message from the current user carries a
 * client id with a live fake, the fake's entry is refreshed with the real data and the
 * fake-to-real link is stored. From then on, real ids resolve to the fake id for lookups and
 * deletions, and the links are dropped when the real message is deleted.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.feed.ModelPreprocessor;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queuemessages.model.FdpQueueMessageModel;
import com.ixtanex.meta.MetaPID;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FdpQueueMessagePreprocessor
        extends ModelPreprocessor<FdpQueueMessageEntry, FdpQueueMessageModel> {
    /**
     * Fake message - real message transition.
     */
    private final Map<MetaPID, MetaPID> fake2Real = new HashMap<MetaPID, MetaPID>();
    /**
     * Real message id - clientId mapping.
     */
    private final Map<MetaPID, Long> pid2clientId = new HashMap<MetaPID, Long>();
    /**
     * ClientId - fake message id mapping.
     */
    private final Map<Long, MetaPID> clientId2fakePid = new HashMap<Long, MetaPID>();

    public FdpQueueMessagePreprocessor(FdpQueueMessageModel model) {
        super(model);
    }

    @Override
    public MetaPID deleteFakeEntry(MetaPID key) {
        // If key is a fake with a recorded real id, that link is removed and the real id returned;
        // otherwise key comes back unchanged.
        MetaPID fake = key;
        MetaPID entry = fake2Real.remove(fake);
        if (entry != null) {
            return entry;
        }
        return key;
    }

    private IFdpQueueMessage getFakeMessage(long clientId) {
        // fakePid is null when no fake was recorded for this client id, so callers accept either a
        // null result or a null-object result.
        MetaPID fakePid = clientId2fakePid.get(clientId);
        return model.getEntry(fakePid);
    }

    @Override
    public Set<MetaPID> getModelIds(Set<MetaPID> entryIds) {
        Set<MetaPID> ids = new HashSet<MetaPID>();
        for (MetaPID id : entryIds) {
            // Each real id whose message still has a live fake is replaced by the fake id, so the
            // model is queried with the ids it actually holds.
            ids.add(resolveId(id));
        }
        return ids;
    }

    @Override
    public FdpQueueMessageEntry insertFakeEntry(FdpQueueMessageEntry entry, MetaPID selector) {
        // Only the client-id-to-fake link is recorded; selector is ignored and the entry is
        // returned unchanged. A later fake with the same client id replaces the earlier link.
        clientId2fakePid.put(entry.getClientId(), entry.getId());
        return entry;
    }

    @Override
    public MetaPID onDelete(MetaPID key) {
        // Example: real R with client id 7 is paired with fake F. onDelete(R) removes R→7, F→R and
        // 7→F, then returns F so the model deletes the fake entry it is displaying. Without a
        // pairing, key is returned unchanged.
        Long clientId = pid2clientId.remove(key);
        if (clientId != null) {
            IFdpQueueMessage message = getFakeMessage(clientId);
            if (message != null && !message.isNull()) {
                fake2Real.remove(message.getId());
                pid2clientId.remove(message.getId());
                clientId2fakePid.remove(clientId);
                // replace new pid with deletable pid.
                key = message.getId();
            }
        }
        return key;
    }

    @Override
    public FdpQueueMessageEntry onPushItem(MetaPID pid, FdpQueueMessageEntry entry) {
        FdpQueueMessageEntry outEntry = entry;
        // Only messages sent by the current user can match a fake; all others pass through
        // untouched.
        if (MeServiceSimple.getInstance().isMyPid(entry.getSender())) {
            // This is recorded even when no fake exists yet, so resolveId and onDelete can later
            // look up the client id.
            pid2clientId.put(entry.getId(), entry.getClientId());
            IFdpQueueMessage fakeMessage = getFakeMessage(entry.getClientId());
            if (fakeMessage != null && !fakeMessage.isNull()) {
                // message already exists as a fake entry.
                fake2Real.put(fakeMessage.getId(), entry.getId());
                // The fake's own entry object is updated in place and returned. It keeps the fake
                // id but carries the server's data, and the incoming entry object is not passed
                // on.
                outEntry = fakeMessage.getEntry();
                outEntry.setClientId(entry.getClientId());
                outEntry.setIver(entry.getIver());
                outEntry.setMessage(entry.getMessage());
                outEntry.setMessageXhtml(entry.getMessageXhtml());
                outEntry.setQueueId(entry.getQueueId());
                outEntry.setSender(entry.getSender());
                outEntry.setTime(entry.getTime());
            }
        }
        return outEntry;
    }

    private MetaPID resolveId(MetaPID key) {
        // Maps a real id to its fake entry's id while the fake is live; otherwise returns the key
        // unchanged.
        MetaPID outputKey = key;
        Long clientId = pid2clientId.get(key);
        if (clientId != null) {
            IFdpQueueMessage message = getFakeMessage(clientId);
            if (message != null && !message.isNull()) {
                // message already exists as a fake entry.
                outputKey = message.getId();
            }
        }
        return outputKey;
    }

    @Override
    public void retainFakeEntries(Collection<MetaPID> keys, long source) {
        // Considers only links whose real id has the given encoded source and is missing from
        // keys. Those ids are gathered first and handed to model.onDelete after the loop over
        // fake2Real ends.
        Set<MetaPID> ids = new HashSet<MetaPID>();
        for (Map.Entry<MetaPID, MetaPID> entry : fake2Real.entrySet()) {
            MetaPID realPid = entry.getValue();
            if (realPid.source.encoded == source && !keys.contains(realPid)) {
                ids.add(realPid);
            }
        }
        for (MetaPID id : ids) {
            model.onDelete(id);
        }
    }

    public MetaPID getRealPid(MetaPID key) {
        // Returns null when key is not a fake with a recorded real id.
        return fake2Real.get(key);
    }
}
