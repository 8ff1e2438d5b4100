package com.ixtanex.util;

import android.util.LongSparseArray;

/**
 * Map from long keys to values, kept in key order.
 */
public class SparseLongArray<E> {

    private final LongSparseArray<E> map = new LongSparseArray<E>();

    public void put(long key, E value) {
        map.put(key, value);
    }

    /** Null when the key is absent. */
    public E get(long key) {
        return map.get(key);
    }

    /** The keys in ascending order; entry i belongs to the i-th mapping. */
    public long[] getKeys() {
        long[] keys = new long[map.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = map.keyAt(i);
        }
        return keys;
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }
}
