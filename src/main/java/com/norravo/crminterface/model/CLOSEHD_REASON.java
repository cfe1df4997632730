package com.norravo.crminterface.model;

/**
 * Why the video definition must be or was lowered (needDownVDefinition,
 * autoDownVDefinition). Only passed through; no caller names a constant.
 */
public enum CLOSEHD_REASON {

}
