/*
 * Names configuration entries by fixed string keys, grouped loosely by the nearby comments into
 * video, audio, login, test and other settings. The class has no methods or state; its only
 * members are public static final String fields. Each field is a compile-time constant, so the
 * compiler copies its literal into every class that uses it, and a changed value reaches those
 * classes only after they are recompiled. Only the value is passed on, so a field name and its
 * value may differ in spelling, case or wording without effect.
 */
package com.qualerex.ui_cfgfiles;

/**配置项定义
 *
 * 定义主要分组及组内的每个条目
 *
 * */
public class CRCfgger_ItemDef {
    /**
     * A different key from HOTKEY_ENABLE further down (HotKeyEnable); the two strings share no
     * spelling, so they name separate entries.
     */
    public static final String HOTKEY_CFG = "hotKeyCfg";
    public static final String LAST_UISTYLE = "LastUiStyle";
    public static final String LAST_VOLCHOOSE = "lastVolChoose";

    // video
    public static final String VIDEO_DEVSET = "videoDevSet";
    // video多摄像头
    public static final String VIDEO_MULTICAMERA = "multiCamera";
    /**
     * Shares only its stem with VIDEO_DEVSET; videoDevSetEx is a separate string, so the two
     * entries stay apart.
     */
    public static final String VIDEO_DEVSET_EX = "videoDevSetEx";
    public static final String VIDEO_VIDEO_CAPMOD = "videoCapMod";
    public static final String VIDEO_FPS = "videoCfgFps";
    /**
     * The value videoFPS belongs to VIDEO_FPSTYPE, while VIDEO_FPS uses videoCfgFps; choose the
     * constant by its name, not by how its value reads.
     */
    public static final String VIDEO_FPSTYPE = "videoFPS";
    public static final String CAPIMG_SCALETYPE = "CAPIMGSCALETYPE";
    public static final String VIDEO_ENABLE_HD = "EnableHD";
    public static final String VIDEO_DEINTERLACE = "VDeinterlace";
    public static final String VIDEO_UD_CUSTOM_BPS = "UDCustomBps";
    public static final String LIVE_USESERVER = "svrLive";

    // audio
    public static final String MEET_AUDIO_ANS = "ans";
    public static final String MEET_AUDIO_AGC = "agc";
    public static final String MEET_AUDIO_AEC = "aec";

    public static final String UNCHECK_SYSMIC_EFFECTS = "uncheckSysMicEFS";

    //mgr
    public static final String MGR_DLG_POS = "mgrDlgPos";
    /**
     * Holds the same string as SHOW_SYSTRAY below, so both constants name one entry: whatever is
     * stored through one is what the other reads, and changing only one of the two literals would
     * split them into separate entries.
     */
    public static final String SHOWMGR_IN_SYSTRAY = "showMgrInSysTray";
    public static final String MGR_EXIST_WHEN_UPDATE = "mgrExistWhenUpdate";
    public static final String MGR_ICE_HOST = "mgrIceHost";
    public static final String MGR_ICE_PORT = "mgrIcePort";

    //login
    public static final String IM_SEND_TYPE = "imSendType";
    public static final String BOX_LOGINID = "boxLoginID";
    public static final String HELP_NOLONGERSHOWS = "helpNoLongerShows";

    //pstn
    public static final String PRIMITIVE_SHARE = "isPrimitiveShare";
    public static final String PSTN_CLOSE_PROMTRTONE = "pstnCLOSEPROMPTTONE";
    public static final String PSTN_RECORD_TIME = "pstnRecordTime";

    public static final String MEET_RECORD_REGION = "recordRegion";
    public static final String MEET_RECORD_ADDHEAD = "recordAddhead";

    /**
     * Its value TESTING is not the PRESSURE_TEST string of PRESSURE_TEST_GROUPNAME, so the two
     * constants cannot stand in for each other.
     */
    public static final String IS_PRESSURE_TESTING = "TESTING";


    //测试设置路由
    public static final String TEST_CALLSVR_ADDR = "TestCallSvr";

    public static final String PPTANIMATIONSTART = "pptanimas";

    /** 最小化时是否在右下角系统托盘中显示*/
    public static final String SHOW_SYSTRAY = "showMgrInSysTray";

