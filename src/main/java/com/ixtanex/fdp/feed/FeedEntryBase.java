/*
 * Base feed entry with a final MetaPID id, an iver number and a fromHistory flag that can only be
 * switched on. Equality and hashing use the id alone, so two entries with different iver or flag
 * values still compare equal.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.meta.MetaPID;

public class FeedEntryBase implements FeedEntry {

    private boolean fromHistory = false;
    private final MetaPID id;
    private long iver;

    public FeedEntryBase(MetaPID id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        // instanceof is already false for null; any subclass instance with an equal id compares
        // equal to this one.
        if (obj == null || !(obj instanceof FeedEntryBase)) {
            result = false;
        } else if (this != obj) {
            FeedEntryBase entryObj = (FeedEntryBase) obj;
            if (!getId().equals(entryObj.getId())) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with id-based equals.
        return getId() == null ? 0 : getId().hashCode();
    }

    @Override
    public MetaPID getId() {
        return id;
    }

    public long getIver() {
        return iver;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }

    /**
     * No setter clears the flag, so once set it stays true for the life of the entry.
     */
    public void setFromHistory() {
        this.fromHistory = true;
    }

    public void setIver(long iver) {
        this.iver = iver;
    }

}
