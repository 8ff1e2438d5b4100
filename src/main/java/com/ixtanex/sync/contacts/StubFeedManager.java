/*
 * FeedManager subclass that adds nothing; performSync builds one per sync with HostAPIDefault.
 */
package com.ixtanex.sync.contacts;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.host.HostAPI;

public class StubFeedManager extends FeedManager {
    public StubFeedManager(HostAPI hostAPI, Context context) {
        super(hostAPI, context);
    }
}
