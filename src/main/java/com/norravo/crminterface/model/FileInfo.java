/*
 * Metadata of a stored file, exposed both as public fields and as private get/set pairs that, per
 * the comment, native code calls by name. The accessors are plain field copies, so their names,
 * parameter types and return types must stay exactly as written for the native lookup to find
 * them.
 */
package com.norravo.crminterface.model;

public class FileInfo {
    public short ownerID; 		// 拥有者ID
    public String ownerName; 	// 拥有者名称
    public String name;	 		// 文件名
    public String orgFileName;  // 原文件名
    public String md5;			// md5
    public String ctime;		// 创建时间
    public int size;			// 文件大小
    public int orgSize;//源文件尺寸
    public int status;//状态

    // 以下访问方法由native层按名称调用
    private short FileInfo_getOwnerID() {
        return ownerID;
    }

    /**
     * Setters overwrite the field with no checks, so null strings are stored as given.
     */
    private void FileInfo_setOwnerID(short ownerID) {
        this.ownerID = ownerID;
    }

    private String FileInfo_getOwnerName() {
        return ownerName;
    }

    private void FileInfo_setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    private String FileInfo_getName() {
        return name;
    }

    private void FileInfo_setName(String name) {
        this.name = name;
    }

    private String FileInfo_getOrgFileName() {
        return orgFileName;
    }

    private void FileInfo_setOrgFileName(String orgFileName) {
        this.orgFileName = orgFileName;
    }

    private String FileInfo_getMd5() {
        return md5;
    }

    private void FileInfo_setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Creation time is passed and kept as a string, never parsed here.
     */
    private String FileInfo_getCtime() {
        return ctime;
    }

    private void FileInfo_setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * Both sizes cross as int, matching their fields.
     */
    private int FileInfo_getSize() {
        return size;
    }

    private void FileInfo_setSize(int size) {
        this.size = size;
    }

    private int FileInfo_getOrgSize() {
        return orgSize;
    }

    private void FileInfo_setOrgSize(int orgSize) {
        this.orgSize = orgSize;
    }

    private int FileInfo_getStatus() {
        return status;
    }

    private void FileInfo_setStatus(int status) {
        this.status = status;
    }
}
