/*
 * Shows decoded screen-share frames in a texture view and lays a transparent child view over them
 * for pen annotations. Meeting callbacks, registered only while the view is attached to a window,
 * trigger frame refreshes and update the share and mark flags. The overlay's touch listener builds
 * strokes that are sent through CRMeetingScreenShare and kept in mAllMarkDatas with strokes
 * received from others. Touch points are divided by mShowScale, the ratio of overlay width to
 * picture width, so stored points are in picture coordinates and the same scale is passed back
 * when drawing.
 */
package com.qualerex.crminterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerex.crminterface.model.RawFrame;
import com.qualerex.crminterface.model.ScreenMarkData;
import com.qualerex.crminterface.model.ScreenShareInfo;
import com.qualerex.crminterface.model.Size;
import com.qualerex.tool.AndroidTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕共享显示视图
 */
public class ScreenShareUIView extends CRGLTextureView{
	private final static String CLASS_NAME = "ScreenShareUIView"; //需要输出log时标记用

    /**
     * Created in initScreenShareView and never replaced, so all overlay calls reach the same child
     * view.
     */
    private ScreenShareMarkView mScreenShareMarkView = null; //标注视图
    /**
     * Copied into each new stroke on touch-down, so a color change affects only strokes started
     * afterwards.
     */
    private int mMarkColor = Color.RED;  //默认标注颜色

     // region 标注数据
    private Handler mMainHandler = new Handler();
    /**
     * Holds both our own finished strokes and those received from others; sendAllMarkData replaces
     * the whole list and notifyClearAllMarks empties it.
     */
    private ArrayList<ScreenMarkData> mAllMarkDatas = new ArrayList<ScreenMarkData>();  //所有标记数据
    /**
     * The stroke being drawn by touch, or null when none is in progress; share and mark callbacks
     * reset it to null to drop an unfinished stroke.
     */
    private ScreenMarkData mMarkingData = null;  //未发送的标注数据
    // endregion

    private boolean mMarking = false;
    /**
     * Gates the touch listener; it is refreshed from native state in updateMarkState and set
     * directly by notifyEnableOtherMarked.
     */
    private boolean mMarkEnable = false; //是否允许标注
    /**
     * Mirrors the native marked state; the overlay is visible and draws strokes only while it is
     * true.
     */
    private boolean mMarkStarted = false;
    private boolean mScreenShareStarted = false;
    /**
     * Overlay width divided by picture width, for example 1080 / 1920 = 0.5625; it stays 1.0 until
     * a picture width is known.
     */
    private float mShowScale = 1.0f; //显示比例
    private Paint mPaint = null;  //画笔
    private boolean mBRedrawMarking = false;
    /**
     * The last successfully decoded frame, kept so that its data buffer can be reused by the next
     * decode.
     */
    private RawFrame mFrame = null;

