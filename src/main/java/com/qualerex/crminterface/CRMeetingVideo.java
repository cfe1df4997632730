/*
 * Declares the static native video API for a meeting. It covers picking cameras and opening or
 * closing video per short terminal id, choosing the main video and the wall layout, and
 * subscribing to display sizes. It also covers PTZ, zoom and focus control, definition, bitrate
 * and frame rate settings, IP cameras, and custom or screen cameras that are fed from Java. The
 * only state kept in Java is the nested camera state enum, and each method call goes straight to
 * native code.
 */
package com.qualerex.crminterface;

import com.qualerex.crminterface.model.CAMDEV_TYPE;
import com.qualerex.crminterface.model.CAMERA_PARAM_TYPE;
import com.qualerex.crminterface.model.CamAttribute;
import com.qualerex.crminterface.model.CameraInfo;
import com.qualerex.crminterface.model.CameraParams;
import com.qualerex.crminterface.model.RawFrame;
import com.qualerex.crminterface.model.UsrCamID;
import com.qualerex.crminterface.model.VDefinition_TYPE;
import com.qualerex.crminterface.model.VIDEO_LIST_MODE;
import com.qualerex.crminterface.model.VIDEO_SHOW_SIZE;
import com.qualerex.crminterface.model.VIDEO_WALL_MODE;
import com.qualerex.crminterface.model.VSTATUS;
import com.qualerex.crminterface.model.VideoCfg;
import com.qualerex.crminterface.model.VideoEffects;
import com.qualerex.crminterface.model.VideoSetting;
import com.qualerex.crminterface.model.WINDOW_MODE;

import java.util.List;
import java.util.Map;

public final class CRMeetingVideo {
	private CRMeetingVideo() {}
	
	/**********************************************视频功能*****************************************************/
	
	// 选择用户视频摄像头，通知对端用户
	public static native void 	setCamera(UsrCamID userCam);
	/**
	 * This overload takes a terminal id and a VideoSetting, where the other overload takes a
	 * UsrCamID.
	 */
	public static native void 	setCamera(short termId, VideoSetting settings);
	public static native void 	getVideoSetting(short termId);
	
	// 打开视频
	public static native void 	openVideo(short termId);
	
	// 关闭视频
	public static native void 	closeVideo(short termId);
	
	// 拒绝视频
	public static native void 	refuseOpenVideo();
	
	// 枚举本地所有视频摄像头设备
	public static native void 	getCameraInfos(short reqId, List<CameraInfo> camInfoUserDevList);
	
	// 枚举已打开的视频
	public static native void 	getOpenedCams(short termId, List<UsrCamID> userCamIDList);
	
	// 视频被打开时，获得对应终端ID
	// 返回值：终端Id
	public static native short 	getMainVideoTermID();
	
	// 获取主视频显示模式
	public static native WINDOW_MODE getMainVideoMode();
	
	// 获取主视频分辨率状态
	public static native VSTATUS getMainVideoStatus();
	
	// 选择主视频
	public static native void 	setMainVideo(WINDOW_MODE windowMode, short termId);
	
	// 获取默认视频摄像头
	// 返回：摄像头ID
	public static native UsrCamID getDefCam(short termId);
	
	// 获取主视频的摄像头ID
	public static native UsrCamID getMainVideoCam();
	
	// 检测是否可以看该视频
	public static native boolean checkCam(UsrCamID userCam);
	
	// 获取终端的终端ID
	public static native short 	getCamIdByDevSId(String devSId);
	
	// 获取终端的摄像头设备序列号
	public static native String getDevSIdByCamId(short termId);
	
	// 设置视频布局格式
	public static native void setVideoLayout(VIDEO_WALL_MODE vWallMode);
	
	// 获取视频布局格式
	public static native VIDEO_WALL_MODE getVCurLayout();
	
