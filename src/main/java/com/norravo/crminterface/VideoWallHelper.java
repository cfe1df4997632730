/*
 * Declares the native entry points of a video wall that lays camera views into pages, switches and
 * locks tiles, and can poll through pages. newJNIObject returns a long handle, and every other
 * method here takes that handle as its first argument. Settings go in through VideoWallInitParams.
 * Page, layout and polling changes come back through a registered VideoWallCallback.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;

import java.util.List;

public class VideoWallHelper {

    /**
     * The returned value is the ptr or jobjPtr argument of every other method in this class.
     */
    public native static long newJNIObject(boolean bVideoWall);
    public native static void setVideoWallCallback(long ptr, VideoWallHelper.VideoWallCallback callback);
    public native static void init(long ptr, VideoWallHelper.VideoWallInitParams params);
    public native static void uninit(long ptr);
    /**
     * Assigns a camera to the view slot identified by uiID.
     */
    public native static void setVideoUICamID(long ptr, int uiID, UsrCamID camID);
    /**
     * 隐藏无视频成员(main video除外)
     */
    public native static void setHideNoVideoMemberInTile(long ptr, boolean hideNoVideoMemberInTile);
    public native static boolean bHaveMainVideoUI(long ptr);
    /**
     * main video, 0, tile first, left -> right...
     */
    public native static void switchVideoUI(long ptr, int uiID_a, int uiID_b);
    /**
     * 锁定视频位置(仅视频墙模式)，锁定后，该窗口的视频不会自动切换
     */
    public native static void lockVideoUI(long ptr, int uiID);
    public native static void unlockVideoUI(long ptr, int uiID);
    public native static boolean isVideoUILocked(long ptr, int uiID);
    /**
     * 设置&获取视频墙样式
     */
    public native static void setCurLayoutMode(long ptr, VIDEO_WALL_MODE layoutMode);
    public native static VIDEO_WALL_MODE getCurLayoutMode(long ptr);
    /**
     * 翻页功能相关
     */
    public native static int getPageCount(long ptr);
    public native static boolean isFirstPage(long ptr);
    public native static boolean isLastPage(long ptr);
    public native static List<SubCamInfo> getPrevPageCamInfos(long ptr);
    public native static List<SubCamInfo> getCurPageCamInfos(long ptr);
    public native static List<SubCamInfo> getNextPageCamInfos(long ptr);
    public native static void nextPage(long jobjPtr);
    public native static void prevPage(long jobjPtr);
    /**
     * autoPollingSec:大于0表示自动轮询间隔， 0：手动更新页面
     */
    public native static void startPolling(long ptr, int autoPollingSec, List<Integer> excludePageIndexs);
    public native static boolean isPolling(long ptr);
    public native static void stopPolling(long ptr);

    /**
     * Defaults: wall mode on, hideNoVideoLocal off, partialCount 50, layoutWhenLogin -1.
     */
    public static class VideoWallInitParams {
        /**
         * true:视频墙模式,视频最小化。 false:视频列表模式,视频全屏剪裁。
         */
        public boolean isVideoWall = true;
        public boolean hideNoVideoLocal = false;
        public int partialCount = 50;
        public int layoutWhenLogin = -1;
        public VideoWallInitParams() {
        }
    }

    public interface VideoWallCallback {
        /**
         * bSwitchPage tells a page switch apart from other updates of the current page's cameras.
         */
        public void notifyCurPageCamIDs(List<SubCamInfo> list, boolean bSwitchPage);
        public void notifyCurLayoutModeChanged(VIDEO_WALL_MODE curMode);
        public void notifyPageInfoChanged(int curPageIndex, boolean bFirstPage, boolean bLastPage);

        /**
         * iIntervalTimeMs: polling interval time
         */
        public void notifyPollingStateChanged(boolean bPolling, int iIntervalTimeMs, short uPageNum);
    }
}
