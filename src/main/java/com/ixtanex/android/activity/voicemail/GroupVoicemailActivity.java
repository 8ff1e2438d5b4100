/*
 * Hosts the voicemail screens as child activities: onCreate starts the voicemail list under the
 * "vm" tag, and key presses go to the parent activity first only while that list is the current
 * child.
 */
package com.ixtanex.android.activity.voicemail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.fdp.FDPSlice;

public class GroupVoicemailActivity extends HUDGroupActivity {
	
	public static HUDGroupActivity group;
	
	public static final String TAG_VM = "vm";
	public static final String TAG_TRANSCRIPTION = "transcription";

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the child starts, because VoicemailActivity reaches this instance through
        // this static field to open the transcription child under TAG_TRANSCRIPTION.
        group = this;
        Intent intent = new Intent(this, VoicemailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startChildActivity(TAG_VM, intent);        
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (
				getLocalActivityManager().getCurrentId().equals(TAG_VM) &&
				getParent().onKeyDown(keyCode, event))
		{
			return true;
		}
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public FDPSlice getSlice() {
		return FDPSlice.vm;
	}

}
