/*
 * value() returns the ordinal: MIXER_NULL is 0, MIXER_STARTING 1 and MIXER_RECORDING 2, the codes
 * CloudMixerInfo.state holds.
 */
package com.norravo.crminterface.model;

/**
 * State of a mixer (recording). The cloud mixer info carries it as the int value(), which is the
 * ordinal, so the order must not change.
 */
public enum MIXER_STATE {
    MIXER_NULL,         // 未录制
    MIXER_STARTING,     // 正在开启
    MIXER_RECORDING;    // 录制中

    public int value() {
        return this.ordinal();
    }
}
