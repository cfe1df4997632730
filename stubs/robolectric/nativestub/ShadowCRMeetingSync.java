/*
 * Part of the native stand-in (see README, "Stand-ins"): the native tab and sharer sync
 * (CRMeetingSync): the tabs every member is shown and who shares, from ShareRoom.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingSync;
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF;
import com.norravo.crminterface.model.TabID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingSync.class)
public class ShadowCRMeetingSync {
    @Implementation
    protected static void setCurrentTabID(TabID mainId, TabID subId) {
        ShareRoom.setCurrentTab(ShadowShareStateMgr.copy(mainId), subId == null ? null : ShadowShareStateMgr.copy(subId));
    }

    @Implementation
    protected static TabID getCurrentMainTabID() {
        ShareRoom s = ShareRoom.current();
        return ShadowShareStateMgr.copy(s == null ? ShareRoom.fixedTab(FIXED_TABTYPE_DEF.FIXED_VIDEOS) : s.mainTab);
    }

    @Implementation
    protected static TabID getCurrentSubTabID() {
        ShareRoom s = ShareRoom.current();
        return ShadowShareStateMgr.copy(s == null ? ShareRoom.noSubTab() : s.subTab);
    }

    /** The term ID of the member sharing; 0 when nobody shares. */
    @Implementation
    protected static short getCurSharer() {
        ShareRoom s = ShareRoom.current();
        return s == null ? 0 : s.sharerId();
    }

    @Implementation
    protected static boolean isShare() {
        ShareRoom s = ShareRoom.current();
        return s != null && Session.me != null && s.sharer == Session.me;
    }
}
