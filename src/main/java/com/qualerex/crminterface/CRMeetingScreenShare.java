/*
 * Static native screen-share controls covering start, pause, resume and stop, configuration,
 * marking, share requests and remote control. No Java state is kept, and the private constructor
 * prevents instances. GetSharerSrcPic and getDecodeImg take a caller's RawFrame and return a
 * boolean.
 */
package com.qualerex.crminterface;

import android.graphics.Point;
import android.graphics.Rect;

import com.qualerex.crminterface.model.RawFrame;
import com.qualerex.crminterface.model.ScreenMarkData;
import com.qualerex.crminterface.model.ScreenShareCfg;
import com.qualerex.crminterface.model.Size;

public final class CRMeetingScreenShare
{
	/**
	 * Mouse events pair a message type with a key type, as used by sendMouseMsg and
	 * getMouseMsgName. These enums are package-visible.
	 */
	enum MOUSE_MSG_TYPE
	{
		MOUSE_MOVE, MOUSE_DOWN, MOUSE_UP, MOUSE_DBCLICK,
	}

	enum MOUSE_KEY_TYPE
	{
		MOUSEKEY_NULL, MOUSEKEY_L, MOUSEKEY_M, MOUSEKEY_R, MOUSEKEY_WHEEL, MOUSEKEY_X
	}

	/**
	 * Key message type for sendKeyMsg, which also takes an int key value and a ctrl-key flag.
	 */
	enum KEY_MSG_TYPE
	{
		KEYT_DWON, KEYT_UP
	}

	private CRMeetingScreenShare()
	{

	}

	public static native void Start();

	public static native void Resume();

	public static native boolean IsStarted();

	public static native void Pause();

	public static native void Stop();

	public static native void Cfg(ScreenShareCfg cfg);

	public static native short GetSharer();

	public static native short GetController();

	public static native boolean IsLineOffWhenScreenShare();

	public static native ScreenShareCfg getCfg();

	public static native void requestMarked();

	public static native void startMarked();

	public static native void stopMarked();

	public static native void cancelMarkedReq();

	public static native void clearAllMarks();

	public static native void sendMarkData(ScreenMarkData smd);

	public static native void syncGetAllMarkData();

	public static native String getMouseMsgName(MOUSE_MSG_TYPE msgType,
            MOUSE_KEY_TYPE keyType);

	public static native Rect getShareRect();

	public static native void requestShare(short dstMember, String body);

	public static native void cancelShareRequestion(short dstMember);

	public static native boolean GetSharerSrcPic(RawFrame output);

    public static native void SetAllowCtrlReq(boolean allow);

    public static native boolean IsAllowCtrlReq();

	public static native void requestCtrlRight();

	/**
	 * Sends control messages as a raw byte array, whereas sendKeyMsg and sendMouseMsg take typed
	 * arguments.
	 */
	public static native void ctrlMsg(byte[] body);

	/**
	 * Control right runs through requestCtrlRight, giveCtrlRight and releaseCtrlRight, with
	 * rejectCtrlReq answering a member with a char result.
	 */
	public static native void rejectCtrlReq(short dstMember, char result);

	public static native void giveCtrlRight(short dstMember);

	public static native void cancelCtrlReq();

	public static native boolean getDecodeImg(RawFrame rfShared);

	public static native void enableOtherMark(boolean enable);

	public static native boolean IsEnableOtherMark();

	public static native void customizeCatchScreen(boolean customize);

	public static native boolean isCustomizeCatchScreen();

	public static native void rejectShareRequestion(short dstMember, String body);

	public static native void releaseCtrlRight(short smid);

	/**
	 * Two overloads supply a custom screen image: either bytes with a Size, or a RawFrame.
	 */
	public static native void setCustomizeScreenImg(byte[] pic, Size size);

	public static native void setCustomizeScreenImg(RawFrame rf);

	public static native boolean isPauseControl();

	public static native void sendKeyMsg(KEY_MSG_TYPE Type, int Value,
			boolean isCtrlKeyDown);

	public static native void sendMouseMsg(MOUSE_MSG_TYPE msgType,
			MOUSE_KEY_TYPE keyType, Point pt);

	public static native boolean IsMarkedState();
}
