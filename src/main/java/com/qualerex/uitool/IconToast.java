/*
 * Shows one custom toast, with an optional image, title and text, for longer than a single Toast
 * allows. Public showToast calls cancel the running timer, pack their arguments into a Bundle and
 * send it to mHandler. Its handleMessage then runs the private showToast, which inflates the
 * layout by resource name, hides empty parts, picks a position, and re-shows the toast every
 * SHOW_DELAY_TIME with a CountDownTimer until the duration ends. init must supply a context before
 * any toast is shown, and cancelToast goes through the same handler so it is processed after shows
 * already queued.
 */
package com.qualerex.uitool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norravo.tool.AndroidTool;
import com.tencent.mm.opensdk.utils.Log;

@SuppressLint("HandlerLeak")
public class IconToast {
    private static final String TAG = "IconToast";

    /**
     * 显示的方向
     * AUTO 根据内容自动选择显示位置
     * CERTER 居中显示
     * CERTER_BOTTOM 底部显示
     */
    public enum ShowGravity{
        AUTO,
        CERTER,
        CERTER_BOTTOM
    }

    //---------------单例对象---------------//
    private static IconToast mInstance;
    private Context mContext;
    private Toast mPromptToast;
    private CountDownTimer mShowCountDownTimer = null;
    private ShowGravity mShowGravity = ShowGravity.AUTO;
    /**
     * Bottom offset in dp for CERTER_BOTTOM; it is converted to pixels each time updateShowGravity
     * runs.
     */
    private int mBottomDp = 60;

    //---------------常量---------------//
    private static final int SHOW_DELAY_TIME = 1000*3;
    /**
     * Toast.LENGTH_LONG is the flag value 1, not milliseconds, so this sum is 3001 ms, the minimum
     * duration any show uses.
     */
    private static final int SHOW_TIME_DEFAULT = (int)Toast.LENGTH_LONG + SHOW_DELAY_TIME;
    private static final String PARAM_IMAGEDATA = "TOAST_IMAGEDATA";
    private static final String PARAM_STRTITLE = "TOAST_TITLE";
    private static final String PARAM_STRINFO = "TOAST_STRINFO";
    private static final String PARAM_DURATION = "TOAST_DURATION";

    private static final int MSG_SHOWTOAST = 0;
    private static final int MSG_CACELTOAST = 1;

    private IconToast(){}

    /**
     * Created lazily under a lock on the TAG string; mHandler is built together with the instance,
     * so the first caller's thread must have a looper.
     */
    public static IconToast getInstance(){
        synchronized (TAG) {
            if (mInstance == null) {
                mInstance = new IconToast();
            }
        }
        return mInstance;
    }

    /**
     * Must run before any show. It keeps the application context, so the singleton holds no
     * Activity, creates the single Toast that is reused, and applies the starting gravity.
     */
    public void init(Context context,ShowGravity showGravity){
        this.mContext = context.getApplicationContext();
        this.mPromptToast = new Toast(this.mContext);
        this.mShowGravity = showGravity;

        updateShowGravity(mShowGravity);
    }

