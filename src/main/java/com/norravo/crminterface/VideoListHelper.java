/*
 * Java declarations for a native helper that manages a video list or video wall and its show mode.
 * Every native method except newJNIObject takes the long handle that newJNIObject returns as its
 * first argument. The native side reports show-mode changes and the camera list for the current
 * mode through VideoListCallback.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VideoListInitParams;

import java.util.List;

public class VideoListHelper {
    /**
     * Settings holder with defaults. The native methods here take VideoListInitParams instead.
     */
    public static class VideoWallInitParams {
        public boolean isVideoWall = true;
        public boolean hideNoVideoInTile = false;
        public int partialCount = 50;
        public int layoutWhenLogin = -1;
    }

    public interface VideoListCallback {
        public void notifyShowModeChanged(int showMode);
        public void notifyCurShowModeCamIDs(List<SubCamInfo> subCamInfos, boolean bMore);
    }

    public native static long newJNIObject();
    public native static void init(long jni, VideoListInitParams params);
    public native static void uninit(long jni);
    public native static int getCurShowMode(long jni);
    public native static void setCurShowMode(long jni, int showMode);
    public native static boolean bHaveMainVideoUI(long jni);
    public native static void setVideoUICamID(long jni, int index, UsrCamID usrCamID);
    public native static void switchVideoUI(long jni, int indexFrom, int indexTo);
    /**
     * Registers the receiver for notifyShowModeChanged and notifyCurShowModeCamIDs on the given
     * handle.
     */
    public native static void setVideoWallCallback(long jni, VideoListCallback callback);
    public native static void setVideoListVisible(long jni, boolean visible);
    public native static List<SubCamInfo> getCurShowModeCamInfos(long jni);
}
