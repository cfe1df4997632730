/*
 * Defines the event hooks the meeting layer delivers to the app, each a public method with an
 * empty body. A subclass overrides only the events it cares about, and every other event is
 * dropped without effect. The class holds no state and no method calls another, so nothing inside
 * it fixes a call order; ordering and threading come from whoever invokes the hooks. Parameters
 * are model types from the sibling model package plus android.graphics.Rect, with primitive shorts
 * for the many termID-style arguments.
 */
package com.qualerex.crminterface;

import android.graphics.Rect;

import com.qualerex.crminterface.model.ASTATUS;
import com.qualerex.crminterface.model.AUDIO_SIDE_TYPE;
import com.qualerex.crminterface.model.CLOSEHD_REASON;
import com.qualerex.crminterface.model.COVER_INFO;
import com.qualerex.crminterface.model.Contact;
import com.qualerex.crminterface.model.DelayInfo;
import com.qualerex.crminterface.model.DirNode;
import com.qualerex.crminterface.model.DiskSummary;
import com.qualerex.crminterface.model.DocConvertResponse;
import com.qualerex.crminterface.model.ERR_TYPE;
import com.qualerex.crminterface.model.ElementID;
import com.qualerex.crminterface.model.InIMMsgInfo;
import com.qualerex.crminterface.model.LIVE_STATE;
import com.qualerex.crminterface.model.LocMemberData;
import com.qualerex.crminterface.model.MEDIA_STOP_REASON;
import com.qualerex.crminterface.model.MEETSDK_ERR_DEF;
import com.qualerex.crminterface.model.MIXER_ERR_TYPE;
import com.qualerex.crminterface.model.MIXER_STATE;
import com.qualerex.crminterface.model.MeetingAttr;
import com.qualerex.crminterface.model.NDD_EXCEPTION;
import com.qualerex.crminterface.model.NETDISK_TYPE;
import com.qualerex.crminterface.model.OutIMMsgInfo;
import com.qualerex.crminterface.model.OutputInfo;
import com.qualerex.crminterface.model.PageData;
import com.qualerex.crminterface.model.RemoteAudioInfo;
import com.qualerex.crminterface.model.SC_CMD_DEF;
import com.qualerex.crminterface.model.SYNC_MODE;
import com.qualerex.crminterface.model.ScreenMarkData;
import com.qualerex.crminterface.model.ScreenShareCfg;
import com.qualerex.crminterface.model.ScreenShareInfo;
import com.qualerex.crminterface.model.ShareState;
import com.qualerex.crminterface.model.Size;
import com.qualerex.crminterface.model.SvrBroadcastCfg;
import com.qualerex.crminterface.model.TabID;
import com.qualerex.crminterface.model.UsrCamID;
import com.qualerex.crminterface.model.VIDEO_WALL_MODE;
import com.qualerex.crminterface.model.VSTATUS;
import com.qualerex.crminterface.model.VideoSetting;
import com.qualerex.crminterface.model.VideoStreamStatic;
import com.qualerex.crminterface.model.WBElementData;
import com.qualerex.crminterface.model.WBElementPos;
import com.qualerex.crminterface.model.WB_ROTATE_TYPE;
import com.qualerex.crminterface.model.WB_SCALE_TYPE;
import com.qualerex.crminterface.model.WhiteBoardDescribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 由JNI回调的server消息，这些是CRMeeting SDK主动向App推送的消息
 */
public class CRMeetingCallback {
    /**
     * The class is not abstract, so a plain new CRMeetingCallback() compiles and reacts to
     * nothing. Keep the exact name and parameter types when overriding: a JNI lookup matches both,
     * and a renamed or retyped method becomes a new, never-called method.
     */
    public void loginSuccess(){   //登录成功
    }
    
    public void bindSuccess(){
    }
    /*解绑成功*/
    public void unbindSuccess(){
    }
    
    /**
     * Reference parameters such as desc are not checked anywhere here, so an override that
     * dereferences them should test for null first.
     */
    public void loginFailed( MEETSDK_ERR_DEF reason,String desc){       //登录失败
    }
    
    public void roomStateChanged( boolean isActive){ //当前房间激活或失活
        
    }
    
    public void meetStoped(){
    }
    
    public void rightChanged(){
    }
    
    public void optionChanged(){//会中属性修改通知
    }
    
    /**
     * reason arrives as a raw short, unlike the enum used by loginFailed. It can only be compared
     * numerically, and a short holds -32768 to 32767, so a native 0xFFFF would read here as -1.
     */
    public void beenKickout(short reason ,String desc){   //被踢出会议室
    }
    
