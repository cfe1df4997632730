/*
 * Lists a member's microphone states, from having no device through open to waiting for host
 * approval.
 */
package com.norravo.crminterface.model;

/**
 * Audio (microphone) state of a member. AUNKNOWN comes first: it is the fallback for codes the
 * native side does not know.
 */
public enum ASTATUS {
    AUNKNOWN,       // 未知
    ANULL,          // 无麦克风
    ACLOSE,         // 麦克风关闭
    AOPEN,          // 麦克风已开启
    AOPENING,       // 正在打开
    AACCEPTING,     // 申请中，等待主持人同意
}
