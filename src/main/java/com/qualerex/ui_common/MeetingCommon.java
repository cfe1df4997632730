/*
 * Shared string constants: directory names, log and error file names for several modules, and
 * names of INI files, sections and keys used for update state and configuration. PATH_BACKSLASH
 * holds a forward slash, which serves as the path separator.
 */
package com.qualerex.ui_common;

public class MeetingCommon {
    public final static String PATH_BACKSLASH = "/";
    /**
     * Directory values end in "/" and file names do not, so a directory constant can be placed
     * directly before a file constant to join them.
     */
    public final static String MEETING_LOG_DIR = "log/";
    public final static String MEETING_TMP_DIR = "Tmp/";
    public final static String MEETING_ERRLOGFILE = "CRMeeting.err";
    public final static String MEETING_LOGFILE = "CRMeeting.log";
    public final static String MEETING_RESOURCE_DIR = "Res/";
    public final static String PRINTOUT_DIR = "Prt/";
    public final static String MEETING_CRPRNT_DIR = "CRPrint/";
    public final static String MEETING_CRPRNT_SPOOLDIR = "CRSpl/";

    public final static String BOXMATE_LOGFILE = "Boxmate.log";
    public final static String BOXMATE_ERRLOGFILE = "Boxmate.err";
    public final static String MGR_LOGFILE = "CRMgr.log";
    public final static String MGR_ERRLOGFILE = "CRMgr.err";
    public final static String YWD_ERRLOGFILE = "YWDMeeting.err";
    public final static String YWD_LOGFILE = "YWDMeeting.log";
    public final static String VOICETOP_LOGFILE = "VoiceTop.log";
    public final static String VOICETOP_ERRLOGFILE = "VoiceTop.err";
    /**
     * The value is a dotted extension string, not a leading part of a name.
     */
    public final static String DUMP_FILE_PREFIX = ".dmp";
    public final static String MODULE_STATE_FILE = "ModuleState.ini";
    public final static String PRINT_COMMU_EXEFILE = "PrinterMgr.exe";

    //update
    public final static String FINGER_FILE_NAME = "UpdateInfo.ini";
    public final static String UPDATE_MODULE_DIR_PATH = "UpdateModule/";
    public final static String UPDATE_STATE_FILE = "Update.State";
    /**
     * Plain strings for a version section and key, kept beside the update file names above.
     */
    public final static String VER_SECTION_NAME = "VER";
    public final static String VER_VER_KEY_NAME = "Ver";
    public final static String UPDATE_NEWVER_DIR_PATH = "UpdateVer/";
    public final static String MEDIA_LIST_FILE = "MediaList.ini";
    public final static String TEST_CFG_FILE = "TestCfg.ini";
    public final static String GLOBAL_CFG_FILE = "UserCfg.ini";
    public final static String WDT_USERLIST_FILE = "WDTLocalList";
    public final static String PRINT_COMMU_FILENAME = "printer.cfg";
    public final static String PRINT_DOC_CFGFILE = "docprt.ini";
    public final static String ZFVPrinter_PRT_NAME = "CRPrinter";

}
