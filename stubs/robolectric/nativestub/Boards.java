/*
 * Part of the native stand-in (see README, "Stand-ins"): the whiteboards and documents of a
 * meeting room as the meeting server keeps them: each board with its describe, its pages and the
 * elements drawn on each page, in memory for one run. The shadow of CRMeetingWhiteBoard changes
 * them and reports every change to the room's members with the member who made it.
 */
package nativestub;

import com.norravo.crminterface.model.ElementID;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.crminterface.model.WhiteBoardDescribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class Boards {
    static final class Board {
        final WhiteBoardDescribe desc;
        final short creator;
        final List<PageData> pages = new ArrayList<>();
        /** The page shown (with its scroll action and frame), and whether everyone may mark. */
        int curPage;
        int iAction;
        int iFrames;
        boolean allowAll;
        /** Elements of each page (by page number), in drawing order. */
        final Map<Integer, List<WBElementData>> elements = new HashMap<>();

        Board(WhiteBoardDescribe desc, short creator) {
            this.desc = desc;
            this.creator = creator;
        }

        List<WBElementData> page(int pageNo) {
            return elements.computeIfAbsent(pageNo, k -> new ArrayList<>());
        }

        boolean hasPage(int pageNo) {
            for (PageData p : pages) {
                if (p.pageNo == pageNo) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Boards of each room, in the order they were created. */
    private static final Map<Room, LinkedHashMap<TabID, Board>> rooms = new WeakHashMap<>();
    private static short lastTabLocalId = 0;
    private static short lastElementId = 0;

    private Boards() {
    }

    static synchronized LinkedHashMap<TabID, Board> of(Room room) {
        return rooms.computeIfAbsent(room, k -> new LinkedHashMap<>());
    }

    static synchronized Board get(Room room, TabID id) {
        return room == null || id == null ? null : of(room).get(id);
    }

    /** A new board or document tab, owned by the member who makes it. */
    static synchronized TabID newTabId(Room.Member owner) {
        TabID id = new TabID();
        id.termID = owner.termId;
        id.localID = ++lastTabLocalId;
        return id;
    }

    static synchronized ElementID newElementId(Room.Member owner) {
        ElementID id = new ElementID();
        id.ownerID = owner.termId;
        id.ID = ++lastElementId;
        return id;
    }

    static synchronized Board add(Room room, WhiteBoardDescribe desc, Room.Member by) {
        if (desc == null || desc.wID == null || of(room).containsKey(desc.wID)) {
            return null;
        }
        Board b = new Board(desc, by.termId);
        of(room).put(desc.wID, b);
        return b;
    }

    static synchronized List<WhiteBoardDescribe> describes(Room room) {
        List<WhiteBoardDescribe> list = new ArrayList<>();
        for (Board b : of(room).values()) {
            list.add(b.desc);
        }
        return list;
    }

    static synchronized void reset() {
        rooms.clear();
        lastTabLocalId = 0;
        lastElementId = 0;
    }
}