    /*自己被禁用内容分享，应用层需终止内容分享*/
    public void applyDemoFailed(){
    }
    
    public void applyAssistantFailed(){
    }
    
    /**
     * startShareRsp and stopShareRsp share one signature and differ only by name, so an override
     * must pick the right one by name alone.
     */
    public void startShareRsp(MEETSDK_ERR_DEF result){
    }
    
    public void stopShareRsp(MEETSDK_ERR_DEF result){
    }
    
    /**
     * 有其他人申请内容分享。
     * @param termID 发起者的termID
     */
    public void applyDemo( short termID ){
    }

    /**
     * Both arguments are short. An override that swaps their meaning still compiles, so keep the
     * order termID, then receiveID.
     */
    public void applyDemoReject( short termID, short receiveID ){
    }
    
    /**
    * 与会者名字变更。
    * @param termID 发起者的termID
    * @param name 变更后的名字
    */
    public void nicknameChanged(short termID, short targetID, String name){
    }
    
    /**
    * 与会者名字变更成功。
    * @param result 结果(成功/有重名/改名超时)
    * @param oldName 之前的名字
    */
    public void setNicknameRsp( MEETSDK_ERR_DEF result, short terID, String oldName  ){
    }
    
    public void roomKnocked( Contact caller, String text){       //有人敲门
    }

    /**
     * This hook passes a short and a boolean with no reference types, so there is nothing here to
     * null-check.
     */
    public void entered(short auctionAmount, boolean audioOpen){ 
    }
    
    /**
     * The capitalised name breaks the pattern of its neighbours but must stay exactly as written
     * for the JNI lookup to find it.
     */
    public void AddSysMsg2IM(String text){
    }
     
    /**
     * The only hook here that pairs a terminal short with a LocMemberData snapshot and a text
     * string.
     */
    public void left( short terminalID , LocMemberData memData, String text){
    }
    
    public void allowDemoEx( boolean isAllow ){
    }

    public void refuseOpenVideo( short termID ){
    }

    public void notifyOpenVideo( short termID ){
    }
    
    /**
     * delayTime is a plain int with no unit given here; the paired hooks below report cancellation
     * and its result separately.
     */
    public void confirmAutoEnd(int delayTime){
    }
    
    public void autoEndCancelled(){
    }
    
    public void cancelAutoEndRslt(MEETSDK_ERR_DEF reason){
    }

    /**
     * voiceState takes rtt and netState takes netLevel, both as bare ints with no range checks in
     * this class.
     */
    public void voiceState(int rtt){
    }
    
    public void netState(int netLevel){
    }

    /**
     * usrCamID identifies the stream the isGood flag applies to, so one terminal can report good
     * and bad on different cameras.
     */
    public void send2NetState(UsrCamID usrCamID, boolean isGood){
    }

    /**
     * mediaSpeedStatic, liveSpeedStatic and videoSpeedStatic all take a single VideoStreamStatic
     * and are told apart only by name.
     */
    public void mediaSpeedStatic(VideoStreamStatic videoStreamStatic){
    }

    public void liveSpeedStatic(VideoStreamStatic videoStreamStatic){
    }

    public void setSubjectRsp(boolean retSucc){
    }
    
    public void setAgendRsp( boolean retSucc){
    }
    
    public void boxmateClientOffline(){
    }
    
    /**
     * dataLen travels separately from videoEncData.length and nothing here ties the two together,
     * so bound reads by Math.min(dataLen, videoEncData.length).
     */
    public void videoEncData(byte[] videoEncData, int dataLen, UsrCamID camID){
    }
    
    /**
     * 音频PCM数据回调。
     * @param aTpye    音频的类型,具体类型详见{@link AUDIO_SIDE_TYPE}。
     * @param aData    PCM数据
     */
    public void audioPCMData(AUDIO_SIDE_TYPE aTpye, byte[] aData){
    }
    
    /**
     * These three raw-data hooks each take a byte array, and the latter two add a boolean flag
     * next to it. An override that keeps the array past the call shares it with whoever else holds
     * the same object.
     */
    public void transAudioData(byte[] audioData){
    }
    
    public void transMediaData(byte[] audioData, boolean end){
    }
    
    public void transSlideData(byte[] slideData, boolean totalSlide){
    }
    
