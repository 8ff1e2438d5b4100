package com.ixtanex.meta;

/**
 * A string key of an entity inside a source, as FeedIdFactory.parseKey reads it from SOURCE_KEY.
 */
public class MetaKey {

    public final MetaSourceId source;
    public final String key;

    MetaKey(MetaSourceId source, String key) {
        this.source = source;
        this.key = key;
    }
}