    /** 是否显示无图像会议成员*/
    public static final String HIDE_NOVIDEO_MEMBER = "hideNoVideoMember";
    public static final String SHOW_VSPEED_INFO = "showVSpeedInfo";
    public static final String SHOW_SHARE_INFO = "showShareInfo";

    /**不提醒检测更新版本*/
    public static final String NO_UPDATE_VERSION = "noupdateversion";
    /**
     * 自动登录
     * */
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String AUTO_START = "autoStart";
    /**
     * The literal is spelled atuoAcceptMeet; only this text is the key, so a hand-typed string
     * with the letters in another order would name a different entry.
     */
    public static final String AUTO_ACCEPT_MEETING = "atuoAcceptMeet";


    //自动保存密码,登录后，自动记住密码
    public static final String AUT0_SAVE_PSWD = "savePswd";

    public static final String LANGUAGE_TYPE = "Language";
    //通知
    public static final String LAST_NOTICE_INDEX = "noticeIndex";
    //进会时是否关闭摄像头
    public static final String ENTERMEET_ON_CLOSE_CAM = "enterMeetingOnCloseCam";
    //进会时是否关闭声音
    public static final String ENTERMEET_ON_Mute = "enterMeetingOnMute";
    public static final String LAST_MEET_FILES = "meetFiles";
    //最近会议记录
    public static final String MEET_HISTORY_LIST = "meetHistoryList";
    // 远程桌面上一次进会ID记录
    public static final String SCREENCAST_ID_LIST = "screenCastList";
    //预约、立即会议
    public static final String MEET_ID_LIST = "meetList";
    /**
     * Unlike most of its neighbours the value repeats the constant name in capitals, as do
     * TIME_NO_OPERATION_AUTOEXIST and some test keys; the text is used exactly as written, case
     * included.
     */
    public static final String USE_PERSON_MEETID = "USE_PERSON_MEETID";
    //上一次进会昵称
    public static final String LAST_USER_ENTERMEETNAME = "enterMeetName";
    //上一次进会昵称是否改变过
    public static final String LAST_USER_ENTERMEETNAME_CHANGED = "enterMeetNameChanged";

    public static final String CALLED_LIST = "CalledList";
    public static final String OPENGL_TYPE = "OpenglType";

    public static final String LAST_DOC_CREATEID = "docId";
    public static final String LAST_WB_CREATEID = "wbId";
    //录像组
    public static final String MEET_RECORD_QUALITY = "recordQuality";

    public static final String LAST_DMP_TIME = "LastDmpTime";
    public static final String LAST_MICCHOOSE = "lastMicChoose";
    //聊天消息上次颜色、大小、字样
    public static final String LAST_IM_COLOR = "imColor";
    public static final String LAST_IM_INDEX = "imIndex";
    public static final String LAST_IM_SIZE = "imSize";
    //提醒消息上次字样
    public static final String LAST_IMREMIND_INDEX = "imRemindIndex";
    //问题通知上次字样
    public static final String LAST_QUESREMIND_INDEX = "quesRemindIndex";
    public static final String LAST_PUBQAREMIND_INDEX = "pubQARemindIndex";
    public static final String LAST_MYQAREMIND_INDEX = "myQARemindIndex";
    public static final String LAST_SAVE_PATH = "lastSavePath";
    public static final String LAST_ERR_ACCESS = "lastErrAccess";
    public static final String MEET_POPW_COUNT = "meetingpopwebcount";
    /**
     * The name says MIS while the value says mic (meetingmicsugg); only the value reaches code
     * that receives it.
     */
    public static final String MEET_MIS_SUGG = "meetingmicsugg";
    public static final String MEET_PSTN_FIRST = "meetPstnFirst";
    public static final String LOGIN_USERS = "loginUsers";
    public static final String MEET_TAG = "meetTag";
    /**
     * The value is RecentConatct with the letters in that order; going through this constant
     * avoids retyping the string and producing a different key.
     */
    public static final String CONTACT_RECENT = "RecentConatct";
    public static final String HOTKEY_ENABLE = "HotKeyEnable";
    public static final String SHOW_SHARETYPES = "showShareTypes";
    public static final String LAST_CALLOWN_NUMBER = "ownPhoneNumber";
    public static final String LAST_CALLOTHER_NUMBER = "otherPhoneNumber";
    //录制文件格式
    public static final String MEET_RECORD_FILEFORMAT = "recordFileFmt";
    /**
     * The value begins with shou, not show; reuse the constant rather than retyping the text.
     */
    public static final String SHOW_OUTLINE_STORES = "shouOutLineStores";
    public static final String SHOW_NICKNAME_ONVIDEO = "showNickname";
    public static final String MEET_MIC_BOOST = "micBoostLevel";
    public static final String HIGH_DPI_SCALE = "HighDPI";

