/*
 * Transfer progress for an HTTP file job; native code reads and writes the state as an int through
 * the private accessors.
 */
package com.qualerex.crminterface.model;

public class FileTransInfo extends HttpReqInfo {
    public HTTP_TRANSFER_STATE state = HTTP_TRANSFER_STATE.HTTPFS_NULL;
    public int fileSize = 0;
    public int finishedSize = 0;

    // 以下访问方法由native层按名称调用
    private int FileTransInfo_getState() {
        return state.value();
    }

    private void FileTransInfo_setState(int state) {
        this.state = HTTP_TRANSFER_STATE.valueOf(state);
    }
}
