/*
 * Defines a set of overridable meeting event handlers, each a public instance method with an empty
 * body, so a subclass overrides only the events it cares about and every other call does nothing.
 * The class holds no fields and needs no call order of its own. Many handlers name members by a
 * short id and report failures with a MEETCORE_ERR_DEF code, often next to an error string. Java
 * matches an override only on the exact name, case and parameter types, so a subclass must copy
 * types such as ArrayList, HashMap, short and char as declared; marking overrides with @Override
 * turns a mismatch into a compile error instead of a silent new overload.
 */
package com.norravo.crminterface;

import android.graphics.Rect;

import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.AUDIO_SIDE_TYPE;
import com.norravo.crminterface.model.BreakoutRoomInfo;
import com.norravo.crminterface.model.BreakoutRoomsCfg;
import com.norravo.crminterface.model.CLOSEHD_REASON;
import com.norravo.crminterface.model.COVER_INFO;
import com.norravo.crminterface.model.CaptionsDat;
import com.norravo.crminterface.model.Contact;
import com.norravo.crminterface.model.DelayInfo;
import com.norravo.crminterface.model.DirNode;
import com.norravo.crminterface.model.DiskSummary;
import com.norravo.crminterface.model.DocConvertResponse;
import com.norravo.crminterface.model.ElementID;
import com.norravo.crminterface.model.InIMMsgInfo;
import com.norravo.crminterface.model.InvitedMember;
import com.norravo.crminterface.model.LIVE_STATE;
import com.norravo.crminterface.model.LocMemberData;
import com.norravo.crminterface.model.MEDIA_STOP_REASON;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MIXER_ERR_TYPE;
import com.norravo.crminterface.model.MIXER_STATE;
import com.norravo.crminterface.model.MeetingAttr;
import com.norravo.crminterface.model.NDD_EXCEPTION;
import com.norravo.crminterface.model.NETDISK_TYPE;
import com.norravo.crminterface.model.OutIMMsgInfo;
import com.norravo.crminterface.model.OutputInfo;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.RemoteAudioInfo;
import com.norravo.crminterface.model.SC_CMD_DEF;
import com.norravo.crminterface.model.SYNC_MODE;
import com.norravo.crminterface.model.ScreenMarkData;
import com.norravo.crminterface.model.ScreenShareCfg;
import com.norravo.crminterface.model.ScreenShareInfo;
import com.norravo.crminterface.model.ShareState;
import com.norravo.crminterface.model.Size;
import com.norravo.crminterface.model.SubMeetingMember;
import com.norravo.crminterface.model.SvrBroadcastCfg;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.crminterface.model.VideoSetting;
import com.norravo.crminterface.model.VideoStreamStatic;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.crminterface.model.WBElementPos;
import com.norravo.crminterface.model.WB_ROTATE_TYPE;
import com.norravo.crminterface.model.WB_SCALE_TYPE;
import com.norravo.crminterface.model.WhiteBoardDescribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议服务回调
 *
 */

public class CRMeetingCallback {
    /**
     * 呼叫成功
     *
     * @param cmd 呼叫命令
     */
    public void callSucceed(SC_CMD_DEF cmd) {}
    /**
     * 呼叫失败
     *
     * @param cmd 呼叫命令
     */
    public void callFailed(SC_CMD_DEF cmd, MEETCORE_ERR_DEF err) {}
    /**
     * log配置信息
     *
     * @param logCfgInfo 日志配置
     */
    public void logCfg(String logCfgInfo) {}
    /**
     * 登录成功
     */
    public void loginSuccess() {}

    /**
     * 登录状态改变
     */
    public void loginStateChanged() {}

    /**
     * 登录失败
     */
    public void loginFailed(MEETCORE_ERR_DEF errno, String error) {}

    /**
     * Takes no arguments, so an override learns only that the event happened and must keep any
     * context it needs itself.
     */
    public void bindSuccess() {}


