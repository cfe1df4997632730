package com.norravo.crminterface;

import java.util.ArrayList;

/**
 * 会议通信服务接口类
 *
 */

public final class CRMeetingMSCIncLib {
    /**
     * The private constructor blocks instances; all the queries are static native calls.
     */
    private CRMeetingMSCIncLib() {}
    /**
     * 获取上次网络状态
     *
     * @return 网络等级
     */
    public static native int getLastNetLevel();
    /**
     * 获取 音频丢包率
     *
     * @return 音频丢包率列表
     */
    public static native ArrayList<Integer> getAudioLostRate();
    /**
     * 获取 视频丢包率
     *
     * @return 视频丢包率列表
     */
    public static native ArrayList<Integer> getVideoLostRate();
    /**
     * 获取 上行时延
     *
     * @return delay 上行时延
     */
    public static native int getCurrentUpingDelay();


}
