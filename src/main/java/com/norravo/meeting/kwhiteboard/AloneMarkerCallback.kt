/*
 * Passes a member's termId to DocBoardControl.setAloneMarker, and does nothing for a null member.
 */
package com.norravo.meeting.kwhiteboard

import com.norravo.crminterface.model.LocMemberData

internal object AloneMarkerCallback : (LocMemberData?) -> Unit {
    override fun invoke(member: LocMemberData?) {
        member?.let { DocBoardControl.setAloneMarker(it.termId) }
    }
}
