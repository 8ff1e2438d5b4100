/*
 * Callback that receives a voicemail URL as a string.
 */
package com.ixtanex.media;

public interface VoicemailUrlListener
{
    void onVoicemailUrl(String vmUrl);
}
