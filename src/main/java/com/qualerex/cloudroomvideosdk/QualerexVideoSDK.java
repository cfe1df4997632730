package com.qualerex.cloudroomvideosdk;

import android.content.Context;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;
import com.norravo.crminterface.model.SdkInitDat;
import com.qualerex.tool.MeetingHelper;

/**
 * QualerexVideoSDK类提供SDK的初始化和日志功能。
 */
public final class QualerexVideoSDK {

    /**
     * Creates the MeetingHelper singleton as a side effect of the first getInstance call.
     */
    private QualerexVideoSDK() {
        // 初始化各种单例
        MeetingHelper.getInstance();
    }

    /**
     * 以单例模式获取CloudroomVideoSDK实例。
     *
     * @return QualerexVideoSDK实例。
     */
    public static QualerexVideoSDK getInstance() {
        // The check and the creation both run while holding the lock on TAG, so concurrent first
        // calls still produce a single instance.
        synchronized (TAG) {
            if (null == mInstance) {
                mInstance = new QualerexVideoSDK();
            }
        }

        return mInstance;
    }

    /**
     * 初始化CloudroomVideoSDK。
     *
     * @param context Android的上下文Context。
     * @param dat     SDK初始化参数。
     * @return 错误码。
     */
    public CRVIDEOSDK_ERR_DEF init(Context context, SdkInitDat dat) {
        CRVIDEOSDK_ERR_DEF err;
        // The native result is used as an index into CRVIDEOSDK_ERR_DEF declaration order, so the
        // enum order must match the native codes.
        int rt = init(dat);
        CRVIDEOSDK_ERR_DEF[] defs = CRVIDEOSDK_ERR_DEF.values();
        // 超出范围的返回值按序号1的错误码处理
        if (rt < 0 || rt >= defs.length) {
            // Example: rt = -3, or rt equal to defs.length, both map to defs[1].
            rt = 1;
        }
        err = defs[rt];

        // The dispatcher singletons are installed even when init returned an error. Callbacks
        // registered before init also start receiving events from here on.
        QualerexVideoMgr mgr = QualerexVideoMgr.getInstance();
        mgr.setCallback(MgrCallback.getInstance());
        QualerexVideoMgrExtra mgrExtra = QualerexVideoMgrExtra.getInstance();
        mgrExtra.setCallback(MgrExtraCallback.getInstance());

        return err;
    }

    /**
     * 写日志。
     *
     * @param level log级别。
     * @param log   log内容。
     */
    public void writeLog(SDK_LOG_LEVEL_DEF level, String log) {
        // The level's ordinal is passed to the native side, so SDK_LOG_LEVEL_DEF order must match
        // the native log levels.
        writeLog(level.ordinal(), log);
    }

    static void logInfo(String info) {
        // Until init has succeeded, messages are dropped instead of being passed to native code.
        if (!QualerexVideoSDK.getInstance().isInitSuccess()) {
            return;
        }
        QualerexVideoSDK.getInstance().writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_INFO, info);
    }

    /**
     * 释放CloudroomVideoSDK。
     */
    public void uninit() {
        // The meeting's video views (SDKUIHelper) stay out of this build with the rest of the
        // meeting media layer, so no queued UI messages are left to clear here.
        uninitN();
    }

    /**
     * 获取CloudroomVideoSDK的版本号。
     *
     * @return QualerexVideoSDK的版本号。
     */
    public native String GetQualerexVideoSDKVer();

    /**
     * 设置服务器地址。
     *
     * @param serverAddress 服务器地址。
     */
    public native void setServerAddr(String serverAddress);

    /**
     * 获取服务器地址。
     *
     * @return 服务器地址。
     */
    public native String serverAddr();

    /**
     * 获取SDK是否被初始化成功。
     *
     * @return 初始化成功返回{@code true}，否则返回{@code false}。
     */
    public native boolean isInitSuccess();

    /**
     * 启用或禁用SDK的日志。
     *
     * @param isLogOpen 是否启用SDK的日志。
     */
    public native void setLogOpen(boolean isLogOpen);

    /**
     * 启用日志上报功能。
     *
     * @param URL        日志上报的目标地址。
     * @param token      日志上报的目标身份校验。
     */
    public native void startLogReport(String URL, String token);

    /**
     * 停止日志上报功能。
     */
    public native void stopLogReport();

    /**
     * 设置下载速率，单位：K。
     * @param rate 下载速率。
     */
    public native void setFileDownloadRate(int rate);

    /**
     * 设置上传速率，单位：K。
     * @param rate 上传速率。
     */
    public native void setFileUploadRate(int rate);

    /**
     * 初始化CloudroomVideoSDK。
     *
     * @param dat SDK初始化参数。
     * @return 错误码。
     */
    private native int init(SdkInitDat dat);

    /**
     * 析构CloudroomVideoSDK。
     */
    private native void uninitN();

    /**
     * 写日志。
     *
     * @param level log级别。
     * @param log   log内容。
     */
    private native void writeLog(int level, String log);

    /**
     * TAG is also the lock object in getInstance.
     */
    private static String TAG = "QualerexVideoSDK";
    private static QualerexVideoSDK mInstance = null;
}