    /**
     * Receives the new layout as a VIDEO_WALL_MODE constant, so a switch over that enum covers
     * every case.
     */
    public void updateVideoLayout(VIDEO_WALL_MODE type ){
    }
   
     /** 
      * 回调白板原始数据，用于绘制。
      * @param des    需要绘制的每页白板信息
      */
    public void initAllBoardList(List<WhiteBoardDescribe> des){
    }
    
    /**
     * Pairs a TabID with a list of PageData, matching the argument order of importPage below
     * without its termID.
     */
    public void initElementForPageIDs(TabID curID,List<PageData> des ){
    }

     /** 
      * 关闭一页白板。
      */
    public void close( TabID curID , short termId ){
    }
    
    /**
     * In the element hooks pageID is an int while termID is a short, so passing one where the
     * other belongs needs an explicit cast.
     */
    public void addElement(TabID curID,int pageID ,WBElementData element, short termID){
    }
    
    /**
     * delElement and moveElement take ArrayList rather than List, so the declared type of a
     * collection passed to them must be that concrete class.
     */
    public void delElement(TabID curID,int pageID ,ArrayList<ElementID> ids, short termId){
    }
    
    public void moveElement(TabID curID, int pageID, ArrayList<WBElementPos> ids, short termID){
    }
    
    public void modifyElement(TabID curID, int pageID, WBElementData element, short termID){
    }

 /** 
      * 导入共享白板的内容。
      */
    public void importPage( TabID curID, List<PageData> des, short termID ){
    }

    /**
     * Nine attribute result hooks from here on share the signature (MEETSDK_ERR_DEF, String). Only
     * the method name tells which operation the result belongs to.
     */
    public void setUserAttrsRslt( MEETSDK_ERR_DEF result , String userId ){
    }
    
    public void addOrUpdateUserAttrsRslt( MEETSDK_ERR_DEF result , String userId ){
    }
    
    public void addOrUpdateMeetingAttrsRslt( MEETSDK_ERR_DEF result , String userId ){
    }
    
    public void clearMeetingAttrsRslt( MEETSDK_ERR_DEF result , String userId ){
    }
    
    /*删除用户属性*/
    public void clearUserAttrsRslt( MEETSDK_ERR_DEF result , String userId ){
    }
    
    public void delUserAttrsRslt( MEETSDK_ERR_DEF result , String userId ){
    }
    
    public void delMeetingAttrsRslt( MEETSDK_ERR_DEF result , String userId ){
    }
    
    public void clearAllUserAttrsRslt(MEETSDK_ERR_DEF result , String userId ){
    }
     
    public void resetMeetingAttrsRslt(MEETSDK_ERR_DEF result , String userId ){
    }
    
            
     /** 
      * 回调上层处理根据自定义ID获取到对应数据后，对坐标进行调整。
      * @param curID 需要调整的共享白板ID
      * @param pageID 需要调整的页ID
      * @param result 该次操作的结果
      */
    public void queryPageElementByIDs(TabID curID, int pageID, java.util.List<WBElementData> result){
    }
    
    /**
     * The new tab comes with the termID that changed it; the old tab is not passed, unlike
     * currentTabChanged further down.
     */
    public void shareTabChanged( TabID newTabID , short termID){
    }
  /** 
     * 显示隐藏缩略图。
     * @param result 是否显示/隐藏
     */
    public void showThumPage(TabID curID, boolean result, short termID){        //显示缩略图
    }
    
     /** 
      * 创建一个共享白板。
      * @param pageDes     新的页描述
      * @param termID     终端ID
      */
    public void create(WhiteBoardDescribe pageDes, short termID){
    }
    
    /**
     * excursionx and excursiony are ints passed after pageID; all three are ints, so their order
     * is easy to mix up in an override.
     */
    public void setCurrentPage(TabID curID, int pageID, int excursionx, int excursiony, short termID){
    }
    
     /** 
      * 调整共享中心。
      * @param shareTabID     共享的白板ID
      * @param actionPageID   共享的页ID
      * @param modifiedx   x的偏移量
      * @param modifiedy   y的偏移量
      * @param termID     终端ID
      */
    public void setHotspot( TabID shareTabID,int actionPageID,int modifiedx,int modifiedy, short termID ){
    }
    
     /** 
      * 共享白板为自适应。
      * @param shareTabID     共享的白板ID
      * @param termID     终端ID
      */
    public void changeScale(TabID shareTabID, WB_SCALE_TYPE scaleType, short termID){
    }
    