    public void unbindSuccess() {}
    /**
     * 成员离开
     *
     * @param memberId 成员ID
     * @param memberInfo 成员信息
     * @param notice 离开说明
     */
    public void left(short memberId, LocMemberData memberInfo, String notice) {}
    /**
     *  入会通知
     *
     * @param memberId 成员ID
     * @param localId 成员是否为当前设备用户
     */
    public void entered(short memberId, boolean localId) {}
    /**
     * 接收文件传输完成通知
     *
     * @param fileName 文件名字
     */
    public void fileTransferFinished(short memberId, String fileName) {}
    /**
     * 被移除出会议
     *
     * @param who 移除者ID
     * @param reason 移除原因
     */
    public void beenKickout(short who, String reason) {}
    /**
     * 移除出会议返回
     *
     * @param mid 被请出会议的成员ID
     * @param err 返回码
     */
    public void kickoutRsp(short mid, MEETCORE_ERR_DEF err) {}
    /**
     * 更新当前页
     *
     * @param tabID 封装了创建platformid和sessionid、
     * @param pageIdx  页数
     * @param who 操作人
     */
    public void setCurrentPage(TabID tabID, int pageIdx, int type, int show, short who) {}
    /**
     * 重置当前分享标签
     *
     * @param tabID 封装了创建platformid和sessionid、
     * @param who 操作人
     */
    public void shareTabChanged(TabID tabID, short who) {}
    /**
     * 更新白板热点
     *
     *
     * @param tabID  封装了创建platformid和sessionid、
     * @param pageIdx  页数
     * @param posX  横坐标
     * @param posY 纵坐标
     * @param who 操作人
     */
    public void setHotspot(TabID tabID, int pageIdx, int posX, int posY, short who) {}
    /**
     * 更新白板缩放
     *
     *
     * @param tabID  封装了创建platformid和sessionid、
     * @param type  缩放类型
     * @param who 操作人
     */
    public void changeScale(TabID tabID, WB_SCALE_TYPE type, short who) {}
    /**
     * 更新白板转动 左转 右转
     *
     *
     * @param tabID  封装了创建platformid和sessionid、
     * @param type 转动类型
     * @param who 操作人
     */
    public void changeRotate(TabID tabID, WB_ROTATE_TYPE type, short who) {}
    /**
     * 全屏切换
     *
     * @param scale  是否全屏
     * @param who 操作人
     */
    public void setFullScreen(boolean
                                       scale, short who) {}
    /**
     * 切换主视频
     *
     *
     * @param oldcamera 旧的视频
     * @param newcamera  新的视频
     */
    public void mainVideoChanged(UsrCamID oldcamera, UsrCamID newcamera) {}
    /**
     * 轮询切换主视频
     *
     *
     * @param visable 开关标识 true：为开启视频轮询
     * @param interval 视频轮询切换的时间
     * @param who 操作人 视频轮询开启人
     */
    public void startVideoPolling(boolean visable, int interval, short who) {}
    /**
     * 切换视频布局方式
     *
     *
     * @param head 控制视频布局模式 布局
     */
    public void updateVideoLayout(VIDEO_WALL_MODE head) {}
    /**
     * 会议后台是否开启视频墙
     *
     *
     * @param visable 标识视频墙的开关
     * @param byWho 操作人
     */
    public void startVideoWall(boolean visable, short byWho) {}
    /**
     * 重置视频墙的视频显示
     *
     *
     * @param refvideo 标识新帧视频
     * @param who 操作人
     */
    public void updateVideWallVideos(List<UsrCamID> refvideo, short who) {}
    /**
     * 更新视频列表的视频
     *
     *
     * @param deleteLst 移除的视频
     * @param addLst 新增的视频
     * @param who 操作人
     */
    public void updateVideoListVideos(
            List<UsrCamID> deleteLst,
            List<UsrCamID> addLst,
            short who
    ) {}
    /**
     * 设置视频列表后，刷新显示
     *
     */
    public void videoListModeChanged() {}
    /**
     * 白板容器改变
     *
     * @param size 容器宽高上的
     * @param who 操作人
     */
    public void setContainerSize(Size size, short who) {}
    /**
     * 创建白板或者媒体文件
     *
     * @param wb 组装的白板
     * @param who 操作人
     */
    public void create(WhiteBoardDescribe wb, short who) {}
    /**
     * 添加PageElement
     *
     * @param tabID 组装的tabID
     * @param pageIdx 页数
     * @param emt 元素控件
     * @param who 操作人
     */
    public void addElement(TabID tabID, int pageIdx, final WBElementData emt, short who) {}
    /**
     * 删除PageElement
     *
     * @param tabID 组装的tabID
     * @param pageIdx 页数
     * @param arrElementIDs 元素控件
     * @param who 操作人
     */
    public void delElement(TabID tabID, int pageIdx, ArrayList<ElementID> arrElementIDs, short who) {}
    /**
     * 移动PageElement
     *
     * @param tabID 组装的tabID
     * @param pageIdx 页数
     * @param pElements 元素位置
     * @param who 操作人
     */
    public void moveElement(TabID tabID, int pageIdx, ArrayList<WBElementPos> pElements, short who) {}
    /**
     * 修改PageElement
     *
     *
     * @param tabId 组装的tabID
     * @param pageIdx  页数
     * @param data pageElement数据
     * @param who 操作人
     */
    public void modifyElement(TabID tabId, int pageIdx, final WBElementData data, short who) {}
    /**
     * 会议已停止
     */
    public void meetStoped() {}
    /**
     * 系统通知
     */
    public void serverNotifyUpdate(int serverType) {}

    /**
     * 会议主题更新通知
     */
    public void subjectUpdate(String subject) {}
    /**
     * 批量导入图片
     *
     * @param tabID 组装的tabID
     * @param imgURLs 图片列表
     * @param who 操作人
     */
    public void importPage(TabID tabID, List<PageData> imgURLs, short who) {}
    /**
     * 初始化页面元素
     *
     *
     * @param tabID 组装的tabID
     */
    public void initElementForPageIDs(TabID tabID, List<PageData> imagesData) {}
    /**
     * 查询页面元素结果
     *
     * @param tabID 组装的tabID
     */
    public void queryPageElementByIDs(TabID tabID, int pageIDs, List<WBElementData> imagesData) {}
    /**
     * 获取录制结果
     */
    public void getRecordSuccess(boolean success) {}
    /**
     * 登录成功后通知
     *
     */
    public void afterLoginSuccess() {}
    /**
     * 媒体文件停止
     *
     * @param who 操作人
     * @param startFlag 停止原因
     */
    public void mediaStop(short who, MEDIA_STOP_REASON startFlag) {}
    /**
     * 删除指定Tab
     *
     * @param tabID 组装的tabID
     * @param who 操作人
     */
    public void close(TabID tabID, short who) {}
    /**
     * 切换tab
     *
     * @param newTabID 组装的tabID
     * @param oldTabID 原来的tabID
     * @param who 操作人
     */
    public void currentTabChanged(TabID newTabID, TabID oldTabID, short who) {}
    /**
     * 修改名称
     *
     *
     * @param name 服务器生成的文件名称
     * @param who 操作人
     */
    public void changeName(TabID uid, String name, short who) {}
    /**
     * 网络状态改变的回调
     *
     * @param flag 0: 网络差  1 网络好
     */
    public void netState(int flag) {}
    /**
     * 音频是否有动画效果
     *
     * @param audioLevel 0到10
     */
    public void voiceState(int audioLevel) {}
    /**
     * 网络状态改变的回调
     */
    public void NetStateValue(int audioMix) {}
    /**
     * 音频是否有动画效果
     *
     * @param audioLevel 0到10
     */
    public void VocStateValue(int audioLevel) {}
    /**
     * 配置项改变
     *
     */
    public void optionChanged() {}