    public ScreenShareUIView(Context context) {
        super(context);
        initScreenShareView();
    }
    public ScreenShareUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenShareView();
    }
    public ScreenShareUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScreenShareView();
    }
    public ScreenShareUIView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initScreenShareView();
    }

    /**
     * Every constructor ends here, so each construction path gets the overlay, which starts hidden
     * until marking begins.
     */
    private void initScreenShareView() {
        updateLogTag(CLASS_NAME);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setScaleType(0);

        mScreenShareMarkView = new ScreenShareMarkView(getContext());
        mScreenShareMarkView.setBackgroundResource(android.R.color.transparent); //设为透明，可看到底层画面
        addView(mScreenShareMarkView, layoutParams);
        mScreenShareMarkView.setVisibility(View.GONE);
    }

    /**
     * 获取标注颜色
     * @return 标注颜色
     */
    public int getMarkColor() {
        return mMarkColor;
    }

    /**
     * 设置标注颜色
     * @param markColor 标注颜色
     */
    public void setMarkColor(int markColor) {
        this.mMarkColor = markColor;
    }

    /**
     * 按图片显示区域布局标注视图
     */
    @Override
    protected void onLayoutTureView(int l, int t, int r, int b) {
        // Sizes the overlay to the picture's display area rather than the whole view, so touch
        // coordinates start at the picture's corner.
        mScreenShareMarkView.crlayout(l, t, r, b);
    }

    /**
     * 绘制屏幕共享图片回调
     * @return Bitmap
     */
    @Override
    protected Bitmap getDrawingBitmap() {
        if(!mScreenShareStarted)
            return null;

        return null;
    }

    /**
     * 是否标注中 在生成数据使用
     * @return
     */
    public boolean isMarking() {
        return mMarking;
    }

    /**
     * 设置是否标注中 在生成数据使用
     * @param marking
     */
    public void setMarking(boolean marking) {
        mMarking = marking;
    }
    
    @Override
    protected RawFrame getFrame(Object arg1) {
    	// A fresh frame object is made on each call, but it borrows the previous buffer so the
    	// decoder can fill existing memory.
    	RawFrame frame = new RawFrame();
    	
    	//复用上一帧的数据缓冲
    	if(mFrame != null) {
    		frame.dat = mFrame.dat;
    	}
        // On failure null is returned and mFrame keeps the last good frame, so its buffer is still
        // offered on the next attempt.
        if (CRMeetingScreenShare.getDecodeImg(frame)) {
            mFrame = frame;
            return frame;
        }
        else {
            return null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);

        // Asks for a frame as soon as the surface exists, so a share already in progress is shown
        // without waiting for the next screen-data callback.
        notifyFrameReady(TAG);  //开始调用getFrame

        if(mMarkStarted) {
            mScreenShareMarkView.postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterCallback in onDetachedFromWindow, so meeting events reach this
        // view only while it is attached.
        CRMeeting.registerCallback(mCallback);
    }

    @Override
    protected void onTextureVisibilityChanged(int visibility) {
        if(visibility == VISIBLE) {
            // Skips the state refresh when no share is running natively.
            if(!CRMeetingScreenShare.IsStarted())
                return;

            updateMarkState();
            updateShareState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CRMeeting.unregisterCallback(mCallback);
    }

    private class ScreenShareMarkView extends View {
        /**
         * 触摸事件
         */
        private OnTouchListener mOnTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning false when marking is not allowed leaves the touch unconsumed.
                if(!mMarkEnable) {
                    return false;
                }

                float curX = motionEvent.getX();
                float curY = motionEvent.getY();

                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Every touch-down discards any unfinished stroke and starts a new one owned
                    // by this terminal with the current color and a 1dp pen.
                    mMarkingData = new ScreenMarkData();  //开始新的笔画
                    mMarkingData.termid = CRMeetingMember.getMyTermId();
                    mMarkingData.color = mMarkColor;
                    mMarkingData.termidSN = 0;
                    mMarkingData.type = ScreenMarkData.JobType.JS_PEN; //目前为铅笔标注的描点
                    mMarkingData.strokeWidth = AndroidTool.dip2px(getContext(), 1); //单位为px
                    mMarkingData.dot.clear();
                    // Converts view coordinates to picture coordinates, for example x = 540 with
                    // scale 0.5625 is stored as 960.
                    mMarkingData.dot.add(new Point((int)(curX / mShowScale), (int)(curY / mShowScale)));

                }
                else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){

                    // A move without a preceding down on this view finds no stroke and only
                    // triggers a redraw.
                    if(mMarkingData != null) {
                        mMarkingData.dot.add(new Point((int) (curX / mShowScale), (int) (curY / mShowScale)));
                    }
                    mBRedrawMarking = true;
                    invalidate();//重绘
                    mBRedrawMarking = false;

                }
                else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    if(mMarkingData != null)
                        mMarkingData.dot.add(new Point((int) (curX / mShowScale), (int) (curY / mShowScale)));
                    // Sent and stored only when ACTION_DOWN created a stroke.
                    if (mMarkingData != null) {
                        // Our own stroke is sent to the meeting and added to the local list at
                        // once, so it stays drawn after mMarkingData is cleared.
                        CRMeetingScreenShare.sendMarkData(mMarkingData);
                        mAllMarkDatas.add(mMarkingData);
                    }
                    mScreenShareMarkView.postInvalidate();
                    mMarkingData = null;
                }
                return true;
            }
        };

        /**
         * Starts true, so the first system layout passes; after the first crlayout it stays false
         * and later layout calls are ignored.
         */
        private boolean mCanLayout = true; //仅允许通过crlayout进行布局

        public ScreenShareMarkView(Context context) {
            super(context);
            init();
        }

        public ScreenShareMarkView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public ScreenShareMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // The Paint is stored in the outer class's mPaint field, so the overlay's setup
            // replaces that shared field.
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            //单位是px，这里为1dp
            mPaint.setStrokeWidth(AndroidTool.dip2px(getContext(), 1));
            setOnTouchListener(mOnTouchListener);
        }

        void setMarkEnable(boolean enable) {
            mMarkEnable = enable;
        }

         /**
         * 该函数提供绘制标记和他人标记信息
         * @param canvas Canvas
         */
        @Override
        protected void onDraw(Canvas canvas) {

            // A picture width of 0 means the frame size is unknown, and strokes cannot be mapped
            // to the screen, so nothing is drawn.
            if(mMarkStarted && getPicWidth() > 0) {  //获取到图片大小后才开始画标注
                if(!mBRedrawMarking)
                    drawAllMark(canvas);

                // The in-progress stroke is drawn after the committed ones so that it appears on
                // top.
                if(mMarkingData != null)
                    mMarkingData.drawMark(canvas, mShowScale);
            }

            super.onDraw(canvas);
        }

        /**
         * 绘制所有标注
         * @param canvas
         */
        private void drawAllMark(Canvas canvas) {
            if(canvas == null)
                return;

            for(ScreenMarkData markData : mAllMarkDatas) {
                // Strokes that arrive with a width of 0 or less are given 1dp in place, so the
                // corrected width stays with the stored data.
                if(markData.strokeWidth <= 0)
                    markData.strokeWidth = AndroidTool.dip2px(getContext(), 1);
                markData.drawMark(canvas, mShowScale);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if(visibility == VISIBLE) {
                updateMarkState();
                // Recomputed when the overlay becomes visible, because its width may have changed
                // while it was hidden.
                updateShowScale();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateShowScale();
        }

        @Override
        public void layout(int l, int t, int r, int b) {
            if(mCanLayout == false)
                return;

            super.layout(l, t, r, b);
        }

        /**
         * 强制布局标注视图，其余时候的layout调用会被忽略
         */
        public void crlayout(int l, int t, int r, int b) {
            // Temporarily lifts the layout block so that only this path can position the overlay.
            mCanLayout = true;
            layout(l, t, r, b);
            mCanLayout = false;
        }
    }

    private CRMeetingCallback mCallback = new CRMeetingCallback(){
        /**
         * 登录成功
         */
        @Override
        public void loginSuccess(){
            // After a login, state is refreshed only if a share is already running natively.
            if(!CRMeetingScreenShare.IsStarted())
                return;

            updateShareState();
            updateMarkState();
        }
        /**
         * 有人开启屏幕共享
         * @param info 共享信息
         */
        @Override
        public void notifyStartScreenShare(final ScreenShareInfo info){
            // Drops any half-drawn stroke so that it is not sent against a new share.
            mMarkingData = null;
            updateMarkState();

            mScreenShareStarted = true;
            mScreenShareMarkView.postInvalidate();
        }

        /**
         * 结束屏幕共享时通知
         * @param termid termid 屏幕共享终端id
         */
        @Override
        public void notifyStopScreenShare(short termid){
            mMarkingData = null;

            mScreenShareStarted = false;
            // Clears the texture so that a stopped share does not leave its last frame on screen.
            resetTextureView();//没有共享时将默认图片显示;

            mScreenShareMarkView.postInvalidate();
        }

        /**
         * 有人共享消息需要重绘
         * @param termid termid 屏幕共享终端id
         * @param update 需要更新的区域
         * @param bkgd 背景
         */
        @Override
        public void notifyScreenData(short termid, Rect update, Size bkgd){
            // Each screen update asks for a new frame; the overlay is repainted too, so marks stay
            // on top of the new picture.
            notifyFrameReady(ScreenShareUIView.this.TAG);

            if(mMarkStarted == true) {
                mScreenShareMarkView.postInvalidate();
            }
        }

        /**
         * 有人开始标注
         * @param termid 标注者id
         */
        @Override
        public void notifyStartMark(short termid){
            mMarkingData = null;

            updateMarkState();
        }

        /**
         * 有人停止标注
         * @param termid 标注者id
         */
        @Override
        public void notifyStopMark(short termid){
            mMarkingData = null;

            updateMarkState();
        }

        /**
         * 有人禁止他人标注
         * @param termid 标注者id
         * @param enable false：有人禁止他人标注   true：取消禁止他人标注
         */
        @Override
        public void notifyEnableOtherMarked(short termid, boolean enable) {
            // Changes only the local permission flag; mMarkStarted and the overlay's visibility
            // are not changed here.
            mScreenShareMarkView.setMarkEnable(enable);
        }

        /**
         * 他人标注数据
         * @param data 标注数据
         */
        @Override
        public void notifyMarkData(ScreenMarkData data){
            mAllMarkDatas.add(data);
            mScreenShareMarkView.postInvalidate();
        }

        /**
         * 同步所有标注数据
         * @param datas 标注数据列表
         */
        @Override
        public void sendAllMarkData(List<ScreenMarkData> datas){
            // Replaces rather than merges, so the local list matches the synced set exactly, with
            // no duplicates.
            mAllMarkDatas.clear();
            mAllMarkDatas.addAll(datas);
            mScreenShareMarkView.postInvalidate();
        }

        /**
         * 清空所有标注
         */
        @Override
        public void notifyClearAllMarks(){
            mAllMarkDatas.clear();
            mScreenShareMarkView.postInvalidate();
        }

    };

    /**
     * 更新是否在共享中
     */
    private void updateShareState() {
        // Reads the native flag so the local copy matches the native state after a login or a
        // visibility change.
        mScreenShareStarted = CRMeetingScreenShare.IsStarted();
    }

    /**
     * 更新是否在标注中及是否允许标注
     */
    private void updateMarkState() {
        boolean oldStarted = mMarkStarted;

        mMarkStarted = CRMeetingScreenShare.IsMarkedState();

        // Only on the change from not marked to marked is a full mark sync requested and the
        // unfinished stroke dropped; repeated calls while marked do neither.
        if(mMarkStarted && oldStarted != mMarkStarted) {
            CRMeetingScreenShare.syncGetAllMarkData();
            mMarkingData = null;
        }

        mMarkEnable = CRMeetingScreenShare.IsEnableOtherMark();

        mScreenShareMarkView.setVisibility(mMarkStarted ? VISIBLE : GONE);
        mScreenShareMarkView.setMarkEnable(mMarkEnable);
        // The logged values are read again from native code, not from the fields just set.
        CRMLog.i("updateMarkState IsMarkedState:%d IsEnableOtherMark:%d"
                , CRMeetingScreenShare.IsMarkedState() ? 1 : 0
                , CRMeetingScreenShare.IsEnableOtherMark() ? 1 : 0);
    }

    private void updateShowScale() {
        // Without a known picture width the previous scale is kept, which avoids dividing by zero.
        if(getPicWidth() <= 0)
            return;
        mShowScale = (float)mScreenShareMarkView.getWidth() / getPicWidth();
    }
}
