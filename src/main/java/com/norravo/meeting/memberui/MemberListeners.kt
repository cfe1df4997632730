/*
 * Three callbacks for the member screen. A tap opens MemberMoreDialog only when we may act on that
 * member, and the two dialog callbacks pass the typed text to CRMeetingMember. Each one does
 * nothing unless its rights check or the confirm flag passes.
 */
package com.norravo.meeting.memberui

import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.LocMemberData

/**
 * A member tapped in the list: hosts and assistants get the actions on anyone, others only on
 * themselves.
 */
class MemberAdapterListener(private val activity: MemberActivity) : (LocMemberData) -> Unit {
    override fun invoke(member: LocMemberData) {
        // A member whose termId equals ours passes here even without host or assistant rights.
        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant() || CRMeetingMember.getMyTermId() == member.termId) {
            MemberMoreDialog(activity).setData(member).show()
        }
    }
}

/**
 * The new nickname typed for a member, applied as typed when confirmed.
 */
class NicknameListener(private val member: LocMemberData) : (Boolean, String) -> Unit {
    override fun invoke(sure: Boolean, input: String) {
        if (sure) {
            CRMeetingMember.setNickname(member.termId, input)
        }
    }
}

/**
 * The host password typed to become host, tried for ourselves when confirmed.
 */
object HostPwdListener : (Boolean, String) -> Unit {
    override fun invoke(sure: Boolean, input: String) {
        if (sure) {
            CRMeetingMember.setHostActorSync(CRMeetingMember.getMyTermId(), input)
        }
    }
}