     /** 
      * 共享白板旋转。
      * @param shareTabID     共享的白板ID
      * @param termID     终端ID
      */
    public void changeRotate(TabID shareTabID, WB_ROTATE_TYPE rotateType, short termID){
    }
    
     /** 
      * 通知同步需处理的内容。
      * @param shareTabID     共享的白板ID
      */
    public void setMarkTerms(TabID shareTabID, boolean allow, java.util.List<Short> result){
    }
    
    /**
     * 白板名称更改。
     * @param shareTabID     共享的白板ID
     * @param name     更改后的白板名称
     * @param termID     终端ID
     */
    public void changeName(TabID shareTabID, String name, short termID){
    }
    
    /**
     * setHostFail carries a termID and flag, while setOptionFail and setDemoFail below carry
     * nothing, so those two report failure alone.
     */
    public void setHostFail(short termID, boolean isFail){
    }
    
    public void setOptionFail(){
    }

    public void setDemoFail(){
    }
    
    /**
     * 共享容器大小。
     * @param size      共享区域的大小
     * @param termID    终端ID
     */
    public void setContainerSize(Size size, short termID){
    }
    
     /** 
      * 初始化当前可以使用的混音器。
      */
    public void svrMixerChanged(){
    }
    
      /** 
      * 混音器输出类型改变。
      * @param mixerId  当前混音器ID
      */
    public void svrMixerOutputState(String mixerId){
    }
    
     /** 
      * 服务器混音状态改变。
      * @param termID   终端ID
      * @param state    当前的混音器状态
      * @param error    当前的混音器对应错误码
      */
    public void svrMixerStateChanged(short termID, MIXER_STATE state, MIXER_ERR_TYPE error){
    }
    
    /**
     * Only the termID arrives, so any name shown for it must come from data the app already holds.
     */
    public void setNicknameFail(short termID){
    }
    
    /**
     * mainTermID is a short and roomID a String, so the room is identified textually rather than
     * numerically.
     */
    public void notifyJoinSubMeeting(short mainTermID, String roomID){
    }

    /**
     * notifySpeakerChanged takes an int while speakerChanged further down takes a short. They are
     * separate hooks, and overriding one does not catch the other.
     */
    public void notifySpeakerChanged(int speakerID){
    }
	
	/**
     * 通知本地终端进1V1子会议通知。
     * @param termID 终端ID。
     */
    public void notifyStart1v1SubMeeting(short termID){
    }
    
    /**
     * 通知本地终端退出1V1子会议通知。
     * @param termID 终端ID。
     */
    public void notifyStop1v1SubMeeting(short termID){
    }
    
	 /**
      * 申请进1v1子会议的结果
      */
     public void notifyStart1v1SubMeetingRslt(short termID, boolean result){
     }
     
     /**
     * 子会议模式变化
     */
    public void wdt1v1SubMeetingModeChanged(int mode){    	
    }
		
    /**
     * isPause distinguishes pause from resume within this single hook, the same pattern mediaPause
     * uses.
     */
    public void playBackgroundMusic(short termID, boolean isPause){
    }
	/**************** BoxMate VDI begin *********************/
    /**
     * 与BoxMate连接请求。
     * @param appID   应用ID。
     * @param port      端口。
     */
    public void boxmateConnectReq(String appID, int port){
    }
	/**************** BoxMate VDI end *********************/
    
    /**
     * 迟到早退通知。
     * @param userCount    会议室当前进入的人数。
     */
    public void numberChanged( int userCount){
    }
    
	 /**
      * 音频状态变化。
      */
    public void audioStatus(short termID , short camID , ASTATUS oldStatus , ASTATUS newStatus, boolean Ex){
    }
    
     /**
      * 视频状态变化。
      * @param termID    终端ID
      */
    public void videoStatus( short termID , short camID , VSTATUS oldStatus , VSTATUS newStatus){
    }
    
    /**
     * memberMediaData reports speed as int but memberVideoData as long, so code sharing both
     * should widen to long.
     */
    public void memberMediaData( short termID, int nSpeed){
    }
    
    public void memberVideoData( UsrCamID userCamID, long nSpeed){
    }
    
     /** 
      * 发言人变化通知。
      * @param mainSpeakerID     发言人
      */
    public void speakerChanged( short mainSpeakerID ){
    }
    
    /** 
     * 主视频变化通知。
     * @param oldUserCamID     之前的主视频userCamID
     * @param newUserCamID     新的主视频userCamID
     */
    public void mainVideoChanged( UsrCamID oldUserCamID,UsrCamID newUserCamID ){
    }
        
