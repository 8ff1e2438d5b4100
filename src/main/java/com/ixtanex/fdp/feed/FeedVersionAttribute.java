/*
 * Pairs a source id with a version string and renders them as the source id, "@", then the
 * version; for example source 7 and version "3" give "7@3". The source id can change after
 * construction, but the version cannot.
 */
package com.ixtanex.fdp.feed;

public class FeedVersionAttribute {

    private static final String DELIMITER = "@";
    /**
     * One static builder serves every instance; toString locks on it, so concurrent calls cannot
     * mix their appends.
     */
    private static final StringBuilder sb = new StringBuilder();
    private long sourceId;
    private final String version;

    public FeedVersionAttribute(long sourceId, String version) {
        this.sourceId = sourceId;
        this.version = version;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        synchronized (sb) {
            // Reset first because the shared builder still holds the previous result.
            sb.setLength(0);
            sb.append(sourceId).append(DELIMITER).append(version);
            return sb.toString();
        }
    }

}
