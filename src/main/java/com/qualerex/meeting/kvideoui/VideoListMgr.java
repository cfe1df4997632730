/*
 * A process-wide singleton that builds the video list UI from a native helper's show mode. init
 * creates the helper, keeps its handle in mVideoListHelperPtr, registers mVideoListCallback and
 * stores a float and a berth container. updateVideoList shows or hides both containers, and when
 * they are shown, resetVideoWallLayout maps the show mode to a layout resource and inflates it
 * asynchronously. onInflateVideoLayout collects that layout's VideoViews and attaches it to one
 * container; camera infos are then assigned to the views by index, as the helper's own callbacks
 * also do. uninit cancels pending inflation, removes the views and destroys the helper.
 */
package com.qualerex.meeting.kvideoui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.AsyncLayoutInflater;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qualerex.CloudMeeting.R;
import com.qualerex.crminterface.CRMLog;
import com.qualerex.crminterface.VideoListHelper;
import com.qualerex.crminterface.model.SubCamInfo;
import com.qualerex.ui_controls.CRAsyncLayoutInflater;

import java.util.ArrayList;
import java.util.List;

public class VideoListMgr {
    private static final String TAG = "VideoListMgr";
    private static VideoListMgr mInstance = null;

    /**
     * Static handle of the native helper. 0 means none exists, and the callbacks below then return
     * at once.
     */
    private static long mVideoListHelperPtr = 0;

    /**
     * VideoViews of the current layout in depth-first order; a view's index decides which camera
     * info it shows.
     */
    private ArrayList<VideoView> mVideoViews = new ArrayList<>();
    private VideoListMgrCallback mCallback = null;

    private FloatVideoLayout mVideoListFloatContainer = null;
    private ConstraintLayout mVideoListBerthContainer = null;

    private Context mAppContext = null;

    public interface VideoListMgrCallback {
        boolean canShowVideoList();
    }

    /**
     * Visibility last applied to the containers. Because it starts at GONE, the first
     * updateVideoList that allows showing does apply it.
     */
    private int mVideoVisibility = View.GONE;

    /**
     * A user-controlled flag, mirrored to the native helper; showing also needs canShowVideoList.
     */
    private boolean videoListVisible = true;

    private VideoListHelper.VideoListCallback mVideoListCallback = new VideoListHelper.VideoListCallback() {
        @Override
        public void notifyShowModeChanged(int curShowMode) {
            if (mVideoListHelperPtr == 0) {
                return;
            }
            CRMLog.d("VideoListMgr:notifyShowModeChanged:" + curShowMode);
            resetVideoWallLayout();
        }


        @Override
        public void notifyCurShowModeCamIDs(final List<SubCamInfo> subCamInfos, final boolean ForceInterpose) {
            if (mVideoListHelperPtr == 0) {
                return;
            }
            // Infos go to views by position, so with 3 views and 2 infos the third view gets null.
            // Extra infos are ignored.
            int camCount = subCamInfos.size();
            CRMLog.d("VideoListMgr:notifyCurShowModeCamIDs:" + camCount);
            int index = 0;
            for (VideoView subVideoView : mVideoViews) {
                SubCamInfo subCamInfo = null;
                if (camCount > index) {
                    subCamInfo = subCamInfos.get(index);
                }
                subVideoView.setSubCamInfo(subCamInfo);
                // Visibility is read after setSubCamInfo, so it reflects the info just set.
                subVideoView.setVisibility(subVideoView.isVideoOpen() ? View.VISIBLE : View.GONE);
                ++index;
            }
        }
    };

    //异步加载布局
    private CRAsyncLayoutInflater mAsyncLayoutInflater = null;

    // 当前布局ID
    private int mLayoutID = 0;

    private VideoListMgr() {
    }

    public static VideoListMgr getInstance() {
        // Created lazily on the first call; the instance is never cleared, only reinitialised.
        if (mInstance == null) {
            mInstance = new VideoListMgr();
        }
        return mInstance;
    }

    private void createNativeHelper() {
        // Destroying first keeps a repeated init from leaving an old helper registered.
        destroyNativeHelper();
        mVideoListHelperPtr = VideoListHelper.newJNIObject();
        VideoListHelper.init(mVideoListHelperPtr);
        VideoListHelper.setVideoWallCallback(mVideoListHelperPtr, mVideoListCallback);
    }

