/*
 * Draws native media frames in a GL texture view. While attached it listens for meeting callbacks:
 * each media data event tells the base view a frame is ready, and the base then asks getFrame for
 * the image. getFrame pulls the latest image from CRMeetingMedia and returns null when nothing new
 * is there. Media start clears the view and media stop resets it.
 */
package com.qualerex.crminterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.qualerex.crminterface.model.MEDIA_STOP_REASON;
import com.qualerex.crminterface.model.RawFrame;

public class MediaUIView extends CRGLTextureView {

	private static final String CLASS_NAME = "MediaUIView";
	
	/**
	 * The last frame handed to the renderer, kept so its buffer can be reused and its timestamp
	 * compared.
	 */
	private RawFrame mFrame = null;
	
	public MediaUIView(Context context) {
		super(context);
		
		init();
	}
	
    public MediaUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }

    public MediaUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init();
    }

    public MediaUIView(Context context, AttributeSet attrs, int defStyle, int extra) {
        super(context, attrs , defStyle, extra);
        
        init();
    }

    protected RawFrame getFrame(Object objRender) {
        RawFrame frame = new RawFrame();
        // Passes the previous frame's data buffer into the new frame before the native fill.
        if (null != mFrame) {
        	frame.dat = mFrame.dat ;
        }
        
        if (!CRMeetingMedia.GetMediaImg(frame)) {
        	return null;
        }
        
        // A frame with the same frameTime as the last one is reported as nothing new to draw.
        if (null != mFrame && frame.frameTime == mFrame.frameTime) {
        	return null;
        }
        
        mFrame = frame;
        return frame;
    }
    
    protected Bitmap getDrawingBitmap() {
    	return null;
    }    
    
    protected void onLayoutTureView(int left, int top, int width, int height) {
    }
    
    protected void onTextureVisibilityChanged(int visibility) {
    }
    
	private void init() {
    	updateLogTag(CLASS_NAME);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows attachment and is undone on detach, so a view that is off screen
		// gets no media events.
		CRMeeting.registerCallback(mCallback);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		CRMeeting.unregisterCallback(mCallback);
	}
	
	private CRMeetingCallback mCallback = new CRMeetingCallback() {
		
		@Override
		public void memberMediaData(short meetingNumber,int dataLen) {
			notifyFrameReady(TAG);
		};
		
		@Override
		public void mediaStop(short meetingNumber, MEDIA_STOP_REASON stopReason) {
			resetTextureView(); //停止绘图
		}

		
		@Override
		public void mediaStart(short meetingNumber) {
			// Clears the view when media starts, so content from an earlier session is not drawn.
			clear();
		};
	};
	
}
