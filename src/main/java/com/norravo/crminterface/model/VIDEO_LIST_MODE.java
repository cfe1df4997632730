package com.norravo.crminterface.model;

/**
 * Video list mode of CRMeetingVideo. Only passed through; no caller names a constant.
 */
public enum VIDEO_LIST_MODE {

}
