/*
 * Initialization parameters for the SDK: identity, version, product and device types, config file,
 * data directory, language and feature switches. Call server support defaults to on; portrait and
 * projection support default to off.
 */
package com.qualerex.crminterface.model;

/**
 * 初始化参数
 */
public class SdkInitDat {
    /*
        oemID：OEM标识
        clientVer：客户端版本号
        productType：产品类型
        cfgFileName：配置文件名，UTF-8编码
        sdkDatDir：SDK数据目录
        supportPortrait：是否支持竖屏切换
        fixConfInfo:固定群
        */

    public String oemID;
    public String clientVer;
    public String productType;
    public String cfgFileName;
    public String sdkDatDir;
    public String fixConfInfo;
    public boolean supportCallServer = true;
    public boolean supportPortrait = false;
    public boolean supportProjection = false;
    public String deviceType;
    public String bridgeType;
    public String curLanguage;
}