    private void destroyNativeHelper() {
        if (mVideoListHelperPtr != 0) {
            VideoListHelper.uninit(mVideoListHelperPtr);
            mVideoListHelperPtr = 0;
        }
        // The views belong to the old helper's layout, so the list is emptied along with it.
        mVideoViews.clear();
    }

    public void init(Context context, FloatVideoLayout floatContainer, ConstraintLayout berthContainer, VideoListMgrCallback callback) {
        CRMLog.i("VideoListMgr init callback:" + callback);
        createNativeHelper();
        // Keeps the application context, which the async inflater uses later.
        mAppContext = context.getApplicationContext();
        mVideoListBerthContainer = berthContainer;
        mVideoListFloatContainer = floatContainer;
        mCallback = callback;
        mVideoVisibility = View.GONE;
        videoListVisible = true;
        // Zero forces the next reset to inflate even if the layout id matches the previous
        // session. init does not change container visibility; updateVideoList must be called for
        // that.
        mLayoutID = 0;
        VideoListHelper.setVideoListVisible(mVideoListHelperPtr, videoListVisible);
    }

    public void uninit() {
        CRMLog.i("VideoListMgr uninit");
        // Pending inflation is cancelled before the views are removed, so a late result cannot
        // reattach a layout. The containers are still referenced at that point for removeAllViews.
        destroyAsyncLayoutInflater();
        removeAllViews();
        mVideoListFloatContainer = null;
        mVideoListBerthContainer = null;
        mVideoVisibility = View.GONE;
        videoListVisible = true;
        mLayoutID = 0;
        mCallback = null;
        destroyNativeHelper();
    }

    public boolean getVideoListVisible() {
        return videoListVisible;
    }

    public void setVideoListVisible(boolean visible) {
        // A no-op when unchanged, so the helper and the UI are touched only on a real change.
        if (videoListVisible == visible) {
            return;
        }
        videoListVisible = visible;
        VideoListHelper.setVideoListVisible(mVideoListHelperPtr, videoListVisible);
        updateVideoList();
    }

    public int getCurShowMode() {
        int nCurShowMode = VideoListHelper.getCurShowMode(mVideoListHelperPtr);
        // Any negative mode from the helper becomes 0, which selects layout_videowall_1.
        if (nCurShowMode <= -1) {
            return 0;
        } else {
            return nCurShowMode;
        }
    }

    void updateVideoList() {
        if (mCallback == null) {
            return;
        }
        // Shown only when the callback allows it and the user flag is on.
        int videoVisibility = mCallback.canShowVideoList() && videoListVisible ? View.VISIBLE : View.GONE;
        // Acts only on a change, so repeated calls do not re-inflate.
        if (mVideoVisibility == videoVisibility) {
            return;
        }
        CRMLog.i("updateVideoList visibility:" + videoVisibility);
        if (mVideoListFloatContainer != null) {
            mVideoListFloatContainer.setVisibility(videoVisibility);
        }

        if (mVideoListBerthContainer != null) {
            mVideoListBerthContainer.setVisibility(videoVisibility);
        }
        mVideoVisibility = videoVisibility;

        // Hiding cancels a pending inflation but keeps the current views and mLayoutID.
        if (mVideoVisibility == View.VISIBLE) {
            resetVideoWallLayout();
        } else {
            destroyAsyncLayoutInflater();
        }
    }

    protected void clearFloatPosition() {
        // Needs init to have set a float container.
        mVideoListFloatContainer.clearPosition();
    }

    void removeAllViews() {
        if (mVideoListFloatContainer != null) {
            mVideoListFloatContainer.removeAllViews();
        }

        if (mVideoListBerthContainer != null) {
            mVideoListBerthContainer.removeAllViews();
        }
        mVideoViews.clear();
    }

