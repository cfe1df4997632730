/*
 * Part of the native stand-in (see README, "Stand-ins"): the native whiteboard (CRMeetingWhiteBoard):
 * boards and documents of the meeting, their pages and the elements drawn on them, kept by Boards.
 * Every change reaches the room's members with the member who made it (the program skips its own).
 */
package nativestub;

import com.norravo.crminterface.CRMeetingWhiteBoard;
import com.norravo.crminterface.model.ElementID;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.crminterface.model.WhiteBoardDescribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingWhiteBoard.class)
public class ShadowCRMeetingWhiteBoard {
    private interface Change {
        void run(Room room, Room.Member me, Boards.Board board);
    }

    /** A change of this program to board id of its room; an unknown board is not changed. */
    private static void change(TabID id, Change c) {
        Room room = Session.room;
        Room.Member me = Session.me;
        Boards.Board b = Boards.get(room, id);
        if (room != null && me != null && b != null) {
            c.run(room, me, b);
        }
    }

    @Implementation
    protected static void create(WhiteBoardDescribe wbPara) {
        Room room = Session.room;
        Room.Member me = Session.me;
        if (room == null || me == null || Boards.add(room, wbPara, me) == null) {
            return;
        }
        short id = me.termId;
        room.broadcast("create:" + wbPara.wID + ":" + id, cb -> cb.create(wbPara, id));
    }

    @Implementation
    protected static List<WhiteBoardDescribe> getWhiteBoardDescribes() {
        Room room = Session.room;
        return room == null ? new ArrayList<>() : Boards.describes(room);
    }

    /** Pages of a board: a page number given again replaces that page. */
    @Implementation
    protected static void importPage(TabID tabBoardId, List<PageData> pageData) {
        if (pageData == null) {
            return;
        }
        change(tabBoardId, (room, me, b) -> {
            for (PageData p : pageData) {
                b.pages.removeIf(old -> old.pageNo == p.pageNo);
                b.pages.add(p);
            }
            List<PageData> pages = new ArrayList<>(pageData);
            short id = me.termId;
            room.broadcast("importPage:" + tabBoardId + ":" + pages.size() + ":" + id,
                    cb -> cb.importPage(tabBoardId, pages, id));
        });
    }

    @Implementation
    protected static ElementID createElemId() {
        Room.Member me = Session.me;
        if (me == null) {
            return new ElementID();
        }
        return Boards.newElementId(me);
    }

    @Implementation
    protected static void addElement(TabID tabBoardId, int pageId, WBElementData element) {
        change(tabBoardId, (room, me, b) -> {
            if (element == null || element.eID == null || !b.hasPage(pageId)) {
                return;
            }
            List<WBElementData> page = b.page(pageId);
            page.remove(element);
            page.add(element);
            short id = me.termId;
            room.broadcast("addElement:" + tabBoardId + ":" + pageId + ":" + element.eID + ":" + id,
                    cb -> cb.addElement(tabBoardId, pageId, element, id));
        });
    }

    /** An element drawn again in its place; an element that isn't on the page is not added. */
    @Implementation
    protected static void modifyElement(TabID tabBoardId, int pageId, WBElementData element) {
        change(tabBoardId, (room, me, b) -> {
            if (element == null || element.eID == null) {
                return;
            }
            List<WBElementData> page = b.page(pageId);
            int i = page.indexOf(element);
            if (i < 0) {
                return;
            }
            page.set(i, element);
            short id = me.termId;
            room.broadcast("modifyElement:" + tabBoardId + ":" + pageId + ":" + element.eID + ":" + id,
                    cb -> cb.modifyElement(tabBoardId, pageId, element, id));
        });
    }

    @Implementation
    protected static void delElement(TabID tabBoardId, int pageId, List<ElementID> elements) {
        change(tabBoardId, (room, me, b) -> {
            if (elements == null) {
                return;
            }
            ArrayList<ElementID> removed = new ArrayList<>();
            for (Iterator<WBElementData> it = b.page(pageId).iterator(); it.hasNext(); ) {
                WBElementData e = it.next();
                if (elements.contains(e.eID)) {
                    it.remove();
                    removed.add(e.eID);
                }
            }
            if (removed.isEmpty()) {
                return;
            }
            short id = me.termId;
            room.broadcast("delElement:" + tabBoardId + ":" + pageId + ":" + removed + ":" + id,
                    cb -> cb.delElement(tabBoardId, pageId, removed, id));
        });
    }

    /** Whether everyone may mark on a board: a host's or an assistant's say only. */
    @Implementation
    protected static void setMarkTerms(TabID tabBoardId, boolean setMark) {
        change(tabBoardId, (room, me, b) -> {
            if (!me.isHost() && !me.isAssistant()) {
                return;
            }
            b.allowAll = setMark;
            List<Short> allowed = new ArrayList<>(b.desc.allowTerms);
            room.broadcast("setMarkTerms:" + tabBoardId + ":" + setMark,
                    cb -> cb.setMarkTerms(tabBoardId, setMark, allowed));
        });
    }

    @Implementation
    protected static void setCurrentPage(TabID tabBoardId, int currentPage, int pageIndex, int totalPageCount) {
        change(tabBoardId, (room, me, b) -> {
            if (currentPage < 0 || currentPage >= Math.max(b.desc.pageCount, b.pages.size())) {
                return;
            }
            b.curPage = currentPage;
            b.iAction = pageIndex;
            b.iFrames = totalPageCount;
            short id = me.termId;
            room.broadcast("setCurrentPage:" + tabBoardId + ":" + currentPage + ":" + id,
                    cb -> cb.setCurrentPage(tabBoardId, currentPage, pageIndex, totalPageCount, id));
        });
    }
}
