/*
 * A square View that draws a full background ring and, on top of it, a progress arc starting at
 * twelve o'clock. The arc sweeps the percentage times 3.6 degrees. Each setter stores its value
 * and posts a redraw, and onMeasure forces the height to equal the measured width.
 */
package com.qualerex.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norravo.tool.AndroidTool;

public class CirclePercentView extends View {
    private Paint mPaint = null;
    /**
     * init replaces this with the platform's darker_gray colour before the first draw.
     */
    private int bgColor = Color.rgb(255, 255, 255);
    private int progressColor;
    /**
     * MAX is 100, and 100 gives a 360-degree sweep.
     */
    private int progressPercent;
    /**
     * 0 means no state icon is drawn.
     */
    private int stateIcon = 0;
    private int radius;
    private RectF rectF;
    // 进度最大值
    public static final int MAX = 100;

    public static final int WIDTH_RADIUS_RATIO = 8;

    public CirclePercentView(Context context) {
        super(context);
        init();
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(attrs);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
    }

    private void init(){
        bgColor = getResources().getColor(android.R.color.darker_gray);
        mPaint = new Paint();//新建一个画笔
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 定义线段端点形状为圆头
        mPaint.setAntiAlias(true);//抗锯齿
        // The value WIDTH_RADIUS_RATIO is converted through AndroidTool.dip2px.
        radius = AndroidTool.dip2px(getContext(), WIDTH_RADIUS_RATIO);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures normally, then the height is replaced with the width, so the view stays
        // square whatever height the layout asks for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stateIcon != 0) {
            Drawable drawable = getResources().getDrawable(stateIcon);
            drawable.draw(canvas);
        }
        int width = getWidth();
        int centre = width / 2;//获取圆心的x坐标
        int widthRadiusRatio = radius != 0 ? centre / radius : 0;
        // The 2-unit stroke width goes through the same dip2px conversion on every draw.
        int circularStrokeWidth = AndroidTool.dip2px(getContext(), 2);

        mPaint.setShader(null);
        mPaint.setStrokeWidth(circularStrokeWidth); //设置圆环的宽度
        mPaint.setColor(bgColor);  //设置圆环的颜色
        // The stroke is centred on the path, so the ring radius is reduced by half the stroke.
        // With width 200 and stroke 4, the radius is 98 and the outer edge lands exactly at the
        // bounds.
        canvas.drawCircle(centre, centre, centre - circularStrokeWidth/2, mPaint); //画出圆环

        if (rectF == null) {
            // Built once, on the first draw, from that draw's width and stroke. The half-stroke
            // inset lays the arc exactly over the ring.
            rectF = new RectF(circularStrokeWidth/2, circularStrokeWidth/2,
                    2*centre - circularStrokeWidth/2,
                    2*centre - circularStrokeWidth/2); //用于定义的圆弧的形状和大小的界限
        }

        mPaint.setColor(progressColor);  //设置进度的颜色：

        // -90 degrees is the top, and a positive sweep runs clockwise. At 25 percent the sweep is
        // 90 degrees, ending at three o'clock.
        canvas.drawArc(rectF, -90, progressPercent * 3.6f, false, mPaint);  //根据进度画圆弧
    }

    // 设置进度
    public void setPercentage(int progressPercent) {
        this.progressPercent = progressPercent;
        // postInvalidate schedules the redraw on the UI thread, so the setters can be called from
        // other threads.
        this.postInvalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.postInvalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        this.postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        this.postInvalidate();
    }
}
