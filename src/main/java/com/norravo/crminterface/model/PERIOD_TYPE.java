/*
 * Maps a repeat choice to its int code and back. valueOf(int) scans values() for the constant
 * whose ordinal matches.
 */
package com.norravo.crminterface.model;

/**
 * Repeat type of a scheduled meeting. The code is the ordinal: PT_NONE is 0 and the repeat
 * choices are 1 to 5 in the order the appointment screen lists them (its list index plus one).
 */
public enum PERIOD_TYPE {
    PT_NONE,            // 不重复
    PT_EVERY_DAY,       // 每天
    PT_EVERY_WORKDAY,   // 每个工作日
    PT_EVERY_WEEK,      // 每周
    PT_EVERY_TWOWEEK,   // 每两周
    PT_EVERY_MONTH;     // 每月

    public int value() {
        return this.ordinal();
    }

    /**
     * An unknown code gives PT_NONE.
     */
    public static PERIOD_TYPE valueOf(int value) {
        // Starting from PT_NONE makes any code outside 0 to 5, such as -1 or 6, fall back to no
        // repeat.
        PERIOD_TYPE type = PT_NONE;
        for (PERIOD_TYPE item : values()) {
            // Example: the code 3 matches PT_EVERY_WEEK and ends the scan.
            if (item.value() == value) {
                type = item;
                break;
            }
        }
        return type;
    }
}
