/*
 * Part of the native stand-in (see README, "Stand-ins"): the audio of the meeting core
 * (CRMeetingAudio). Mics are members' states in the room (see Room.openMic for who may open
 * whose); the device side is a plain stand-in with no sound: a speaker that is on or off, loud or
 * earpiece (routed, as the native library does, through the program's CRAudioHelper, which the core
 * starts while in a room), with a volume, and nobody ever louder than silence.
 * (Captions, transcripts and interpretation of this class belong to the captions stand-in; they
 * are added here by its author, this file being the one shadow of CRMeetingAudio.)
 */
package nativestub;

import com.norravo.crminterface.CRMeetingAudio;
import com.norravo.crminterface.model.AUDIO_SUBSCRIB_MODE;
import com.norravo.crminterface.model.AUDIO_UIDLIST_TYPE;
import com.norravo.crminterface.model.AudioCfg;
import com.norravo.crminterface.model.CAEncDatObserver;

import java.util.ArrayList;

import org.zenvavio.clearvoice.CRAudioHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingAudio.class)
public class ShadowCRMeetingAudio {
    static final String MIC = "Microphone";
    static final String SPEAKER = "Speaker";

    static boolean speakerOut = true;
    static boolean speakerMute;
    static AudioCfg audioCfg = newCfg();
    static AUDIO_SUBSCRIB_MODE subscribeMode = AUDIO_SUBSCRIB_MODE.AUDIO_SM_MIXED;
    static ArrayList<String> subscribeList = new ArrayList<>();
    static CAEncDatObserver encDatObserver;

    private static AudioCfg newCfg() {
        AudioCfg cfg = new AudioCfg();
        cfg.micDevID = "0";
        cfg.spkDevID = "0";
        cfg.micName = MIC;
        cfg.speakerName = SPEAKER;
        return cfg;
    }

    @Implementation
    protected static void openMic(short pid) {
        if (Session.room != null) Session.room.openMic(Session.me, pid);
    }

    @Implementation
    protected static void closeMic(short pid) {
        if (Session.room != null) Session.room.closeMic(Session.me, pid);
    }

    @Implementation
    protected static void closeAllMic() {
        if (Session.room != null) Session.room.closeAllMic(Session.me);
    }

    /** true: loudspeaker, false: earpiece; the core routes it through the program's audio helper. */
    @Implementation
    protected static void SetSpeakerOut(boolean bOut) {
        speakerOut = bOut;
        CRAudioHelper.getInstance().setSpeakerphoneOn(bOut);
    }


    @Implementation
    protected static boolean SetSpeakerMute(boolean bMute) {
        speakerMute = bMute;
        return true;
    }


    /** No sound is ever picked up here: every level is 0 and nobody is the loudest. */
    @Implementation
    protected static int getMeetingMicEnergy() {
        return 0;
    }

    @Implementation
    protected static int getMeetingMicEnergy(short pid) {
        return 0;
    }

    @Implementation
    protected static short getMeetingMaxMicEnergyUser() {
        return 0;
    }

    @Implementation
    protected static short getSpeaker() {
        return 0;
    }

    @Implementation
    protected static void setSubscribeAudioList(AUDIO_SUBSCRIB_MODE audioSubScribMode, ArrayList<String> arrPID, AUDIO_UIDLIST_TYPE audioUIDListType) {
        subscribeMode = audioSubScribMode;
        subscribeList = arrPID == null ? new ArrayList<>() : new ArrayList<>(arrPID);
    }

    @Implementation
    protected static void setAudioEncDatObserver(CAEncDatObserver observer) {
        encDatObserver = observer;
    }

    @Implementation
    protected static AudioCfg getAudioCfg() {
        AudioCfg copy = newCfg();
        copy.micDevID = audioCfg.micDevID;
        copy.spkDevID = audioCfg.spkDevID;
        copy.micName = audioCfg.micName;
        copy.speakerName = audioCfg.speakerName;
        copy.agc = audioCfg.agc;
        copy.ans = audioCfg.ans;
        copy.aec = audioCfg.aec;
        return copy;
    }


    @Resetter
    public static void reset() {
        speakerOut = true;
        speakerMute = false;
        audioCfg = newCfg();
        subscribeMode = AUDIO_SUBSCRIB_MODE.AUDIO_SM_MIXED;
        subscribeList = new ArrayList<>();
        encDatObserver = null;
    }

    // ---- captions, transcripts and interpretation: the captions stand-in (Assist)

    @Implementation
    protected static com.norravo.crminterface.model.CaptionsCfg getCaptionsCfg() {
        return Assist.getCaptionsCfg();
    }

    @Implementation
    protected static void setMyCaptions(String str) {
        Assist.setMyCaptions(str);
    }

    @Implementation
    protected static void stopMyCaptions() {
        Assist.stopMyCaptions();
    }

    @Implementation
    protected static void startTranscripts() {
        Assist.startTranscripts();
    }

    @Implementation
    protected static void stopTranscrpits() {
        Assist.stopTranscrpits();
    }

    @Implementation
    protected static void setMyTranscripts(String str) {
        Assist.setMyTranscripts(str);
    }

    @Implementation
    protected static boolean isTranscriptsStarted() {
        return Assist.isTranscriptsStarted();
    }

    @Implementation
    protected static boolean getInterpretationState() {
        return Assist.getInterpretationState();
    }

    @Implementation
    protected static com.norravo.crminterface.model.InterpretationChannel getMyInterpretationChannel() {
        return Assist.getMyInterpretationChannel();
    }

    @Implementation
    protected static void setMyInterpretationChannel(String channel, boolean isOnlySet) {
        Assist.setMyInterpretationChannel(channel, isOnlySet);
    }

    @Implementation
    protected static ArrayList<String> getInterpretationChannels() {
        return Assist.getInterpretationChannels();
    }

    @Implementation
    protected static java.util.HashMap<Short, com.norravo.crminterface.model.InterpreterInfo> getInterpreter() {
        return Assist.getInterpreter();
    }

    @Implementation
    protected static com.norravo.crminterface.model.MEETCORE_ERR_DEF setInterpreter(short pid,
            com.norravo.crminterface.model.InterpreterInfo info) {
        return Assist.setInterpreter(pid, info);
    }
}
