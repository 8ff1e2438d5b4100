/*
 * Factory contract for feed readers that exposes an Alt representation and builds a reader over a
 * given BufferedReader.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.fdp.Factory;

import java.io.BufferedReader;

public interface FeedReaderFactory<Entry extends FeedEntry> extends Factory<FeedReader<Entry>> {
    public Alt getRepresentation();

    public FeedReader<Entry> getInstance(BufferedReader br);
}
