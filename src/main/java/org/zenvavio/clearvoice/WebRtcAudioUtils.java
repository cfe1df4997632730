/*
 * Static getters over three private settings. No method here changes them, so each getter returns
 * its initial value.
 */
package org.zenvavio.clearvoice;

import android.media.AudioManager;

/**
 * Audio settings of the voice engine, read by CRAudioHelper and CRMeetingAudio: the stream the
 * meeting's sound plays on, the AudioManager mode used while audio runs, and whether the engine
 * asks for audio focus. A meeting is a voice call: voice-call stream, communication mode, focus on.
 */
public final class WebRtcAudioUtils {
    private static int sAudioOutStream = AudioManager.STREAM_VOICE_CALL;
    private static int sAudioManagerMode = AudioManager.MODE_IN_COMMUNICATION;
    private static boolean sAudioFocusEnable = true;

    /**
     * The private constructor means the class is used only through its static getters.
     */
    private WebRtcAudioUtils() {
    }

    public static int getAudioOutStream() {
        return sAudioOutStream;
    }

    public static int getAudioManagerMode() {
        return sAudioManagerMode;
    }

    public static boolean getAudioFocusEnable() {
        return sAudioFocusEnable;
    }
}
