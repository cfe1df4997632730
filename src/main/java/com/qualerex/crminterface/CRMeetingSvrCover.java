/*
 * Static native cover job: coverFile takes a path and a string config map, with cancelCover and
 * isCovering alongside.
 */
package com.qualerex.crminterface;

import java.util.HashMap;

public final class CRMeetingSvrCover
{
    private CRMeetingSvrCover()
    {
    }

    public static native void coverFile(String path, HashMap<String, String> cfg);

    public static native void cancelCover();

    public static native boolean isCovering();
}
