/*
 * Draws an arrowhead at the end point of a segment as two strokes from the tip. Each stroke's far
 * end comes from rotating the segment's direction by plus or minus a fixed half-angle, scaling it
 * to arrowSize, and stepping back from the tip.
 */
package com.norravo.ui_common

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

/**
 * 介绍:     图形绘制工具类
 *
 */
object MarkUtil {
    /**
     * 在终点(x2, y2)处绘制箭头的两条边
     *
     * @param paint
     * @param canvas
     * @param color      颜色
     * @param arrowSize  箭头边长
     * @param x1         起点x
     * @param y1         起点y
     * @param x2         终点x
     * @param y2         终点y
     */
    fun drawArrows(
        paint: Paint, canvas: Canvas, color: Int, arrowSize: Float, x1: Float, y1: Float,
        x2: Float, y2: Float
    ) {
        // 箭头半角的正切值
        val ang = 0.4375
        // atan(0.4375) is about 0.412 rad, about 23.6°, so the two wings open about 47° apart.
        val ang2 = Math.atan(ang)
        val dx = x2 - x1
        val dy = y2 - y1
        val v0 = rotateVec(dx, dy, ang2, arrowSize.toDouble())
        val v1 = rotateVec(dx, dy, -ang2, arrowSize.toDouble())
        // For a segment from (0,0) to (100,0) with size 20, v0 is about (18.33, 8.01), so wing 1
        // is at (81.67, -8.01), truncated toward zero to (81, -8).
        val wing1X = x2 - v0[0]
        val wing1Y = y2 - v0[1]
        val wing2X = x2 - v1[0]
        val wing2Y = y2 - v1[1]

        val tri = Path()
        tri.moveTo(x2, y2)
        tri.lineTo(wing1X.toInt().toFloat(), wing1Y.toInt().toFloat())
        tri.lineTo(wing2X.toInt().toFloat(), wing2Y.toInt().toFloat())
        tri.close()
        canvas.drawLine(wing1X.toInt().toFloat(), wing1Y.toInt().toFloat(), x2, y2, paint)
        canvas.drawLine(wing2X.toInt().toFloat(), wing2Y.toInt().toFloat(), x2, y2, paint)
    }

    private fun rotateVec(px: Float, py: Float, ang: Double, arrowSize: Double): DoubleArray {
        val cos = Math.cos(ang)
        val sin = Math.sin(ang)
        val x = px * cos - py * sin
        val y = px * sin + py * cos
        // d is the length of the segment; a zero-length segment makes both components 0/0 = NaN.
        val d = Math.sqrt(x * x + y * y)
        return doubleArrayOf(x / d * arrowSize, y / d * arrowSize)
    }


}
