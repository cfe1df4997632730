/*
 * Parameters for creating a meeting: type, subject, mode, schedule window, recurrence bits and
 * room id, plus fresh attribute, permission and order configs and vote parameters.
 */
package com.qualerex.crminterface.model;

import java.util.ArrayList;

public class NetMeetCreateInfo {
    public int isRegular = 0;			// 会议类型 0为即时会议，1为固定的永不过期，最大会议数为100，2为定期会议，最大10000
    public String meetSubject;			// 会议名称
    public String meetPswd = ""; 			// 会议密码(暂时不用)
    public String meetMode;				// 会议体类型,paas为sdk,其它参考.xml文件
    public long scheduleTime = 0;			// 定时会议开始时间
    public long scheduleEndTime = 0;		// 定时会议结束时间
    int MaxNum = 0;						// 会议最大人数(已经不用)
    /**
     * Days combine as bits; for example, Monday and Wednesday give 2 | 8 = 10.
     */
    public int isOrder = 0;				// 是否定期：0为不定期，其他整数位按位表示，第0位周日，第一天周一，第二表示周二...
    public int vwalllo = 0;				// 终端虚拟会议格式
    public int meetingID = 0; 			//定义个人会议室
    public MeetAttributes meetAttrs = new MeetAttributes();        //会议属性配置
    public MeetPermissions meetPerms = new MeetPermissions();     //会议权限配置
    public MeetOrderCfg orderCfg = new MeetOrderCfg();        //会议时序配置
    public ArrayList<String> voteData = new ArrayList<String>();	//会议实时投票的投票参数
}
