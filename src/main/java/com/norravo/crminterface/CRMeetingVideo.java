/*
 * Static Java front for a native video engine: every method except startVirtualBackground is
 * declared native and covers camera open and close, layout and video-wall control, polling, camera
 * parameters and PTZ, custom and screen-sourced cameras, encoded-data observation, beauty and
 * virtual background. The private constructor keeps callers going through the class name. Several
 * calls return results by filling an object the caller passes in, so that object must be created
 * first. startVirtualBackground places a model file in the app cache, gated by a static flag,
 * before handing the config to its native counterpart.
 */
package com.norravo.crminterface;

import android.content.Context;

import com.norravo.crminterface.model.CAMDEV_TYPE;
import com.norravo.crminterface.model.CAMERA_PARAM_TYPE;
import com.norravo.crminterface.model.CVEncDatObserver;
import com.norravo.crminterface.model.CamAttribute;
import com.norravo.crminterface.model.CameraInfo;
import com.norravo.crminterface.model.CameraParams;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VDefinition_TYPE;
import com.norravo.crminterface.model.VIDEO_LIST_MODE;
import com.norravo.crminterface.model.VIDEO_SHOW_SIZE;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.crminterface.model.VStreamInfo;
import com.norravo.crminterface.model.VideoCfg;
import com.norravo.crminterface.model.VideoEffects;
import com.norravo.crminterface.model.VideoSetting;
import com.norravo.crminterface.model.VirtualBkCfg;
import com.norravo.crminterface.model.WINDOW_MODE;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CRMeetingVideo {

    //region GLOBAL PARAM

    private static boolean mHasVirtualBackgroundStarted = false;

    //endregion GLOBAL PARAM

    private CRMeetingVideo(){}

    //region 对外接口函数
    public static native boolean bBuyBeauty();
    public static native boolean bBuyVirtualBackground();
    public static native boolean isBeautyStarted();
    /**
     * Beauty settings travel as a single string in both directions: this call and startBeauty take
     * one, getBeautyParams hands one back, and the start and update calls report status as a
     * MEETCORE_ERR_DEF.
     */
    public static native MEETCORE_ERR_DEF updateBeautyParams(final String sParams);
    public static native String getBeautyParams();
    public static native boolean checkCam(UsrCamID camID);
    /**
     * Opening and closing take a short terminal ID; the same short ID selects the terminal in
     * getDefCam, getOpenedCams and getCameraInfos.
     */
    public static native void openVideo(short termID);
    public static native void closeVideo(short termID);
    public static native UsrCamID getDefCam(short termID);
    public static native int getCamShowNo(UsrCamID camID);
    public static native void setVideoLayout(VIDEO_WALL_MODE eMode);
    public static native ArrayList<UsrCamID> getOpenedCams(short termID);
    public static native void startLocalSetting();
    public static native void stopLocalSetting();
    /**
     * Local settings are addressed by camera plus a free-form string key and value, and
     * getLocalVideoParams returns them all as one string rather than a map.
     */
    public static native void setLocalVideoParam(UsrCamID camID, String key, String value);
    public static native String getLocalVideoParams(UsrCamID camID);
    public static native List<UsrCamID> getWatchableVideos();
    public static native List<UsrCamID> getVideoListCams();
    public static native void updateVideoList(List<UsrCamID> usrCams);
    public static native void setVideoListMode(VIDEO_LIST_MODE eMode);
    /**
     * Takes the cameras for the wall together with a layout description passed as a string.
     */
    public static native void updateVideWallVideos(List<UsrCamID> usrCams, String vLayoutParam);
    public static native WINDOW_MODE getMainVideoMode();
    public static native short getMainVideoTermID();
    public static native VIDEO_LIST_MODE getVideoListMode();
    public static native UsrCamID getMainVideoCam();
    public static native VSTATUS getMainVideoStatus();
    /**
     * Two overloads: one picks a camera by its UsrCamID, the other applies a VideoSetting to a
     * terminal.
     */
    public static native void setCamera(UsrCamID usrCamID);
    public static native void setCamera(short termID, VideoSetting videoSetting);
    public static native void setMainVideo(WINDOW_MODE	eVM, short termID);
    public static native void getVideoSetting(short termID);
    /**
     * Fills the caller-created VStreamInfo and returns whether it did; getCameraParams,
     * GetVideoImg and the list form of getCameraInfos use the same out-parameter style.
     */
    public static native boolean getStreamInfo(UsrCamID usrCamID, VStreamInfo pVStreamInfo);
    public static native VIDEO_SHOW_SIZE getShowSizeByWallLayout(UsrCamID usrCamID, boolean bMainVideoWindow);
    /**
     * Sets requested show sizes for many cameras in one call from a map of camera to size, while
     * subSize reads the size for a single camera.
     */
    public static native void batSubVideo(Map<UsrCamID, VIDEO_SHOW_SIZE> subSizeMap);
    public static native boolean isVideoWallStart();
    public static native void startVideoWall(boolean bStart);
    public static native boolean getVideoPollingState();
    public static native void setVideoPolling(boolean bStart, int interval);
    public static native VIDEO_SHOW_SIZE subSize(UsrCamID camID);
    /**
     * Camera parameters are set by type with an int value; isSupportParams can be asked first
     * whether a camera accepts that type.
     */
    public static native void setCameraParamsVal(UsrCamID camID, CAMERA_PARAM_TYPE eParamType, int value);
    public static native void getCameraParams(UsrCamID camID, CAMERA_PARAM_TYPE eParamType, CameraParams pParam);
    public static native boolean isSupportParams(UsrCamID camID, CAMERA_PARAM_TYPE eParamType);
    public static native void adjustFocusingMode(UsrCamID usrCamID, boolean bAuto);
    /**
     * Focus, direction and zoom adjustment come as start/stop pairs: the start call carries the
     * zoom-in flag, direction or zoom step, and the stop call takes only the camera.
     */
    public static native void startAdjustFocusing(UsrCamID usrCamID, boolean bZoomIn);
    public static native void stopAdjustFocusing(UsrCamID usrCamID);
    public static native void startAdjustDirection(UsrCamID usrCamID, int nDirection);
    public static native void stopAdjustDirection(UsrCamID usrCamID);
    public static native void adjustTilt(UsrCamID usrCamID, boolean bTiltUp);
    public static native boolean isSupportPTZ(UsrCamID usrCamID);
    public static native void startAdjustZoom(UsrCamID usrCamID, int nZoom);
    public static native void stopAdjustZoom(UsrCamID usrCamID);
    public static native boolean GetVideoImg(UsrCamID usrCamID, RawFrame frame);
    public static native void setCurrentDev(String devName);
    public static native String getCurrentDev();
    /**
     * Returns a String for the new camera; its frames are then pushed with inputCustomCamDat,
     * which receives the byte count alongside the array, and it is removed with destroyCustomCam.
     */
    public static native String createCustomCam(String camID,int width, int height, int frameRate, String sName);
    /**
     * Screen cameras are bound to a display ID, can be moved to another display with
     * updateScreenCam and are removed with destroyScreenCam.
     */
    public static native String createScreenCam(String camID,int displayId);
    public static native boolean updateScreenCam(String devID,int displayId);
    public static native CAMDEV_TYPE getCamDevType(int camID);
    public static native void inputCustomCamDat(String locCamId,byte[] pData, int bytes);
    public static native void destroyScreenCam(String camID);
    public static native void destroyCustomCam(String camID);
    public static native int getMaxVideoCount();
    public static native String getDevNameBySId(String sScreenId);
    public static native short getCamIdByDevSId(String sCamDevId);
    public static native boolean isMuttiCamera();
    public static native List<String> getDevSIds(boolean bOpened);
    public static native String getDevSIdByCamId(short camId);
    public static native  void setMultiCamera(boolean bMuttiCamera, List<String> vDevNames);
    public static native List<String> getAllIPCameras();
    /**
     * Returns an int status; added cameras are listed by getAllIPCameras and removed by name with
     * deleteIPCamera.
     */
    public static native int addIPCamera(String sIPCamera, String sDevName);
    public static native void deleteIPCamera(String sIPCameraName);
    public static native void getCameraInfos(short termID, List<CameraInfo> cameraInfos);
    public static native CameraInfo getCameraInfos(short termID,short camIndex);
    public static native void setFPS(int fps);
    public static native int getFPS();
    public static native boolean isShowAdvertisement();

    public static native void setVideoAttr(int idx, CamAttribute attr);
    public static native CamAttribute getVideoAttr(int idx);

    public static native boolean LockVideoCfg(VideoCfg pVideoCfg);
    public static native VideoCfg getLockVideoCfg();

    public static native void setUDCustomBps(int nBps);
    public static native int getUDCustomBps();
    public static native boolean supportUDCustomBps();

    public static native void setVideoEffects(VideoEffects videoEffects);
    public static native VideoEffects getVideoEffects();

    public static native boolean isEnableVDefinition(VDefinition_TYPE eVDefinition);
    public static native VDefinition_TYPE getUsrBuyType();
    public static native VDefinition_TYPE getDevMaxVType(List<String> camIds);
    public static native VDefinition_TYPE getVDefinition();
    public static native boolean setVDefinition(VDefinition_TYPE eVDefinition);

    /**
     * Encoded data arrives as raw byte arrays, one entry point for local and one for remote
     * streams.
     */
    public static native void onLocEncDatResult(byte[] pData);
    public static native void onRemoteEncDatResult(byte[] pData);
    public static native void setGetVideEncDat(boolean bGet);
    /**
     * Registers the observer for encoded video data and reports success; setGetVideEncDat switches
     * delivery on or off.
     */
    public static native boolean setVideoEncDatObserver(CVEncDatObserver pObserver);
    public static native VIDEO_WALL_MODE getVCurLayout();
    public static native int getFrontCam(short termID, short camIndex);

    public static native MEETCORE_ERR_DEF startBeauty(final String beautyParams);
    public static native void stopBeauty();
    //endregion 对外接口函数

    //region CameraDevState
    enum CAMERA_STATE{
        /**
         * States returned by getDevState for a camera device looked up by its string ID.
         */
        CAM_NOT_OPEN,
        CAM_OPENING,
        CAM_OPENED,
    }
    public static native CAMERA_STATE getDevState(String strCamID);
    //endregion CameraDevState

    //region 虚拟背景接口
    public static MEETCORE_ERR_DEF startVirtualBackground(VirtualBkCfg config) {
        // The asset copy is skipped once this static flag is true.
        if (!mHasVirtualBackgroundStarted) {
            final Context context = CRMeetingBase.getAppontext();
            // The destination sits in the app cache under plugins/CRVirtualBackground/Res and
            // keeps the asset's own file name.
            final String fileDstPath = AndroidTool.getAppCachePath(context) + "/plugins/CRVirtualBackground/Res/portrait_pp_humansegv2_mobile_192x192.nb";

            File fileDst = new File(fileDstPath);
            // Copies the asset of the same name to that path; the result is only logged together
            // with whether the file exists, so a failed copy does not stop the native start.
            boolean bRslt = AndroidTool.copyAssert(context, fileDst.getAbsolutePath(), "portrait_pp_humansegv2_mobile_192x192.nb");
            CRLog.i("startVirtualBackground copyAssert portrait_pp_humansegv2_mobile_192x192.nb rslt:" + bRslt + " exists:" + fileDst.exists());
        }

        // The native start runs whether or not the copy succeeded, and its error code is returned
        // unchanged.
        return startVirtualBackgroundNative(config);
    }
    /**
     * Native entry without the asset copy, so calling it directly skips the file placement done by
     * startVirtualBackground.
     */
    public static native MEETCORE_ERR_DEF startVirtualBackgroundNative(VirtualBkCfg config);
    public static native void stopVirtualBackground();
    public static native boolean isVirtualBackgroundStarted();
    public static native VirtualBkCfg getVirtualBackgroundCfg();
    /**
     * Returns a status for the new config; getVirtualBackgroundCfg reads the current one back.
     */
    public static native MEETCORE_ERR_DEF updateVirtualBackgroundCfg(VirtualBkCfg config);
    //endregion 虚拟背景接口
}
