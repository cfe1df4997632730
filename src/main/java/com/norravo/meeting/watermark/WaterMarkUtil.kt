/*
 * Draws a text watermark onto a copy of a bitmap, with the canvas rotated about the image centre.
 * The text appears either as two copies side by side or as a staggered grid that covers the image.
 * addWatermark builds the paint and applies the rotation, then delegates to drawMultiRows or
 * drawSingleRow. WaterMarkView calls the same two helpers on its own canvas.
 */
package com.norravo.meeting.watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlin.math.sqrt

/**
 * 水印工具类
 */
object WaterMarkUtil {

    /**
     *
     * 给图片加水印
     *
     * @param textColor         水印文字颜色
     * @param textSize          水印文字大小
     * @param strokeWidth       水印文字宽度
     * @param rotationAngle     旋转角度
     * @param rowSpacing        行距
     * @param columnSpacing     列距
     * @param isMultiRow        是否布满全屏
     */
    fun addWatermark(
        bitmap: Bitmap,
        text: String,
        textColor: Int = Color.WHITE,
        textSize: Float = 40f,
        strokeWidth: Float = 1f,
        rotationAngle: Float = -45f,
        rowSpacing: Float = 60f,
        columnSpacing: Float = 150f,
        isMultiRow: Boolean = false,
    ): Bitmap {
        // Empty text returns the input bitmap itself, not a copy.
        if (text.isEmpty())
            return bitmap

        val width = bitmap.width
        val height = bitmap.height

        // Drawing on a mutable ARGB_8888 copy leaves the source bitmap untouched.
        val newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(newBitmap)

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        textPaint.strokeWidth = strokeWidth
        textPaint.textSize = textSize

        canvas.save()
        canvas.rotate(rotationAngle, width / 2f, height / 2f)

        if (isMultiRow) {
            drawMultiRows(
                canvas,
                text,
                width,
                height,
                rowSpacing,
                columnSpacing,
                textPaint
            )
        } else {
            drawSingleRow(canvas, text, width, height, columnSpacing, textPaint)
        }

        // restore undoes the rotation, so later drawing on this canvas is not affected by it.
        canvas.restore()

        return newBitmap
    }

    fun drawMultiRows(
        canvas: Canvas,
        text: String,
        width: Int,
        height: Int,
        rowSpacing: Float,
        columnSpacing: Float,
        textPaint: Paint,
    ) {
        // 计算行数和列数
        val diagonal = sqrt((width * width + height * height).toDouble()).toFloat()

        // Sizing by the diagonal covers the rotated area at any angle. For example, 300x400 gives
        // a diagonal of 500, so rows = (int)(500/60+1) = 9 and columns = (int)(500/150+1) = 4. The
        // loops then run i over -4..9 and j over -2..4.
        val rows = (diagonal / rowSpacing + 1).toInt()
        val columns = (diagonal / columnSpacing + 1).toInt()

        // 交错排列绘制
        for (i in -rows / 2..rows) {
            // Only cells where i+j is even are drawn, giving a checkerboard pattern. A negative
            // odd sum gives -1 for % 2, so those cells are skipped as well.
            for (j in -columns / 2..columns) {
                // 行列下标之和为偶数时才绘制
                if ((i + j) % 2 == 0) {
                    // Offsets are measured from the canvas centre, which is also the rotation
                    // pivot.
                    val x = j * columnSpacing + width / 2f
                    val y = i * rowSpacing + height / 2f
                    canvas.drawText(text, x, y, textPaint)
                }
            }
        }
    }

    fun drawSingleRow(
        canvas: Canvas,
        text: String,
        width: Int,
        height: Int,
        columnSpacing: Float,
        textPaint: Paint,
    ) {
        // With CENTER alignment, x is the midpoint of the text, so the two copies sit half a
        // column spacing either side of the centre. The y value is the baseline.
        canvas.drawText(text, width / 2f - columnSpacing / 2, height / 2f, textPaint)
        canvas.drawText(text, width / 2f + columnSpacing / 2, height / 2f, textPaint)
    }
}
