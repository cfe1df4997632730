/*
 * Drives a paged wall of camera tiles whose page contents, page count and layout mode come from a
 * native helper reached through the handle in mVideoWallHelperPtr. The constructor builds the
 * helper, a RecyclerView pager shows one page per item, and each item view registers itself
 * through ItemCallback to pull the camera list for its page. Helper callbacks and pager swipes
 * both go through updatePages, which refreshes the page dots, the allowed scroll directions and
 * the snapped item. Nothing is refreshed while the view is hidden or detached. Visibility changes
 * reset the pager position and post MSG_VISIBILITY_CHANGED on the LiveDataBus.
 */
package com.qualerex.meeting.kvideoui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qualerex.CloudMeeting.R;
import com.qualerex.crminterface.CRMLog;
import com.qualerex.crminterface.CRMeetingVideo;
import com.qualerex.crminterface.VideoWallHelper;
import com.qualerex.crminterface.model.SubCamInfo;
import com.qualerex.crminterface.model.VIDEO_WALL_MODE;
import com.qualerex.meeting.PagerLayoutManager;
import com.qualerex.meeting.PagerRecyclerView;
import com.qualerex.ui_cfgfiles.UserConfig;
import com.qualerex.ui_common.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as a full video wall or, when built with isVideoWall false, as a monitor wall fixed to
 * tile mode. Both kinds share the same paging logic.
 */
public class VideoWallView extends ConstraintLayout implements VideoWallItemView.ItemCallback {
    public static final String MSG_MONITOR_PAGE_UPDATE = "MSG_MONITOR_PAGE_UPDATE";
    public static final String MSG_VISIBILITY_CHANGED = "MSG_VISIBILITY_CHANGED";

    private final String LOG_TAG;
    private final String WALL_TAG = "VideoWallView";
    private final String MONITOR_TAG = "MonitorWallView";

    /**
     * Item views currently created by the adapter, added and removed through the ItemCallback
     * methods. Speaker, layout, visibility and clear requests are fanned out over this list.
     */
    private ArrayList<VideoWallItemView> mVideoItemViews = new ArrayList<>();

    private RadioGroup mVideoDots = null;
    private RadioButton mFirstDot = null;
    private RadioButton mMiddleDot = null;
    private RadioButton mLastDot = null;

    private PagerRecyclerView mRecyclerView = null;
    private final RecyclerView.Adapter mAdapter;
    private boolean attachedToWindow = false;

    /**
     * Handle to the native helper; 0 means none exists, and every helper callback returns early on
     * 0.
     */
    private long mVideoWallHelperPtr = 0;
    private VideoWallHelper.VideoWallInitParams mVideoWallInitParams = new VideoWallHelper.VideoWallInitParams();
    /**
     * Time of the last layout-mode refresh that ran at once, used to throttle mode-change
     * callbacks to one per VIDEOWALL_MODE_UPDATE_INTERVAL ms.
     */
    private long mLastChangedTime = 0;
    private static final int MSG_NOTIFY_VIDEOWALL_MODE_UPDATE = 0;
    private static final int VIDEOWALL_MODE_UPDATE_INTERVAL = 500;
    /**
     * Runs the delayed layout-mode refresh that notifyCurLayoutModeChanged schedules on the main
     * thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != MSG_NOTIFY_VIDEOWALL_MODE_UPDATE) {
                return false;
            }
            updateVideoWall();
            return true;
        }
    });

    /**
     * Outer pager that hosts this view, if any. Its drag handling is adjusted from updatePages and
     * updateVideoVisibility.
     */
    private PagerRecyclerView mContainerPager = null;

