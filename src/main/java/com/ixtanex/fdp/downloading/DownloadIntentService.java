/*
 * Handles each intent on the IntentService worker thread. It picks a DownloadHelper from the
 * application using the intent's MIME type, then calls onPush, onDelete or onRetain to match the
 * action. An intent whose type has no helper, or whose action matches none of the three constants,
 * is logged and dropped.
 */
package com.ixtanex.fdp.downloading;

import android.app.IntentService;
import android.content.Intent;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;

public class DownloadIntentService extends IntentService {

	public static final String ACTION_PUSH = "action_push";
	public static final String ACTION_DELETE = "action_delete";
	public static final String ACTION_RETAIN = "action_retain";
	private static final String LOG_TAG = "DownloadIntentService";

	public static final String TYPE_RINGONE = "ringtone_data";
	public static final String TYPE_IMAGE = "images";
	public static final String TYPE_SMILE = "chat_smiles_images";

	public interface DownloadHelper {
		public void onPush(final Intent intent);

		public void onDelete(final Intent intent);
		
		public void onRetain(final Intent intent);
	}

	/**
	 * The cast throws ClassCastException if the running Application is not a HUDmApplication; a
	 * null result means no downloader is registered for the type.
	 */
	private DownloadHelper getHelper(String type) {
		HUDmApplication app = (HUDmApplication) getApplication();
		return app.getDownloader(type);

	}

	public DownloadIntentService() {
		super("DownloadIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		String type = intent.getType();

		DownloadHelper helper = getHelper(type);
		if (helper == null) {
			Log.w(LOG_TAG, "Unable to find helper for type : " + type + ". Skip intent = " + intent);
			return;
		}
		// Actions are compared with the constant on the left, so a null action falls through to
		// the final warning instead of throwing.
		if (ACTION_PUSH.equals(action)) {
			helper.onPush(intent);
			return;
		}

		if (ACTION_DELETE.equals(action)) {
			helper.onDelete(intent);
			return;
		}

		if (ACTION_RETAIN.equals(action)) {
			helper.onRetain(intent);
			return;
		}

		Log.w(LOG_TAG, "Unable to process action : " + action + " type : " + type + ". Skip intent = " + intent);
	}

}
