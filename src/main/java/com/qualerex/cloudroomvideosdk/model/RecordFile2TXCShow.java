/*
 * Describes one recording file and its upload progress, with state holding one of the FUS_
 * constants. Two entries are equal only when the other's fileName is non-empty and matches this
 * one; all other fields are ignored.
 */
package com.qualerex.cloudroomvideosdk.model;

import android.text.TextUtils;

public class RecordFile2TXCShow {
	public String fileName = "";
	public String showName = "";
	public String fullFilePath = "";
	public long fileSize = 0;
	public long startTime = 0;
	public int duration = 0;
    public static final int FUS_NoUpload = 0;//没有上传
    public static final int FUS_Uploading = 1;//正在上传
    public static final int FUS_UploadWait = 2;//等待上传
    public static final int FUS_Pause = 3;//暂停上传
    public static final int FUS_Uploaded = 4;//已经上传
    public static final int FUS_UploadFail = 5;//上传失败
    public int state = 0;//0:没有上传，1：正在上传，2：等待上传，3：暂停上传，4：已经上传，5：上传失败
	public int percent = 0;

	public boolean equals(Object o) {
		if (o instanceof RecordFile2TXCShow) {
			RecordFile2TXCShow oo = (RecordFile2TXCShow) o;
			// An empty or null name on the other entry never matches, not even another empty name.
			if (TextUtils.isEmpty(oo.fileName)
					|| !oo.fileName.equals(fileName))
				return false;
			return true;
		}
		return false;
	}
}
