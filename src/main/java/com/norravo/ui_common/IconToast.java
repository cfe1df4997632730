/*
 * Shows a custom toast with an optional image, title and text, and keeps it on screen for a chosen
 * time by showing it again. The public showToast calls first cancel whatever is showing, pack
 * their arguments into a Bundle and post MSG_SHOWTOAST to mHandler, optionally delayed. The
 * handler unpacks the Bundle, and the private showToast builds the view and starts a
 * CountDownTimer. That timer re-shows the toast every SHOW_DELAY_TIME and dismisses it when the
 * time runs out. init must be called first, since every path reads mContext.
 */
package com.norravo.ui_common;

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

import com.norravo.cloudmeeting.R;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;

public class IconToast
{
    private static final String TAG = "IconToast";
    public static enum ShowGravity{
        AUTO,       //本toast控件自动处理
        CERTER,     //居中显示
        CERTER_BOTTOM   //居中靠下显示
    }

    private static final String PARAM_IMAGEDATA = "TOAST_IMAGEDATA";
    private static final String PARAM_STRINFO = "TOAST_STRINFO";
    private static final String PARAM_STRTITLE = "TOAST_TITLE";

    private static final String PARAM_DURATION = "TOAST_DURATION";
    /**
     * Also the minimum: shorter durations passed to the public methods are raised to this value.
     */
    private static final int SHOW_TIME_DEFAULT = 3001;    //当显示时长小于3001则使用这个值
    private static final int SHOW_DELAY_TIME = 3000; //触发显示的频率，间隔时间
    private IconToast(){

    }

    private static IconToast mInstance;

    public static IconToast getInstance()
    {
        synchronized (TAG)
        {
            if(mInstance == null)
            {
                mInstance = new IconToast();
            }
        }
        return mInstance;
    }

    private Context mContext;
    private CountDownTimer mShowCountDownTimer = null;
    private Toast mPromptToast = null;
    private ShowGravity mShowGravity = ShowGravity.AUTO;
    private int mBottomDp = 60; //dp

    public void init(Context ctx, ShowGravity config){
        // Only the application context is kept, never the Context passed in.
        mContext = ctx.getApplicationContext();
        mShowGravity = config;
    }

