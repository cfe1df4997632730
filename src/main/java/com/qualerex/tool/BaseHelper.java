/*
 * Abstract source of the application context and the OEM key that the meeting tools read.
 */
package com.qualerex.tool;

import android.content.Context;

/**
 * What the meeting tools read of the program they run in: its application context and the OEM
 * key that names its broadcasts (MeetingTool).
 */
public abstract class BaseHelper {
    public abstract Context GetAppContext();

    public abstract String GetOemKey();
}
