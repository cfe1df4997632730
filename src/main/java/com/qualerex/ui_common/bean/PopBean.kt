/*
 * Holds a type label, a mutable default flag and a fixed integer id.
 */
package com.qualerex.ui_common.bean

data class PopBean(var type: String, var default: Boolean,val id: Int)
