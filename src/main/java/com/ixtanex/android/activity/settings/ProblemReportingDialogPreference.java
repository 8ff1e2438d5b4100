/*
 * Settings dialog that collects a problem description and an email address and, when closed with
 * the positive button, sends them through MeServiceSimple's feedback action with a zip attachment.
 * onCreateDialogView keeps references to the two EditText fields, and onDialogClosed reads them
 * later. sendFeedback rebuilds the archive at one fixed path on every send. The archive holds an
 * "info" entry with the application info, followed by each matching readable log file. A
 * confirmation toast follows the send.
 */
package com.ixtanex.android.activity.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtanex.Log;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.utils.ApplicationUtils;
import com.ixtanex.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.filters.StringInputStream;

public class ProblemReportingDialogPreference<emailIntent> extends DialogPreference {

	private static final String LOG_TAG = "ProblemReportingDialogPreference";
	private EditText descriptionText;
	private EditText emailText;

	public ProblemReportingDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}



	public ProblemReportingDialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
	}

	private void init()	{
		setPositiveButtonText(R.string.send_feedback);
	}

	@Override
	public int getDialogLayoutResource() {
		return super.getDialogLayoutResource();
	}

	@Override
    protected View onCreateDialogView() {
		// The fields kept here are read in onDialogClosed, so this view must be created before the
		// dialog can close with a positive result.
		View res = LayoutInflater.from(getContext()).inflate(R.layout.settings_problem_reporting, null);
		descriptionText = (EditText) res.findViewById(R.settings.feedback_description);
		emailText = (EditText) res.findViewById(R.settings.feedback_email);
		return res;
    }


	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			String desc = descriptionText.getText().toString();
			String email = emailText.getText().toString();
			sendFeedback(desc, email);
		}
	}

	private String getOutputFileName() {
		// The path is the external logs directory, then a "zip" subdirectory, then the file
		// "hudm_android_logs.zip".
		return StorageUtils.getExternalLogsDir(getContext()) + File.separator + "zip" + File.separator + "hudm_android_logs.zip";
	}

	/**
	 * package the application info and all the log files to an archive and send it with the feedback
	 */
    private void sendFeedback(String desc, String email) {
    	File attachment = new File(getOutputFileName());
    	// If no file exists yet, mkdirs creates every directory on the path, including one named
    	// after the zip, and delete then removes that empty last directory. If an old archive
    	// exists, mkdirs does nothing and delete removes the old archive.
    	attachment.mkdirs();
    	attachment.delete();
    	OutputStream os;
		// If the file cannot be created or opened, the error is logged and nothing is sent.
		try {
			attachment.createNewFile();
			os = new FileOutputStream(attachment);
		} catch (Throwable e1) {
			Log.e(LOG_TAG, "failed send feedback" , e1);
			return;
		}
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(os));
		// One 1024-byte buffer is reused for the info entry and for every log file.
		byte[] buffer = new byte[1024];
		try {
            final ZipEntry info = new ZipEntry("info");
		    zos.putNextEntry(info);
		    StringInputStream sis = new StringInputStream(ApplicationUtils.getFullInfo(getContext()));
    		int length;
    		while ((length = sis.read(buffer))>0) {
    			zos.write(buffer, 0, length);
    		}
    		zos.closeEntry();
		    File logsDir = new File(Log.getLogDirPathName());
		    File[] logFiles = logsDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // A log file is accepted only if its name starts with the log file pattern, it
                    // is readable, and its name does not end in ".lck".
                    return pathname.getName().startsWith(Log.getLogFileNamePattern()) && pathname.canRead() && !pathname.getName().endsWith(".lck");
                }
            });
		    // listFiles returns null when the directory is missing or cannot be read. In that
		    // case, or when the storage check fails, the archive holds only the info entry.
		    if (logFiles != null && StorageUtils.checkExternalStorageAvailability()) {
                for (File file : logFiles) {
                    FileInputStream fin = new FileInputStream(file);
                    try {
                        ZipEntry logEntry = new ZipEntry(file.getName());
                        zos.putNextEntry(logEntry);
                        while ((length = fin.read(buffer))>0) {
                            zos.write(buffer, 0, length);
                        }
                        zos.closeEntry();
                    } finally {
                        // Each input is closed even if a zip write fails. That exception then
                        // reaches the outer catch, and any remaining logs are skipped.
                        fin.close();
                    }
                }
		    }
		} catch (Throwable e) {
			Log.e(LOG_TAG, "sendFeedback1", e);
		} finally {
			try {
				zos.close();
			} catch (Throwable e) {
				Log.e(LOG_TAG, "sendFeedback2", e);
			}
		}
		
        // This runs even when zipping failed partway, so the attachment may be partial.
        MeServiceSimple.getInstance().doActionFeedback(desc, System.currentTimeMillis(), email, "FEEDBACK", MetaPID.NULL, attachment);

		GUIUtils.showToastMessage(getContext(), getContext().getString(R.string.feedback_confirmation_message), Toast.LENGTH_SHORT);
    }


}
