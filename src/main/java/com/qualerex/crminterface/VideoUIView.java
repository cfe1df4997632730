/*
 * A texture view that shows one member's camera video and reports loading state and stream
 * statistics to a listener. setSubCamInfo chooses the camera, clears the picture when needed and
 * re-registers a native video UI through VideoSubMgr, passing mCallback, which answers the native
 * side's camera queries and receives frame and statistic notifications. Each frame notification
 * hides the loading indicator and restarts a timer; if no frame arrives before it fires while the
 * member's video is open, the indicator is shown. getFrame pulls the current image through
 * CRMeetingVideo and skips frames whose time has not changed.
 */
package com.qualerex.crminterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Size;

import com.qualerex.crminterface.model.RawFrame;
import com.qualerex.crminterface.model.SubCamInfo;
import com.qualerex.crminterface.model.UsrCamID;
import com.qualerex.crminterface.model.VSTATUS;
import com.qualerex.crminterface.model.VideoFrame;
import com.qualerex.crminterface.model.VideoStreamStatic;

public class VideoUIView extends CRGLTextureView {
    private static final String CLASS_NAME = "VideoUIView";
    /**
     * Delay, in milliseconds, before the loading indicator can appear after a camera change or a
     * new native UI.
     */
    private static final int FIRST_LOADING_TIME = 500;
    /**
     * Longest gap between frames, in milliseconds, before the indicator appears again.
     */
    private static final int LOADING_TIME = 5 * 1000;

