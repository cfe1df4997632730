/*
 * Connects a decoder, looked up by key in the shared CRDecoderMgr, to a SurfaceTexture so that the
 * decoder draws its frames there. It also relays the decoder's video size changes to a
 * RenderCallback on the main thread. The constructor hands the texture to the decoder through an
 * OutputRenderInfo, and destroyRender detaches it again. The frame, clear and render hooks do
 * nothing here.
 */
package com.qualerex.crminterface;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.VIDEO_FORMAT;
import com.qualerex.tool.CRDecoderMgr;
import com.qualerex.tool.CRH264Decoder;

class CRGLH264Render extends CRGLBaseRender {
    private static final String TAG = CRGLH264Render.class.getSimpleName();
    private CRH264Decoder mCRH264Decoder = null;
    private RenderCallback mRenderCallback = null;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());


   interface  RenderCallback{
        void onFrameSize(int width, int height);
   }

   /**
    * onVideoSizeChanged may be called off the main thread (from the decoder's configure and
    * setOutputRenderInfo), so posting moves onFrameSize onto the main Looper.
    */
   private CRH264Decoder.OutputRenderInfo mOutputRenderInfo = new CRH264Decoder.OutputRenderInfo(){
       @Override
       public void onVideoSizeChanged(final int width, final int height) {
           if(mRenderCallback != null) {
               mMainHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       mRenderCallback.onFrameSize(width, height);
                   }
               });
           }
       }
   };

    public CRGLH264Render(String decReaderKey, SurfaceTexture surfaceTexture, RenderCallback renderCallback) {
        mOutputRenderInfo.surfaceTexture = surfaceTexture;
        // Returns null if no decoder was created for this key with createH264Decoder; the render
        // then stays detached and only logs a warning.
        mCRH264Decoder = CRDecoderMgr.getInstance().getDecoder(decReaderKey);
        if(mCRH264Decoder != null) {
            mCRH264Decoder.setOutputRenderInfo(mOutputRenderInfo);
        } else {
            CRMLog.w("create CRGLH264Render, mCRH264Decoder is null, key:%s", decReaderKey);
        }

        mFormat = VIDEO_FORMAT.VFMT_H264;

        mRenderCallback = renderCallback;

    }

    @Override
    protected void clearRender() {

    }

    @Override
    protected void destroyRender() {
        // Passing null points the decoder back at its own internal texture, so frames stop
        // reaching this render's texture; the decoder itself stays registered in CRDecoderMgr.
        if(mCRH264Decoder != null) {
            mCRH264Decoder.setOutputRenderInfo(null);
            mCRH264Decoder = null;
        }
    }

    @Override
    protected void onFrame(RawFrame rawFrame, SurfaceTexture texture) {

    }

    @Override
    protected void requestRender() {

    }
}
