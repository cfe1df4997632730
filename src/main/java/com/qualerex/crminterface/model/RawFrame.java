/*
 * Raw video frame: width, height, pixel format, timestamp and data planes. initDat sizes dat to
 * the current format and dimensions. It reuses the existing buffers when they already match and
 * allocates new direct ByteBuffers otherwise, so frameWidth, frameHeight and fmt must be set
 * before it is called.
 */
package com.qualerex.crminterface.model;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 视频裸数据结构
 */
public class RawFrame {
    public int frameWidth;                                  //frame宽
    public int frameHeight;                                 //frame高
    public VIDEO_FORMAT fmt;                                //视频帧格式
    public long frameTime;                                  //帧时间戳
    public ByteBuffer[] dat;                                //帧数据

    /**
     * YUV420P 分配3个平面，其他格式分配1个缓冲区
     *
     * @param sz 分配的帧数据长度
     * @return ByteBuffer[] dat
     */
    protected ByteBuffer[] initDat(int sz) {
        //格式为YUV 需要分配 3个ByteBuffer 并比较检查
        if (fmt == VIDEO_FORMAT.VFMT_YUV420P) {
            // Example: 640x480 gives a Y plane of 307200 bytes and U and V planes of 76800 bytes
            // each; sz is ignored for this format.
            int y_sz = frameWidth * frameHeight;
            int u_sz = y_sz / 4;
            int v_sz = u_sz;
            if (dat != null) {
                // Any mismatch in plane count or in any plane's limit drops all planes and
                // reallocates all three.
                if (dat.length != 3 || dat[0].limit() != y_sz || dat[1].limit() != u_sz || dat[2].limit() != v_sz) {
                    dat = null;
                }
            }
            if (dat == null) {
                dat = new ByteBuffer[3];
                dat[0] = ByteBuffer.allocateDirect(y_sz);
                dat[1] = ByteBuffer.allocateDirect(u_sz);
                dat[2] = ByteBuffer.allocateDirect(v_sz);
            }
        } else {
            if (dat != null) {
                if (dat.length != 1 || dat[0].limit() != sz) {
                    dat = null;
                }
            }
            if (dat == null) {
                dat = new ByteBuffer[1];
                dat[0] = ByteBuffer.allocateDirect(sz);
            }
        }
        return dat;
    }


    @Override
    protected void finalize() throws Throwable {
        // clear only resets each buffer's position and limit; it does not release the direct
        // memory.
        if (dat != null) {
            for (ByteBuffer d : dat) {
                ((Buffer) d).clear();
            }
        }
        super.finalize();
    }
}
