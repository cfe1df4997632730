package com.qualerex.cloudroomvideosdk;

import android.text.TextUtils;

import com.qualerex.cloudroomvideosdk.model.HistoryMeeting;
import com.qualerex.cloudroomvideosdk.model.ProxyCfg;
import com.qualerex.cloudroomvideosdk.model.RecordFile2TXCShow;
import com.qualerex.cloudroomvideosdk.model.STRING;
import com.qualerex.cloudroomvideosdk.model.UserSaveData;

import java.util.ArrayList;

/**
 * <b>QualerexVideoMgrExtra为CloudroomVideoSDK的额外配置管理器。</b>
 */
public final class QualerexVideoMgrExtra {

    /**
     * 以单例模式获取<code>QualerexVideoMgrExtra</code>实例。
     *
     * @return <code>QualerexVideoMgrExtra</code>实例。
     */
    public static QualerexVideoMgrExtra getInstance() {

        // The check and the creation both run while holding the lock on TAG, so concurrent first
        // calls still produce a single instance.
        synchronized (TAG) {
            if (null == mInstance) {
                mInstance = new QualerexVideoMgrExtra();
            }
        }

        return mInstance;
    }

    /**
     * 注册CloudroomVideoMgrExtra回调。
     *
     * @param callback 回调实例。
     */
    public void registerCallback(QualerexVideoMgrExtraCallback callback) {
        // The callback is registered with the MgrExtraCallback singleton, which
        // QualerexVideoSDK.init hands to the native layer, so registration can happen before
        // init.
        MgrExtraCallback.getInstance().registerCallback(callback);
    }

    /**
     * 取消注册CloudroomVideoMgrExtra回调。
     *
     * @param callback 回调实例。
     */
    public void unregisterCallback(QualerexVideoMgrExtraCallback callback) {
        MgrExtraCallback.getInstance().unregisterCallback(callback);
    }

    /**
     * 翻译字符串。
     *
     * @param str 待翻译的字符串枚举值。
     * @return 翻译后的字符串。
     */
    public static String Translate(STRING str) {
        // The ordinal is what gets passed to the native side. Reordering the STRING constants
        // changes which text comes back. A null str throws NullPointerException here.
        return Translate(str.ordinal());
    }

    /**
     * 翻译字符串。
     *
     * @param str 待翻译的字符串序号。
     * @return 翻译后的字符串。
     */
    public static native String Translate(int str);

    /**
     * 配置当前登录服务器地址。
     *
     * @param serverAddr 服务器地址。
     */
    public native void setLoginServer(String serverAddr);

    /**
     * 获取当前登录服务器地址。
     *
     * @return 登录服务器地址。
     */
    public native String loginServer();

    /**
     * 写入整型值至配置文件。
     *
     * @param key   键。
     * @param value 值。
     */
    public native void writeIntToCfgFile(String key, int value);

    /**
     * 写入字符串至配置文件。
     *
     * @param key   键。
     * @param value 字符串值。
     */
    public native void writeStringToCfgFile(String key, String value);

    /**
     * 从配置文件中读取整型值。
     *
     * @param key 键。
     * @return 整型值。
     */
    public native int readIntFromCfgFile(String key);

    /**
     * 从配置文件中读取字符串。
     *
     * @param key 键。
     * @return 字符串值。
     */
    public native String readStringFromCfgFile(String key);

    /**
     * 从配置文件中读取用户列表。
     *
     * @return 用户列表。
     */
    public ArrayList<UserSaveData> readUsersFromCfgFile() {
        // Stored format: entries separated by ';', each entry written as "account,md5Pswd".
        // Example: "u1,p1;;u2" gives two entries. The first has account u1 and md5Pswd p1. The
        // second has account u2 and md5Pswd left at its default.
        ArrayList<UserSaveData> us = new ArrayList<>();
        String value = readStringFromCfgFile("loginUsers");
        String[] userStrings = value.split(";");
        for (String userString : userStrings) {
            // Skips empty entries, such as those produced by ";;".
            if (TextUtils.isEmpty(userString)) {
                continue;
            }

            // Any fields after the second are ignored.
            String[] userItems = userString.split(",");
            // An entry of only commas, such as ",", splits into an empty array. An entry that
            // starts with a comma has an empty account. Both are skipped.
            if (userItems.length <= 0|| TextUtils.isEmpty(userItems[0])) {
                continue;
            }

            UserSaveData usd = new UserSaveData();
            usd.account = userItems[0];
            // A missing password field leaves md5Pswd unset rather than failing.
            if (userItems.length > 1) {
                usd.md5Pswd = userItems[1];
            }
            us.add(usd);
        }

        return us;
    }

    /**
     * 从配置文件中读取历史会议列表。
     *
     * @return 历史会议列表。
     */
    public ArrayList<HistoryMeeting> readHistoryFromCfgFile() {
        ArrayList<HistoryMeeting> hms = new ArrayList<>();

        return hms;
    }

