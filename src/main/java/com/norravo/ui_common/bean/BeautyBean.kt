/*
 * Groups a list of BeautyFilter entries into one data holder.
 */
package com.norravo.ui_common.bean

data class BeautyBean(
    val filters: ArrayList<BeautyFilter>
)
