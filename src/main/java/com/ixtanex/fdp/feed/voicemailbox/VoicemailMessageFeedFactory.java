/*
 * Factory that reports the feed name voicemailbox. Each newInstance call builds a new
 * VoicemailMessageFeed from the given feed manager, context and service manager.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class VoicemailMessageFeedFactory implements FeedFactory<VoicemailMessageFeed> {

    public VoicemailMessageFeedFactory(){
    }

    @Override
    public String getFeedName() {
        return "voicemailbox";
    }

    @Override
    public VoicemailMessageFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new VoicemailMessageFeed( feedManager, context, serviceManager);
    }

}
