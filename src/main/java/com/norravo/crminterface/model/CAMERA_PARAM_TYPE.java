package com.norravo.crminterface.model;

/**
 * Camera parameter selector of the CRMeetingVideo camera parameter calls.
 * Only passed through; no caller names a constant.
 */
public enum CAMERA_PARAM_TYPE {

}