    void onInflateVideoLayout(int nLayoutId, View viewParent) {
        // The same layout id keeps the views already attached.
        if (mLayoutID == nLayoutId) {
            return;
        }
        removeAllViews();
        if (viewParent != null) {
            addVideoViewToList(viewParent);
            ConstraintLayout inflateContainer = mVideoListFloatContainer;
            // Layouts with more than two VideoViews go to the berth container, and one or two stay
            // in the float container. A single view is also sized against the float container
            // through setAutoFixedFrameSize.
            if (mVideoViews.size() > 2) {
                inflateContainer = mVideoListBerthContainer;
            } else if (mVideoViews.size() == 1) {
                mVideoViews.get(0).setAutoFixedFrameSize(inflateContainer);
            }
            // The layout is attached only if its container is visible, and -1, -1 means
            // MATCH_PARENT for both sides. mLayoutID is set even when nothing is attached, so the
            // attach is not retried for that id.
            if (inflateContainer != null && inflateContainer.getVisibility() == View.VISIBLE) {
                inflateContainer.addView(viewParent, -1, -1);
            }
        }
        mLayoutID = nLayoutId;
        CRMLog.i("%s:onInflateVideoLayout CurLayoutId:%d videoViewSize:%d", TAG, nLayoutId, mVideoViews.size());
    }

    public boolean bHaveMainVideoUI() {
        return VideoListHelper.bHaveMainVideoUI(mVideoListHelperPtr);
    }

    private void destroyAsyncLayoutInflater() {
        if (mAsyncLayoutInflater != null) {
            mAsyncLayoutInflater.cancel();
            mAsyncLayoutInflater = null;
        }
    }

    private void resetVideoWallLayout() {
        if (mVideoVisibility != View.VISIBLE) {
            return;
        }
        final int curShowMode = getCurShowMode();
        final int layoutId = findVideoLayout(curShowMode);
        // Any pending inflation is cancelled before the id check, so an older result never lands
        // after a newer decision.
        destroyAsyncLayoutInflater();
        // This layout is already showing, so its views are kept.
        if (mLayoutID == layoutId) {
            return;
        }

        mAsyncLayoutInflater = new CRAsyncLayoutInflater(mAppContext);
        mAsyncLayoutInflater.inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                if (view == null) return;
                // The new views have no camera info yet, so the helper's current list is fetched
                // and assigned by index.
                onInflateVideoLayout(layoutId, view);
                CRMLog.i("VideoListMgr:addVideoViewToList curShowMode:" + curShowMode + " mVideoViews:" + mVideoViews.size());
                List<SubCamInfo> subCamInfos = VideoListHelper.getCurShowModeCamInfos(mVideoListHelperPtr);
                mVideoListCallback.notifyCurShowModeCamIDs(subCamInfos, false);
            }
        });
    }

    /**
     * 递归收集布局中所有的VideoView，存到mVideoViews中
     */
    private void addVideoViewToList(View view) {
        if (view instanceof VideoView) {
            VideoView videoView = (VideoView) view;
            // The tag is cast to String, so VideoView tags must be a String or null.
            String tag = (String) videoView.getTag();
            if (!TextUtils.isEmpty(tag) && tag.contains("full")) {    //带有full标记的视图，修改缩放模式
                videoView.setScaleType(1);
            }
            // A VideoView's own children are not searched.
            mVideoViews.add(videoView);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                addVideoViewToList(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Mode 2, like any unlisted value up to 16, falls to the default and gets
     * layout_videowall_1v1; values above 16 get layout_videolist_16. getCurShowMode never yields a
     * negative value.
     */
    private int findVideoLayout(int curShowMode) {
        switch (curShowMode) {
            case 0:
                return R.layout.layout_videowall_1;

            case 1:
                return R.layout.layout_videolist_02;

            case 3:
                return R.layout.layout_videolist_03;

            case 4:
                return R.layout.layout_videolist_04;

            case 5:
                return R.layout.layout_videolist_05;

            case 6:
                return R.layout.layout_videolist_06;

            case 7:
                return R.layout.layout_videolist_07;

            case 8:
                return R.layout.layout_videolist_08;

            case 9:
                return R.layout.layout_videolist_09;

            case 10:
                return R.layout.layout_videolist_10;

            case 11:
                return R.layout.layout_videolist_11;

            case 12:
                return R.layout.layout_videolist_12;

            case 13:
                return R.layout.layout_videolist_13;

            case 14:
                return R.layout.layout_videolist_14;

            case 15:
                return R.layout.layout_videolist_15;

            case 16:
                return R.layout.layout_videolist_16;

            default:
                if (curShowMode <= 16) {
                    return R.layout.layout_videowall_1v1;
                }

        }
        return R.layout.layout_videolist_16;
    }
}