    /**
     * Two ASTATUS values, opr and val, arrive for member id on channel chnId; as the body is
     * empty, any comparison between them is left to the override, and isIntAct is simply passed
     * in.
     */
    public void audioStatus(
            short id,
            short chnId,
            ASTATUS opr,
            ASTATUS val,
            boolean isIntAct
    ) {}


    /**
     * Same shape as audioStatus but with VSTATUS values and no isIntAct flag, so an override
     * written for one can't be reused for the other.
     */
    public void videoStatus(
            short id,
            short chnId,
            VSTATUS opr,
            VSTATUS val
    ) {}


    /**
     * offset is a plain int with no range checked here, so an override should cope with zero and
     * negative values as well as positive ones.
     */
    public void updateVideoProfileLevel(int offset) {}


    /**
     * otr and val are Java char, an unsigned 16-bit type, so comparing them with int values widens
     * them to 0..65535 and they are never negative.
     */
    public void actorTypeChanged(short mid, char otr, char val) {}

    /**
     * isHost is a char, not a boolean, so an override has to compare it with a concrete char
     * value; it can't be used directly as a condition.
     */
    public void memberActorChanged(
            short mid,
            short old,
            short now,
            char isHost
    ) {}

    /**
     * count is an int, while member ids elsewhere in this class are short.
     */
    public void numberChanged(int count) {}
    /**
     * 系统掉线通知
     */
    public void systemDropped() {}

    /**
     * Both arguments are short, the same type used for member ids throughout this class.
     */
    public void userDefCamChanged(
            short mid,
            short pid
    ) {}
    /**
     * 投屏通道绑定成功
     */
    public void memberBinded(
            short type,
            short camId
    ) {}
    /**
     * 开始播放音乐
     */
    public void startPlayMusic() {}
    /**
     * 停止播放音乐
     */
    public void stopPlayMusic() {}
    /**
     * 转写回调
     */
    public void startTranscriptsRslt(MEETCORE_ERR_DEF errno) {}
    /**
     * 停止转写回调
     */
    public void stopTranscriptsRslt(MEETCORE_ERR_DEF errno) {}
    /**
     * 获取邀请联系人结果
     *
     */
    public void getInviteContacts(boolean isOpen) {}
    /**
     * 系统播放音频，返回音频文件名称
     *
     * @param fileName 音频名称
     */
    public void getPlayMusicFinish(String fileName) {}
    /**
     * 获取音乐音量
     *
     * @param progress 音量值
     */
    public void getPlayMusicVolumn(int progress) {}
    /**
     * 获取PSTN号码
     *
     * @param pstnNumber PSTN号码
     */
    public void getPSTNNumber(String pstnNumber) {}
    /**
     * 获取线下呼入的PIN
     */
    public void getPIN(String pin) {}
    /**
     * 拨号PSTN回调
     */
    public void setPSTNNumber(boolean state, String errMsg) {}


    /**
     * Only a boolean outcome is passed, unlike the many responses here that carry a
     * MEETCORE_ERR_DEF, so there is no error detail to report.
     */
    public void setAgendRsp(boolean state) {}

    /**
     * Same boolean-only outcome as setAgendRsp.
     */
    public void setSubjectRsp(boolean state) {}
    /**
     * 点名开始
     */
    public void rollCallStart(short callerId, int timeout) {}



    /**
     * member is a short id like the who and mid arguments elsewhere.
     */
    public void refuseOpenVideo(short member) {}

    public void rollCallConfirmed(short who) {}

    /**
     * Takes a single short id, with no timeout or error code.
     */
    public void rollCallStop(short member) {}

    /**
     * The name starts with an upper-case letter; an override must use exactly this case, because
     * forbidListInit would be a separate method that is never reached through this one.
     */
    public void ForbidListInit() {}

    /**
     * status is a short and isUIShow a boolean; nothing here limits the range of status.
     */
    public void IVRStatusChange(short status, boolean isUIShow) {}

    /**
     * Upper-case name like ForbidListInit, so the override must match its case exactly.
     */
    public void AddSysMsg2IM(String msg) {}

    /**
     * final on a parameter is not part of the method signature, so an override may declare data
     * with or without final.
     */
    public void diskFull(NETDISK_TYPE type, final String data) {}
    /**
     * 网盘连接状态改变
     *
     * @param type 网盘类型
     */
    public void connectStateChanged(NETDISK_TYPE type) {}
    /**
     * 会话创建成功
     *
     * @param type 网盘类型
     */
    public void createSessionSuccess(NETDISK_TYPE type) {}
    /**
     * 视频开启成功后通知SIP 发送Iframe
     *
     */
    public void askSipForVideoIFrame() {}
    /**
     * 辅流完成后发送Iframe
     *
     */
    public void askSipForSlideIFrame() {}