    /**
     * 设置SDK连接服务器时使用的协议。
     *
     * @param protocl 协议。
     */
    public native void setProtocol(int protocl);

    /**
     * 获取SDK连接服务器时使用的协议。
     *
     * @return 协议。
     */
    public native int protocol();

    /**
     * 设置SDK连接服务器时使用的代理。
     *
     * @param proxyCfg 代理配置。
     */
    public native void setProxyCfg(ProxyCfg proxyCfg);

    /**
     * 获取SDK连接服务器时使用的代理配置。
     *
     * @return 代理配置。
     */
    public native ProxyCfg proxyCfg();

    /**
     * 移除FileMgr持有的所有文件。
     */
    public native void removeAllRecordFiles();

    /**
     * 获取当前FileMgr持有的所有文件。
     *
     * @return FileMgr持有的所有文件。
     */
    public native ArrayList<RecordFile2TXCShow> getAllRecordFiles();

    /**
     * 上传所有FileMgr持有的需要上传的文件。
     */
    public native void uploadAllRecordFiles();

    /**
     * 从FileMgr中删除文件。
     *
     * @param filePathName 需要删除的文件的路径。
     * @return 错误码。
     */
    public native int removeFromFileMgr(String filePathName);

    /**
     * 暂停上传。
     *
     * @param filePathName 需要暂停上传的文件的路径。
     */
    public native void pauseUploadRecordFile(String filePathName);

    /**
     * 设置是否只在无线网下才上传云录像文件。
     *
     * @param only true:只在无线网下上传，false:不限制上传网络类型。
     */
    public native void setUploadOnlyInWifi(boolean only);

    /**
     * 获取是否只在无线网下才上传云录像文件。
     *
     * @return 是否只在无线网下才上传云录像文件。
     */
    public native boolean uploadOnlyInWifi();

    /**
     * 设置是否在云录像文件录制完成后自动加入上传队列。
     *
     * @param autoAddToPost 是否自动加入上传队列。
     */
    public native void setAutoUploadAfterAdd(boolean autoAddToPost);

    /**
     * 获取是否在云录像文件录制完成后自动加入上传队列。
     *
     * @return true：自动添加到上传队列，false：不自动添加到上传队列。
     */
    public native boolean autoUploadAfterAdd();

    /**
     * 设置是否在云录像文件上传完成后自动删除本地文件。
     *
     * @param autoDelete 是否自动删除本地文件。
     */
    public native void setDeleteLocalAfterUploaded(boolean autoDelete);

    /**
     * 获取是否在云录像文件上传完成后自动删除本地文件。
     *
     * @return true：自动删除本地文件，false：不自动删除本地文件。
     */
    public native boolean deleteLocalAfterUploaded();

    /**
     * 将云录像文件加入上传队列。
     *
     * @param filePathName 文件全路径。
     * @return 错误码。
     */
    public native int uploadRecordFile(String filePathName);

    /**
     * 取消尚未上传完成的云录像文件。
     *
     * @param filePathName 文件全路径。
     */
    public native void cancelUploadRecordFile(String filePathName);

    /**
     * 查询SDK是否支持云录像上传。
     *
     * @return {@code true} 支持，{@code false} 不支持。
     */
    public native boolean supportRecordUpload();

    /**
     * 上传云录像文件回调。
     */
    public interface QualerexVideoMgrExtraCallback {
        /**
         * 通知是否支持云录像上传。
         *
         * @param supportRecordUpload 是否支持云录像上传。
         */
        public void notifySupportRecordUpload(boolean supportRecordUpload);

        /**
         * 上传云录像文件出错的回调接口。
         *
         * @param filePathName 云录像文件路径+文件名。
         * @param err          错误码。
         * @see CRVIDEOSDK_ERR_DEF
         */
        public void uploadRecordFileErr(String filePathName, int err);

        /**
         * 通知记录文件上传进度。
         *
         * @param filePathName 文件全路径。
         * @param percent      文件上传进度。
         */
        public void notifyRecordFileUploadProgress(String filePathName, int percent);

        /**
         * 通知记录文件状态变化。
         *
         * @param filePathName 文件全路径。
         * @param progress     文件状态。
         */
        public void notifyRecordFileStateChanged(String filePathName, int progress);

        /**
         * 通知记录文件已从FileMgr中移除。
         *
         * @param filePathName 文件全路径。
         */
        public void notifyRecordFileRemoved(String filePathName);
    }

    /**
     * TAG is also the lock object in getInstance.
     */
    private static final String TAG = "QualerexVideoMgrExtra";

    /**
     * Created lazily in getInstance and never cleared.
     */
    private static QualerexVideoMgrExtra mInstance = null;

    /**
     * 设置回调。
     *
     * @param callback 回调对象。
     */
    native void setCallback(QualerexVideoMgrExtraCallback callback);
}
