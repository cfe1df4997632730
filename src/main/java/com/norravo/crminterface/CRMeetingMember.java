/*
 * Exposes the meeting roster and the local participant's identity, role and rights as static calls
 * on a class that cannot be instantiated; all but two of its methods are native. Members are
 * addressed by a short terminal ID, a PCID string or a session ID, and calls such as
 * getTermIdByUserID and getSDKUserID move between these forms. The two Java-bodied helpers build
 * on other calls. IsSharer compares CRMeetingSync's current sharer with getMyTermId, and
 * getBoolMeetInfo turns the string from getMeetInfo into a flag. No state is held on the Java
 * side.
 */
package com.norravo.crminterface;

import android.text.TextUtils;

import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.BreakoutRoomInfo;
import com.norravo.crminterface.model.BreakoutRoomsCfg;
import com.norravo.crminterface.model.Contact;
import com.norravo.crminterface.model.LocMemberData;
import com.norravo.crminterface.model.VSTATUS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CRMeetingMember {
    /**
     * The private constructor keeps the class static-only, so every member is reached through the
     * class name.
     */
    private CRMeetingMember() {}

    // 获取本端终端ID
    public static native short getMyTermId();

    // 获取本端actor
    public static native char getMyActor();

    // 获取本端People账号(PCID)
    public static native String getMyPcid();

    // 获取本端SessionID
    public static native String getMySDKUserID();

    // 获取本端所在的公司ID
    public static native int getCompanyID();

    // 根据ID获取昵称
    public static native String getNicknameById(short id);

    public static native String getNicknameByIdIncludeHistory(short id);

    // 获取本端信息
    public static native Contact getMyDetail();

    // 判断是否为主讲
    public static native boolean IsHost();

    // 判断是否为助手
    public static native boolean IsAssistant();

    // 判断是否为普通与会者
    public static native boolean IsNormalActor();

    // 判断是否为演示者
    public static native boolean IsDemo();

    // 是否为共享者
    public static boolean IsSharer() {
        // This is true only while a share is running and the sharer's terminal ID equals ours.
        // Because && short-circuits, getCurSharer is not consulted when nothing is being shared.
        return CRMeetingSync.isShare() && CRMeetingSync.getCurSharer() == getMyTermId();
    }

    // 查询与会者
    public static native LocMemberData getMemberInfo(short termId);

    /**
     * This overload of getMemberInfo looks the member up by PCID string instead of by the short
     * terminal ID.
     */
    public static native LocMemberData getMemberInfo(String pcid);

    // 判断是否为新模式
    public static native boolean isNewMsMode();

    // 查询与会者对应的SessionID
    public static native String getSDKUserID(LocMemberData mem);

    // 设置与会者昵称
    public static native void setNickname(short termId, String nickname);

    // 获取与会者
    public static native LocMemberData getPCMember(LocMemberData mem);
    /**
     * It has the same shape as getPCMember: it takes one LocMemberData and returns another.
     */
    public static native LocMemberData getPhoneMember(LocMemberData mem);

    // 按角色查询与会者
    public static native Map<Short, LocMemberData> getMembers(char actor, boolean isAudioTermsOnly);

    // 查询全部与会者
    public static native HashMap<Short, LocMemberData> getAllMembers(boolean isVidTermsOnly);

    /**
     * It returns only a count, so callers that need the entries themselves use getAllMembers or
     * getMembers.
     */
    public static native int getAllMembersCount();

    // 查询指定用户的在线状态
    public static native void getUserStatus(short termid, int dCloudUID);

    // 根据SessionID查询termId
    public static native short getTermIdByUserID(String sSessionId);

    // 与会者界面绑定成功
    public static native void  memberUIBindSuccess(short oldTermId, short newTermId);

    // 根据actor查询termid
    public static native short getMemberIDByActor(char actor);

    // 根据ID查询ACTOR
    public static native char getMemberActorByID(short id);

    // 获取与会者扩展属性信息
    public static native String getMemberExtProperty(short termId, String key);

    // 绑定ID
    public static native LocMemberData setBindID(short id, short bindID);

    public static native void aiChat(String msg, boolean tel);

    // 设置主讲(和主讲同步)
    public static native void setHostActorSync(short id, String msg);

    // 设置助手(和主讲同步)
    public static native void setAssistantSync(short id, boolean tel);

    // 设置演示者&&普通(和主讲同步)
    public static native void setDemoActorSync(short id);
    // 与会者界面解绑成功
    public static native void memberUIUnbindedSuccess(short id);
    public static native void feedback(String s, String sss);
    public static native void setSubject(String msg);
    public static native void sendFeedback(String sTerminalID, String sInfo);
    public static native void summaryMeeting(String msg);
    public static native void setMeetAgend(String msg);
    public static native void acceptFromWaitRoom(String sPCID, String msg);
    public static native void kickout(short termId);
    public static native void lockRoom(boolean tel);
    public static native void kickoutFromWaitRoom(String sPCID, String msg);
    public static native void gobackToWaitRoom(short termId, String sPCID);

    //设置会议选项(和主讲同步)
    public static native void setOptionSync(List<Character> options);
    /**
     * This is the read side of setOptionSync. It returns the whole option list as Characters,
     * while getConferenceOption below tests a single option ID.
     */
    public static native List<Character> getConferenceOptions();
    public static native boolean getConferenceOption(char iOptionID);

    public static native boolean getMyRight(char iPara);

    // 分会场相关
    public static native boolean isHaveWaitingRoom();               // 是否使用等待室
    public static native boolean isRoomLocked();                    // 是否锁定会议室
    public static native boolean isBreakoutRoomsStarted();          // 是否启动分会议
    public static native BreakoutRoomInfo getCurBreakRoomInfo();    // 查询当前所在分组信息
    public static native BreakoutRoomInfo getBreakRoomInfoByPCID(String pcid);   // 根据pcid查询指定户分组信息
    public static native BreakoutRoomInfo getBreakRoomInfoByGrpID(int iGroupID); // 根据分组ID查询分组信息
    public static native BreakoutRoomsCfg getBreakoutRoomsCfg();    // 查询分会议配置信息
    public static native int getCurBreakRoomGrpID();                // 查询当前分会议ID
    public static native void getWaitingRoomMembers(String sRoomID);// 查询等待室成员
    public static native boolean isMainRoom();                      // 是否为主会议
    public static native int getMainBreakRoomGrpID();               // 查询主会议ID

    public static native boolean IsMemberVisiable(short sTermID, boolean bIsEqual);

    /**
     * The UI lock state is exchanged as an int here and in setAppUILocked, while setAppStatus
     * takes a boolean.
     */
    public static native int getAppUILockStatus();
    // 设置App状态
    public static native void setAppStatus(boolean iStatus);
    public static native void setAppUILocked(int iStatus);

    public static native ASTATUS getAudioStatus(short id);
    public static native VSTATUS getVideoStatus(short id);
    /**
     * It returns void, so any result reaches the caller through the receiverTerms list the caller
     * passes in.
     */
    public static native void getTermsByVideoStatus(List<Short> receiverTerms, VSTATUS vstatus, boolean isDualTerm,int nMaxCount);

    public static native void generatePIN();
    public static native void cancelPIN();
    public static native LocMemberData getAudioMember(short sTermID);
    public static native void applyBecomAssistant();
    public static native void applyBecomDemo();
    public static native void allowDemoActor(short sTermID, boolean bitAllowUseScreen);

    public static native void getPSTNNumber();
    public static native void setPSTNNumber(String sDisplayNumber, boolean bLocalTemp);
    public static native Map<String, String> getAllMeetInfo();
    public static native String getMeetInfo(String dataKey);
    // 会议信息值为"true"或"1"时视为真
    public static boolean getBoolMeetInfo(String dataKey) {
        String value = getMeetInfo(dataKey);
        // TextUtils.isEmpty treats both null and an empty string as empty, so a missing key yields
        // false before any comparison is made.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // The comparison is exact and case-sensitive: "true" and "1" give true, while "TRUE",
        // "yes" or "2" give false.
        return "true".equals(value) || "1".equals(value);
    }
    /**
     * This is the numeric counterpart of getMeetInfo: it returns a long and also takes a long aVal
     * argument.
     */
    public static native long getMeetInfo1(String dataKey, long aVal);
    public static native boolean hasMember(short termId);
    public static native boolean isAllVirtualMembers();
    public static native boolean haveVirtualMembers();
    public static native void setShowVirtualMember(boolean showVirtualMember);
    public static native boolean isShowVirtualMember();      // 是否显示与会者列表中虚拟与会者
}
