/*
 * Shows a paged grid of meeting videos, either as the video wall or as a monitor wall, driving a
 * native paging helper through its handle. The constructor inflates the layout, creates the helper
 * and attaches the adapter and pager listener. Page swipes call the helper's page methods, and
 * updatePages then refreshes the dots, the scroll limits and the current item. Helper callbacks
 * feed updateVideoWall, updatePages and updateCurItemView, with layout-mode updates throttled to
 * one per 500 ms on the main thread. Most refreshes run only while showVideoView() is true, and
 * destroy() releases the helper.
 */
package com.norravo.meeting.kvideoui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingVideo;
import com.norravo.crminterface.VideoWallHelper;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.meeting.PagerLayoutManager;
import com.norravo.meeting.PagerRecyclerView;
import com.norravo.tool.CRLog;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

public class VideoWallView extends ConstraintLayout implements VideoWallItemView.ItemCallback {
    /**
     * What the main handler handles: it runs updateVideoWall after a throttled layout-mode
     * notification.
     */
    private static final int MSG_NOTIFY_VIDEOWALL_MODE_UPDATE = 0;
    /**
     * Minimum gap between layout-mode updates applied straight from a notification; a notification
     * that comes sooner is deferred by the rest of this gap.
     */
    private static final int VIDEOWALL_MODE_UPDATE_INTERVAL = 500;// ms
    public static final String MSG_VISIBILITY_CHANGED = "MSG_VISIBILITY_CHANGED";
    public static final String MSG_MONITOR_PAGE_UPDATE = "MSG_MONITOR_PAGE_UPDATE";

    private final String WALL_TAG = "VideoWallView";
    private final String MONITOR_TAG = "MonitorWallView";

    /**
     * Item views as reported through onCreateItemView/onDeleteItemView; speaker, configuration,
     * visibility and clear requests are fanned out over this list.
     */
    private ArrayList<VideoWallItemView> mVideoItemViews = new ArrayList<>();
    private RadioGroup mVideoDots = null;
    private RadioButton mFirstDot = null;
    private RadioButton mMiddleDot = null;
    private RadioButton mLastDot = null;
    private PagerRecyclerView mRecyclerView = null;
    /**
     * Set in onAttachedToWindow/onDetachedFromWindow and combined with this view's own visibility
     * in showVideoView().
     */
    private boolean attachedToWindow = false;

    // native call
    private long mVideoWallHelperPtr = 0;
    /**
     * isVideoWall is set in the constructor and hideNoVideoLocal in createNativeHelper, both
     * before the params are passed to VideoWallHelper.init.
     */
    private VideoWallHelper.VideoWallInitParams mVideoWallInitParams = new VideoWallHelper.VideoWallInitParams();

