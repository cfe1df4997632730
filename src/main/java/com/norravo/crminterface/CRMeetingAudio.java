/*
 * Exposes the meeting audio engine to Java as a set of static calls, most of them native. Only the
 * output-volume helpers have Java bodies. They work on the Android stream chosen by
 * WebRtcAudioUtils.getAudioOutStream(), so setting and reading volume always refer to the same
 * stream, and setting it also updates the native speaker mute state. The native declarations cover
 * several areas: speaker and microphone control, per-participant microphone state keyed by a short
 * pid, wave and music playback, PCM capture, captions and transcripts, encryption callbacks,
 * interpretation channels and audio configuration.
 */
package com.norravo.crminterface;

import android.content.Context;
import android.media.AudioManager;

import com.norravo.crminterface.model.AUDIO_SIDE_TYPE;
import com.norravo.crminterface.model.AUDIO_SUBSCRIB_MODE;
import com.norravo.crminterface.model.AUDIO_UIDLIST_TYPE;
import com.norravo.crminterface.model.AudioCfg;
import com.norravo.crminterface.model.AudioDevInfo;
import com.norravo.crminterface.model.CAEncDatObserver;
import com.norravo.crminterface.model.CaptionsCfg;
import com.norravo.crminterface.model.InterpretationChannel;
import com.norravo.crminterface.model.InterpreterInfo;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MIC_TEST_STATE;
import com.norravo.crminterface.model.RemoteAudio;
import com.norravo.tool.CRLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenvavio.clearvoice.WebRtcAudioUtils;

public final class CRMeetingAudio {
    /**
     * Because this enum is package-private, only code in this package can name a value to pass to
     * startGetAudioPCM.
     */
    enum GET_AUDIO_TYPE {
        GETPCM_CALLBK,
        GETPCM_SAVE_FILE,
        GET_AUDIO_TYPE_BUT
    }

    /**
     * The private constructor prevents instances, because every member is static.
     */
    private CRMeetingAudio() {
    }

    /**
     * Clamps the requested volume into the range 0 to the stream's maximum before applying it. For
     * example, with a maximum of 15, a request of 20 becomes 15 and a request of -3 becomes 0. It
     * then mirrors the result into the native mute flag, so a native mute set elsewhere is
     * overwritten by the next volume change.
     */
    public static void setStreamVolume(Context context, int volume, boolean showUI) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The same stream helper is used by getStreamVolume and getMaxStreamVolume, so the value
        // set here is the value those methods report.
        final int streamType = WebRtcAudioUtils.getAudioOutStream();
        int max = audioManager.getStreamMaxVolume(streamType);
        if (volume > max)
            volume = max;
        if (volume < 0)
            volume = 0;
        CRLog.i("setStreamVolume:" + volume);
        // FLAG_SHOW_UI asks the system to show its volume panel, and 0 changes the volume
        // silently.
        audioManager.setStreamVolume(streamType, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);

