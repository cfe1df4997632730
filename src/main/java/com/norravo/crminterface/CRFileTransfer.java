/*
 * Native entry points for file transfer and net-disk listing, all static. Uploads and downloads
 * take a FileTransferEventCallback that reports under the caller's fileID and hands back the
 * eventID as cookie. Listing, deleting and import calls take only an eventID and return nothing,
 * so their outcome arrives later. Cancel, pause, level and isUploading calls name a transfer by
 * its path, not by its fileID.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.ERR_TYPE;
import com.norravo.crminterface.model.NETDISK_TYPE;

import java.util.Map;

/**
 * A static-only bridge to native file transfer, so it cannot be instantiated. Results come through
 * FileTransferEventCallback or through CRMeetingCallback, matched by fileID or eventID. Each
 * transfer names the disk it works on (NETDISK_TYPE).
 */
public final class CRFileTransfer {
	public interface FileTransferEventCallback {
		/**
		 * 传输进度回调。
		 * 
		 * @param fileID
		 *            文件ID，即{@link CRFileTransfer#sendFile(NETDISK_TYPE, FileTransferEventCallback, String, String, int, Map, String)}
		 *            或{@link CRFileTransfer#getFile(NETDISK_TYPE, FileTransferEventCallback, String, String, int, String)}
		 *            的fileID参数。
		 * @param percent
		 *            当前进度百分比
		 * @param isUploadType
		 *            是否为上传
		 * @param cookie
		 *            请求时传入的eventID
		 */
		public void transferProgress(String fileID, int percent, boolean isUploadType, String cookie);

		/**
		 * 传输失败。
		 * 
		 * @param fileID
		 *            文件ID
		 * @param etype
		 *            错误类型。
		 * @param cookie
		 *            请求时传入的eventID
		 */
		public void transferFail(String fileID, ERR_TYPE etype, String cookie);

		/**
		 * 传输完成。
		 * 
		 * @param fileID
		 *            文件ID
		 * @param isUploadType
		 *            是否为上传
		 * @param cookie
		 *            请求时传入的eventID
		 * @param md5
		 *            摘要。
		 * @param originSize
		 *            原文件大小。
		 * @param size
		 *            传输大小。
		 * @param FSIOSessionPrx
		 *            文件服务会话。
		 * @param fileUrl
		 *            服务器下载路径。
		 */
		public void transferFinish(String fileID, boolean isUploadType, String cookie, String md5,
				long originSize, long size, String FSIOSessionPrx, String fileUrl);
	}
	
	/**
	 * getPathByDataType takes this as an int, so its order is part of the native contract; do not
	 * reorder or insert values.
	 */
	public enum TransDataType{
		/**
		 * By ordinal, TDT_USERFILE_SHARE is 0 and TDT_MEETRECORDFILE is 4.
		 */
		TDT_USERFILE_SHARE,   /*用户文件共享*/
		TDT_APPDATA_SHARE,    /*AppData文件共享*/
		TDT_DOCFILE_SHARE,    /*文档文件共享*/
		TDT_SDKRECORDFILE,    /*SDK录像文件上传*/
		TDT_MEETRECORDFILE    /*会议录像文件上传*/
	}
	
	/**
	 * FileLevel_Butt marks the end of the range and is not a real level. level and eLevel are
	 * ints, so the order of the values matters.
	 */
	public enum FileLevel {
		/**
		 * By ordinal, high is 0, middle 1, low 2 and FileLevel_Butt 3.
		 */
		high, middle, low,FileLevel_Butt
	}
	
	/**
	 * Returns nothing; the outcome comes later, tagged with eventID.
	 */
	public native static void delFile(String path, String eventID);

	public native static void getDiskSummary();

	/**
	 * Names the transfer by path, not by fileID.
	 */
	public native static void cancelFile(String srcPath);

	/**
	 * type is a raw int; nothing in the signature fixes its meaning or range.
	 */
	public native static void getFile(NETDISK_TYPE diskType, FileTransferEventCallback clbk, String fileID, String localPath,
			int type, String eventID);

	public native static void setMyNickName(String name);

	/**
	 * fileID in every progress, failure and finish callback echoes fileID exactly, so keep the same
	 * string to match them up. dataType is a string map sent with the file.
	 */
	public native static void sendFile(NETDISK_TYPE diskType, FileTransferEventCallback clbk, String fileID, String localPath, int level,
			Map<String, String> dataType, String eventId);
	
	/**
	 * eLevel takes a FileLevel ordinal, e.g. FileLevel.middle.ordinal() gives 1.
	 */
	public native static void setFileLevel(String srcPath, int eLevel);

	/**
	 * Unlike listFile, this one names the disk to list.
	 */
	public native static void listDirTree(NETDISK_TYPE diskType, String virDirName, String eventID);
	
	public native static void listFile(String virDirName, String eventID);

	public native static void import2ConfDD(String path, int eType, String eventID);
	
	/**
	 * Takes the same srcPath given to sendFile.
	 */
	public native static boolean isUploading(String path);
	
	public native static void setFileTranPause(String path, boolean bPause);
	
	/**
	 * Takes the same kind of string map as sendFile's dataType, but typed as HashMap, so a plain
	 * Map has to be copied into one first.
	 */
	public native static void changeSendParams(String srcPath, java.util.HashMap<String, String> dataType);

	public native static String getPathByDataType(NETDISK_TYPE diskType, int type);

	/**
	 * terminalID is a short, so it must fit in -32768 to 32767.
	 */
	public native static void downloadFileReady(short terminalID, String fileName);

	public native static void notifyDownloadFileIsReady(short terminalID, String fileName);

	/**
	 * No instances; every member is static.
	 */
	private CRFileTransfer() {
	}
}
