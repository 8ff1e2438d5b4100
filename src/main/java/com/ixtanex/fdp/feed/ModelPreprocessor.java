/*
 * Abstract hook bound to a FeedModelBase of entries E. Subclasses transform pushed items and
 * deletions, map feed keys to model ids, and insert, delete or retain fake entries by MetaPID,
 * with retention scoped to a source id.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

import java.util.Collection;
import java.util.Set;

public abstract class ModelPreprocessor<E extends FeedEntryBase, M extends FeedModelBase<E, ?>> {

    /**
     * Set once in the constructor and shared with subclasses.
     */
    protected final M model;

    public ModelPreprocessor(M model) {
        this.model = model;
    }

    public abstract MetaPID deleteFakeEntry(MetaPID id);

    public abstract Set<MetaPID> getModelIds(Set<MetaPID> feedKeys);

    public abstract E insertFakeEntry(E entry, MetaPID pid);

    public abstract MetaPID onDelete(MetaPID key);

    public abstract E onPushItem(MetaPID key, E item);

    public abstract void retainFakeEntries(Collection<MetaPID> entryKeys, long sourceId);
}
