/*
 * Holds the capture mute flag in a static volatile field, so a write from one thread is seen by
 * the others.
 */
package org.zenvavio.clearvoice;

/**
 * Capture side of the voice engine. CRAudioHelper mutes it while another app holds audio focus.
 */
public class WebRtcAudioRecord {
    private static volatile boolean microphoneMute = false;

    public static void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }
}
