package com.norravo.crminterface.model;

public class SdkInitDat {
    public boolean supportCallServer = true; //is support callserver interface
    public String oemID; // OEM identifier
    public boolean supportPortrait = false;//is support portrait interface mode
    public boolean supportProjection = false; //is support projection
    public String deviceType;   //AC500/AC600/AC100/AC100EX/AC300/AC300Pro/AC300ProThird/#SDKTYPE/#CPUNUM
    public String sdkDatDir;//sdk dat file directory
    public String curLanguage;//zh-cn - chinese; en - english.
    public String cfgFileName;
    public String clientVer;
    public String productType;
    public String bridgeType;
    /**
     * Holds the SDK_TYPE ordinal rather than the enum.
     */
    public int sdkType = SDK_TYPE.NO_SDKType.ordinal();
    public String fixConfInfo;
}
