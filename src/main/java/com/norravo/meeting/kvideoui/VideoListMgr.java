/*
 * Drives a wall of video tiles backed by a native helper handle. init creates and configures the
 * handle and registers a callback through which the helper reports show-mode changes and camera
 * lists. Once the list is visible, resetVideoWallLayout inflates a layout asynchronously, collects
 * every VideoView in it, attaches it to the float or berth container, and fills the tiles by
 * position with SubCamInfo entries. Visibility depends on both the local flag and
 * VideoListMgrCallback, while mLayoutID and mVideoVisibility suppress repeated work; init must
 * come first, and uninit cancels inflation, detaches views and releases the handle.
 */
package com.norravo.meeting.kvideoui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.VideoListHelper;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.VideoListInitParams;
import com.norravo.tool.CRLog;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.LiveDataBus;
import com.norravo.ui_controls.CRAsyncLayoutInflater;

import java.util.ArrayList;
import java.util.List;

public class VideoListMgr {
    private static final String TAG = "VideoListMgr";
    /**
     * Created lazily by getInstance on the first call; init and uninit reset its state so the same
     * instance can serve repeated sessions.
     */
    private static VideoListMgr mInstance;

    /**
     * Native helper handle; 0 means no helper exists, and both callback methods return early in
     * that state.
     */
    private static long mVideoListHelperPtr = 0;

    //videoView list
    private ArrayList<VideoView> mVideoViews = new ArrayList<>();

    private VideoListMgrCallback mCallback = null;
    //float container
    private FloatVideoLayout mVideoListFloatContainer = null;
    //berth container
    private ConstraintLayout mVideoListBerthContainer = null;
    private Context   mAppContext   = null;

    /**
     * Last visibility applied to the containers. updateVideoList only touches the containers when
     * the computed value differs from this, and resetVideoWallLayout only runs while it is
     * VISIBLE.
     */
    private int     mVideoVisibility    = View.GONE;
    /**
     * Requested visibility, mirrored to the native helper; both init and uninit set it back to
     * true.
     */
    private boolean videoListVisible    = true;

    private VideoListHelper.VideoListCallback mVideoListCallback = new VideoListHelper.VideoListCallback() {
        @Override
        public void notifyShowModeChanged(int showMode) {
            if(mVideoListHelperPtr == 0) {
                return;
            }

            CRLog.d("VideoListMgr:notifyShowModeChanged:" + showMode);

            // A mode change re-runs layout selection, which does nothing while the list is hidden
            // or when the chosen layout id equals mLayoutID.
            VideoListMgr.this.resetVideoWallLayout();
        }

        @Override
        public void notifyCurShowModeCamIDs(List<SubCamInfo> subCamInfos, boolean bForce) {
            if(mVideoListHelperPtr == 0) {
                return;
            }

            int    nVideoSize = subCamInfos.size();
            CRLog.d("VideoListMgr:notifyCurShowModeCamIDs:" + nVideoSize);

            int     i       = 0;
            // Tiles are matched to cameras by index: with 4 views and 2 infos, views 0 and 1 get
            // infos 0 and 1, while views 2 and 3 get null. Each tile's visibility is then taken
            // from isVideoOpen after the assignment.
            for(VideoView videoView : mVideoViews) {
                SubCamInfo sendInfo = null;
                if(nVideoSize > i) {
                    sendInfo = subCamInfos.get(i);
                }

                videoView.setSubCamInfo(sendInfo);
                videoView.setVisibility(videoView.isVideoOpen() ? View.VISIBLE : View.GONE);

                // Captured per tile so each long-click listener posts the info of its own tile;
                // the listener is replaced on every notification.
                final SubCamInfo sendInfoTmp = sendInfo;
                videoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Posts only for a tile with a positive termID and only when the local
                        // member is host or assistant; returning false leaves the long click
                        // unconsumed.
                        if(sendInfoTmp != null && sendInfoTmp.termID > 0) {
                            if(CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
                                LiveDataBus.getLiveDataBus().with("VIDEO_VIEW_LONG_CLICK", SubCamInfo.class)
                                        .postValue(sendInfoTmp);
                            }
                        }
                        return false;
                    }
                });

