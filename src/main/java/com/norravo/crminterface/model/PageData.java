/*
 * A whiteboard page: it holds the page's background image, its element list, and the download
 * state for the images they need. preDownloadFile asks CRFileTransfer for the background and each
 * image element's file, recording every resource ID in a pending list. The transfer callbacks, or
 * an immediate result, remove IDs from that list, and waitFilesDownload blocks until it empties.
 * Redraw requests from the page and its elements pass through to whichever DrawInterface is bound,
 * and are dropped while none is.
 */
package com.norravo.crminterface.model;

import android.text.TextUtils;

import com.norravo.crminterface.CRFileTransfer;
import com.norravo.crminterface.MeetingUICommon;
import com.norravo.tool.CRLog;

import java.io.File;
import java.util.ArrayList;

//页数据
public class PageData implements DrawInterface {
    public TabID tabID = null;
    public int pageNo = 0;
    public WB_BKIMG_TYPE imgType = WB_BKIMG_TYPE.WB_BKIMG_NULL;
    public String imgResourceID = "";
    public String imgFilePath = "";
    public int imgPercent = 0;//图片传输进度(0~100)
    /**
     * True while a background download started by getFile is in flight; the transfer callbacks
     * clear it on finish or failure.
     */
    private boolean bFileTraning = false;
    public ArrayList<WBElementData> elementList = new ArrayList<>();

    /**
     * Resource IDs still awaited by preDownloadFile; it also serves as the monitor that
     * waitFilesDownload waits on.
     */
    private final ArrayList<String> downloadImgResourceIDs = new ArrayList<>();
    private DocImgModel mDocImgModel = null;
    private DrawInterface mDrawInterface = null;

    /**
     * A null interface is ignored. Elements are pointed at this page rather than at the given
     * interface, so their redraws go through update() and stop once the page is unbound.
     */
    public void bindDrawInterface(DrawInterface drawInterface) {
        if (drawInterface == null) {
            return;
        }
        mDrawInterface = drawInterface;

        for (WBElementData elementData : elementList) {
            elementData.setDrawInterface(this);
        }
    }

    /**
     * Only the currently bound interface can unbind, so a stale caller cannot detach a newer one;
     * unbinding also releases the decoded background model.
     */
    public void unbindDrawInterface(DrawInterface drawInterface) {
        if (mDrawInterface != drawInterface) {
            return;
        }
        mDrawInterface = null;

        releaseDocImgModel();
    }

    public void releaseDocImgModel() {
        if (mDocImgModel != null) {
            mDocImgModel.release();
        }

        mDocImgModel = null;
    }

    /**
     * Reuses the current model when the path has not changed, and releases it first when the path
     * differs. mDocImgModel is set only if init succeeds; on failure or an exception it stays
     * null.
     */
    private void initDocImgModelSync() {
        if (TextUtils.isEmpty(imgFilePath)) {
            return;
        }

        if (mDocImgModel != null) {
            if (mDocImgModel.imgFilePath.equals(imgFilePath)) {
                return;
            }

            mDocImgModel.release();
            mDocImgModel = null;
        }

        DocImgModel model = null;
        try {
            model = new DocImgModel();
            if (model.init(imgFilePath)) {
                mDocImgModel = model;
            }
        } catch (Exception ex) {
            CRLog.i("PageData initDocImgModel ex:" + ex.getMessage());
        }
    }

    /**
     * Wakes waiters only once the last pending ID is removed. Removing an ID that is not in the
     * list leaves it unchanged.
     */
    private void transferFinished(String fileID) {
        synchronized (downloadImgResourceIDs) {
            downloadImgResourceIDs.remove(fileID);
            if (downloadImgResourceIDs.size() <= 0) {
                downloadImgResourceIDs.notifyAll();
            }
        }
    }

    private void addPendingDownload(String fileID) {
        synchronized (downloadImgResourceIDs) {
            downloadImgResourceIDs.add(fileID);
        }
    }

    /**
     * Callback for background image transfers started by getFile.
     */
    private final CRFileTransfer.FileTransferEventCallback mCallback = new CRFileTransfer.FileTransferEventCallback() {
        @Override
        public void transferProgress(String fileID, int percent, boolean isUploadType, String tag) {
            // Progress is capped at 99, so a reported 100 is stored as 99 and only transferFinish
            // marks the image complete with 100.
            imgPercent = percent;
            if (imgPercent >= 100) {
                imgPercent = 99;
            }

            update();
        }

        @Override
        public void transferFinish(String fileID, boolean isUploadType, String localPath, String filePath, long originSize, long fileSize, String entry, String fullsize) {
            bFileTraning = false;
            imgPercent = 100;
            update();

            // Runs after the redraw, so a thread woken from waitFilesDownload sees imgPercent
            // already at 100.
            transferFinished(fileID);
            CRLog.d("PageData transferFinish fileID:%s originSize:%d isUploadType:%s downloadImgResourceIDs:%d", fileID, originSize, isUploadType ? "true" : "false", downloadImgResourceIDs.size());
        }

        @Override
        public void transferFail(String fileID, ERR_TYPE etype, String desc) {
            // A failure leaves imgPercent at 0, so a later preDownloadFile will request the image
            // again.
            imgPercent = 0;
            bFileTraning = false;

            CRLog.d("PageData transferFail fileID:%s etype:%s", fileID, etype.toString());
            transferFinished(fileID);
        }
    };

