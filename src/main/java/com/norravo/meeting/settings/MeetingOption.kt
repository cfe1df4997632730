/*
 * Caches conference option switches by enum ordinal and refreshes them from CRMeetingMember in
 * updateOptionState. setConfig edits the full option list and sends it back, while getOption
 * answers only from the cache.
 */
package com.norravo.meeting.settings

import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.MEET_OPTID_DEF

object MeetingOption {

    private val options: HashMap<Int, Boolean> by lazy { HashMap<Int, Boolean>() }

    // 更新开关状态
    fun updateOptionState() {
        for (i in MEET_OPTID_DEF.values()){
            options.put(i.ordinal, CRMeetingMember.getConferenceOption(i.ordinal.toChar()))
        }
    }

    fun getOption(optID: MEET_OPTID_DEF): Boolean {
        return options[optID.ordinal] ?: false
    }

    fun setConfig(enable: Boolean, id: MEET_OPTID_DEF) {
        val optIDChar = id.ordinal.toChar()
        // This local list shadows the cache, so getOption reflects the change only after
        // updateOptionState runs again.
        val options = CRMeetingMember.getConferenceOptions()
        if (enable) {
            if (!options.contains(optIDChar)) options.add(optIDChar)
        } else {
            options.remove(optIDChar)
        }
        CRMeetingMember.setOptionSync(options)
    }
}
