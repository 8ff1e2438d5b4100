/*
 * Callback for one value that returns a boolean and may throw any Throwable.
 */
package com.ixtanex.util;

public interface Visitor<V> {
    
    public boolean visit(V value) throws Throwable;
}
