/*
 * Data holder pairing a mutable option index with a page number and a list of ElementCacheBean.
 */
package com.norravo.meeting.kwhiteboard

data class OptionBean(var optionIndex: Int, val iPage: Int, val optionList: ArrayList<ElementCacheBean>)
