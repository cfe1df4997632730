package com.norravo.crminterface.model;

/**
 * Values 0 to 4 are planar or semi-planar YUV layouts and 5 to 9 are packed RGB variants; keep the
 * numeric codes stable since they, not the declaration order, identify the format.
 */
public enum KPIXFMT {
	KPIX_FMT_NONE(-1),  ///< Undefined
	KPIX_FMT_YUV420P(0),   ///< Y planar + U planar + V planar
	KPIX_FMT_YUV422P(1),   ///< Y planar + U planar + V planar
	KPIX_FMT_YUV444P(2),   ///< Y planar + U planar + V planar	
	KPIX_FMT_NV12(3),      ///< Y planar + U/V interleaved
	KPIX_FMT_NV21(4),      ///< Y planar + V/U interleaved
	//the following are interleaved
	KPIX_FMT_ARGB32(5),    ///< ARGB, byte0 is Alpha
	KPIX_FMT_RGBA32(6),    ///< RGBA, byte0 is Red
	KPIX_FMT_BGRA32(7),    ///< BGRA, byte0 is Blue
	KPIX_FMT_RGB24(8),     ///< RGB, byte0 is Red    
	KPIX_FMT_BGR24(9),     ///< BGR, byte0 is Blue
	;
	
	private int nValue = 0;      // 增加值，用来存储具体的信
    private KPIXFMT(int nValue){ // 需要将构造函数声明为private的
        this.nValue=nValue;
    }
    public int value(){
        return nValue;
    }
    
    /**
     * Lookup by wire value rather than ordinal: the codes start at -1, so ordinal() is one off
     * from value() for every constant. Unmatched codes fall back to KPIX_FMT_NONE.
     */
    protected static KPIXFMT valueOf(int value) {
    	KPIXFMT ret = KPIXFMT.KPIX_FMT_NONE;
        for (KPIXFMT e : KPIXFMT.values()) {
            if (e.value() == value) {
                ret = e;
                break;
            }
        }
        return ret;
    }
}
