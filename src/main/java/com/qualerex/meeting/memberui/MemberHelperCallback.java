/*
 * Callbacks raised as members are added or removed, change actor or info, report input energy per
 * channel, or the whole list changes.
 */
package com.qualerex.meeting.memberui;

import com.qualerex.crminterface.model.LocMemberData;

import java.util.List;

public interface MemberHelperCallback {
    void onAddMember(LocMemberData member, boolean online);
    void onDelMember(LocMemberData member, boolean online);
    void onMemberActorChanged(short termId, short actor);
    void onMemberInfoChanged(short termId);
    void onInputEnergyUpdate(short termid, int energy, int channel);
    void onDataChanged(List<LocMemberData> memberList);
}