    public VideoWallView(Context context, boolean isVideoWall) {
        super(context);

        inflate(context, R.layout.layout_videowallview, this);
        mRecyclerView = findViewById(R.id.view_videos);
        mVideoDots = findViewById(R.id.videowall_dots);
        mFirstDot = findViewById(R.id.pos_first);
        mMiddleDot = findViewById(R.id.pos_middle);
        mLastDot = findViewById(R.id.pos_last);

        mVideoWallInitParams.isVideoWall = isVideoWall;
        // The tag must be set before the adapter is built, because the adapter receives it.
        LOG_TAG = mVideoWallInitParams.isVideoWall ? WALL_TAG : MONITOR_TAG;

        setBackgroundResource(R.color.video_wall_bg);
        mAdapter = new VideoWallAdapter(this, LOG_TAG);
        init();
    }

    /**
     * Builds the native helper first, because forcing tile mode and every later page query need a
     * valid handle.
     */
    private void init() {
        createNativeHelper();
        if (!mVideoWallInitParams.isVideoWall) {
            setCurLayoutMode(VIDEO_WALL_MODE.VLO_TILE);
        }
        // RecyclerView only allows stable ids to be set before the adapter is attached, so this
        // must stay ahead of setAdapter.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPagerListener(mPagerListener);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLogTAG(LOG_TAG);
        initPageItemPosition();
    }