    /**
     * 会议子视频集合变化通知。
     * @param mainUserCamIDList 视频userCamID集合
     */
    public void updateVideoListVideos(List<UsrCamID> unSubscribeCamIDs,List<UsrCamID> mainUserCamIDList, short mainSpeakerID){
    }
    
    /**
     * 视频墙视频集合变化通知。
     * @param mainUserCamIDList 视频墙视频userCamID
     */
    public void updateVideWallVideos(List<UsrCamID> mainUserCamIDList, short mainSpeakerID){
    }
    
    /**
     * nLevel is a bare int with no bounds checked here.
     */
    public void updateVideoProfileLevel( int nLevel){
    }
    
    /**
     * Delivers only the new ShareState; an override must track the previous one itself if it needs
     * a transition.
     */
    public void locShareStateChanged( ShareState newState ){
    }

    public void locWiFiDetectBad(){
    }

    /**
     * PROGRESS_STATE is nested in ShareStateMgr in this same package, hence no import. rawData is
     * declared as HashMap, so callers must pass that concrete type.
     */
    public void updateStartProgress( ShareStateMgr.PROGRESS_STATE newState, HashMap<String, String> rawData){
    }
    
    /**
     * Both lists hold boxed Short. admitList.contains(5) boxes 5 to Integer and returns false even
     * when 5 is present; use contains((short) 5).
     */
    public void updateAppStatus(List<Short> admitList, List<Short> forbidList){
    }
    
    /**
     * Takes only the error constant, without a termID, unlike openMicErr further down.
     */
    public void audioErr( MEETSDK_ERR_DEF eError	){
    }

    public void videoSpeedStatic(VideoStreamStatic videoStreamStatic){
    }
    
     
     /*notify that server want to update client's version*/
     public void needUpdateClientVer(String  newVer){
     }
     
     /*vote count change*/
     public void notifyVoteCountChanged(int voteCount){
     }
     
     /*local user's IM forbidden state changed*/
     public void notifyIMForbidStatus(short speakerId, short forbidId, boolean bForbid){
     }
     
     /**
      * speakerID and notify come without a target, so this hook alone cannot tell whose state
      * changed.
      */
     public void notifyTmpSetRemoteCtrlState(short speakerID,boolean notify){
     }
     
     /**
      * term_id uses a different naming style from the other termID parameters but is the same
      * short type.
      */
     public void notifyClearIMMsg(short term_id){
     }
     
     /**
      * Only an int arrives, so matching it to a message depends on how the app indexed its
      * messages.
      */
     public void notifyDeleteIMMsg(int er){
     }
     
     /**
      * nActiveRoom is an int, while room identifiers elsewhere, such as in notifyJoinSubMeeting,
      * are Strings.
      */
     public void notifyAppUILocked(int nActiveRoom){
     }

	 public void autoDownVDefinition(CLOSEHD_REASON reason){  // 立即关闭一路高清视频协商通知，即：SDK即将自动关闭一路高清视频流（App也可主动主动关闭一路高清视频流）
     }
     
     /**
      * Shares CLOSEHD_REASON with autoDownVDefinition, so an override can reuse one switch over
      * the reason for both.
      */
     public void needDownVDefinition(CLOSEHD_REASON reason){  // App请再手动关闭一路高清视频流
     }
	 /**
	  * nSubCfgID identifies which sub configuration the result retVal applies to.
	  */
	 public void modifyBroadCastEx(int nSubCfgID,MEETSDK_ERR_DEF retVal){	}
     /**
      * The whole result comes as one DelayInfo object, with no separate status code.
      */
     public void UpingRslt(DelayInfo di){}
     
     /**
      * timeout is an int with no unit stated; rollCallStop and rollCallConfirmed below carry only
      * the userid.
      */
     public void rollCallStart(short userid,int timeout){
     }
	 public void rollCallStop(short userid){
     }
     public void rollCallConfirmed(short userid){
     }
     public void startRollCallFail(MEETSDK_ERR_DEF result){
     }
     /**
      * camID lets one terminal report several inputs, with the level given both as strLevel and
      * numLevel.
      */
     public void inputEnergyUpdate(short camID,int strLevel,int numLevel){
     }
     /**
      * Only a single int energy value arrives, with no camera or terminal.
      */
     public void outputEnergyUpdate(int pcmEnergy){
     }
     