	// 根据布局返回视频显示大小
	public static native VIDEO_SHOW_SIZE getShowSizeByWallLayout(UsrCamID userCam, boolean isAttendee);
	
	// 返回视频显示大小
	public static native VIDEO_SHOW_SIZE subSize(UsrCamID userCam);
	
	// 获取视频摄像头显示ID
	public static native int getCamShowNo(UsrCamID userCam);
	
	// 批量订阅视频显示大小
	public static native void batSubVideo(Map<UsrCamID, VIDEO_SHOW_SIZE> usersCamIdSizeMap);
	
	 // 获取视频摄像头属性
	public static native CamAttribute getVideoAttr(int showNo);
	
	// 修改视频摄像头属性
	public static native void setVideoAttr (int showNo, CamAttribute camAttribute);
	
	// 获取最大视频路数
	public static native int getMaxVideoCount();
	
	// 视频组件开启电子放大，倍数为buddy中，并非video中
	public static native void startAdjustZoom(UsrCamID userCam, int multiple);
	
	// 视频组件关闭电子放大，倍数为buddy中，并非video中
	public static native void stopAdjustZoom(UsrCamID userCam);
	
	// 云台转动
	public static native void startAdjustDirection(UsrCamID userCam, int type);
	
	// 云台停止
	public static native void stopAdjustDirection(UsrCamID userCam);

	// 获取Video编码数据
	public static native boolean GetVideoImg(UsrCamID userCam,RawFrame frame);
	
	// 设置是否开启视频图像编码回调
	public static native void setGetVideEncDat(boolean isEnable);
	
	// 视频聚焦
	public static native void adjustFocusingMode(UsrCamID userCam,boolean isAutoFocus);

	// 是否支持云台操作
	public static native boolean isSupportPTZ(UsrCamID userCam);
	
	/**
	 * Reads the flag that setMultiCamera below sets.
	 */
	public static native boolean isMuttiCamera();
	
	// 设置多摄像头过滤
	public static native void setMultiCamera(boolean isMutti, List<String> mutiCameras);
	
	// 主摄像头下拉列表变化
	public static native void updateVideoList(List<UsrCamID> usersCam);
	
	// 主摄像头下拉选择变化 
	public static native void setVideoListMode (VIDEO_LIST_MODE videoListMode);
	
	// 获取主摄像头下拉列表刷新模式 
	public static native VIDEO_LIST_MODE getVideoListMode();
	
	/**
	 * Local camera parameters are read as one string, and setLocalVideoParam writes them one name
	 * and value pair at a time.
	 */
	public static native String getLocalVideoParams(UsrCamID userCam);
	
	public static native void setLocalVideoParam(UsrCamID userCam, String paramName, String paramValue);
	
	/**
	 * Starts a continuous focus adjustment on the given camera, and stopAdjustFocusing ends it, so
	 * each start needs a matching stop.
	 */
	public static native void startAdjustFocusing(UsrCamID userCam, boolean faster);
	
	public static native void stopAdjustFocusing(UsrCamID userCam);
	
	public static native VDefinition_TYPE 	getVDefinition();
	
	/**
	 * Reports through its boolean result whether the requested definition was applied, and
	 * isEnableVDefinition can check a type before trying it.
	 */
	public static native boolean 			setVDefinition(VDefinition_TYPE vType);
	
	public static native boolean 			isEnableVDefinition(VDefinition_TYPE vType);
	
	public static native boolean 			isShowAdvertisement();
	
	/**
	 * Takes the parameter type to read and a CameraParams object, and returns nothing.
	 */
	public static native void 				getCameraParams(UsrCamID userCam,CAMERA_PARAM_TYPE type,CameraParams stLSCP);
	
	public static native void 				setCameraParamsVal(UsrCamID userCam,CAMERA_PARAM_TYPE type, int val);
	
	public static native boolean 			isSupportParams(UsrCamID userCam,CAMERA_PARAM_TYPE type);
	
