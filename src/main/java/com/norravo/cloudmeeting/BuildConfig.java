package com.norravo.cloudmeeting;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig
{
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.qualerex.CloudMeeting";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "4.9.6.8";
    public static final int VERSION_CODE = 1082;
}
