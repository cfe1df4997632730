package com.norravo.crminterface.model;

/**
 * Plain user record; RO marks fields read-only, RW read-write.
 */
public class User {
    public int userId; //[RO]	userId	integer	用户帐号ID
    public int departId; //[RO]	departId	integer	用户部门ID
    public String email = ""; //[RO]	mail	string	邮件地址
    public String userName = ""; //[RW]	userName	string	用户名
    public String userNum = ""; //[RO]	userNum	string	用户号码
    public String phone = ""; //[RO]	phone	string	电话号码
    public String mobile = ""; //[RO]	mobile	string	移动电话
    public String telephone = ""; //[RO]	telePhone	string	固话
    public int role; //[RO]	usertype	integer	用户类型
    public int langId; //[RO]	语言ID	integer	语言类型
    public String sipInfo = "";   //sip
    public String h323Info = "";  //h323
    public String devType = "";   //"AC300Pro/AC300ProEx"
    public String devInfo = "";   // "序列号/没用"
}