	// 根据云台当前位置矫正云台方向
	public static native void 				adjustTilt(UsrCamID userCam,boolean bAutoAdjust);
	
	// 摄像头电视墙
	public static native void 				startVideoWall(boolean bStart);
	
	public static native boolean 			isVideoWallStart();
	
	// 摄像头电视墙更新摄像头
	public static native void 				updateVideWallVideos(List<UsrCamID> usersCam,String devSId);
	
	// 当前可看摄像头列表
	public static native List<UsrCamID> 	getWatchableVideos();
	
	// 最高支持分辨率
	public static native VDefinition_TYPE 	getDevMaxVType(List<String> devSIds);
	
	/**
	 * Check this before calling setUDCustomBps or getUDCustomBps.
	 */
	public static native boolean 			supportUDCustomBps();
	
	public static native void 				setUDCustomBps(int nCustomBps);
	
	public static native int 				getUDCustomBps();
	
	public static native VDefinition_TYPE 	getUsrBuyType();
	
	public static native void 				setVideoEffects(VideoEffects videoEffects);
	
	public static native VideoEffects 		getVideoEffects();
	
	/**
	 * Returns a boolean to report whether the VideoCfg was locked, and getLockVideoCfg reads the
	 * locked config back.
	 */
	public static native boolean 			LockVideoCfg(VideoCfg fps);
	
	public static native VideoCfg 			getLockVideoCfg();
	
	/**
	 * Registers an IP camera by its device string id, and deleteIPCamera and getAllIPCameras use
	 * the same ids.
	 */
	public static native int 				addIPCamera(String devSId);
	
	public static native void 				deleteIPCamera(String devSId);

	public static native List<String> 		getAllIPCameras();
	
	/**
	 * Sets the frame rate that getFPS reads back.
	 */
	public static native void               setFPS(int fps);
	
	public static native int                getFPS();
	
	/**
	 * Reads the on and off state that setVideoPolling sets.
	 */
	public static native boolean            getVideoPollingState();
	
	// 设置轮询参数
	public static native void               setVideoPolling(boolean bOn, int interval);
	
	/**
	 * Starts local setting mode, which stopLocalSetting ends, so the two calls form a pair.
	 */
	public static native void               startLocalSetting();
	
	public static native void               stopLocalSetting();
	
	/**
	 * Returns a string for the new custom camera, and inputCustomCamDat feeds it frames and
	 * destroyCustomCam removes it by the same device id.
	 */
	public static native String             createCustomCam(String devSId, int width, int height, int fps, String name);
	
	public static native void               destroyCustomCam(String devSId);
	
	/**
	 * The byte count is passed apart from the array itself.
	 */
	public static native void               inputCustomCamDat(String devSId, byte[] dat, int size);
	
	/**
	 * Screen cameras are made with createScreenCam, refreshed here with a new frame rate, and
	 * removed with destroyScreenCam, all by device id.
	 */
	public static native boolean            updateScreenCam(String devSId, int fps);
	
	public static native String             createScreenCam(String devSId, int type);
	
	public static native void               destroyScreenCam(String devSId);
	
	/**
	 * Reads the device id that setCurrentDev sets.
	 */
	public static native String             getCurrentDev();
	
	public static native void               setCurrentDev(String devSId);
	
	/**
	 * Reports one of the three CAMERA_STATE values for a device id.
	 */
	public static native CAMERA_STATE       getDevState(String devSId);
	
	public static native String             getDevNameBySId(String devSId);
	
	public static native CAMDEV_TYPE        getCamDevType(int type);
	
	/**
	 * The flag chooses whether screen capture devices appear in the returned id list.
	 */
	public static native List<String>       getDevSIds(boolean includeScreen);

	/**
	 * Marks the steps of a device opening: not open, opening and opened.
	 */
	enum CAMERA_STATE {
	    CAM_NOT_OPEN 	,
	    CAM_OPENING 	,
	    CAM_OPENED	 	,
	}

}
