/*
 * Tracks the video views in use and turns them into the list of user videos the meeting subscribes
 * to. Adding or removing a view schedules a short-delay message on one Handler, so a burst of
 * changes collapses into one recomputation. That recomputation gathers the ids of visible views
 * and calls the meeting's watchVideos only when the list differs from the last one sent. Entering
 * a meeting clears that cached list and resubscribes at once, while exiting clears it and cancels
 * pending messages; frame notifications go straight to visible views.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 视频观看助手类，需要进行订阅的视频由这个类来负责管理
 */
@SuppressLint("HandlerLeak")
final class SDKUIHelper {
    private static final String TAG = "VideoWatchHelper";

    private static SDKUIHelper mInstance = null;
    private final static int MSG_WATCH_VIDEOS = 10000;

    /**
     * The Handler binds to the Looper of the thread that creates the singleton, and watchVideos
     * runs there when the message arrives.
     */
    private Handler mMainHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WATCH_VIDEOS)
                watchVideos();
            super.handleMessage(msg);
        }
    };

    private LinkedList<VideoUIView> mVideoUIViews;
    /**
     * The list last passed to the meeting, kept so an unchanged list is not sent again.
     */
    private ArrayList<UsrVideoId> mWatchedVideoIDs;

    public static SDKUIHelper getInstance() {
        synchronized (TAG) {
            if (mInstance == null)
                mInstance = new SDKUIHelper();
            return mInstance;
        }
    }

    private SDKUIHelper() {
        mVideoUIViews = new LinkedList<>();
        mWatchedVideoIDs = new ArrayList<>();
    }

    /**
     * 添加视频显示控件
     */
    void addVideoUIView(VideoUIView videoView) {
        if (videoView == null)
            return;
        synchronized (TAG) {
            if (mVideoUIViews.contains(videoView))
                return;
            mVideoUIViews.add(videoView);
        }
        // A view with no user video id adds nothing to the subscription, so no update is scheduled
        // for it.
        UsrVideoId usrVideoId = videoView.getUsrVideoId();
        if (usrVideoId == null)
            return;
        updateWatchVideos();
    }

    /**
     * 删除视频显示控件
     */
    void removeVideoUIView(VideoUIView videoView) {
        if (videoView == null)
            return;
        synchronized (TAG) {
            if (!mVideoUIViews.contains(videoView))
                return;
            mVideoUIViews.remove(videoView);
        }
        UsrVideoId usrVideoId = videoView.getUsrVideoId();
        if (usrVideoId == null)
            return;
        updateWatchVideos();
    }

    /**
     * 更新订阅视频信息
     */
    void updateWatchVideos() {
        // While a message is pending, further calls are dropped; for example, three views added
        // within 10 ms lead to a single watchVideos run.
        if (mMainHandler.hasMessages(MSG_WATCH_VIDEOS))
            return;
        mMainHandler.sendEmptyMessageDelayed(MSG_WATCH_VIDEOS, 10);
    }

    /**
     * 更新订阅视频
     */
    private void watchVideos() {
        if (!QualerexVideoSDK.getInstance().isInitSuccess())
            return;
        ArrayList<UsrVideoId> usrVideoIds = new ArrayList<>();
        synchronized (TAG) {
            for (VideoUIView videoUIView : mVideoUIViews) {
                if (videoUIView == null)
                    continue;
                // Hidden views are left out, so a hidden view's video is missing from the next
                // computed subscription.
                if (videoUIView.getVisibility() != View.VISIBLE)
                    continue;
                UsrVideoId usrVideoId = videoUIView.getUsrVideoId();
                if (usrVideoId == null)
                    continue;
                if (usrVideoIds.contains(usrVideoId))
                    continue;
                // The new entry pairs the id's user with the view's own camera id.
                usrVideoIds.add(new UsrVideoId(usrVideoId.userId, videoUIView.getCamID()));
            }
        }
        // ArrayList.equals compares element by element in order, so the same ids in a different
        // order still count as a change and are resent.
        if (mWatchedVideoIDs.equals(usrVideoIds))
            return;
        QualerexVideoMeeting.getInstance().watchVideos(usrVideoIds);
        mWatchedVideoIDs.clear();
        mWatchedVideoIDs.addAll(usrVideoIds);
    }

    /**
     * sdk回调通知有视频图像更新
     */
    void notifyVideoData(UsrVideoId vId, long addr) {
        for (VideoUIView videoUIView : mVideoUIViews) {
            if (videoUIView == null)
                continue;
            if (videoUIView.getVisibility() != View.VISIBLE)
                continue;
            videoUIView.notifyVideoData(vId, addr);
        }
    }

    /**
     * 清除待处理的消息
     */
    void clearMessage() {
        // Removing the pending message stops a scheduled recomputation from running after the
        // meeting has been left.
        mMainHandler.removeMessages(MSG_WATCH_VIDEOS);
        for (VideoUIView videoUIView : mVideoUIViews) {
            if (videoUIView == null)
                continue;
            videoUIView.clearMessage();
        }
    }

    void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
        if (err != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR)
            return;
        // Clearing the cache first makes sure the list is sent to the new meeting even if it
        // matches the one sent before.
        mWatchedVideoIDs.clear();
        watchVideos();
    }

    void exitMeeting() {
        mWatchedVideoIDs.clear();
        clearMessage();
    }
}
