/*
 * Audio settings: the chosen microphone and speaker, plus three processing switches that all start
 * enabled.
 */
package com.norravo.crminterface.model;

public class AudioCfg {
    //声音输入设备ID
    public String micDevID;

    //声音输出设备ID
    public String spkDevID;

    public String micName = "";
    public String speakerName = "";    //声音输出设备名
    public boolean agc = true;     //是否开启Agc
    public boolean ans = true;     //是否开启Ans
    public boolean aec = true;     //是否开启Aec

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AudioCfg) {
            AudioCfg ac = (AudioCfg) obj;
            // Two configs match when the three switches and both device names agree; micDevID and
            // spkDevID are not compared.
            return (agc == ac.agc && ans == ac.ans && aec == ac.aec
                    && speakerName.equals(ac.speakerName) && micName.equals(ac.micName));
        }
        return super.equals(obj);
    }
}
