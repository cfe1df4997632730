/*
 * Lists only ERR_NULL, meaning no error, at ordinal 0.
 */
package com.norravo.crminterface.model;

/**
 * Error of the server mixer (recording). The constant name doubles as the name of its message
 * string resource.
 */
public enum MIXER_ERR_TYPE {
    ERR_NULL,       // 无错误
}
