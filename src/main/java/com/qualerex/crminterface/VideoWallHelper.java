/*
 * Static JNI bindings for a native video wall: paging, layout mode, polling and locking of video
 * tiles. Every call except newJNIObject takes the handle newJNIObject returns; init configures
 * that handle from VideoWallInitParams and uninit tears it down. Changes come back through a
 * VideoWallCallback registered with setVideoWallCallback. All method bodies are native.
 */
package com.qualerex.crminterface;

import com.qualerex.crminterface.model.SubCamInfo;
import com.qualerex.crminterface.model.UsrCamID;
import com.qualerex.crminterface.model.VIDEO_WALL_MODE;

import java.util.List;

public class VideoWallHelper {

    public static native boolean bHaveMainVideoUI(long nativePtr);

    public static native void setVideoWallCallback(long nativePtr, VideoWallCallback callback);

    public static native int getPageCount(long nativePtr);

    public static native boolean isFirstPage(long nativePtr);

    public static native boolean isLastPage(long nativePtr);

    public static native List<SubCamInfo> getPrevPageCamInfos(long nativePtr);

    public static native void prevPage(long nativePtr);

    public static native List<SubCamInfo> getCurPageCamInfos(long nativePtr);

    public static native List<SubCamInfo> getNextPageCamInfos(long nativePtr);

    public static native void nextPage(long nativePtr);

    /**
     * Addresses a tile by index, unlike the tag-based calls below.
     */
    public static native void setVideoUICamID(long nativePtr, int index, UsrCamID camID);

    /**
     * Destination tag comes first, then source, so swapping the arguments reverses the move.
     */
    public static native void switchVideoUI(long nativePtr, int dstTag, int srcTag);

    public static native void lockVideoUI(long nativePtr, int nTag);

    public static native void unlockVideoUI(long nativePtr, int nTag);

    public static native boolean isVideoUILocked(long nativePtr, int nTag);

    public static native VIDEO_WALL_MODE getCurLayoutMode(long nativePtr);

    public static native void setCurLayoutMode(long nativePtr, VIDEO_WALL_MODE mode);

    /**
     * nTimeSec is the polling interval in seconds, matching the callback's nTimeSec.
     */
    public static native void startPolling(long nativePtr, int nTimeSec, List<Integer> tagNumPerPage);

    public static native void stopPolling(long nativePtr);

    public static native boolean isPolling(long nativePtr);

    public static native void setHideNoVideoMemberInTile(long nativePtr, boolean bHide);


    /**
     * Creates the native object; its handle is the nativePtr every other call expects.
     */
    public static native long newJNIObject();


    public static native void init(long nativePtr, VideoWallInitParams initParams);

    public static native void uninit(long nativePtr);

    // native接口的回调函数
    public interface VideoWallCallback {
        /**
         * 视频墙分页信息改变回调函数
         *
         * @param nPage   当前页
         * @param bLast   是否是最后一页
         * @param bFirst  是否是第一页
         */
        void notifyPageInfoChanged(int nPage, boolean bLast, boolean bFirst);

        /**
         * 轮询状态变化回调函数
         *
         * @param isPolling 是否正在轮询
         * @param nTimeSec  轮询时间
         * @param err       停止轮询的原因
         */
        void notifyPollingStateChanged(boolean isPolling, int nTimeSec, short err);

        /**
         * 当前视频墙布局变化回调函数
         *
         * @param mode 当前视频墙布局
         */
        void notifyCurLayoutModeChanged(VIDEO_WALL_MODE mode);

        /**
         * 当前页的camID变化回调函数
         *
         * @param camIds      当前页中包含的所有camID
         * @param bCurPageChg 是否是当前页改变
         */
        void notifyCurPageCamIDs(List<SubCamInfo> camIds, boolean bCurPageChg);
    }

    /**
     * Defaults passed to init: video wall mode on, tiles without video shown, partialCount 50,
     * layoutWhenLogin -1.
     */
    public static class VideoWallInitParams {
        public boolean isVideoWall = true;
        public boolean hideNoVideoInTile = false;
        public int partialCount = 50;
        public int layoutWhenLogin = -1;
    }
}
