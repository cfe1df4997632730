/*
 * Exposes native audio controls as static methods: mic and speaker volume and mute, energy levels,
 * device lists, opening and closing single mics, recording, PCM capture, wave and accompaniment
 * playback, and remote channel settings. Three Java helpers work on the Android system volume of
 * the output stream reported by `WebRtcAudioUtils`. `setStreamVolume` also keeps the native
 * speaker mute in step with the volume it sets.
 */
package com.qualerex.crminterface;

import android.content.Context;
import android.media.AudioManager;

import com.qualerex.crminterface.model.AUDIO_SIDE_TYPE;
import com.qualerex.crminterface.model.AudioCfg;
import com.qualerex.crminterface.model.AudioDevInfo;
import com.qualerex.crminterface.model.MIC_TEST_STATE;
import com.qualerex.crminterface.model.RemoteAudio;

import java.util.ArrayList;

import org.zenvavio.clearvoice.WebRtcAudioUtils;

public final class CRMeetingAudio
{
    /**
     * Passed to `startGetAudioPCM` to choose between delivering PCM by callback and saving it to
     * the file named by `szPathName`.
     */
    enum GET_AUDIO_TYPE
    {
        GETPCM_CALLBK,//! 需要回调的
        GETPCM_SAVE_FILE,//!需要保存到文件的
        GET_AUDIO_TYPE_BUT
    }
    private CRMeetingAudio() {
    }

	public static native boolean SetMicVolume(int wVolume);    //! 设置采集麦克风音量
	public static native int  GetMicVolume();  //! 获取麦克风音量
	public static native boolean SetSpeakerMute(boolean bMute);    //! 设置扬声器是否静音
	public static native boolean GetSpeakerMute(); //! 获取扬声器是否静音状态

	/**
	 * Overloaded further down with a `short` index argument.
	 */
	public static native int getMeetingMicEnergy();
	//设备能量
	public static native int GetDevMicEnergy();
	
	//! 设置音箱音量
	public static native boolean SetSpeakerVolume(int wVolume);
	//!获取音箱音量
	public static native int GetSpeakerVolume();
	//! 播放波形文件
	public static native boolean PlayWave(String szWaveFile, boolean bLoop);
	//! 停止播放波形文件
	public static native boolean StopPlayWave();
	//! 是否正在播放波形文件
	public static native boolean IsPlayWave();
	
	public static native int GetDevSpkEnergy();

	public static native void setMicTestState(MIC_TEST_STATE emState);
	public static native MIC_TEST_STATE getMicTestState();
    
	public static native boolean SetOutputVolumeScaling(float fl);

	public static native boolean SetMicVolumeScaling(int wSrc);


	public static native ArrayList<AudioDevInfo> getMicDevices();
	public static native ArrayList<AudioDevInfo> getSpeakerDevices();

	public static native void closeAllMic();
	public static native void openAllMic();

	//! 开启某一麦克风
	public static native void openMic(short wSetMic);
	//! 关闭某一麦克风
	public static native void closeMic(short wSetMic);
	public static native boolean isMicOpened();

	/**
	 * Same name as the no-argument energy query above, but takes a `short` index.
	 */
	public static native int getMeetingMicEnergy(short wIdx);
	public static native short getSpeaker();

	//! 启动录音
	public static native void startRecord();
	public static native void stopRecord();
	//! 是否在录音
	public static native boolean isRecording();

	//! 获取音频配置
	public static native AudioCfg getAudioCfg();
	//! 设置音频配置
	public static native void reCfgAudio(AudioCfg audioCfg);

	public static native void SetSpeakerOut(boolean bSpeakerOut);
	public static native boolean GetSpeakerOut();


	/**
	 * Started per `AUDIO_SIDE_TYPE`, and stopped by passing the same side to `stopGetAudioPCM`.
	 */
	public static native boolean startGetAudioPCM(AUDIO_SIDE_TYPE emSideType, GET_AUDIO_TYPE emType,String szPathName);
	//!包含磁盘PCM保存以及回调两个
	public static native void stopGetAudioPCM(AUDIO_SIDE_TYPE emSideType);

	//!--------------------------------声音伴奏相关--------------------------------------//
	public static native void startPlayMusic(String szFileName,int wInsertIdx);//打开声音文件
	public static native void stopPlayMusic();
	public static native void getMusicLst();//获取播放列表
	public static native void getPlayMusic();
	public static native void getPlayMusicVolumn();//获取伴奏音乐播放音量
	public static native void setPlayMusicVolumn(int wVolumn);//设置伴奏音乐播放音量
	public static native void playApplause();//播放掌声

	public static native void getRAudioInf(short dwDstID);//!获取会议音频通道的相关信息
	public static native void RAudioInfSetting(short wIdx, RemoteAudio remoteAudio);//!设置会议音频通道的相关参数

	/**
	 * Clamps the index into 0..max for the current output stream before applying it. Example: with
	 * max 15, an index of 20 becomes 15, and -3 becomes 0. When `isTip` is true the system volume
	 * UI is shown.
	 */
	public static void setStreamVolume( Context context,int index, boolean isTip)
	{
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Each helper asks `WebRtcAudioUtils` for the stream type instead of using a fixed one.
		int stream = WebRtcAudioUtils.getAudioOutStream();
		int max = audioManager.getStreamMaxVolume(stream);
		if (index > max) {
			index = max;
		}
		if (index < 0) {
			index = 0;
		}
		CRMLog.i("setStreamVolume:" + index);
		audioManager.setStreamVolume(stream, index, isTip ? AudioManager.FLAG_SHOW_UI : 0);
		// Uses the clamped value: 0 mutes the native speaker, and any positive index unmutes it.
		SetSpeakerMute(index <= 0);
	}

	/**
	 * Returns the Android stream index, which is on the same scale that `setStreamVolume` clamps
	 * against.
	 */
	public static int getStreamVolume( Context context)
	{
		int stream = WebRtcAudioUtils.getAudioOutStream();
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int volume = audioManager.getStreamVolume(stream);
		CRMLog.i("getStreamVolume:" + volume);
		return volume;
	}

	/**
	 * Gives the upper bound that `setStreamVolume` clamps to.
	 */
	public static int getMaxStreamVolume( Context context)
	{
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamMaxVolume(WebRtcAudioUtils.getAudioOutStream());
	}
}
