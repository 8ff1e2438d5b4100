/*
 * Creates transcription feeds under the name voicemail_transcription, the same name the feed's
 * getName returns. Each newInstance call builds a new feed with its own new DB helper.
 */
package com.ixtanex.fdp.feed.voicemail_transcription;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpVoicemailTranscriptionFeedFactory implements FeedFactory<FdpVoicemailTranscriptionFeed> {

    public String getFeedName(){
        return "voicemail_transcription";
    }
    
    public FdpVoicemailTranscriptionFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager){
        return new FdpVoicemailTranscriptionFeed(feedManager, context, serviceManager);
    } 
}
