package com.norravo.crminterface.model;

/**
 * Which audio side a PCM buffer comes from (startGetAudioPCM, audioPCMData).
 * Only passed through; no caller names a constant.
 */
public enum AUDIO_SIDE_TYPE {

}
