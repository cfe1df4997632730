package com.norravo.crminterface.model;

/**
 * Sync mode reported by setSyncMode. Only passed through; no caller names a constant.
 */
public enum SYNC_MODE {

}
