/*
 * Holds a list of whiteboard element data together with an option string.
 */
package com.norravo.meeting.kwhiteboard

import com.norravo.crminterface.model.WBElementData

import java.util.ArrayList

data class ElementCacheBean(val wdList: ArrayList<WBElementData>, val option: String)
