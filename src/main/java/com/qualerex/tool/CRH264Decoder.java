/*
 * Decodes an H.264 stream with a MediaCodec configured on an internal SurfaceTexture, which
 * setOutputRenderInfo can switch to a caller's SurfaceTexture. Frames enter through decodeFrame,
 * which queues decodeFrameSync on a private handler thread; destroy and setOutputRenderInfo post
 * to the same thread, so they run in order with decoding. A key frame with a new size reconfigures
 * the codec. A failure while queuing or dequeuing sets needReConfig, so the next key frame
 * reconfigures even at the same size.
 */
package com.qualerex.tool;

import com.norravo.tool.CRLog;
import com.norravo.tool.ThreadHandler;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

public class CRH264Decoder {
    /**
     * Marks width and height as unset, and is the failure return of decodeFrameSync.
     */
    protected static final int NULL_VALUE = -1;
    private static final String TAG = CRH264Decoder.class.getSimpleName();
    private ThreadHandler mDecodeHandler = ThreadHandler.createHandler();

    private static final String MINE = "video/avc";
    private SurfaceTexture mSurfaceTexture = null;
    private OutputRenderInfo mOutputRenderInfo = null;
    private MediaCodec mMediaCodec = null;
    private int mVideoWidth = NULL_VALUE;
    private int mVideoHeight = NULL_VALUE;
    /**
     * Set after a codec exception and cleared once any output is dequeued; forces a reconfigure at
     * the next key frame.
     */
    private boolean needReConfig = false;
    /**
     * Stream time of the first key frame; presentation times are offsets from it.
     */
    private long firstFrameTime = -1;
    private int texName = -1;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int lastFrameLength = 0;
    /**
     * Caller's render target: when surfaceTexture is set and not released, decoded frames are
     * drawn to it, and onVideoSizeChanged is told the codec's size after each configure.
     */
    public static class OutputRenderInfo{
        public SurfaceTexture surfaceTexture;
        public void onVideoSizeChanged(int width, int height){

        }
    }

    /**
     * The codec is created and configured at once, so the decoder is ready before any frame
     * arrives; any failure propagates to createH264Decoder.
     */
    private CRH264Decoder(int videoWidth, int videoHeight) throws Exception {
        mSurfaceTexture = new SurfaceTexture(false);
        mMediaCodec = MediaCodec.createDecoderByType(MINE);
        configureMediaCodec(videoWidth, videoHeight);
    }

    /**
     * Returns null instead of throwing when the codec cannot be created or configured.
     */
    public static CRH264Decoder createH264Decoder(int videoWidth, int videoHeight){
        CRH264Decoder decoder = null;
        try{
            decoder = new CRH264Decoder(videoWidth, videoHeight);
        }catch (Exception e){
            android.util.Log.w(TAG, "createH264Decoder ex:" + e.getMessage());
        }

        return decoder;
    }

