/*
 * Lists output formats, each with one or more id strings of which the first is the canonical one.
 * parse maps any id back to its constant and falls back to json.
 */
package com.ixtanex.fdp.feed;

import java.util.HashMap;
import java.util.Map;

public enum Alt {
    json("j"), @Deprecated compact("compact"), compactJson("cj"), binary("b"), jsonInScript("json-in-script");

    private final String[] ids;

    Alt(String... ids) {
        this.ids = ids;
    }

    public String getId() {
        return ids[0];
    }

    private static volatile Map<String, Alt> __lazy_ids;

    public static Alt parse(String alt) {
        // The map is built lazily without a lock; two threads may each build an identical map, and
        // volatile publishes only a fully filled one.
        Map<String, Alt> ids = __lazy_ids;
        if (ids == null) {
            ids = new HashMap<String, Alt>();
            for (Alt a : Alt.values())
                for (String i : a.ids)
                    ids.put(i, a);
            __lazy_ids = ids;
        }

        Alt res = ids.get(alt);
        // An unknown id, or null, finds no entry and yields json.
        if (res == null)
            res = json;

        return res;
    }
}
