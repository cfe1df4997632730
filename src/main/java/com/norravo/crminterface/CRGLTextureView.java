/*
 * Hosts a TextureView inside a RelativeLayout and draws decoded frames into its SurfaceTexture
 * through CRGLFrameRender on one render thread that all instances share. The main thread handles
 * lifecycle, visibility, scale settings and touch, and posts each change to the render thread. The
 * render thread owns mFrameRenderVal and the renderer, and posts results such as the drawn
 * rectangle, zoom and frame size back through mMainHandler. Frames arrive through either
 * notifyFrameReady overload and meet in onFrameReadySync. That method creates the renderer lazily,
 * uploads the frame and re-runs the size layout in updateTextureViewSizeInRender when the frame
 * size changes.
 */
package com.norravo.crminterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norravo.crminterface.model.RawFrame;
import com.norravo.tool.CRLog;
import com.norravo.tool.ThreadHandler;

/**
 * 使用OpenGL显示图像的自定义控件, 图像渲染在内部的TextureView上
 * 备注:
 * 1.使用TextureView使得组件能支持常规组件动画效果
 * 2.在OpenGL 绑定的纹理上下文中完成设置(即 在纹理渲染线程RenderThread中, 对应mRenderHandler)
 */
public abstract class CRGLTextureView extends RelativeLayout implements TextureView.SurfaceTextureListener, Handler.Callback {
    //镜像翻转模式下, 自动判断是否翻转
    public static final int MIRROR_AUTO = 0;
    //镜像翻转模式下, 强制不翻转
    public static final int MIRROR_OFF = 1;
    //镜像翻转模式下, 强制翻转
    public static final int MIRROR_ON = 2;

    /**
     * CLASS_NAME is a compile-time constant, so this instance initializer can use it before its
     * declaration; updateLogTag later replaces the tag here and in the renderer.
     */
    protected String LOG_TAG = CLASS_NAME;
    //自动适配时, 宽高比差值阈值
    private static final double THRESHOLD_RATIO_DIFFERENT = 0.3;
    protected static final boolean SHOW_FPS_LOG = true;

    private static final String CLASS_NAME = "CRGLTextureView";
    //自动适配
    public static final int SCALE_TYPE_AUTO = -1;
    //图像中心对齐,根据长边自适应填充
    public static final int SCALE_TYPE_CENTERINSIDE = 0;
    //图像边界对齐,根据短边自适应填充
    public static final int SCALE_TYPE_CENTERCROP = 1;
    //图像按自身尺寸拉伸显示,即置满(fit-xy)
    public static final int SCALE_TYPE_FITXY = 2;
    //拉伸类型
    private int mScaleType = SCALE_TYPE_CENTERINSIDE;


    /**
     * Created, used and destroyed only inside runnables on the render thread; the main thread
     * learns whether one exists through mHasFrameRender.
     */
    private CRGLFrameRender mGLFrameRender = null;
    //图片宽度
    private int mPicFrameWidth = 0;
    //图片高度
    private int mPicFrameHeight = 0;
    //图片对应时间
    private long mPicFrameTime = 0;
    //父布局容器宽度
    private int mParentWidth = 0;
    //父布局容器高度
    private int mParentHeight = 0;
    //上次计帧时间
    private long mLastCountTime = 0;
    //显示次数
    private int mTextureUpdateCount = 0;

    /**
     * Replaced by resetTextureView, which drops the old view and with it its surface;
     * createFrameRender reads this view's size when sizing a new renderer.
     */
    private CRTextureView mTextureView = null;
    //布局是否在window上, 即:是否被加到用户节目中
    private boolean attachedToWindow = false;
    //框是否可见(对应window的visibility)
    private int mTextureVisibility = View.GONE;
    //背景色
    private int mBGColor = Color.argb(0xff, 0, 0, 0);

    /**
     * Carries results from the render thread back to the UI thread; its callback is this view,
     * whose handleMessage returns false.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper(), this);
    //镜像翻转 0:自动 1:不翻转 2:翻转
    private int mMirrorType = MIRROR_AUTO;
    //是否已经创建渲染
    private boolean mHasFrameRender = false;

    /**
     * One render thread for every instance; init creates it when the count starts from zero and
     * finalize destroys it when the last instance goes. Each render-side step is a runnable posted
     * here, so steps run in the order they were posted.
     */
    private static ThreadHandler mRenderHandler = null;
    /**
     * Guarded by the class lock in init and finalize.
     */
    private static int mTextureViewCount = 0;
    /**
     * Notified when the width or height changes, and also on registration and in
     * onConfigurationChanged once a size is known.
     */
    private FrameSizeListener mFrameSizeListener = null;
    //支持手势操作标志
    private boolean mSupportGesture = false;
    //放大比例(区分UI和OpenGL渲染线程的值)
    private float mTextureScaleMain = 1.0f;
    //在控件中的位置
    private RectF mViewRect = null;
    /**
     * Finger distance when the pinch began; onZoom divides the current distance by it to get the
     * zoom factor.
     */
    public double mZoomStartDist = 0D;
    /**
     * Previous touch point of a drag; onDrag moves it forward on each event, so each post carries
     * only the step since the last event.
     */
    public PointF mStartPoint = new PointF();
    //手势状态:0-无, 1-移动, 2-缩放, 3-不支持
    public int mMode = MODE_NULL;
    //无
    public static final int MODE_NULL = 0;
    //移动
    public static final int MODE_DRAG = 1;
    //缩放
    public static final int MODE_ZOOM = 2;
    //不支持
    public static final int MODE_UNABLE = 3;
    //上次计算fps的时间
    private long lastCountTime = 0;

    /**
     * Render-thread state; resetFrameRenderValSync replaces the whole object, so no code keeps a
     * reference to an old instance.
     */
    private FrameRenderVal mFrameRenderVal = new FrameRenderVal();

