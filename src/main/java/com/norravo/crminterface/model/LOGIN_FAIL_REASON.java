package com.norravo.crminterface.model;

/**
 * Reason of a failed meeting login. Imported by MeetingActivity; no caller names a constant.
 */
public enum LOGIN_FAIL_REASON {

}