    public static final String LAST_QUESTION_STATE = "questionState";
    public static final String KBOARD_MARK = "kboardMarkStatus";

    public static final String LIVE_HIFI = "liveHiFi";

    public static final String LAST_MEETID = "LastMeetID";
    /**
     * 登录信息配置项
     * */
    public static final String LOGIN_ACNT_MEMBERID = "web_memberID";
    /**
     * The web_ prefix keeps this value and web_memberID apart from meet_memberType and
     * meet_memberID below, which differ from them only in that prefix.
     */
    public static final String LOGIN_ACNT_MEMBERTP = "web_memberType";
    /**
     * nickName is a separate key from the enterMeetName value of LAST_USER_ENTERMEETNAME, so the
     * two nicknames are held independently.
     */
    public static final String LOGIN_MEET_NICKNAME = "nickName";
    public static final String LOGIN_MEET_MEMBERID = "meet_memberID";
    public static final String LOGIN_MEET_MEMBERTP = "meet_memberType";
    public static final String LOGIN_MEET_TERMID = "meet_termID";
    public static final String LOGIN_MEET_KEY = "meetKey";
    public static final String LOGIN_MEET_SUBJECT = "subject";
    public static final String LOGIN_MEET_TIME = "meetTime";


    /**
     * Refer to this constant by its name as written, ending in a lowercase g; Java names are
     * case-sensitive, so USR_PROXY_CFG would not compile against it.
     */
    public static final String USR_PROXY_CFg = "cfgProxy";
    public static final String TIME_NO_OPERATION = "timeNoOperation";
    public static final String TIME_NO_OPERATION_AUTOEXIST = "TIME_NO_OPERATION_AUTOEXIST";

    /**
     * Paired with USR_CFG_MEETSVR below; useCfgMeetSvr and cfgMeetSvr differ only by the use
     * prefix, so they are two separate entries.
     */
    public static final String USE_USR_CFG_MEETSVR = "useCfgMeetSvr";

    /** 测试设置，用户自定义服务器设置地址*/
    public static final String USR_CFG_MEETSVR = "cfgMeetSvr";

    /** 网络配置 UDP TCP	*/
    public static final String USR_NET_PROTOCOL = "netProtocol";

    /**
     * 测试设置
     * */
    public static final String TEST_LOCUSEENCVIDEO = "locUseEncVideo";
    public static final String TEST_SAVESCR_MIDBMP = "saveScrMidBmp";

    public static final String TEST_USEPIC_FORSCREEN = "picForScreen";	// 自制图片代替摄像头
    public static final String TEST_LANSTREAM_DISABLE = "disLanstream";	// 禁局域网
    public static final String TEST_IFRAME_MSECONDS = "IFrameMSeconds";
    public static final String TEST_CUSTOM_CAM = "CustomCam";		//自定义分辨率
    public static final String TEST_SCREEN_CAM = "ScreenCam";
    public static final String TEST_DISABLESIGPROXY = "disableSIGProxy";
    public static final String TEST_SCREENSOUND_EC = "screenEC";


    /**
     * The value reads pllingTime, and it is not the vPollTime key of VIDEO_POLLING_TIME further
     * down, so the two polling times are separate entries.
     */
    public static final String TEST_POLLING_TIME = "pllingTime";  //轮询时间
    public static final String TEST_POLLING_PARTIAL_COUNT = "pollingPartialCount";  //轮询数量

    //Mic 话筒
    public static final String TEST_NSMODE = "nsMode";				//降噪类型
    public static final String TEST_AGCMODE = "agcMode";			//增益类型
    public static final String TEST_LOCAGC_CFG = "locAgcCfg";	//增益配置

    /**
     * These rx keys mirror nsMode, agcMode and locAgcCfg above with an rx prefix, though rxAgcCfg
     * drops the loc part, so each pair stays two separate entries.
     */
    public static final String TEST_RXNSMODE = "rxNsMode";			//受方降噪类型
    public static final String TEST_RXAGCMODE = "rxAgcMode";		//受方增益类型
    public static final String TEST_RXAGC_CFG = "rxAgcCfg";		//受方增益配置