    /**
     * The list is declared as ArrayList; an override taking List<Contact> would be an overload and
     * would not receive this call.
     */
    public void inviteContactsFail(MEETCORE_ERR_DEF errCode, ArrayList<Contact> listContact) {}


    /**
     * Same ArrayList<Contact> type as inviteContactsFail, but with no error code.
     */
    public void inviteContactsRsp(ArrayList<Contact> listContact) {}
    /**
     * 处理自己的详细信息
     */
    public void getMyDetail(Contact contact) {}
    /**
     * 媒体数据传输
     */
    public void transMediaData(byte []buffer, boolean voiceShare) {}
    /**
     * 主端接受音频数据
     */
    public void transAudioData(byte []buffer) {}
    /**
     * SIP接收辅流数据（别人共享）
     */
    public void transSlideData(byte []buffer, boolean voiceShare) {}
    /**
     * 需要更新客户端版本
     */
    public void needUpdateClientVer(final String version) {}
    /**
     * 音频异常提示
     * @param reason 异常的原因
     */
    public void audioErr(MEETCORE_ERR_DEF reason) {}
    /**
     * 本地WiFi信号差
     */
    public void locWiFiDetectBad() {

    }
    /**
     * boxmate连接请求
     */
    public void boxmateConnectReq(String url, int count) {

    }
    /**
     * boxmate客户端离线
     */
    public void boxmateClientOffline() {

    }

    /**
     * No arguments.
     */
    public void audioDevChanged() {

    }

    /**
     * final on reason only affects this body; overrides may leave it off.
     */
    public void locAudioDevErr(final MEETCORE_ERR_DEF reason) {

    }

    public void locShareStateChanged(final ShareState state) {
    }

    /**
     * The mixer is named by the String mixerId, the same key locMixerOutputInfo receives together
     * with an outputId.
     */
    public void locMixerStateChanged(final String mixerId,
                            final MIXER_STATE state) {

    }
    /**
     * 媒体暂停
     */
    public void mediaPause(short mid, boolean start) {}

    /**
     * 媒体文件启动
     *
     * @param who 操作人
     */
    public void mediaStart(short who) {}
    /**
     * 处理白板基本信息
     */
    public void initAllBoardList(List<WhiteBoardDescribe> wbList) {}
    /**
     * 直播流统计
     *
     * @param info 流统计信息
     */
    public void liveSpeedStatic(VideoStreamStatic info) {}
    /**
     * 媒体流统计
     *
     * @param info 流统计信息
     */
    public void mediaSpeedStatic(VideoStreamStatic info) {}
    /**
     * 视频流统计
     *
     * @param info 流统计信息
     */
    public void videoSpeedStatic(VideoStreamStatic info) {}

    /**
     * errcode comes first here, followed by three strings; an override has to keep this order.
     */
    public void terminalMsgRslt(final MEETCORE_ERR_DEF errcode, final String msgId, final String msg, final String destNumber) {

    }
    /**
     * 实时上行码率/实时丢包率
     */
    public void frameRate(float kbps, float lostRate) {

    }
    /**
     * 媒体已打开
     */
    public void mediaOpened(int mediaId, Size s) {

    }

    /**
     * Result and error text share one call and there is no MEETCORE_ERR_DEF, so an override should
     * handle an empty list and a non-empty errMsg in either combination.
     */
    public void getWaitingMembersRslt(ArrayList<SubMeetingMember> list, String errMsg) {}

    /**
     * Unlike most failures in this class, the error string comes before the MEETCORE_ERR_DEF code.
     */
    public void createCloudMixerFailed(String errMsg, MEETCORE_ERR_DEF errCode) {

    }

    /**
     * Only a MEETCORE_ERR_DEF reason is passed, with no mixer id.
     */
    public void startSvrMixerFailed(MEETCORE_ERR_DEF reason) {

    }

    /**
     * Carries one ScreenMarkData, while sendAllMarkData receives a list.
     */
    public void notifyMarkData(final ScreenMarkData data) {}

    /**
     * Receives the marks as a List, so an override may take List<ScreenMarkData> rather than a
     * concrete list type.
     */
    public void sendAllMarkData(final List<ScreenMarkData> data) {

    }

    /**
     * reason is a bare int with no range checked here.
     */
    public void notifyAppUILocked(final int reason) {}

    /**
     * Elements are boxed Short, so comparing two of them with == compares references:
     * Short.valueOf caches only -128..127, so two Short objects holding 200 can be unequal under
     * ==; use equals or unbox first.
     */
    public void notifyUserAttrsChanged(ArrayList<Short> userList) {


    }

    /**
     * Both the old and the current BreakoutRoomsCfg are passed, so an override can find what
     * changed without keeping its own copy.
     */
    public void notifyBreakoutRoomsStateChanged(BreakoutRoomsCfg oldCfg, BreakoutRoomsCfg curCfg, String errMsg) {

    }

    /**
     * Receives an ArrayList of BreakoutRoomInfo together with an error string.
     */
    public void notifyUpdateBreakoutRoomMembers(ArrayList<BreakoutRoomInfo> infos, String errMsg) {


    }

