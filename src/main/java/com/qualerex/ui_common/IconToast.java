/*
 * A singleton that shows a toast with an optional icon, title and text. It keeps the toast visible
 * beyond its own long duration by showing it again from a CountDownTimer until the requested time
 * has passed. Each public showToast cancels any current toast, packs its arguments into a Bundle
 * and posts a message to a Handler, optionally delayed. The handler unpacks the message and calls
 * the private showToast, which builds the view and starts the timer. cancelToast removes pending
 * messages and dismisses the toast at once on the main thread, or through a message otherwise.
 * init must run first, because mContext is used for inflation, resources and the foreground check.
 */
package com.qualerex.ui_common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerex.CloudMeeting.R;
import com.qualerex.crminterface.CRMLog;
import com.qualerex.tool.AndroidTool;

/**
 * 带图标的Toast提示
 */

public class IconToast {
    private static final String TAG = "IconToast";
    private static IconToast mInstance;
    private Context mContext;
    /**
     * Tick interval of the re-show timer in ms, also the time that must pass before the first
     * re-show.
     */
    private int SHOW_DELAY_TIME = 3000;
    /**
     * Minimum display time in ms. The public showToast raises any shorter duration to this value.
     */
    private static final int SHOW_TIME_DEFAULT = 3001;
    private final static String PARAM_IMAGEDATA = "TOAST_IMAGEDATA";
    private final static String PARAM_STRTITLE = "TOAST_TITLE";
    private final static String PARAM_STRINFO = "TOAST_STRINFO";
    private final static String PARAM_DURATION = "TOAST_DURATION";
    private CountDownTimer mShowCountDownTimer = null;
    private final int MSG_SHOWTOAST = 0;
    private final int MSG_CACELTOAST = 1;
    private Toast mPromptToast = null;
    /**
     * AUTO is rendered as centred when the toast is built.
     */
    private ShowGravity mShowGravity = ShowGravity.AUTO;
    /**
     * Bottom offset in dp for CERTER_BOTTOM, converted to px each time the gravity is applied.
     */
    private int mBottomDp = 60;
    public enum ShowGravity
    {
        AUTO,//默认显示在正中
        CERTER,//显示在正中
        CERTER_BOTTOM//显示在底部
    }

    private IconToast() {
        //防止初始化
    }

    public static IconToast getInstance() {
        // Locks on the TAG string constant, which is the same lock that guards toast building in
        // showToast.
        synchronized (TAG) {
            if (mInstance == null) {
                mInstance = new IconToast();
            }
        }
        return mInstance;
    }

    public void init(Context context,ShowGravity showGravity) {
        mContext = context.getApplicationContext();
        mShowGravity = showGravity;
    }

    /**
     * Requires mPromptToast to exist already. It is called only after a new Toast has been
     * created.
     */
    private void updateShowGravity(ShowGravity showGravity){
        switch (showGravity){
            case CERTER_BOTTOM:
                mPromptToast.setGravity(Gravity.BOTTOM, 0,
                        AndroidTool.dip2px(mContext, mBottomDp));
                break;
            case CERTER:
            default:
                mPromptToast.setGravity(Gravity.CENTER, 0, 0);
                break;
        }
    }

    private void showToast(byte[] ImageData, String strTitle, String strInfo, int duration) {
        // While the app is not in the foreground, the request is dropped rather than deferred.
        if (!AndroidTool.isAppForground(mContext, mContext.getPackageName())) {
            return;
        }
        synchronized (TAG) {
            try {
                // A new Toast is made for each show. The previous one was cancelled by cancelToast
                // before the message was posted.
                mPromptToast = new Toast(mContext);
                updateShowGravity(mShowGravity);
                View pMsgView = LayoutInflater.from(mContext).inflate(R.layout.layout_icon_toast, null);

                ImageView pMsgImage = (ImageView) pMsgView.findViewById(R.id.toast_image);
                TextView pMsgTitle = (TextView) pMsgView.findViewById(R.id.toast_title);
                TextView pMsgInfo = (TextView) pMsgView.findViewById(R.id.toast_text);

                // All three parts start hidden and become visible only when their data is
                // non-empty, so only the supplied parts take space.
                pMsgImage.setVisibility(View.GONE);
                pMsgTitle.setVisibility(View.GONE);
                pMsgInfo.setVisibility(View.GONE);

                pMsgTitle.setTextColor(Color.WHITE);
                pMsgInfo.setTextColor(Color.WHITE);

                mPromptToast.setView(pMsgView);
                if(ImageData != null && ImageData.length>0)
                {
                    pMsgImage.setImageBitmap(BitmapFactory.decodeByteArray(ImageData,0,ImageData.length));
                    pMsgImage.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(strTitle))
                {
                    pMsgTitle.setText(strTitle);
                    pMsgTitle.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(strInfo))
                {
                    pMsgInfo.setText(strInfo);
                    pMsgInfo.setVisibility(View.VISIBLE);
                }

                if(mShowGravity == ShowGravity.AUTO)
                {
                    updateShowGravity(ShowGravity.CERTER);
                }

                mPromptToast.setDuration(Toast.LENGTH_LONG);
                mPromptToast.show();

                // Example: with a duration of 6000, the timer ticks at about 6000 and 3000 ms
                // remaining. The first tick is skipped because under 3000 ms have elapsed, the
                // second shows the toast again, and onFinish at 0 dismisses it. At the minimum of
                // 3001, no tick re-shows the toast.
                mShowCountDownTimer = new CountDownTimer(duration, SHOW_DELAY_TIME) {
                    @Override
                    public void onFinish() {
                        dismissToast();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The first tick fires right after the initial show, so re-shows wait
                        // until at least one interval has elapsed.
                        if ((duration - millisUntilFinished) < SHOW_DELAY_TIME) {
                            return;
                        }
                        try {
                            // Showing the same Toast again keeps it on screen past the LENGTH_LONG
                            // limit for as long as the timer runs.
                            mPromptToast.show();
                        }
                        catch (Exception e){
                            CRMLog.i("IconToast showToast ex:"+e.getMessage());
                        }
                    }
                }.start();
            }
            catch (Exception e){
                CRMLog.i("IconToast showToast ex:"+e.getMessage());
            }
        }
    }

