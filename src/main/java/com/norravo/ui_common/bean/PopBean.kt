/*
 * Data holder with mutable type text and default flag, plus fixed integer id.
 */
package com.norravo.ui_common.bean

data class PopBean(var type:String,var default:Boolean,val id:Int)
