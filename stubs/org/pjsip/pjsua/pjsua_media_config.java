// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pjsua_media_config {

	private long channel_count;
	private long clock_rate;
	private long audio_frame_ptime;
	private int has_ioqueue;
	private int no_vad;
	private long snd_rec_latency;
	private long snd_play_latency;
	private long ec_options;
	private long ec_tail_len;

	public void setChannel_count(long channel_count) {
		this.channel_count = channel_count;
	}

	public void setClock_rate(long clock_rate) {
		this.clock_rate = clock_rate;
	}

	public void setAudio_frame_ptime(long audio_frame_ptime) {
		this.audio_frame_ptime = audio_frame_ptime;
	}

	public void setHas_ioqueue(int has_ioqueue) {
		this.has_ioqueue = has_ioqueue;
	}

	public void setNo_vad(int no_vad) {
		this.no_vad = no_vad;
	}

	public void setSnd_rec_latency(long snd_rec_latency) {
		this.snd_rec_latency = snd_rec_latency;
	}

	public void setSnd_play_latency(long snd_play_latency) {
		this.snd_play_latency = snd_play_latency;
	}

	public void setEc_options(long ec_options) {
		this.ec_options = ec_options;
	}

	public void setEc_tail_len(long ec_tail_len) {
		this.ec_tail_len = ec_tail_len;
	}
}
