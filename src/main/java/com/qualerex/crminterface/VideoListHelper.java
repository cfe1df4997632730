/*
 * Java bridge to a native video-list object that arranges several camera views into show modes.
 * newJNIObject returns a handle that every other native method takes as its first argument, so
 * that handle identifies one native list. The native side reports the cameras shown and mode
 * changes through VideoListCallback.
 */
package com.qualerex.crminterface;

import com.qualerex.crminterface.model.SubCamInfo;
import com.qualerex.crminterface.model.UsrCamID;

import java.util.List;

public class VideoListHelper {
    public interface VideoListCallback{
        //更新自己的视频UI列表
        public void notifyCurShowModeCamIDs(List<SubCamInfo> camviewinfolist, boolean iscomplete);

        //显示模式改变
        public void notifyShowModeChanged(int curshowmode);
    }

    /**
     * Starting options for the video wall; the constructor sets the stated defaults so that
     * callers change only the fields they need.
     */
    public static class VideoWallInitParams{
        public VideoWallInitParams(){
            isVideoWall = true;
            hideNoVideoInTile = false;
            partialCount = 50;
            layoutWhenLogin = -1;
        }
        public boolean isVideoWall; //是否是多视图界面 true:多视图 false:单视图  default:true
        public boolean hideNoVideoInTile; //tile和partial模式下, 隐藏没有画面的视图，有画面时再显示. default:false
        public int partialCount; //partial模式下，开启后默认的前面部分路数. default:50
        /**
         * Three cases: -1 plays no shared-screen layout, 0 picks tile, and a positive number such
         * as 4 opens partial mode with four views.
         */
        public int layoutWhenLogin; //默认开启那种共享屏幕一起播放模式,-1表示不开启共享一起播放,0表示tile模式,>0表示开启partial的路数. default:-1
    }

    public native static long newJNIObject();

    public native static void uninit(long objadr);
    public native static void init(long objadr);

    //设置VideoListCallback
    public native static void setVideoWallCallback(long objadr, VideoListCallback vwc);
    public native static void setCurShowMode(long objadr, int showmode);

    public native static boolean bHaveMainVideoUI(long objadr);

    public native static void setVideoListVisible(long objadr, boolean isvisible);
    public native static int getCurShowMode(long objadr);//获取当前显示模式
    /**
     * camindex is a view position and camid is the camera to place there.
     */
    public native static void setVideoUICamID(long objaddr, int camindex, UsrCamID camid);// 发送视图位置调换用

    //互换两个位置的视图
    public native static void switchVideoUI(long objaddr, int fromindex, int toindex);
    public native static List<SubCamInfo> getCurShowModeCamInfos(long objaddr);

}
