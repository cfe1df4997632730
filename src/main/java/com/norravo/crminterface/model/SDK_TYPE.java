package com.norravo.crminterface.model;

/**
 * Stored by ordinal in SdkInitDat.sdkType, so order matters.
 */
public enum SDK_TYPE {
    NO_SDKType,//NONE
    CRVideo_SDKType,//CRVideo
    CRMeeting_SDKType//CRMeeting
}
