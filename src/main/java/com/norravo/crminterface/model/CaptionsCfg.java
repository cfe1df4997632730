/*
 * The single setting defaults to CST_HIDE, so captions start hidden.
 */
package com.norravo.crminterface.model;

/**
 * Caption settings of the meeting (CRMeetingAudio.getCaptionsCfg).
 */
public class CaptionsCfg {
    public CAPTIONS_SHOW_TYPE _showType = CAPTIONS_SHOW_TYPE.CST_HIDE;
}
