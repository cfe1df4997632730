/*
 * Video definition levels, each carrying its own integer from -1 to 5 that differs from its
 * ordinal; value() returns it. The private valueOf(int) finds the constant by that integer and
 * falls back to VIDEO_VDFNULL for any unmatched number, such as 9.
 */
package com.norravo.crminterface.model;

public enum VDefinition_TYPE {
    VIDEO_VDFNULL(-1), // 空定义，用于初始情况
    VIDEO_SD(0), // 标清
    VIDEO_HD(1), // 高清
    VIDEO_UD(2), // 超清
    VIDEO_DEF2K(3), // 2K（2048*1080）
    VIDEO_DEF4K(4), // 4K（3840*2160）
    VDefinition_TYPE_BUT(5);

    private int value = 0;

    VDefinition_TYPE(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    private static VDefinition_TYPE valueOf(int value) {
        VDefinition_TYPE v_type = VIDEO_VDFNULL;
        for (VDefinition_TYPE vdefinition_type : values()) {
            if (vdefinition_type.value() == value) {
                v_type = vdefinition_type;
                break;
            }
        }
        return v_type;
    }
}
