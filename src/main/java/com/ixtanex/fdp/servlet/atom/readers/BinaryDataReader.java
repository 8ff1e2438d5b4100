/*
 * Decodes values from a DataInputStream for binary feed readers, and leaves filling an entry to
 * subclasses through process. The primitive helpers delegate directly to DataInputStream. Strings
 * arrive as a four-byte length followed by that many UTF-8 bytes. A length of zero or less yields
 * an empty string, and no bytes are read after the length.
 */
package com.ixtanex.fdp.servlet.atom.readers;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.util.HUDUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

public abstract class BinaryDataReader<E extends FeedEntryBase> {
	
    public abstract void process(DataInputStream in, E entry) throws IOException;
    private final static String LOG_TAG = BinaryDataReader.class.getSimpleName();
    /**
     * Caps the temporary array, so a large declared length does not allocate a chunk that size
     * before any bytes arrive.
     */
    private final static int READ_CHUNK_SIZE = 8192;
	
	public static boolean readBoolean(DataInputStream in) throws IOException {
        
	    return in.readBoolean();
    }
	
    public static byte readByte(DataInputStream in) throws IOException {
        
        return in.readByte();
    }
    
    public static int readInt(DataInputStream in) throws IOException {
        
        return in.readInt();
    }
    
    public static long readLong(DataInputStream in) throws IOException {
        
        return in.readLong();
    }
    
    /**
     * Reads in chunks of at most READ_CHUNK_SIZE bytes. For example, a length of 20000 is read as
     * 8192, 8192 and 3616 bytes. readFully throws EOFException if the stream ends before the
     * declared length.
     */
    public static String readString(DataInputStream in) throws IOException {
    	
    	String result;
    	int strLength = in.readInt();
    	// A non-positive length consumes nothing more from the stream.
    	if (!checkStringLength(strLength)) {
    	    
    	    
    	    result = "";    	
    	}
    	else {
            int chunkSize = Math.min(strLength, READ_CHUNK_SIZE);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(chunkSize);
            byte[] chunk = new byte[chunkSize];
            int remaining = strLength;
            while (remaining > 0) {
                int count = Math.min(remaining, chunk.length);
                in.readFully(chunk, 0, count);
                bytes.write(chunk, 0, count);
                remaining -= count;
            }
            result = new String(bytes.toByteArray(), HUDUtils.UTF_8_CHARSET);
    	}
        return result;
    }
    
    /**
     * Reuses the caller's buffer. A string that fits is decoded straight from the buffer; a longer
     * one is read buffer-sized piece by piece into a growing output stream. For example, a
     * 1024-byte buffer and length 2500 read 1024, 1024 and 452 bytes.
     */
    public static String readString(DataInputStream in, byte[] buffer) throws IOException {
        
        String result;
        int strLength = in.readInt();
        if (!checkStringLength(strLength)) {
            
            
            result = "";        
        }
        else {
        
            int remained_count = strLength;
        
            int copy_count = 0;
            if (strLength <= buffer.length) {
                in.readFully(buffer, 0, strLength);
                result =  new String(buffer, 0, strLength, HUDUtils.UTF_8_CHARSET);
            }
            else {
                int offset = 0;
                ByteArrayOutputStream resultBuffer =  new ByteArrayOutputStream();
                while (remained_count > 0) {                
                    if (remained_count > buffer.length) {
                        copy_count = buffer.length;
                    }
                    else {
                        copy_count = remained_count;
                    }
            
                    in.readFully(buffer, offset, copy_count);
                
                    remained_count -= copy_count;
                    resultBuffer.write(buffer, 0, copy_count);
            
                }
                result = new String(resultBuffer.toByteArray(), HUDUtils.UTF_8_CHARSET);
            }
        }
        return result;
    }
    
    /**
     * Only a strictly positive length counts as a string that has bytes to read.
     */
    private static boolean checkStringLength(int length) {
        
        boolean result = false;
        if (length > 0) {
            result = true;
        } 
        
        return result;
    }
}
