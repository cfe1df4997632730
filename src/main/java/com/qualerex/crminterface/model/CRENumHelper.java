/*
 * Package-private holder of one static int, SC_CMD_DEF_BUFF, default zero.
 */
package com.qualerex.crminterface.model;

class CRENumHelper {
    static int SC_CMD_DEF_BUFF;
}
