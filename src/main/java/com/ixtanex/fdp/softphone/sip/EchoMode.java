package com.ixtanex.fdp.softphone.sip;

/**
 * Values 0 to 3 pick one algorithm inside PJMEDIA_ECHO_ALGO_MASK. Values from 0x10 up are single
 * bits that can be ORed onto an algorithm, e.g. 3 | 0x10 = 0x13.
 */
public enum EchoMode {
    /**
     * Use default audio echo canceler algorithm.
     */
    PJMEDIA_ECHO_DEFAULT(0),

    /**
     * Use simple echo suppressor.
     */
    PJMEDIA_ECHO_SIMPLE(1),

    /**
     * Use Speex AEC engine.
     */
    PJMEDIA_ECHO_SPEEX(2),

    /**
     * Use WebRTC AEC engine.
     */
    PJMEDIA_ECHO_WEBRTC(3),

    /**
     * Mask covering the algorithm bits of the mode.
     */
    PJMEDIA_ECHO_ALGO_MASK(0xF),

    /**
     * Do not use lock in the EC.
     */
    PJMEDIA_ECHO_NO_LOCK(0x10),

    /**
     * Use simple FIFO instead of AEC algorithm.
     */
    PJMEDIA_ECHO_USE_SIMPLE_FIFO(0x20),

    /**
     * Use software echo canceller.
     */
    PJMEDIA_ECHO_USE_SW_ECHO(0x40);

    public final long mode;

    private EchoMode(long mode) {
        this.mode = mode;
    }

}
