// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pjsua_logging_config {

	private long level;
	private long console_level;

	public void setLevel(long level) {
		this.level = level;
	}

	public void setConsole_level(long console_level) {
		this.console_level = console_level;
	}
}
