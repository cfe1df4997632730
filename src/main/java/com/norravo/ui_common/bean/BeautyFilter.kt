/*
 * Pairs a filter type code with its level; both can be changed in place.
 */
package com.norravo.ui_common.bean

data class BeautyFilter(
    var level: Double,
    var type: Int
)
