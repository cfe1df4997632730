/*
 * A plain View that first draws normally and then strokes a 2 dp border around its full bounds
 * with a green and yellow gradient.
 */
package com.norravo.meeting.kvideoui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.norravo.tool.AndroidTool;

public class SpeakerView extends View {
    public SpeakerView(Context context) {
        super(context);
    }

    public SpeakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // 创建画笔、线性渐变色
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Half of the stroke falls outside the view's bounds, because the rectangle is drawn on
        // the edges.
        paint.setStrokeWidth(AndroidTool.dip2px(getContext(), 2));

        //绿色
        int startColor = Color.rgb(137, 226, 11);
        //黄色
        int midColor = Color.rgb(211, 227, 117);

        // Gradient stops, paired index by index with colors, so both arrays need the same length.
        // Green sits at 0, 0.5 and 1, and yellow at the other stops.
        float[] fs = new float[7];
        fs[0] = 0f;
        fs[6] = 1f;
        fs[1] = 0.90f;
        fs[2] = 0.41f;
        fs[3] = 0.5f;
        fs[4] = 0.59f;
        fs[5] = 0.91f;

        int[] colors = new int[7];
        colors[0] = startColor;
        colors[1] = midColor;
        colors[2] = midColor;
        colors[3] = startColor;
        colors[4] = midColor;
        colors[5] = midColor;
        colors[6] = startColor;

        // The gradient runs along the one-pixel diagonal from (0,0) to (1,1), and MIRROR repeats
        // it back and forth beyond that span.
        Shader lgHorizontalShader = new LinearGradient(0, 0, 1, 1, colors, fs, Shader.TileMode.MIRROR);
        paint.setShader(lgHorizontalShader);
        // 绘制矩形边框
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