    /**
     * One of several attribute callbacks with the same (MEETCORE_ERR_DEF, String) shape; each is a
     * separate method and needs its own override.
     */
    public void setUserAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    /**
     * The outer map is declared as Map, while the meeting-attribute callbacks use HashMap; each
     * override must copy the declared type.
     */
    public void getUserAttrsSuccess(Map<String, Map<String, String>> map, String errMsg) {


    }

    public void getUserAttrsFail(MEETCORE_ERR_DEF errCode, String errMsg) {}

    /**
     * The map is declared as HashMap<String, MeetingAttr>; an override taking Map would not
     * receive this call.
     */
    public void getMeetingAllAttrsSuccess(HashMap<String, MeetingAttr> map, String errMsg) {}

    public void getMeetingAllAttrsFail(MEETCORE_ERR_DEF errCode, String errMsg) {}


    /**
     * Same (errCode, errMsg) shape as setUserAttrsRslt.
     */
    public void clearMeetingAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    public void resetMeetingAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {
    }

    /**
     * Separate from addOrUpdateMeetingAttrsRslt below although the parameters match.
     */
    public void addOrUpdateUserAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    public void addOrUpdateMeetingAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    /**
     * Overloaded by the three-argument form below; an override of one does not receive calls made
     * to the other.
     */
    public void notifyMeetingAttrsChanged(ArrayList<String> keys) {}

    /**
     * Gives the old and current attribute maps together with the changed keys, so an override can
     * look up both values for each key.
     */
    public void notifyMeetingAttrsChanged(HashMap<String, MeetingAttr> oldMap, HashMap<String, MeetingAttr> curMap, ArrayList<String> keys) {


    }
    /**
     * 上行延时
     */
    public void UpingRslt(DelayInfo delayInfo) {

    }
    /**
     * 锁定房间结果
     */
    public void lockRoomRslt(boolean lock, MEETCORE_ERR_DEF errCode) {


    }


    /**
     * peak is final only inside this body; energy and peak are both plain ints with no range
     * checked here.
     */
    public void inputEnergyUpdate(short mid, int energy, final int peak) {}

    /**
     * Raw bytes come with an AUDIO_SIDE_TYPE and no length argument, so the array length is the
     * only size available.
     */
    public void audioPCMData(AUDIO_SIDE_TYPE type, byte[] data) {



    }

    /**
     * 会议自动结束通知
     *
     * @param timeoutSec 会议结束倒数时间
     */
    public void confirmAutoEnd(int timeoutSec) {

    }

    /**
     * Carries only a MEETCORE_ERR_DEF code; autoEndCancelled is a separate method with no
     * arguments.
     */
    public void cancelAutoEndRslt(MEETCORE_ERR_DEF errCode) {


    }
    /**
     * 需要降低视频清晰度
     */
    public void needDownVDefinition(final CLOSEHD_REASON reason) {

    }

    /**
     * Takes the same CLOSEHD_REASON as needDownVDefinition but is a separate method, so each needs
     * its own override.
     */
    public void autoDownVDefinition(CLOSEHD_REASON reason) {

    }

    /**
     * Both this method and getRAudioInfExcep take the member id first, so an override can match
     * either one to the same member.
     */
    public void getRAudioInfFinished(short mid, final RemoteAudioInfo audioInf) {

    }

    /**
     * Only the member id is passed; no error code is given.
     */
    public void getRAudioInfExcep(short mid) {

    }


    public void autoEndCancelled() {}

    /**
     * count is a plain int.
     */
    public void notifyVoteCountChanged(int count) {

    }
    /**
     * 邀请入会状态变化通知
     */
    public void inviteContactStateChanged(InvitedMember member) {

    }
    /**
     * 成员可见状态改变
     */
    public void memberVisibleChanged(Map<Short, LocMemberData> members) {}

    /**
     * time is a long; the unit isn't stated anywhere in this class.
     */
    public void memberVideoData(UsrCamID camId, final long time) {

    }

    /**
     * len is an int length for member mid.
     */
    public void memberMediaData(short mid, int len) {



    }

    /**
     * id is a short and isPlay a boolean.
     */
    public void playBackgroundMusic(short id, boolean isPlay) {



    }

    /**
     * Overload of serverNotifyUpdate(int); the String and int forms are separate methods, each
     * needing its own override.
     */
    public void serverNotifyUpdate(String url) {}

    /**
     * No arguments.
     */
    public void rightChanged() {

    }

    /**
     * Takes a short speaker, while notifySpeakerChanged takes an int; they are separate methods
     * with separate overrides.
     */
    public void speakerChanged(short speaker) {

    }

    /**
     * A single boolean is all that is passed.
     */
    public void recordStateChange(boolean start) {


    }

    /**
     * size is passed separately from buff; an override should read the bytes using size rather
     * than assume it equals buff.length.
     */
    public void videoEncData(byte []buff, int size, UsrCamID chnType ) {
    }

    /**
     * Pairs a UsrCamID with a boolean isOK.
     */
    public void send2NetState(UsrCamID type, boolean isOK) {
    }

    public void agendaUpdate(String agenda) {

    }

    /**
     * final on errCode is not part of the signature.
     */
    public void startRollCallFail(final MEETCORE_ERR_DEF errCode) {}

    /**
     * allow is the only argument.
     */
    public void allowDemoEx(boolean allow) {

    }


