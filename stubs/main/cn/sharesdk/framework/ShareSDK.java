/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK.
 * Why: ShareSDK (cn.sharesdk.*) and MobSDK (com.mob.*) are not served by the package registry.
 * Only the member the app calls: getPlatform(name), for the two platforms the app shares to,
 * WeChat friends (Wechat.NAME) and QQ (QQ.NAME); any other name gives null.
 */
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {
    private ShareSDK() {
    }

    /** A new platform object for that name, or null for a name this stand-in has no platform for. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        return null;
    }
}
