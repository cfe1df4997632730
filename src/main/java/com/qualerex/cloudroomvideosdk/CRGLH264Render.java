/*
 * Decodes H.264 frames with a MediaCodec decoder that outputs straight to a Surface built on the
 * base class's SurfaceTexture. Incoming frames are queued in a list; a frame that isIFrame accepts
 * drops everything queued before it. Each draw takes the oldest frame, reconfigures the decoder
 * when the frame size changes, feeds the frame as one input buffer stamped relative to the first
 * frame since configuration, and releases ready output buffers to the screen. The frame list and
 * codec are used only from base-class callbacks, all of which run on the render thread.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

@SuppressLint({"DefaultLocale", "NewApi"})
class CRGLH264Render extends CRGLBaseRender {
    private final static String TAG = "CRH264FrameRender";
    // MIME type used both to create the decoder and to build its format.
    private final static String MINE = "video/avc";

    // Size the decoder is configured for; -1 means it is not configured, and any change from the
    // frame size forces a reconfigure.
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    // Time of the first frame after the latest configure; presentation times are offsets from it.
    private long firstFrameTime = -1;
    private LinkedList<Frame> mFrames = new LinkedList<>();

    // One queued input frame; the data array is held as it was given.
    class Frame{
        byte[] dataBytes = null;
        int width = -1;
        int height = -1;
        VIDEO_FORMAT fmt = VIDEO_FORMAT.VFMT_UNKNOW;
        boolean bIFrame = false;
        long frameTime = 0;
    }

    /**
     * 当前绘制对象
     */
    private Surface mSurface;
    private MediaCodec mMediaCodec;


    /**
     * 构造方法
     *
     * @param fmt 画面格式
     */
    public CRGLH264Render(final VIDEO_FORMAT fmt, SurfaceTexture surfaceTexture) {
        super(fmt, surfaceTexture);
    }


    @Override
    final protected void onRendererSurface() {
        // Without a surface the method returns before polling, so queued frames stay in the list.
        if (mSurface == null || mSurfaceTexture == null) {
            return;
        }

        // Only one frame is consumed per draw, so extra frames wait in the list until a later draw
        // or the next key frame clears it.
        final Frame frame = mFrames.pollFirst();
        if (frame == null || frame.width <= 0 || frame.height <= 0 || frame.dataBytes == null || frame.dataBytes.length <= 0) {
            return;
        }

        // The first frame always configures, since the stored size starts at -1; a change such as
        // 640x480 to 1280x720 stops and restarts the decoder and restarts the time base.
        if (mVideoWidth != frame.width || mVideoHeight != frame.height) {
            if (!configureMediaCodec(frame.width, frame.height)) {
                return;
            }
            firstFrameTime = frame.frameTime;
        }

        try {
            // Ready output is drained first so an input slot can come free.
            dequeueAndRenderOutputBuffer(0);
            ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();

            int inputBufferIndex = -1;
            // Polls with a zero timeout until an input buffer is free, draining output between tries.
            while (true) {
                // Polls with no timeout; each failed try drains output for up to 5000 microseconds
                // before polling again, with no limit on the number of rounds.
                inputBufferIndex = mMediaCodec.dequeueInputBuffer(0L);
                if (inputBufferIndex >= 0) {
                    break;
                }
                dequeueAndRenderOutputBuffer(5000);
            }

            ByteBuffer pInputBuffer = inputBuffers[inputBufferIndex];
            ((Buffer)pInputBuffer).clear();
            ((Buffer)pInputBuffer).rewind();

            pInputBuffer.put( frame.dataBytes, 0, frame.dataBytes.length );
            // frameTime is multiplied by 1000 to get microseconds, so it is taken as milliseconds:
            // a frame at 1040 after a first frame at 1000 gives 40000.
            long presentationTimeUs = (frame.frameTime - firstFrameTime) * 1000;
            mMediaCodec.queueInputBuffer(inputBufferIndex, 0, frame.dataBytes.length, presentationTimeUs, 0);
            dequeueAndRenderOutputBuffer(5000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Keeps releasing output buffers to the surface while any is ready; a format change, a buffer
    // change, a timeout or an exception ends the loop. Returns true if at least one buffer was
    // rendered, e.g. two ready buffers give two renders and true.
    public boolean dequeueAndRenderOutputBuffer(int timeoutUs){

        boolean has = false;
        int count = 0;

        while (true) {
            try {
                boolean frameRendered = false;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int outputBufferIndex = mMediaCodec.dequeueOutputBuffer( info, timeoutUs);//微秒
                switch (outputBufferIndex) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: {
                    }
                    break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                    }
                    break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    default: {
                        has = true;
                        frameRendered = true;
                        count++;
                        // Passing true sends the decoded buffer to the configured Surface for
                        // display.
                        mMediaCodec.releaseOutputBuffer(outputBufferIndex, true);
                        break;
                    }
                }

                if (!frameRendered) {
                    break;
                }
            }catch (Exception e){
                e.printStackTrace();
                break;
            }
        }
        if (count > 0) {
            has = true;
        }
        return has;
    }


    @Override
    protected void onRenderCreate() {
        try {
            // The Surface wraps the SurfaceTexture and becomes the decoder's output target in
            // configureMediaCodec.
            mSurface = new Surface(mSurfaceTexture);
            mMediaCodec = MediaCodec.createDecoderByType(MINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onClearRender() {
    }


    @Override
    protected void onUpdateRenderFrame(final byte[] data, int width, int height, long frameTime) {


        // A key frame clears the queue, so decoding restarts from it and stale frames are dropped.
        boolean bIFrame = isIFrame(data);

        if (bIFrame) {
            mFrames.clear();
        }

        Frame frame = new Frame();
        frame.dataBytes = data;
        frame.width = width;
        frame.height = height;
        frame.bIFrame = bIFrame;
        frame.frameTime = frameTime;

        mFrames.addLast(frame);
    }

    // Reports a key frame when the data starts with an Annex B start code and the byte at index 4
    // is 0x67; arrays shorter than five bytes are never key frames.
    private boolean isIFrame(byte[] data) {
        if (data.length < 5) {
            return false;
        }

        if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1 && data[4] == 0x67) {
            return true;
        }

        if (data[0] == 0 && data[1] == 0 && data[2] == 1 && data[4] == 0x67) {
            return true;
        }

        return false;
    }


    @Override
    protected void onRenderDestroy() {
        // The size reset makes the next configure skip stop on a released codec.
        mSurface = null;
        if (mMediaCodec != null) {
            mMediaCodec.release();
        }
        mMediaCodec = null;

        mVideoWidth = -1;
        mVideoHeight = -1;
    }

    private boolean configureMediaCodec(int width, int height) {
        try {
            // stop is called only when a previous configure succeeded; the first configure goes
            // straight to configure.
            if (mVideoWidth != -1 && mVideoHeight != -1) {
                mMediaCodec.stop();
            }

            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MINE, width, height);

            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 17);
            // Output goes to mSurface, with no crypto and no flags.
            mMediaCodec.configure(mediaFormat, mSurface, null, 0);
            mMediaCodec.start();

            mVideoWidth = width;
            mVideoHeight = height;

            Log.d(TAG, "configureMediaCodec width:" + width + " height:" + height);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the size is reset so the next frame tries to configure again.
            mVideoWidth = -1;
            mVideoHeight = -1;
            return false;
        }
    }
}
