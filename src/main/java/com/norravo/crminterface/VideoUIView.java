/*
 * Shows one conference camera's video inside a GL texture view and reports loading and stream
 * information to an optional VideoUICallback. Setting a SubCamInfo records the camera, resets
 * mirroring and the loading timer, and, when the camera is valid and the texture is shown,
 * registers mCallback through VideoSubMgr.newVideoUI. The handle it returns is kept in mNativePtr.
 * Through mCallback the view answers camera and size queries and receives frame and statistics
 * notifications. Each accepted frame hides the loading state and re-arms a timer on mMainHandler,
 * so loading is shown only when frames stop arriving while the member's video is open. Frame
 * pixels are pulled in getFrame from CRMeetingVideo.GetVideoImg for the current camera.
 */
package com.norravo.crminterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Size;

import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.crminterface.model.VideoFrame;
import com.norravo.crminterface.model.VideoStreamStatic;
import com.norravo.tool.CRLog;

public class VideoUIView extends CRGLTextureView{
    private static final String CLASS_NAME = "VideoUIView";
    /**
     * Milliseconds without an accepted frame before loading is shown again: 5000.
     */
    private static final int LOADING_TIME = 1000 * 5;
    /**
     * Shorter delay, 500 ms, armed right after the camera changes.
     */
    private static final int FIRST_LOADING_TIME = 500;

    private SubCamInfo mSubCamInfo = null;
    /**
     * -1 means not yet queried; it is filled on the first accepted frame and reset to -1 whenever
     * the camera changes.
     */
    private int mBFrontCam = -1;
    /**
     * Last loading state reported, so listeners hear only real changes.
     */
    private boolean mLoading = false;
    /**
     * When true, frames are accepted even if the member's video status is not VOPEN.
     */
    private boolean isVirtual = false;
    private VideoUICallback mVideoUICallback = null;
    /**
     * Handed to VideoSubMgr.newVideoUI; every method reads mSubCamInfo live, so a camera change is
     * seen without re-registering.
     */
    private VideoSubMgr.VideoUICallback mCallback = new VideoSubMgr.VideoUICallback() {
        @Override
        public int getVideoUISize(){
            // Size is 0 when no valid camera is set.
            return UsrCamID.isVaild(mSubCamInfo)?mSubCamInfo.videoSize:0;
        }
        @Override
        public UsrCamID getVideoCamInfo() {
            return mSubCamInfo;
        }
        @Override
        public UsrCamID getVideoSecondCamInfo() {
            // The second camera query answers with the same camera as the first.
            return mSubCamInfo;
        }
        @Override
        public void notifyVideoUIFrame(UsrCamID camIDInfo, long frameMilli) {
            // Drops notifications for any camera other than the current one, such as ones still
            // arriving after setSubCamInfo switched cameras.
            if(!camIDInfo.equals(mSubCamInfo)){
                CRLog.i(LOG_TAG+":notifyVideoUIFrame subCamInfo:"+mSubCamInfo+" cam:"+camIDInfo);
                return;
            }
            if(!isVideoOpen() && !isVirtual){
                return;
            }
            // Queried at most once per camera, on its first accepted frame.
            if(mBFrontCam < 0){
                mBFrontCam = CRMeetingVideo.getFrontCam(mSubCamInfo.termID, mSubCamInfo.camID);
            }
            // Hides loading and restarts the 5 s countdown, so loading reappears only after 5 s
            // with no frames.
            resetLoading(LOADING_TIME);
            notifyFrameReady(camIDInfo);
            if (mVideoUICallback != null) {
                // An empty info string is sent after every accepted frame.
                mVideoUICallback.notifyVideoInfo("");
            }
        }

        @Override
        public void notifyVideoSpeedStatic(VideoStreamStatic videoStreamStatic) {
            if (mVideoUICallback == null)
                return;

            // Rate divided by 1000, e.g. nBPS 1500000 gives 1500.0; the text looks like
            // "640x360\nfps:15.0-14.8 crf:23 1500.0", with the second fps from countUpdateFps.
            float fKps = videoStreamStatic.nBPS/1000f;
            String info = String.format("%dx%d\nfps:%.1f-%.1f crf:%d %.1f",
                                        getPicWidth(), getPicHeight(),
                                        videoStreamStatic.fps, countUpdateFps(), videoStreamStatic.crf, fKps);
            mVideoUICallback.notifyVideoInfo(info);
        }
    };

    private long mNativePtr = 0L;
    /**
     * Fires after the loading delay; if the video is no longer open it leaves loading hidden.
     */
    private final Runnable mLoadingRunnable = ()->{
        if (!isVideoOpen()) {
            return;
        }
        setLoading(true);
    };
    private Size mSurfacePreSize = null;

    public VideoUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public VideoUIView(Context context) {
        super(context);
        init();
    }