    /**
     * Takes only who; applyDemoReject below takes both whom and who.
     */
    public void applyDemo(short who) {
    }

    public void applyDemoFailed() {

    }

    public void setDemoFail() {

    }

    /**
     * Two short ids in the order whom, who.
     */
    public void applyDemoReject(short whom, short who) {

    }


    public void cammeraNumberChanged(short cammeraCount) {

    }

    /**
     * audioEntrance is a boolean passed next to the short id.
     */
    public void setAssistantFail(short id, boolean audioEntrance) {
    }

    /**
     * The start response takes a plain parameter and the stop response a final one; this makes no
     * difference to overriding.
     */
    public void startShareRsp(MEETCORE_ERR_DEF errCode) {

    }

    public void stopShareRsp(final MEETCORE_ERR_DEF errCode) {

    }

    /**
     * id is a short and isHost a boolean, unlike memberActorChanged where isHost is a char.
     */
    public void setHostFail(short id, boolean isHost) {

    }

    /**
     * Captions and transcriptions both arrive as CaptionsDat but through separate methods.
     */
    public void notifyCaptions(final CaptionsDat captions) {

    }

    public void notifyTranscriptions(final CaptionsDat transcriptions) {

    }

    /**
     * A success callback that still carries an errBuf string; sendMsgFail takes the same id and
     * msgInfo plus a MEETCORE_ERR_DEF.
     */
    public void sendMsgSucc(String id, InIMMsgInfo msgInfo, String errBuf) {

    }

    /**
     * Incoming messages use OutIMMsgInfo, outgoing ones InIMMsgInfo.
     */
    public void receiveMsg(OutIMMsgInfo info) {

    }

    public void setMyCaptionsRslt(MEETCORE_ERR_DEF err) {}

    /**
     * isStart is a boolean alongside the member who.
     */
    public void notifyTranscriptsStateChange(short who, boolean isStart) {

    }

    /**
     * language is a plain String; no format is checked here.
     */
    public void notifyCaptionsSrcLanguageChange(short who, String language) {


    }

    /**
     * hasMarks holds boxed Short values, so compare them with equals rather than ==.
     */
    public void setMarkTerms(TabID tabID, boolean imgEdit, List<Short> hasMarks) {

    }

    /**
     * Gives a String mixerId, the member who, the MIXER_STATE and an error string.
     */
    public void cloudMixerStateChanged(String mixerId, short who, MIXER_STATE state, String errBuf) {}

    public void cloudMixerInfoChanged(String mixerId) {}

    /**
     * Server mixer changes use MIXER_ERR_TYPE, unlike the String errBuf of the cloud mixer
     * callbacks.
     */
    public void svrMixerStateChanged(short who, MIXER_STATE state, MIXER_ERR_TYPE errCode) {

    }

    /**
     * Only the mixerId and an error string are passed, with no MIXER_STATE.
     */
    public void cloudMixerOutputStateChanged(String mixerId, String errBuf) {}

    public void svrMixerChanged() {

    }

    /**
     * Gives both the mixerId and an outputId, plus an OutputInfo.
     */
    public void locMixerOutputInfo(String mixerId, String outputId, OutputInfo info) {}

    /**
     * Only the outputId is passed.
     */
    public void svrMixerOutputState(String outputId) {

    }

    /**
     * views and viewsRaw are both List<Short>; element comparison needs equals because of boxing.
     */
    public void updateAppStatus(List<Short> views, List<Short> viewsRaw) {

    }

    /**
     * The String req is passed to both this and getConvertStatusEx, so an override can use it to
     * match a response or exception to its request.
     */
    public void getConvertStatusRsp(NETDISK_TYPE type, final String req, DocConvertResponse rsp) {
    }

    /**
     * Exception counterpart of getConvertStatusRsp, with an NDD_EXCEPTION in place of a
     * DocConvertResponse.
     */
    public void getConvertStatusEx(NETDISK_TYPE type, final String req, NDD_EXCEPTION errType) {
    }

    /**
     * A success callback that still receives an errBuf string.
     */
    public void feedbackSuccess(String errBuf) {

    }

    /**
     * fileID is a String and who a short.
     */
    public void fileTransferFinishedCast(NETDISK_TYPE type, short who, String fileID) {


    }


    /**
     * Overloaded by delFileNotify(NETDISK_TYPE, String); both take a String second argument but
     * are separate methods with separate overrides.
     */
    public void delFileNotify(short who, String path) {

    }

    /**
     * showPage is a boolean for the given TabID.
     */
    public void showThumPage(TabID tabID, boolean showPage, short who) {

    }

    /**
     * Carries only a MEETCORE_ERR_DEF.
     */
    public void summaryMeetingFailed(MEETCORE_ERR_DEF errCode) {
    }

    /**
     * sumFlag is a boolean next to the summary text.
     */
    public void notifySummaryMeeting(String summary, boolean sumFlag) {

    }

    /**
     * Message ids are int here, while sendMsgSucc and sendMsgFail use a String id.
     */
    public void deleteMsgFail(int msgId, MEETCORE_ERR_DEF errCode) {


    }

    public void deleteMsgSucc(int msgId) {


    }

    /**
     * final on msgId is not part of the signature.
     */
    public void notifyDeleteIMMsg(final int msgId) {

    }

    /**
     * Failure gives only the member id, while getUserStatusRsp gives a String map.
     */
    public void getUserStatusFailed(short mid) {
    }