    /**
     * Elapsed-realtime of the last layout-mode notification applied at once; the delayed path
     * leaves it unchanged.
     */
    private long mLastChangedTime = 0;
    /**
     * Main-looper handler for the throttled layout-mode update only; updateVideoWall removes any
     * pending message first, so a direct call cancels a queued one.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_VIDEOWALL_MODE_UPDATE:
                    updateVideoWall();
                    return true;
            }
            return false;
        }
    });

    // outer pager that hosts this view
    private PagerRecyclerView mContainerPager = null;

    /**
     * isVideoWall picks between video-wall and monitor mode; LOG_TAG must be assigned before the
     * adapter is built because the adapter receives it, and init() runs last so the adapter
     * already exists.
     */
    public VideoWallView(Context context, boolean isVideoWall) {
        super(context);

        inflate(context, R.layout.layout_videowallview, this);

        mRecyclerView = findViewById(R.id.view_videos);
        mVideoDots = findViewById(R.id.videowall_dots);
        mFirstDot = findViewById(R.id.pos_first);
        mMiddleDot = findViewById(R.id.pos_middle);
        mLastDot = findViewById(R.id.pos_last);

        mVideoWallInitParams.isVideoWall = isVideoWall;
        if (!isVideoWall) {
            LOG_TAG = MONITOR_TAG;
        } else {
            LOG_TAG = WALL_TAG;
        }

        setBackgroundResource(R.color.video_wall_bg);
        mAdapter = new VideoWallAdapter(this, LOG_TAG);

        // 多人模式默认列表高度：屏幕60%
        if (UserConfig.INSTANCE.isMultiCallStyle()) {
            // Posted so it runs once the view may have layout params; e.g. a 2000 px tall screen
            // gives 1200 px, and with no params a MATCH_PARENT-wide params object is created.
            post(new Runnable() {
                @Override
                public void run() {
                    final float FACTOR = 0.6f;
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    int height = (int) (metrics.heightPixels * FACTOR);
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (null == params) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    } else {
                        params.height = height;
                    }
                    setLayoutParams(params);
                }
            });
        }
        init();
    }

    /**
     * The native helper is created before the adapter and pager listener are attached, so
     * mVideoWallHelperPtr is set before the callbacks in this class can read it.
     */
    private void init() {
        createNativeHelper();

        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPagerListener(mPagerListener);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLogTAG(LOG_TAG);

        initPageItemPosition();
    }

    private void initPageItemPosition() {
        // Starts at a middle position (Integer.MAX_VALUE / 3) so the pager can move both back and
        // forward; page content depends only on position relative to the current page, not on the
        // absolute index.
        mRecyclerView.scrollToPosition(Integer.MAX_VALUE / 3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        updateVideoVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        updateVideoVisibility();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        updateVideoVisibility();
    }

    public boolean showVideoView() {
        // True only when this view's own visibility is VISIBLE and it is attached; ancestor
        // visibility is not checked here.
        return View.VISIBLE == getVisibility() && attachedToWindow;
    }

    public boolean isVideoWall() {
        return mVideoWallInitParams.isVideoWall;
    }

    public void setContainerPager(PagerRecyclerView view) {
        mContainerPager = view;
    }

    private final String LOG_TAG;

    /**
     * The three dots stand for first, middle and last page; one page (first and last at once)
     * hides the group, and the middle dot shows only for more than two pages, e.g. 5 pages on page
     * 3 checks the middle dot.
     */
    private void updateDots(int pageCount, boolean isFirstPage, boolean isLastPage) {
        if (isFirstPage && isLastPage) {
            mVideoDots.setVisibility(View.GONE);
        } else {
            mVideoDots.setVisibility(View.VISIBLE);
            mMiddleDot.setVisibility((pageCount > 2) ? View.VISIBLE : View.GONE);
            if (isFirstPage) {
                mFirstDot.setChecked(true);
            } else if (isLastPage) {
                mLastDot.setChecked(true);
            } else {
                mMiddleDot.setChecked(true);
            }
        }
    }

    /**
     * Any earlier helper is torn down first; hideNoVideoLocal is read from UserConfig after the
     * JNI object is created but before init, so init receives it.
     */
    private void createNativeHelper() {
        destroyNativeHelper();

        // create native helper
        mVideoWallHelperPtr = VideoWallHelper.newJNIObject(mVideoWallInitParams.isVideoWall);
        mVideoWallInitParams.hideNoVideoLocal = UserConfig.INSTANCE.hideMember();
        VideoWallHelper.init(mVideoWallHelperPtr, mVideoWallInitParams);
        VideoWallHelper.setVideoWallCallback(mVideoWallHelperPtr, mVideoWallCallback);

        CRLog.i("%s createNativeHelper:%d", LOG_TAG, mVideoWallHelperPtr);
    }

    /**
     * Item views are cleared before uninit, and the handle is reset to 0, which the helper
     * callbacks check to ignore notifications after destruction; a second call only clears the
     * views again.
     */
    private void destroyNativeHelper() {
        clearVideoViews();

        if (0 != mVideoWallHelperPtr) {
            VideoWallHelper.uninit(mVideoWallHelperPtr);
            CRLog.i("%s destroyNativeHelper:%d", LOG_TAG, mVideoWallHelperPtr);
            mVideoWallHelperPtr = 0;
        }
    }

    /**
     * Last applied visibility; it starts as GONE, so the first attach while visible counts as a
     * change and triggers a full refresh.
     */
    private int mVideoVisibility = View.GONE;

    /**
     * Runs only when the computed visibility differs from the cached one; it then resets the page
     * position, refreshes the wall, applies the visibility to every item view, refreshes the
     * shared video list and posts the new value on MSG_VISIBILITY_CHANGED.
     */
    private void updateVideoVisibility() {
        int newVisibility = (showVideoView() ? View.VISIBLE : View.GONE);
        if (mVideoVisibility == newVisibility) {
            return;
        }

        // 隐藏时还原容器pager的拖动状态
        if (newVisibility == View.GONE && mContainerPager != null) {
            // Undoes the drag blocking that updatePages sets on the container pager while this
            // wall is away from its first page.
            mContainerPager.setIgnoreDragEvent(false, false);
        }

        mVideoVisibility = newVisibility;
        initPageItemPosition();
        updateVideoWall();
        for (View item : mVideoItemViews) {
            item.setVisibility(mVideoVisibility);
        }
        VideoListMgr.getInstance().updateVideoList();

        CRLog.i("%s updateVideoVisibility:%d", LOG_TAG, mVideoVisibility);
        LiveDataBus.getLiveDataBus().with(MSG_VISIBILITY_CHANGED, Integer.class).postValue(mVideoVisibility);
    }


    // 资源释放
    public void destroy() {
        CRLog.i("%s destroy", LOG_TAG);

        destroyNativeHelper();
    }


    /**
     * Stops at the first item view that reports handling the speaker, returning true; later item
     * views are not notified.
     */
    public boolean notifySpeakerChanged(short speakerId) {
        for (VideoWallItemView itemView : mVideoItemViews) {
            if (itemView.notifySpeakerChanged(speakerId))
                return true;
        }

        return false;
    }


    void onConfigurationChanged() {
        for (VideoWallItemView itemView : mVideoItemViews) {
            itemView.updateLayoutParams();
        }
    }

    // ================== ViewPager related ===========
    private final RecyclerView.Adapter mAdapter;
    /**
     * Direction comes from comparing the pager positions: a greater current position calls
     * prevPage, otherwise nextPage; page count and first/last flags are then read back from the
     * helper.
     */
    private PagerRecyclerView.PagerListener mPagerListener = new PagerRecyclerView.PagerListener() {
        @Override
        public void onPagerChanged(int lastPosition, int currentPosition) {
            boolean scrollToPrev = lastPosition < currentPosition;
            CRLog.i("%s onPagerChanged, scoll to %s(%d-%d)", LOG_TAG, scrollToPrev ? "prev" : "next", currentPosition, lastPosition);

            // notify changed.
            if (scrollToPrev) {
                VideoWallHelper.prevPage(mVideoWallHelperPtr);
            } else {
                VideoWallHelper.nextPage(mVideoWallHelperPtr);
            }

            updatePages(VideoWallHelper.getPageCount(mVideoWallHelperPtr),
                    VideoWallHelper.isFirstPage(mVideoWallHelperPtr),
                    VideoWallHelper.isLastPage(mVideoWallHelperPtr));
        }
    };

    /**
     * Adapter callbacks keep mVideoItemViews in step with the item views that exist.
     */
    @Override
    public void onCreateItemView(VideoWallItemView item) {
        mVideoItemViews.add(item);
    }

    @Override
    public void onDeleteItemView(VideoWallItemView item) {
        mVideoItemViews.remove(item);
    }

    @Override
    public List<SubCamInfo> getCamInfos(int position) {
        List<SubCamInfo> camInfos;

        // Position relative to the current pager position selects previous, next or current page
        // infos, e.g. with current 715827882, position 715827881 gets the previous page's infos.
        int curPagePosition = mRecyclerView.getCurPagePosition();
        if (position < curPagePosition) {
            camInfos = VideoWallHelper.getPrevPageCamInfos(mVideoWallHelperPtr);
        } else if (position > curPagePosition) {
            camInfos = VideoWallHelper.getNextPageCamInfos(mVideoWallHelperPtr);
        } else {
            camInfos = VideoWallHelper.getCurPageCamInfos(mVideoWallHelperPtr);
        }
        CRLog.i("%s getCamInfos curPage:%d itemPosition:%d infos:%s",
                LOG_TAG, curPagePosition, position, camInfos.toString());

        return camInfos;
    }

    /**
     * Same comparison as getCamInfos, returning -1, 1 or 0 for previous, next or current page.
     */
    @Override
    public int getPagePosition(int position) {
        if (position < mRecyclerView.getCurPagePosition()) {
            return -1;
        } else if (position > mRecyclerView.getCurPagePosition()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Falls back to VLO_TILE when no native helper exists.
     */
    @Override
    public VIDEO_WALL_MODE getVideoWallMode() {
        if (0 != mVideoWallHelperPtr) {
            return VideoWallHelper.getCurLayoutMode(mVideoWallHelperPtr);
        }
        return VIDEO_WALL_MODE.VLO_TILE;
    }

    /**
     * No-op when the helper already has this mode; in video-wall mode the change goes through
     * CRMeetingVideo.setVideoLayout, in monitor mode straight to the helper.
     */
    public void setVideoWallMode(VIDEO_WALL_MODE videoWallMode) {
        if (VideoWallHelper.getCurLayoutMode(mVideoWallHelperPtr) == videoWallMode) {
            return;
        }

        CRLog.i("%s:setVideoWallMode:%s", LOG_TAG, videoWallMode.toString());
        if (mVideoWallInitParams.isVideoWall) {
            CRMeetingVideo.setVideoLayout(videoWallMode);
        } else {
            VideoWallHelper.setCurLayoutMode(mVideoWallHelperPtr, videoWallMode);
        }

        updateVideoWall();
    }

    // ========================
    // Helper
    // clear 0-size for all viewitem.
    private void clearVideoViews() {
        // Passes size 0 and a null layout to every item view.
        for (VideoWallItemView itemView : mVideoItemViews) {
            itemView.onInflateVideoLayout(0, null);
        }
    }

    /**
     * Skipped while hidden or while the pager is not idle; the snapped view is taken as the
     * current page, and null camInfos makes the item refresh itself.
     */
    void updateCurItemView(List<SubCamInfo> camInfos) {
        if (!showVideoView()) {
            return;
        }

        if (RecyclerView.SCROLL_STATE_IDLE != mRecyclerView.getScrollState()) {
            return;
        }

        // notify video grid layout changed.
        mRecyclerView.getLayoutManager();
        View itemView = mRecyclerView.findSnapView();
        if (null == itemView) {
            CRLog.i(LOG_TAG + " updateCurItemView itemView == null");
            return;
        }

        // update item view.
        VideoWallItemView wallItemView = (VideoWallItemView)itemView;
        if (null == camInfos) {
            wallItemView.updateItemView();
        } else {
            wallItemView.updateItemView(camInfos);
        }
    }

    void setCurLayoutMode(VIDEO_WALL_MODE videoWallMode) {
        VideoWallHelper.setCurLayoutMode(mVideoWallHelperPtr, videoWallMode);
    }

    /**
     * Cancels any queued throttled update first, then returns early when the helper reports no
     * mode or the view is not shown; otherwise the page state is pushed through updatePages.
     */
    void updateVideoWall() {
        mMainHandler.removeMessages(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE);

        VIDEO_WALL_MODE videoWallMOde = VideoWallHelper.getCurLayoutMode(mVideoWallHelperPtr);
        if (null == videoWallMOde) {
            return;
        }

        if (!showVideoView()) return;

        // update dots.
        updatePages(VideoWallHelper.getPageCount(mVideoWallHelperPtr),
                VideoWallHelper.isFirstPage(mVideoWallHelperPtr),
                VideoWallHelper.isLastPage(mVideoWallHelperPtr));

        CRLog.i("%s updateVideoWall videoWallMode:%s mVideoWallHelperPtr:%d", LOG_TAG, videoWallMOde.toString(), mVideoWallHelperPtr);
    }

    /**
     * Cached page state that updatePages compares against, so dots, scroll limits and the monitor
     * page broadcast change only when the state changes.
     */
    private int mPageCount = 0;
    private boolean mBFistPage = false;
    private boolean mBLastPage = false;

    /**
     * The changed-state block updates dots, logs pageCount > 1 with both first and last set as
     * error data, limits scrolling and, in monitor mode, posts the page count; the container drag
     * setting and the current-item refresh run on every call.
     */
    private void updatePages(int pageCount, boolean isFirstPage, boolean isLastPage) {
        // update dots.
        if (mPageCount != pageCount
                || mBLastPage != isLastPage
                || mBFistPage != isFirstPage) {
            mPageCount = pageCount;
            mBFistPage = isFirstPage;
            mBLastPage = isLastPage;

            updateDots(mPageCount, mBFistPage, mBLastPage);
            if (pageCount > 1 && isFirstPage && isLastPage) {
                CRLog.i("%s:updatePages error data, pageCount:%d bFistPage:%d bLastPage:%d", LOG_TAG, pageCount, isFirstPage ? 1 : 0, isLastPage ? 1 : 0);
            } else {
                CRLog.i("%s:updatePages pageCount:%d bFistPage:%d bLastPage:%d", LOG_TAG, pageCount, isFirstPage ? 1 : 0, isLastPage ? 1 : 0);
            }

            PagerLayoutManager pagerLayoutManager = (PagerLayoutManager) mRecyclerView.getPagerLayoutManager();
            // The last page disables scrolling forward and the first page disables scrolling back
            // in the layout manager.
            pagerLayoutManager.setEnableScrollNext(!mBLastPage);
            pagerLayoutManager.setEnableScrollPrev(!mBFistPage);

            // 更新多画面监控墙页码
            if (!isVideoWall()) {
                LiveDataBus.getLiveDataBus().with(MSG_MONITOR_PAGE_UPDATE, Integer.class).postValue(mPageCount);
            }
        }

        // 不在首页时容器pager忽略拖动
        if (showVideoView() && mContainerPager != null) {
            // While shown, the container pager is told to ignore drags whenever this wall is not
            // on its first page.
            mContainerPager.setIgnoreDragEvent(!mBFistPage, true);
        }

        // refresh current item.
        updateCurItemView(null);
    }

    public boolean isFistPage() {
        return mBFistPage;
    }

    public boolean isLastPage() {
        return mBLastPage;
    }

    public void setHideNoVideoMemberInTile(boolean hide) {
        VideoWallHelper.setHideNoVideoMemberInTile(mVideoWallHelperPtr, hide);
    }

    /**
     * Only the interval reaches the helper, and it is recorded for pollingInterval().
     */
    public void startPolling(int interval, List<Integer> pollingCams) {
        // pollingCams is not passed on; an empty list is used
        ArrayList<Integer> camIds = new ArrayList<>();
        VideoWallHelper.startPolling(mVideoWallHelperPtr, interval, camIds);
        mPollingInterval = interval;
    }

    /**
     * Default reported by pollingInterval() until startPolling records another value.
     */
    private int mPollingInterval = 45;

    public int pollingInterval() {
        return mPollingInterval;
    }

    public void stopPolling() {
        VideoWallHelper.stopPolling(mVideoWallHelperPtr);
    }

    public boolean isPolling() {
        return VideoWallHelper.isPolling(mVideoWallHelperPtr);
    }

    // VideoWallHelper callbacks
    private VideoWallHelper.VideoWallCallback mVideoWallCallback = new VideoWallHelper.VideoWallCallback() {
        @Override
        public void notifyCurLayoutModeChanged(VIDEO_WALL_MODE videoWallMode) {
            // A zero handle means the helper was destroyed, so late notifications are dropped; the
            // other callbacks below use the same check.
            if (0 == mVideoWallHelperPtr) {
                return;
            }

            if (!showVideoView()) return;

            // If a deferred update is already queued, it will pick up this change, so the
            // notification is dropped.
            if (mMainHandler.hasMessages(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE)) {
                return;
            }

            long hasElapsed = SystemClock.elapsedRealtime();
            long interval = hasElapsed - mLastChangedTime;
            // E.g. last applied at 1000 ms and now 1200 ms gives an interval of 200, so the update
            // is deferred by 300 ms.
            if (interval < VIDEOWALL_MODE_UPDATE_INTERVAL) {
                // 插入更新视频及按钮事件
                mMainHandler.removeMessages(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE);
                mMainHandler.sendEmptyMessageDelayed(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE, VIDEOWALL_MODE_UPDATE_INTERVAL - interval);
                return;
            }

            CRLog.d("%s:notifyCurLayoutModeChanged mode:%s", LOG_TAG, videoWallMode.toString());
            mLastChangedTime = hasElapsed;
            updateVideoWall();
        }

        @Override
        public void notifyCurPageCamIDs(List<SubCamInfo> camIDs, boolean focus) {
            if (0 == mVideoWallHelperPtr) {
                return;
            }
            // A null list is passed through as is, making updateCurItemView refresh the current
            // item from its own state.
            updateCurItemView(camIDs);
        }

        @Override
        public void notifyPollingStateChanged(boolean isPolling, int curPage, short nextInter) {
            if (0 == mVideoWallHelperPtr) {
                return;
            }
            CRLog.d("%s:notifyPollingStateChanged", LOG_TAG);
        }

        @Override
        public void notifyPageInfoChanged(int pageCount, boolean isFirstPage, boolean isLastPage) {
            if (0 == mVideoWallHelperPtr) {
                return;
            }

            // Page changes reported by the helper go through the same path as swipes.
            updatePages(pageCount, isFirstPage, isLastPage);
        }
    };
}
