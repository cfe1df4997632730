/*
 * Renders one user's video stream on a GL texture view, chosen by a user/video id and a quality
 * level. Setting an id creates a runnable. The main handler reruns it whenever notifyVideoData
 * reports a matching frame or the view becomes visible. Each run pulls the newest frame from the
 * meeting singleton and passes it to update. A change of format resets the texture, and switching
 * to H264 waits for a frame that carries NAL type 7. The view registers with the UI helper while
 * attached, and changes of id, quality or visibility ask that helper to refresh the watched
 * videos.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;
import com.qualerex.cloudroomvideosdk.model.VideoFrame;

public class VideoUIView extends CRGLTextureView {
    private static final String CLASS_NAME = "VideoUIView";
    /**
     * Log prefix. setUsrVideoId appends the current id, e.g. "VideoUIView:u1.2", and sets it back
     * to CLASS_NAME when the id is cleared.
     */
    private String TAG = "VideoUIView";
    private UsrVideoId mUsrVideoId = null;
    /**
     * Quality 1 is the base level; levels 2 and 3 shift the video number in makeBatVideoID.
     */
    private int mQualityLevel = 1;

    /**
     * Video number including the quality offset, and -1 until an id is set. notifyVideoData
     * matches incoming frames against it.
     */
    private short mBatVideoID = -1;

    /**
     * Format of the last frame that was drawn or cached. Null means no frame yet, so the next
     * frame cannot force a texture reset.
     */
    private VIDEO_FORMAT lastFramefmt = null;
    /**
     * Set when a run finds the view hidden or its texture unavailable. Later H264 runs then keep
     * reposting to drain frames; it is cleared when no image is left or on clear.
     */
    private boolean hasCacheFrame = false;
    /**
     * H264 frame held back after a texture reset; the next run draws it before fetching a new one.
     */
    private RawFrame cacheframe = null;

    public VideoUIView(Context context) {
        super(context);
    }

    public VideoUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public VideoUIView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SDKUIHelper.getInstance().addVideoUIView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SDKUIHelper.getInstance().removeVideoUIView(this);
    }

    public UsrVideoId getUsrVideoId() {
        return mUsrVideoId;
    }

    public int getQualityLevel() {
        return mQualityLevel;
    }

    short getCamID()
    {
        return mBatVideoID;
    }

    public void setUsrVideoId(UsrVideoId usrVideoId, int qualityLevel) {
        // Nothing to do when both quality and id are unchanged; two null ids count as equal.
        if (mQualityLevel == qualityLevel && ((mUsrVideoId == null && usrVideoId == null) || (mUsrVideoId != null && mUsrVideoId.equals(usrVideoId)))) {
            return;
        }

        // Clearing the id drops render state, cancels pending runs and discards the runnable, so
        // later notifications post nothing.
        if (usrVideoId == null) {
            clear();
            clearMessage();
            mVideoDataRunnable = null;
        } else if (!usrVideoId.equals(mUsrVideoId)) {
            // Render state is kept when only the video number of the same user changes, so the old
            // picture stays until the new stream arrives.
            if (mUsrVideoId == null || !usrVideoId.userId.equals(mUsrVideoId.userId))
                clear();

            clearMessage();
            // A fresh runnable is posted at once to show the new id's current frame. A change of
            // quality alone keeps the existing runnable.
            mVideoDataRunnable = new VideoDataRunnable(usrVideoId);
            mMainHandler.post(mVideoDataRunnable);
        }

        mUsrVideoId = usrVideoId;
        // The local user's own video is always forced to quality 1. This must run after the id is
        // stored and before makeBatVideoID, which reads both.
        mQualityLevel = (mUsrVideoId != null && mUsrVideoId.userId.equals(QualerexVideoMeeting.getInstance().getMyUserID())) ? 1 : qualityLevel;
        mBatVideoID = makeBatVideoID();

        if (usrVideoId == null)
            TAG = CLASS_NAME;
        else
            TAG = CLASS_NAME + ":" + usrVideoId.toString();
        SDKUIHelper.getInstance().updateWatchVideos();
    }

    // 质量等级2、3时，视频号按每级100偏移
    private short makeBatVideoID() {
        // Example: videoID 3 gives 103 at quality 2 and 203 at quality 3. With no id (-1), quality
        // 2 gives -101. Quality 1 or above 3 leaves the number unchanged.
        short tmp_batVidId = -1;
        if (mUsrVideoId != null) {
            tmp_batVidId = mUsrVideoId.videoID;
        }
        int tmp_qulity = getQualityLevel();
        if (tmp_qulity > 1 && tmp_qulity <= 3) {
            if (tmp_batVidId >= 0) {
                tmp_batVidId += (tmp_qulity - 1) * 100;
            } else {
                tmp_batVidId = (short) (-1 - (tmp_qulity - 1) * 100);
            }
        }
        return tmp_batVidId;
    }

    public void setUsrVideoId(UsrVideoId usrVideoId) {
        setUsrVideoId(usrVideoId, mQualityLevel);
    }

    public void setQualityLevel(int qualityLevel) {
        setUsrVideoId(mUsrVideoId, qualityLevel);
    }

    @Override
    protected Bitmap getDrawingBitmap() {
        if (mUsrVideoId == null) return null;

        if (getPicWidth() <= 0 || getPicHeight() <= 0)
            return null;

        // A new ARGB_8888 bitmap of the current picture size is filled by the native call. The
        // method returns null when there is no id, the picture is empty, or the native call fails.
        Bitmap drawBtm = Bitmap.createBitmap(getPicWidth(), getPicHeight(), Bitmap.Config.ARGB_8888);
        if (!getVideoBitmap(mUsrVideoId, drawBtm))
            return null;
        else
            return drawBtm;
    }

    private VideoDataRunnable mVideoDataRunnable = null;

    void notifyVideoData(UsrVideoId usrVideoId, long tag) {
        if ((mUsrVideoId != null) && usrVideoId != null && mVideoDataRunnable != null)
        {
            // Only frames for this user whose video number equals mBatVideoID, quality offset
            // included, repost the runnable.
            if (usrVideoId != null && usrVideoId.userId.equals(mUsrVideoId.userId) && usrVideoId.videoID == mBatVideoID)
                mMainHandler.post(mVideoDataRunnable);
        }
    }

    @Override
    protected void onLayoutTureView(int width, int height, int frameWidth, int frameHeight) {

    }

    @Override
    protected void clearMessage() {
        // Only the current runnable's pending posts are removed, including delayed reposts from
        // updateFrame.
        if (mVideoDataRunnable != null)
            mMainHandler.removeCallbacks(mVideoDataRunnable);
    }

    @Override
    public void clear() {
        // The texture is reset only after H264 content and only while visible. In every case the
        // cached frame and the pending flag are dropped.
        if(lastFramefmt == VIDEO_FORMAT.VFMT_H264)
        {
            if(getVisibility() == VISIBLE)
                resetTextureView();
            lastFramefmt = null;
        }
        hasCacheFrame = false;
        cacheframe = null;
        QualerexVideoSDK.logInfo(TAG+" clear");
    }

    /**
     * Pulls the newest frame for one id and draws it. Each post runs it once on the main handler,
     * and it reposts itself only while draining H264 frames.
     */
    private final class VideoDataRunnable implements Runnable {
        private UsrVideoId usrVideoId = null;
        /**
         * Timestamp of the last accepted frame, used to skip repeated non-H264 frames.
         */
        private long lastFrameTime = 0;
        /**
         * Array of the last accepted frame, handed back as the buffer of the next VideoFrame
         * request.
         */
        private byte[] dataBytes = null;

        VideoDataRunnable(UsrVideoId usrVideoId) {
            this.usrVideoId = usrVideoId;
        }

        public void run() {
            if (null == usrVideoId) return;
            // Nothing is drawn while hidden or before the texture exists. The flag records that
            // frames are waiting, and setVisibility reposts the runnable when the view is shown.
            if (!isTextureAvailable() || getVisibility() != VISIBLE) {
                hasCacheFrame = true;
                return;
            }
            // A frame held back by a texture reset is drawn first, so H264 rendering starts from
            // it.
            if(cacheframe != null)
            {
                QualerexVideoSDK.logInfo(TAG+" VideoDataRunnable has resetTextureView , render cacheframe, framefmt:"+ cacheframe.fmt + " frameSize:"+cacheframe.dat.length);
                update(cacheframe.dat,cacheframe.frameWidth,cacheframe.frameHeight,cacheframe.fmt,cacheframe.frameTime);
                cacheframe = null;
            }
            VideoFrame videoFrame = new VideoFrame();
            videoFrame.dat = dataBytes;

            // No image is available, so draining stops.
            if (!QualerexVideoMeeting.getInstance().getVideoImg(usrVideoId, videoFrame)) {
                hasCacheFrame = false;
                return;
            }

            updateFrame(videoFrame);
        }

        void updateFrame(VideoFrame frame) {
            if(frame == null || frame.dat == null || frame.dat.length <= 0)
                return;

            // A non-H264 frame with the same timestamp as the last one is skipped as a repeat;
            // H264 frames are never skipped by this check.
            if (frame.fmt != VIDEO_FORMAT.VFMT_H264 && lastFrameTime == frame.frameTime)
                return;

            boolean needResetTextureView = false;
            // Any change of format after the first frame resets the texture, e.g. raw frames
            // followed by H264.
            if(lastFramefmt != null && lastFramefmt != frame.fmt)
                needResetTextureView = true;


            if(needResetTextureView)
            {
                QualerexVideoSDK.logInfo(TAG+" resetTextureView framefmt:"+ frame.fmt + " lastFramefmt:"
                        + lastFramefmt);
                resetTextureView();
            }

            // 切换到H264时，须等到头部含NAL类型7的帧才开始渲染
            if(frame.fmt == VIDEO_FORMAT.VFMT_H264 && lastFramefmt != VIDEO_FORMAT.VFMT_H264)
            {
                boolean hasiframe = false;
                // Scans start offsets 0 to 7 for a start code followed by a byte whose low four
                // bits are 7. Using last = min(8, length-4) keeps i+4 inside the array: a 6-byte
                // frame checks offsets 0 and 1, and a frame under 5 bytes checks none and is
                // dropped.
                int last = Math.min(8, frame.dat.length - 4);
                for(int i = 0; i < last; i++)
                {
                    if( (frame.dat[i] == 0 && frame.dat[i+1] == 0 && frame.dat[i+2] == 0 && frame.dat[i+3] == 0 && (frame.dat[i+4] & 0x0f) == 7)
                        || (frame.dat[i] == 0 && frame.dat[i+1] == 0 && frame.dat[i+2] == 1 && (frame.dat[i+3] & 0x0f) == 7)   )
                    {
                        hasiframe = true;
                        break;
                    }
                }
                // Without such a frame, lastFramefmt stays unchanged, so the next H264 frame
                // repeats both the reset and this check.
                if(!hasiframe)
                    return;
            }

            if(dataBytes == null || frame.dat.length != dataBytes.length)
                dataBytes = frame.dat;
            lastFrameTime = frame.frameTime;
            lastFramefmt = frame.fmt;

            // After a reset, an H264 frame is stored in cacheframe for the next run instead of
            // being drawn now. A non-H264 frame is neither drawn nor stored.
            if(needResetTextureView)
            {
                if(frame.fmt == VIDEO_FORMAT.VFMT_H264)
                {
                    cacheframe = frame;
                    QualerexVideoSDK.logInfo(TAG+" VideoDataRunnable has resetTextureView , render iframe delay, framefmt:"+ frame.fmt + " frameSize:"+frame.dat.length);
                }
            }
            else {
                update(frame.dat, frame.frameWidth, frame.frameHeight, frame.fmt, frame.frameTime);

                // While frames are pending, H264 runs repost every 15 ms until getVideoImg reports
                // nothing left.
                if (hasCacheFrame && frame.fmt == VIDEO_FORMAT.VFMT_H264)
                    mMainHandler.postDelayed(mVideoDataRunnable, 15);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() == visibility)
            return;

        // Becoming visible reposts the runnable to draw what was missed while hidden.
        if (visibility == VISIBLE && mVideoDataRunnable != null) {
            mMainHandler.post(mVideoDataRunnable);
        }
        // The helper is told before super.setVisibility, so getVisibility() still returns the old
        // value during that call.
        SDKUIHelper.getInstance().updateWatchVideos();
        super.setVisibility(visibility);
    }

    /**
     * Fills the given bitmap with the id's current image. A false result makes getDrawingBitmap
     * return null.
     */
    private native boolean getVideoBitmap(UsrVideoId usrVideoId, Bitmap drawBtm);
}
