package com.qualerex.crminterface.model;

public class User {
    public int userId;
    /**
     * The text fields start empty rather than null; phone and mobile are separate fields.
     */
    public String email = "";// 邮箱地址
    public String userName = "";// 姓名
    public String userNum = "";// 用户编号
    public String phone = "";// 手机号码
    public String mobile = "";// 手机号码
    public String telephone = "";// 电话号码
    public String sipInfo = "";// SIP账号
    public int departId;// 部门ID
    public int role;// 角色
    public int langId;// 语言ID
}
