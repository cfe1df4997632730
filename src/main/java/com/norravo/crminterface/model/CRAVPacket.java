package com.norravo.crminterface.model;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An encoded packet; a nonzero mNativePtr marks a natively held packet.
 */
public class CRAVPacket {
    public  KCODECID            mCodecID    = KCODECID.KCODEC_ID_NONE;  ///< codec id of the packet
    public  byte[]              mBuffer     = null;                     ///< buffer to video dat.
    public  boolean             mIsIFrame   = false;                    ///< 是否为关键帧数据
    public  long                mPts        = Long.MIN_VALUE;           ///< 显示时间戳 显示 帧顺序
    public  long                mDts        = Long.MIN_VALUE;           ///< 解码时间戳 解码顺序
    public  long                mNativePtr  = 0;                        ///< native packet pointer
    public  final AtomicInteger mRefDataCount = new AtomicInteger(0);   ///< 引用计数，用于判断是否需要释放数据

    public static final long K_NOPTS_VALUE = Long.MIN_VALUE;             // 无效pts time

    public CRAVPacket() {
        init();
    }

    /**
     * Copies the fields but shares the byte array of rhs, and the reference count starts at zero.
     */
    public CRAVPacket(CRAVPacket rhs) {
        this();

        if (rhs != null) {
            copyData(rhs);
        }
    }

    private void init() {
        clear();
    }

    /**
     * 清空帧数据
     */
    public void clear() {
        mRefDataCount.set(0);

        mCodecID    = KCODECID.KCODEC_ID_NONE;
        mIsIFrame   = false;
        mPts        = K_NOPTS_VALUE;
        mDts        = K_NOPTS_VALUE;

        if (mBuffer != null) {
            mBuffer = null;
        }

        if (mNativePtr != 0) {
            mNativePtr = 0;
        }
    }

    public CRAVPacket assign(CRAVPacket rhs) {
        if (this != rhs && rhs != null) {
            copyData(rhs);
        }

        return this;
    }

    /**
     *
     * @return The codec type of current CRAVPacket instance.
     */
    public KCODECID getCodecID() {
        return mCodecID;
    }

    /**
     *
     * @return If the mIsIFrame field value is true return true. otherwise return false.
     */
    public boolean isIFrame() {
        return mIsIFrame;
    }

    /**
     *
     * @return The buffer of the current CRAVPacket instance.
     */
    public byte[] getBuffer() {
        return mBuffer;
    }

    /**
     *
     * @return The length of buffer.(in bytes)
     */
    public int getLength() {
        // Throws NullPointerException when no buffer is set, as right after clear().
        return mBuffer.length;
    }

    /**
     *
     * @return The presentation time stamp(pts).
     */
    public long getPts() {
        return mPts;
    }

    /**
     *
     * @return The decode time stamp(dts).
     */
    public long getDts() {
        return mDts;
    }

    /**
     * 创建一个新的对象，该对象的内容与当前对象相同,类似于浅拷贝
     * @return CRAVPacket instance
     */
    @Override
    public CRAVPacket clone() {
        return new CRAVPacket(this);
    }

    /**
     * 引用rhs的数据，当前对象可以读取rhs对象的数据。引用后，rhs对象的计数器会自增
     * @param rhs CRAVPacket instance
     */
    protected void refData(CRAVPacket rhs) {
        if (rhs == null || rhs == this) {
            return;
        }

        clear();

        mCodecID = rhs.mCodecID;
        mBuffer = rhs.mBuffer;
        mIsIFrame = rhs.mIsIFrame;
        mPts = rhs.mPts;
        mDts = rhs.mDts;
        mNativePtr = rhs.mNativePtr;

        // Each packet keeps its own counter; this one takes the source's new count as its start.
        rhs.mRefDataCount.incrementAndGet();
        mRefDataCount.set(rhs.mRefDataCount.get());
    }

    /**
     * 增加引用计数器
     */
    public void holdData() {
        mRefDataCount.incrementAndGet();
    }

    /**
     * 减少引用计数器。当引用计数器等于0时，则清除数据里面的数据
     */
    public void releaseData() {
        // Clears at zero or below, so a release without a matching hold drops the data.
        if (mRefDataCount.decrementAndGet() > 0) {
            return;
        }

        clear();
    }

    @Override
    protected void finalize() throws Throwable {
        clear();
        super.finalize();
    }

    /**
     * 拷贝rhs内容数据至当前对象
     * @param rhs 数据源
     */
    private void copyData(CRAVPacket rhs) {
        if (rhs == null || rhs == this) {
            return;
        }

        clear();

        mCodecID = rhs.mCodecID;
        mIsIFrame = rhs.mIsIFrame;
        mPts = rhs.mPts;
        mDts = rhs.mDts;
        mNativePtr = rhs.mNativePtr;

        // An empty or null source buffer leaves this packet's buffer null.
        if (rhs.mBuffer != null && rhs.getLength() > 0) {
            mBuffer = rhs.mBuffer;
        }
    }
}