    public void getUserStatusRsp(Map<String, String> data) {

    }

    /**
     * No arguments.
     */
    public void setOptionFail() {

    }

    public void notifyLanLessMicOpen() {

    }

    /**
     * x and y are ints with no bounds checked here.
     */
    public void notifyMousePos(short mid, int x, int y) {

    }

    /**
     * isOpen is the only argument.
     */
    public void notifyCtrlReqState(boolean isOpen) {

    }

    public void notifyCancelCtrlReq(short mid) {

    }

    /**
     * cause is a short and type an int.
     */
    public void notifyRejctCtrlReq(short mid, short cause, int type) {

    }

    /**
     * enable is a boolean for member mid.
     */
    public void notifyTmpSetRemoteCtrlState(short mid, boolean enable) {

    }

    public void notifyRequestCtrlRight(short mid) {

    }

    /**
     * fromId and toId are short ids; the release callback below has the same order.
     */
    public void notifyGiveCtrlRight(short fromId, short toId) {

    }

    public void notifyReleaseCtrlRight(short fromId, short toId) {

    }

    /**
     * enable is a boolean for member mid.
     */
    public void notifyEnableOtherMarked(short mid, boolean enable) {

    }

    /**
     * Passes the SvrBroadcastCfg object as received.
     */
    public void notifyStartSvrBroadcast(short mid, SvrBroadcastCfg cfg) {

    }

    public void notifyCancelShareRequestion(short mid, short refuseMid) {

    }

    /**
     * PROGRESS_STATE is written as a nested name of ShareStateMgr, and responseInfo is declared as
     * HashMap, so an override must use these exact types.
     */
    public void updateStartProgress(ShareStateMgr.PROGRESS_STATE step, HashMap<String, String> responseInfo) {
    }

    /**
     * 网盘文档转换状态改变
     */
    public void coverStateChange(NETDISK_TYPE type, COVER_INFO coverInfo) {
    }

    /**
     * Success and failure are separate methods; the failure method's name ends in a lower-case f
     * and must be matched exactly.
     */
    public void coverSuccess(NETDISK_TYPE type, DocConvertResponse rsp) {

    }

    /**
     * coverType is a bare int.
     */
    public void coverfailed(NETDISK_TYPE type, int coverType) {

    }

    /**
     * Passes both an NDD_EXCEPTION and an error string together with the req.
     */
    public void delFileRslt(NETDISK_TYPE type, final String req, NDD_EXCEPTION errCode, String errBuf) {


    }

    /**
     * Gives the NETDISK_TYPE with a DiskSummary.
     */
    public void getDiskSummaryRsp(NETDISK_TYPE type, DiskSummary ds) {


    }

    /**
     * Response half of a pair with listDirTreeEx; both take the same String req.
     */
    public void listDirTreeRsp(NETDISK_TYPE type, final String req, DirNode dirTree, final String errBuf) {


    }

    /**
     * Exception half of the listDirTree pair, with an NDD_EXCEPTION in place of the DirNode.
     */
    public void listDirTreeEx(NETDISK_TYPE type, final String req, NDD_EXCEPTION errType, final String errMsg) {

    }

    /**
     * dstDir is a plain String passed after the response.
     */
    public void import2ConfDDRsp(NETDISK_TYPE type, final String req, DocConvertResponse rsp, String dstDir) {


    }

    /**
     * Exception counterpart of import2ConfDDRsp.
     */
    public void import2ConfDDEx(NETDISK_TYPE type, final String req, NDD_EXCEPTION errType, final String message) {

    }

    /**
     * Response half of a pair with listFileEx, which shares its req.
     */
    public void listFileRsp(NETDISK_TYPE type, final String req, DirNode node, String errBuf) {


    }

    /**
     * Exception half of the listFile pair.
     */
    public void listFileEx(NETDISK_TYPE type, final String req, NDD_EXCEPTION err, final String errBuf) {



    }

    /**
     * Overload of delFileNotify(short, String); a call with a NETDISK_TYPE reaches only this one.
     */
    public void delFileNotify(NETDISK_TYPE type,String errBuf) {


    }

    /**
     * 屏幕共享配置改变
     */
    public void CfgChanged(ScreenShareCfg cfg) {}

    /**
     * Upper-case name with no arguments; the override must match its case exactly.
     */
    public void PathBreak() {}

    /**
     * state is a bare int, and the name starts with an upper-case letter.
     */
    public void SubMeetingStateChanged(int state) {}

    /**
     * Carries only a MEETCORE_ERR_DEF.
     */
    public void aiChatFailed(MEETCORE_ERR_DEF errCode) {}

    public void allAudioClose(short who) {}

    public void applyAssistantFailed() {}

    /**
     * Same (errCode, errMsg) shape as the other attribute callbacks, yet a separate method.
     */
    public void clearAllUserAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    public void clearUserAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    public void delMeetingAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    public void delUserAttrsRslt(MEETCORE_ERR_DEF errCode, String errMsg) {}

    /**
     * Carries only a MEETCORE_ERR_DEF.
     */
    public void endMeetResult(MEETCORE_ERR_DEF errCode) {}

    /**
     * setting comes with the short id of who.
     */
    public void getVideoSetting(VideoSetting setting, short who) {}

    /**
     * broadcastId is an int, while member ids are short.
     */
    public void modifyBroadCastEx(int broadcastId, MEETCORE_ERR_DEF errCode) {}

