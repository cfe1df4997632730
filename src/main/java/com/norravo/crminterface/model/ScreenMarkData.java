/*
 * Holds one screen annotation stroke and draws it onto an Android Canvas. The shape type and point
 * list travel as a compact byte sequence: setData parses it into type and dot, and getData builds
 * it from them. getData keeps the built bytes in mousePosSeq and returns that array on later
 * calls. setColor and getColor swap the red and blue bytes between the wire order and Android's
 * ARGB. drawMark builds a Paint from color and strokeWidth, then hands off by type to the pen,
 * line or rectangle drawer, and each drawer multiplies the stored points by the given scale.
 */
package com.norravo.crminterface.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.norravo.ui_common.MarkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class ScreenMarkData {
    public short termid; //用户ID
    public short termidSN; // UseridSN:用户ID序列号
    /**
     * Passed straight to Paint.setStrokeWidth, where Android draws a width of 0 as a one-pixel
     * hairline.
     */
    public float strokeWidth = 0.0f; // 笔宽
    public int color;//颜色
    public JobType type = JobType.JS_PEN;//绘图类型
    public ArrayList<Point> dot = new ArrayList<Point>(); //点集合


    /**
     * Serialized form of type and dot. Once it is set, getData returns it as is, so later edits to
     * dot or type are not encoded again.
     */
    private byte[] mousePosSeq;// 点集序列化数据

    public ScreenMarkData() {

    }

    /**
     * @param colorArgb 颜色值（低字节为红，依次为绿、蓝）
     */
    private void setColor(int colorArgb) {
        // Example: 0x00332211 gives red 0x11, green 0x22 and blue 0x33, so color becomes the
        // opaque 0xFF112233.
        this.color = Color.rgb(colorArgb & 0xFF, (colorArgb >> 8) & 0xFF, (colorArgb >> 16) & 0xFF);
    }

    private int getColor() {
        // Inverse of setColor: for color 0xFF112233 this returns 0xFF332211, with red in the low
        // byte and blue in bits 16 to 23; alpha is always forced to 0xFF.
        int alpha = (0xFF) << 24;
        int red = ((this.color >> 16) & 0xFF) << 0;
        int green = ((this.color >> 8) & 0xFF) << 8;
        int blue = (this.color & 0xFF) << 16;
        return alpha | red | green | blue;
    }

    /**
     * @param data 点集数据：第一个字节放的是图形类型（JobType-enum），第2,3个字节是点集数量N（short），之后每个点4个字节（x,y各一个short）
     */
    private void setData(byte[] data) {
        // The raw bytes are cached before parsing, so getData returns exactly this array even if
        // parsing stops partway.
        this.mousePosSeq = data;
        DataInputStream dataInputStream = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mousePosSeq);
            dataInputStream = new DataInputStream(byteArrayInputStream);
            // The byte is signed and indexes JobType by ordinal. A value outside 0 to 6 throws;
            // the catch below swallows it, and type and dot stay as they were.
            this.type = JobType.values()[dataInputStream.readByte()];
            // A signed short, so counts above 32767 read as negative and no points are read.
            // Example: 2 points take 3 + 2*4 = 11 bytes. If the buffer ends early, the
            // EOFException is swallowed and the points read so far remain.
            int pointSize = dataInputStream.readShort();
            for (int i = 0; i < pointSize; i++) {
                int x = dataInputStream.readShort();
                int y = dataInputStream.readShort();
                Point point = new Point(x, y);
                dot.add(point);
                // dot is not cleared first, so points already in it count toward the stated total,
                // and the loop can end before all of them are read.
                if (dot.size() >= pointSize) {
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private byte[] getData() {
        if (this.mousePosSeq != null) {
            return mousePosSeq;
        }
        DataOutputStream dataOutputStream = null;
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteOutputStream);
            // Writes the layout that setData reads: a type ordinal byte, a point count short, then
            // x and y shorts. writeShort keeps only the low 16 bits of each value.
            dataOutputStream.writeByte(this.type.ordinal());
            dataOutputStream.writeShort(this.dot.size());
            for (Point point : this.dot) {
                dataOutputStream.writeShort(point.x);
                dataOutputStream.writeShort(point.y);
            }
            byte[] data = byteOutputStream.toByteArray();
            this.mousePosSeq = data;
        } catch (Exception e) {
        } finally {
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return this.mousePosSeq;
    }

    //画图
    public void drawMark(Canvas canvas, float scale) {
        // An empty point list draws nothing. JS_NULL and JobType_BUTT match no case below, so they
        // also draw nothing.
        if (this.dot != null && this.dot.size() > 0) {
            Paint paint = new Paint();
            paint.setColor(this.color);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            switch (this.type) {
                case JS_PEN:
                    drawPenMark(canvas, paint, scale);
                    break;
                case JS_BOLDPEN:
                    // Highlighter style: four times the width and alpha 128, about half
                    // transparent, over the same RGB.
                    paint.setStrokeWidth(strokeWidth * 4);
                    paint.setColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
                    drawPenMark(canvas, paint, scale);
                    break;
                case JS_LINE:
                case JS_ARROWLINE:
                    drawLineMark(canvas, paint, scale);
                    break;
                case JS_RECT:
                    drawRectMark(canvas, paint, scale);
                    break;
            }
        }
    }

    /**
     * 铅笔
     *
     * @param canvas Canvas
     * @param scale  缩放比例
     */
    public void drawPenMark(Canvas canvas, Paint paint, float scale) {
        if (this.dot == null || this.dot.size() <= 0) {
            return;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        Point p0 = this.dot.get(0);
        float lastX = p0.x * scale;
        float lastY = p0.y * scale;
        path.moveTo(lastX, lastY);
        // A single point becomes a 0.1-unit vertical segment, so the round cap draws a visible
        // dot.
        if (this.dot.size() == 1) {
            Point point = this.dot.get(0);
            float a = lastX;
            float b = point.y * scale + 0.1f;
            path.lineTo(a, b);
        } else {
            int i = 0;
            // Each point is joined by a quadratic curve whose control is the previous point and
            // whose end is the midpoint, which smooths corners. Example, scale 1, points
            // (0,0),(10,0),(10,10): the curves end at (0,0), (5,0) and (10,5), then the final one
            // reaches (10,10).
            for (Point point : this.dot) {
                i++;
                float x = point.x * scale;
                float y = point.y * scale;
                float x2 = (lastX + x) / 2.0f;
                float y2 = (lastY + y) / 2.0f;
                path.quadTo(lastX, lastY, x2, y2);
                // Only on the last point: ends the stroke at the real end point rather than at the
                // final midpoint.
                if (i >= this.dot.size()) {
                    path.quadTo(x2, y2, x, y);
                }
                lastX = x;
                lastY = y;
            }
        }
        canvas.drawPath(path, paint);
    }


    /**
     * 直线
     *
     * @param canvas
     * @param paint
     * @param scale
     */
    public void drawLineMark(Canvas canvas, Paint paint, float scale) {

        // Needs at least two points; only dot[0] and dot[1] are used, as the segment ends.
        if (this.dot == null || this.dot.size() < 2) {
            return;
        }

        Point s = this.dot.get(0);
        Point e = this.dot.get(1);
        if (s == null || e == null) {
            return;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        float x1 = s.x * scale;
        float y1 = s.y * scale;
        float x2 = e.x * scale;
        float y2 = e.y * scale;
        canvas.drawLine(x1, y1, x2, y2, paint);
        // JS_LINE and JS_ARROWLINE share this method. Only the arrow type adds a head, drawn with
        // the stored color rather than the paint's.
        if(type==JobType.JS_ARROWLINE){
            MarkUtil.INSTANCE.drawArrows(paint, canvas, color, 10, x1, y1, x2, y2);
        }
    }

    /**
     * 绘制矩形
     *
     * @param canvas Canvas
     * @param scale  缩放比例
     */
    public void drawRectMark(Canvas canvas, Paint paint, float scale) {
        // dot[0] and dot[1] are opposite corners of an outline rectangle; any further points are
        // ignored.
        if (this.dot == null || this.dot.size() < 2) {
            return;
        }
        Point s = this.dot.get(0);
        Point e = this.dot.get(1);
        if (s == null || e == null) {
            return;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        float x1 = s.x * scale;
        float y1 = s.y * scale;
        float x2 = e.x * scale;
        float y2 = e.y * scale;
        canvas.drawRect(x1, y1, x2, y2, paint);
    }

    /**
     * Ordinals are the wire values that getData writes and setData reads, so the order of the
     * constants must not change.
     */
    public enum JobType {
        JS_NULL, // < 空白
        JS_PEN,         // < 铅笔
        JS_BOLDPEN,     // < 水笔
        JS_LINE,        // < 直线
        JS_ARROWLINE,   // < 带箭头的直线
        JS_RECT,        // < 矩形
        JobType_BUTT,   // < 非实际绘图类型
    }

}