    /**
     * Only CERTER_BOTTOM places the toast at the bottom, using mBottomDp; CERTER and AUTO both
     * center it, and AUTO is resolved per toast in showToast.
     */
    private void updateShowGravity(ShowGravity showGravity){
        switch (showGravity){
            case CERTER_BOTTOM:
                mPromptToast.setGravity(Gravity.BOTTOM, 0, AndroidTool.dip2px(mContext, mBottomDp));
                break;
            default:
                mPromptToast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Runs on mHandler's thread and returns without showing when the app is not in the foreground.
     * Each call inflates a new view into the shared Toast, so the latest content replaces what was
     * shown before.
     */
    @SuppressLint({ "ResourceAsColor", "ShowToast" }) private void showToast(
            final byte[] imageData, final String strTitle, final String strInfo,final int duration) {

        if(!AndroidTool.isAppForground(mContext,mContext.getPackageName()))
        {
            return;
        }

        synchronized (TAG) {
            try {
                if (mPromptToast != null) {
                    //获取自定义Toast的布局，设置图片和文字
                    final int resID = AndroidTool.getResourceId(mContext, "R.layout.layout_icon_toast");
                    View layout = LayoutInflater.from(mContext).inflate(resID, null);

                    final int resIDImageView = AndroidTool.getResourceId(mContext, "R.id.toast_image");
                    ImageView toast_image_view = (ImageView) layout.findViewById(resIDImageView);

                    final int resIDTitle = AndroidTool.getResourceId(mContext, "R.id.toast_title");
                    TextView toast_title = (TextView) layout.findViewById(resIDTitle);

                    final int resIDText = AndroidTool.getResourceId(mContext, "R.id.toast_text");
                    TextView toast_text_view = (TextView) layout.findViewById(resIDText);

                    // All three parts start hidden and appear only when their input is non-empty,
                    // so a call with only text shows just the text line.
                    toast_image_view.setVisibility(View.GONE);
                    toast_title.setVisibility(View.GONE);
                    toast_text_view.setVisibility(View.GONE);

                    toast_title.setTextColor(Color.WHITE);
                    toast_text_view.setTextColor(Color.WHITE);

                    mPromptToast.setView(layout);

                    if (imageData != null && imageData.length > 0) {
                        Bitmap b = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        toast_image_view.setImageBitmap(b);
                        toast_image_view.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(strTitle)) {
                        toast_title.setText(strTitle);
                        toast_title.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(strInfo)) {
                        toast_text_view.setText(strInfo);
                        toast_text_view.setVisibility(View.VISIBLE);
                    }

                    // In AUTO mode, an image or a title moves the toast to the center, and text
                    // alone goes to the bottom.
                    if(mShowGravity == ShowGravity.AUTO) {
                        if (toast_image_view.getVisibility() == View.VISIBLE || toast_title.getVisibility() == View.VISIBLE) {
                            updateShowGravity(ShowGravity.CERTER);
                        } else {
                            updateShowGravity(ShowGravity.CERTER_BOTTOM);
                        }
                    }

                    //Toast.LENGTH_XXX 只有两个时间值，超出部分由计时器重复显示
                    mPromptToast.setDuration(Toast.LENGTH_LONG);
                    mPromptToast.show();
                    Log.i(TAG,"mPromptToast show");
                    // Example: with a duration of 10000, ticks come at roughly 0, 3000, 6000 and
                    // 9000 ms. The first is skipped because passTime is under 3000, the others
                    // re-show the toast, and onFinish at 10000 cancels it.
                    mShowCountDownTimer = new CountDownTimer(duration,SHOW_DELAY_TIME)
                    {
                        @Override
                        public void onFinish() {
                            mPromptToast.cancel();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Milliseconds elapsed since the timer started.
                            long passTime = duration-millisUntilFinished;
                            if(passTime<SHOW_DELAY_TIME) {
                                return;
                            }
                            mPromptToast.show();
                        }
                    }.start();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void showToast(byte[] imageData){
        showToast(imageData,null,null,SHOW_TIME_DEFAULT,0);
    }

    public void showToast(String strInfo){
        showToast(null,null,strInfo,SHOW_TIME_DEFAULT,0);
    }

    public void showToast(String strTitle,String strInfo,int duration){
        showToast(null,strTitle,strInfo,duration,0);
    }

    /**
     * duration小于SHOW_TIME_DEFAULT时按SHOW_TIME_DEFAULT显示
     * @param offsetTime 显示的时间偏移值（毫秒）
     */
    public void showToast(byte[] imageData,String strTitle,String strInfo,int duration,int offsetTime){
        //取消正在进行的显示计时
        if(mShowCountDownTimer!=null){
            mShowCountDownTimer.cancel();
            mShowCountDownTimer = null;
        }

        // Arguments travel in the message Bundle so that the display always happens on mHandler's
        // thread, whichever thread calls this.
        Message msg = mHandler.obtainMessage(MSG_SHOWTOAST);
        Bundle bundle = msg.getData();
        if(bundle == null)
        {
            bundle = new Bundle();
        }

        if(imageData!=null)
        {
            bundle.putByteArray(PARAM_IMAGEDATA,imageData);
        }
        // Null arguments are not stored, so getString reads them back as null, and the private
        // showToast treats null as empty.
        if(strTitle!=null)
        {
            bundle.putString(PARAM_STRTITLE,strTitle);
        }
        if(strInfo!=null)
        {
            bundle.putString(PARAM_STRINFO,strInfo);
        }
        // Example: 2000 is raised to 3001 (SHOW_TIME_DEFAULT), while 10000 is kept.
        duration = (duration < SHOW_TIME_DEFAULT)?SHOW_TIME_DEFAULT:duration;
        bundle.putInt(PARAM_DURATION,duration);
        msg.setData(bundle);

        // A positive offset delays the show by that many milliseconds; the timer cancel above
        // happens immediately, not at the delayed time.
        if(offsetTime>0) {
            mHandler.sendMessageDelayed(msg,offsetTime);
        }
        else {
            msg.sendToTarget();
        }
    }

    /**
     * Goes through the handler, so it is processed after any show message already queued ahead of
     * it.
     */
    public void cancelToast(){
        mHandler.sendEmptyMessage(MSG_CACELTOAST);
    }

    public ShowGravity getShowGravity() {
        return mShowGravity;
    }

    public void setShowGravity(ShowGravity showGravity) {
        this.mShowGravity = showGravity;
    }

    public int getBottomDp() {
        return mBottomDp;
    }

    public void setBottomDp(int bottomDp) {
        this.mBottomDp = bottomDp;
    }

    /**
     * Created along with the instance and bound to the looper of the thread that first calls
     * getInstance.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            byte[] imageData = null;
            String strTitle = null;
            String strInfo = null;
            switch(msg.what)
            {
                case MSG_SHOWTOAST:
                {
                    imageData = msg.getData().getByteArray(PARAM_IMAGEDATA);
                    strTitle = msg.getData().getString(PARAM_STRTITLE);
                    strInfo = msg.getData().getString(PARAM_STRINFO);
                    int duration = msg.getData().getInt(PARAM_DURATION);
                    showToast(imageData,strTitle,strInfo,duration);
                    break;
                }
                case MSG_CACELTOAST:
                {
                    // Stops the re-show timer first; otherwise a later tick would show the toast
                    // again after the cancel.
                    if(mShowCountDownTimer!=null) {
                        mShowCountDownTimer.cancel();
                        mShowCountDownTimer = null;
                    }
                    if(mPromptToast!=null) {
                        mPromptToast.cancel();
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
}
