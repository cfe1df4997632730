/*
 * Texture view that shows frames from the media player side of the meeting engine. While attached
 * to a window it is registered for meeting callbacks: media start clears the view, media stop
 * resets the texture, and each media-data notification tells the base class a frame is ready.
 * getFrame supplies that frame by filling a new RawFrame through CRMeetingMedia.GetMediaImg,
 * returning null when nothing was filled. No overlay bitmap is drawn and the layout and visibility
 * hooks do nothing.
 */
package com.norravo.crminterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.norravo.crminterface.model.MEDIA_STOP_REASON;
import com.norravo.crminterface.model.RawFrame;

public class MediaUIView extends CRGLTextureView {

    private static final String CLASS_NAME = "MediaUIView";

    //region Init
    public MediaUIView(Context context) {
        super(context);
        init();
    }

    public MediaUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MediaUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        updateLogTag(CLASS_NAME);
    }
    //endregion Init

    //region WINDOW_LIFE

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment so a detached view receives no callbacks; the unregister
        // in onDetachedFromWindow must stay paired with this call.
        CRMeeting.registerCallback(mCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CRMeeting.unregisterCallback(mCallback);
    }

    //endregion WINDOW_LIFE

    //region CALLBACK_SECTION

    private CRMeetingCallback mCallback =  new CRMeetingCallback() {
        @Override
        public void mediaStart(short userId) {
            MediaUIView.this.clear();
        }

        @Override
        public void mediaStop(short raidoID, MEDIA_STOP_REASON reason) {
            MediaUIView.this.resetTextureView();
        }

        @Override
        public void memberMediaData(short userId, int rawFrameType) {
            // Passes this view's log tag so the base class can tell which view the ready frame
            // belongs to.
            MediaUIView.this.notifyFrameReady(MediaUIView.this.LOG_TAG);
        }
    };

    //endregion CALLBACK_SECTION

    //region TEXTURE_VIEW

    @Override
    protected void onLayoutTureView(int width, int height, int screenState, int mediaShowState) {

    }

    @Override
    protected RawFrame getFrame(Object obj) {
        RawFrame frame = new RawFrame();
        // Returns null rather than an empty frame when GetMediaImg reports failure.
        return (!CRMeetingMedia.GetMediaImg(frame)) ? null : frame;
    }

    @Override
    protected Bitmap getDrawingBitmap() {
        return null;
    }

    @Override
    protected void onTextureVisibilityChanged(int visibility) {

    }

    //endregion TEXTURE_VIEW
}