    /**
     * Each constructor ends in init, so each instance is counted once toward the shared render
     * thread.
     */
    public CRGLTextureView(Context context) {
        super(context);
        init();
    }

    public CRGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CRGLTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CRGLTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 两个手指之间的距离
     *
     * @param event 触摸事件
     * @return 距离
     */
    public float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; with
        // fewer than two pointers the result is 0.
        if (event.getPointerCount() >= 2) {
            float x = Math.abs(event.getX(0) - event.getX(1));
            float y = Math.abs(event.getY(0) - event.getY(1));
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }
    /**
     * 设置是否支持手势操作
     * @param support 是否支持
     */
    public void setSupportGesture(boolean support) {
        // Skips an unchanged value so no relayout is posted.
        if (mSupportGesture == support) return;
        mSupportGesture = support;
        CRLog.i(LOG_TAG + " setSupportGesture:" + support + " mSupportGesture:" + mSupportGesture);
        // mSupportGesture is read on the main thread for touch handling and by the scale-type
        // choice in the layout code; the render-side copy set here controls whether zoom enlarges
        // the drawn size, and the posted relayout applies both.
        mRenderHandler.post(() -> {
            mFrameRenderVal.supportGesture = support;
            CRLog.i(LOG_TAG + " setSupportGesture mFrameRenderVal.supportGesture:" + mFrameRenderVal.supportGesture);
            updateTextureViewSizeInRender();
        });
    }
    /**
     * 是否支持手势操作
     * @return 是否支持
     */
    public boolean isSupportGesture(){
        return mSupportGesture;
    }

    /**
     * 获取图像在控件中的显示区域
     * @return RectF
     */
    public RectF getShowRectF(){
        // Last drawn rectangle in texture-view coordinates, posted from the render thread; null
        // until the first layout has run.
        return mViewRect;
    }

    /**
     * 初始化
     */
    private void init() {
        // Locked on the class because the count and handler are static and finalize runs on the
        // finalizer thread.
        synchronized (CRGLTextureView.class) {
            if (mTextureViewCount <= 0) {
                // Sets any negative count back to zero before this instance is added.
                mTextureViewCount = 0;
                mRenderHandler = ThreadHandler.createHandler("TextureRender", android.os.Process.THREAD_PRIORITY_DISPLAY);
                CRLog.i("%s:create render handler", CLASS_NAME);
            }
            mTextureViewCount++;
        }

        setBackgroundResource(android.R.color.black);
        setGravity(Gravity.CENTER);
        // The texture view is added at index 0, so other children of this layout draw above it.
        addTextureView();
    }

    /**
     * 添加显示框
     */
    private void addTextureView() {
        // Each call creates a fresh view whose surface callbacks come back to this layout.
        mTextureView = new CRTextureView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTextureView.setSurfaceTextureListener(CRGLTextureView.this);
        addView(mTextureView, 0, lp);
    }

    /**
     * 重置显示框
     */
    protected void resetTextureView() {
        resetTextureView(true);
    }

    /**
     * 重置显示框
     *
     * @param needAdd true:需要添加 false:不需要添加
     */
    protected void resetTextureView(boolean needAdd) {
        // Does nothing until a renderer exists. Removing the view makes the platform destroy its
        // surface, which reaches onSurfaceTextureDestroyed and tears down the renderer and render
        // state.
        if (!mHasFrameRender) return;
        if (mTextureView != null) {
            removeView(mTextureView);
            mTextureView = null;
        }
        // With needAdd false the layout is left without a texture view and mTextureView stays
        // null.
        if (needAdd) {
            addTextureView();
        }
    }

    /**
     * 获取父窗口宽度
     *
     * @return 宽度
     */
    public int getParentWidth() {
        return mParentWidth;
    }

    /**
     * 获取父窗口高度
     *
     * @return 高度
     */
    public int getParentHeight() {
        return mParentHeight;
    }

    /**
     * 设置父布局容器宽高
     *
     * @param parentWidth  宽度
     * @param parentHeight 高度
     */
    public void setParentSize(int parentWidth, int parentHeight) {
        // Only stored for callers; nothing else in this class reads these values.
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
    }

    /**
     * 设置镜像翻转模式
     *
     * @param type 0:自动 1：不翻转 2：翻转
     */
    public void setMirrorType(int type) {
        // needMirror reads this at each notifyFrameReady, so a change applies from the next frame.
        if (mMirrorType == type) return;
        mMirrorType = type;
    }

    /**
     * 获取当前镜像翻转模式
     *
     * @return 0:自动 1：不翻转 2：翻转
     */
    public int getMirrorType() {
        return mMirrorType;
    }

    /**
     * 设置图片宽高更新接口
     *
     * @param listener 监听事件
     */
    public void setFrameSizeListener(FrameSizeListener listener) {
        mFrameSizeListener = listener;
        // onFrameSize reports only changes, so a listener registered late gets the current size
        // here at once.
        if (mFrameSizeListener != null && mPicFrameWidth > 0 && mPicFrameHeight > 0) {
            //已有图片尺寸时, 直接告诉当前frame size
            mFrameSizeListener.onFrameSizeChanged(mPicFrameWidth, mPicFrameHeight);
        }
    }

    /**
     * 界面发生变换
     */
    public void onConfigurationChanged() {
        //通知上层当前图片尺寸
        if (mPicFrameWidth > 0 && mPicFrameHeight > 0) {
            // Replays the current size to the listener, if any, even though it has not changed.
            if (mFrameSizeListener != null) {
                mFrameSizeListener.onFrameSizeChanged(mPicFrameWidth, mPicFrameHeight);
            }
        }
    }

