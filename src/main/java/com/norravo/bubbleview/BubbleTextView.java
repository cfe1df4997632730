/*
 * Stands in for the BubbleView library's BubbleTextView (an Android bubble view with an arrow,
 * vendored into this package by the app), which can't be had here. Only what the app calls.
 */
package com.norravo.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text on a rounded dark bubble with a triangular arrow on one side. The arrow's side gets extra
 * padding so the text stays inside the body. Text is white unless the layout sets a color.
 */
public class BubbleTextView extends AppCompatTextView implements BubbleStyle {
    /**
     * Namespace of the framework's own attributes, used to see whether the layout tag sets
     * textColor itself.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * One paint color fills both the body and the arrow; the text is drawn over it.
     */
    private static final int FILL_COLOR = 0xCC000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBody = new RectF();
    /**
     * Sizes are pixels fixed at construction from dp; at density 2 the corners are 8 px, the arrow
     * 12 px deep and 24 px wide.
     */
    private final float mCornerRadius;
    private final float mArrowHeight;
    private final float mArrowWidth;
    /**
     * Padding as it was after inflation; setArrowDirection always adds to these values, never to
     * the current padding, so repeated calls do not pile up.
     */
    private final int[] mBasePadding;
    private ArrowDirection mArrowDirection = ArrowDirection.None;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCornerRadius = 4 * density;
        mArrowHeight = 6 * density;
        mArrowWidth = 12 * density;
        mPaint.setColor(FILL_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        mBasePadding = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        // Only a textColor written directly on the layout tag counts here; in every other case the
        // text is set to white after the parent constructor has applied its attributes.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        // A null direction is treated as None.
        mArrowDirection = direction == null ? ArrowDirection.None : direction;
        // Padding takes whole pixels, so the depth is truncated: 6 * 2.625 = 15.75 becomes 15.
        int arrow = (int) mArrowHeight;
        // Only the arrow's side gets the extra padding, which keeps the text inside the body
        // rectangle that onDraw leaves after cutting off the arrow strip.
        setPadding(mBasePadding[0] + (mArrowDirection == ArrowDirection.Left ? arrow : 0),
                mBasePadding[1] + (mArrowDirection == ArrowDirection.Up ? arrow : 0),
                mBasePadding[2] + (mArrowDirection == ArrowDirection.Right ? arrow : 0),
                mBasePadding[3] + (mArrowDirection == ArrowDirection.Down ? arrow : 0));
        // The shape changes with the direction, so it must be drawn again; setPadding takes care
        // of layout.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The body is the whole view minus a strip mArrowHeight deep on the arrow's side, and the
        // triangle fills that strip.
        mBody.set(0, 0, w, h);
        switch (mArrowDirection) {
            case Left:
                mBody.left += mArrowHeight;
                break;
            case Up:
                mBody.top += mArrowHeight;
                break;
            case Right:
                mBody.right -= mArrowHeight;
                break;
            case Down:
                mBody.bottom -= mArrowHeight;
                break;
            default:
                break;
        }
        mPath.reset();
        // The rounded body and the triangle are two contours of one path, filled together with one
        // paint.
        mPath.addRoundRect(mBody, mCornerRadius, mCornerRadius, Path.Direction.CW);
        // The triangle's base is mArrowWidth long, centered on the side, with its tip on the view
        // edge; with h 100 and width 24, a Left arrow runs from (left, 38) to (0, 50) to (left,
        // 62).
        float half = mArrowWidth / 2;
        switch (mArrowDirection) {
            case Left:
                mPath.moveTo(mBody.left, h / 2 - half);
                mPath.lineTo(0, h / 2);
                mPath.lineTo(mBody.left, h / 2 + half);
                break;
            case Up:
                mPath.moveTo(w / 2 - half, mBody.top);
                mPath.lineTo(w / 2, 0);
                mPath.lineTo(w / 2 + half, mBody.top);
                break;
            case Right:
                mPath.moveTo(mBody.right, h / 2 - half);
                mPath.lineTo(w, h / 2);
                mPath.lineTo(mBody.right, h / 2 + half);
                break;
            case Down:
                mPath.moveTo(w / 2 - half, mBody.bottom);
                mPath.lineTo(w / 2, h);
                mPath.lineTo(w / 2 + half, mBody.bottom);
                break;
            default:
                break;
        }
        mPath.close();
        // The bubble goes down first so the text drawn by super.onDraw sits on top of it.
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
