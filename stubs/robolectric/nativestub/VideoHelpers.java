/*
 * Part of the native stand-in (see README, "Stand-ins"): the native video wall and video list
 * objects (VideoWallHelper, VideoListHelper) that lay the room's cameras out in pages. Each object
 * is a handle; when the room changes (members, cameras, layout) every object of the room this
 * program is in recomputes its pages and tells its callback, on the main looper.
 */
package nativestub;

import com.norravo.crminterface.VideoListHelper;
import com.norravo.crminterface.VideoWallHelper;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.VIDEO_SHOW_SIZE;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VideoHelpers {
    private VideoHelpers() {
    }

    static final class Wall {
        boolean isVideoWall = true;
        boolean hideNoVideoLocal;
        boolean hideNoVideoInTile;
        int partialCount = 50;
        /** A monitor wall keeps its own layout; the video wall follows the room's. */
        VIDEO_WALL_MODE ownMode = VIDEO_WALL_MODE.VLO_TILE;
        VIDEO_WALL_MODE lastMode;
        int page;
        VideoWallHelper.VideoWallCallback callback;
        boolean polling;
        int pollingSec;
        Runnable pollTask;

        VIDEO_WALL_MODE mode() {
            return isVideoWall && Session.room != null ? Session.room.layout : ownMode;
        }

        /** How many videos a page of the layout holds. */
        int pageSize() {
            VIDEO_WALL_MODE m = mode();
            switch (m) {
                case VLO_1v1_M:
                    return 2;
                case VLO_WALL4_M:
                    return 4;
                case VLO_FREE5_M:
                    return 5;
                case VLO_TILE:
                    return Math.max(1, Math.min(partialCount, 25));
                default:
                    return Math.max(1, m.value());
            }
        }

        List<SubCamInfo> cams() {
            List<SubCamInfo> list = new ArrayList<>();
            Room r = Session.room;
            if (r == null) {
                return list;
            }
            List<Room.Member> order = new ArrayList<>(r.members.values());
            order.sort((a, b) -> Boolean.compare(!a.local, !b.local));
            boolean tile = mode() == VIDEO_WALL_MODE.VLO_TILE;
            for (Room.Member m : order) {
                boolean open = m.video == VSTATUS.VOPEN;
                if (!open && (m.local ? hideNoVideoLocal : hideNoVideoInTile && tile)) {
                    continue;
                }
                list.add(cam(m, 0));
            }
            return list;
        }

        int pageCount() {
            return Math.max(1, (cams().size() + pageSize() - 1) / pageSize());
        }

        List<SubCamInfo> page(int index) {
            List<SubCamInfo> all = cams();
            List<SubCamInfo> list = new ArrayList<>();
            if (index < 0 || index >= pageCount()) {
                return list;
            }
            int size = pageSize();
            VIDEO_SHOW_SIZE show = showSize(size);
            for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) {
                SubCamInfo c = all.get(i);
                c.videoSize = show.ordinal();
                list.add(c);
            }
            return list;
        }
    }

    static final class ListObj {
        boolean visible = true;
        int showMode;
        VideoListHelper.VideoListCallback callback;

        /** The videos of the list: every open camera, ours first. */
        List<SubCamInfo> cams() {
            List<SubCamInfo> list = new ArrayList<>();
            Room r = Session.room;
            if (r == null || !visible) {
                return list;
            }
            List<Room.Member> order = new ArrayList<>(r.members.values());
            order.sort((a, b) -> Boolean.compare(!a.local, !b.local));
            for (Room.Member m : order) {
                if (m.video == VSTATUS.VOPEN) {
                    list.add(cam(m, VIDEO_SHOW_SIZE.VIDEO_SS_9.ordinal()));
                }
            }
            return list;
        }
    }

    static SubCamInfo cam(Room.Member m, int size) {
        SubCamInfo c = new SubCamInfo();
        c.termID = m.termId;
        c.camID = m.defCam;
        c.videoSize = size;
        return c;
    }

    /** The smallest stream size that fits n videos on a page. */
    static VIDEO_SHOW_SIZE showSize(int n) {
        if (n <= 1) return VIDEO_SHOW_SIZE.VIDEO_SS_1M;
        if (n <= 2) return VIDEO_SHOW_SIZE.VIDEO_SS_2;
        if (n <= 4) return VIDEO_SHOW_SIZE.VIDEO_SS_4;
        if (n <= 9) return VIDEO_SHOW_SIZE.VIDEO_SS_9;
        if (n <= 16) return VIDEO_SHOW_SIZE.VIDEO_SS_16;
        if (n <= 25) return VIDEO_SHOW_SIZE.VIDEO_SS_25;
        if (n <= 36) return VIDEO_SHOW_SIZE.VIDEO_SS_36;
        if (n <= 64) return VIDEO_SHOW_SIZE.VIDEO_SS_64;
        return VIDEO_SHOW_SIZE.VIDEO_SS_100;
    }

    static final Map<Long, Wall> walls = new HashMap<>();
    static final Map<Long, ListObj> lists = new HashMap<>();
    private static long lastHandle;

    static long newHandle() {
        return ++lastHandle;
    }

    /** The room changed: the walls and lists of our room tell their callbacks. */
    static void roomChanged(Room room) {
        if (room == null || room != Session.room) {
            return;
        }
        for (Map.Entry<Long, Wall> e : new ArrayList<>(walls.entrySet())) {
            notifyWall(e.getKey(), e.getValue(), false);
        }
        for (Map.Entry<Long, ListObj> e : new ArrayList<>(lists.entrySet())) {
            notifyList(e.getKey(), e.getValue());
        }
    }

    static void notifyWall(long handle, Wall w, boolean switchPage) {
        w.page = Math.min(w.page, w.pageCount() - 1);
        VIDEO_WALL_MODE mode = w.mode();
        boolean modeChanged = mode != w.lastMode;
        w.lastMode = mode;
        int count = w.pageCount();
        int page = w.page;
        List<SubCamInfo> cur = w.page(page);
        NativeCore.post(() -> {
            VideoWallHelper.VideoWallCallback cb = w.callback;
            if (cb == null || walls.get(handle) != w) {
                return;
            }
            if (modeChanged) {
                cb.notifyCurLayoutModeChanged(mode);
            }
            cb.notifyPageInfoChanged(count, page == 0, page == count - 1);
            cb.notifyCurPageCamIDs(cur, switchPage);
        });
    }

    static void notifyList(long handle, ListObj l) {
        List<SubCamInfo> cams = l.cams();
        NativeCore.post(() -> {
            VideoListHelper.VideoListCallback cb = l.callback;
            if (cb == null || lists.get(handle) != l) {
                return;
            }
            cb.notifyCurShowModeCamIDs(cams, false);
        });
    }

    static void reset() {
        for (Wall w : walls.values()) {
            w.callback = null;
        }
        walls.clear();
        lists.clear();
        lastHandle = 0;
    }
}
