// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pjsua_call_setting {

	private long aud_cnt;
	private long vid_cnt;
	private long flag;

	public void setAud_cnt(long aud_cnt) {
		this.aud_cnt = aud_cnt;
	}

	public void setVid_cnt(long vid_cnt) {
		this.vid_cnt = vid_cnt;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}
}
