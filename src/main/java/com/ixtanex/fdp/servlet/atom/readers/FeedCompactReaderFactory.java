/*
 * Base for factories of compact-format feed readers; getRepresentation always reports Alt.compact.
 */
package com.ixtanex.fdp.servlet.atom.readers;

import com.ixtanex.fdp.feed.Alt;
import com.ixtanex.fdp.feed.FeedEntry;
import com.ixtanex.fdp.feed.FeedReaderFactoryBase;

public abstract class FeedCompactReaderFactory<Entry extends FeedEntry> extends FeedReaderFactoryBase<Entry> {
    
    @Override
    public Alt getRepresentation() {

        return Alt.compact;
    }
}
