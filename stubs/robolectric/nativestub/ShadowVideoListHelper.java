/*
 * Part of the native stand-in (see README, "Stand-ins"): the native video list object of
 * VideoListHelper (see VideoHelpers): the open cameras of the room, shown while the list is visible.
 */
package nativestub;

import com.norravo.crminterface.VideoListHelper;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.VideoListInitParams;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VideoListHelper.class)
public class ShadowVideoListHelper {
    @Implementation
    protected static long newJNIObject() {
        long handle = VideoHelpers.newHandle();
        VideoHelpers.lists.put(handle, new VideoHelpers.ListObj());
        return handle;
    }

    @Implementation
    protected static void init(long jni, VideoListInitParams params) {
        VideoHelpers.ListObj l = VideoHelpers.lists.get(jni);
        if (l != null && params != null) {
            l.visible = params.bLocListVisible;
        }
    }

    @Implementation
    protected static void uninit(long jni) {
        VideoHelpers.ListObj l = VideoHelpers.lists.remove(jni);
        if (l != null) {
            l.callback = null;
        }
    }

    @Implementation
    protected static void setVideoWallCallback(long jni, VideoListHelper.VideoListCallback callback) {
        VideoHelpers.ListObj l = VideoHelpers.lists.get(jni);
        if (l != null) {
            l.callback = callback;
        }
    }

    @Implementation
    protected static void setVideoListVisible(long jni, boolean visible) {
        VideoHelpers.ListObj l = VideoHelpers.lists.get(jni);
        if (l != null && l.visible != visible) {
            l.visible = visible;
            VideoHelpers.notifyList(jni, l);
        }
    }

    @Implementation
    protected static int getCurShowMode(long jni) {
        VideoHelpers.ListObj l = VideoHelpers.lists.get(jni);
        return l == null ? -1 : l.showMode;
    }

    /** The list never holds the main video itself. */
    @Implementation
    protected static boolean bHaveMainVideoUI(long jni) {
        return false;
    }

    @Implementation
    protected static List<SubCamInfo> getCurShowModeCamInfos(long jni) {
        VideoHelpers.ListObj l = VideoHelpers.lists.get(jni);
        return l == null ? new ArrayList<>() : l.cams();
    }
}
