package com.norravo.crminterface.model;

/**
 * Main video window mode of CRMeetingVideo. Only passed through; no caller names a constant.
 */
public enum WINDOW_MODE {

}
