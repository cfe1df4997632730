/*
 * Shows one page of a video wall: it picks a layout resource from the wall mode and the number of
 * camera entries, inflates it asynchronously, collects the VideoViews inside it and gives each one
 * a SubCamInfo. The ItemCallback supplies the camera list for a position and the current wall
 * mode. setData sets the position, and updateItemView then limits refreshes to one per 100 ms
 * through a main-looper Handler. Video is only driven while the view is both visible and attached
 * to a window; losing either gives every VideoView a null info.
 */
package com.norravo.meeting.kvideoui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.tool.CRLog;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.LiveDataBus;
import com.norravo.ui_controls.CRAsyncLayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so that delayed MSG_UPDATE_ITEM messages on the main looper run
 * updateItemView(null).
 */
class VideoWallItemView extends ConstraintLayout implements Handler.Callback {
    private final String LOG_TAG ;
    /**
     * Shared by all instances and incremented in the constructor, so each instance's log tag
     * carries a different number.
     */
    private static int ITEM_VIEW_COUNT = 0;
    /**
     * onCreateItemView is called from the constructor and onDeleteItemView from finalize; the
     * other methods are read on every refresh.
     */
    interface ItemCallback {
        void onCreateItemView(VideoWallItemView itemView);
        void onDeleteItemView(VideoWallItemView itemView);
        List<SubCamInfo> getCamInfos(int position);
        int getPagePosition(int position);
        VIDEO_WALL_MODE getVideoWallMode();
    }
    private boolean attachedToWindow = false;
    private Handler mMainHandler = new Handler(Looper.getMainLooper(), this);
    private final static int MSG_UPDATE_ITEM = 0;
    /**
     * Starts as GONE, a value updateVideoVisibility never stores, so its first call always acts.
     */
    private int mVideoVisibility = View.GONE;
    ArrayList<VideoView> mVideoViews = new ArrayList<>();
    private int mItemPosition = 0;
    /**
     * Toggled by clicks on the full-screen view of the 1v1 layout and read by updateSubCamInfos to
     * decide whether the first two entries swap places.
     */
    private boolean m1v1Switch = false;
    /**
     * 0 means no layout is installed; it is compared with the result of findVideoLayout to choose
     * between refreshing in place and inflating again.
     */
    private int mCurLayoutId = 0;
    /**
     * Non-null only while an inflation is in flight; the finish listener sets it back to null.
     */
    private CRAsyncLayoutInflater mAsyncLayoutInflater = null;
    private ItemCallback mItemCallback = null;
    private final static int UPDATE_MIN_INTERVAL = 100;
    /**
     * Holds the elapsedRealtime of the last non-null info update, or 0 after a clear, which lets
     * the next updateItemView run at once.
     */
    private long mLastUpdateTime = 0;
    public VideoWallItemView(Context context, ItemCallback callback, String logPrefix) {
        super(context);
        setBackgroundResource(R.color.video_wall_bg);
        // Attachment is read here because the attach callback may never fire if the view is
        // already attached.
        attachedToWindow = isAttachedToWindow();
        mItemCallback = callback;
        mItemCallback.onCreateItemView(this);
        // The log tag is assigned only after onCreateItemView has run; for example, prefix "Wall"
        // and counter 3 give "Wall-ItemView-3".
        LOG_TAG = String.format("%s-ItemView-%d", logPrefix, ITEM_VIEW_COUNT++);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_ITEM:
                // A null argument makes the update fetch the latest list from the callback.
                updateItemView(null);
                return true;
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        // finalize is called by the garbage collector, so the callback is told about deletion only
        // once the view is collected.
        if (mItemCallback != null) {
            mItemCallback.onDeleteItemView(this);
        }
        super.finalize();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visibility change on this view or on any ancestor re-checks whether video should be
        // shown.
        updateVideoVisibility();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        updateVideoVisibility();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        updateVideoVisibility();
    }

