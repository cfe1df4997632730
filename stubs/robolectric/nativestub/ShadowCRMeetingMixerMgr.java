/*
 * Part of the native stand-in (see README, "Stand-ins"): recording on the server
 * (CRMeetingMixerMgr): the server mixer that records the meeting into one file, and cloud mixers
 * that record each camera. Only a host or assistant records; the room keeps the file names.
 */
package nativestub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingMixerMgr;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MIXER_ERR_TYPE;
import com.norravo.crminterface.model.MIXER_STATE;
import com.norravo.crminterface.model.MixerCfg;
import com.norravo.crminterface.model.MixerCotent;
import com.norravo.crminterface.model.MixerOutPutCfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingMixerMgr.class)
public class ShadowCRMeetingMixerMgr {
    /**
     * Starts the server mixer: each output file is recorded. A member who may not record, a mixer
     * already running or a configuration without a file come back as startSvrMixerFailed.
     */
    @Implementation
    protected static MIXER_ERR_TYPE StartSvrMixer(HashMap<String, MixerCfg> args, HashMap<String, ArrayList<MixerCotent>> hashMapContent,
                                                  HashMap<String, ArrayList<MixerOutPutCfg>> hasMapOut) {
        Room r = Session.room;
        CRMeetingCallback cb = Session.callback;
        if (r == null || cb == null) {
            return MIXER_ERR_TYPE.ERR_NULL;
        }
        List<String> files = new ArrayList<>();
        if (hasMapOut != null) {
            for (ArrayList<MixerOutPutCfg> outs : hasMapOut.values()) {
                for (MixerOutPutCfg out : outs) {
                    if (out.fileName != null && !out.fileName.isEmpty()) {
                        files.add(out.fileName);
                    }
                }
            }
        }
        MEETCORE_ERR_DEF err = !Session.me.canManage() ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR
                : r.svrMixer != MIXER_STATE.MIXER_NULL ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR
                : args == null || args.isEmpty() || files.isEmpty() ? MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR
                : MEETCORE_ERR_DEF.MEETCORE_NOERR;
        if (err != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            cb.startSvrMixerFailed(err);
            return MIXER_ERR_TYPE.ERR_NULL;
        }
        r.svrMixerFile = files.get(0);
        r.recordings.addAll(files);
        setSvrMixer(r, MIXER_STATE.MIXER_STARTING);
        setSvrMixer(r, MIXER_STATE.MIXER_RECORDING);
        return MIXER_ERR_TYPE.ERR_NULL;
    }

    private static void setSvrMixer(Room r, MIXER_STATE state) {
        r.svrMixer = state;
        short op = Session.me.termId;
        r.broadcast("svrMixerStateChanged:" + state, c -> c.svrMixerStateChanged(op, state, MIXER_ERR_TYPE.ERR_NULL));
    }

    @Implementation
    protected static void StopSvrMixer() {
        Room r = Session.room;
        if (r != null && r.svrMixer != MIXER_STATE.MIXER_NULL && Session.me.canManage()) {
            setSvrMixer(r, MIXER_STATE.MIXER_NULL);
        }
    }

    @Implementation
    protected static MIXER_STATE GetSvrMixerState() {
        return Session.room == null ? MIXER_STATE.MIXER_NULL : Session.room.svrMixer;
    }

    /**
     * A cloud mixer from its JSON configuration; a file recording needs videoFileCfg.svrPathName.
     */
    @Implementation
    protected static MEETCORE_ERR_DEF createCloudMixer(String mixerID, String cfg) {
        Room r = Session.room;
        CRMeetingCallback cb = Session.callback;
        if (r == null || cb == null) {
            return MEETCORE_ERR_DEF.MEETCORE_CONNECTIONLOST;
        }
        String file = null;
        try {
            JsonObject json = JsonParser.parseString(cfg).getAsJsonObject();
            file = json.getAsJsonObject("videoFileCfg").get("svrPathName").getAsString();
        } catch (RuntimeException e) {
            // not a configuration
        }
        MEETCORE_ERR_DEF err = !Session.me.canManage() ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR
                : mixerID == null || mixerID.isEmpty() || file == null || file.isEmpty() ? MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR
                : r.cloudMixers.containsKey(mixerID) ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR
                : MEETCORE_ERR_DEF.MEETCORE_NOERR;
        if (err != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            cb.createCloudMixerFailed(mixerID, err);
            return err;
        }
        r.cloudMixers.put(mixerID, cfg);
        r.recordings.add(file);
        short op = Session.me.termId;
        r.broadcast("cloudMixerStateChanged:" + mixerID + ":" + MIXER_STATE.MIXER_STARTING,
                c -> c.cloudMixerStateChanged(mixerID, op, MIXER_STATE.MIXER_STARTING, ""));
        r.broadcast("cloudMixerStateChanged:" + mixerID + ":" + MIXER_STATE.MIXER_RECORDING,
                c -> c.cloudMixerStateChanged(mixerID, op, MIXER_STATE.MIXER_RECORDING, ""));
        r.broadcast("cloudMixerInfoChanged:" + mixerID, c -> c.cloudMixerInfoChanged(mixerID));
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    @Implementation
    protected static void destroyCloudMixer(String mixerID) {
        Room r = Session.room;
        if (r == null || !Session.me.canManage() || r.cloudMixers.remove(mixerID) == null) {
            return;
        }
        short op = Session.me.termId;
        r.broadcast("cloudMixerStateChanged:" + mixerID + ":" + MIXER_STATE.MIXER_NULL,
                c -> c.cloudMixerStateChanged(mixerID, op, MIXER_STATE.MIXER_NULL, ""));
    }

    /** {"state": MIXER_STATE value} of a cloud mixer that exists, "" for one that doesn't. */
    @Implementation
    protected static String getCloudMixerInfo(String mixerID) {
        Room r = Session.room;
        if (r == null || !r.cloudMixers.containsKey(mixerID)) {
            return "";
        }
        return "{\"state\":" + MIXER_STATE.MIXER_RECORDING.value() + "}";
    }
}
