/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (share to a WeChat friend).
 * Why: ShareSDK (cn.sharesdk.*) and MobSDK (com.mob.*) are not served by the package registry.
 * Only what the app uses: NAME, and the Platform members (see Platform). Its client is the
 * WeChat app, package com.tencent.mm.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackageName() {
        return "com.tencent.mm";
    }
}