     /**
      * deleteMsgSucc and deleteMsgFail form a pair keyed by msgnumber, so an app can match each
      * outcome to the deletion it issued.
      */
     public void deleteMsgSucc(int msgnumber){
     }
     public void deleteMsgFail(int msgnumber, MEETSDK_ERR_DEF err){
     }
     
     /**
      * logincode, fileid and msg are three adjacent Strings. An override that reorders their
      * meaning still compiles, so keep this order.
      */
     public void terminalMsgRslt(MEETSDK_ERR_DEF code,String logincode,String fileid,String msg){}

     /**
      * islock tells whether the failed attempt was a lock or an unlock.
      */
     public void lockRoomFail(boolean islock){
     }
     
     /**
      * ivrStatus is a plain boolean per terminal.
      */
     public void IVRStatusChange(short terminalId,boolean ivrStatus){
     }
     
     /**
      * newMeetingState is a bare int here rather than an enum, so its values are not checked at
      * compile time.
      */
     public void SubMeetingStateChanged(int newMeetingState){
     }
     /**
      * char is an unsigned 16-bit type, so printing oldtype prints a character, not a number. A
      * value of 1 shows as a control character; use (int) oldtype for the numeric value.
      */
     public void actorTypeChanged(short termid,char oldtype,char newtype){
     }
     
     /**
      * newMode is also a char, so the same (int) cast applies when it is logged or compared
      * numerically.
      */
     public void memberActorChanged(short termid,short oldActorID,short newActorID,char newMode){
     }

    /**
     * A separate hook from loginSuccess. This class sets no order between them, so an override
     * should not depend on one running before the other.
     */
    public void afterLoginSuccess() {
    }

    public void allAudioClose(short termID) {

    }

    /*同步模式改变。*/
    public void setSyncMode(SYNC_MODE state, short terminalId) {

    }

    /**
     * Delivers the full ScreenShareCfg rather than a delta, so an override can replace its stored
     * config outright.
     */
    public void CfgChanged(ScreenShareCfg cfg){
    }

    public void ForbidListInit(){
    }

    /**
     * NetStateValue and VocStateValue each take one int, separate from netState and voiceState
     * above despite the similar names.
     */
    public void NetStateValue(int value){
    }

    public void PathBreak(){
    }

    public void VocStateValue(int value){
    }

    public void agendaUpdate(String agenda){
    }

    public void askSipForSlideIFrame(){
    }

    public void askSipForVideoIFrame(){
    }

    public void audioDevChanged(){
    }

    /**
     * callFailed and callSucceed are keyed by SC_CMD_DEF, so an app can match each outcome to the
     * command it sent.
     */
    public void callFailed(SC_CMD_DEF cmd, MEETSDK_ERR_DEF err){
    }

    public void callSucceed(SC_CMD_DEF cmd){
    }

    public void cammeraNumberChanged(short termID){
    }

    /**
     * The cover hooks all start with NETDISK_TYPE, so one override set can serve every disk type
     * by switching on it.
     */
    public void coverStateChange(NETDISK_TYPE diskType, COVER_INFO info){
    }

    public void coverSuccess(NETDISK_TYPE diskType, DocConvertResponse response){
    }

    public void coverfailed(NETDISK_TYPE diskType, int errCode){
    }

    public void createSessionSuccess(NETDISK_TYPE diskType){
    }

    public void currentTabChanged(TabID oldTabID, TabID newTabID, short termID){
    }

    public void delFileNotify(NETDISK_TYPE diskType, String fileName){
    }

    public void delFileNotify(short termID, String fileName){
    }

    /**
     * eventID comes back with the result, as in the list and import hooks, so requests can be
     * matched to replies.
     */
    public void delFileRslt(NETDISK_TYPE diskType, String path, NDD_EXCEPTION exception, String eventID){
    }

    public void diskFull(NETDISK_TYPE diskType, String desc){
    }

    public void endMeetResult(MEETSDK_ERR_DEF result){
    }

    public void feedbackSuccess(String desc){
    }

    public void fileTransferFinished(short termID, String fileName){
    }

    public void fileTransferFinishedCast(NETDISK_TYPE diskType, short termID, String fileName){
    }

    /**
     * Rates arrive as float, the only floating-point values in these hooks.
     */
    public void frameRate(float sendRate, float recvRate){
    }

    public void getConvertStatusEx(NETDISK_TYPE diskType, String path, NDD_EXCEPTION exception){
    }

    public void getConvertStatusRsp(NETDISK_TYPE diskType, String path, DocConvertResponse response){
    }

    public void getDiskSummaryRsp(NETDISK_TYPE diskType, DiskSummary summary){
    }