    /**
     * 获取放大比例
     * @return 放大比例
     */
    public float getTextureScale() {
        // Main-thread copy posted by setTextureScaleInRender, so it can trail the render-thread
        // value by one post.
        return mTextureScaleMain;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Kept for renderers created later in createFrameRender; a running renderer gets the color
        // on the render thread, and when none exists the stored value is used at creation.
        mBGColor = color;
        mRenderHandler.post(() -> {
            if (mGLFrameRender == null) {
                return;
            }
            mGLFrameRender.setBGColor(color);
        });
    }

    /**
     * 更新调试日志打印
     *
     * @param tag 新的日志标签
     */
    protected void updateLogTag(String tag) {
        LOG_TAG = tag;
        // New renderers take LOG_TAG in createFrameRender, so only an existing one needs the post.
        if (mRenderHandler != null) {
            mRenderHandler.post(() -> {
                        if (mGLFrameRender == null) return;
                        mGLFrameRender.updateLogTag(tag);
                    }
            );
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Set before updateTextureVisibility so showTextureView sees the new state;
        // onDetachedFromWindow does the same.
        attachedToWindow = true;
        super.onAttachedToWindow();
        updateTextureVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
        updateTextureVisibility();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateTextureVisibility();
    }

    /**
     * 更新框的可见性
     */
    private void updateTextureVisibility() {
        // Acts only on a change between VISIBLE and GONE. On GONE the texture view is rebuilt,
        // which releases the old surface and renderer and leaves a fresh view ready for the next
        // time it is shown; the subclass is told last.
        int nowVisbility = showTextureView() ? VISIBLE : GONE;
        if (mTextureVisibility == nowVisbility) {
            return;
        }
        mTextureVisibility = nowVisbility;
        if (mTextureVisibility == GONE) {
            resetTextureView(true);
        }
        onTextureVisibilityChanged(mTextureVisibility);
    }

    /**
     * 获取框的可见性
     *
     * @return 是否可见
     */
    protected int getTextureVisibility() {
        return mTextureVisibility;
    }

    /**
     * 获取缩放比例
     *
     * @return true:自适应 false：铺满
     */
    public boolean isKeepAspectRatio() {
        // SCALE_TYPE_AUTO and SCALE_TYPE_CENTERCROP also count as keeping the ratio.
        return mScaleType != SCALE_TYPE_FITXY;
    }

    /**
     * 设置缩放比例
     *
     * @param flag true：自适应 false：铺满
     */
    public void setKeepAspectRatio(boolean flag) {
        // true always selects SCALE_TYPE_CENTERINSIDE, so an earlier crop or auto setting is
        // replaced.
        int scaleType = flag ? SCALE_TYPE_CENTERINSIDE : SCALE_TYPE_FITXY;
        setScaleType(scaleType);
    }

    /**
     * 获取拉伸类型
     *
     * @return 拉伸类型
     */
    public int getScaleType() {
        return mScaleType;
    }

    /**
     * 设置拉伸类型
     *
     * @param type 拉伸类型
     */
    public void setScaleType(int type) {
        if (mScaleType == type) return;
        mScaleType = type;
        // The render copy is set first so the posted relayout uses the new type.
        mRenderHandler.post(() -> {
            mFrameRenderVal.scaleType = type;
            updateTextureViewSizeInRender();
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        CRLog.i(LOG_TAG + ":onSurfaceTextureAvailable size:" + width + "x" + height);
        // Zoom goes back to 1 before the surface and size are stored. No renderer is made here;
        // the next frame creates one now that a surface exists.
        mRenderHandler.post(() -> {
            setTextureScaleInRender(1.0f, null);
            onSurfaceTextureSizeChangedInRender(surface, width, height);
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CRLog.i(LOG_TAG + " onSurfaceTextureDestroyed mRenderHandler:" + mRenderHandler);
        // Without a render thread, returning true lets the TextureView release the surface itself.
        if (mRenderHandler == null) return true;
        // The renderer is destroyed before resetFrameRenderValSync releases the surface, so GL
        // work ends before its target goes away.
        mRenderHandler.post(() -> {
            destoryFrameRender();
            resetFrameRenderValSync();
            setTextureScaleInRender(1.0f, null);
        });
        // false keeps ownership of the surface here, since the posted runnable releases it.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        CRLog.i(LOG_TAG + " onSurfaceTextureSizeChanged size:" + width + "x" + height);
        // The surface and its size are render-thread state, so the update is posted; the draw and
        // clip rectangles are recomputed by the post from CRTextureView.onSizeChanged.
        mRenderHandler.post(() -> onSurfaceTextureSizeChangedInRender(surface, width, height));
    }

    /**
     * 在OpenGL纹理渲染线程中修改SurfaceTexture大小
     *
     * @param surface 入参
     * @param width   宽度
     * @param height  高度
     */
    private void onSurfaceTextureSizeChangedInRender(SurfaceTexture surface, int width, int height) {
        CRLog.i(LOG_TAG + " onSurfaceTextureSizeChangedInRender:" + surface + " size:" + width + "x" + height);
        // When no renderer exists yet, createFrameRender sizes it from the texture view instead.
        mFrameRenderVal.renderSurfaceTexture = surface;
        mFrameRenderVal.textureWidth = width;
        mFrameRenderVal.textureHeight = height;
        if (mGLFrameRender != null) {
            mGLFrameRender.onSurfaceChanged(width, height);
        }
    }

    /**
     * Runs on the render thread. It releases the old surface and clears all render state except
     * supportGesture and scaleType, which have no other source once reset.
     */
    private void resetFrameRenderValSync() {
        if (mFrameRenderVal.renderSurfaceTexture != null) {
            mFrameRenderVal.renderSurfaceTexture.release();
        }
        mFrameRenderVal.renderSurfaceTexture = null;

        boolean support = mFrameRenderVal.supportGesture;
        int scaleType = mFrameRenderVal.scaleType;
        // Every other field goes back to its default, e.g. frameWidth 0, so the next frame of any
        // size counts as a size change and triggers a full relayout.
        mFrameRenderVal = new FrameRenderVal();
        mFrameRenderVal.supportGesture = support;
        mFrameRenderVal.scaleType = scaleType;
        CRLog.i(LOG_TAG + " resetFrameRenderValSync supportGesture:" + support);
    }

    /**
     * MIRROR_ON always mirrors; MIRROR_AUTO defers to autoMirror, which is false in this class;
     * MIRROR_OFF and any other value do not mirror.
     */
    private boolean needMirror() {
        return mMirrorType == MIRROR_ON || (mMirrorType == MIRROR_AUTO && autoMirror());
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // The TextureView calls this on the main thread for each frame it shows; countUpdateFps
        // reads and resets the count.
        ++mTextureUpdateCount;
    }

    /**
     * fps计算
     *
     * @return fps
     */
    protected float countUpdateFps() {
        long now = SystemClock.elapsedRealtime();
        // Updates per millisecond times 1000, e.g. 45 updates over 1500 ms give 30 fps; the
        // counter and window then start again.
        float fps = mTextureUpdateCount * 1000.0f / (now - lastCountTime);
        lastCountTime = now;
        mTextureUpdateCount = 0;
        return fps;
    }

    /**
     * 通知更新Frame
     *
     * @param frmKey frm key
     */
    protected void notifyFrameReady(Object frmKey) {
        // Nothing is queued while the view is hidden or detached.
        if (mRenderHandler == null) return;
        if (!showTextureView()) {
            return;
        }
        // The mirror decision is made on the calling thread and handed to the render thread with
        // the key.
        boolean needMirror = needMirror();
        mRenderHandler.post(() -> {
            mFrameRenderVal.frameKeyObj = frmKey;
            mFrameRenderVal.showMirror = needMirror;
        });
        // The pending frame runnable is removed and posted again, so a burst of keys collapses
        // into one render of the latest key; because posts run in order, the key is stored before
        // the runnable reads it.
        mRenderHandler.removeCallbacks(mFrameRunnable);
        mRenderHandler.post(mFrameRunnable);
    }

    /**
     * 通知更新Frame
     *
     * @param frm frm
     */
    protected void notifyFrameReady(RawFrame frm) {
        if (mRenderHandler == null) return;
        if (!showTextureView()) {
            return;
        }
        if (frm == null) {
            CRLog.i(LOG_TAG + " notifyFrameReady frm is null");
            return;
        }
        // Unlike the key path, each call posts its own runnable, so raw frames are not merged;
        // only a queued keyed frame is dropped.
        final boolean needMirror = needMirror();
        mRenderHandler.removeCallbacks(mFrameRunnable);
        // Keeps the data valid until the render thread has used it; the matching release is posted
        // back to the main thread after drawing.
        frm.holdData();
        mRenderHandler.post(
                () -> {
                    mFrameRenderVal.showMirror = needMirror;
                    mFrameRenderVal.frame = frm;
                    onFrameReadySync(frm);
                    mMainHandler.post(() -> frm.releaseData());
                }
        );
    }

    /*
     * 在OpenGL纹理渲染线程设置放大倍数
     *
     * @param scale 放大比例
     * @param zoom_center_in_view 手势缩放中心坐标的位置(控件坐标)
     */
    private void setTextureScaleInRender(float scale, PointF zoom_center_in_view) {
        // Without a change nothing is relaid out.
        if (mFrameRenderVal.textureScale == scale) {
            return;
        }
        mFrameRenderVal.textureScale = scale;
        mMainHandler.post(() -> mTextureScaleMain = scale);
        // Relayout with the pinch center so the clip rectangle follows the fingers.
        updateTextureViewSizeInRender(zoom_center_in_view);
    }

    /**
     * Reads the key when it runs, not when it is posted, so it draws the newest key stored by
     * notifyFrameReady.
     */
    private final Runnable mFrameRunnable = () -> {
        onFrameReady(mFrameRenderVal.frameKeyObj);
    };

    //请求重新渲染
    private final Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGLFrameRender == null) return;
            mRenderHandler.removeCallbacks(mRenderRunnable);
            mGLFrameRender.requestRender();
        }
    };

    /*
    * 通知更新Frame, 在渲染线程调用
     */
    protected void onFrameReady(Object frmKey) {
        // Needs a surface; frames that come before one exists are dropped.
        if (mFrameRenderVal.renderSurfaceTexture == null || mRenderHandler == null) return;
        if (frmKey == null) return;

        RawFrame frm = getFrame(frmKey);
        if (frm == null) return;
        // Hold and release wrap the draw, which runs on this same thread.
        frm.holdData();
        onFrameReadySync(frm);
        frm.releaseData();
    }

    /**
     * Render-thread time of the last drawn frame, used to skip repeats. It goes back to 0 whenever
     * the renderer is created or destroyed, or the format changes, so the next frame with a
     * nonzero time is drawn.
     */
    private long mLastFrameTime = 0;

    /**
     * 在纹理渲染线程中更新图片数据
     *
     * @param frm 图片
     */
    private void onFrameReadySync(RawFrame frm) {
        try {
            if (mFrameRenderVal.renderSurfaceTexture == null || mRenderHandler == null) return;
            // A renderer serves one pixel format. On a change the texture view is rebuilt on the
            // main thread, whose surface teardown destroys the renderer; this frame is dropped and
            // the next one creates a renderer for the new format.
            if (mGLFrameRender != null && mGLFrameRender.getFormat() != frm.fmt) {
                //图像格式变化, 需重建显示框
                mLastFrameTime = 0;
                CRLog.i(LOG_TAG + ":onFrameReady resetTextureView mFormat:" + mGLFrameRender.getFormat() + " fmt:" + frm.fmt);
                mMainHandler.post(() -> resetTextureView(true));
                return;
            }
            // A frame whose time equals the last drawn one is skipped, e.g. the same frame
            // notified twice.
            if (mLastFrameTime == frm.frameTime) {
                return;
            } else {
                mLastFrameTime = frm.frameTime;
            }

            // A frame is being drawn now, so a queued keyed frame is dropped.
            mRenderHandler.removeCallbacks(mFrameRunnable);

            // Reports the size on the main thread; -1 leaves the texture view's transform
            // unchanged.
            mMainHandler.post(() -> onFrameSize(frm.frameWidth, frm.frameHeight, -1));

            if (mGLFrameRender == null) {
                // May still leave the renderer null for an unsupported format or missing surface,
                // which the next line handles by dropping the frame.
                createFrameRender(frm);
            }
            if (mGLFrameRender == null) return;

            mGLFrameRender.setShowMirror(mFrameRenderVal.showMirror);
            mGLFrameRender.updateFrame(frm, mFrameRenderVal.renderSurfaceTexture);
            // A new frame size resets zoom to 1 and recomputes the draw and clip rectangles;
            // otherwise only a redraw is requested.
            if (mFrameRenderVal.frameWidth != frm.frameWidth || mFrameRenderVal.frameHeight != frm.frameHeight) {
                setTextureScaleInRender(1.0f, null);

                mFrameRenderVal.frameWidth = frm.frameWidth;
                mFrameRenderVal.frameHeight = frm.frameHeight;
                updateTextureViewSizeInRender();
            } else {
                mGLFrameRender.requestRender();
            }
        } catch (Exception ex) {
            // Any exception drops this frame and is logged, and the render thread goes on.
            CRLog.i(LOG_TAG + " onFrameReadySync ex:" + ex.getMessage());
        }
    }

    /**
     * 渲染线程使用的变量
     */
    private class FrameRenderVal {
        //显示模式
        int scaleType;
        //支持手势操作
        boolean supportGesture;
        //OpenGL渲染的SurfaceTexture
        SurfaceTexture renderSurfaceTexture = null;
        //图片的frameKey
        Object frameKeyObj = null;
        //图片
        RawFrame frame = null;
        //镜像翻转
        boolean showMirror = false;
        //Texture宽度
        int textureWidth = 0;
        //Texture高度
        int textureHeight = 0;
        //实际上显示在Texture上的图片缩放比例(相对于原图)
        float srcScale = 1f;
        //实际显示的图片宽度(在TextureView缩放后的宽度)
        float frameShowWidth = 0f;
        //实际显示的图片高度(在TextureView缩放后的高度)
        float frameShowHeight = 0f;
        //图片宽度
        int frameWidth = 0;
        //图片高度
        int frameHeight = 0;
        //放大比例
        float textureScale = 1f;
        //开始缩放的放大比例
        float zoomStartTextureScale = 1f;
        //开始缩放的中心点(控件坐标系)
        PointF startZoomCenter = null;
        //开始缩放的中心点(frame坐标系)
        PointF startZoomCenterInFrame = null;
    }

    /**
     * 更新图片尺寸, rotation不小于0时按旋转方向设置显示变换
     */
    public void onFrameSize(int w, int h, int rotation) {
        // Runs on the calling thread; from onFrameReadySync it is posted to the main thread.
        boolean needNotify = (mPicFrameWidth != w) || (mPicFrameHeight != h);
        mPicFrameWidth = w;
        mPicFrameHeight = h;
        if (needNotify && mFrameSizeListener != null) {
            mFrameSizeListener.onFrameSizeChanged(mPicFrameWidth, mPicFrameHeight);
        }

        // rotation below 0 leaves the current transform as it is.
        if (rotation >= 0) {
            mMainHandler.post(() -> {
                int width = getWidth();
                int height = getHeight();
                // A new identity matrix, so rotation 0 or an unrecognised value clears an earlier
                // transform.
                Matrix mMatrix = new Matrix();
                //View mask
                RectF rect_view = new RectF(0.0f, 0.0f, width, height);
                //bitmap mask
                RectF rect_bitmap = new RectF(0.0f, 0.0f, h, w);
                //计算中心点
                float centerX = rect_view.centerX();
                float centerY = rect_view.centerY();
                // rect_bitmap swaps the frame's width and height. The view is first mapped onto
                // that centered rectangle, then scaled by the larger of height/h and width/w. It
                // is then turned 90*(rotation-2) degrees: -90 for 1 and +90 for 3. For example, a
                // 1080x1920 view with w=1920, h=1080 maps onto itself, is scaled by 1.778 and is
                // rotated -90.
                if (1 == rotation || 3 == rotation) {
                    rect_bitmap.offset(centerX - rect_bitmap.centerX(), centerY - rect_bitmap.centerY());
                    //设置填充方式
                    mMatrix.setRectToRect(rect_view, rect_bitmap, Matrix.ScaleToFit.FILL);
                    //缩放比例是针对未旋转时的尺寸
                    float scale = Math.max(height / (float) h, width / (float) w);
                    mMatrix.postScale(scale, scale, centerX, centerY);
                    //旋转角度
                    mMatrix.postRotate(90 * (rotation - 2), centerX, centerY);
                } else if (2 == rotation) {
                    // rotate 180 degree
                    //旋转角度
                    mMatrix.postRotate(180, centerX, centerY);
                }
                // Applied on the main thread, the thread that owns the view.
                mTextureView.setTransform(mMatrix);
            });
        }
    }

    @Override
    protected void finalize() throws Throwable {
        synchronized (CRGLTextureView.class) {
            // The last instance to be finalized stops the shared render thread; a later init
            // creates a new one.
            if (--mTextureViewCount <= 0) {
                if (mRenderHandler != null) {
                    mRenderHandler.destroy();
                }
                mRenderHandler = null;
                mTextureViewCount = 0;
                CRLog.i(LOG_TAG + " destroy render handler");
            }
        }
    }

    /**
     * 是否可以进行视频渲染显示
     *
     * @return 可视返回true
     */
    protected boolean showTextureView() {
        // Checks only this view's own visibility flag together with the attach state from the
        // window callbacks.
        return getVisibility() == VISIBLE && attachedToWindow;
    }

    /**
     * 创建图片渲染
     *
     * @param frm 图片数据
     */
    private void createFrameRender(RawFrame frm) {
        // Any existing renderer is destroyed first, so each call starts from scratch.
        destoryFrameRender();
        if (mGLFrameRender == null && mFrameRenderVal.renderSurfaceTexture != null) {
            // Only these three formats get a renderer; for any other the renderer stays null and
            // onFrameReadySync drops the frame.
            switch (frm.fmt) {
                case VFMT_ARGB32:
                case VFMT_YUV420P:
                case VFMT_OESTEXTURE:
                    mGLFrameRender = new CRGLFrameRender(frm.fmt, mBGColor);
                    mMainHandler.post(() -> mHasFrameRender = true);
                    mGLFrameRender.updateLogTag(LOG_TAG);
                    CRLog.i(LOG_TAG + ":createFrameRender Format:" + mGLFrameRender.getFormat());
                    // Sized from the texture view because the size callback may have arrived
                    // before any renderer existed.
                    mGLFrameRender.onSurfaceChanged(mTextureView.getWidth(), mTextureView.getHeight());
                    mLastFrameTime = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 删除图片渲染
     */
    private void destoryFrameRender() {
        if (mGLFrameRender != null) {
            CRLog.i(LOG_TAG + ":destoryFrameRender Format:" + mGLFrameRender.getFormat());
            mGLFrameRender.destroyRender();
        }
        mGLFrameRender = null;
        mLastFrameTime = 0;
        // Cleared on the main thread, the only thread that reads the flag.
        mMainHandler.post(() -> mHasFrameRender = false);
    }

    /**
     * 清空界面
     */
    public void clear() {
        clear(true);
    }

    /**
     * 清空数界面
     *
     * @param isTextureViewDestroyed 重置后是否重新添加显示框
     */
    public void clear(boolean isTextureViewDestroyed) {
        // The stored size is zeroed without telling the listener; a queued keyed frame is dropped,
        // and the texture view is rebuilt only if a renderer exists. The argument is passed on as
        // needAdd.
        mPicFrameWidth = 0;
        mPicFrameHeight = 0;
        mPicFrameTime = 0;
        CRLog.i(LOG_TAG + " clear needAdd:" + isTextureViewDestroyed + " mHasFrameRender:" + mHasFrameRender);
        if (mRenderHandler != null) mRenderHandler.removeCallbacks(mFrameRunnable);
        resetTextureView(isTextureViewDestroyed);
    } // clear()

    /**
     * 更新显示到控件的渲染
     */
    private void updateTextureViewSizeInRender() {
        updateTextureViewSizeInRender(null);
    }

    /**
     * 更新显示到控件的渲染
     * @param zoom_center_in_view 手势缩放中心坐标(控件坐标系)
     */
    private void updateTextureViewSizeInRender(PointF zoom_center_in_view) {
        if (mGLFrameRender == null) return;
        int frmW = 0, frmH = 0;
        int clipW = 0, clipH = 0;
        int drawW = 0, drawH = 0;
        // SCALE_TYPE_FITXY takes the else branch and stretches the whole frame over the whole
        // view.
        boolean setScaleType = mFrameRenderVal.scaleType != SCALE_TYPE_FITXY;
        float textureRatio = 1;

        // frmW/frmH hold the view (texture) size; clipW/clipH start as the frame size.
        frmW = mFrameRenderVal.textureWidth;
        frmH = mFrameRenderVal.textureHeight;
        clipW = mFrameRenderVal.frameWidth;
        clipH = mFrameRenderVal.frameHeight;

        if (setScaleType && clipW > 0 && clipH > 0 && frmW > 0 && frmH > 0) {
            int nScaleType = mFrameRenderVal.scaleType;

            // This reads the main-thread flag, so gesture mode always centers the image inside.
            if (mSupportGesture) {
                //在手势模式下,图像中心对齐
                nScaleType = SCALE_TYPE_CENTERINSIDE;
            } else if (nScaleType == SCALE_TYPE_AUTO) {
                //比例差距较大时中心对齐, 否则边界对齐
                float ratioF = ((float) frmW / frmH) - ((float) clipW / clipH);
                nScaleType = Math.abs(ratioF) >= THRESHOLD_RATIO_DIFFERENT ? SCALE_TYPE_CENTERINSIDE : SCALE_TYPE_CENTERCROP;
            }

            //先按宽度对齐
            float widthScale = (float) frmW / clipW;
            float heightScale = (float) frmH / clipH;
            textureRatio = widthScale;
            drawW = frmW;
            drawH = (int) (clipH * widthScale);
            //中心对齐时高度超出, 或边界对齐时高度不足, 改为按高度对齐
            if ((drawH > frmH && nScaleType == SCALE_TYPE_CENTERINSIDE) || (drawH < frmH && nScaleType == SCALE_TYPE_CENTERCROP)) {
                drawW = (int) (clipW * heightScale);
                drawH = frmH;
                textureRatio = heightScale;
            }
            // Sizes within 5% of the view snap to it, e.g. 1880 of 1920 (2.1% off) becomes 1920,
            // so the image stretches slightly instead of leaving thin bars.
            if (Math.abs(1f - (float) drawW / frmW) <= 0.05) drawW = frmW;
            if (Math.abs(1f - (float) drawH / frmH) <= 0.05) drawH = frmH;

            mFrameRenderVal.srcScale = textureRatio;
            //放大显示
            float scale = mFrameRenderVal.srcScale;
            // Zoom only enlarges the drawn size. At 2x, 1440x1080 becomes 2880x2160, and the clip
            // size 2880/2.25 = 1280 is capped to the frame's 640.
            if (mFrameRenderVal.supportGesture && mFrameRenderVal.textureScale > 1.0f) {
                drawW = (int) (drawW * mFrameRenderVal.textureScale);
                drawH = (int) (drawH * mFrameRenderVal.textureScale);
            }
            clipW = (int) (drawW / scale);
            clipH = (int) (drawH / scale);
            if (clipH > mFrameRenderVal.frameHeight) clipH = mFrameRenderVal.frameHeight;
            if (clipW > mFrameRenderVal.frameWidth) clipW = mFrameRenderVal.frameWidth;
        } else {
            //不进行图像缩放调整
            drawW = frmW;
            drawH = frmH;
            clipW = mFrameRenderVal.frameWidth;
            clipH = mFrameRenderVal.frameHeight;
        }

        //绘制图像在框中的rect
        int offsetX = (frmW - drawW) / 2;
        int offsetY = (frmH - drawH) / 2;
        //绘制框
        RectF textureRectF = new RectF(offsetX, offsetY, frmW - offsetX, frmH - offsetY);
        mGLFrameRender.updateViewRect(textureRectF);
        // The main-thread copy is used for touch hit testing and getShowRectF.
        mMainHandler.post(() -> mViewRect = textureRectF);
        //截取图像的rect
        int clipOffsetX = (mFrameRenderVal.frameWidth - clipW) / 2;
        int clipOffsetY = (mFrameRenderVal.frameHeight - clipH) / 2;
        //更新图像显示矩形
        Rect clipRect = new Rect(clipOffsetX, clipOffsetY, mFrameRenderVal.frameWidth - clipOffsetX, mFrameRenderVal.frameHeight - clipOffsetY);

        //在中心点放大缩小的情况,需要确定在图像中放大缩小的位置点坐标
        if (zoom_center_in_view != null && mFrameRenderVal.startZoomCenterInFrame != null) {
            //还原出缩放中心在放大之前的frame坐标系的点坐标
            PointF zoom_center_in_frame = new PointF();

            float zoom_center_in_view_x = zoom_center_in_view.x - textureRectF.left;
            float zoom_center_in_view_y = zoom_center_in_view.y - textureRectF.top;
            zoom_center_in_frame.set(
                    mFrameRenderVal.startZoomCenterInFrame.x - zoom_center_in_view_x / (mFrameRenderVal.textureScale * mFrameRenderVal.srcScale),
                    mFrameRenderVal.startZoomCenterInFrame.y - zoom_center_in_view_y / (mFrameRenderVal.textureScale * mFrameRenderVal.srcScale));

            clipRect.offsetTo((int) zoom_center_in_frame.x, (int) zoom_center_in_frame.y);
        }

        mGLFrameRender.updateShowRect(clipRect);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

        }
        return false;
    }

    public int getPicWidth() {
        return mPicFrameWidth;
    }

    public int getPicHeight() {
        return mPicFrameHeight;
    }

    public long getPicFrameTime() {
        return mPicFrameTime;
    }

    public boolean isPicEmpty() {
        // Empty when either dimension is 0 or less, e.g. before the first frame or after clear.
        return mPicFrameWidth <= 0 || mPicFrameHeight <= 0;
    }

    /**
     * 判断是否自动选择镜像翻转
     *
     * @return 需要翻转true
     */
    protected boolean autoMirror() {
        // Consulted only in MIRROR_AUTO; subclasses may override it.
        return false;
    }

    /**
     * 获取当前绘制的图片
     *
     * @return 图片
     */
    protected abstract Bitmap getDrawingBitmap();

    /**
     * 根据frame key获取图片数据
     *
     * @param frmKey frm key
     * @return 图片数据
     */
    protected abstract RawFrame getFrame(Object frmKey);

    protected abstract void onLayoutTureView(int left, int top, int right, int bottom);

    /**
     * 框可见性改变
     *
     * @param visibility 可见、隐藏
     */
    protected abstract void onTextureVisibilityChanged(int visibility);

    /**
     * 图片宽高更新回调接口
     */
    public interface FrameSizeListener {
        /**
         * 图片宽高发生变化
         *
         * @param w width
         * @param h height
         */
        void onFrameSizeChanged(int w, int h);
    }

    /**
     * Texture view that handles touch: one finger drags the drawn rectangle and two fingers
     * pinch-zoom. Gesture state is kept in the outer view's fields and each change is applied by a
     * post to the render thread.
     */
    private class CRTextureView extends TextureView {
        //最大放大等级
        private static final float SCALE_MAX = 4f;
        //最小放大等级
        private static final float SCALE_MIN = 1f;

        public CRTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Each size change recomputes the draw and clip rectangles on the render thread.
            mRenderHandler.post(() -> updateTextureViewSizeInRender());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without gesture support every event gets the default TextureView handling.
            if (!mSupportGesture) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch inside the drawn image starts a drag; a touch outside it, or before
                    // any layout, is passed on.
                    if (mViewRect != null && mViewRect.contains(event.getX(), event.getY())) {
                        if (mMode == MODE_NULL) {
                            mMode = MODE_DRAG;
                            mStartPoint.set(event.getX(), event.getY());
                        }
                        return true;
                    } else {
                        return super.onTouchEvent(event);
                    }
                case MotionEvent.ACTION_POINTER_DOWN:
                    // getX and getY read pointer 0, so the first finger decides whether the pinch
                    // is inside the image; a pinch that is already running is not restarted.
                    if (mViewRect != null && mViewRect.contains(event.getX(), event.getY())) {
                        if (mMode == MODE_UNABLE || mMode == MODE_ZOOM) {
                            return true;
                        } else {
                            onZoomStart(event);
                            return true;
                        }
                    } else {
                        return super.onTouchEvent(event);
                    }
                case MotionEvent.ACTION_MOVE:
                    if (mMode == MODE_ZOOM) {
                        onZoom(event);
                    } else if (mMode == MODE_DRAG) {
                        onDrag(event);
                    }
                    return true;
                // Lifting any finger or cancelling returns the mode to none, so moves of a finger
                // still down are ignored until a new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mMode = MODE_NULL;
                    if (mMode == MODE_ZOOM) {
                        onZoom(event);
                    } else if (mMode == MODE_DRAG) {
                        onDrag(event);
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        // 多点触控开始缩放
        public void onZoomStart(MotionEvent event) {
            // A pinch needs two pointers; until then the mode stays as it was.
            if (event.getPointerCount() < 2) {
                return;
            }
            mMode = MODE_ZOOM;
            mZoomStartDist = spacing(event);

            //缩放中心
            float centerX = (event.getX(0) + event.getX(1)) / 2;
            float centerY = (event.getY(0) + event.getY(1)) / 2;
            PointF zoomStartCenterInView = new PointF(centerX, centerY);

            //开始缩放前的视频帧放大比例
            mRenderHandler.post(() -> {
                // The center can only be mapped to frame coordinates once a renderer holds current
                // draw and clip rectangles.
                if (mGLFrameRender == null) return;
                mFrameRenderVal.startZoomCenter = new PointF(centerX, centerY);
                mFrameRenderVal.zoomStartTextureScale = mFrameRenderVal.textureScale;

                //转为frame点
                RectF textureShowRect = mGLFrameRender.getViewRect();
                Rect frameShowRect = mGLFrameRender.getShowRect();

                // Maps the view point to frame coordinates: the crop origin plus the offset inside
                // the drawn rectangle, divided by the current zoom and fit scale.
                mFrameRenderVal.startZoomCenterInFrame = new PointF(
                        frameShowRect.left + (zoomStartCenterInView.x - textureShowRect.left) / (mFrameRenderVal.textureScale * mFrameRenderVal.srcScale),
                        frameShowRect.top + (zoomStartCenterInView.y - textureShowRect.top) / (mFrameRenderVal.textureScale * mFrameRenderVal.srcScale)
                );
            });
        }

        // 多点触摸放大缩小图片
        public void onZoom(MotionEvent event) {
            if (event.getPointerCount() < 2) {
                return;
            }

            float newDist = spacing(event);
            // Zoom is relative to the starting distance, e.g. 200 px grown to 300 px gives 1.5;
            // starting from 2x this asks for 3x.
            float zoom = (float) (newDist / mZoomStartDist);

            //缩放中心(控件里的中点坐标)
            float centerX = (event.getX(0) + event.getX(1)) / 2;
            float centerY = (event.getY(0) + event.getY(1)) / 2;

            PointF centerInView = new PointF(centerX, centerY);

            mRenderHandler.post(() -> {
                // The clamp uses the render-thread start scale, so 2x times 2.5 asks for 5 and is
                // held at 4.
                float scale = mFrameRenderVal.zoomStartTextureScale * zoom;
                if (scale < SCALE_MIN)
                    scale = SCALE_MIN;
                if (scale > SCALE_MAX) {
                    scale = SCALE_MAX;
                }
                setTextureScaleInRender(scale, centerInView);
            });
        }

        public void onDrag(MotionEvent event) {
            // Step since the previous event; the start point then moves forward, so each post
            // carries only the newest step.
            final float dx = mStartPoint.x - event.getX();
            final float dy = mStartPoint.y - event.getY();
            mStartPoint.x = event.getX();
            mStartPoint.y = event.getY();

            mRenderHandler.post(() -> {
                if (mGLFrameRender == null) return;
                RectF textureShowRect = mGLFrameRender.getViewRect();
                // moveX follows the finger's horizontal direction; moveY is the previous y minus
                // the current y.
                int moveX = -(int) dx;
                int moveY = (int) dy;

                // A move is blocked when it would pull an edge that is already inside the view
                // further in, e.g. no rightward move once the left edge is past 0.
                if (textureShowRect.left > 0f && moveX > 0) {
                    moveX = 0;
                }
                if (textureShowRect.top > 0f && moveY > 0) {
                    moveY = 0;
                }

                if (textureShowRect.right < mFrameRenderVal.textureWidth && moveX < 0) {
                    moveX = 0;
                }

                if (textureShowRect.bottom < mFrameRenderVal.textureHeight && moveY < 0) {
                    moveY = 0;
                }
                textureShowRect.offset(moveX, moveY);

                // For a portrait texture the rectangle is pinned so it still covers the full
                // width; otherwise so it covers the full height. For example, a 2160-wide
                // rectangle at left 100 in a 1080-wide view moves to left 0.
                if (mFrameRenderVal.textureHeight > mFrameRenderVal.textureWidth) {
                    if (textureShowRect.left > 0f) {
                        textureShowRect.offsetTo(0, textureShowRect.top);
                    }
                    if (textureShowRect.right < mFrameRenderVal.textureWidth) {
                        textureShowRect.offsetTo(mFrameRenderVal.textureWidth - textureShowRect.width(), textureShowRect.top);
                    }
                } else {
                    if (textureShowRect.top > 0f) {
                        textureShowRect.offsetTo(textureShowRect.left, 0);
                    }
                    if (textureShowRect.bottom < mFrameRenderVal.textureHeight) {
                        textureShowRect.offsetTo(textureShowRect.left, mFrameRenderVal.textureHeight - textureShowRect.height());
                    }
                }

                // The renderer draws at the new place and the main-thread copy follows for hit
                // testing.
                mGLFrameRender.updateViewRect(textureShowRect);
                mMainHandler.post(() -> mViewRect = textureShowRect);
            });
        }
    }

    public void setZOrderMediaOverlay(boolean b) {

    }
}
