package com.norravo.crminterface.model;

/**
 * Kind of call placed by CRMeetingMgr.call. Only passed through; no caller names a constant.
 */
public enum CALLED_TYPE {

}
