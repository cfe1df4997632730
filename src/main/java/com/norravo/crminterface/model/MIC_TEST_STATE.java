package com.norravo.crminterface.model;

/**
 * Microphone test state of CRMeetingAudio. Only passed through; no caller names a constant.
 */
public enum MIC_TEST_STATE {

}
