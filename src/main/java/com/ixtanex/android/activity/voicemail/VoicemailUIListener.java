/*
 * Gathers the seek bar, sliding drawer, media player and VoicemailPlayer error and GUI-update
 * callbacks into a single type, so one object can be registered as the listener for all of them.
 */
package com.ixtanex.android.activity.voicemail;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;

import com.ixtanex.media.VoicemailPlayer;

public interface VoicemailUIListener extends SeekBar.OnSeekBarChangeListener,
	SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener,
	MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener,
	MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
	VoicemailPlayer.VoicemailPlayerErrorListener,
	VoicemailPlayer.VoicemailPlayerGuiUpdateListener {
}
