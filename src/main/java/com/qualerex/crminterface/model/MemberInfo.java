/*
 * A member's user id, nickname and audio and video status.
 */
package com.qualerex.crminterface.model;

import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.VSTATUS;

public class MemberInfo {
    public String userId;
    public String nickName;
    public ASTATUS audioStatus;
    public VSTATUS videoStatus;

    /**
     * Maps an int onto the enum by position, wrapping with the remainder; with four constants, 5
     * picks index 1. A negative argument gives a negative index, and the array access throws.
     * Video status uses the same rule.
     */
    private void setAudioStatus(int audioStatus) {
        ASTATUS[] values = ASTATUS.values();
        this.audioStatus = values[audioStatus % values.length];
    }

    private void setVideoStatus(int videoStatus) {
        VSTATUS[] values = VSTATUS.values();
        this.videoStatus = values[videoStatus % values.length];
    }

    private void MemberInfo_setUserId(String userId) {
        this.userId = userId;
    }

    private String MemberInfo_getUserId() {
        return this.userId;
    }

    private void MemberInfo_setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String MemberInfo_getNickName() {
        return this.nickName;
    }

}
