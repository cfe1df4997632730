/*
 * Bundles a whiteboard UI view with element data and a modify flag.
 */
package com.norravo.meeting.kwhiteboard

import com.norravo.crminterface.model.WBElementData

data class InputTxtElementBean(
    val wbUIView: WhiteBoardUIView,
    val wbEleData: WBElementData,
    val modify: Boolean
)