    public VideoUIView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }
    public VideoUIView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setVirtual(boolean bVirtual){
        isVirtual = bVirtual;
    }

    public boolean isVirtual(){
        return isVirtual;
    }

    private void init() {
        updateLogTag(CLASS_NAME);
        setScaleType(-1);
    }

    public interface VideoUICallback{

        public void notifyVideoLoading(boolean bLoading);

        public void notifyVideoInfo(String sInfo);
    }

    public void setVideoInfoCallback(VideoUICallback callback) {
        mVideoUICallback = callback;
    }

    @Override
    protected void onLayoutTureView(int left, int top, int right, int bottom) {
    }

    @Override
    protected boolean autoMirror() {
        // Mirrors only for a positive value; both -1 (unknown) and 0 leave the image unmirrored.
        return (mBFrontCam>0);
    }

    @Override
    protected void onTextureVisibilityChanged(int visibility){
        // Showing or hiding the texture decides whether a native video UI handle should exist.
        updateNativeUI();
    }

    @Override
    protected Bitmap getDrawingBitmap(){
        if(mSubCamInfo == null){
            return null;
        }

        int nWidth = getPicWidth();
        if (nWidth > 0){
            getPicHeight();
        }
        return null;
    }

    @Override
    protected RawFrame getFrame(Object obj){
        // Returns a fresh VideoFrame filled for the current camera, or null when GetVideoImg
        // reports failure.
        VideoFrame videoFrame = new VideoFrame();
        if(CRMeetingVideo.GetVideoImg(mSubCamInfo, videoFrame)){
            return videoFrame;
        }
        return null;
    }

    public boolean isVideoOpen() {
        // Open only if the camera is valid, the meeting is initialised and that member's video
        // status is VOPEN.
        return UsrCamID.isVaild(mSubCamInfo) && CRMeeting.hasInit() && CRMeetingMember.getVideoStatus(mSubCamInfo.termID) == VSTATUS.VOPEN;
    }

    private void setLoading(boolean bLoading) {
        if (mLoading == bLoading)
            return;
        CRLog.w("%s %s wait-page", LOG_TAG, bLoading ? "show" : "hide");
        mLoading = bLoading;
        if (null != mVideoUICallback) {
            mVideoUICallback.notifyVideoLoading(mLoading);
        }
    }

    /**
     * Removing before posting keeps at most one pending loading runnable; any earlier countdown is
     * replaced.
     */
    private void resetLoading(int delayMillis) {
        setLoading(false);
        mMainHandler.removeCallbacks(mLoadingRunnable);
        mMainHandler.postDelayed(mLoadingRunnable, delayMillis);
    }

    public SubCamInfo getSubCamInfo() {
        return mSubCamInfo;
    }

    public void setSubCamInfo(SubCamInfo subCamInfo){
        CRLog.i(LOG_TAG+":setSubCamInfo mSubCamInfo:"+mSubCamInfo);
        // Same camera, or null replaced by null, changes nothing and keeps the current loading
        // state.
        if((mSubCamInfo == null && subCamInfo == null ) ||
                (mSubCamInfo != null && mSubCamInfo.equals(subCamInfo))){
            return;
        }

        boolean bVaild = UsrCamID.isVaild(subCamInfo);
        boolean bVaildOld = UsrCamID.isVaild(mSubCamInfo);

        // The log tag becomes "VideoUIView-<camera>" plus "-<nickname>" when the camera is valid.
        StringBuffer strLogTAG = new StringBuffer(CLASS_NAME);
        if (subCamInfo != null) {
            strLogTAG.append("-");
            strLogTAG.append(subCamInfo.toString());
            if (bVaild) {
                strLogTAG.append("-");
                strLogTAG.append(CRMeetingMember.getNicknameById(subCamInfo.termID));
            }
        }
        updateLogTag(strLogTAG.toString());

        CRLog.i(LOG_TAG+":setSubCamInfo subCamInfo:"+subCamInfo);
        // Clears the picture when the new camera is invalid or replaces a different one; the first
        // assignment from null keeps it.
        if (!bVaild || (!subCamInfo.equals(mSubCamInfo) && mSubCamInfo != null)) {
            clear();
        }
        mSubCamInfo = subCamInfo;
        mBFrontCam = -1;
        if(!bVaild){
            // An invalid camera is stored as null, so later checks see no camera.
            mSubCamInfo = null;
        }

        resetLoading(FIRST_LOADING_TIME);
        updateNativeUI();
        // updateNativeUI always runs deleteNativeVideoUI, which cancels the runnable posted by
        // resetLoading; it is posted again only while a native UI handle exists.
        if (mNativePtr != 0) {
            mMainHandler.postDelayed(mLoadingRunnable, FIRST_LOADING_TIME);
        }
    }

    @Override
    protected void finalize() throws Throwable{
        super.finalize();
        // Clearing the camera makes updateNativeUI release the native UI handle.
        mSubCamInfo = null;
        updateNativeUI();
    }

    private void updateNativeUI(){
        // With a valid camera and a shown texture, any old handle is deleted before a new one is
        // made, so at most one is held.
        boolean bVaild = UsrCamID.isVaild(mSubCamInfo);
        boolean bShow = showTextureView();
        if(bVaild && bShow){
            deleteNativeVideoUI();
            mNativePtr = VideoSubMgr.newVideoUI(mCallback);
        }
        else{
            deleteNativeVideoUI();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height){
        super.onSurfaceTextureAvailable(surface, width, height);
        CRLog.i("onSurfaceTextureAvailable:" + surface + " isVideoOpen:" + isVideoOpen());
        // Acts as a first frame when the surface appears: it re-arms the loading timer and calls
        // notifyFrameReady without waiting for the stream.
        if(isVideoOpen()){
            mCallback.notifyVideoUIFrame(mSubCamInfo,System.currentTimeMillis());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface){
        return super.onSurfaceTextureDestroyed(surface);
    }

    /**
     * Can be called repeatedly; it deletes the handle only once, and every call also cancels the
     * pending loading runnable.
     */
    public void deleteNativeVideoUI(){
        if(mNativePtr != 0){
            VideoSubMgr.deleteVideoUI(mNativePtr);
            mNativePtr = 0;
        }
        mMainHandler.removeCallbacks(mLoadingRunnable);
    }

}
