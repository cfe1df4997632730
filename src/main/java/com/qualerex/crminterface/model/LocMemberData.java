/*
 * Local record of one meeting member: names, ids, terminal type, role bits, audio and video
 * status, network and rights data. Identity is the termId alone. gbkName is derived from nickname
 * only when updateGBKName() runs.
 */
package com.qualerex.crminterface.model;

import com.qualerex.tool.AndroidTool;

import java.util.List;
import java.util.Map;

public class LocMemberData {
    private static final int MAX_BYTE_SIZE = 64;

    public String nickname = "";                // 与会者显示昵称
    public String businessName = "";            // 业务终端昵称
    public String gbkName = "";                    // 用于底层显示的名称
    public short termId = 0;                    // 与会者id

    public short bindId = 0;	//绑定继承TEMID

    public char termType = 0;                    // 终端类型

    public ContactIdType contactId = null;                    // 通讯录id

    /**
     * True only when no role bit is set.
     */
    public boolean IsNormalActor() {
        return (actor == 0);
    }

    /**
     * Role bits are independent; for example, actor 10 (2 | 8) makes both IsHost() and
     * isAssistant() true and IsNormalActor() false.
     */
    public boolean IsHost() {
        return (actor & 2) == 2;
    }

    public boolean isAssistant() {
        return (actor & 8) == 8;
    }

    public boolean isDemo() {
        return (actor & 1) == 1;
    }

    public char actor;                            // 角色
    public ASTATUS audioStatus;                // 音频状态
    public VSTATUS videoStatus;                // 视频状态
    public boolean bWifi = false;                // 是否是无线连接
    public short netLevel = 10;                // 网络等级
    public boolean bEnableVideo = false;        // 能否开视频权限
    public List<Character> rights;                // 权限
    public int askMicTime = 0;                // 举手时间
    public boolean bCurVisualState = false;

    public String phone;                    // 手机号

    /**
     * gbkName keeps its old value until updateGBKName() runs.
     */
    public void setNickname(String name) {
        nickname = name;
    }

    /**
     * On any conversion failure the name becomes an empty string rather than keeping its previous
     * value.
     */
    public void updateGBKName() {
        try {
            gbkName = AndroidTool.utf8ToGBK(nickname);
        } catch (Exception e) {
            gbkName = "";
        }
    }

    // 自定义属性
    public Map<String, String> extProperty;

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o instanceof LocMemberData) {
            LocMemberData mb = (LocMemberData) o;
            return termId == mb.termId;
        } else
            return false;
    }
}
