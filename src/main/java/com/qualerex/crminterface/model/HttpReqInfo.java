/*
 * Describes one HTTP transfer: URL, local file path, a version used to skip an unchanged file, an
 * upload flag, and maps of request parameters and extra headers.
 */
package com.qualerex.crminterface.model;

import java.util.HashMap;

public class HttpReqInfo {
    public String filePathName = "";                // post下载的文件路径所在
    public String httpUrl = "";
    public String fileVersion = "";                    // 文件版本信息，若版本相同则无需下载文件
    public boolean bUploadType = false;                // 是否是上传
    public HashMap<String, String> params = new HashMap<String, String>();
    public HashMap<String, String> extHeaders = new HashMap<String, String>();

    /**
     * A new request is a download until bUploadType is set.
     */
    public HttpReqInfo() {
        // 默认都是下载
        bUploadType = false;
    }

    private String HttpReqInfo_getFilePathName() {
        return filePathName;
    }

    private void HttpReqInfo_setFilePathName(String filePathName) {
        this.filePathName = filePathName;
    }
}
