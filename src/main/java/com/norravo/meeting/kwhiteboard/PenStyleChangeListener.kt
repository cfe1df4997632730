/*
 * Stores a new pen width and color in a WhiteBoardDescribe, then sets the DocBoardFragment format
 * button icon to match the stored color. A color with no colorConvertMap entry keeps the previous
 * color.
 */
package com.norravo.meeting.kwhiteboard

import com.norravo.crminterface.model.WhiteBoardDescribe

internal class PenStyleChangeListener(
    private val describe: WhiteBoardDescribe,
    private val fragment: DocBoardFragment
) : (Int, Int) -> Unit {
    override fun invoke(pixel: Int, color: Int) {
        describe.elementPixel = pixel
        describe.elementColor = DocColorUtil.colorConvertMap[color] ?: describe.elementColor
        DocColorUtil.drawableMap[describe.elementColor]?.let {
            fragment.binding?.ivFormat?.setTopDrawable(it)
        }
    }
}
