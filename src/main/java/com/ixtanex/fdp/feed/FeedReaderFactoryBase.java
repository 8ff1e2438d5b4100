/*
 * Empty abstract base for reader factories; subclasses must implement every FeedReaderFactory
 * method.
 */
package com.ixtanex.fdp.feed;

public abstract class FeedReaderFactoryBase<Entry extends FeedEntry> implements
        FeedReaderFactory<Entry> {

}
