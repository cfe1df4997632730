/*
 * Holds the string keys used to read meeting information, together with a few fixed values that
 * such entries hold. CCFG_FUNCDEF1 passes CONFINFO_FUNC_DEF1 to CRMeetingMember.getMeetInfo1.
 */
package com.norravo.crminterface.model;

public class CONF_INFO_DEF {

    public final static String CONFINFO_SUBJECT = "subject";
    public final static String CONFINEO_HIFPS_VALUE = "hi_fps";
    public final static String CONFINFO_ENABLE_VIRTUALBACK = "ccfg_portrait_segmentation";
    /**
     * Per the existing comment, a value of 0 means video is not allowed.
     */
    public final static String CONFINFO_VIDEO_ENABLE = "video"; //视频是否允许 =0，不允许
    public final static String CONFINFO_VIDEO_CUSTOM_BPS = "video_custom_bps";
    public final static String CONFINFO_FILE_SHARE = "file_share";
    public final static String CONFINFO_MEDIA_PLAY = "media_play";
    public final static String CONFINFO_SCREEN_SHARE = "screen_share";
    public final static String CONFINFO_SHARE_CFG = "share_cfg";
    public final static String CONFINFO_MULTI_CAMERAS = "multiple_cameras";
    public static final String CONFINFO_OMNIDIRECTIONAL_MIC = "omnidirectional_mic";
    public final static String CONFINFO_COMPANY_ID = "compid";
    public final static String CONFINFO_WHITE_BOARD = "whiteboard";
    public final static String CONFINFO_SIGNIN = "signinurl";
    public final static String CONFINFO_AGENDA = "agenda";

    public final static String CONFINFO_SHOW_MAIN_AD = "main_ad";
    public final static String CONFINFO_INVITE = "invite";
    public final static String CONFINFO_EXTTAB_URL = "exttaburl";
    public final static String CONFINFO_PRIVTAB_INFO = "privtabinfo";
    public final static String CONFINFO_VIDEOLIST_MODE = "vlistmode";
    public final static String CONFINFO_MEET_MODE = "meeting_mode";
    public final static String CONFINFO_PRIVATE_FILE_SERVER = "privfs";
    public static final String CONFINFO_DOCUMENT_SHOW = "document_show";
    public static final String CONFINFO_VOICE_ONLY = "ccfg_voice_only";
    public static final String CONFINFO_ROOM_SIZETYPE = "roomsizetype";
    public static final String CONFINFO_OEMKEY = "oem_key";
    /**
     * Per its comment, this key holds the uilock state.
     */
    public static final String CONFINFO_UI_LOCK = "uilock";// uilock状态
    /**
     * Per its comment, this key holds the most windows the video wall may split into.
     */
    public static final String CONFINFO_MAX_VIDEOUIS = "maxvuis";// 视频墙最多分割的窗口数
    public static final String CONFINFO_VIDEO_MONITOR = "vmonitor"; //视频流监控级别

    public static final String CONFINFO_VIDEO_LUBO = "lubo";
    /**
     * Holds the same key string as CONFINFO_UI_LOCK, so both read the same entry.
     */
    public static final String CONFINFO_UI_LOCKSTATUS = "uilock";
    public static final String CONFINFO_HOSTPWD = "hostpwd";
    public static final String CONFINFO_PSTNPWD = "pstnpwd";//!手机拨号入会码
    public static final String CONFINFO_ISFIX = "isfixed";//!固定即时会议
    public static final String CONFINFO_ISDEMO = "isdemo";//!体验账户
    public static final String CONFINFO_ISTEST = "istest";//!测试会议

    /**
     * Key whose value CCFG_FUNCDEF1 masks with its FUNCDEF_ bit constants.
     */
    public static final String CONFINFO_FUNC_DEF1 = "ccfg_funcdef1";
    public static final String CONFINFO_SCHEDULETIME = "scheduletime";//预定会议的时间
    public static final String CONFINEO_MEET_STARTTIME = "start_time";//会议开始时间
    public static final String CONFINFO_EXT = "ccfg_ext";//交互扩展数据;

