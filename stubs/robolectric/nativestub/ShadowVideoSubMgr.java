/*
 * Part of the native stand-in (see README, "Stand-ins"): the native video UI objects of VideoSubMgr.
 * Each view showing a camera holds one; the stand-in hands out handles and keeps which views are
 * live. With no pixels, no frame is ever announced to them.
 */
package nativestub;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.norravo.crminterface.VideoSubMgr")
public class ShadowVideoSubMgr {
    static final Map<Long, Object> videoUIs = new HashMap<>();
    private static long lastHandle;

    @Implementation
    protected static long newVideoUI(@ClassName("com.norravo.crminterface.VideoSubMgr$VideoUICallback") Object videoUI) {
        long handle = ++lastHandle;
        videoUIs.put(handle, videoUI);
        return handle;
    }

    @Implementation
    protected static void deleteVideoUI(long adrlong) {
        videoUIs.remove(adrlong);
    }

    @Resetter
    public static void reset() {
        videoUIs.clear();
        lastHandle = 0;
    }
}