    /**
     * The fail and success hooks share the cookie string, so it can tie either outcome back to the
     * request that carried it.
     */
    public void getMeetingAllAttrsFail(MEETSDK_ERR_DEF result, String cookie){
    }

    public void getMeetingAllAttrsSuccess(List<MeetingAttr> attrs, String cookie){
    }

    public void getMyDetail(Contact contact){
    }

    public void getPIN(String pin){
    }

    public void getPSTNNumber(String number){
    }

    public void getPlayMusicFinish(String music){
    }

    public void getPlayMusicVolumn(int volume){
    }

    public void getRAudioInfExcep(short termID){
    }

    public void getRAudioInfFinished(short termID, RemoteAudioInfo info){
    }

    public void getRecordSuccess(boolean isRecording){
    }

    public void getUserAttrsFail(MEETSDK_ERR_DEF result, String cookie){
    }

    /**
     * The outer map is keyed by a String to an inner String-to-String map. Reading one value takes
     * two lookups, and each may return null.
     */
    public void getUserAttrsSuccess(Map<String, Map<String, String>> usersAttrs, String cookie){
    }

    public void getUserStatusFailed(short termID){
    }

    public void getUserStatusRsp(Map<String, String> statusMap){
    }

    public void getVideoSetting(VideoSetting setting, short termID){
    }

    public void import2ConfDDEx(NETDISK_TYPE diskType, String path, NDD_EXCEPTION exception, String eventID){
    }

    public void import2ConfDDRsp(NETDISK_TYPE diskType, String path, DocConvertResponse response, String eventID){
    }

    public void kickoutRsp(short termID, MEETSDK_ERR_DEF result){
    }

    /**
     * listDirTree and listFile each have an Ex variant carrying NDD_EXCEPTION and an Rsp variant
     * carrying a DirNode, both with eventID.
     */
    public void listDirTreeEx(NETDISK_TYPE diskType, String dirName, NDD_EXCEPTION exception, String eventID){
    }

    public void listDirTreeRsp(NETDISK_TYPE diskType, String dirName, DirNode node, String eventID){
    }

    public void listFileEx(NETDISK_TYPE diskType, String dirName, NDD_EXCEPTION exception, String eventID){
    }

    public void listFileRsp(NETDISK_TYPE diskType, String dirName, DirNode node, String eventID){
    }

    public void locAudioDevErr(MEETSDK_ERR_DEF err){
    }

    /**
     * mixerId identifies the mixer in both mixer hooks here; nameOrUrl is one String that can hold
     * either form.
     */
    public void locMixerOutputInfo(String mixerId, String nameOrUrl, OutputInfo info){
    }

    public void locMixerStateChanged(String mixerId, MIXER_STATE state){
    }

    public void localfailed(NETDISK_TYPE diskType, ERR_TYPE errType){
    }

    public void logCfg(String cfg){
    }

    public void loginStateChanged(){
    }

    /**
     * Size is the model Size class, not android.util.Size, because of the import at the top.
     */
    public void mediaOpened(int totalTime, Size size){
    }

    public void mediaPause(short termID, boolean isPause){
    }

    public void mediaStart(short termID){
    }

    public void mediaStop(short termID, MEDIA_STOP_REASON reason){
    }

    public void memberBinded(short termID, short bindTermID){
    }

    /**
     * Keys are boxed Short, so members.get(5) boxes to Integer and returns null; use
     * members.get((short) 5).
     */
    public void memberVisibleChanged(Map<Short, LocMemberData> members){
    }

    public void notifyCancelCtrlReq(short termID){
    }

    public void notifyCancelMarkReq(short termID){
    }

    public void notifyCancelShareRequestion(short termID, short targetID){
    }

    public void notifyClearAllMarks(){
    }

    public void notifyCtrlReqState(boolean isRequesting){
    }

    public void notifyEnableOtherMarked(short termID, boolean enable){
    }

    public void notifyGiveCtrlRight(short operID, short targetID){
    }

    /**
     * indicator is a String-to-String map, so any numbers in it must be parsed by the override.
     */
    public void notifyIndicator(short termID, Map<String, String> indicator){
    }

    public void notifyLanLessMicOpen(){
    }

    public void notifyMarkData(ScreenMarkData markData){
    }

    public void notifyMeetingAttrsChanged(List<MeetingAttr> attrs){
    }

    public void notifyMousePos(short termID, int x, int y){
    }

