/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (share to a QQ contact).
 * Why: ShareSDK (cn.sharesdk.*) and MobSDK (com.mob.*) are not served by the package registry.
 * Only what the app uses: NAME, and the Platform members (see Platform). Its client is the QQ
 * app, package com.tencent.mobileqq.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackageName() {
        return "com.tencent.mobileqq";
    }
}
