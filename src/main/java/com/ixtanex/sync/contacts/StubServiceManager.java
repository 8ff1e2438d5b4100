/*
 * ServiceManager subclass that adds nothing; performSync wraps each sync's feed manager in one.
 */
package com.ixtanex.sync.contacts;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;

public class StubServiceManager extends ServiceManager {
    protected StubServiceManager(FeedManager feedManager) {
        super(feedManager);
    }
}
