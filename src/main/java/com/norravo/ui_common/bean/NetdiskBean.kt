/*
 * A netdisk entry with a name and a directory flag; both have defaults, so it can be built with no
 * arguments.
 */
package com.norravo.ui_common.bean

data class NetdiskBean(
    val name: String = "",
    val isDir: Boolean = false
)
