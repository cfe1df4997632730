/*
 * Fills a horizontal or vertical LinearLayout with a row of identical square dots, such as page
 * indicators. It first clears the container, so each call replaces the previous dots. Size and
 * margins are given in dp and converted to pixels with AndroidTool.dip2px.
 */
package com.qualerex.ui_common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.norravo.tool.AndroidTool

object DotViewUtil {
    fun  addDot(context: Context, container: LinearLayout, drawable:Int, count:Int,
                size:Float,marginLeft:Float,marginTop:Float,marginRight:Float,marginBottom:Float) {
        // A count of zero or less leaves the container empty.
        container.removeAllViews()
        for (i in 0 until count) {
            val view = View(context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.width = (AndroidTool.dip2px(context, size))
            params.height = (AndroidTool.dip2px(context, size))
            view.setBackgroundResource(drawable)
            // Margins apply only from the second dot on, so the first dot sits flush with the
            // container's edge.
            if (i > 0) {
                params.setMargins(
                    AndroidTool.dip2px(context, marginLeft), AndroidTool.dip2px(context, marginTop),
                    AndroidTool.dip2px(context, marginRight), AndroidTool.dip2px(context, marginBottom)
                )
            }
            container.addView(view, params)
        }
    }
}