    public void notifyNetDetectResults(short termID, int result, boolean finished){
    }

    public void notifyProjectionerLeft(){
    }

    public void notifyRejctCtrlReq(short termID, short targetID, int reason){
    }

    public void notifyRejectShareRequestion(short termID, short targetID, String reason){
    }

    public void notifyReleaseCtrlRight(short operID, short targetID){
    }

    public void notifyRemoveMarkData(short termID, List<ScreenMarkData> markData){
    }

    public void notifyRequestCtrlRight(short termID){
    }

    public void notifyRequestMark(short termID){
    }

    public void notifyRequestShare(short termID, short targetID, String param){
    }

    public void notifySCEPChanged(short termID){
    }

    public void notifySCLost(){
    }

    /**
     * android.graphics.Rect is mutable. An override that keeps rect past the call and changes it
     * affects every other holder of the same object, so copy it with new Rect(rect) first.
     */
    public void notifyScreenData(short termID, Rect rect, Size size){
    }

    /**
     * bufSize and sentSize are both ints, so any progress ratio needs a floating-point division
     * and a check for bufSize of zero.
     */
    public void notifySendBuf(int bufSize, int sentSize){
    }

    /**
     * Only the rectangle arrives, with no termID, and the same mutability caution applies to it.
     */
    public void notifyShareRectChanged(Rect rect){
    }

    public void notifyShareStateChanged(boolean isSharing, short termID){
    }

    public void notifyStartMark(short termID){
    }

    public void notifyStartScreenShare(ScreenShareInfo info){
    }

    public void notifyStartSvrBroadcast(short termID, SvrBroadcastCfg cfg){
    }

    public void notifyStatusChanged(short termID, LIVE_STATE state){
    }

    public void notifyStopMark(short termID){
    }

    public void notifyStopScreenShare(short termID){
    }

    public void notifySwitchToPhone(short termID){
    }

    public void notifyTerminalMsg(String msgType, String msg, short termID){
    }

    public void openDevRslt(String devName, boolean isSucc){
    }

    public void openMicErr(short termID, MEETSDK_ERR_DEF err){
    }

    /**
     * receiveLastMsg delivers a list in one call while receiveMsg delivers one message, so a UI
     * fed by both must merge the two paths.
     */
    public void receiveLastMsg(List<OutIMMsgInfo> msgs){
    }

    public void receiveMsg(OutIMMsgInfo msg){
    }

    public void recordStateChange(boolean isRecording){
    }

    public void sendAllMarkData(List<ScreenMarkData> markData){
    }

    /**
     * sendMsgFail and sendMsgSucc both pass taskID and cookie. Either value lets a pending send be
     * matched to its outcome.
     */
    public void sendMsgFail(String taskID, InIMMsgInfo msg, MEETSDK_ERR_DEF err, String cookie){
    }

    public void sendMsgSucc(String taskID, InIMMsgInfo msg, String cookie){
    }

    /**
     * serverNotifyUpdate is overloaded on int and String. These are two distinct hooks, and
     * overriding one leaves the other empty.
     */
    public void serverNotifyUpdate(int updateType){
    }

    public void serverNotifyUpdate(String updateInfo){
    }

    public void setAssistantFail(short termID, boolean isFail){
    }

    public void setAudioNotify(short termID){
    }

    public void setCameraNotify(short termID){
    }

    public void setFullScreen(boolean isFullScreen, short termID){
    }

    /**
     * Echoes the termID and requested forbid flag along with the result, so the app need not
     * remember the request.
     */
    public void setIMForbidRslt(short termID, boolean forbid, MEETSDK_ERR_DEF result){
    }

    public void setPSTNNumber(boolean isSucc, String number){
    }

    public void startPlayMusic(){
    }

    public void startRecordFailed(MEETSDK_ERR_DEF err){
    }

    public void startSvrMixerFailed(MEETSDK_ERR_DEF err){
    }

    /**
     * interval is an int with no unit given, and it matters only alongside isStart.
     */
    public void startVideoPolling(boolean isStart, int interval, short termID){
    }

    public void startVideoWall(boolean isStart, short termID){
    }

    public void stopPlayMusic(){
    }

    public void stopRecordFailed(MEETSDK_ERR_DEF err){
    }

    public void subjectUpdate(String subject){
    }

    public void systemDropped(){
    }

    public void userDefCamChanged(short termID, short camID){
    }

    /**
     * Takes no arguments, so the new mode must be read from elsewhere when this fires.
     */
    public void videoListModeChanged(){
    }
}
