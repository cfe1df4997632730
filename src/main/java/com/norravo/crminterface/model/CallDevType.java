/*
 * Integer codes for the kind of endpoint in a call: -1 means unknown and 1 through 8 are the known
 * kinds. CallDevType_BUTT, at 9, sits one past the last code.
 */
package com.norravo.crminterface.model;

public class CallDevType {
    public static final int CALLDT_UNKNOW = -1; /* 未知 */
    public static final int CALLDT_CR = 1;      /* cr客户端 */
    public static final int CALLDT_TEL = 2;     /* 电话号码 */
    public static final int CALLDT_SIP = 3;     /* sip */
    public static final int CALLDT_H323 = 4;    /* h323 */
    public static final int CALLDT_GB = 5;      /* gb28181 */
    public static final int CALLDT_IPC = 6;     /* ipc */
    public static final int CALLDT_CUSTOM = 7;     /* custom */
    public static final int CALLDT_CHANNEL = 8;     /* channel */
    public static final int CallDevType_BUTT = 9;
}
