/*
 * Callbacks that report changes in meeting members: additions and removals, full list updates,
 * actor and info changes, user attribute changes, per-index left and right input energy values,
 * and the waiting-member map.
 */
package com.norravo.meeting.memberui;

import com.norravo.crminterface.model.LocMemberData;
import com.norravo.crminterface.model.SubMeetingMember;

import java.util.HashMap;
import java.util.List;

public interface MemberHelperCallback {
    /**
     * Called once per added member; the notify flag travels with each add or delete event.
     */
    void onAddMember(LocMemberData member, boolean notify);
    void onDelMember(LocMemberData member, boolean notify);
    void onDataChanged(List<LocMemberData> members);
    void onMemberActorChanged(short actor, short userId);
    void onMemberInfoChanged(short userId);

    void onUserAttrsChanged(Short attrs);
    void onInputEnergyUpdate(short index, int left, int right);
    /**
     * Receives the whole waiting-member map, keyed by String, rather than a single change.
     */
    void onWaitMemberDataChanged(HashMap<String, SubMeetingMember> waitMembers);
}
