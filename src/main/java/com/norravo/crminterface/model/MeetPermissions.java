/*
 * Four meeting permission flags kept as ints; each defaults to 1, meaning allowed.
 */
package com.norravo.crminterface.model;

public class MeetPermissions {
    public int allowOpenMic = 1;			// 是否允许其他成员开启麦克风..
    public int allowOpenCam = 1;			// 是否允许其他成员开启摄像头..
    public int allowModifyName = 1;			// 是否允许其他成员修改昵称
    public int allowShare = 1;				// 允许共享..
}
