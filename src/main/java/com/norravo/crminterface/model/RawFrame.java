/*
 * A decoded video frame with per-plane ByteBuffers and a pointer to its native frame. holdData and
 * releaseData keep a reference count; when the count drops to zero or below, or the object is
 * finalized, clearBuffer drops the buffers and frees the native frame.
 */
package com.norravo.crminterface.model;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class RawFrame {
    public int frameWidth;
    public int frameHeight;
    public VIDEO_FORMAT fmt;
    public long frameTime;
    public int[] bufferLineSizes;
    public ByteBuffer buffers[];
    /**
     * Zero means no native frame is attached; clearBuffer frees a non-zero pointer and then resets
     * it to 0.
     */
    public long cFramePtr = 0;//C++ 对象指针
    private final AtomicInteger refDataCount = new AtomicInteger(0);

    protected ByteBuffer[] initDat(int nBuffSize) {
        buffers = new ByteBuffer[nBuffSize];
        return buffers;
    }

    protected ByteBuffer[] getBuffers() {
        return buffers;
    }

    @Override
    protected void finalize() throws Throwable {
        clearBuffer();

        super.finalize();
    }

    /**
     * The count is raised in a single atomic step, so concurrent hold and release calls do not
     * lose a count.
     */
    public void holdData() {
        refDataCount.incrementAndGet();
    }

    /**
     * Two holds followed by two releases free the data only on the second release. A release with
     * no prior hold goes from 0 to -1 and frees immediately.
     */
    public void releaseData() {
        if (refDataCount.decrementAndGet() > 0) {
            return;
        }

        clearBuffer();
    }

    /**
     * Resets the count to 0 and zeroes the pointer after freeing, so a later release or finalize
     * frees nothing twice. Buffer.clear only resets position and limit; it does not erase the
     * bytes.
     */
    private void clearBuffer() {
        refDataCount.set(0);
        try {
            //clear
            bufferLineSizes = null;
            if (buffers != null) {
                for (ByteBuffer b : buffers) {
                    ((Buffer) b).clear();
                }
            }

            buffers = null;

            if (cFramePtr != 0) {
                freeCFrame(cFramePtr);
            }

            cFramePtr = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static native void freeCFrame(long objPtr);
}