    private void initPageItemPosition(){
        // Start at a large position inside the pager's item range
        final int position = 715827882;
        mRecyclerView.scrollToPosition(position);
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

    /**
     * True only when the view is VISIBLE and attached. Most refresh paths bail out otherwise.
     */
    public boolean showVideoView() {
        return getVisibility() == VISIBLE && attachedToWindow;
    }

    public boolean isVideoWall(){
        return mVideoWallInitParams.isVideoWall;
    }

    public void setContainerPager(PagerRecyclerView p) {
        mContainerPager = p;
    }



    /**
     * Hides the dots when the only page is both first and last. Otherwise the three dots stand for
     * first, middle and last positions. With pageCount 2 only the first and last dots show; with 5
     * and neither flag set, the middle dot is checked.
     */
    private void updateDots(int pageCount, boolean bFirstPage, boolean bLastPage) {
        if (bFirstPage && bLastPage) {
            mVideoDots.setVisibility(GONE);
            return;
        }

        mVideoDots.setVisibility(VISIBLE);
        mMiddleDot.setVisibility(pageCount > 2 ? VISIBLE:GONE);
        if (bFirstPage) {
            mFirstDot.setChecked(true);
        } else if (bLastPage) {
            mLastDot.setChecked(true);
        } else {
            mMiddleDot.setChecked(true);
        }
    }

    /**
     * Tears down any existing helper before creating a new one. The hide-members setting from
     * UserConfig is copied into the init params so init receives it.
     */
    private void createNativeHelper() {
        destroyNativeHelper();
        mVideoWallHelperPtr = VideoWallHelper.newJNIObject();
        mVideoWallInitParams.hideNoVideoInTile = UserConfig.INSTANCE.hideMember();
        VideoWallHelper.init(mVideoWallHelperPtr, mVideoWallInitParams);
        VideoWallHelper.setVideoWallCallback(mVideoWallHelperPtr, mVideoWallCallback);
        CRMLog.i("%s createNativeHelper:%d", LOG_TAG, mVideoWallHelperPtr);
    }

    private void destroyNativeHelper() {
        // Clearing subCam before destroy native helper
        clearVideoViews();

        // Resetting the handle to 0 makes later helper callbacks and getVideoWallMode fall back to
        // their no-helper paths.
        if (mVideoWallHelperPtr != 0) {
            VideoWallHelper.uninit(mVideoWallHelperPtr);
            CRMLog.i("%s destroyNativeHelper:%d", LOG_TAG, mVideoWallHelperPtr);
            mVideoWallHelperPtr = 0;
        }
    }

    private int mVideoVisibility = GONE;
    /**
     * Acts only when the computed visibility differs from the last one applied. Repeated attach or
     * visibility callbacks with the same result do nothing.
     */
    private void updateVideoVisibility() {
        final int visibility = showVideoView()?VISIBLE:GONE;
        if (mVideoVisibility == visibility) {
            return;
        }
        // On hiding, the outer pager gets setIgnoreDragEvent(false, false), undoing the value
        // updatePages may have set.
        if (visibility == GONE && mContainerPager != null) {
            mContainerPager.setIgnoreDragEvent(false, false);
        }
        mVideoVisibility = visibility;
        // Each visible or hidden switch returns the pager to its start position before the wall is
        // refreshed.
        initPageItemPosition();
        updateVideoWall();

        for (VideoWallItemView itemView : mVideoItemViews) {
            itemView.setVisibility(visibility);
        }

        VideoListMgr.getInstance().updateVideoList();
        CRMLog.i("%s updateVideoVisibility:%d", LOG_TAG, visibility);
        LiveDataBus.getLiveDataBus().with(MSG_VISIBILITY_CHANGED, Integer.class).postValue(visibility);
    }

    public void destroy() {
        CRMLog.i("%s destroy", LOG_TAG);
        destroyNativeHelper();
    }

    /**
     * Stops at the first item view that reports it handled the speaker change and returns true.
     * Returns false if none did or no items exist.
     */
    public boolean notifySpeakerChanged(short userID) {
        for (VideoWallItemView itemView : mVideoItemViews) {
            if (itemView.notifySpeakerChanged(userID)) {
                return true;
            }
        }
        return false;
    }

    void onConfigurationChanged() {
        for (VideoWallItemView itemView : mVideoItemViews) {
            itemView.updateLayoutParams();
        }
    }


    //begin of interface of VideoWallItemView.ItemCallback
    @Override
    public void onCreateItemView(VideoWallItemView itemView) {
        mVideoItemViews.add(itemView);
    }

    @Override
    public void onDeleteItemView(VideoWallItemView itemView) {
        mVideoItemViews.remove(itemView);
    }

    @Override
    public List<SubCamInfo> getCamInfos(int viewType) {
        int curPosition = mRecyclerView.getCurPagePosition();
        if (viewType < curPosition) {
            return VideoWallHelper.getPrevPageCamInfos(mVideoWallHelperPtr);
        } else if (viewType > curPosition) {
            return VideoWallHelper.getNextPageCamInfos(mVideoWallHelperPtr);
        } else {
            return VideoWallHelper.getCurPageCamInfos(mVideoWallHelperPtr);
        }
    }

    @Override
    public int getPagePosition(int viewType) {
        if(viewType < mRecyclerView.getCurPagePosition()) {
            return -1;
        } else if(viewType > mRecyclerView.getCurPagePosition()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public VIDEO_WALL_MODE getVideoWallMode() {
        // Without a helper the mode reads as tile.
        if (mVideoWallHelperPtr != 0) {
            return VideoWallHelper.getCurLayoutMode(mVideoWallHelperPtr);
        }
        return VIDEO_WALL_MODE.VLO_TILE;
    }
    //end of interface of VideoWallItemView.ItemCallback

    public void setVideoWallMode(VIDEO_WALL_MODE videoWallMode) {
        if (VideoWallHelper.getCurLayoutMode(mVideoWallHelperPtr) == videoWallMode) {
            // layout mode not changed
            return;
        }
        CRMLog.i("%s:setVideoWallMode:%s", LOG_TAG, videoWallMode.toString());
        if(mVideoWallInitParams.isVideoWall) {
            CRMeetingVideo.setVideoLayout(videoWallMode);
        } else {
            VideoWallHelper.setCurLayoutMode(mVideoWallHelperPtr, videoWallMode);
        }
        updateVideoWall();
    }

    /**
     * Passing 0 and null to each item view empties it. destroyNativeHelper runs this before
     * uninit.
     */
    private void clearVideoViews() {
        for (VideoWallItemView itemView : mVideoItemViews) {
            itemView.onInflateVideoLayout(0, null);
        }
    }

    /**
     * Refreshes only the item snapped into view, and only while the view is shown and the pager is
     * idle, so a swipe in progress is not disturbed. A null list makes the item refresh from its
     * current data instead of a new camera list.
     */
    void updateCurItemView(List<SubCamInfo> subCamInfo) {
        if(!showVideoView()) {
            return;
        }
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View view = mRecyclerView.findSnapView();
        VideoWallItemView itemView = (VideoWallItemView) view;
        if (itemView == null) {
            CRMLog.i(LOG_TAG + " updateCurItemView itemView == null");
            return;
        }
        if (subCamInfo == null) {
            itemView.updateItemView();
        } else {
            itemView.updateItemView(subCamInfo);
        }
    }

    void setCurLayoutMode(VIDEO_WALL_MODE mode) {
        VideoWallHelper.setCurLayoutMode(mVideoWallHelperPtr, mode);
    }

    void updateVideoWall() {
        // Any pending throttled refresh is dropped because this call refreshes now.
        mMainHandler.removeMessages(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE);
        VIDEO_WALL_MODE videoWallMode = VideoWallHelper.getCurLayoutMode(mVideoWallHelperPtr);
        if (videoWallMode == null) {
            return;
        }
        if(!showVideoView()) {
            return;
        }
        // Page data is read fresh from the helper and goes through updatePages, which ignores it
        // if nothing changed.
        updatePages(VideoWallHelper.getPageCount(mVideoWallHelperPtr), VideoWallHelper.isFirstPage(mVideoWallHelperPtr), VideoWallHelper.isLastPage(mVideoWallHelperPtr));
        CRMLog.i("%s updateVideoWall videoWallMode:%s mVideoWallHelperPtr:%d", LOG_TAG, videoWallMode.toString(), mVideoWallHelperPtr);
    }

    private PagerRecyclerView.PagerListener mPagerListener = new PagerRecyclerView.PagerListener() {
        @Override
        public void onPagerChanged(int preChanged, int curChanged) {
            // Compares the pager's previous and current positions: if the previous position is
            // lower, the helper is moved to its previous page, otherwise to its next page. The
            // page state is then read back.
            boolean up = preChanged < curChanged;
            CRMLog.i("%s onPagerChanged, scoll to %s(%d-%d)", LOG_TAG,
                    up ? "prev" : "next", curChanged, preChanged);
            if (up) {
                VideoWallHelper.prevPage(mVideoWallHelperPtr);
            } else {
                VideoWallHelper.nextPage(mVideoWallHelperPtr);
            }
            updatePages(VideoWallHelper.getPageCount(mVideoWallHelperPtr),
                    VideoWallHelper.isFirstPage(mVideoWallHelperPtr),
                    VideoWallHelper.isLastPage(mVideoWallHelperPtr));
        }
    };

    private VideoWallHelper.VideoWallCallback mVideoWallCallback = new VideoWallHelper.VideoWallCallback() {
        @Override
        public void notifyCurLayoutModeChanged(VIDEO_WALL_MODE videoWallMode) {
            if (mVideoWallHelperPtr == 0) {
                return;
            }

            if (!showVideoView()) {
                return;
            }

            // A refresh is already scheduled, so this change will be picked up by it.
            if(mMainHandler.hasMessages(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE)) {
                return;
            }

            final long now = SystemClock.elapsedRealtime();
            final long elapsedTime = (now - mLastChangedTime);
            // Throttle: if the last immediate refresh was 200 ms ago, a refresh is scheduled 300
            // ms later (500 - 200) and this call returns.
            if (elapsedTime < VIDEOWALL_MODE_UPDATE_INTERVAL) {
                mMainHandler.removeMessages(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE);
                mMainHandler.sendEmptyMessageDelayed(MSG_NOTIFY_VIDEOWALL_MODE_UPDATE, VIDEOWALL_MODE_UPDATE_INTERVAL-elapsedTime);
                return;
            }

            CRMLog.d("%s:notifyCurLayoutModeChanged mode:%s", LOG_TAG, videoWallMode.toString());
            // Only immediate refreshes reset the timer; a delayed one goes through updateVideoWall
            // without touching it.
            mLastChangedTime = now;
            updateVideoWall();
        }

        @Override
        public void notifyCurPageCamIDs(List<SubCamInfo> subCamInfo, boolean updataPage) {
            if (mVideoWallHelperPtr == 0) {
                return;
            }
            // A non-null camera list is handed to the snapped item. updataPage is not used here.
            updateCurItemView(subCamInfo);
        }

        @Override
        public void notifyPollingStateChanged(boolean isPolling, int interval,
                                              short returnFlag) {
            if (mVideoWallHelperPtr == 0) {
                return;
            }
            CRMLog.d("%s:notifyPollingStateChanged", LOG_TAG);
        }

        @Override
        public void notifyPageInfoChanged(int pageCount, boolean firstPage, boolean lastPage) {
            if (mVideoWallHelperPtr == 0) {
                return;
            }
            updatePages(pageCount, firstPage, lastPage);
        }
    };

    /**
     * Last page state applied to the dots and pager. It is compared against new values so repeated
     * identical reports cause no redraw.
     */
    private int mPageCount = 0;
    private boolean mBFistPage = false;
    private boolean mBLastPage = false;
    /**
     * The dots, scroll limits and, for a monitor wall, the MSG_MONITOR_PAGE_UPDATE post happen
     * only when the count or either flag changes.
     */
    private void updatePages(int pageCount, boolean bFistPage, boolean bLastPage) {
        if(mPageCount != pageCount || mBLastPage != bLastPage || mBFistPage != bFistPage) {
            mPageCount = pageCount;
            mBFistPage = bFistPage;
            mBLastPage = bLastPage;
            updateDots(pageCount, bFistPage, bLastPage);
            // More than one page marked as both first and last is logged with an "error data"
            // prefix; the values are applied the same either way.
            if(pageCount > 1 && bFistPage && bLastPage) {
                CRMLog.i("%s:updatePages error data, pageCount:%d bFistPage:%d bLastPage:%d", LOG_TAG, pageCount, bFistPage?1:0, bLastPage?1:0);
            } else {
                CRMLog.i("%s:updatePages pageCount:%d bFistPage:%d bLastPage:%d", LOG_TAG, pageCount, bFistPage?1:0, bLastPage?1:0);
            }

            PagerLayoutManager pagerLayoutManager = mRecyclerView.getPagerLayoutManager();
            // Swiping forward is blocked on the last page and swiping back on the first page. A
            // single page blocks both.
            pagerLayoutManager.setEnableScrollNext(!bLastPage);
            pagerLayoutManager.setEnableScrollPrev(!bFistPage);

            if (!isVideoWall()) {
                LiveDataBus.getLiveDataBus().with(MSG_MONITOR_PAGE_UPDATE, Integer.class).postValue(pageCount);
            }
        }
        // Runs on every call, changed or not. While the wall is shown, the outer pager gets true
        // as its first argument whenever this wall is past its first page.
        if (showVideoView() && mContainerPager != null) {
            mContainerPager.setIgnoreDragEvent(!mBFistPage, true);
        }
        updateCurItemView(null);
    }

    public boolean isFistPage() {
        return mBFistPage;
    }

    public boolean isLastPage() {
        return mBLastPage;
    }

    public void setHideNoVideoMemberInTile(boolean hideNoVideoMemberInTile) {
        VideoWallHelper.setHideNoVideoMemberInTile(mVideoWallHelperPtr, hideNoVideoMemberInTile);
    }

    /**
     * Sends the helper a new empty list rather than cameraIDs. The interval is stored locally so
     * pollingInterval can report it.
     */
    public void startPolling(int interval, List<Integer> cameraIDs) {
        List<Integer> cameraIDs2 = new ArrayList<>();
        VideoWallHelper.startPolling(mVideoWallHelperPtr, interval, cameraIDs2);
        mPollingInterval = interval;
    }

    public int pollingInterval() {
        return mPollingInterval;
    }

    public void stopPolling() {
        VideoWallHelper.stopPolling(mVideoWallHelperPtr);
    }

    public boolean isPolling() {
        return VideoWallHelper.isPolling(mVideoWallHelperPtr);
    }

    /**
     * Reported by pollingInterval until startPolling replaces it.
     */
    private int mPollingInterval = 45;
}
