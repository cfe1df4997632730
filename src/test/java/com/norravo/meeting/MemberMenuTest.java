/*
 * Checks which items MemberMoreDialog offers for a tapped member-list row, depending on the user's
 * role. menuFor creates a meeting, adds Carol through the stub Room, enters as the given user
 * through InMeeting, opens MemberActivity from the bottom bar and clicks the row showing the given
 * text. It returns the latest dialog, whose items are then tested with isShown. The screen and
 * member-list controllers are kept in fields so the @After method destroys the list before leaving
 * the meeting.
 */
package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.meeting.memberui.MemberActivity;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MemberMoreDialog: a tap on a member in the member list offers what the user's role allows. */
@RunWith(RobolectricTestRunner.class)
public class MemberMenuTest {
    /**
     * Items that must be shown for the host on another member's row and hidden on a member's own
     * row.
     */
    private static final int[] HOST_ITEMS = {R.id.tvTransform, R.id.tvKickout, R.id.tvTobeAssistant};
    private InMeeting screen;
    private ActivityController<MemberActivity> members;

    @After
    public void leave() {
        if (members != null) {
            members.pause().stop().destroy();
        }
        if (screen != null) {
            screen.leave();
        }
    }

    /**
     * Enters a meeting that Carol is in as the user, opens the member list from the bottom bar and
     * taps the row that names the member.
     */
    private Dialog menuFor(String userID, String nickname, boolean asHost, String row) {
        // The meeting belongs to alice; whether the entering user is host comes from asHost alone.
        Meetings.Meeting m = Meetings.create(new NetMeetCreateInfo(), "alice", "Alice");
        Room.of(m.info.ID).join("pc-carol", "Carol");
        screen = InMeeting.enter(m, userID, nickname, asHost);
        screen.tap(R.id.ivMember);
        // Built from the intent the meeting activity recorded when ivMember was clicked.
        members = Robolectric.buildActivity(MemberActivity.class,
                shadowOf(screen.activity()).getNextStartedActivity()).setup();
        InMeeting.idle();
        View tapped = rowNaming(members.get().findViewById(R.id.rvMember), row);
        // Fails with the searched text in the message when no row shows it.
        assertNotNull(row + " in the member list", tapped);
        tapped.performClick();
        InMeeting.idle();
        // The row click is expected to open MemberMoreDialog as the newest dialog.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the first direct child of the list whose subtree shows the text, or null if none
     * does. Matching uses contains, so "Bob" would also match a row reading "Bobby".
     */
    private static View rowNaming(ViewGroup list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), nickname)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search over a view and its descendants: a TextView matches when its text
     * contains the given string, and a ViewGroup matches when any child matches.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The host on another member's row: hand over, remove, make assistant. */
    @Test
    public void hostMayHandOverRemoveAndPromote() {
        Dialog menu = menuFor("pc-alice", "Alice", true, "Carol");
        for (int id : HOST_ITEMS) {
            // The message is the resource entry name, so a failure names the missing item.
            assertTrue(menu.getContext().getResources().getResourceEntryName(id), menu.findViewById(id).isShown());
        }
        // Carol is not an assistant yet, so the item offers to make her one.
        assertEquals("Make assistant", ((TextView) menu.findViewById(R.id.tvTobeAssistant)).getText().toString());
        // The host is never offered to become host on another member's row.
        assertFalse(menu.findViewById(R.id.tvTobeHost).isShown());
    }

    /** A member's own row: rename, mic and camera, none of the host's items. */
    @Test
    public void memberSeesNoHostItems() {
        // Bob taps his own row as a member, so only self-service items are expected.
        Dialog menu = menuFor("pc-bob", "Bob", false, "Bob");
        for (int id : HOST_ITEMS) {
            assertFalse(menu.getContext().getResources().getResourceEntryName(id), menu.findViewById(id).isShown());
        }
        assertFalse(menu.findViewById(R.id.tvGoBackWaiting).isShown());
        assertTrue(menu.findViewById(R.id.tvChangeName).isShown());
    }
}
