/*
 * Builds a background Drawable in code: a filled rounded rectangle of one color with a blurred
 * shadow around it. getShadowDrawable converts its dp sizes to pixels with AndroidTool.dip2px and
 * passes them to a private ShadowDrawable. That drawable recomputes the shape from its bounds on
 * every draw and reports the inset as padding, so a View places its content inside the shape.
 */
package com.norravo.ui_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.norravo.tool.AndroidTool;

/**
 * Backgrounds drawn in code.
 */
public class DrawableUtils {
    /**
     * ARGB black with alpha 0x33 out of 0xFF, which is about 20% opacity.
     */
    private static final int SHADOW_COLOR = 0x33000000;

    private DrawableUtils() {
    }

    /**
     * A rounded rectangle of bgColor with a soft shadow around it. The shape sits insetDp inside
     * the bounds, leaving room for the shadow, and that inset is reported as the drawable's
     * padding.
     *
     * @param radiusDp       corner radius
     * @param shadowRadiusDp blur radius of the shadow
     * @param insetDp        space between the bounds and the shape
     */
    public static Drawable getShadowDrawable(Context context, int bgColor, int radiusDp, int shadowRadiusDp, int insetDp) {
        return new ShadowDrawable(bgColor,
                AndroidTool.dip2px(context, radiusDp),
                AndroidTool.dip2px(context, shadowRadiusDp),
                AndroidTool.dip2px(context, insetDp));
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private final int mRadius;
        private final int mInset;

        ShadowDrawable(int bgColor, int radius, int shadowRadius, int inset) {
            mRadius = radius;
            mInset = inset;
            mPaint.setColor(bgColor);
            mPaint.setStyle(Paint.Style.FILL);
            // Zero offsets centre the shadow under the shape, so it spreads evenly on all four
            // sides. A shadow radius of 0 adds no shadow layer at all.
            if (shadowRadius > 0) {
                mPaint.setShadowLayer(shadowRadius, 0, 0, SHADOW_COLOR);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The shape shrinks by mInset on every side. For example, bounds 0,0,200,100 with an
            // inset of 8 give a shape at 8,8,192,92, leaving that margin for the shadow to blur
            // into.
            mRect.set(bounds.left + mInset, bounds.top + mInset, bounds.right - mInset, bounds.bottom - mInset);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }

        @Override
        public boolean getPadding(Rect padding) {
            padding.set(mInset, mInset, mInset, mInset);
            // Returning false when the inset is 0 tells the View there is no padding to apply.
            return mInset > 0;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent, because the rounded corners and the shadow leave parts of the bounds
            // partly or fully transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
