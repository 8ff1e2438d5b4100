/*
 * Binary field reader that discards a fixed number of bytes for a field it does not decode. This
 * keeps the stream aligned for the next field's reader.
 */
package com.ixtanex.fdp.servlet.atom.readers;

import android.util.Log;

import com.ixtanex.fdp.feed.FeedEntryBase;

import java.io.DataInputStream;
import java.io.IOException;

public class SkipDataReader<E extends FeedEntryBase> extends BinaryDataReader<E> {
    
    private static final String LOG_TAG = "SkipDataReader";
    
    private final String mName;
    private final int mSkipSize;
    
    public SkipDataReader(String name, int skipSize) {
        
        mName = name;
        mSkipSize = skipSize;
    }

    /**
     * Throws EOFException if the stream ends before mSkipSize bytes are read; the entry is left
     * untouched.
     */
    @Override
    public void process(DataInputStream data, E entry) throws IOException {
        
        Log.d(LOG_TAG, "Skipping field = " + mName + " size = " + mSkipSize);
        
        // readFully consumes exactly the requested number of bytes.
        data.readFully(new byte[mSkipSize]);
    }

}
