package com.ixtanex.xmpp.xef0001;

/**
 * Version of a source's data: the deletion version and the max item version, written
 * "dver:iver" (the empty version is "0:0"). A history version may follow as a third part.
 */
public class VersionAttribute {

    public final long deletionVersion;
    public final long maxItemVersion;
    public final String sumVer;
    public final boolean subscrition;
    public final String filterVersion;

    public VersionAttribute(long deletionVersion, long maxItemVersion) {
        this(deletionVersion, maxItemVersion, null, false, null);
    }

    public VersionAttribute(long deletionVersion, long maxItemVersion, boolean subscrition) {
        this(deletionVersion, maxItemVersion, null, subscrition, null);
    }

    public VersionAttribute(long deletionVersion, long maxItemVersion, String sumVer, boolean subscrition,
            String filterVersion) {
        this.deletionVersion = deletionVersion;
        this.maxItemVersion = maxItemVersion;
        this.sumVer = sumVer;
        this.subscrition = subscrition;
        this.filterVersion = filterVersion;
    }

    /** Reads "dver:iver[:...]"; a missing or bad number reads as 0. */
    public static VersionAttribute parse(String s) {
        String[] parts = s == null ? new String[0] : s.split(":");
        return new VersionAttribute(parsePart(parts, 0, 0L), parsePart(parts, 1, 0L));
    }

    /**
     * The history version: the number after the last ':' (the whole string if there is none).
     * Null, blank or bad gives -1, meaning no more history.
     */
    public static long parseHver(String s) {
        if (s == null) {
            return -1L;
        }
        String[] parts = {s.substring(s.lastIndexOf(':') + 1)};
        return parsePart(parts, 0, -1L);
    }

    private static long parsePart(String[] parts, int index, long defaultValue) {
        if (index < parts.length) {
            try {
                return Long.parseLong(parts[index].trim());
            } catch (NumberFormatException e) {
                // default below
            }
        }
        return defaultValue;
    }

    @Override
    public String toString() {
        return deletionVersion + ":" + maxItemVersion;
    }
}