    /**
     * Always returns 0, since decoding runs later on the decode thread and its result is not
     * passed back.
     */
    protected int decodeFrame(final byte[] dataBytes, final int width, final int height, final long frameTime, final boolean bIFrame){
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decodeFrameSync(dataBytes, width, height, frameTime, bIFrame);
            }
        });

        return 0;
    }

    /**
     * Returns NULL_VALUE for empty input, a non-positive size, a failed reconfigure or a decoder
     * already destroyed; otherwise 1 if the final dequeue released a buffer and 0 if not.
     */
    protected synchronized int decodeFrameSync(byte[] dataBytes, int width, int height, long frameTime, boolean bIFrame){
        if(dataBytes == null || width <= 0  || height <= 0 || dataBytes == null || dataBytes.length <= 0) {
            return NULL_VALUE;
        }
        if(bIFrame) {
            // && binds before ||, so this reconfigures if flagged or if the size differs; the
            // positive-size test always holds after the check above. Example: a 1280x720 key frame
            // after 640x480 reconfigures, while a 1280x720 non-key frame is queued to the codec
            // still set for 640x480.
            if (needReConfig || (mVideoWidth != width || mVideoHeight != height) && (width > 0 && height > 0)) {
                try{
                    configureMediaCodec(width, height);
                }catch (Exception e){
                    return NULL_VALUE;
                }
            }

            // The base time is taken from a key frame only; while it is zero or negative, the next
            // key frame replaces it.
            if (firstFrameTime <= 0) {
                firstFrameTime = frameTime;
            }
        }

        // destroy resets mVideoWidth to NULL_VALUE, so frames that arrive after destroy skip the
        // codec and return NULL_VALUE.
        if(mVideoWidth > 0 && mVideoWidth > 0){
            // Drains any output already available, without waiting (timeout 0), before queuing new
            // input.
            dequeueAndRenderOutputBuffer(0);

            long queueInputBufferTime = SystemClock.elapsedRealtime();

            try {
                ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
                // The offset from the first key frame is multiplied by 1000 to give the codec's
                // microsecond timestamp: frameTime 1040 with a base of 1000 gives 40000.
                long ptsTime = (frameTime - firstFrameTime) * 1000;
                while(true) {
                    // Each try waits up to 10 ms; tries repeat until a buffer frees or 200 ms have
                    // passed since the start, after which the frame is dropped with a warning.
                    int inIndex = mMediaCodec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inIndex];
                        buffer.clear();
                        buffer.rewind();
                        // put throws BufferOverflowException if the frame is larger than the
                        // buffer; the catch below then flags a reconfigure.
                        buffer.put(dataBytes, 0, dataBytes.length);
                        int inputBufferFlag = bIFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        mMediaCodec.queueInputBuffer(inIndex, 0, dataBytes.length, ptsTime, inputBufferFlag);
                        break;
                    } else {
                        if(SystemClock.elapsedRealtime() - queueInputBufferTime < 200){

                        } else {
                            CRLog.w(TAG + ":decodeFrame queueInputBuffer fail, ptsTime:" + ptsTime);
                            break;
                        }
                    }
                }
            }catch (Exception e){
                CRLog.w("%s:queueInputBuffer ex:%s", TAG, e.getMessage());
                needReConfig = true;
            }

            // Waits up to 10 ms per dequeue for output; the result tells whether any buffer was
            // released.
            return dequeueAndRenderOutputBuffer(10000) ? 1 : 0;
        }

        return NULL_VALUE;
    }

    /**
     * Loops until the codec reports no output within timeoutUs, releasing every ready buffer, so
     * one call can drain several frames. Format and buffer change notices are logged, and the loop
     * goes on.
     */
    private boolean dequeueAndRenderOutputBuffer(int timeoutUs) {
        boolean bOutputSucc = false;
        try {
            while(true) {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, timeoutUs);

                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Log.i(TAG, "dequeueAndRenderOutputBuffer outIndex:" + outIndex);
                    needReConfig = false;
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                } else {
                    bOutputSucc = true;
                    // With no live caller texture the buffer is released without rendering, so the
                    // frame is dropped rather than drawn.
                    boolean needRender = mOutputRenderInfo != null && mOutputRenderInfo.surfaceTexture != null && !mOutputRenderInfo.surfaceTexture.isReleased();
                    mMediaCodec.releaseOutputBuffer(outIndex, needRender);
                    needReConfig = false;
                }
            }
        }catch (Exception e){
            needReConfig = true;
            CRLog.w("%s:dequeueAndRenderOutputBuffer ex:%s", TAG, e.getMessage());
        }

        return bOutputSucc;
    }

    /**
     * Runs on the decode thread after any frames already queued; width and height are reset so
     * that later decodes return NULL_VALUE.
     */
    protected void destroy(){
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mMediaCodec != null) {
                    mMediaCodec.release();
                }

                mSurfaceTexture = null;
                mOutputRenderInfo = null;
                mMediaCodec = null;
                mVideoWidth = NULL_VALUE;
                mVideoHeight = NULL_VALUE;
            }
        });

    }
    /**
     * A null info or texture points the codec back at the internal texture, and a texture that is
     * already the current target changes nothing. The surface is switched only once the codec is
     * configured, and the new info is then told the current size; otherwise the info is just
     * stored and takes effect at the next configure.
     */
    public void setOutputRenderInfo(final OutputRenderInfo renderInfo)
    {
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SurfaceTexture surfaceTexture = mSurfaceTexture;
                    if (renderInfo != null && renderInfo.surfaceTexture != null) {
                        surfaceTexture = renderInfo.surfaceTexture;
                    }

                    if(mOutputRenderInfo != null && surfaceTexture.equals(mOutputRenderInfo.surfaceTexture)){
                        return;
                    }


                    Surface previewSurface = new Surface(surfaceTexture);
                    if (mVideoWidth > 0 && mVideoHeight > 0) {
                        mMediaCodec.setOutputSurface(previewSurface);
                        if (renderInfo != null){
                            renderInfo.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                        }
                    }

                    mOutputRenderInfo = renderInfo;
                    Log.i(TAG, "setOutputSurfaceTexture surfaceTexture:" + surfaceTexture);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Stops a codec configured earlier before configuring it again; the first call skips stop
     * because the size is still NULL_VALUE. The internal texture is resized and set as the output,
     * then a live caller texture replaces it, and the caller is told the new size.
     */
    private void configureMediaCodec(int nVideoWidth, int nVideoHeight) throws Exception {
            if (mVideoWidth != NULL_VALUE && mVideoHeight != NULL_VALUE) {
                mMediaCodec.stop();
            }
            CRLog.d("configureMediaCodec width:" + nVideoWidth + " height:" + nVideoHeight);

            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MINE, nVideoWidth, nVideoHeight);
            SurfaceTexture surfaceTexture = mSurfaceTexture;
            surfaceTexture.setDefaultBufferSize(nVideoWidth, nVideoHeight);
            Surface previewSurface = new Surface(surfaceTexture);
            SurfaceTexture outputTexture = null;
            mMediaCodec.configure(mediaFormat, previewSurface, null, 0);
            mMediaCodec.start();

            if (mOutputRenderInfo != null && mOutputRenderInfo.surfaceTexture != null && !mOutputRenderInfo.surfaceTexture.isReleased()) {
                mMediaCodec.setOutputSurface(new Surface(mOutputRenderInfo.surfaceTexture));
            }

            mVideoWidth = nVideoWidth;
            mVideoHeight = nVideoHeight;
            if (mOutputRenderInfo != null) {
                outputTexture = mOutputRenderInfo.surfaceTexture;
                mOutputRenderInfo.onVideoSizeChanged(mVideoWidth, mVideoHeight);
            }

            CRLog.d("configureMediaCodec success width:" + nVideoWidth + " height:" + nVideoHeight + " outputRenderInfo:" + outputTexture);

    }
}
