/*
 * Serializable description of one meeting: number, passwords, link, times, host and owner, member
 * counts, status and type, and dial-in data. Each instance also creates its own order, attribute
 * and permission configs.
 */
package com.qualerex.crminterface.model;

import java.io.Serializable;

public class MeetInfo implements Serializable {
    public int ID = 0; 				// 会议号
    public String subject;                                    	// 主题
    public String pswd = ""; 				// 成员密码
    public String hostPswd = ""; 			// 主持人密码
    public String pubMeetUrl = ""; 			// 邀请链接
    /**
     * Both times default to the moment of creation, in milliseconds, while scheduleTime starts at
     * 0.
     */
    public long startTime = System.currentTimeMillis(); 		// 开始时间
    public long endTime = System.currentTimeMillis();	    // 结束时间
    public long scheduleTime = 0;				// 预约时间
    public String hostName = "";	 			// 主持人名字
    public String owner = ""; 				// 管理员账号 account
    public int maxMember = 0;					// 会议最大人数
    public int memberCount = 0;         // 会议当前参与人数
    public boolean isFixed = false;				// 是否个人会议室
    public int status = 0;					// 会议状态: 0开始,1结束
    public int confType = 0;               // 是否为快速会议
    public String meetPSTNPhoneNumber = "";//入会电话号码
    public String meetPSTNPswd = "";//IVR密码
    public int ownerID = 0 ;

    public MeetOrderCfg orderCfg = new MeetOrderCfg();		// 时序配置
    public MeetAttributes meetAttrs = new MeetAttributes();		// 会议属性配置
    public MeetPermissions meetPerms = new MeetPermissions();			// 会议权限配置

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o instanceof MeetInfo) {
                MeetInfo other = (MeetInfo) o;
                return (ID == other.ID);
            }
        }
        return false;
    }
}
