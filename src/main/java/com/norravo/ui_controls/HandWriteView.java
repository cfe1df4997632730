/*
 * A signature pad that draws finger strokes into two bitmaps on a background HandlerThread. The
 * preview bitmap is the view's size minus padding and is shown by onDraw; the record bitmap is a
 * fixed 320x180 and is handed out by getRecBitmap. A touch-down stores the start point, and each
 * move posts a task that draws a scaled segment into both bitmaps and requests a redraw. A
 * read-write lock guards the bitmaps, canvases and last point shared by the UI thread and the draw
 * thread. onSizeChanged lays the view out to a 16:9 area inside its parent and builds the preview
 * bitmap only once that ratio holds.
 */
package com.norravo.ui_controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norravo.tool.AndroidTool;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HandWriteView extends View {
    private Paint mPaint = null;
    private Canvas mPreviewCanvas = null;
    private Canvas mRecCanvas = null;

    private Bitmap mPreviewBitmap = null;
    private Bitmap mRecBitmap = null;
    private boolean mRecBitmapChanged = false;

    /**
     * Converted from dp to px in the constructor; the preview bitmap is inset by this much on
     * every side.
     */
    private int PADDING = 2;

    private float mLastX = 0;
    private float mLastY = 0;
    private float mStrokeWidth = 0;
    private final static String TAG = "HandWriteView";
    public static final String SIGNATURE_RES_ID = "signature";

    /**
     * Taken for writing by segment drawing, bitmap setup and recycling, and for reading by onDraw,
     * so a frame never draws a bitmap while it is being replaced or recycled.
     */
    ReentrantReadWriteLock mDrawLock = new ReentrantReadWriteLock();

    private HandlerThread mDrawThread = new HandlerThread("HandWriteView");
    private Handler mDrawHandler = null;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PADDING = AndroidTool.dip2px(getContext(), PADDING);
        mStrokeWidth = AndroidTool.dip2px(getContext(), 10);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // The record bitmap's size does not depend on the view; strokes are scaled into it by
        // width ratio.
        initRecBitmap(320, 180);
        // The view has no size yet, so both arguments are negative and nothing is created; the
        // preview bitmap comes from onSizeChanged.
        initPreviewBitmap(getWidth() - PADDING*2, getHeight() - PADDING*2);

        mDrawThread.start();
        mDrawHandler = new Handler(mDrawThread.getLooper());
    }

    public void initRecBitmap(int width, int height) {
        if (width > 0 && height > 0) {
            mDrawLock.writeLock().lock();
            mRecBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mRecCanvas = new Canvas(mRecBitmap);
            mRecCanvas.save();
            mRecCanvas.restore();

            mRecBitmapChanged = true;
            mDrawLock.writeLock().unlock();
        }
    }

    private void initPreviewBitmap(int width, int height) {
        if (width > 0 && height > 0) {
            mDrawLock.writeLock().lock();
            mPreviewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mPreviewCanvas = new Canvas(mPreviewBitmap);
            mPreviewCanvas.drawColor(Color.WHITE);
            mPreviewCanvas.save();
            mPreviewCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            mPreviewCanvas.restore();
            mDrawLock.writeLock().unlock();
        }
    }

    public void clear() {
        mDrawLock.writeLock().lock();
        if (mPreviewCanvas != null) {
            mPreviewCanvas.save();
            mPreviewCanvas.restore();
        }

        if (mRecCanvas != null) {
            mRecCanvas.save();
            mRecCanvas.restore();
            mRecBitmapChanged = true;
        }

        mDrawLock.writeLock().unlock();
        invalidate();
    }

    /**
     * Locked, and the canvases are cleared, so a pending draw task or onDraw skips the recycled
     * bitmaps.
     */
    public void bitmapRecycle() {
        mDrawLock.writeLock().lock();
        mPreviewCanvas = null;
        mRecCanvas = null;
        if (mPreviewBitmap != null && !mPreviewBitmap.isRecycled()) {
            mPreviewBitmap.recycle();
        }
        mPreviewBitmap = null;

        if (mRecBitmap != null && !mRecBitmap.isRecycled()) {
            mRecBitmap.recycle();
        }
        mRecBitmap = null;
        mDrawLock.writeLock().unlock();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach, onDetachedFromWindow leaves an unstarted thread, so re-attaching starts
        // it and rebinds mDrawHandler to its looper; the first attach skips this because the
        // constructor already started the thread.
        if (mDrawThread.getState() == Thread.State.NEW) {
            mDrawThread.start();
            mDrawHandler = new Handler(mDrawThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mDrawThread.quit();
        mDrawThread = new HandlerThread("HandWriteView");
        super.onDetachedFromWindow();
    }

    //mPreviewBitmap仅用于预览显示，mRecBitmap通过getRecBitmap提供给外部使用。
    public boolean updateSignatureRes() {
        boolean hasChanged = false;
        mDrawLock.readLock().lock();

        if (mRecBitmap != null && mRecBitmapChanged) {
            //资源变更时才触发更新
            mRecBitmapChanged = false;
            hasChanged = true;
        }

        mDrawLock.readLock().unlock();
        return hasChanged;
    }

    public Bitmap getRecBitmap() {
        // Returns the bitmap object the draw thread draws into, or null after bitmapRecycle.
        return mRecBitmap;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.mStrokeWidth = strokeWidth;
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);
        mDrawLock.readLock().lock();
        if (mPreviewBitmap != null) {
            canvas.drawBitmap(mPreviewBitmap, PADDING, PADDING, null);
        }
        mDrawLock.readLock().unlock();
        super.onDraw(canvas);
    }

    private void updateBitmap(final float x, final float y) {
        mDrawHandler.post(new Runnable() {
            @Override
            public void run() {
                mDrawLock.writeLock().lock();
                int viewWidth = getWidth();
                if (mPreviewCanvas != null) {
                    // Maps view coordinates to bitmap pixels by width ratio: with a 644 px view
                    // and a 640 px preview the scale is about 0.994, and with the 320 px record
                    // bitmap it is 0.497, so a touch at x=322 lands near x=160 and stroke width
                    // shrinks by the same factor.
                    float scale = (float)mPreviewBitmap.getWidth() / viewWidth;
                    mPaint.setStrokeWidth(mStrokeWidth*scale);
                    mPaint.setAntiAlias(true);
                    mPaint.setDither(true);
                    mPreviewCanvas.drawLine(mLastX*scale, mLastY*scale, x*scale, y*scale, mPaint);
                    mPreviewCanvas.save();
                    mPreviewCanvas.restore();
                }

                if (mRecCanvas != null) {
                    float scale = (float)mRecBitmap.getWidth() / viewWidth;
                    mPaint.setStrokeWidth(mStrokeWidth*scale);
                    mPaint.setAntiAlias(true);
                    mPaint.setDither(true);
                    mRecCanvas.drawLine(mLastX*scale, mLastY*scale, x*scale, y*scale, mPaint);
                    mRecCanvas.save();
                    mRecCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
                    mRecCanvas.restore();
                    mRecBitmapChanged = true;
                }

                // The end point becomes the start of the next segment, so successive moves join
                // into one stroke.
                mLastX = x;
                mLastY = y;
                mDrawLock.writeLock().unlock();
                // postInvalidate is used because this runs on the draw thread.
                HandWriteView.this.postInvalidate();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The write lock keeps this reset from interleaving with a segment task that is still
            // reading and updating the last point on the draw thread.
            mDrawLock.writeLock().lock();
            mLastX = event.getX();
            mLastY = event.getY();
            mDrawLock.writeLock().unlock();
            HandWriteView.this.invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            updateBitmap(event.getX(), event.getY());
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ratio of the area inside the padding; 1.7777778 is 16/9, and a difference above 0.01
        // forces a relayout.
        float aspectRatio = (float)(w - PADDING*2) / (h - PADDING*2);
        //当宽高比不为16:9时，采用重新布局的方法适应。
        if (Math.abs(aspectRatio - 1.7777778f) > 0.01) {
            View parentView = ((View)getParent());
            int parentWidth = parentView.getWidth();
            int parentHeight = parentView.getHeight();
            // Fits the largest 16:9 box in the parent by comparing width/16 with height/9. With
            // PADDING 4 and a 1000x500 parent, these are 992/16 = 62 and (492-8)/9 ≈ 53.8. Height
            // is the tighter side, so width becomes int(860.4)+8 = 868 and height stays 492.
            int totalLeftDistance = parentWidth - PADDING*2;
            int totalRightDistance = parentHeight - PADDING*2;
            float leftDistancePer = totalLeftDistance / 16.0f;
            float rightDistancePer = (totalRightDistance - PADDING*2) / 9.0f;

            int width = parentWidth;
            int height = totalRightDistance;

            //根据父控件的尺寸对View的实际宽度和高度进行调整
            if (leftDistancePer > rightDistancePer) {
                width = ((int)(rightDistancePer*16)+PADDING*2);
            } else {
                height = ((int)(leftDistancePer*9)+PADDING*2);
            }

            // Centres the box horizontally in the parent and vertically in totalRightDistance; the
            // example gives bounds 66,0,934,492. layout() calls onSizeChanged again, and the new
            // 860x484 inner area is within 0.01 of 16:9, so that call builds the preview bitmap.
            int left = (parentWidth - width) / 2;
            int top = (totalRightDistance - height)/ 2;
            int right = (parentWidth + width) / 2;
            int bottom = (totalRightDistance + height) / 2;

            layout(left, top, right, bottom);
        } else {
            //尺寸变化时更新PreviewBitmap
            initPreviewBitmap(w-PADDING*2, h-PADDING*2);
        }
    }
}
