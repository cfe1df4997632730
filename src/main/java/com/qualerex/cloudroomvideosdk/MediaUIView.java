/*
 * Displays frames of a shared media stream on a GL texture view. It listens to meeting callbacks
 * only while attached to a window. A media start stores the sending user's ID, and a stop clears
 * it. Each media-data notification reposts one reusable runnable on the main handler, which
 * fetches the latest frame and passes it to update as YUV420P. getDrawingBitmap fills a bitmap
 * through native code, but only while a media user is set.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.Size;
import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;

public class MediaUIView extends CRGLTextureView {
    private static final String TAG = "MediaUIView";
    public MediaUIView(Context context) {
        super(context);
    }
    public MediaUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MediaUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @SuppressLint("NewApi")
    public MediaUIView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This pairs with the unregister in onDetachedFromWindow, so a view off the window stops
        // receiving media notifications.
        QualerexVideoMeeting.getInstance().registerCallback(mCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        QualerexVideoMeeting.getInstance().unregisterCallback(mCallback);
    }

    @Override
    protected void onLayoutTureView(int left, int top, int right, int bottom) {
    }

    @Override
    protected Bitmap getDrawingBitmap() {
        // With no active media user there is nothing to draw, so this returns before any bitmap is
        // allocated.
        if (TextUtils.isEmpty(mMediaUserID)) {
            return null;
        }

        // Both sizes must be positive, because Bitmap.createBitmap throws on a zero width or
        // height.
        if (getPicWidth() > 0 && getPicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(getPicWidth(), getPicHeight(), Bitmap.Config.ARGB_8888);
            // If the native fill fails, the allocated bitmap is dropped and null is returned.
            if (getMediaBitmap(mMediaUserID, bitmap)) {
                return bitmap;
            }
        }
        return null;
    }

    private native boolean getMediaBitmap(String userID, Bitmap bmpImg);
    @Override
    protected void clearMessage() {
        // Removes a pending frame fetch so it cannot redraw after the view is cleared.
        mMainHandler.removeCallbacks(mMediaDataRunnable);
    }

    private String mMediaUserID = null;
    private CRMeetingCallback mCallback = new CRMeetingCallback() {
        @Override
        public void notifyMediaOpened(int mediaType, Size mediaSize) {
            // do nothing
        }

        @Override
        public void notifyMediaStart(String userId) {
            clear();
            mMediaUserID = userId;
        }

        @Override
        public void notifyMediaPause(String userId, boolean isPause) {
            // do nothing
        }

        @Override
        public void notifyMediaData(String userId, int mediaType) {
            // Removing before posting keeps at most one fetch pending. For example, three
            // notifications before the main thread runs give one fetch, for the last userId.
            mMainHandler.removeCallbacks(mMediaDataRunnable);
            mMediaDataRunnable.userID = userId;
            mMainHandler.post(mMediaDataRunnable);
        }

        @Override
        public void notifyMediaStop(String userId, MEDIA_STOP_REASON reason) {
            clear();
            mMediaUserID = null;
        }
    };

    private class MediaDataRunnable implements Runnable {
        /**
         * getMediaImg fills this same RawFrame on every run, so it is reused across frames.
         */
        RawFrame mediaFrame;
        String userID;
        MediaDataRunnable() {
            mediaFrame = new RawFrame();
            userID = null;
        }

        @Override
        public void run() {
            // A hidden view drops the frame rather than queuing it.
            if (MediaUIView.this.getVisibility() != View.VISIBLE) {
                return;
            }
            if (!QualerexVideoMeeting.getInstance().getMediaImg(userID, mediaFrame)) {
                return;
            }

            // A frame with null or empty data is skipped, which leaves the last drawn picture on
            // screen.
            boolean needMeasure = false;
            if (mediaFrame.dat != null && mediaFrame.dat.length > 0) {
                needMeasure = true;
            }
            if (!needMeasure) {
                return;
            }
            MediaUIView.this.update(mediaFrame.dat, mediaFrame.frameWidth,
                    mediaFrame.frameHeight, VIDEO_FORMAT.VFMT_YUV420P, mediaFrame.frameTime);
        }
    }
    private MediaDataRunnable mMediaDataRunnable = new MediaDataRunnable();
}
