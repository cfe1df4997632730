/*
 * A new instance has state 0, which MIXER_STATE.value() maps to MIXER_NULL.
 */
package com.norravo.crminterface.model;

/**
 * Cloud mixer info, parsed from the JSON of CRMeetingMixerMgr.getCloudMixerInfo.
 */
public class CloudMixerInfo {
    public int state = 0;   // MIXER_STATE.value()
}
