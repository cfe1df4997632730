package com.norravo.crminterface;

/**
 * Error codes for cloud disk operations; 100-range codes are local file errors and 1000 covers
 * file size.
 */
public interface CloudDiskErr {
    int CDE_Success = 0;// 成功
    int CDE_UNKNOW = 1;	// 未知错误
    int CDE_ADDRERR = 2; //通信地址链接错误
    int CDE_TIMEOUT = 3; //超时
    int CDE_RSPDATERR = 4; //返回中数据解析错误
    int CDE_SSL_ERR = 5;  //Ssl链接失败
    int CDE_DATAENC_ERR = 6; //数据封包错误
    int CDE_DATADEC_ERR = 7; //数据解包错误
    int CDE_FILEOPEN = 100;  //文件打开失败
    int CDE_FILERW  = 101;       //文件读写错误
    int CDE_FileSizeNotSupport = 1000;// 文件大小不支持
}
