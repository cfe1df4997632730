/*
 * Shows one whiteboard page on a TextureView by painting it into an offscreen bitmap and drawing
 * that bitmap with OpenGL ES 2.0 on a background handler. When the surface becomes available, a
 * ThreadHandler is created (or reused) and a WBGLProgram and WBGLRender are built on it. When the
 * surface is destroyed, the GL context, bitmap and page image are torn down on that same handler.
 * updateTexture filters the page's elements on the caller's thread, then queues composition (page
 * image or white, then scaled elements), texture upload and a frame draw. After each frame the
 * MarkViewCallback is told on the main thread, along with the request time.
 */
package com.norravo.meeting.kwhiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;

import com.norravo.crminterface.model.DocImgModel;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.tool.CRLog;
import com.norravo.tool.ThreadHandler;

import java.util.ArrayList;

class WBGLDocMarkView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * onSurfaceTextureAvailable and onSurfaceTextureDestroyed are relayed straight from the
     * TextureView listener; onSurfaceTextureRender is posted to the main looper after each GL
     * frame, with the time passed from updateTexture or 0 after a size change.
     */
    interface MarkViewCallback {
        void requestRender();

        void onSurfaceTextureAvailable();

        void onSurfaceTextureDestroyed();

        void onSurfaceTextureRender(long dataTime);
    }

    protected static final int NULL_VALUE = -1;
    private static final String TAG = "WBGLDocMarkView";
    /**
     * Static, so every instance shares it; updateTexture reads it only to decide whether to call
     * System.gc().
     */
    private static long mLastUpdateTime = 0;//最近更新textureTime
    /**
     * Cleared whenever the surface appears or goes away, and set on the main thread once a frame
     * has been drawn into the current surface.
     */
    private boolean mHasRendered = false;
    private MarkViewCallback mMarkViewCallback = null;
    private WBGLRender mGLRender = null;
    private WBGLProgram mGLProgram = null;
    /**
     * All GL calls and bitmap composition run on this one handler, so the EGL context is only ever
     * current on one thread; it is kept across surface recreation and stopped only in finalize.
     */
    private ThreadHandler mRenderHandler = null;
    private SurfaceTexture mSurfaceTexture = null;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());//需要回调
    private Runnable mRequestRenderRunnable = new Runnable() {
        @Override
        public void run() {
            mMarkViewCallback.requestRender();
        }
    };
    /**
     * Offscreen canvas target, reused between updates while the view size is unchanged and
     * recycled on the render thread when the surface is destroyed.
     */
    private Bitmap mTmpBitmap = null;
    /**
     * Decoded page background, kept until a different image path is requested or the surface is
     * destroyed.
     */
    private DocImgModel mDocImgModel = null;

    public WBGLDocMarkView(Context context, MarkViewCallback markViewCallback) {
        super(context);
        mMarkViewCallback = markViewCallback;
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    boolean isTextureAvailable() {
        return null != mSurfaceTexture;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        CRLog.i("WBGLDocMarkView onSurfaceTextureAvailable:" + this + " surface:" + surface + " size:" + width + "x" + height);
        mSurfaceTexture = surface;
        mHasRendered = false;
        if (null == mRenderHandler) {
            mRenderHandler = ThreadHandler.createHandler();
        }
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mGLProgram = new WBGLProgram();
                mGLRender = new WBGLRender(mGLProgram, mSurfaceTexture);
                mGLRender.setSurfaceSize(width, height);
            }
        });
        mMarkViewCallback.onSurfaceTextureAvailable();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CRLog.i("WBGLDocMarkView onSurfaceTextureDestroyed surface:" + surface);
        //清除引用
        mSurfaceTexture = null;
        mHasRendered = false;
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mGLRender) {
                    mGLRender.destoryGLESContext();
                }
                mGLRender = null;
                releaseTmpBitmap();
                releaseDocImgModel();
            }
        });

        mMarkViewCallback.onSurfaceTextureDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int width, final int height) {
        CRLog.i("WBGLDocMarkView onSurfaceTextureSizeChanged width:" + width + " height:" + height);
        ThreadHandler renderHandler = mRenderHandler;
        if (null == renderHandler) {
            return;
        }
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                // Depends on the creation runnable from onSurfaceTextureAvailable having run
                // earlier in the same queue.
                mGLRender.setSurfaceSize(width, height);
            }
        });
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void finalize() throws Throwable {
        // Stops the render thread once the view itself is collected, since surface destruction
        // leaves it running.
        if (null != mRenderHandler) {
            mRenderHandler.destroy();
        }
        mRenderHandler = null;
    }

    public void clear() {
        getVisibility();
    }

    private void releaseTmpBitmap() {
        try {
            if (null != mTmpBitmap) {
                mTmpBitmap.recycle();
            }
        } catch (Exception ex) {
        }
        mTmpBitmap = null;
    }

    public void releaseDocImgModel() {
        if (null != mDocImgModel) {
            mDocImgModel.release();
        }
        mDocImgModel = null;
    }

    /**
     * Render thread only. Keeps the current model when the path matches; otherwise releases it and
     * decodes the new file. If init returns false or throws, mDocImgModel stays null and the page
     * is painted white.
     */
    private void createDocImgModelSync(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        if (null != mDocImgModel) {
            //已经初始化过
            if (mDocImgModel.imgFilePath.equals(imgPath)) {
                return;
            }
            mDocImgModel.release();
            mDocImgModel = null;
        }
        try {
            DocImgModel docImgModel = new DocImgModel();
            if (docImgModel.init(imgPath)) {
                mDocImgModel = docImgModel;
            }
        } catch (Exception ex) {
            CRLog.i("initDocImgModel ex:" + ex.getMessage());
        }
    }

    /**
     * Render thread only; the GL texture upload at the end needs the EGL context that WBGLRender
     * made current there.
     */
    void updateTextureSync(ArrayList<WBElementData> elementList, String imgFilePath, int designWidth, int designHeight, int bitmapWidth, int bitmapHeight) {
        createDocImgModelSync(imgFilePath);
        SystemClock.elapsedRealtime();
        // Reallocates only on a size change, e.g. a 1080x720 bitmap is kept for another 1080x720
        // request but replaced for 1080x800.
        if (null == mTmpBitmap || mTmpBitmap.getWidth() != bitmapWidth || mTmpBitmap.getHeight() != bitmapHeight) {
            releaseTmpBitmap();
            mTmpBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        // Maps design units to pixels: a 1920-wide design drawn into a 960-pixel view gives 0.5.
        // The float cast keeps 960/1920 from truncating to 0.
        float Scale = (float) bitmapWidth / designWidth;

        Canvas paintCanvas = new Canvas(mTmpBitmap);
        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, whatever each
        // element's own Paint sets.
        paintCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        if (null == mDocImgModel || null == mDocImgModel.bitmap) {
            paintCanvas.drawColor(0xFFFFFFFF);//背景为白色
        } else {
            Paint mBitmapPaint = new Paint();
            // The whole page image is stretched to the whole bitmap, so its aspect ratio follows
            // the view's, not the image's.
            Rect src = new Rect(0, 0, mDocImgModel.bitmap.getWidth(), mDocImgModel.bitmap.getHeight());
            Rect dst = new Rect(0, 0, mTmpBitmap.getWidth(), mTmpBitmap.getHeight());
            paintCanvas.drawBitmap(mDocImgModel.bitmap, src, dst, mBitmapPaint);
        }

        // Drawn in list order, so later elements cover earlier ones.
        for (WBElementData elementData : elementList) {
            elementData.drawElement(paintCanvas, Scale);
        }
        paintCanvas.save();
        mGLProgram.updateTexture(mTmpBitmap);
    }

    /**
     * Returns silently with no render handler, no page or no surface. Otherwise it prepares inputs
     * on the calling thread and queues all drawing.
     */
    void updateTexture(final PageData pageData, final short ownerID, final int designWidth, final int designHeight) {
        ThreadHandler renderHandler = mRenderHandler;
        if (null == renderHandler) {
            return;
        }
        if (null == pageData) {
            return;
        }
        if (null == mSurfaceTexture) {
            return;
        }
        // View size is captured now, so the render thread composes at the size current when the
        // request was made.
        final int bitmapWidth = this.getWidth();
        final int bitmapHeight = this.getHeight();
        final ArrayList<WBElementData> elementList = new ArrayList<>();
        // An ownerID of -1 takes every element; otherwise only elements whose eID.ownerID matches.
        // Either way the render thread iterates this copy, not pageData.elementList.
        if (-1 == ownerID) {
            elementList.addAll(pageData.elementList);
        } else {
            //过滤ownerID
            for (WBElementData item : pageData.elementList) {
                if (item.eID.ownerID == ownerID) {
                    elementList.add(item);
                }
            }
        }

        long nt = SystemClock.elapsedRealtime();
        //距离上次更新超过1000ms时回收内存
        if (mLastUpdateTime <= 0 || nt - mLastUpdateTime < 1000) {

        } else {
            System.gc();
        }
        mLastUpdateTime = nt;
        final long fnt = nt;
        // The page image is used only once imgPercent reaches 100; before that the page is
        // composed on white.
        final String imgFilePath = (TextUtils.isEmpty(pageData.imgFilePath) || pageData.imgPercent < 100) ? null : pageData.imgFilePath;
        renderHandler.post(() -> {
            updateTextureSync(elementList, imgFilePath, designWidth, designHeight, bitmapWidth, bitmapHeight);
            drawFrameSync(fnt);
        });
    }

    /**
     * Skipped when the render object is gone after surface destruction, so no callback is sent
     * then.
     */
    private void drawFrameSync(final long dataTime) {
        if (null == mGLRender) {
            return;
        }
        mGLRender.drawFrame();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mMarkViewCallback.onSurfaceTextureRender(dataTime);
                // Set on the main thread, where hasRendered is expected to be read.
                mHasRendered = true;
            }
        });
    }

    public boolean hasRendered() {
        return mHasRendered;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // Ordinary layout passes are ignored; only crlayout, which briefly opens this gate and
        // then closes it, moves or sizes the view.
        if (!mCanLayout) {
            return;
        }
        super.layout(l, t, r, b);
    }

    private boolean mCanLayout = true;

    public void crlayout(int l, int t, int r, int b) {
        mCanLayout = true;
        layout(l, t, r, b);
        mCanLayout = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize redraws the existing texture at once; 0 marks a frame not tied to any update
        // request.
        ThreadHandler renderHandler = mRenderHandler;
        if (null == renderHandler) {
            return;
        }
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                drawFrameSync(0);
            }
        });
    }


}
