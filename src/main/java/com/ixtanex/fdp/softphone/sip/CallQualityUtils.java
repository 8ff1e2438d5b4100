/*
 * Holds call-quality helpers: a mapping from R-factor to a 0–5 level, and class-wide static packet
 * counters that clearData resets to zero.
 */
package com.ixtanex.fdp.softphone.sip;

public class CallQualityUtils {
	static private float lastTXPacketLost = 0;
	static private float lastRXPacketLost = 0;
	static private int lastRXPacket = 0;
	static private int lastTXPackets = 0;
	
	public static int getCallStaticPercent(int mycallId, boolean isTotal){
		float loss = 5;
		return  (int) loss;		
	}
	
	// Maps an R-factor value to a quality level from 0 to 5.
	static int getCallQualityValue(double Rf) {
		// Each range includes its lower bound: 75 gives 3, 90 gives 5 and 49.9 gives 0. A NaN
		// fails every comparison and so stays 0.
		int result = 0;
        if (50 > Rf) {
            result = 0;
        } else if (50 <= Rf && Rf < 60) {
            result = 1;
        } else if (60 <= Rf && Rf < 70) {
            result = 2;
        } else if (70 <= Rf && Rf < 80) {
            result = 3;
        } else if (80 <= Rf && Rf < 90) {
            result = 4;
        } else if (90 <= Rf) {
            result = 5;
        }
		return result;
    }
	
	static public void clearData(){
		 lastTXPacketLost = 0;
		 lastRXPacketLost = 0;
		 lastRXPacket = 0;
		 lastTXPackets = 0;		
	}
}
