/*
 * Lists camera device kinds, each numbered by its ordinal from CAMDEV_UNKNOW at 0 to
 * CAMDEV_TYPE_BUTT at 5.
 */
package com.norravo.crminterface.model;

public enum CAMDEV_TYPE {
    CAMDEV_UNKNOW,      //未知(不支持)
    CAMDEV_DS,          //DirectShow(windows)
    CAMDEV_NET,         //网络摄像头
    CAMDEV_CUSTOM,      //客户端自采集视频
    CAMDEV_SCREEN,      //桌面共享	
    CAMDEV_TYPE_BUTT;     //!< 最大值

    public int value(){
        return this.ordinal();
    }

    /**
     * Reverses value() within this enum: 2 gives CAMDEV_NET, and an unmatched value such as 9
     * gives CAMDEV_UNKNOW.
     */
    private static CAMDEV_TYPE valueOf(int value) {
        CAMDEV_TYPE enObj = CAMDEV_UNKNOW;
        CAMDEV_TYPE[] enList = CAMDEV_TYPE.values();

        for(CAMDEV_TYPE enTmp : enList){
            if(value == enTmp.value()){
                enObj = enTmp;
                break;
            }
        }

        return enObj;
    }

}
