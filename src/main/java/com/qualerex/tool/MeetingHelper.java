/*
 * A lazily created singleton that owns one MeetingTool and hands itself to the tool as its
 * BaseHelper, so the tool reads the context and the OEM key from here. init must run before either
 * value is usable.
 */
package com.qualerex.tool;

import android.content.Context;

/**
 * The process-wide helper of the meeting program: it keeps the application context and the OEM
 * key given at init, and the program's MeetingTool.
 */
public class MeetingHelper extends BaseHelper {
    private static final String TAG = "MeetingHelper";
    private static MeetingHelper mInstance = null;

    private Context mContext = null;
    private String mOemKey = "";
    private final MeetingTool mMeetingTool;

    private MeetingHelper() {
        mMeetingTool = new MeetingTool(this);
    }

    public static MeetingHelper getInstance() {
        // Locking on the TAG constant makes concurrent first calls create a single instance.
        synchronized (TAG) {
            if (mInstance == null) {
                mInstance = new MeetingHelper();
            }
        }
        return mInstance;
    }

    /**
     * The first call keeps the application context and the OEM key and sets up the MeetingTool
     * (its broadcast actions carry the key); later calls change nothing. False for a null context.
     */
    public boolean init(Context context, String oemKey) {
        // A non-null context marks init as done, so a second call returns true even with other
        // arguments.
        if (mContext != null) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // Keeps the application context, which outlives any activity passed in.
        mContext = context.getApplicationContext();
        mOemKey = oemKey == null ? "" : oemKey;
        // Runs after the key is stored, since the tool builds its broadcast actions from it.
        mMeetingTool.init();
        return true;
    }

    public MeetingTool GetMeetingTool() {
        return mMeetingTool;
    }

    @Override
    public Context GetAppContext() {
        return mContext;
    }

    @Override
    public String GetOemKey() {
        return mOemKey;
    }
}
