/*
 * Holds audio device names and processing options. equals compares only the two device names, the
 * AGC flag and the two echo flags, so settings that differ only in echoSuppression or
 * echoCancelDelay compare equal; other objects fall back to identity.
 */
package com.qualerex.cloudroomvideosdk.model;

public class AudioCfg {
    public String _micName = "";
    public String _speakerName = "";
    @Deprecated
    public boolean _HILevelEC;
    @Deprecated
    public boolean _privEC;
    public boolean _privAgc = true;
    public boolean echoSuppression = false;
    public int echoCancelDelay = -1;

    @Override
    public boolean equals(Object o) {
        if (o instanceof AudioCfg) {
            AudioCfg otherCfg = (AudioCfg) o;
            return _HILevelEC == otherCfg._HILevelEC
                    && _privAgc == otherCfg._privAgc
                    && _privEC == otherCfg._privEC
                    && _speakerName.equals(otherCfg._speakerName)
                    && _micName.equals(otherCfg._micName);
        } else {
            return super.equals(o);
        }
    }
}