    public void showToast(byte[] ImageData)
    {
        // Shows an image only, with the default duration and no delay.
        showToast(ImageData,null,null,SHOW_TIME_DEFAULT,0);
    }
    public void showToast(String strInfo)
    {
        // Null or empty text posts nothing.
        if(strInfo != null && !strInfo.isEmpty()) {
            showToast(null,null,strInfo,SHOW_TIME_DEFAULT,0);
        }
    }
    public void showToast(int resID)
    {
        // Resolves the resource through mContext, so init must have run.
        showToast(null,null,mContext.getString(resID),SHOW_TIME_DEFAULT,0);
    }
    public void showToast(String strTitle,String strInfo,int duration)
    {
        showToast(null,strTitle,strInfo,duration,0);
    }
    public void showToast(byte[] ImageData,String strTitle,String strInfo,int duration,int startDelayTime) {
        // Cancelling first means a new request replaces any shown or pending toast instead of
        // queuing behind it.
        cancelToast();
        Message msg = mHandler.obtainMessage(MSG_SHOWTOAST);
        Bundle ParamBundle = msg.getData();
        if(ParamBundle == null)
        {
            ParamBundle = new Bundle();
        }
        // Null arguments are left out of the bundle, so the handler reads them back as null.
        if(ImageData != null)
        {
            ParamBundle.putByteArray(PARAM_IMAGEDATA,ImageData);
        }
        if(strTitle != null)
        {
            ParamBundle.putString(PARAM_STRTITLE, strTitle);
        }
        if(strInfo != null)
        {
            ParamBundle.putString(PARAM_STRINFO,strInfo);
        }
        // Example: a duration of 2000 becomes 3001, while 5000 stays 5000.
        if(duration < SHOW_TIME_DEFAULT)
        {
            duration = SHOW_TIME_DEFAULT;
        }
        ParamBundle.putInt(PARAM_DURATION,duration);
        msg.setData(ParamBundle);
        // startDelayTime is in ms, and a value of 0 posts the message for the handler's next turn.
        mHandler.sendMessageDelayed(msg,startDelayTime);
    }


    public void cancelToast() {
        // Removing both message kinds first stops a delayed show from appearing after this cancel.
        mHandler.removeMessages(MSG_SHOWTOAST);
        mHandler.removeMessages(MSG_CACELTOAST);
        // Off the main thread, the dismissal is posted to the handler rather than run on the
        // calling thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.sendEmptyMessage(MSG_CACELTOAST);
        } else {
            dismissToast();
        }
    }

    /**
     * The timer is cancelled before the toast so that no tick shows a toast that is being torn
     * down. Both fields are then nulled, so a repeated call does nothing.
     */
    private void dismissToast() {
        if (mShowCountDownTimer != null) {
            mShowCountDownTimer.cancel();
            mShowCountDownTimer= null;
        }
        if (mPromptToast != null) {
            mPromptToast.cancel();
            mPromptToast = null;
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the singleton.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CACELTOAST:
                    dismissToast();
                    break;
                case MSG_SHOWTOAST:
                    byte[] ImageData =msg.getData().getByteArray(PARAM_IMAGEDATA);
                    String strTitle = msg.getData().getString(PARAM_STRTITLE);
                    String strInfo = msg.getData().getString(PARAM_STRINFO);
                    // getInt gives 0 when the key is absent, but the public path always stores a
                    // duration of at least 3001.
                    int duration = msg.getData().getInt(PARAM_DURATION);
                    showToast(ImageData,strTitle,strInfo,duration);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public ShowGravity getShowGravity() {
        return mShowGravity;
    }

    /**
     * Takes effect from the next toast built, and a toast already showing keeps its position.
     */
    public void setShowGravity(ShowGravity showGravity) {
        mShowGravity = showGravity;
    }

    public int getBottomDp() {
        return mBottomDp;
    }

    /**
     * Read only when a CERTER_BOTTOM toast is built, so a toast already showing keeps its offset.
     */
    public void setBottomDp(int bottomDp) {
        mBottomDp = bottomDp;
    }
}
