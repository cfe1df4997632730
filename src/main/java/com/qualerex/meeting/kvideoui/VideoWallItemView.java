/*
 * A cell of a video wall that picks a layout from the number of camera entries and the wall mode,
 * inflates that layout asynchronously, and gives each VideoView inside it one camera entry. The
 * owning ItemCallback supplies the entries, the mode and the page data, and it is told when the
 * cell is created and finalized. Updates run only while the cell is visible and attached to a
 * window. Requests made within 100 ms of the last update are merged into one delayed message on
 * the main thread. Hiding or detaching the cell clears every VideoView, and in the 1v1 layout a
 * click on the second view toggles which entry comes first.
 */
package com.qualerex.meeting.kvideoui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.AsyncLayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerex.CloudMeeting.R;
import com.qualerex.crminterface.CRMLog;
import com.qualerex.crminterface.CRMeetingMember;
import com.qualerex.crminterface.model.SubCamInfo;
import com.qualerex.crminterface.model.VIDEO_WALL_MODE;
import com.qualerex.crminterface.model.VSTATUS;
import com.qualerex.ui_controls.CRAsyncLayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频墙每个子View的实现
 */
class VideoWallItemView extends ConstraintLayout implements Handler.Callback {
    //两次更新之间的最小间隔(ms)
    private static final int UPDATE_MIN_INTERVAL = 100;
    /**
     * The message code for a throttled update that is sent to mMainHandler.
     */
    private static final int MSG_UPDATE_ITEM = 0;

    /**
     * A per-instance tag built from the caller's tag and the global counter, used only for
     * logging.
     */
    private final String LOG_TAG;

    /**
     * The owner of this cell, which supplies camera entries and the wall mode for the item
     * position and is notified of creation and deletion.
     */
    interface ItemCallback {
        void onCreateItemView(VideoWallItemView itemView);

        void onDeleteItemView(VideoWallItemView itemView);

        List<SubCamInfo> getCamInfos(int itemPosition);

        int getPagePosition(int itemPosition);

        VIDEO_WALL_MODE getVideoWallMode();
    }

    /**
     * The handler is bound to the main looper with this view as its callback, so the delayed
     * update runs handleMessage on the UI thread.
     */
    private Handler mMainHandler;
    /**
     * The field starts as GONE, which is neither VISIBLE nor INVISIBLE, so the first
     * updateVideoVisibility call always applies a state.
     */
    private int mVideoVisibility = GONE;
    /**
     * VideoViews are held in depth-first order of the inflated layout, and index i shows camera
     * entry i.
     */
    ArrayList<VideoView> mVideoViews = new ArrayList<>();
    private int mItemPosition = 0;
    /**
     * Toggled by clicks on the second view of the 1v1 layout; it reorders entries only when both
     * videos are open.
     */
    private boolean m1v1Switch = false;
    private boolean attachedToWindow = false;
    private int mCurLayoutId = 0;
    private CRAsyncLayoutInflater mAsyncLayoutInflater = null;
    private static int ITEM_VIEW_COUNT = 0;//ViewItem 计数
    private ItemCallback mItemCallback = null;
    /**
     * elapsedRealtime of the last non-null update; 0 makes the next throttled request run at once.
     */
    private long mLastUpdateTime = 0;

