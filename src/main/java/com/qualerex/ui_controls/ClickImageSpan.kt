/*
 * ImageSpan that passes its drawable to clickListener when tapped, but only while clickAble is
 * true; ClickableMovementMethod calls onClick on touch-up.
 */
package com.qualerex.ui_controls

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View

class ClickImageSpan(drawable: Drawable, clickAble: Boolean = true, val clickListener: (Drawable) -> Unit) : ImageSpan(drawable) {
    var clickAble: Boolean = clickAble//设置是否可点击

    fun onClick(view: View) {
        if (clickAble) {
            clickListener.invoke(this.drawable)
        }
    }
}