    //region 变量
    private SubCamInfo mSubCamInfo = null;
    private boolean mLoading = false;
    private VideoUICallback mVideoUICallback = null;
    /**
     * Handed to VideoSubMgr.newVideoUI; both camera queries return the same mSubCamInfo.
     */
    private VideoSubMgr.VideoUICallback mCallback = new VideoSubMgr.VideoUICallback() {
        private VideoFrame frame = new VideoFrame();

        @Override
        public int getVideoUISize() {
            // An unset or invalid camera reports size 0.
            if (UsrCamID.isVaild(mSubCamInfo)) {
                return mSubCamInfo.videoSize;
            } else {
                return 0;
            }
        }

        @Override
        public UsrCamID getVideoCamInfo() {
            return mSubCamInfo;
        }

        @Override
        public UsrCamID getVideoSecondCamInfo() {
            return mSubCamInfo;
        }

        @Override
        public void notifyVideoUIFrame(UsrCamID camInfo, long nTime) {
            // Frames for any camera other than the current one are ignored.
            if (!camInfo.equals(mSubCamInfo)) {
                return;
            }
            // Each frame pushes the loading timeout five seconds further out.
            resetLoading(LOADING_TIME);
            notifyFrameReady(camInfo);
        }

        @Override
        public void notifyVideoSpeedStatic(VideoStreamStatic vss) {
            if (mVideoUICallback == null) {
                return;
            }
            // Converts to kilobits; for example nBPS 512000 gives 512.0, shown as a line such as
            // "1280x720" then "fps:25.0-24.8 crf:23 512.0".
            float fBitPS = (float) vss.nBPS / 1000;  //转成kb单位

            // (width x height,解码帧率:FPS,CRF值,kb/秒)
            String str = String.format("%dx%d\nfps:%.1f-%.1f crf:%d %.1f"
                    , getPicWidth(), getPicHeight(), vss.fps, countUpdateFps(), vss.crf, fBitPS);
            mVideoUICallback.notifyVideoInfo(str);
        }
    };
    /**
     * Handle from VideoSubMgr.newVideoUI, or 0 when no native UI exists.
     */
    private long mNativePtr = 0;
    private Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            // The indicator is shown only while the member's video is open or opening, so a closed
            // video never shows loading.
            if (!isVideoOpen()) {
                return;
            }
            setLoading(true);
        }
    };
    private Size mSurfacePreSize = null;
    /**
     * Last frame returned by getFrame, kept to detect unchanged images.
     */
    private VideoFrame mVideoFrame = null;
    //endregion

    public VideoUIView(Context context) {
        super(context);
        init();
    }

    public VideoUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        updateLogTag(CLASS_NAME);
        setScaleType(-1);
    }

    public void setVideoInfoCallback(VideoUICallback callback) {
        mVideoUICallback = callback;
    }

    @Override
    protected void onLayoutTureView(int l, int t, int r, int b) {
    }

    @Override
    protected void onTextureVisibilityChanged(int visibility) {
        // Visibility decides whether a native UI should exist, so it is rebuilt or removed here.
        updateNativeUI();
    }

    /**
     * Requires a valid camera, an initialised meeting and a member video status of VOPEN or
     * VOPENING.
     */
    public boolean isVideoOpen() {
        if (!UsrCamID.isVaild(mSubCamInfo)) {
            return false;
        }

        if (!CRMeeting.hasInit()) {
            return false;
        }

        VSTATUS status = CRMeetingMember.getVideoStatus(mSubCamInfo.termID);
        return status == VSTATUS.VOPEN || status == VSTATUS.VOPENING;
    }

    private void setLoading(boolean bLoading) {
        // Repeated calls with the same state are ignored, so the listener hears only changes.
        if (mLoading == bLoading) {
            return;
        }
        String strCam = (mSubCamInfo != null) ? mSubCamInfo.toString() : "";
        CRMLog.w("%s %s wait-page", strCam, bLoading ? "show" : "hide");

        mLoading = bLoading;
        if (mVideoUICallback != null) {
            mVideoUICallback.notifyVideoLoading(bLoading);
        }
    }

    /**
     * Removing before posting keeps at most one pending loading check.
     */
    private void resetLoading(int delayMilli) {
        setLoading(false);

        mMainHandler.removeCallbacks(mLoadingRunnable);
        mMainHandler.postDelayed(mLoadingRunnable, delayMilli);
    }

    public SubCamInfo getSubCamInfo() {
        return mSubCamInfo;
    }

    public void setSubCamInfo(SubCamInfo subCamInfo) {
        // Setting null over null, or an equal camera, changes nothing.
        if (mSubCamInfo == null && subCamInfo == null) {
            return;
        }
        if ((mSubCamInfo != null && mSubCamInfo.equals(subCamInfo))) {
            return;
        }

        boolean bVaild = UsrCamID.isVaild(subCamInfo);
        boolean bOldValid = UsrCamID.isVaild(mSubCamInfo);

        // The log tag names the camera and, for a valid one, the member's nickname.
        StringBuffer sb = new StringBuffer(CLASS_NAME);
        if (subCamInfo != null) {
            sb.append("-").append(subCamInfo.toString());

            if (bVaild) {
                String strName = CRMeetingMember.getNicknameById(subCamInfo.termID);
                sb.append("-").append(strName);
            }
        }

        updateLogTag(sb.toString());

        if (bVaild && subCamInfo.equals(mSubCamInfo)) {
            // ID没变,不需要清屏

        } else if (bVaild && mSubCamInfo == null) {
            // 之前没有视频,不需要清屏

        } else {
            // Clears the picture when moving to an invalid camera or from one camera to another.
            clear();
        }

        mSubCamInfo = subCamInfo;
        // An invalid camera is stored as null, so later null checks cover it.
        if (!bVaild) {
            mSubCamInfo = null;
        }

        resetLoading(FIRST_LOADING_TIME);
        // updateNativeUI cancels the timer resetLoading just posted, so it is posted again below
        // only when a native UI was created.
        updateNativeUI();
        if (mNativePtr != 0) {
            mMainHandler.postDelayed(mLoadingRunnable, FIRST_LOADING_TIME);
        }

        if (mVideoUICallback != null) {
            // Clears the statistics text left from the previous camera.
            mVideoUICallback.notifyVideoInfo("");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        updateNativeUI();
    }

    private void updateNativeUI() {
        boolean bNativeValid = UsrCamID.isVaild(mSubCamInfo);
        boolean bShow = showTextureView();

        // The old handle is always deleted first, so at most one native UI is held.
        if (bNativeValid && bShow) {
            deleteNativeVideoUI();
            mNativePtr = VideoSubMgr.newVideoUI(mCallback);

        } else {
            deleteNativeVideoUI();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        if (isVideoOpen()) {
            // A fresh surface acts like an arriving frame, restarting the timeout and requesting a
            // draw.
            mCallback.notifyVideoUIFrame(mSubCamInfo, System.currentTimeMillis());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return super.onSurfaceTextureDestroyed(surface);
    }

    /**
     * Also cancels any pending loading check, since nothing will arrive without a native UI.
     */
    public void deleteNativeVideoUI() {
        if (mNativePtr != 0) {
            VideoSubMgr.deleteVideoUI(mNativePtr);
            mNativePtr = 0;
        }

        mMainHandler.removeCallbacks(mLoadingRunnable);
    }


    @Override
    protected Bitmap getDrawingBitmap() {
        Bitmap bitmap = null;
        if (mSubCamInfo == null) {
            return null;
        }

        if ((getPicWidth() > 0 && getPicHeight() <= 0)) {

        }

        return bitmap;
    }

    @Override
    protected RawFrame getFrame(Object obj) {
        VideoFrame frame = new VideoFrame();
        // The previous frame's dat is handed to the new frame before the fetch.
        if (mVideoFrame != null) {
            frame.dat = mVideoFrame.dat;
        }
        // No image available yields null, so nothing new is drawn.
        if (!CRMeetingVideo.GetVideoImg(mSubCamInfo, frame)) {
            return null;
        }

        // 说明运动图像没有变,不需要更新
        if (mVideoFrame != null && frame.frameTime == mVideoFrame.frameTime) {
            return null;
        }

        // Stored for the next call's frame time comparison.
        mVideoFrame = frame;
        return frame;
    }


    /**
     * Implemented by the view's owner to show the loading state and the statistics text.
     */
    public interface VideoUICallback {
        void notifyVideoLoading(boolean bVisible);

        void notifyVideoInfo(String strVideoInfo);
    }
}