    private void updateShowGravity(ShowGravity config){
        // AUTO has no case of its own and falls through to the centred placement.
        switch (config){
            case CERTER_BOTTOM:
                // The bottom placement uses mBottomDp, passed through AndroidTool.dip2px, as the y
                // offset from the bottom edge. setBottomDp changes it only for toasts built later.
                mPromptToast.setGravity(Gravity.BOTTOM, 0, AndroidTool.dip2px(mContext,mBottomDp));
                break;
            case CERTER:
            default:
                mPromptToast.setGravity(Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Runs on mHandler's thread when MSG_SHOWTOAST arrives. Nothing is shown while
     * AndroidTool.isAppForground returns false.
     */
    private void showToast(final byte[] image_data,final String info_title,final String info,final int display_time)
    {
        if(!AndroidTool.isAppForground(mContext,mContext.getPackageName()))
        {
            return;
        }
        synchronized (TAG)
        {
            try {
                // A new Toast and view are built for every show; mPromptToast points to the latest
                // one so dismissToast can cancel it.
                mPromptToast = new Toast(mContext);
                updateShowGravity(mShowGravity);

                LayoutInflater inflater_ = LayoutInflater.from(mContext);
                View mToastLayoutView = inflater_.inflate(R.layout.layout_icon_toast,null);
                ImageView iconImageView = (ImageView) mToastLayoutView.findViewById(R.id.toast_image);
                TextView iconTitleTextView = (TextView) mToastLayoutView.findViewById(R.id.toast_title);
                TextView iconTextView = (TextView) mToastLayoutView.findViewById(R.id.toast_text);

                // All three parts start hidden and are made visible only when their value is
                // non-null and non-empty, so an image-only toast shows no empty text rows.
                iconImageView.setVisibility(View.GONE);
                iconTitleTextView.setVisibility(View.GONE);
                iconTextView.setVisibility(View.GONE);
                iconTitleTextView.setTextColor(Color.WHITE);
                iconTextView.setTextColor(Color.WHITE);

                mPromptToast.setView(mToastLayoutView);

                if(image_data != null && image_data.length > 0)
                {
                    iconImageView.setImageBitmap(BitmapFactory.decodeByteArray(image_data, 0, image_data.length));
                    iconImageView.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(info_title))
                {
                    iconTitleTextView.setText(info_title);
                    iconTitleTextView.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(info))
                {
                    iconTextView.setText(info);
                    iconTextView.setVisibility(View.VISIBLE);
                }

                //自动模式下居中显示
                if(mShowGravity == ShowGravity.AUTO)
                    updateShowGravity(ShowGravity.CERTER);
                mPromptToast.setDuration(Toast.LENGTH_LONG);
                mPromptToast.show();

                // For a display_time of 9000, the timer ticks at about 0, 3000 and 6000 ms
                // elapsed. The elapsed check skips the first tick; the others call show again so
                // the toast outlives LENGTH_LONG, and onFinish at 9000 ms dismisses it.
                mShowCountDownTimer = new CountDownTimer(display_time, SHOW_DELAY_TIME) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(display_time - millisUntilFinished < SHOW_DELAY_TIME)
                        {
                            return;
                        }
                        try {
                            mPromptToast.show();
                        }catch (Exception e)
                        {
                            CRLog.i("IconToast showToast ex:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onFinish(){
                        dismissToast();
                    }
                }.start();

            }catch (Exception e)
            {
                // Failures while building or showing are only logged; the caller is not told.
                CRLog.i("IconToast showToast ex:"+e.getMessage());
            }
        }
    }

    /**
     * 仅显示图标，不带文字
     */
    public void showToast(final byte[] image_data)
    {
        // All the wrapper overloads pass a delay of 0, so the show is queued for mHandler's next
        // pass.
        showToast(image_data,null,null,SHOW_TIME_DEFAULT,0);
    }

    public void showToast(final String info)
    {
        // Null or empty text shows nothing and, unlike the other overloads, does not cancel the
        // current toast.
        if(info == null || info.isEmpty())
            return;
        showToast(null,null,info,SHOW_TIME_DEFAULT,0);
    }

    public void showToast(final int info_id)
    {
        showToast(null,null,mContext.getString(info_id),SHOW_TIME_DEFAULT,0);
    }

    public void showToast(final String info_title,final String info,final int display_time)
    {
        showToast(null,info_title,info,display_time,0);
    }

    public void showToast(final byte[] image_data,final String info_title,final String info,final int display_time,int delay)
    {
        // Cancelling first removes any show that is still queued, so only the latest request is
        // displayed.
        cancelToast();

        Message msg = mHandler.obtainMessage(MSG_SHOWTOAST);
        Bundle data = msg.getData();
        if(data == null)
        {
            data = new Bundle();
        }
        // Null arguments are left out of the Bundle. The handler reads them back as null, and the
        // private showToast treats them as absent.
        if(image_data != null)
            data.putByteArray(PARAM_IMAGEDATA, image_data);
        if(info_title != null)
            data.putString(PARAM_STRTITLE, info_title);
        if(info != null)
            data.putString(PARAM_STRINFO, info);

        // For example, 1000 becomes 3001, while 5000 stays 5000.
        data.putInt(PARAM_DURATION, display_time < SHOW_TIME_DEFAULT ? SHOW_TIME_DEFAULT : display_time);
        msg.setData(data);
        mHandler.sendMessageDelayed(msg,delay);
    }

    private static final int MSG_SHOWTOAST = 0;
    private static final int MSG_CACELTOAST = 1;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * creates the instance through getInstance.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg_) {
            switch (msg_.what)
            {
                case MSG_SHOWTOAST:
                {
                    byte[] image_data = msg_.getData().getByteArray(PARAM_IMAGEDATA);
                    String info_title = msg_.getData().getString(PARAM_STRTITLE);
                    String info = msg_.getData().getString(PARAM_STRINFO);
                    int disp_time = msg_.getData().getInt(PARAM_DURATION);
                    showToast(image_data,info_title,info,disp_time);
                }
                break;
                case MSG_CACELTOAST:
                {
                    dismissToast();
                }
                break;
            }
            super.handleMessage(msg_);
        }
    };

    public void cancelToast()
    {
        mHandler.removeMessages(MSG_SHOWTOAST);
        mHandler.removeMessages(MSG_CACELTOAST);

        // Off the main thread, the dismissal is queued on mHandler rather than touching the toast
        // and timer from the calling thread.
        if(Looper.myLooper() != Looper.getMainLooper())
        {
            mHandler.sendEmptyMessage(MSG_CACELTOAST);
        } else {
            dismissToast();
        }
    }

    private void dismissToast() {
        // The timer is cancelled before the toast so no further tick shows it again. Both fields
        // are cleared, so a repeated call does nothing.
        if (mShowCountDownTimer != null) {
            mShowCountDownTimer.cancel();
            mShowCountDownTimer = null;
        }

        if (mPromptToast != null) {
            mPromptToast.cancel();
            mPromptToast = null;
        }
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
}
