/*
 * A document's display name and path; isFile defaults to false.
 */
package com.norravo.ui_common.bean

data class DocumentBean(
    val name: String,
    val path: String,
    var isFile: Boolean = false
)