    //音频编码
    public static final String TEST_AMRWB_DTX = "amrwbDTX";

    public static final String TEST_DAT_ENCTYPE = "datEncType";

    //主动打log
    public static final String TEST_FULL_LOG = "fullLog";
    //日志类型
    public static final String TEST_LOG_AUDIOENG = "logAudioEng";
    public static final String TEST_LOG_ICESLICING = "logSlicing";
    public static final String TEST_LOG_ICENETWORK = "logNetwork";
    /**
     * TEST_LOG_ICEMSG maps to logProtocol; none of the three ICE names here carries ICE into its
     * value (logSlicing, logNetwork, logProtocol).
     */
    public static final String TEST_LOG_ICEMSG = "logProtocol";
    public static final String TEST_LOG_WARNDISPATCH = "logWarndispatch";

    //视频编码
    public static final String TEST_H264_NOCABAC = "H264NoCabac";
    public static final String TEST_H264_PROFILE = "H264Profile";
    public static final String TEST_H264_SLICEMAXSZ = "H264SliceMaxSZ";
    /**
     * This name ends in lowercase kbps and must be written that way in code, since Java names are
     * case-sensitive.
     */
    public static final String TEST_SCREENSHARE_kbps = "screenkbps";
    public static final String TEST_SCREENSHARE_CRF = "screencrf";

    //无信令测试
    public static final String TEST_ICE_NOSIG = "iceNoSig";
    public static final String LOCADD_MEETINFO = "locAddMeetInfo";

    public static final String USR_PCID = "UsrID";
    public static final String TEST_IMSENDRATE = "IMSENDRATE";
    public static final String TEST_LOCK_MAXBPS = "LockMaxBPS";
    public static final String TEST_LOCK_ACCESSID = "lockAccessID";
    /** 演示设置*/
    public static final String OPEN_DUAL_DISPLAY = "OpenDualDisplay";

    public static final String TEST_MUTI_MEET = "MutiMeet";
    public static final String SCREENSHARE_ENCTYPE = "ScreenEncType";

    // -----------------------------压测相关接口-----------------------------------------------
    public static final String PRESSURE_TEST_GROUPNAME = "PRESSURE_TEST";
    public static final String PRESSURE_TEST_MGRHWND = "MGRHWND";

    public static final String VIDEO_NODENOISE = "VNoDenoise";
    /**
     * The lock keys start with Lock or lock depending on the entry (LockCatchSZ, LockMaxBPS,
     * LockVideoSize against lockVCRF, lockVFPS, lockVPreset, lockAccessID), so copy values from
     * these constants rather than retyping them.
     */
    public static final String TEST_LOCK_CATCHSZ = "LockCatchSZ";
    public static final String TEST_LOCK_VCRF = "lockVCRF";
    public static final String TEST_LOCK_VFPS = "lockVFPS";
    public static final String TEST_LOCK_VPRESET = "lockVPreset";
    public static final String VIDEO_POLLING_TIME = "vPollTime";

    /**
     * The constant name ends in RAT but its value ends in RATE, matching MICOPENRATE below.
     */
    public static final String TEST_VIDEOOPENRAT = "VIDEOOPENRATE";
    public static final String TEST_MICOPENRATE = "MICOPENRATE";

    public static final String TEST_ECMODE = "ecMode";
    public static final String TEST_VADMODE = "vadMode";

    public static final String TEST_NSECONDLEFT = "NSECONDLEFT";
    /**
     * liveVideoSize is distinct from the LockVideoSize value of LOCK_VIDEO_SIZE at the end of the
     * class.
     */
    public static final String LIVE_VIDEO_SIZE = "liveVideoSize";

    public static final String TEST_CMD_TIMEOUT = "CmdTimeOut";

    //主持人选项
    public static final String PSTNHOST_PHONE = "pstnhostPhone";
    public static final String SHOW_MICENERGY_ONVIDEO = "showMicEnergy";
    public static final String SHOW_CRMTSTR = "showCRMTStr";//字幕显示开关
    public static final String LIVE_LAYOUTTYPE = "liveLayoutType";
    //文件转码服务器选项
    public static final String TEST_FILE_CONVERT_SVR = "svrFileCov";
    public static final String LOCK_VIDEO_SIZE = "LockVideoSize";
}
