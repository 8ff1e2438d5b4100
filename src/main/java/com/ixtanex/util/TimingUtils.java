/*
 * One shared static stopwatch; end returns the milliseconds since the last start and resets it to
 * zero.
 */
package com.ixtanex.util;

public class TimingUtils {
	
    private static long startTime = 0;
    
    public static long end() {
        long result = System.currentTimeMillis() - startTime;
        startTime = 0;
        return result;
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }
}
