package com.norravo.crminterface.model;

public class UserType {
    /**
     * Values are not contiguous: 4 and 5 are not defined here.
     */
    public static final int CT_USER =			1;		//普通用户
    public static final int CT_CONTACT =		2;		//通讯录联系人
    public static final int CT_TMP =			3;		//临时用户-非禁视频用户也是临时用户 角色: 通讯录非禁视频用户。 旁听用户。
    public static final int CT_CLIENT =			6;		//会控客户端用户
    public static final int CT_VIRTUAL =		7;		//虚拟用户 角色：视频转播用户
}
