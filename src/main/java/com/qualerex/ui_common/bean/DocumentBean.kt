/*
 * Pairs a name and path with a mutable isFile flag, default false.
 */
package com.qualerex.ui_common.bean

data class DocumentBean(val name: String, val path: String, var isFile: Boolean = false)
