/*
 * Holds one conference member's state: terminal ID, role bits in actor, IVR flag, names, extension
 * properties, and media and network status. The role helpers each test bits of actor, nickname and
 * gbkName stay separate until updateGBKName runs, and two members count as equal whenever their
 * termId matches.
 */
package com.norravo.crminterface.model;

import com.norravo.tool.AndroidTool;

import java.util.List;
import java.util.Map;

/** 成员对象 */
public class LocMemberData extends AllTypeMember {
	/** 自定义终端ID缺省值 */
	public static final short ANON_TERMID = 0;
	
	private static final int MAX_BYTE_SIZE = 64;
	
	/**
	 * 终端id
	 */
	public short termId;
	
	/**
	 * 用户角色<与AllTypeMember一致> <br>
	 * bit.0 demo <br>
	 * bit.1 host<br>
	 * bit.2 speaker<br>
	 * bit.3 assistant<br>
	 * bit.4 recorder<br>
	 */
	public char actor;
	
	/**
	 * 是否在IVR中 <br>
	 * 0 在会议中 <br>
	 * 1 在IVR中
	 */
	public char termType;
	
	/** 成员昵称 */
	public String nickname = "";
	
	/** 成员业务名称 */
	public String businessName = "";
	
	/** 扩展属性 */
	public Map<String, String> extProperty;
	
	/** 手机号码 */
	public String phone;
	
	/** 权限列表 */
	public List<Character> rights;
	
	/** 部门id */
	public ContactIdType contactId;
	
	/** bind任务id */
	public short bindId;

	public VSTATUS videoStatus;
	public ASTATUS audioStatus;
	
	/** GBK昵称 */
	public String gbkName = "";
	
	// 是否请求打开视频
	public boolean bEnableVideo;
	
	//是否处于发言状态
	public boolean bCurVisualState = false;
	
	// 是否是WiFi环境 <br>
	// 这个信息由主持人自主标识，在主持人看来，该参会人开启视频成功或拿起手机后，
	// 如果一直是不可见的状态，则可能是由于无线网络不稳定而导致的，此时
	// 由主持人主动标识为无线环境
	public boolean bWifi = false;
	
	// 网络状态，来自终端的直接信息
	// 数值越大状态越好
	public short netLevel = 10;
	
	/* 主持人对该成员是否举手(拿起手机) */
	public int askMicTime = 0;
	
	/**
	 * True only when no role bit is set at all; for example 0x0A (host plus assistant) gives
	 * false.
	 */
	public boolean IsNormalActor ()
	{
		return actor == '\0';
	}
	
	/**
	 * Tests bit 1 alone, so actor 0x0A gives true here and in isAssistant, while isDemo gives
	 * false.
	 */
	public boolean IsHost()
	{
		return (actor & 2) == 2;
	}
	
	public boolean isAssistant()
	{
		return (actor & 8) == 8;
	}
	
	public boolean isDemo()
	{
		return (actor & 1) == 1;
	}
	
	/**
	 * Does not refresh gbkName; call updateGBKName afterwards to keep the two in step.
	 */
	public void setNickname(String name)
	{
		nickname = name;
	}
	public void updateGBKName()
	{
		// Any conversion failure leaves gbkName empty rather than holding a value from an older
		// nickname.
		try {
			gbkName = AndroidTool.utf8ToGBK(nickname);
		} catch (Exception e) {
			gbkName = "";
		}
	}
	
	public String getPrivDat () {
		// extProperty must be non-null before this is called; a missing key yields an empty
		// string.
		if (extProperty.containsKey("priv_dat")) {
			return extProperty.get("priv_dat");
		}
		return "";
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj instanceof LocMemberData) {
			LocMemberData item = (LocMemberData)obj;
			// Equality uses termId alone, so members differing in every other field still compare
			// equal.
			return this.termId == item.termId;
		}
		
		return false;
	}
}
