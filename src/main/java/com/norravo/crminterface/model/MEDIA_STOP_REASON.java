package com.norravo.crminterface.model;

/**
 * Why media playback stopped (mediaStop). Only passed through; no caller names a constant.
 */
public enum MEDIA_STOP_REASON {

}
