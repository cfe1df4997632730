/*
 * One whiteboard page: its tab and number, a background image that may have to be downloaded
 * first, and its drawing elements. The page implements DrawInterface itself, so elements report
 * redraws to it. It forwards them to the bound DrawInterface, or drops them when none is bound.
 * getFile starts the download, and the transfer callback keeps imgPercent and the busy flag
 * current.
 */
package com.qualerex.crminterface.model;

import android.text.TextUtils;

import com.qualerex.crminterface.CRMLog;
import com.qualerex.crminterface.CRMeetingFileTransfer;

import java.io.File;
import java.util.ArrayList;

public class PageData implements DrawInterface {
    public TabID tabID = null;		// 页面属于的Tab
    public int pageNo = 0;			// PageNo
    public WB_BKIMG_TYPE imgType = WB_BKIMG_TYPE.WB_BKIMG_NULL;	// 背景图类型
    public String imgResourceID = ""; // 背景图ID，如果是""，则imgFilePath已经填本地路径
    public String imgFilePath = "";	// 本地图片路径
    public int imgPercent = 0;		// 如果imgResourceID不为""，则此参数表示下载进度
    private boolean bFileTraning = false;
    public ArrayList<WBElementData> elementList = new ArrayList<>();	// 图元列表

    private DrawInterface mDrawInterface = null;

    /**
     * Elements are pointed at this page, not at di, and only the elements in the list at this
     * moment are wired.
     */
    public void bindDrawInterface(DrawInterface di) {
        if (di == null)
            return;

        mDrawInterface = di;
        for (WBElementData ele : elementList) {
            ele.setDrawInterface(this);
        }
    }

    /**
     * Detaches only if di is still the bound interface, so an old view that unbinds late cannot
     * detach a newer one.
     */
    public void unbindDrawInterface(DrawInterface di) {
        if (mDrawInterface == di) {
            mDrawInterface = null;
        }
    }

    private CRMeetingFileTransfer.FileTransferEventCallback mCallback = new CRMeetingFileTransfer.FileTransferEventCallback() {

        @Override
        public void transferProgress(String fileId, int percent, boolean isUploadType, String filePath) {
            // A reported 100 is shown as 99; only transferFinish sets 100.
            if (percent >= 100) {
                imgPercent = 99;	// 传输完成前最多显示99%
            } else
                imgPercent = percent;
            update();
        }

        @Override
        public void transferFinish(String fileId, boolean isUploadType, String fileName, String fileMD5, long fileSize, long fileTime, String filePath, String fileUrl) {
            CRMLog.d("PageData transferFinish fileID:%s originSize:%d isUploadType:%s", fileId, fileSize, isUploadType ? "true" : "false");
            bFileTraning = false;
            imgPercent = 100;
            update();
        }

        @Override
        public void transferFail(String fileId, CRMeetingFileTransfer.ERR_TYPE errType, String reason) {
            imgPercent = 0;
            bFileTraning = false;
            CRMLog.d("PageData transferFail fileID:%s etype:%s", fileId, errType.toString());
        }

    };

    //	说明：要下载某个资源，必须是上层有且仅有下载一个新资源后再调用download下载，
    //		 否则由于imgResourceID、imgFilePath是全局变量导致下载回来后资源写入不
    //		 对文件（当不同资源调用下载时）
    // 返回值
    //	-1，资源资源ID为空
    //	0，正在下载
    //	1，要下载的文件已经存在
    public int getFile(String path) {
        // 正在下载
        if (bFileTraning)
            return 0;

        // Reached only when no download is running, so a busy page ignores path and returns 0.
        if (TextUtils.isEmpty(imgResourceID))
            return -1;

        // The path is stored before the existence check, so it is kept both when the file already
        // exists and when a download starts.
        imgFilePath = path;
        File f = new File(imgFilePath);
        // 文件已存在
        if (f.exists()) {
            // An existing file counts as complete without calling update().
            imgPercent = 100;
            return 1;
        }

        CRMLog.i("PageData getFile fileID:%s imgFilePath:%s fileLevel:%d", imgResourceID, imgFilePath, 1);
        bFileTraning = true;
        CRMeetingFileTransfer.getFile(mCallback, imgResourceID, imgFilePath, 1, "");
        return 0;
    }

    @Override
    public void update() {
        if (mDrawInterface != null)
            mDrawInterface.update();
        else
            CRMLog.i("PageData update mDrawInterface is null");

    }

    @Override
    public void update(int width, int height, int x, int y) {
        if (mDrawInterface != null)
            mDrawInterface.update(width, height, x, y);
    }
}
