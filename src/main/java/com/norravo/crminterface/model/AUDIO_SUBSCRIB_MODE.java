/*
 * Names the two audio subscription modes, each encoded as its ordinal.
 */
package com.norravo.crminterface.model;

public enum AUDIO_SUBSCRIB_MODE {
    AUDIO_SM_MIXED,     //!< 全部音频合并混音
    AUDIO_SM_SEPARATE;  //!< 多个音频分离， uids指定的uid不合并

    public int value() {
        return this.ordinal();
    }

    /**
     * Maps 0 or 1 to the constant with that ordinal; any other value, e.g. 7 or -1, gives
     * AUDIO_SM_MIXED.
     */
    public static AUDIO_SUBSCRIB_MODE valueOf(int value) {
        AUDIO_SUBSCRIB_MODE enumObj = AUDIO_SM_MIXED;
        AUDIO_SUBSCRIB_MODE[] values = values();

        for(AUDIO_SUBSCRIB_MODE item : values) {
            if (item.value() == value) {
                enumObj = item;
                break;
            }
        }
        return enumObj;
    }
}
