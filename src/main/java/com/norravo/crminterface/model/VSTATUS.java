/*
 * Lists a member's camera states, from having no device through closed and open to opening.
 */
package com.norravo.crminterface.model;

/**
 * Video (camera) state of a member. VUNKNOWN comes first: it is the fallback for codes the
 * native side does not know.
 */
public enum VSTATUS {
    VUNKNOWN,       // 未知
    VNULL,          // 无摄像头
    VCLOSE,         // 摄像头关闭
    VOPEN,          // 摄像头已开启
    VOPENING,       // 正在打开
}
