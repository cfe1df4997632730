/*
 * Keeps the last chosen server name in an app-private preferences file through one lazily created
 * shared instance. Callers must call setContext before saving or reading, because each of those
 * calls init first, which opens the preferences and editor once and then reuses them.
 */
package com.qualerex.uitool;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SharedPreferenceUtil {
    private static final String SHAREDPREFERENCES_NAME = "qualerex_meeting";
    private WeakReference<Context> contextWeakReference;
    private SharedPreferences mShare;
    private SharedPreferences.Editor mEditor;
    private static final String LAST_SERVER = "last_server";
    private ArrayList<String> historyArr;
    private static SharedPreferenceUtil instance;
    public static SharedPreferenceUtil getInstance() {
        // Locking on the class lets two threads racing here still end up with the same instance.
        synchronized (SharedPreferenceUtil.class){
            if (instance==null){
                instance=new SharedPreferenceUtil();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.contextWeakReference=new WeakReference<>(context);
    }
    private void init() throws NullPointerException{
        // Throws if setContext was never called or the context has since been collected.
        if (contextWeakReference.get()==null){
            throw new NullPointerException("context is null about singleTone of SharedPreferenceUtil, please set context!");
        }
        if (mShare == null){
            mShare = contextWeakReference.get().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        if (mEditor == null){
            mEditor = mShare.edit();
        }
        if (historyArr == null){
            historyArr = new ArrayList<String>();
        }
    }

    public void saveLastServer(String ServerName){
        init();
        mEditor.putString(LAST_SERVER, ServerName);
        // commit writes to storage synchronously, so a following getLastServer sees the value.
        mEditor.commit();
    }

    public String getLastServer(){
        init();
        // Gives an empty string when no server has been saved yet.
        String server = mShare.getString(LAST_SERVER, "");
        return server;
    }
}