                i++;
            }
        }
    };

    public static VideoListMgr getInstance() {
        if(mInstance == null) {
            mInstance = new VideoListMgr();
        }
        return mInstance;
    }

    private VideoListMgr() {
    }

    private void createNativeHelper() {
        // Any previous handle is uninitialised first, so repeated init calls do not keep an old
        // helper alive.
        destroyNativeHelper();

        mVideoListHelperPtr = VideoListHelper.newJNIObject();

        VideoListInitParams initParams = new VideoListInitParams();
        // Reads videoListVisible as it stands before init resets the field, which is true on first
        // use and after uninit.
        initParams.bLocListVisible = videoListVisible;
        initParams.hideNoVideoLocal = UserConfig.INSTANCE.hideMember();
        VideoListHelper.init(mVideoListHelperPtr, initParams);

        VideoListHelper.setVideoWallCallback(mVideoListHelperPtr, mVideoListCallback);
    }

    private void destroyNativeHelper() {
        if(mVideoListHelperPtr != 0) {
            VideoListHelper.uninit(mVideoListHelperPtr);
            mVideoListHelperPtr = 0;
        }

        // Only the list is cleared here; detaching the views from their containers is done by
        // removeAllViews.
        mVideoViews.clear();
    }

    public void init(Context appContext, FloatVideoLayout videoListFloatContainer, ConstraintLayout videoListBerthContainer, VideoListMgrCallback callback) {
        CRLog.i("VideoListMgr init callback:" + callback);
        // The helper is created before the containers and callback are stored; mLayoutID is reset
        // to 0 so the next visible transition inflates a layout.
        createNativeHelper();
        // Only the application context is kept; it is what resetVideoWallLayout hands to the
        // inflater.
        mAppContext         = appContext.getApplicationContext();
        mVideoListBerthContainer  = videoListBerthContainer;
        mVideoListFloatContainer        = videoListFloatContainer;
        mCallback           = callback;
        mVideoVisibility    = View.GONE;
        videoListVisible    = true;
        mLayoutID  = 0;

        VideoListHelper.setVideoListVisible(mVideoListHelperPtr, true);
    }

    public void uninit() {
        CRLog.i("VideoListMgr uninit");
        // Pending inflation is cancelled and views are detached while the container references are
        // still set, then fields are cleared and the native handle is released last.
        destroyAsyncLayoutInflater();
        removeAllViews();

        mVideoListFloatContainer = null;
        mVideoListBerthContainer = null;
        mVideoVisibility    = View.GONE;
        videoListVisible    = true;
        mLayoutID  = 0;
        mCallback           = null;

        destroyNativeHelper();
    }

    public boolean getVideoListVisible() {
        return videoListVisible;
    }

    /**
     * 视频列表是否显示，底层处理，最终还是通过canShowVideoList()决定最终确定
     * @param bVisible
     */
    public void setVideoListVisible(boolean bVisible) {
        // Repeated values are ignored, so the helper and containers are only updated on a real
        // change.
        if(videoListVisible == bVisible) {
            return;
        }
        videoListVisible = bVisible;
        VideoListHelper.setVideoListVisible(mVideoListHelperPtr, videoListVisible);
        updateVideoList();
    }

    /**
     * 获取当前视频显示模式
     * @return
     */
    public int getCurShowMode() {
        // Negative results from the helper are clamped, e.g. -1 becomes mode 0.
        int curShowMode = VideoListHelper.getCurShowMode(mVideoListHelperPtr);
        if(curShowMode <= -1) {
            curShowMode = 0;
        }
        return curShowMode;
    }

    void updateVideoList() {
        if(mCallback == null) {
            return;
        }

        int visible = View.GONE;
        // Both the host callback and the local flag must allow it; if either refuses, both
        // containers are set to GONE.
        if(mCallback.canShowVideoList() && videoListVisible) {
            visible = View.VISIBLE;
        }

        // A second call with the same computed result returns here without touching the
        // containers.
        if(mVideoVisibility == visible) {
            return;
        }

        CRLog.i("updateVideoList visibility:" + visible);
        if(mVideoListFloatContainer != null) {
            mVideoListFloatContainer.setVisibility(visible);
        }

        if(mVideoListBerthContainer != null) {
            mVideoListBerthContainer.setVisibility(visible);
        }
        mVideoVisibility = visible;

        // Only a transition to VISIBLE triggers a layout; hiding keeps the inflated views
        // attached.
        if(mVideoVisibility == View.VISIBLE) {
            resetVideoWallLayout();
        }
    }

    protected void clearFloatPosition() {
        // No null check, so this needs a non-null float container, i.e. a call between init and
        // uninit.
        mVideoListFloatContainer.clearPosition();
    }

    void removeAllViews() {
        if(mVideoListFloatContainer != null) {
            mVideoListFloatContainer.removeAllViews();
        }
        if(mVideoListBerthContainer != null) {
            mVideoListBerthContainer.removeAllViews();
        }
        mVideoViews.clear();
    }

    void onInflateVideoLayout(int layoutid, View view) {
        CRLog.i("%s:onInflateVideoLayout mLayoutID:%d layoutID:%d", TAG, mLayoutID, layoutid);
        // An inflation for the layout already recorded is ignored, so existing tiles are not
        // rebuilt.
        if(mLayoutID == layoutid) {
            return;
        }

        removeAllViews();

        if(view != null) {
            addVideoViewToList(view);

            ConstraintLayout addParent = mVideoListFloatContainer;
            // Placement depends on tile count: 1 or 2 tiles go to the float container and 3 or
            // more to the berth container. A single tile also gets an automatic fixed frame size
            // based on the float container.
            if(mVideoViews.size() > 2) {
                addParent = mVideoListBerthContainer;
            } else if(mVideoViews.size() == 1) {
                //设置默认视频尺寸
                VideoView videoView = mVideoViews.get(0);
                videoView.setAutoFixedFrameSize(addParent);
            }

            // The inflated view is attached to its target container even while that container is
            // hidden; mLayoutID is recorded, so the same layout will not be inflated again until the
            // id changes.
            if(addParent != null) {
                addParent.addView(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            }
        }
        // Recorded even when view is null.
        mLayoutID = layoutid;

        CRLog.i("%s:onInflateVideoLayout CurLayoutId:%d videoViewSize:%d", TAG, layoutid, mVideoViews.size());
    }

    public boolean bHaveMainVideoUI() {
        return VideoListHelper.bHaveMainVideoUI(mVideoListHelperPtr);
    }

    private void destroyAsyncLayoutInflater() {
        if(mAsyncLayoutInflater!= null) {
            mAsyncLayoutInflater.cancel();
            mAsyncLayoutInflater = null;
        }
    }

    private int mLayoutID = 0;
    private CRAsyncLayoutInflater   mAsyncLayoutInflater    = null;

    /**
     * 直接加载视屏列表
     */
    private void resetVideoWallLayout() {
        // A hidden list never inflates; the next transition to VISIBLE in updateVideoList calls
        // this again.
        if(mVideoVisibility != View.VISIBLE) {
            return;
        }

        final int curShowMode       = getCurShowMode();
        final int layoutId          = findVideoLayout(curShowMode);

        CRLog.i("VideoListMgr:resetVideoWallLayout mLayoutID:" + mLayoutID + " layoutId:" + layoutId);

        // findVideoLayout returns the same resource for every mode, so after the first inflation
        // later calls stop here until init or uninit resets mLayoutID to 0.
        if(mLayoutID == layoutId) {
            return;
        }

        // An earlier inflation still pending is cancelled and replaced, so only the latest
        // request's listener remains.
        destroyAsyncLayoutInflater();

        mAsyncLayoutInflater = new CRAsyncLayoutInflater(mAppContext);
        mAsyncLayoutInflater.inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                if(view == null) {
                    return;
                }

                // layoutId and curShowMode are the values captured when the request was made.
                // After attaching, the camera list is fetched from the helper and routed through
                // the same callback as native notifications, so the new tiles are filled at once.
                VideoListMgr.this.onInflateVideoLayout(layoutId, view);

                CRLog.i("VideoListMgr:addVideoViewToList curShowMode:" + curShowMode + " mVideoViews:" + VideoListMgr.this.mVideoViews.size());
                List<SubCamInfo> subCamInfos = VideoListHelper.getCurShowModeCamInfos(mVideoListHelperPtr);

                mVideoListCallback.notifyCurShowModeCamIDs(subCamInfos, false);
            }
        });
    }

    /**
     * 获取所有videoView到集合中
     * @param contentView
     */
    private void addVideoViewToList(View contentView) {
        if(contentView instanceof VideoView) {
            VideoView videoView = (VideoView) contentView;

            String tag = (String) videoView.getTag();
            // A tag containing "full" switches the tile to scale type 1; an empty tag leaves the
            // scale type unchanged.
            if(!TextUtils.isEmpty(tag) && tag.contains("full")) {
                videoView.setScaleType(1);
            }
            mVideoViews.add(videoView);

        } else if(contentView instanceof ViewGroup) {
            ViewGroup parent        = (ViewGroup) contentView;
            int     childCount      = parent.getChildCount();
            for(int i = 0; i < childCount; i++) {
                View    child   = parent.getChildAt(i);
                addVideoViewToList(child);
            }
        }
    }

    private int findVideoLayout(int curShowMode) {
        // curShowMode is not consulted; every mode maps to this one layout.
        return  R.layout.layout_videowall_1;
    }

    /**
     * Lets the host veto showing the list; it is consulted on every updateVideoList call.
     */
    public interface  VideoListMgrCallback {
        boolean canShowVideoList();
    }
}
