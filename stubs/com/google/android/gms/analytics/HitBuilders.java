// Stand-in for Google Analytics (com.google.android.gms.analytics.HitBuilders): not the real
// library. Builds a hit as a plain map; only the members this app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> params = new HashMap<String, String>();

        HitBuilder(String hitType) {
            params.put("&t", hitType);
        }

        /** Marks the hit as the start of a new session. */
        @SuppressWarnings("unchecked")
        public T setNewSession() {
            params.put("&sc", "start");
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            super("screenview");
        }
    }
}
