/*
 * Provides static native bindings for screen sharing: configuring capture, starting, pausing and
 * stopping a share, remote control of the shared screen, and on-screen marking. Control uses
 * separate request, cancel, give, reject and release calls, and marking has its own request and
 * cancel pair. Frames are read by passing a RawFrame to getScreenShareImg, GetSharerSrcPic or
 * getDecodeImg. When custom capture is chosen, the app feeds frames through setCustomizeScreenImg
 * or setCustomizeScreenH264Img. Render notifications reach the app through a ScreenRenderCallBack
 * object registered with setScreenRenderCallBack.
 */
package com.norravo.crminterface;

import android.graphics.Point;
import android.graphics.Rect;

import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.ScreenMarkData;
import com.norravo.crminterface.model.ScreenShareCfg;

import java.nio.ByteBuffer;

public final class CRMeetingScreenShare {
    private CRMeetingScreenShare() {}

    // 远程控制相关
    enum MOUSE_MSG_TYPE {
        MOUSE_MOVE,
        MOUSE_DOWN,
        MOUSE_UP,
        MOUSE_DBCLICK,
    }
    /**
     * This button selector is paired with MOUSE_MSG_TYPE in the same two methods.
     */
    enum MOUSE_KEY_TYPE {
        MOUSEKEY_NULL,
        MOUSEKEY_L,
        MOUSEKEY_M,
        MOUSEKEY_R,
        MOUSEKEY_WHEEL,
        MOUSEKEY_X,
    }
    /**
     * Gives the key direction for sendKeyMsg, which also takes a key code and an Alt-held flag.
     */
    enum KEY_MSG_TYPE { KEYT_DWON, KEYT_UP};

    /**
     * Its hook has an empty default body. To receive notifications, subclass it, override
     * notifyScreenFrame, and pass the instance to setScreenRenderCallBack.
     */
    public static class ScreenRenderCallBack {
        /**
         * It does nothing unless overridden, so registering the base class itself has no visible
         * effect in Java.
         */
        public void notifyScreenFrame() { }
    }

    // [native] 设置截屏对象
    public static native void Cfg(ScreenShareCfg cfg);
    // [native] 获取截屏对象
    public static native ScreenShareCfg getCfg();

    // [native] 开始共享
    public static native void Start();
    // [native] 结束共享
    public static native void Stop();
    // [native] 共享状态
    public static native boolean IsStarted();
    // [native] 共享者TermID
    public static native short GetSharer();
    // [native] 能否申请控制
    public static native boolean IsAllowCtrlReq();
    // [native] 控制者
    public static native short GetController();

    // [native] 请求控制权限
    public static native void requestCtrlRight();

    // [native] 是否暂停控制
    public static native boolean isPauseControl();
    // [native] 取消控制请求
    public static native void cancelCtrlReq();

    /**
     * Sends a control message in raw byte form, alongside the typed sendMouseMsg and sendKeyMsg.
     */
    public static native void ctrlMsg(byte[] msg);
    public static native void sendMouseMsg(CRMeetingScreenShare.MOUSE_MSG_TYPE type, CRMeetingScreenShare.MOUSE_KEY_TYPE key, Point pos);
    public static native void sendKeyMsg(CRMeetingScreenShare.KEY_MSG_TYPE type, int keyCode, boolean isAltDown);
    public static native String getMouseMsgName(CRMeetingScreenShare.MOUSE_MSG_TYPE type, CRMeetingScreenShare.MOUSE_KEY_TYPE key);

    public static native Rect getShareRect();

    /**
     * Like getScreenShareImg and getDecodeImg below, it takes a RawFrame from the caller rather
     * than returning a new frame, and reports a boolean.
     */
    public static native boolean GetSharerSrcPic(RawFrame pic);

    public static native boolean getScreenShareImg(RawFrame frame);
    public static native void customizeCatchScreen(boolean bUseCustomize);
    public static native boolean isCustomizeCatchScreen();
    public static native void setCustomizeScreenImg(RawFrame img, Point aLen);
    /**
     * This is the H.264 counterpart of setCustomizeScreenImg. It takes a ByteBuffer instead of a
     * RawFrame, plus ratio, type and videoSdkType values.
     */
    public static native void setCustomizeScreenH264Img(ByteBuffer img, int ratio, int type, long videoSdkType);
    public static native boolean getDecodeImg(RawFrame img);
    public static native void Resume();
    public static native void Pause();
    public static native void rejectCtrlReq(short id, char type);         // [native] 拒绝控制请求
    public static native void giveCtrlRight(short termId);
    public static native void releaseCtrlRight(short termId);

    public static native void cancelShareRequestion(short termId);          // [native] 取消共享请求
    public static native void rejectShareRequestion(short id, String sPCID); //[native] 拒绝开始共享
    public static native void requestShare(short termId, String pcid);      //[native] 请求共享

    public static native void requestMarked();  // [native] 申请标注
    public static native void cancelMarkedReq(); // [native] 取消申请标注
    public static native boolean IsMarkedState(); // [native] 是否标注
    public static native void startMarked(); // [native] 开始标注
    public static native void stopMarked(); // [native] 结束标注

    public static native void clearAllMarks();
    public static native void sendMarkData(ScreenMarkData aData);

    public static native void enableOtherMark(boolean bEnable); // [native] 允许他人标注
    public static native boolean IsEnableOtherMark();           // [native] 是否允许他人标注

    public static native void setScreenRenderCallBack(CRMeetingScreenShare.ScreenRenderCallBack cb);
    public static native boolean IsLineOffWhenScreenShare();

    public static native void syncGetAllMarkData();
    public static native void SetAllowCtrlReq(boolean bAllow);
}
