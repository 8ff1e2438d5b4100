/*
 * Shows one voicemail's caller, time and transcription text. initServices fetches the
 * transcription and voicemail-box services from the application, processIntentData reads the
 * message id from the intent extras, and initGUI binds the views. refreshGUI needs all three of
 * these done first, because it looks up both the transcription and the message by that one id and
 * writes them into the views. The back key closes the screen.
 */
package com.ixtanex.android.activity.voicemail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.android.widgets.ContactImageView;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.fdp.feed.voicemail_transcription.model.FdpVoicemailTranscriptionService;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class VoicemailTranscriptionActivity extends HUDActivityBase {
	
	/**
	 * Message id taken from the intent, used as the key for both the transcription lookup and the
	 * voicemail lookup.
	 */
	private MetaPID 						pid;
	private FdpVoicemailTranscriptionService vmTranscrService;
	private VoicemailMessageService vmService;
	private TextView mTxtTranscription;
	private TextView mTxtDate;
	private TextView mTxtDisplayName;
	private TextView mTxtExtension;
	private ContactImageView mImgAvatar;
	
	@Override
	public int getLayoutResource() {
		return R.layout.voicemail_transcription;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.vm;
	}

	@Override
	public int getTitleResource() {
		return R.string.transcription;
	}

	@Override
	public void initGUI() {
		mTxtDate = (TextView) findViewById(R.voicemail_transcription.date);
		mTxtDisplayName = (TextView) findViewById(R.voicemail_transcription.displayName);
		mTxtExtension = (TextView) findViewById(R.voicemail_transcription.extNumber);
		mImgAvatar = (ContactImageView) findViewById(R.voicemail_transcription.img);
		mTxtTranscription = (TextView) findViewById(R.voicemail_transcription.text);
	}

	@Override
	public void initGUIData() {

	}

	@Override
	public void initServices() {
		// Both services are fetched by string name from the application, so these casts rely on
		// what the application registers under those names.
		vmTranscrService = (FdpVoicemailTranscriptionService) getApplication().getSystemService("voicemail_transcription");
		vmService = (VoicemailMessageService) getApplication().getSystemService("voicemailbox");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and is consumed by returning true; every other key
		// goes to the base class, and its result is returned.
		boolean result=true;
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	public void processIntentData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle==null) {
			finish();
		}
		pid = MetaPID.getFromBundle(bundle);
	}

	@Override
	public void refreshGUI() {
		IFdpVoicemailTranscription transcription = vmTranscrService.getFdpVoicemailTranscription(pid);
		IVoicemailMessage voicemailMsg= vmService.getVoicemailMessage(pid);
		// The message date is in server time and is shifted to client time before it is formatted.
		mTxtDate.setText(DateUtils.getDateTimeShort2(this,
				HUDmApplication.getInstance().calculateServer2ClientTime(voicemailMsg.getDate())));
		ImageServiceHelper.getInstance(this).setImage(mImgAvatar, voicemailMsg.getContactId());
		mTxtDisplayName.setText(voicemailMsg.getDisplayName());
		mTxtExtension.setText(voicemailMsg.getPhone());
		// A null-object transcription (isNull true) shows the no_transcription string instead of
		// message text.
		mTxtTranscription.setText(transcription.isNull() ? getString(R.string.no_transcription) : transcription.getMessageText());
	}

}
