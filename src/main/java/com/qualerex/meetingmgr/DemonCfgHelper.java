/*
 * Holds one lazily created instance, built on the first getInstance call and returned afterwards;
 * the private constructor blocks other instances.
 */
package com.qualerex.meetingmgr;

public class DemonCfgHelper {
    private static DemonCfgHelper mInstance;

    public static DemonCfgHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DemonCfgHelper();
        }

        return mInstance;
    }

    private DemonCfgHelper() {
    }

   void saveCurUserStatus() {
    }

    void saveMeetStatus() {
    }

    private void saveBoxInfo() {
    }
}