    //获取页背景图片
    public int getFile(String localPath) {
        // Returns 0 while a transfer is running, -1 when the page has no background resource, 1
        // when the local file already exists, and 0 once a new download has been requested.
        if (bFileTraning) {
            return 0;
        }

        if (TextUtils.isEmpty(imgResourceID)) {
            return -1;
        }

        // The path is stored even when the file is missing, because the download writes to it.
        imgFilePath = localPath;
        if (new File(imgFilePath).exists()) {
            imgPercent = 100;
            return 1;
        }

        imgPercent = 0;
        CRLog.i("PageData getFile fileID:%s imgFilePath:%s fileLevel:%d", imgResourceID, imgFilePath, 1);
        // Set before the request so a repeated call returns 0 instead of starting a second
        // transfer, and a callback that arrives early can clear it.
        bFileTraning = true;
        CRFileTransfer.getFile(NETDISK_TYPE.NDISK_CONF, mCallback, imgResourceID, imgFilePath, 1, "");
        return 0;
    }

    /**
     * Redraw requests from transfer callbacks and elements end here, and are dropped when nothing
     * is bound.
     */
    @Override
    public void update() {
        if (mDrawInterface == null) {
            return;
        }

        mDrawInterface.update();
    }

    @Override
    public void update(int cofId, int srcRef, int left, int width) {
        if (mDrawInterface == null) {
            return;
        }

        mDrawInterface.update(cofId, srcRef, left, width);
    }

    public void preDownloadFile() {
        //需要下载的共享图片文件
        ArrayList<String> needDownloadREIDs = new ArrayList<>();
        // The pending list is reset under its lock, the same lock the transfer callbacks use when
        // they remove entries; each ID is recorded before its request starts.
        synchronized (downloadImgResourceIDs) {
            // Clearing first means the list holds only this call's IDs. Any earlier transfers
            // still running may remove their IDs later, which does not affect the others.
            downloadImgResourceIDs.clear();
        }

        // 1. 背景图
        if (!TextUtils.isEmpty(imgResourceID) && imgPercent < 100) {
            final String fileName = new File(imgResourceID).getName();
            // The ID is added before getFile, so a completion that arrives quickly still finds it
            // to remove. A result other than 0 (file present, or no resource) removes it at once.
            addPendingDownload(imgResourceID);
            if (0 == getFile(MeetingUICommon.getLocDocPathName(tabID) + "/" + fileName)) {
                needDownloadREIDs.add(imgResourceID);
            } else {
                transferFinished(imgResourceID);
            }
        }
        //2. 图片pic
        for (WBElementData elementData : elementList) {
            if (!(elementData instanceof WBImageElement)) {
                continue;
            }

            WBImageElement imageElement = (WBImageElement) elementData;
            if (!TextUtils.isEmpty(imageElement.imgResourceID) && imageElement.imgPercent < 100) {
                final String fileName = new File(imageElement.imgResourceID).getName();
                final String elementResID = imageElement.imgResourceID;
                addPendingDownload(elementResID);
                // The listener captures the ID in a local variable, so it removes the right entry
                // even if the element's imgResourceID changes later.
                imageElement.setTransferDoneListener(() -> transferFinished(elementResID));
                if (0 == imageElement.getFile(MeetingUICommon.getLocDocPathName(tabID) + "/" + fileName)) {
                    needDownloadREIDs.add(elementResID);
                } else {
                    transferFinished(elementResID);
                }
            }
        }

        CRLog.i("PageData preDownloadFile tabID:" + tabID + " pageNo:" + pageNo + " downloadImgResourceIDs:" + needDownloadREIDs.size());
    }

    /**
     * Returns at once when nothing is pending. Otherwise it waits once on the list and returns
     * after the notifyAll from transferFinished; an interruption is logged and also ends the wait.
     */
    public void waitFilesDownload() {
        synchronized (downloadImgResourceIDs) {
            if (downloadImgResourceIDs.size() <= 0) {
                return;
            }
            CRLog.i("PageData waitFilesDownload tabID:" + tabID + " pageNo:" + pageNo + " downloadImgResourceIDs:" + downloadImgResourceIDs.size());
            try {
                downloadImgResourceIDs.wait();
                CRLog.i("PageData waitFilesDownload finished, tabID:" + tabID + " pageNo:" + pageNo);
            } catch (Exception ex) {
                CRLog.i("PageData waitFilesDownload ex:" + ex);
            }
        }
    }
}
