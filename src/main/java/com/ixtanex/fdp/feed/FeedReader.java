/*
 * Contract for a reader that parses feed text from a BufferedReader and reports what it parses to
 * a FeedReaderListener.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.fdp.Instance;

import java.io.BufferedReader;
import java.io.IOException;

public interface FeedReader<Entry extends FeedEntry> extends Instance {

    public abstract void addListener(FeedReaderListener<Entry> listener);

    public abstract void clear();

    public abstract boolean process() throws IOException, NumberFormatException;

    /**
     * Overload that starts at a given version; both process methods declare NumberFormatException
     * as well as IOException.
     */
    public abstract boolean process(String startVersion) throws IOException,
            NumberFormatException;

    public abstract void removeListeners();

    public abstract void setBufferReader(BufferedReader br);

}
