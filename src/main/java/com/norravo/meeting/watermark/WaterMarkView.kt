/*
 * A view that paints a rotated text watermark over its own bounds, using WaterMarkUtil's draw
 * helpers. Settings come from XML attributes at construction, and initPaint copies them into the
 * single shared Paint. The setters update both the field and the paint (where the paint holds that
 * value), then call invalidate so onDraw repaints. Nothing is drawn while the text is empty.
 */
package com.norravo.meeting.watermark

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.tool.AndroidTool

/**
 * 水印绘制视图
 */
class WaterMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var text: String = ""
    private var textColor: Int = Color.WHITE
    private var textSize: Float = 40f
    private var strokeWidth = 1f
    private var rotationAngle: Float = -45f
    private var rowSpacing = 60f
    private var columnSpacing = 150f
    private val textPaint: Paint
    private var isMultiRow: Boolean = false

    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true

        // 加载自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.WaterMarkView).apply {
            text = getString(R.styleable.WaterMarkView_text) ?: ""
            textColor =
                getColor(R.styleable.WaterMarkView_textColor, resources.getColor(R.color.water_mark_color))
            textSize = getDimension(
                R.styleable.WaterMarkView_textSize,
                AndroidTool.sp2px(context, 15f).toFloat()
            )
            strokeWidth = getDimension(R.styleable.WaterMarkView_strokeWidth, strokeWidth)
            rotationAngle = getFloat(R.styleable.WaterMarkView_rotationAngle, rotationAngle)
            // When absent, the field values 60 and 150 are treated as dp and converted to pixels.
            // strokeWidth's fallback of 1 stays in raw pixels.
            rowSpacing = getDimension(R.styleable.WaterMarkView_rowSpacing, AndroidTool.dip2px(context, rowSpacing).toFloat())
            columnSpacing = getDimension(R.styleable.WaterMarkView_columnSpacing, AndroidTool.dip2px(context, columnSpacing).toFloat())
            isMultiRow = getBoolean(R.styleable.WaterMarkView_isMultiRow, isMultiRow)

            // The TypedArray is released only after the last attribute read.
            recycle()
        }

        // This must run after the attribute reads, because it copies their final values into the
        // paint.
        initPaint()
    }

    private fun initPaint() {
        textPaint.color = textColor
        textPaint.strokeWidth = strokeWidth
        textPaint.textSize = textSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text.isEmpty())
            return

        canvas.save()
        // Rotating about the view centre matches the centre-relative offsets the helpers use. The
        // save/restore pair keeps the rotation from leaking into later drawing.
        canvas.rotate(rotationAngle, width / 2f, height / 2f)

        if (isMultiRow) {
            WaterMarkUtil.drawMultiRows(
                canvas,
                text,
                width,
                height,
                rowSpacing,
                columnSpacing,
                textPaint
            )
        } else {
            WaterMarkUtil.drawSingleRow(canvas, text, width, height, columnSpacing, textPaint)
        }

        canvas.restore()
    }

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        textPaint.color = textColor
        invalidate()
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        textPaint.textSize = textSize
        invalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        textPaint.strokeWidth = strokeWidth
        invalidate()
    }

    /**
     * The paint does not hold rotation, spacing or row mode, so these setters only store the value
     * and invalidate.
     */
    fun setRotationAngle(rotationAngle: Float) {
        this.rotationAngle = rotationAngle
        invalidate()
    }

    fun setRowSpacing(rowSpacing: Float) {
        this.rowSpacing = rowSpacing
        invalidate()
    }

    fun setColumnSpacing(columnSpacing: Float) {
        this.columnSpacing = columnSpacing
        invalidate()
    }

    fun setMultiRow(multiRow: Boolean) {
        isMultiRow = multiRow
        invalidate()
    }
}
