package com.norravo.crminterface.model;

/**
 * Screen share command whose result callSucceed / callFailed report.
 */
public enum SC_CMD_DEF {
    SC_START,       // 开始屏幕共享
}
