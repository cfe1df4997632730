/*
 * Lists one output kind, a recorded file, at ordinal 0.
 */
package com.norravo.crminterface.model;

/**
 * Output kind of a mixer (MixerOutPutCfg.type).
 */
public enum MIXER_OUTPUT_TYPE {
    MIXOT_FILE,     // 录制文件
}
