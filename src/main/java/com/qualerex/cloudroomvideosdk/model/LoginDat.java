/*
 * Plain holder with public fields and no checks; both fields start as null.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 登录参数：账号及密码（密码为MD5值）。
 */
public class LoginDat {
    public String authAcnt;
    public String authPswd;
}
