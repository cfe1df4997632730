/*
 * Java bridge to native content sharing: it starts and stops screen, whiteboard, local or network
 * file and media sharing, and reports conversion and share state. Failure reasons and progress
 * steps are enums whose int value is the constant's ordinal, so the constant order is the
 * numbering exchanged as ints. ShareMgrHelper is the callback through which converted pages are
 * inserted as a whiteboard.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.ShareState;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.WhiteBoardDescribe;

import java.util.ArrayList;

/**
 * All members are static, so no instance is needed; each operation goes straight to the native
 * layer.
 */
public class ShareStateMgr {
    /**
     * 开始共享失败原因
     */
    public enum START_FAILED_REASON{

    	/**
    	 * 非失败
    	 */
    	SFR_NULL,
    	
        /**
         * 权限不足
         */
        SFR_NORIGHT,

        /**
         * 开始请求返回不同意开始共享
         */
        SFR_STARTRSP_FAILED,

        /**
         * 白板数量过多
         */
        SFR_WBCOUNT_TOOMUCH,

        /**
         * 已经是共享状态
         */
        SFR_ALREADY_SHARED,

        /**
         * 别人正在共享中
         */
        SFR_OTHER_STARTSHARE,

        /**
         * 文档转码失败
         */
        SFR_DOCCOV_FAILED,

        /**
         * 服务器转码失败
         */
        SFR_SVRCOV_FAILED,

        /**
         * 导入到会议失败
         */
        SFR_IMPORT2CONF_FAILED;
        /**
         * Returns the declaration position, for example SFR_NORIGHT gives 1, so inserting or
         * reordering constants changes every later number.
         */
        public int value(){
            return this.ordinal();
        }
        /**
         * Linear search over values() for a matching ordinal, for example valueOf(1) gives
         * SFR_NORIGHT.
         */
        public static START_FAILED_REASON valueOf(int value) {
            // Fallback for unmatched numbers, so valueOf(99) or a negative value yields SFR_NULL,
            // the "not failed" reason, rather than throwing.
            START_FAILED_REASON type = SFR_NULL;
            START_FAILED_REASON[] types = values();
            for (START_FAILED_REASON type2 : types) {
                if (type2.value() == value) {
                    type = type2;
                    break;
                }
            }
            return type;
        }
    }

    /**
     * Steps reported while a share is prepared, numbered by ordinal from PS_INSTALL_VPRINT at 0 to
     * PS_SUCCESS at 9.
     */
    public enum PROGRESS_STATE{
        /**
         * 安装虚拟打印机
         */
        PS_INSTALL_VPRINT,

        /**
         * 正在打开本地文件
         */
        PS_FILE_OPENING,

        /**
         * 文档转码中...
         */
        PS_FILE_COVING,

        /**
         * 将白板导入会议中...
         */
        PS_COVPAGE_DEALING,

        /**
         * 文件上传中...
         */
        PS_FILE_UPLOADING,

        /**
         * 文件服务器转码队列...
         */
        PS_FILESVR_QUEUING,

        /**
         * 文件服务器转码中...
         */
        PS_FILESVR_COVING,

        /**
         * 开始共享中...
         */
        PS_SHARE_STARTING,

        /**
         * 共享失败
         */
        PS_FAILED,


        /**
         * 共享成功
         */
        PS_SUCCESS;

        /**
         * As with the failure reasons, the number is the ordinal, for example PS_FILE_UPLOADING
         * gives 4.
         */
        public int value(){
            return this.ordinal();
        }
        public static PROGRESS_STATE valueOf(int value) {
            // Unmatched numbers fall back to PS_FILE_OPENING, ordinal 1, not to the first
            // constant, so valueOf(42) reports the file-opening step.
            PROGRESS_STATE type = PS_FILE_OPENING;
            PROGRESS_STATE[] types = values();
            for (PROGRESS_STATE type2 : types) {
                if (type2.value() == value) {
                    type = type2;
                    break;
                }
            }
            return type;
        }
    }

    /**
     * 多图转码信号
     */
    public interface ShareMgrHelper{
        /**
         * 将转码成的白板插入会议
         * @param descrip WhiteBoardDescribe  页面描述
         * @param paths ArrayList<PageData> 各页信息
         * @param isselect boolean  是否选中新白板页
         */
        public void createDoc(WhiteBoardDescribe descrip, ArrayList<PageData> paths, boolean isselect);

        /***
         * 获取当前总白板页面的文件名(带扩展名)
         */
        public String getWhiteBoardName();
    }
    
    /**
     * Answers, per path, whether the native layer can convert that file into whiteboard pages.
     */
    public native static boolean IsSupportedWBFileType(String filePath);
	
	
	public native static void startShareScreen();
	public native static void startShareWB(TabID baseTabID);
	public native static void startShareNewWB();
	public native static void stopShare();
    public native static void startShareLocFile(String filePath);  //发送文档共享
    /**
     * diskType is passed through unchanged to choose which network store filePath refers to.
     */
    public native static void startShareNetFile(int diskType, String filePath); //发送文档共享ID
    /**
     * The millisecond value is handed to native code with the media path.
     */
    public native static void startShareMedia(String filePath, long milliSecond);  //发送媒体共享

    public native static boolean IsDocCoving();  //返回是否在转码中
    public native static TabID getCurMainTab(); //返回当前选中的主界面tab
    public native static ShareState getLocShareState(); //获取本地是否在发送共享
    
}
