/*
 * State used before the first successful sync. It posts the version of each FDP feed to the
 * versions endpoint, and after a successful response switches the checker to NOT_FIRST. Slice
 * changes are ignored in this state.
 */
package com.ixtanex.fdp.feed.version.check;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.update.VersionCheckListener;
import com.ixtanex.util.HUDUtils;

import java.util.Collection;

import org.apache.commons.httpclient.HttpMethod;

public class VersionCheckerStateFirst extends VersionCheckerStateBase {

    public VersionCheckerStateFirst(VersionCheck checker, VersionCheckListener listener, PreferenceProviderSimple preferences) {
        super(checker, listener, preferences);
    }

    @Override
    protected HttpMethod buildRequest(Collection<Feed<?>> feeds) {
        final HttpMethod method;
        final String baseUrl = preferences.getBaseUrl();
        if (HUDUtils.isBlank(baseUrl)) {
            method = null;
        } else {
            builder.start(baseUrl + "/v1/versions");
            for (Feed<?> feed : feeds) {
                String name = feed.getName();
                // Feeds that are not FDP feeds, and the one named useractivity, are left out; each
                // included feed adds a parameter named after it that carries its version string.
                if (feed != null && feed.isFdpFeed() && !name.equals("useractivity")) {                        
                        builder.addParameter(name, feed.getStringVersion());
                }
            }
            // client_id follows the feed parameters, next to the v parameter that start already
            // added.
            builder.addParameter("client_id", preferences.getClientId());
            method = builder.buildRequest();
        }
        return method;
    }

    @Override
    public VersionCheckerStates getType() {
        return VersionCheckerStates.FIRST;
    }

    public void doActionChangeSlice() {
        // do nothing
    }

    @Override
    protected void onSyncSuccess() {
        checker.onFirstSyncSuccess();
    }
}