    public VideoWallItemView(Context context, ItemCallback itemCallback, String logTag) {
        super(context);
        mMainHandler = new Handler(Looper.getMainLooper(), this);

        setBackgroundResource(R.color.video_wall_bg);
        attachedToWindow = isAttachedToWindow();
        mItemCallback = itemCallback;
        // The cell registers itself with the owner before LOG_TAG is assigned.
        itemCallback.onCreateItemView(this);
        // For example, logTag "Wall" with the counter at 3 gives "Wall-ItemView-3".
        LOG_TAG = String.format("%s-ItemView-%d", logTag, ITEM_VIEW_COUNT++);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_ITEM:
                // A delayed update passes null, so fresh entries are fetched from the callback
                // when it fires.
                updateItemView(null);
                return true;
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        // The owner is told of deletion only when the garbage collector finalizes this view, so
        // its timing depends on the collector.
        if (mItemCallback != null)
            mItemCallback.onDeleteItemView(this);
        super.finalize();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateVideoVisibility();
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

    private void updateVideoVisibility() {
        // A hidden cell uses INVISIBLE, so a cell that goes visible then hidden switches only
        // between VISIBLE and INVISIBLE.
        int visibility = showVideoView() ? VISIBLE : INVISIBLE;
        if (mVideoVisibility == visibility)
            return;
        mVideoVisibility = visibility;
        if (visibility == VISIBLE) {
            // On show, the orientation is reapplied first, and then a throttled update is
            // requested.
            updateLayoutParams();
            updateItemView();
        } else {
            //View隐藏时，要清空视频显示
            updateSubCamInfos(null);//停止视频显示
            mLastUpdateTime = 0;//ui线程立即更新
        }
    }

    //View未显示或未附加到窗口时，不需要显示视频
    private boolean showVideoView() {
        return getVisibility() == VISIBLE && attachedToWindow;
    }

    /**
     * Walks the view tree recursively and collects each VideoView; the views inside a VideoView
     * are not searched.
     */
    private void addVideoViewToList(View view) {
        if (view instanceof VideoView) {
            VideoView videoView = (VideoView) view;
            mVideoViews.add(videoView);
        } else if (view instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) view;
            final int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                addVideoViewToList(layout.getChildAt(i));
            }
        }
    }

    void onInflateVideoLayout(int layoutId, View view) {
        // Replaces the whole content; with layoutId 0 and a null view the cell is left empty.
        mVideoViews.clear();
        removeAllViews();
        if (view != null) {
            // The inflated root must carry a tag, because its text becomes the portrait aspect
            // ratio.
            addView(view, getVodeoLayoutParams(layoutId, view.getTag().toString()));
            addVideoViewToList(view);

            if (layoutId == R.layout.layout_videowall_1v1) {
                // The 1v1 layout is expected to hold at least two VideoViews, and the second one
                // found becomes the click target.
                VideoView videoView = mVideoViews.get(1);
                videoView.setAutoFixedFrameSize(videoView);
                videoView.setClickable(true);
                videoView.setOnClickListener(m1v1SwitchClickListener);
            }
        }
        // Orientation is reapplied only when the layout id changes.
        if (mCurLayoutId == layoutId)
            return;
        mCurLayoutId = layoutId;
        updateLayoutParams();
    }

    private ConstraintLayout.LayoutParams getVodeoLayoutParams(int layoutId, String tagSize) {
        // The content fills the parent and is constrained on all four sides; the final ratio is
        // set by the orientation branch below.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.dimensionRatio = "16:9";
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        if ((layoutId == R.layout.layout_videowall_1v1) ||
                (layoutId == R.layout.layout_videowall_1)) {
            //大流的按ConstraintLayout自动大小显示
            params.dimensionRatio = null;
        }


        Configuration configuration = getResources().getConfiguration();
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation ||
                Configuration.ORIENTATION_UNDEFINED == configuration.orientation) {
            //横屏下自动大小显示
            params.dimensionRatio = "";
        } else {
            //竖屏下按布局tag中的比例显示
            params.dimensionRatio = tagSize;
        }

        return params;
    }

    //判断一路视频是否是开启状态
    private boolean isVideoOpen(short termId) {
        VSTATUS status = CRMeetingMember.getVideoStatus(termId);
        // Both the opening and the open states count as open.
        return status == VSTATUS.VOPEN || status == VSTATUS.VOPENING;
    }

    private void updateSubCamInfos(List<SubCamInfo> mCamInfos) {
        if (mCamInfos == null) {
            mCamInfos = new ArrayList<>();
            mLastUpdateTime = 0;//ui线程立即更新
        } else {
            // The list is reordered in place, so the caller's list itself changes.
            mLastUpdateTime = SystemClock.elapsedRealtime();
        }

        boolean isTile = mItemCallback.getVideoWallMode() == VIDEO_WALL_MODE.VLO_TILE;

        // Reordering needs the 1v1 layout and at least two entries.
        if (mCurLayoutId == R.layout.layout_videowall_1v1
                && mCamInfos.size() >= 2) {
            boolean video0Open = isVideoOpen(mCamInfos.get(0).termID);
            boolean video1Open = isVideoOpen(mCamInfos.get(1).termID);

            //在1v1模式下点击切换，交换数组
            if (m1v1Switch && video0Open && video1Open) {
                SubCamInfo info0 = mCamInfos.get(0);
                mCamInfos.remove(0);
                mCamInfos.add(1, info0);
            }
            //视频墙流适配模式下，本地终端不放在第一个位置
            else if (isTile
                    && CRMeetingMember.getMyTermId() == mCamInfos.get(0).termID
                    && (!video0Open || video1Open)) {
                SubCamInfo info1 = mCamInfos.get(1);
                mCamInfos.remove(1);
                mCamInfos.add(0, info1);
            }
        }

        int size = mCamInfos.size();
        int index = 0;
        SubCamInfo camInfo;
        for (VideoView videoView : mVideoViews) {
            // Views beyond the entries get null and extra entries are ignored; for example, 3
            // entries in a 4-view layout leave the fourth view empty.
            camInfo = size > index ? mCamInfos.get(index) : null;
            videoView.setSubCamInfo(camInfo, isTile);
            index++;
        }
    }

    void setData(int position) {
        if (getLayoutParams() == null) {
            // Default parameters fill the parent when the cell has none yet.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            setLayoutParams(param);
        }
        mItemPosition = position;
        updateItemView();
    }

    private void updateSubCamInfos() {
        updateSubCamInfos(mItemCallback.getCamInfos(mItemPosition));
    }

    //切换画面
    private View.OnClickListener m1v1SwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click bypasses the throttle and reorders immediately with fresh entries.
            m1v1Switch = !m1v1Switch;
            updateSubCamInfos();
        }
    };

    //请求更新ViewPage
    void updateItemView() {
        //View隐藏时，不更新
        if (!showVideoView()) {
            //停止定时更新
            mMainHandler.removeMessages(MSG_UPDATE_ITEM);
            return;
        }

        if (mMainHandler.hasMessages(MSG_UPDATE_ITEM))
            return;

        if (SystemClock.elapsedRealtime() - mLastUpdateTime >= UPDATE_MIN_INTERVAL) {
            //如果上次更新时间>=UPDATE_MIN_INTERVAL,ui线程立即更新
            updateItemView(null);
        } else {//延后更新
            mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_ITEM, UPDATE_MIN_INTERVAL);
        }
    }

    //立即更新ViewPage
    void updateItemView(List<SubCamInfo> camInfos) {
        // Any pending delayed update is dropped, because this call does the work now.
        mMainHandler.removeMessages(MSG_UPDATE_ITEM);
        //View隐藏时，不更新
        if (!showVideoView())
            return;

        if (camInfos == null)
            camInfos = mItemCallback.getCamInfos(mItemPosition);

        int layoutId = findVideoLayout(camInfos);
        if (layoutId == 0)
            onInflateVideoLayout(0, null);
        else if (mCurLayoutId == layoutId)
            updateSubCamInfos(camInfos);
        else
            startLayoutInflater(layoutId);
    }

    //异步加载视频布局
    private void startLayoutInflater(final int layoutId) {
        // An inflation already running for the same layout is kept; one for a different layout is
        // cancelled.
        if (mAsyncLayoutInflater != null
                && mAsyncLayoutInflater.getLayoutId() == layoutId)
            return;
        cancelLayoutInflater();
        mAsyncLayoutInflater = new CRAsyncLayoutInflater(getContext());
        mAsyncLayoutInflater.inflate(layoutId, null, mOnInflateFinishedListener);
    }

    private void cancelLayoutInflater() {
        if (mAsyncLayoutInflater != null) {
            mAsyncLayoutInflater.cancel();
        }
        mAsyncLayoutInflater = null;
    }

    private AsyncLayoutInflater.OnInflateFinishedListener mOnInflateFinishedListener =
            new AsyncLayoutInflater.OnInflateFinishedListener() {
                long tickTime = SystemClock.elapsedRealtime();

                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    // Cleared first so a later request for the same layout can start a new
                    // inflation.
                    mAsyncLayoutInflater = null;
                    if (view == null) return;
                    //加载未完成时，已经隐藏了
                    if (!showVideoView()) {
                        return;
                    }

                    onInflateVideoLayout(resid, view);
                    // Fresh entries are fetched, because the list that started the inflation may
                    // be out of date.
                    updateSubCamInfos(mItemCallback.getCamInfos(mItemPosition));

                    int time = (int) (SystemClock.elapsedRealtime() - tickTime);
                    if (time >= 200)
                        CRMLog.i("%s:onInflateFinished videoLayoutmode:%s videoViewSize:%d time:%d", LOG_TAG, mItemCallback.getVideoWallMode().toString(), mVideoViews.size(), time);
                }
            };

    private int findVideoLayout(List<SubCamInfo> camInfos) {
        VIDEO_WALL_MODE mode = mItemCallback.getVideoWallMode();
        // VLO_1v1_M always uses 1v1; otherwise 4 or more entries use the four-view layout, 3 use
        // tile_3, 2 use 1v1 in tile mode or the two-view layout otherwise, and 0 or 1 use the
        // single layout.
        int videoCount = camInfos.size();
        int layoutId = R.layout.layout_videowall_1;
        if (mode != VIDEO_WALL_MODE.VLO_1v1_M)//大小流模式下始终是1v1的模式显示
        {
            if (videoCount >= 4)
                layoutId = R.layout.layout_videowall_4;
            else if (videoCount >= 3)
                layoutId = R.layout.layout_videowall_tile_3;
            else if (videoCount >= 2) {
                //视频墙流适配模式下，两路视频使用1v1布局
                if (mode == VIDEO_WALL_MODE.VLO_TILE)
                    layoutId = R.layout.layout_videowall_1v1;
                else
                    layoutId = R.layout.layout_videowall_2;
            }
        } else {//大小流模式
            layoutId = R.layout.layout_videowall_1v1;
        }
        return layoutId;
    }

    //调整视频墙的方向
    void updateLayoutParams() {

        Configuration configuration = getResources().getConfiguration();
        // Only the two-view layout is changed, and its root child is cast to LinearLayout: side by
        // side in landscape or undefined orientation, stacked in portrait.
        if (mCurLayoutId == R.layout.layout_videowall_2
                && mVideoViews.size() == 2
                && getChildCount() > 0) {
            LinearLayout layout = (LinearLayout) getChildAt(0);
            if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation ||
                    Configuration.ORIENTATION_UNDEFINED == configuration.orientation) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                layout.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    public boolean notifySpeakerChanged(short termId) {
        // A single view or the 1v1 layout returns false; otherwise the loop stops at the first
        // VideoView that reports true.
        if (mVideoViews.size() <= 1 || mCurLayoutId == R.layout.layout_videowall_1v1)
            return false;
        boolean ret = false;
        for (VideoView video : mVideoViews) {
            if (video.notifySpeakerChanged(termId)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
