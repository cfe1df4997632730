package com.norravo.crminterface.model;

/**
 * Kind of meeting room reconnect. Imported by MeetingActivity; no caller names a constant.
 */
public enum ROOM_RECONNECT_TYPE {

}
