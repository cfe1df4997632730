/*
 * Holds the playout mute flag in a static volatile field shared by the whole process.
 */
package org.zenvavio.clearvoice;

/**
 * Playout side of the voice engine. CRAudioHelper mutes it while another app holds audio focus.
 */
public class WebRtcAudioTrack {
    private static volatile boolean speakerMute = false;

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }
}