    public final static String CONFINFO_HD = "hd";
    public final static String CONFINFO_URL = "url";
    public final static String CONFINFO_CONFPWD = "confpwd";
    public final static String CONFINFO_PSTNNUM = "pstnnum";
    public static final String CONFINFO_PSTNNOTICE = "pstnnotice";
    public static final String CONFINFO_URLPIC = "urlpic";
    public static final String CONFINFO_SRV_RECORD = "srv_record";

    public static final String CONFINFO_SRV_RECORDCFG = "srv_record_cfg";
    public static final String CONFINFO_SRV_RECORDSTATE = "srv_record_state";
    public static final String CONFINFO_SVR_RECORDOWNER = "svr_record_owner";
    public static final String CONFINFO_USE_PHONE = "use_phone";
    public static final String CONFINFO_ANSWER_QUESTION = "answer_question";

    public static final String CONFINFO_HOTLINE = "hotline"; //热线电话
    public static final String CONFINFO_CONFIRM_AUTOEND_TYPE = "autoend";
    public static final String CONF_END_REASON_BREAKOUTROOMSTOPPED = "BreakoutRoomStopped";
    public static final String CONFINFO_VIDEOWALL_LAYOUT = "vwalllo";

    public static final String CONFINFO_ENABLE_INTERPRETATION = "ccfg_interpretation";
    public final static String CONFINFO_VIDEOLIST_CAMS = "vlistcams";
    public final static String CONFINFO_SPEECH_TEXT = "ccfg_speech_text";
    public static final String CONFINFO_OPENAV_NEEDREQ = "ccfg_openav_needreq";
    /**
     * This key and the five after it, per their comments, hold "1" or "0".
     */
    public static final String CONFINFO_VIDEO_VPU_SUPPORT_ENC = "vpu_support_enc";//"1" or "0"
    public static final String CONFINFO_VIDEO_VPU_SUPPORT_DEC = "vpu_supportd_dec";//"1" or "0"
    public static final String CONFINFO_VIDEO_VPU_UNSUPPORT_ENC_DEV = "vpu_unsupport_enc_dev";//"1" or "0"
    public static final String CONFINFO_VIDEO_VPU_UNSUPPORT_DEC_DEV = "vpu_unsupport_dec_dev";//"1" or "0"
    public static final String CONFINFO_VIDEO_VPU_SUPPORT_ENC_DEV = "vpu_support_enc_dev";//"1" or "0"
    public static final String CONFINFO_VIDEO_VPU_SUPPORT_DEC_DEV = "vpu_support_dec_dev";//"1" or "0"
    public static final String CONFINFO_FUNC_VIDEOWALL = "videowall";//视频墙功能
    public final static String CONFINFO_AI_ASSIST = "ccfg_ai_assist";
    public final static String CONFINFO_SUPPORT_SIP = "is_sip";
    public final static String CONFINFO_SUPPORT_VLIST = "vlist";
    public final static String CONFINFO_SUPPORT_BRIDGE = "bridge";
    public final static String CONFINFO_MEETING_INFO = "meeting_info";
    public final static String CONFINFO_SHOW_LIVE = "ccfg_show_live";
    /**
     * Key under which PSTNIVR_YES is the value meaning yes.
     */
    public final static String MINFO_PSTNIVR = "ivr";
    /**
     * A value, not a key.
     */
    public final static String PSTNIVR_YES = "1";
    public static final String CONFINFO_COMP_NETDISK_ENABLE = "comp_net_disk";
    public static final String CONFINFO_USER_NETDISK_ENABLE = "user_net_disk";
    public static final String CONFINFO_CLOUD_RECORD = "cloud_record";

    /**
     * The MINFO_ keys use mixed-case strings, unlike the lowercase meeting keys above.
     */
    public static final String MINFO_ACNTTYPE = "anctType";
    public static final String MINFO_ALLCAMS = "allCams";
    public static final String MINFO_OPENEDCAMIDS = "openedCamIDs";

    /**
     * Key whose value is one of the two WDTXDTYPE_ strings below.
     */
    public static final String MINFO_WDTXDTYPE = "WDTXDType";
    /**
     * Per the comments, "1" means an administrator created it and supplies the password in the
     * credentials, while "2" means the password is entered as the meeting password.
     */
    public final static String WDTXDTYPE_ADMIN = "1";//!<管理员创建，管理员凭证填写密码
    public final static String WDTXDTYPE_USER = "2";//!<管理员或客户创建，会议密码填写密码


}