    private void updateVideoVisibility() {
        int visibility = showVideoView() ? View.VISIBLE : View.INVISIBLE;
        // Acts only on a switch between VISIBLE and INVISIBLE. Becoming visible fixes the
        // orientation and schedules a refresh; becoming hidden clears the views.
        if (mVideoVisibility == visibility) return;
        mVideoVisibility = visibility;
        if (mVideoVisibility == View.VISIBLE) {
            updateLayoutParams();
            updateItemView();
        } else {
            updateSubCamInfos(null);
            mLastUpdateTime = 0;
        }
    }

    public boolean notifySpeakerChanged(short termId) {
        // Speaker changes are only passed on in multi-view layouts other than 1v1, and the loop
        // stops at the first view that accepts the change.
        if (mVideoViews.size() > 1 && mCurLayoutId != R.layout.layout_videowall_1v1) {
            for (VideoView videoView : mVideoViews) {
                if (videoView.notifySpeakerChanged(termId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean showVideoView() {
        return getVisibility() == View.VISIBLE && attachedToWindow;
    }


    private View.OnClickListener m1v1SwitchClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            m1v1Switch = !m1v1Switch;
            updateSubCamInfos();
        }
    };
    /**
     * Walks the tree depth-first in child order, so the order of mVideoViews, and with it which
     * info each view gets, follows the layout's child order. The children of a VideoView are not
     * walked.
     */
    private void addVideoViewToList(View view) {
        if (view instanceof VideoView) {
            VideoView videoView = (VideoView)view;
            mVideoViews.add(videoView);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                addVideoViewToList(viewGroup.getChildAt(index));
            }
        }
    }
    void onInflateVideoLayout(int layoutId, View view) {
        mVideoViews.clear();
        removeAllViews();
        if (view != null) {
            // The root of each inflated layout must carry a tag; its text is the ratio string used
            // in portrait.
            String verticalRatio = view.getTag().toString();
            ConstraintLayout.LayoutParams layoutParams = getVodeoLayoutParams(layoutId, verticalRatio);
            addView(view, layoutParams);
            addVideoViewToList(view);
            if (layoutId == R.layout.layout_videowall_1v1) {
                // The 1v1 layout must hold at least two VideoViews. The one at index 1 is the
                // full-screen view, and clicking it toggles the swap.
                VideoView fullScreenView = mVideoViews.get(1);
                fullScreenView.setAutoFixedFrameSize(fullScreenView);
                fullScreenView.setClickable(true);
                fullScreenView.setOnClickListener(m1v1SwitchClickListener);
            }
        }
        // The linear orientation is only re-applied when the layout id changes.
        if (mCurLayoutId != layoutId) {
            mCurLayoutId = layoutId;
            updateLayoutParams();
        }
    }
    private ConstraintLayout.LayoutParams getVodeoLayoutParams(int layoutId, String videoViewParams) {
        ConstraintLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.dimensionRatio = "16:9";
        // A value of 0 refers to the parent id, so the child is pinned to all four edges.
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        if (layoutId == R.layout.layout_videowall_1v1 || layoutId == R.layout.layout_videowall_1) {
            layoutParams.dimensionRatio = null;
        }
        int orientation = getResources().getConfiguration().orientation;
        // In landscape or undefined orientation the ratio is empty. Otherwise the ratio string
        // from the layout root's tag is used.
        if (orientation == Configuration.ORIENTATION_UNDEFINED || Configuration.ORIENTATION_LANDSCAPE == orientation) {
            layoutParams.dimensionRatio = "";
        } else {
            layoutParams.dimensionRatio = videoViewParams;
        }
        return layoutParams;
    }

    private boolean isVideoOpen(short termId) {
        VSTATUS status = CRMeetingMember.getVideoStatus(termId);
        return status == VSTATUS.VOPEN || status == VSTATUS.VOPENING;
    }

    private void updateSubCamInfos(List<SubCamInfo> subCamInfos) {
        CRLog.i("updateSubCamInfos ");
        if (subCamInfos == null) {
            subCamInfos = new ArrayList<>();
            mLastUpdateTime = 0;
        } else {
            mLastUpdateTime = SystemClock.elapsedRealtime();
        }
        // Reordering only happens in the 1v1 layout when there are at least two entries. Index 1
        // is the full-screen slot.
        if (mCurLayoutId == R.layout.layout_videowall_1v1 && subCamInfos.size() >= 2) {
            boolean isVideoOpen0 = isVideoOpen(subCamInfos.get(0).termID);
            boolean isVideoOpen1 = isVideoOpen(subCamInfos.get(1).termID);
            // When switched and both videos are open, the first entry is moved to index 1 (full
            // screen).
            if (m1v1Switch && isVideoOpen0 && isVideoOpen1) {
                SubCamInfo subCamInfo = subCamInfos.get(0);
                if (mVideoViews.size() > 0) {
                    subCamInfos.remove(0);
                    subCamInfos.add(1, subCamInfo);
                }
            } else if (CRMeetingMember.getMyTermId() == subCamInfos.get(0).termID && (!isVideoOpen0 || isVideoOpen1)){
                SubCamInfo subCamInfo = subCamInfos.get(1);
                subCamInfos.remove(1);
                subCamInfos.add(0, subCamInfo);
            }
        }
        int size = subCamInfos.size();
        int i = 0;
        // Views beyond the list length get null. With 4 views and 3 infos, the fourth view is
        // cleared.
        for (VideoView videoView : mVideoViews) {
            SubCamInfo sendInfo = size > i ? subCamInfos.get(i) : null;
            videoView.setSubCamInfo(sendInfo, true);
            // The listener is replaced on each pass and captures that pass's info. It posts the
            // info only for a positive termID when the local member is host or assistant, and it
            // returns false so normal click handling still runs.
            videoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (sendInfo != null && sendInfo.termID > 0 && (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant())) {
                        LiveDataBus.getLiveDataBus()
                                .with("VIDEO_VIEW_LONG_CLICK", SubCamInfo.class)
                                .postValue(sendInfo);
                    }
                    return false;
                }
            });
            i++;
        }
    }

    void setData(int position) {
        // Supplies default MATCH_PARENT params the first time the view is bound without any.
        if (getLayoutParams() == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }
        mItemPosition = position;
        updateItemView();
    }

    private void updateSubCamInfos() {
        updateSubCamInfos(mItemCallback.getCamInfos(mItemPosition));
    }

    /**
     * Throttled path. If the last update was at 1000 ms and a call comes at 1050 ms, a message is
     * posted and fires at about 1150 ms. While a message is pending, further calls do nothing.
     */
    void updateItemView() {
        if (!showVideoView()) {
            mMainHandler.removeMessages(MSG_UPDATE_ITEM);
            return;
        }
        if (mMainHandler.hasMessages(MSG_UPDATE_ITEM)) {
            return;
        }
        if ((SystemClock.elapsedRealtime() - mLastUpdateTime) >= UPDATE_MIN_INTERVAL) {
            updateItemView(null);
        } else {
            mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_ITEM, UPDATE_MIN_INTERVAL);
        }
    }
    void updateItemView(List<SubCamInfo> subCamInfos) {
        // Direct path: it drops any pending throttled message so this call's data wins.
        mMainHandler.removeMessages(MSG_UPDATE_ITEM);
        if (!showVideoView()) {
            return;
        }
        if (subCamInfos == null) {
            subCamInfos = mItemCallback.getCamInfos(mItemPosition);
        }
        int layoutId = findVideoLayout(subCamInfos);
        if (layoutId == 0) {
            onInflateVideoLayout(0, null);
        } else {
            // With the same layout the infos are applied at once. Otherwise the infos are applied
            // by the inflate listener after the new layout arrives.
            if (mCurLayoutId == layoutId) {
                updateSubCamInfos(subCamInfos);
            } else {
                startLayoutInflater(layoutId);
            }
        }
    }

    private AsyncLayoutInflater.OnInflateFinishedListener mOnInflateFinishedListener = new AsyncLayoutInflater.OnInflateFinishedListener() {
        // Set once when the listener object is created, so the logged time counts from then, not
        // from each inflate call.
        private long tickTime = SystemClock.elapsedRealtime();
        @Override
        public void onInflateFinished(View view, int layoutId, ViewGroup viewGroup) {
            // Cleared first, so that a dropped result still lets the next update start a new
            // inflation.
            mAsyncLayoutInflater = null;
            if (view == null) {
                return;
            }
            if (!showVideoView()) {
                return;
            }
            onInflateVideoLayout(layoutId, view);
            updateSubCamInfos(mItemCallback.getCamInfos(mItemPosition));
            int time = (int)(SystemClock.elapsedRealtime() - tickTime);
            if (time >= 200) {
                CRLog.i("%s:onInflateFinished videoLayoutmode:%s videoViewSize:%d time:%d", LOG_TAG, mItemCallback.getVideoWallMode().toString(), mVideoViews.size(), time);
            }
        }
    };
    private void startLayoutInflater(int layoutId) {
        // An inflation already running for the same layout is left alone. A request for a
        // different layout cancels it.
        if (mAsyncLayoutInflater != null && mAsyncLayoutInflater.getLayoutId() == layoutId) {
            return;
        }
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

    private int findVideoLayout(List<SubCamInfo> subCamInfos) {
        // A layout is first chosen from mode and size, then the UserConfig call styles override
        // it. The 1v1 style always gives 1v1. The multi style gives 4 for 4 or more entries,
        // tile_3 for exactly 3, and 1v1 otherwise.
        VIDEO_WALL_MODE videoWallMode = mItemCallback.getVideoWallMode();
        int size = subCamInfos.size();
        int layoutId = 0;
        if (videoWallMode == VIDEO_WALL_MODE.VLO_1v1_M) {
            layoutId = R.layout.layout_videowall_1v1;
        }else if (size >= 4) {
            layoutId = R.layout.layout_videowall_4;
        } else if (size >= 3) {
            layoutId = R.layout.layout_videowall_tile_3;
        } else if (size >= 2) {
            // With two entries, TILE mode uses the 1v1 layout and every other mode uses the two-up
            // layout.
            if (videoWallMode != VIDEO_WALL_MODE.VLO_TILE) {
                layoutId = R.layout.layout_videowall_2;
            } else {
                layoutId = R.layout.layout_videowall_1v1;
            }
        } else {
            layoutId = R.layout.layout_videowall_1;
        }

        //1v1布局展示
        if (UserConfig.INSTANCE.is1V1CallStyle()){
            layoutId =  R.layout.layout_videowall_1v1;
        }

        //多人会议布局展示
        else if(UserConfig.INSTANCE.isMultiCallStyle()){
            if (size >= 4) {
                layoutId = R.layout.layout_videowall_4;
            } else if (size == 3) {
                layoutId = R.layout.layout_videowall_tile_3;
            }else{
                layoutId =  R.layout.layout_videowall_1v1;
            }
        }

        return layoutId;
    }

    void updateLayoutParams() {
        // 根据屏幕方向切换排列方向
        int orientation = getResources().getConfiguration().orientation;
        // Only the two-up layout with exactly two views is touched. Its root must be a
        // LinearLayout, which is laid out horizontally in landscape and vertically otherwise.
        if (mCurLayoutId == R.layout.layout_videowall_2 && mVideoViews.size() == 2 && getChildCount() > 0) {
            LinearLayout layout = (LinearLayout) getChildAt(0);
            if (orientation == Configuration.ORIENTATION_UNDEFINED || Configuration.ORIENTATION_LANDSCAPE == orientation) {
                layout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                layout.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }
}
