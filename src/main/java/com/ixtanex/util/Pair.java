package com.ixtanex.util;

/**
 * A key and its value, as handed out by the client data stores. Fields, equals and hashCode come
 * from {@link android.util.Pair}.
 */
public class Pair<F, S> extends android.util.Pair<F, S> {

    public Pair(F first, S second) {
        super(first, second);
    }
}
