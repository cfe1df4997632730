/*
 * Holds one video picture as up to three direct ByteBuffer planes, together with format, size, two
 * timestamps and color metadata. initData works out the plane sizes from the pixel format and
 * allocates the planes, and can fill them from a packed byte array. getByteArray packs the planes
 * back out in the same order. Frames can share plane arrays through refData, with per-object
 * counters that holdData and releaseData adjust. clear drops this frame's references by installing
 * fresh arrays, so shared buffers are left alone. mirror flips the picture horizontally in place,
 * sending each format to a packed-pixel, planar or interleaved-chroma row routine.
 */
package com.norravo.crminterface.model;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class CRAVFrame {
    private KPIXFMT         mFormat      = KPIXFMT.KPIX_FMT_NONE;        ///< pixel format
    private int             mWidth       = 0;                            ///< frame width
    private int             mHeight      = 0;                            ///< frame height
    /**
     * initData sets this equal to mFramePts, but setPts changes only this field, so the two can
     * diverge afterwards.
     */
    private long            mPts         = Long.MIN_VALUE;               ///< 显示时间戳 显示 帧顺序
    private long            mFramePts    = Long.MIN_VALUE;               ///< 源数据 的 帧顺序
    private KColorSpace     mColorSpace  = KColorSpace.KCOL_SPC_UNSPECIFIED;
    private KColorRange     mColorRange  = KColorRange.KCOL_RANGE_UNSPECIFIED;   ///< MPEG vs JPEG YUV range
    /**
     * Three slots are the most planes any handled format uses; slots past the format's plane count
     * stay null.
     */
    private ByteBuffer[]    mDataBuffers = new ByteBuffer[3];          ///< direct buffers pointing to the data of different planes
    private int[]           mLineSizes   = new int[3];                     ///< size, in bytes, of one line
                                                                        ///  of each picture/channel plane
    private long            mNativePtr   = 0L;                          ///< native frame pointer
    /**
     * Each frame owns its own counter: refData copies the source's count into it rather than
     * sharing the object, and swap leaves both counters where they are.
     */
    private final AtomicInteger mRefDataCount = new AtomicInteger(0);   ///< 引用计数，用于判断是否需要释放数据

    /**
     * This is the same value as the field defaults, so a cleared frame and a never-initialized one
     * report the same pts.
     */
    public static final long K_NOPTS_VALUE = Long.MIN_VALUE;            // 无效pts time

    public CRAVFrame() {

    }

    /**
     * Shares rhs's plane arrays rather than copying them, and bumps rhs's counter; use clone() for
     * an independent copy.
     */
    public CRAVFrame(CRAVFrame rhs) {
        if (rhs != null) {
            this.refData(rhs);
        }
    }

    /**
     * 初始化分配 帧字节数组 空间,给数据拷贝至帧数组提供供容器
     */
    public boolean initData(KPIXFMT pixFormat, int width, int height, long pts, KColorSpace colorSpace, KColorRange colorRange) {
        // Rejected arguments leave the frame untouched, because clear() has not run yet.
        if (pixFormat == null || width <= 0 || height <= 0) {
            return false;
        }

        // clear() installs fresh arrays, so the new planes below go into this frame's own slots
        // and not into arrays another frame shares through refData.
        clear();

        mFormat     = pixFormat;
        mWidth      = width;
        mHeight     = height;
        mPts        = pts;
        mFramePts   = pts;
        mColorSpace = colorSpace    != null ? colorSpace : KColorSpace.KCOL_SPC_UNSPECIFIED;
        mColorRange = colorRange    != null ? colorRange : KColorRange.KCOL_RANGE_UNSPECIFIED;

        // Unlisted formats such as KPIX_FMT_NONE give zero planes, so nothing is allocated yet
        // true is still returned.
        int planeCount = getPlaneCount(pixFormat);
        // Example: 640x480 YUV420P gives plane sizes 307200, 76800 and 76800 bytes.
        int[] planeSizes = calculatePlaneSizes(pixFormat, width, height);

        // allocate one direct buffer per plane
        for(int i = 0; i < planeCount; ++i) {
            mDataBuffers[i] = ByteBuffer.allocateDirect(planeSizes[i]);
            // Line sizes come from a separate table that halves chroma width for YUV420P and
            // YUV422P, keeps it full for YUV444P, and gives NV12/NV21 chroma the full width.
            mLineSizes[i] = getLineSize(pixFormat, width, i);
        }

        return true;
    }

    public boolean initData(KPIXFMT pixFormat, int width, int height, byte[] buffer, int length,
                            long pts, KColorSpace colorSpace, KColorRange colorRange) {
        // The planes are allocated before the buffer is checked, so a null or empty buffer still
        // leaves zero-filled planes of the new format and returns false.
        if (!initData(pixFormat, width, height, pts, colorSpace, colorRange)) {
            return false;
        }

        if (buffer == null || length <= 0) {
            return false;
        }

        int offset = 0;
        int planeCount = getPlaneCount(pixFormat);

        for (int i = 0; i < planeCount; ++i) {
            int planeSize = calculatePlaneSize(pixFormat, width, height, i);
            // A plane that would run past length is skipped without advancing offset, stays
            // zero-filled, and the method still returns true. Example: 640x480 NV12 with length
            // 400000 copies the 307200-byte Y plane but not the 153600-byte chroma plane.
            if (offset + planeSize <= length && mDataBuffers[i] != null) {
                // put advances the position; the rewind that follows returns it to 0, because
                // getByteArray and the mirror routines read whole planes from position 0.
                mDataBuffers[i].put(buffer, offset, planeSize);
                ((Buffer) mDataBuffers[i]).rewind();
                offset += planeSize;
            }
        }

        return true;
    }

    /**
     * Exchanges every field except the reference counters, including the plane array objects
     * themselves, so a frame that shares arrays with either side keeps pointing at the same
     * arrays.
     */
    public void swap(CRAVFrame rhs) {
        if (rhs == null || rhs == this) {
            return;
        }

        KPIXFMT tFmt = mFormat;
        mFormat = rhs.mFormat;
        rhs.mFormat = tFmt;

        int tW = mWidth;
        mWidth = rhs.mWidth;
        rhs.mWidth = tW;

        int tH = mHeight;
        mHeight = rhs.mHeight;
        rhs.mHeight = tH;

        long pts = mPts;
        mPts = rhs.mPts;
        rhs.mPts = pts;

        pts = mFramePts;
        mFramePts = rhs.mFramePts;
        rhs.mFramePts = pts;

        KColorSpace tSpace = mColorSpace;
        mColorSpace = rhs.mColorSpace;
        rhs.mColorSpace = tSpace;

        KColorRange tRange = mColorRange;
        mColorRange = rhs.mColorRange;
        rhs.mColorRange = tRange;

        ByteBuffer[] dataBuffers = mDataBuffers;
        mDataBuffers = rhs.mDataBuffers;
        rhs.mDataBuffers = dataBuffers;

        int[] lineSize = mLineSizes;
        mLineSizes = rhs.mLineSizes;
        rhs.mLineSizes = lineSize;

        long native_ptr = mNativePtr;
        mNativePtr = rhs.mNativePtr;
        rhs.mNativePtr = native_ptr;
    }

    public KPIXFMT getFormat() {
        return mFormat;
    }

    public CRSize getSize() {
        return new CRSize(mWidth, mHeight);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getPts() {
        return mPts;
    }

    public long getFramePts() {
        return mFramePts;
    }

    /**
     * Resets the metadata and this frame's counter; mNativePtr is only set back to 0 here.
     */
    public void clear() {
        mRefDataCount.set(0);

        mFormat = KPIXFMT.KPIX_FMT_NONE;
        mWidth = 0;
        mHeight = 0;
        mPts = K_NOPTS_VALUE;
        mFramePts = K_NOPTS_VALUE;
        mColorSpace = KColorSpace.KCOL_SPC_UNSPECIFIED;
        mColorRange = KColorRange.KCOL_RANGE_UNSPECIFIED;

        // After refData the arrays may be shared, so this frame takes fresh ones and leaves the
        // shared slots to the frames still holding them.
        mDataBuffers = new ByteBuffer[mDataBuffers.length];
        mLineSizes = new int[mLineSizes.length];

        if (mNativePtr != 0) {
            mNativePtr = 0L;
        }
    }

    /**
     * Adds up capacities rather than remaining bytes, so the result is the full packed size
     * whatever the buffer positions are. Example: 640x480 NV12 gives 460800.
     */
    public int getByteArraySize() {
        int size = 0;
        int planeCount = getPlaneCount(mFormat);

        for (int i = 0; i < planeCount; ++i) {
            // Null slots add nothing, so a frame that was never initialized reports 0.
            if (mDataBuffers[i] != null) {
                size += mDataBuffers[i].capacity();
            }
        }

        return size;
    }

    /**
     * Writes the planes back to back in plane order, which is the layout the byte-array initData
     * reads, so the result can be fed back through it.
     */
    public CRByteArray getByteArray() {
        int size = getByteArraySize();
        if (size <= 0) {
            return new CRByteArray(null, 0);
        }

        byte[] buffer = new byte[size];
        int offset = 0;
        int planeCount = getPlaneCount(mFormat);

        for (int i = 0; i < planeCount; ++i) {
            if (mDataBuffers[i] != null) {
                int capacity = mDataBuffers[i].capacity();
                // A bulk get reads capacity bytes from the current position, so the plane must be
                // at position 0; the rewind afterwards keeps it there for the next reader.
                mDataBuffers[i].get(buffer, offset, capacity);
                ((Buffer) mDataBuffers[i]).rewind();
                offset += capacity;
            }
        }

        return new CRByteArray(buffer, size);
    }

    /**
     * Returns 0 without copying when buffer is null, length is not positive, or the planes do not
     * fit; otherwise it returns the number of bytes written.
     */
    public int getByteArray(byte[] buffer, int length) {
        if (buffer == null || length <= 0) {
            return 0;
        }

        if (getByteArraySize() > length) {
            return 0;
        }

        int offset = 0;
        int planeCount = getPlaneCount(mFormat);

        for (int i = 0; i < planeCount; ++i) {
            if (mDataBuffers[i] != null) {
                int capacity = mDataBuffers[i].capacity();
                if (offset + capacity <= length) {
                    mDataBuffers[i].get(buffer, offset, capacity);
                    ((Buffer) mDataBuffers[i]).rewind();
                    offset += capacity;
                }
            }
        }

        return offset;
    }

    /**
     * @return Object[]
     *      [0] - ByteBuffer[]; mDataBuffers
     *      [1] - int[]; mLineSizes
     */
    public Object[] getRawData() {
        // Hands out the live arrays, not copies, so writes through them change this frame and any
        // frame sharing the arrays through refData.
        Object[] raw = new Object[2];
        raw[0] = mDataBuffers;
        raw[1] = mLineSizes;

        return raw;
    }

    /**
     * mFramePts is left unchanged.
     */
    public void setPts(long pts) {
        mPts = pts;
    }

    /**
     * 创建一个新的对象，该对象的内容与当前对象相同，平面数据会被复制到新的缓冲区
     * @return CRAVFrame instance.
     */
    @Override
    public CRAVFrame clone() {
        // The copy starts with its own counter at zero and mNativePtr 0, so isHwFrame returns
        // false on it even when the source holds a native pointer.
        CRAVFrame frame = new CRAVFrame();

        frame.mFormat = mFormat;
        frame.mWidth = mWidth;
        frame.mHeight = mHeight;
        frame.mPts = mPts;
        frame.mFramePts = mFramePts;
        frame.mColorSpace = mColorSpace;
        frame.mColorRange = mColorRange;

        int planeCount = getPlaneCount(mFormat);
        for (int i = 0; i < planeCount; ++i) {
            if (mDataBuffers[i] != null) {
                frame.mDataBuffers[i] = ByteBuffer.allocateDirect(mDataBuffers[i].capacity());
                ((Buffer) mDataBuffers[i]).rewind();
                // put(ByteBuffer) copies from the source's position up to its limit and moves both
                // positions, so the source is rewound before the copy and both buffers are rewound
                // after it.
                frame.mDataBuffers[i].put(mDataBuffers[i]);
                ((Buffer) mDataBuffers[i]).rewind();
                ((Buffer) frame.mDataBuffers[i]).rewind();
                // Line sizes are copied only for planes that exist; the other slots stay 0.
                frame.mLineSizes[i] = mLineSizes[i];
            }
        }

        return frame;
    }

    /**
     * @brief 检测当前帧的尺寸类型是否与当前属性参数相符合, 如果不相符,则自动重新初始化
     * @return 如果当前帧被重新初始化,则返回false, 符合时返回true
     */
    public boolean cover(KPIXFMT pixFormat, int width, int height) {
        if (pixFormat == mFormat && width == mWidth && height == mHeight) {
            return true;
        }

        // The arguments mPts, mColorSpace and mColorRange are read before initData's clear()
        // resets them, so they carry over into the new allocation, while the pixel data is not
        // kept. If initData rejects the arguments, the frame is unchanged but false is still
        // returned.
        initData(pixFormat, width, height, mPts, mColorSpace, mColorRange);
        return false;
    }

    /**
     * 视频画面 镜像翻转
     * @return true or false
     */
    public boolean mirror() {
        // Only plane 0 and the dimensions are checked here; each format routine checks the planes
        // it uses.
        if (mDataBuffers[0] == null || mWidth <= 0 || mHeight <= 0) {
            return false;
        }

        switch (mFormat) {
            case KPIX_FMT_ARGB32:
            case KPIX_FMT_RGBA32:
            case KPIX_FMT_BGRA32:
            case KPIX_FMT_RGB24:
            case KPIX_FMT_BGR24:
                return mirrorRGB();

            case KPIX_FMT_YUV420P:
            case KPIX_FMT_YUV422P:
            case KPIX_FMT_YUV444P:
                return mirrorYUV();

            case KPIX_FMT_NV12:
            case KPIX_FMT_NV21:
                return mirrorNV();

            default:
                return false;
        }
    }

    /**
     * 镜像翻转 任意RGB 格式
     * @return true or false
     */
    private boolean mirrorRGB() {
        ByteBuffer buffer = mDataBuffers[0];
        if (buffer == null) {
            return false;
        }

        // ARGB32, RGBA32 and BGRA32 all take the 4-byte branch.
        int bytesPerPixel = (mFormat == KPIXFMT.KPIX_FMT_RGB24 || mFormat == KPIXFMT.KPIX_FMT_BGR24) ? 3 : 4;
        // Rows are assumed tightly packed, which matches the width*height*bytesPerPixel plane that
        // initData allocates.
        int rowSize = mWidth * bytesPerPixel;

        byte[] row = new byte[rowSize];
        int pos = 0;

        ((Buffer) buffer).rewind();
        for (int i = 0; i < mHeight; ++i) {
            pos = i * rowSize;
            ((Buffer) buffer).position(pos);
            buffer.get(row, 0, rowSize);

            // Swaps whole pixels end for end. Example: width 5 RGB24 swaps pixels 0 and 4, then 1
            // and 3, and leaves pixel 2 in place.
            for (int j = 0; j < mWidth / 2; ++j) {
                int leftPos = j * bytesPerPixel;
                int rightPos = (mWidth - j - 1) * bytesPerPixel;
                for (int k = 0; k < bytesPerPixel; ++k) {
                    byte temp = row[leftPos + k];
                    row[leftPos + k] = row[rightPos + k];
                    row[rightPos + k] = temp;
                }
            }

            ((Buffer) buffer).position(pos);
            buffer.put(row, 0, rowSize);
        }
        ((Buffer) buffer).rewind();

        return true;
    }

    /**
     * 镜像翻转 YUV420P， YUV422P， YUV444P
     * @return true or false
     */
    private boolean mirrorYUV() {
        if (!mirrorPlane(mDataBuffers[0], mWidth, mHeight)) {
            return false;
        }

        int uvWidth = mWidth;
        int uvHeight = mHeight;
        // Chroma is halved in both directions for YUV420P and in width only for YUV422P, matching
        // calculatePlaneSizes. Example: 640x480 YUV420P mirrors 240 rows of 320 bytes in each
        // chroma plane.
        if (mFormat == KPIXFMT.KPIX_FMT_YUV420P) {
            uvWidth = mWidth / 2;
            uvHeight = mHeight / 2;
        } else if (mFormat == KPIXFMT.KPIX_FMT_YUV422P) {
            uvWidth = mWidth / 2;
        }

        // If this plane fails, plane 0 has already been mirrored and is not restored.
        if (!mirrorPlane(mDataBuffers[1], uvWidth, uvHeight)) {
            return false;
        }

        if (!mirrorPlane(mDataBuffers[2], uvWidth, uvHeight)) {
            return false;
        }

        return true;
    }

    /**
     * 镜像翻转 NV12， NV21
     * @return true or false
     */
    private boolean mirrorNV() {
        // Y 平面
        if (!mirrorPlane(mDataBuffers[0], mWidth, mHeight)) {
            return false;
        }

        int uvWidth = mWidth / 2;
        int uvHeight = mHeight / 2;

        // The interleaved chroma plane holds height/2 rows of width/2 chroma pairs, mirrored pair by pair.
        if (!mirrorPairPlane(mDataBuffers[1], uvWidth, uvHeight)) {
            return false;
        }

        return true;
    }

    /**
     * Moves two bytes at a time, so each chroma pair keeps its inner byte order while the pairs
     * reverse. Example: with 3 pairs, pair 0 swaps with pair 2 and pair 1 stays.
     */
    private boolean mirrorPairPlane(ByteBuffer buffer, int pairs, int height) {
        if (buffer == null || pairs <= 0 || height <= 0) {
            return false;
        }

        int rowSize = pairs * 2;
        byte[] row = new byte[rowSize];

        ((Buffer) buffer).rewind();
        for (int i = 0; i < height; ++i) {
            int pos = i * rowSize;
            ((Buffer) buffer).position(pos);
            buffer.get(row, 0, rowSize);

            for (int j = 0; j < pairs / 2; ++j) {
                int left = j * 2;
                int right = (pairs - j - 1) * 2;
                byte t0 = row[left];
                byte t1 = row[left + 1];
                row[left] = row[right];
                row[left + 1] = row[right + 1];
                row[right] = t0;
                row[right + 1] = t1;
            }

            ((Buffer) buffer).position(pos);
            buffer.put(row, 0, rowSize);
        }
        ((Buffer) buffer).rewind();

        return true;
    }

    /**
     * 这是一个辅助方法，具体地实现了图像的水平镜像翻转（镜像）操作。
     */
    private boolean mirrorPlane(ByteBuffer buffer, int width, int height) {
        // Treats the plane as height rows of exactly width one-byte samples, with no padding
        // between rows.
        if (buffer == null || width <= 0 || height <= 0) {
            return false;
        }

        byte[] row = new byte[width];
        int pos = 0;

        ((Buffer) buffer).rewind();
        for (int i = 0; i < height; ++i) {
            pos = i * width;
            ((Buffer) buffer).position(pos);
            buffer.get(row, 0, width);

            // Example: width 4 swaps bytes 0 and 3, then 1 and 2.
            for (int j = 0; j < width / 2; ++j) {
                byte temp = row[j];
                row[j] = row[width - j - 1];
                row[width - j - 1] = temp;
            }

            ((Buffer) buffer).position(pos);
            buffer.put(row, 0, width);
        }
        ((Buffer) buffer).rewind();

        return true;
    }

    /**
     *
     * @return true if current CRAVFrame instance hold a native frame.
     */
    public boolean isHwFrame() {
        // mNativePtr is private, and in this class it becomes non-zero only when refData or swap
        // takes it from another frame.
        return mNativePtr != 0L;
    }

    /**
     * @return The color space of current CRAVFrame instance.
     */
    public KColorSpace colorSpace() {
        return mColorSpace;
    }

    /**
     * @return The color range of current CRAVFrame instance.
     */
    public KColorRange colorRange() {
        return mColorRange;
    }

    /**
     * 引用rhs的数据，当前对象可以读取rhs对象的数据。引用后，rhs对象的计数器会自增
     * @param rhs CRAVFrame instance
     */
    protected void refData(CRAVFrame rhs) {
        // clear() runs first, so this frame drops its own arrays before adopting rhs's.
        if (rhs == null || rhs == this) {
            return;
        }

        clear();

        mFormat      = rhs.mFormat;
        mWidth       = rhs.mWidth;
        mHeight      = rhs.mHeight;
        mPts         = rhs.mPts;
        mFramePts    = rhs.mFramePts;
        mColorSpace  = rhs.mColorSpace;
        mColorRange  = rhs.mColorRange;
        // The array objects are shared, not copied, so writes to plane contents through either
        // frame are seen by both until one of them clears.
        mDataBuffers = rhs.mDataBuffers;
        mLineSizes   = rhs.mLineSizes;
        mNativePtr   = rhs.mNativePtr;

        // Example: a count of 0 on rhs becomes 1 and this frame's counter is also set to 1; one
        // releaseData on this frame then reaches 0 and clears only this frame.
        rhs.mRefDataCount.incrementAndGet();
        mRefDataCount.set(rhs.mRefDataCount.get());
    }

    /**
     * 增加引用计数器
     */
    public void holdData() {
        // Each call needs a matching releaseData before the counter can get back down to zero.
        mRefDataCount.incrementAndGet();
    }

    /**
     * 减少引用计数器。当引用计数器等于0时，则清除数据里面的数据
     */
    public void releaseData() {
        // Clears once the decremented count is zero or below, so a release on a fresh frame whose
        // count is 0 also clears it.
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
     * Returns 0 for any format not listed, including KPIX_FMT_NONE.
     */
    private int getPlaneCount(KPIXFMT pixFormat) {
        switch (pixFormat) {
            case KPIX_FMT_ARGB32:
            case KPIX_FMT_RGBA32:
            case KPIX_FMT_BGRA32:
            case KPIX_FMT_RGB24:
            case KPIX_FMT_BGR24:
                return 1;
            case KPIX_FMT_YUV420P:
            case KPIX_FMT_YUV422P:
            case KPIX_FMT_YUV444P:
                return 3;
            case KPIX_FMT_NV12:
            case KPIX_FMT_NV21:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Sizes are computed in int, so width*height times the bytes per pixel must stay within int
     * range; plane slots a format does not use stay 0. Example: 640x480 YUV422P gives 307200,
     * 153600 and 153600.
     */
    private int[] calculatePlaneSizes(KPIXFMT pixFormat, int width, int height) {
        int[] sizes = new int[3];

        switch (pixFormat) {
            case KPIX_FMT_ARGB32:
            case KPIX_FMT_RGBA32:
            case KPIX_FMT_BGRA32:
                sizes[0] = width * height * 4;
                break;
            case KPIX_FMT_RGB24:
            case KPIX_FMT_BGR24:
                sizes[0] = width * height * 3;
                break;
            case KPIX_FMT_YUV420P:
                sizes[0] = width * height;
                sizes[1] = sizes[0] / 4;
                sizes[2] = sizes[0] / 4;
                break;
            case KPIX_FMT_YUV422P:
                sizes[0] = width * height;
                sizes[1] = sizes[0] / 2;
                sizes[2] = sizes[0] / 2;
                break;
            case KPIX_FMT_YUV444P:
                sizes[0] = width * height;
                sizes[1] = sizes[0];
                sizes[2] = sizes[0];
                break;
            case KPIX_FMT_NV12:
            case KPIX_FMT_NV21:
                sizes[0] = width * height;
                sizes[1] = sizes[0] / 2;
                break;
            default:
                break;
        }

        return sizes;
    }

    private int calculatePlaneSize(KPIXFMT pixFormat, int width, int height, int plane) {
        int[] sizes = calculatePlaneSizes(pixFormat, width, height);
        // A plane index of 3 or more gives 0.
        return plane < sizes.length ? sizes[plane] : 0;
    }

    private int getLineSize(KPIXFMT pixFormat, int width, int plane) {
        switch (pixFormat) {
            case KPIX_FMT_ARGB32:
            case KPIX_FMT_RGBA32:
            case KPIX_FMT_BGRA32:
                return width * 4;
            case KPIX_FMT_RGB24:
            case KPIX_FMT_BGR24:
                return width * 3;
            case KPIX_FMT_YUV420P:
            case KPIX_FMT_YUV422P:
            case KPIX_FMT_YUV444P:
                if (plane == 0 || pixFormat == KPIXFMT.KPIX_FMT_YUV444P) {
                    return width;
                } else if (plane == 1) {
                    return width / 2;
                } else if (plane == 2) {
                    return width / 2;
                }
                break;
            default:
                break;
        }
        return width;
    }
}