        // The check uses the clamped value, so any request at or below 0 mutes the speaker and any
        // positive request unmutes it; the boolean returned by SetSpeakerMute is ignored.
        boolean bMute = volume > 0 ? false : true;
        SetSpeakerMute(bMute);
    }

    /**
     * Returns the stream's current index, which lies between 0 and getMaxStreamVolume(context).
     */
    public static int getStreamVolume(Context context) {
        final int streamType = WebRtcAudioUtils.getAudioOutStream();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(streamType);
        CRLog.i("getStreamVolume:" + volume);
        return volume;
    }

    /**
     * This is the upper bound that setStreamVolume clamps to.
     */
    public static int getMaxStreamVolume(Context context) {
        final int streamType = WebRtcAudioUtils.getAudioOutStream();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(streamType);
    }

    /**
     * 函数功能:获取音频输出流.
     * 函数参数:无.
     * 返回值: -- 音频输出流.
     */
    public static int getAudioOutStream() {
        return WebRtcAudioUtils.getAudioOutStream();
    }

    public static native boolean GetSpeakerMute();

    /**
     * setStreamVolume calls this after every volume change.
     */
    public static native boolean SetSpeakerMute(boolean bMute);

    public static native int GetSpeakerVolume();

    /**
     * 设置扬声器音量
     *
     * @param Volume -- 音量大小
     * @return true / false
     */
    public static native boolean SetSpeakerVolume(int Volume);

    /**
     * 是否从扬声器输出
     *
     * @return true or false
     */
    public static native boolean GetSpeakerOut();

    /**
     * 设置是否从扬声器输出.
     * 函数参数:
     *
     * @param bOut -- ture：从扬声器输出，false: 从听筒输出.
     * @return 无
     */
    public static native void SetSpeakerOut(boolean bOut);

    public static native boolean StopPlayWave();

    /**
     * IsPlayWave reports on playback started here, and StopPlayWave stops it.
     */
    public static native boolean PlayWave(String strWaveFile, boolean bLoop);

    public static native boolean IsPlayWave();

    /**
     * The short pid selects the participant whose remote audio settings are applied.
     */
    public static native void RAudioInfSetting(short pid, RemoteAudio RAudioInf);

    public static native void getRAudioInf(short pid);

    public static native void openAllMic();

    public static native void closeAllMic();

    /**
     * openMic and closeMic act on one participant by pid, while openAllMic and closeAllMic act on
     * everyone.
     */
    public static native void openMic(short pid);

    public static native void closeMic(short pid);

    public static native boolean isMicOpened();
	
    public static native void startRecord();
		
    public static native void stopRecord();
	
    public static native boolean isRecording();
	
    /**
     * A capture is started per audio side, and stopGetAudioPCM takes only that side to end it.
     */
    public static native boolean startGetAudioPCM(AUDIO_SIDE_TYPE audioSideType, GET_AUDIO_TYPE getAudioType, String str4DestFile);
	
    public static native void stopGetAudioPCM(AUDIO_SIDE_TYPE audioSideType);

    public static native int GetDevMicEnergy();

    public static native int GetDevSpkEnergy();

    /**
     * 获取本机麦克风频率强度
     *
     * @return 频率强度
     */
    public static native int getMeetingMicEnergy();

    /**
     * This overload reads the energy of the participant given by pid; the overload without
     * arguments reads the local microphone.
     */
    public static native int getMeetingMicEnergy(short pid);

    /**
     * The map is keyed by the same short pid that getMeetingMicEnergy(short) takes.
     */
    public static native HashMap<Short, Integer> getMeetingUsrsMicEnergy();

    public static native short getMeetingMaxMicEnergyUser();

    public static native int GetMicVolume();

    /**
     * 设置麦克风音量
     *
     * @param MicVolume -- 音量大小
     * @return true/false
     */
    public static native boolean SetMicVolume(int MicVolume);

    public static native short getSpeaker();

    public static native ArrayList<AudioDevInfo> getSpeakerDevices();

    public static native ArrayList<AudioDevInfo> getMicDevices();

    /**
     * Participant IDs are passed here as strings, unlike the short pid used by the other
     * per-participant calls.
     */
    public static native void setSubscribeAudioList(AUDIO_SUBSCRIB_MODE audioSubScribMode, ArrayList<String> arrPID, AUDIO_UIDLIST_TYPE audioUIDListType);

    /**
     * 设置麦克风测试状态
     *
     * @param testState 测试状态
     */
    public static native void setMicTestState(MIC_TEST_STATE testState);

    /**
     * 获取麦克风测试状态
     */
    public static native MIC_TEST_STATE getMicTestState();

    public static native void playApplause();

    public static native void getPlayMusic();

    public static native void getPlayMusicVolumn();

    /**
     * strMusicPlayList and iPlayMode are passed straight to native code; stopPlayMusic ends the
     * playback.
     */
    public static native void startPlayMusic(String strMusicPlayList, int iPlayMode);//play music

    public static native void stopPlayMusic();//stop play music

    public static native void setPlayMusicVolumn(int nVolume);

    public static native void getMusicLst();//get music play list

    // 远程语音识别
    public static native void setCaptionsSrcLanguage(String str);

    public static native CaptionsCfg getCaptionsCfg();

    public static native void setMyCaptions(String str);

    public static native void stopMyCaptions();

    /**
     * Started transcripts can be queried with isTranscriptsStarted and ended with stopTranscrpits.
     */
    public static native void startTranscripts();

    public static native void stopTranscrpits();

    /**
     * 设置转写内容
     *
     * @param str 转写内容
     */
    public static native void setMyTranscripts(String str);

    public static native boolean isTranscriptsStarted();

    // 加解密音频数据

    /**
     * 设置接入多媒体的音频加解密回调函数
     *
     * @param observer 回调函数
     */
    public static native void setAudioEncDatObserver(CAEncDatObserver observer);

    /**
     * @param dataBytes 被加密的字节
     */
    public static native void onLocEncDatResult(byte[] dataBytes);

    /**
     * @param dataBytes 被加密的字节
     */
    public static native void onRemoteEncDatResult(byte[] dataBytes);

    // 同声传译

    /**
     * 判断当前的同声传译状态
     *
     * @return true：成功，false：失败
     **/
    public static native boolean getInterpretationState();

    /**
     * 获取当前同声传译状态
     *
     * @param channel   通道信息
     * @param isOnlySet 是否仅仅只设置数据
     **/
    public static native void getInterpretationState(String channel, boolean isOnlySet);

    /**
     * 获取当前同声传译通道
     **/
    public static native InterpretationChannel getMyInterpretationChannel();

    /**
     * 设置同声传译监听通道
     *
     * @param channel   通道信息
     * @param isOnlySet 是否仅仅只设置数据
     **/
    public static native void setMyInterpretationChannel(String channel, boolean isOnlySet);

    /**
     * 获取同声传译通道数据列表
     *
     * @return 通道数据列表
     **/
    public static native ArrayList<String> getInterpretationChannels();

    /**
     * 获取当前的口译员
     *
     * @return 口译员信息
     **/
    public static native HashMap<Short, InterpreterInfo> getInterpreter();

    /**
     * 设置当前的口译员
     *
     * @param pid  用户id
     * @param info 口译员信息
     * @return 错误码
     **/
    public static native MEETCORE_ERR_DEF setInterpreter(short pid, InterpreterInfo info);

    /**
     * Returns the configuration object that reCfgAudio accepts.
     */
    public static native AudioCfg getAudioCfg();

    /**
     * 重新配置麦克风和扬声器采集数据流的方式
     *
     * @param audioCfg @see com.norravo.crminterface.model.AudioCfg
     */
    public static native void reCfgAudio(AudioCfg audioCfg);
}
