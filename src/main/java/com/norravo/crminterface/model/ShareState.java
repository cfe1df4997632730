/*
 * Screen sharing state whose numeric value is its ordinal; valueOf(int) maps an unknown number,
 * such as 5, back to SS_NULL.
 */
package com.norravo.crminterface.model;

/**
 * 屏幕共享当前状态
 */
public enum ShareState {
    SS_NULL, SS_STARTING, SS_SHARING;

    public int value() {
        return this.ordinal();
    }

    public static ShareState valueOf(int value) {
        ShareState state = SS_NULL;
        for (ShareState shareState : values()) {
            if (shareState.value() == value) {
                state = shareState;
                break;
            }
        }
        return state;
    }
}
