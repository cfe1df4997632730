package com.norravo.crminterface.model;

/**
 * Result codes for adding an IP camera; the defined codes are 0 or negative.
 */
public enum IPCamera_AddRslt {
    ADDERR_Unknow(0),                // 未知原因添加出错
    ADDERR_InvalidUrl(-1),            // 错误的camera url,无法解析出正确的ip、端口及通道号，或其它原因无法正常连接服务器
    ADDERR_AlreadyExist(-2),        // 要接入的摄像机已经存在
    ADDERR_TooMany(-3),                // 接入的摄像机太多
    ADDERR_InvalidFmt(-4),            // address格式不对
    ADDERR_InvalidMonitor(-5),        // 不可用的监控点
    ;

    private final int value;

    private IPCamera_AddRslt(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }


    /**
     * Get the IPCamera_AddRslt enum object of the value
     * @param value
     *            if value is not defined in the enum, return ADDERR_Unknow.
     * @return
     */
    public static IPCamera_AddRslt valueOf(int value) {
        // Any value that matches no constant falls back to ADDERR_Unknow.
        IPCamera_AddRslt rslt = ADDERR_Unknow;
        for (IPCamera_AddRslt ipCameraAddRslt : IPCamera_AddRslt.values()) {
            if (ipCameraAddRslt.value() == value) {
                rslt = ipCameraAddRslt;
                break;
            }
        }

        return rslt;
    }
}
