/*
 * Part of the native stand-in (see README, "Stand-ins"): the native video wall object of
 * VideoWallHelper (see VideoHelpers): pages of the room's cameras in the layout of the wall, turned
 * by nextPage/prevPage or by polling.
 */
package nativestub;

import android.os.Handler;
import android.os.Looper;

import com.norravo.crminterface.VideoWallHelper;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(VideoWallHelper.class)
public class ShadowVideoWallHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static VideoHelpers.Wall wall(long ptr) {
        return VideoHelpers.walls.get(ptr);
    }

    @Implementation
    protected static long newJNIObject(boolean bVideoWall) {
        long handle = VideoHelpers.newHandle();
        VideoHelpers.Wall w = new VideoHelpers.Wall();
        w.isVideoWall = bVideoWall;
        VideoHelpers.walls.put(handle, w);
        return handle;
    }

    @Implementation
    protected static void init(long ptr, VideoWallHelper.VideoWallInitParams params) {
        VideoHelpers.Wall w = wall(ptr);
        if (w == null || params == null) {
            return;
        }
        w.isVideoWall = params.isVideoWall;
        w.hideNoVideoLocal = params.hideNoVideoLocal;
        w.partialCount = params.partialCount > 0 ? params.partialCount : 50;
        if (params.layoutWhenLogin >= 0) {
            w.ownMode = VIDEO_WALL_MODE.valueOf(params.layoutWhenLogin);
        }
    }

    @Implementation
    protected static void setVideoWallCallback(long ptr, VideoWallHelper.VideoWallCallback callback) {
        VideoHelpers.Wall w = wall(ptr);
        if (w != null) {
            w.callback = callback;
            VideoHelpers.notifyWall(ptr, w, false);
        }
    }

    @Implementation
    protected static void uninit(long ptr) {
        VideoHelpers.Wall w = VideoHelpers.walls.remove(ptr);
        if (w != null) {
            stop(w);
            w.callback = null;
        }
    }

    @Implementation
    protected static void setHideNoVideoMemberInTile(long ptr, boolean hide) {
        VideoHelpers.Wall w = wall(ptr);
        if (w != null && w.hideNoVideoInTile != hide) {
            w.hideNoVideoInTile = hide;
            VideoHelpers.notifyWall(ptr, w, false);
        }
    }

    @Implementation
    protected static void setCurLayoutMode(long ptr, VIDEO_WALL_MODE layoutMode) {
        VideoHelpers.Wall w = wall(ptr);
        if (w == null || layoutMode == null) {
            return;
        }
        if (w.isVideoWall && Session.room != null) {
            Session.room.setLayout(Session.me, layoutMode);
        } else {
            w.ownMode = layoutMode;
            VideoHelpers.notifyWall(ptr, w, false);
        }
    }

    @Implementation
    protected static VIDEO_WALL_MODE getCurLayoutMode(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w == null ? null : w.mode();
    }

    @Implementation
    protected static int getPageCount(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w == null ? 0 : w.pageCount();
    }

    @Implementation
    protected static boolean isFirstPage(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w == null || w.page == 0;
    }

    @Implementation
    protected static boolean isLastPage(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w == null || w.page >= w.pageCount() - 1;
    }

    @Implementation
    protected static List<SubCamInfo> getPrevPageCamInfos(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w == null ? new ArrayList<>() : w.page(w.page - 1);
    }

    @Implementation
    protected static List<SubCamInfo> getCurPageCamInfos(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w == null ? new ArrayList<>() : w.page(w.page);
    }

    @Implementation
    protected static List<SubCamInfo> getNextPageCamInfos(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w == null ? new ArrayList<>() : w.page(w.page + 1);
    }

    @Implementation
    protected static void nextPage(long jobjPtr) {
        VideoHelpers.Wall w = wall(jobjPtr);
        if (w != null && w.page < w.pageCount() - 1) {
            w.page++;
            VideoHelpers.notifyWall(jobjPtr, w, true);
        }
    }

    @Implementation
    protected static void prevPage(long jobjPtr) {
        VideoHelpers.Wall w = wall(jobjPtr);
        if (w != null && w.page > 0) {
            w.page--;
            VideoHelpers.notifyWall(jobjPtr, w, true);
        }
    }

    /** Turns the pages every autoPollingSec seconds, back to the first after the last. */
    @Implementation
    protected static void startPolling(long ptr, int autoPollingSec, List<Integer> excludePageIndexs) {
        VideoHelpers.Wall w = wall(ptr);
        if (w == null) {
            return;
        }
        stop(w);
        w.polling = true;
        w.pollingSec = autoPollingSec;
        if (autoPollingSec > 0) {
            w.pollTask = new Runnable() {
                @Override
                public void run() {
                    if (!w.polling || wall(ptr) != w) {
                        return;
                    }
                    w.page = w.page >= w.pageCount() - 1 ? 0 : w.page + 1;
                    VideoHelpers.notifyWall(ptr, w, true);
                    handler.postDelayed(this, autoPollingSec * 1000L);
                }
            };
            handler.postDelayed(w.pollTask, autoPollingSec * 1000L);
        }
        notifyPolling(w);
    }

    @Implementation
    protected static boolean isPolling(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        return w != null && w.polling;
    }

    @Implementation
    protected static void stopPolling(long ptr) {
        VideoHelpers.Wall w = wall(ptr);
        if (w != null && w.polling) {
            stop(w);
            notifyPolling(w);
        }
    }

    private static void stop(VideoHelpers.Wall w) {
        w.polling = false;
        if (w.pollTask != null) {
            handler.removeCallbacks(w.pollTask);
            w.pollTask = null;
        }
    }

    private static void notifyPolling(VideoHelpers.Wall w) {
        boolean polling = w.polling;
        int interval = w.pollingSec * 1000;
        short pages = (short) w.pageCount();
        NativeCore.post(() -> {
            if (w.callback != null) {
                w.callback.notifyPollingStateChanged(polling, interval, pages);
            }
        });
    }

    @Resetter
    public static void reset() {
        for (VideoHelpers.Wall w : VideoHelpers.walls.values()) {
            stop(w);
        }
    }
}
