/*
 * An ImageSpan that passes its drawable to clickListener when ClickableMovementMethod reports a
 * release on it, unless clickAble is false.
 */
package com.norravo.ui_controls

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View

class ClickImageSpan(
    drawable: Drawable,
    var clickAble: Boolean = true,
    val clickListener: (Drawable) -> Unit
) : ImageSpan(drawable) {

    fun onClick(view: View) {

        if (clickAble) {
            clickListener(drawable)
        }
    }
}