    /**
     * Passes both the member mid and the member who made the change.
     */
    public void nicknameChanged(short mid, short who, String nickname) {}

    public void notifyCancelMarkReq(short mid) {}

    /**
     * isFinished is a boolean sent with each response string.
     */
    public void notifyChatResponse(String response, boolean isFinished) {}

    public void notifyClearAllMarks() {}

    public void notifyClearIMMsg(short who) {}

    /**
     * Entry gives a SubMeetingMember, while leaving the waiting room gives a String userId and a
     * reason.
     */
    public void notifyEnterWaitingRoom(SubMeetingMember member) {}

    public void notifyIMForbidStatus(short mid, short who, boolean forbid) {}

    /**
     * indicator is declared as Map<String, String>.
     */
    public void notifyIndicator(short mid, Map<String, String> indicator) {}

    public void notifyInterpretationState(short who, boolean isStart) {}

    public void notifyInterpretorChanged(short who) {}

    /**
     * subMeetingId is a String.
     */
    public void notifyJoinSubMeeting(short mid, String subMeetingId) {}

    public void notifyLeftWaitingRoom(String userId, String reason) {}

    /**
     * finished is a boolean next to the int result.
     */
    public void notifyNetDetectResults(short mid, int result, boolean finished) {}

    public void notifyOpenMic(short who) {}

    public void notifyOpenVideo(short who) {}

    public void notifyProjectionerLeft() {}

    /**
     * Adds a String reason, which notifyCancelShareRequestion does not receive.
     */
    public void notifyRejectShareRequestion(short mid, short refuseMid, String reason) {}

    /**
     * Gives the member mid and a List of ScreenMarkData.
     */
    public void notifyRemoveMarkData(short mid, List<ScreenMarkData> data) {}

    public void notifyRequestMark(short mid) {}

    /**
     * param is a plain String.
     */
    public void notifyRequestShare(short mid, short toMid, String param) {}

    public void notifySCEPChanged(short mid) {}

    public void notifySCLost() {}

    /**
     * Receives an android.graphics.Rect together with a Size.
     */
    public void notifyScreenData(short mid, Rect rect, Size size) {}

    public void notifyScreenFrame(short mid, Size size) {}

    /**
     * Both values are ints.
     */
    public void notifySendBuf(int sendBuf, int maxBuf) {}

    /**
     * A single Rect with no member id.
     */
    public void notifyShareRectChanged(Rect rect) {}

    public void notifyShareStateChanged(boolean isSharing, short mid) {}

    /**
     * int, unlike speakerChanged(short); the two are separate overrides.
     */
    public void notifySpeakerChanged(int speaker) {}

    public void notifyStart1v1SubMeeting(short mid) {}

    /**
     * accepted is a boolean.
     */
    public void notifyStart1v1SubMeetingRslt(short mid, boolean accepted) {}

    public void notifyStartMark(short mid) {}

    /**
     * Receives a ScreenShareInfo.
     */
    public void notifyStartScreenShare(ScreenShareInfo info) {}

    /**
     * LIVE_STATE comes with the member who.
     */
    public void notifyStatusChanged(short who, LIVE_STATE state) {}

    public void notifyStop1v1SubMeeting(short mid) {}

    public void notifyStopMark(short mid) {}

    public void notifyStopScreenShare(short mid) {}

    public void notifySwitchToPhone(short mid) {}

    /**
     * msg and srcNumber are strings, who is a short.
     */
    public void notifyTerminalMsg(String msg, String srcNumber, short who) {}

    /**
     * devId is a String and success a boolean.
     */
    public void openDevRslt(String devId, boolean success) {}

    public void openMicErr(short mid, MEETCORE_ERR_DEF errCode) {}

    /**
     * energy is a bare int with no member id, unlike inputEnergyUpdate.
     */
    public void outputEnergyUpdate(int energy) {}

    /**
     * Receives a List<OutIMMsgInfo>.
     */
    public void receiveLastMsg(List<OutIMMsgInfo> msgList) {}

    /**
     * Gives a Contact and a String param.
     */
    public void roomKnocked(Contact contact, String param) {}

    public void roomStateChanged(boolean locked) {}

    /**
     * Failure counterpart of sendMsgSucc, adding a MEETCORE_ERR_DEF.
     */
    public void sendMsgFail(String id, InIMMsgInfo msgInfo, MEETCORE_ERR_DEF errCode, String errBuf) {}

    public void setAudioNotify(short who) {}

    public void setCameraNotify(short who) {}

    /**
     * Passes forbid and the MEETCORE_ERR_DEF for member mid.
     */
    public void setIMForbidRslt(short mid, boolean forbid, MEETCORE_ERR_DEF errCode) {}

    public void setNicknameFail(short mid) {}

    /**
     * errCode comes first, then mid and nickname.
     */
    public void setNicknameRsp(MEETCORE_ERR_DEF errCode, short mid, String nickname) {}

    /**
     * SYNC_MODE comes with the member who.
     */
    public void setSyncMode(SYNC_MODE mode, short who) {}

    /**
     * Start and stop failures are separate methods with the same parameter type.
     */
    public void startRecordFailed(MEETCORE_ERR_DEF errCode) {}

    public void stopRecordFailed(MEETCORE_ERR_DEF errCode) {}

    /**
     * mode is a bare int.
     */
    public void wdt1v1SubMeetingModeChanged(int mode) {}

}
