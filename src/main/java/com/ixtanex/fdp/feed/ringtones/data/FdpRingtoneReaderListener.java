/*
 * Plugs ringtone entries into the shared download-reader listener and identifies the stream it
 * handles by the type string "ringtone_data".
 */
package com.ixtanex.fdp.feed.ringtones.data;

import com.ixtanex.fdp.downloading.DownloadReaderListener;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneEntry;

public class FdpRingtoneReaderListener extends DownloadReaderListener<FdpRingtoneEntry> {

	@Override
	protected String getType() {
		return "ringtone_data";
	}

}
