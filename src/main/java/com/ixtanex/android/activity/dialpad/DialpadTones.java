/*
 * Maps keypad characters to ToneGenerator DTMF tone constants, which both dialpad screens play on
 * each key press.
 */
package com.ixtanex.android.activity.dialpad;

import android.media.ToneGenerator;

import java.util.HashMap;
import java.util.Map;

public class DialpadTones
{	
	public static final String KEY_PLUS = "+";
	
	private static final Map<String, Integer> toneMap = new HashMap<String, Integer>();
	
	static 
	{
		toneMap.put("0", ToneGenerator.TONE_DTMF_0);
		// A plus is entered by long-pressing 0, so it sounds the same as 0.
		toneMap.put(KEY_PLUS, ToneGenerator.TONE_DTMF_0);
		 
		toneMap.put("1", ToneGenerator.TONE_DTMF_1);
		toneMap.put("2", ToneGenerator.TONE_DTMF_2);
		toneMap.put("3", ToneGenerator.TONE_DTMF_3);
		toneMap.put("4", ToneGenerator.TONE_DTMF_4);
		toneMap.put("5", ToneGenerator.TONE_DTMF_5);
		toneMap.put("6", ToneGenerator.TONE_DTMF_6);
		toneMap.put("7", ToneGenerator.TONE_DTMF_7);
		toneMap.put("8", ToneGenerator.TONE_DTMF_8);
		toneMap.put("9", ToneGenerator.TONE_DTMF_9);
		
		toneMap.put("*", ToneGenerator.TONE_DTMF_S);
		toneMap.put("#", ToneGenerator.TONE_DTMF_P);
	}
	 
	/**
	 * Returns tone value for specified key
	 */
	public static final int getTone(String key)
	{
		// Unboxes the looked-up Integer, so a key with no entry throws NullPointerException.
		return toneMap.get(key);
	}
}
