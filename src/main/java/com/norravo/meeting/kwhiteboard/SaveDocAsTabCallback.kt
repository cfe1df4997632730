/*
 * Takes a tab ID and an open flag and does nothing with either.
 */
package com.norravo.meeting.kwhiteboard

import com.norravo.crminterface.model.TabID

internal object SaveDocAsTabCallback : (TabID, Boolean) -> Unit {
    override fun invoke(id: TabID, open: Boolean) = Unit
}
