/*
 * Package-private holder of one static int counter that starts at 0 and is shared by enums in this
 * package.
 */
package com.norravo.crminterface.model;

/**
 * Counters of the enums whose constants without an explicit code take the previous code plus
 * one. An enum constructor cannot touch the enum's own static fields, so they live here.
 */
class ENUM_BUF {
    static int MGR_ERR_DEF_VALUE_BUF = 0;
}
