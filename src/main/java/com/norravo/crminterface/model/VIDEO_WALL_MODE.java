/*
 * Large-screen video layouts, each paired with a fixed numeric code, and a lookup from code back
 * to layout.
 */
package com.norravo.crminterface.model;

//视频大屏显示模式
// 定义及顺序不要改动
public enum VIDEO_WALL_MODE {
    VLO_1v1_M(0),
    VLO_WALL1_M(1),    //1分屏，全屏模式
    VLO_WALL2(2),
    VLO_WALL4(4),
    VLO_WALL5_M(5),
    VLO_WALL6_M(6),
    VLO_WALL7_M(7),
    VLO_WALL9(9),
    VLO_WALL10_M(10),
    VLO_WALL13_M(13),
    VLO_WALL16(16),
    VLO_WALL25(25),
    VLO_WALL27_M(27),
    VLO_WALL33_M(33),
    VLO_WALL36(36),
    VLO_WALL4_M(1002), //1002,自由模式,4分屏
    VLO_TILE(2000),    //自适应平铺
    VLO_FREE5_M(2005); //自由模式,5分屏
    private int value = 0;

    private VIDEO_WALL_MODE(int value) {
        this.value = value;
    }

    //未匹配时返回VLO_1v1_M
    public static VIDEO_WALL_MODE valueOf(int value) {
        // Any code without a match, for example 3, maps to VLO_1v1_M, as code 0 does, so the
        // result cannot tell an unknown code from 0.
        VIDEO_WALL_MODE resMode = VLO_1v1_M;
        for (VIDEO_WALL_MODE m : VIDEO_WALL_MODE.values()) {
            // Matches are found by linear scan, and the first constant with an equal code is
            // returned.
            if (m.value() == value) {
                resMode = m;
                break;
            }
        }

        return resMode;
    }

    public int value() {
        return this.value;
    }
}
