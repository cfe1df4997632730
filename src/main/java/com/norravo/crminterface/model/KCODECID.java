package com.norravo.crminterface.model;

public enum KCODECID {
    KCODEC_ID_H264(-1),
    KCODEC_ID_NONE(0),

    KCODEC_FFMPG_ID_MJPEG(7),
    KCODEC_FFMPG_ID_H264(27),
    KCODEC_FFMPG_ID_PNG(61),
    KCODEC_FFMPG_ID_BMP(78),
    KCODEC_FFMPG_ID_VP8(139),
    KCODEC_FFMPG_ID_H265(173);

    private int value = 0;

    private KCODECID(int value) {
        this.value = value;
    }

    public int value() {
        // Returns the stored code, so H264 gives -1 and NONE gives 0.
        return this.value;
    }

    /**
     * Compares against value(), which is the stored code, so a code such as 27 gives KCODEC_FFMPG_ID_H264;
     * unmatched input gives NONE.
     */
    private static KCODECID valueOf(int value) {    //手写的从int到enum的转换函数
        KCODECID val = KCODEC_ID_NONE;
        for (KCODECID e : values()) {
            if (e.value() == value) {
                val = e;
                break;
            }
        }
        return val;
    }
}
