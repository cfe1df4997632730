/*
 * Whether a camera's video is disabled, plus up to two stream configs, where a null config means
 * that stream is not used.
 */
package com.qualerex.crminterface.model;

import com.norravo.crminterface.model.VideoCfg;

public class VideoAttributes {
    public boolean disabled = false;            //是否禁用视频
    public VideoCfg quality1Cfg = null;         //第一路视频参数配置，quality1Cfg为null表示不采用第一路视频
    public VideoCfg quality2Cfg = null;         //第二路视频参数配置，quality2Cfg为null表示不采用第二路视频
}
