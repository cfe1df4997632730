/*
 * Draws the image through a matrix made of two parts. mBaseMatrix fits the drawable centred in the
 * padded view and is recomputed by resetMatrix whenever the drawable or the size changes.
 * mSuppMatrix holds the user's zoom and pan on top of it. Gesture callbacks change only
 * mSuppMatrix and then call applyMatrix, which combines both into mDrawMatrix, measures the mapped
 * image, and adds a correcting translation before setting the image matrix. A scale of 1 in
 * mSuppMatrix therefore means the fitted size.
 */
package com.norravo.ui_controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for looking at a picture: fits the image in the view, zooms with two fingers (1x
 * to MAX_SCALE) or a double tap, pans a zoomed image, and reports a single tap.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    /**
     * Fit-to-view transform, from drawable pixels to the padded view area.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base fit.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * The combined transform handed to setImageMatrix; rebuilt on every applyMatrix.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnSingleTapListener mSingleTapListener = null;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom and then turns it back into a step: at scale 3.5 with
                // a gesture factor of 1.5 the target is capped at 4, so the factor applied is
                // 4/3.5 ≈ 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN lets the detector go on to report taps, double taps and
                // scrolls for the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    // A zoomed image returns to the fitted view with no pan; otherwise it zooms to
                    // 2x around the tap point.
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the image with the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called by ImageView's constructor (android:src), before this class's fields exist
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Taps and pans are fed only while no pinch is in progress, so a pinch does not also pan
        // the image.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so the view keeps receiving the rest of every gesture.
        return true;
    }

    /**
     * Zoom relative to the fitted size.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reading MSCALE_X as the zoom holds because mSuppMatrix only ever receives uniform scales
        // and translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable in the view, centred, and drops any zoom.
     */
    private void resetMatrix() {
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, a view not yet sized, or a drawable without an intrinsic size, the
        // base stays the identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps a zoomed image covering the view where it can, and centred where it is smaller.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // Horizontally, an image narrower than the view is centred, and a wider one has its
            // edge pulled in so no gap shows; for example, with a view 1000 wide and an image 1500
            // wide whose left edge is at 100, dx is −100.
            if (mRect.width() <= vw) {
                dx = (vw - mRect.width()) / 2 - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < vw) {
                dx = vw - mRect.right;
            }
            if (mRect.height() <= vh) {
                // The same rule applied vertically.
                dy = (vh - mRect.height()) / 2 - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < vh) {
                dy = vh - mRect.bottom;
            }
            // The correction goes into mSuppMatrix so the next gesture starts from the corrected
            // position, and the draw matrix is rebuilt to include it.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        } else {
            mDrawMatrix.reset();
        }
        setImageMatrix(mDrawMatrix);
    }
}
