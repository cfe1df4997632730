/*
 * Four file transfer failure causes, with ordinals from 0 for COMPRESS_FAILED to 3 for
 * UNCOMPRESS_FAILED.
 */
package com.norravo.crminterface.model;

/**
 * Why a file transfer failed (CRFileTransfer.FileTransferEventCallback.transferFail).
 */
public enum ERR_TYPE {
    COMPRESS_FAILED,                //传输中压缩失败
    TRANS_FAILED,                   //传输失败
    TRANS_TIMEOUT,                  //传输超时
    UNCOMPRESS_FAILED               //传输中解压缩失败
}
