/*
 * Provides static native bindings for two mixer interfaces and keeps no Java-side state. The
 * server-mixer calls pass configuration, content and outputs as maps keyed by string and report
 * MIXER_ERR_TYPE. The cloud-mixer calls address each mixer by a mixerID string, pass content and
 * info as strings, and report MEETCORE_ERR_DEF.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MIXER_ERR_TYPE;
import com.norravo.crminterface.model.MIXER_STATE;
import com.norravo.crminterface.model.MixerCfg;
import com.norravo.crminterface.model.MixerCotent;
import com.norravo.crminterface.model.MixerOutPutCfg;

import java.util.ArrayList;
import java.util.HashMap;

public final class CRMeetingMixerMgr {
    private CRMeetingMixerMgr() {}

    // 混音器接口
    public static native MIXER_ERR_TYPE StartSvrMixer(HashMap<String, MixerCfg> args, HashMap<String, ArrayList<MixerCotent>> hashMapContent, HashMap<String, ArrayList<MixerOutPutCfg>> hasMapOut);

    public static native void StopSvrMixer();

    public static native MIXER_ERR_TYPE UpdateSvrMixerContent(HashMap<String, MixerCotent> hashMapContent);

    public static native MIXER_STATE GetSvrMixerState();

    // 混音器新接口
    public static native MEETCORE_ERR_DEF createCloudMixer(String mixerID, String pcid);
    public static native void destroyCloudMixer(String mixerID);
    public static native String getAllCloudMixerInfo();
    public static native String getCloudMixerInfo(String mixerID);
    public static native MEETCORE_ERR_DEF updateCloudMixerContent(String mixerID,String mixerContent);
}
