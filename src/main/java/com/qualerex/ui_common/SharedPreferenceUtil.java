/*
 * Keeps the last-used server string in a private SharedPreferences file, accessed through one
 * process-wide instance. Callers must call setContext first. Each accessor then runs init, which
 * opens the preferences and editor on first use and reuses them afterwards.
 */
package com.qualerex.ui_common;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance = null;
    /**
     * Held weakly so the singleton does not keep the Context alive; once it is collected, init
     * throws.
     */
    private WeakReference<Context> contextWeakReference;
    private SharedPreferences mShare;
    private SharedPreferences.Editor mEditor;

    private ArrayList<String> historyArr;

    private static final String SHAREDPREFERENCES_NAME = "qualerex_meeting";//偏好数据文件名

    private static final String LAST_SERVER = "last_server";

    public static SharedPreferenceUtil getInstance() {
        synchronized (SharedPreferenceUtil.class) {
            if (instance == null) {
                instance = new SharedPreferenceUtil();
            }
        }
        return instance;
    }

    /**
     * 设置上下文，必须设置
     */
    public void setContext(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    /**
     * If setContext was never called, the reference itself is null, so the get call also fails
     * with NullPointerException.
     */
    private void init() throws NullPointerException {
        if (contextWeakReference.get() == null) {
            throw new NullPointerException("context is null about singleTone of SharedPreferenceUtil, please set context!");
        }
        if (mShare == null) {
            mShare = contextWeakReference.get().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        if (mEditor == null) {
            mEditor = mShare.edit();
        }
        if (historyArr == null) {
            historyArr = new ArrayList<>();
        }
    }

    public void saveLastServer(String server){
        init();
        mEditor.putString(LAST_SERVER,server);
        // commit writes synchronously, so the value is stored before this method returns.
        mEditor.commit();
    }

    public String getLastServer(){
        init();
        // Returns an empty string when no server was saved yet.
        return mShare.getString(LAST_SERVER,"");
    }



}
