package com.norravo.crminterface.model;

/**
 * Document conversion state reported by coverStateChange.
 * Only passed through; no caller names a constant.
 */
public enum COVER_INFO {

}
