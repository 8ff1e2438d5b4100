package com.ixtanex.xmpp.xef0001;

/**
 * Kind of a sync reply for one source.
 */
public enum SyncType {
    UPDATE, LAZY, HISTORY, FULL, ALL, IDS;

    /** Matches a name, ignoring case; null or an unknown name gives ALL. */
    public static SyncType parse(String name) {
        for (SyncType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return ALL;
    }
}
