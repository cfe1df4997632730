/*
 * Function object given to the board list; invoking it with a board's sub tab id makes that board
 * the current sub tab of the whiteboard tab and finishes the list screen.
 */
package com.norravo.meeting.kwhiteboard

import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF
import com.norravo.crminterface.model.TabID

/**
 * A board tapped in the list becomes the shown sub tab of the whiteboard tab, and the list
 * closes.
 */
class WBListActivityAdapterListener(private val activity: WBListActivity) : (TabID) -> Unit {
    override fun invoke(subTabID: TabID) {
        val tabID = TabID()
        //固定写-1即可
        tabID.termID = -1
        // The whiteboard tab id uses localID from the FIXED_BOARD_WB value together with termID
        // -1.
        tabID.localID = FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value().toShort()
        CRMeetingSync.setCurrentTabID(tabID, subTabID)
        activity.finish()
    }
}
