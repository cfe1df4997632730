package com.qualerex.crminterface;

import java.util.HashMap;

/**
 * A static-only bridge to native file transfer, so it cannot be instantiated. Results come through
 * FileTransferEventCallback or through CRMeetingCallback, matched by path or eventID.
 */
public final class CRMeetingFileTransfer {
	public interface FileTransferEventCallback {
		/**
		 * 发送进度回调。
		 * 
		 * @param srcPath
		 *            原文件路径，即{@link CRMeetingFileTransfer#sendFile(FileTransferEventCallback, String, String, int, HashMap, String)}
		 *            的path参数。
		 * @param percentage
		 *            当前进度百分比
		 * @param finished
		 *            是否完成
		 * @param errDesc
		 *            错误描述
		 */
		public void transferProgress(String srcPath, int percentage, boolean finished, String errDesc);

		/**
		 * 发送失败。
		 * 
		 * @param srcPath
		 *            原文件路径，即{@link CRMeetingFileTransfer#sendFile(FileTransferEventCallback, String, String, int, HashMap, String)}
		 *            的path参数。
		 * @param errType
		 *            错误类型。
		 * @param errDesc
		 *            错误描述。
		 */
		public void transferFail(String srcPath, ERR_TYPE errType, String errDesc);

		/**
		 * 发送完成。
		 * 
		 * @param srcPath
		 *            原文件路径，即{@link CRMeetingFileTransfer#sendFile(FileTransferEventCallback, String, String, int, HashMap, String)}
		 *            的path参数。
		 * @param bSucc
		 *            是否发送成功。
		 * @param uploadPath
		 *            服务器存储路径。
		 * @param downloadPath
		 *            服务器下载路径。
		 * @param fileSize
		 *            文件大小。
		 * @param duringTime
		 *            花费时间。
		 * @param digest
		 *            摘要。
		 * @param errDesc
		 *            错误描述。
		 */
		public void transferFinish(String srcPath, boolean bSucc, String uploadPath, String downloadPath,
				long fileSize, long duringTime, String digest, String errDesc);
	}
	
	/**
	 * getPathByDataType takes this as an int, so its order is part of the native contract; do not
	 * reorder or insert values.
	 */
	public enum TransDataType{
		TDT_USERFILE_SHARE,   /*用户文件共享*/
		TDT_APPDATA_SHARE,    /*AppData文件共享*/
		TDT_DOCFILE_SHARE,    /*文档文件共享*/
		TDT_SDKRECORDFILE,    /*SDK录像文件上传*/
		TDT_MEETRECORDFILE    /*会议录像文件上传*/
	}
	
	/**
	 * This type differs from model.ERR_TYPE, which CRMeetingCallback.localfailed uses, so the two
	 * must not be mixed.
	 */
	public enum ERR_TYPE{
		COMPRESS_FAILED,                //传输中压缩失败
		TRANS_FAILED,                   //传输失败
		TRANS_TIMEOUT,                  //传输超时
		UNCOMPRESS_FAILED               //传输中解压缩失败
	}
	
	/**
	 * FileLevel_Butt marks the end of the range and is not a real level. level and eLevel are
	 * ints, so the order of the values matters.
	 */
	public enum FileLevel {
		high, middle, low,FileLevel_Butt
	}
	
	public native static void delFile(String path, String eventID);

	public native static void getDiskSummary();

	public native static void cancelFile(String srcPath);

	/**
	 * type is a raw int; nothing in the signature fixes its meaning or range.
	 */
	public native static void getFile(FileTransferEventCallback clbk, String szDirID, String path,
			int type, String eventID);

	public native static void setMyNickName(String name);

	/**
	 * srcPath in every progress, failure and finish callback echoes path exactly, so keep the same
	 * string to match them up. dataType is a string map sent with the file.
	 */
	public native static void sendFile(FileTransferEventCallback clbk, String path, String toPath, int level,
			java.util.HashMap<String, String> dataType, String eventId);
	
	public native static void setFileLevel(String srcPath, int eLevel);

	public native static void listDirTree(String virDirName, String eventID);
	
	public native static void listFile(String virDirName, String eventID);

	public native static void import2ConfDD(String path, int eType, String eventID);
	
	/**
	 * Takes the same srcPath given to sendFile.
	 */
	public native static boolean isUploading(String path);
	
	public native static void setFileTranPause(String path, boolean bPause);
	
	public native static void changeSendParams(String srcPath, java.util.HashMap<String, String> dataType);

	public native static String getPathByDataType(int type);

	public native static void downloadFileReady(short terminalID, String fileName);

	public native static void notifyDownloadFileIsReady(short terminalID, String fileName);

	private CRMeetingFileTransfer() {
	}
}
