/*
 * Shared constants for terminal types, member roles, share states, frame rate levels and camera
 * pan, tilt and zoom commands.
 */
package com.qualerex.crminterface.model;

//////////////////////////////////////////////////////////////////////////
public class CRMeetingType {

    //终端类型
    public static final char TERM_PC = 1;
    public static final char TERM_PHONE = 2;

    //成员角色
    public static final char NORMAL_AT = 0x00;
    /**
     * Role values other than NORMAL_AT are separate bits: 1, 2, 4 and 8.
     */
    public static final char DEMO_AT = 0x01;
    public static final char HOST_AT = 0x02;
    public static final char PSTN_HOST_AT = 0x04;
    public static final char ASSISTANT_AT = 0x08;

    /**
     * 获取所有成员id
     **/
    public static final short ALL_TERMID = (short) 0x7fff;

    /**
     * 匿名成员id
     **/
    public static final short ANON_TERMID = (short) 0;
    public static final int ANON_MEMBER_ID = 0;

    /**
     * 请求，拒绝共享提示
     **/
    public static final char SSRE_SOMEONE_REQ = 0x1;
    public static final char SSRE_REJECT = 0x2;

    /**
     * Share states are also separate bits: 1, 2 and 4.
     */
    public static final char SSST_SHARING = 0x1;
    public static final char SSST_MARKING = 0x2;
    public static final char SSST_PAUSECTRL = 0x4;

    //帧速率
    public final static int FPS_LOW = -1;    //低
    public final static int FPS_NOR = 0;    //普通
    public final static int FPS_HI = 1;      //高


    //云台用
    public static final int CAM_ZOOM_STOP = 0;
    public static final int CAM_ZOOM_IN = 2;
    public static final int CAM_ZOOM_OUT = 3;

    //云台方向控制
    public static final int PAN_TILT_DIR_STOP = 5;

    public static final int PAN_TILT_DIR_LEFT = 3;

    public static final int PAN_TILT_DIR_RIGHT = 4;

    public static final int PAN_TILT_DIR_UP = 1;

    public static final int PAN_TILT_DIR_DOWN = 2;
}
