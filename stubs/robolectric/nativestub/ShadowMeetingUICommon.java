/*
 * Part of the native stand-in (see README, "Stand-ins"): the native paths and retry rule of
 * MeetingUICommon. Temporary files live under the data directory given to the native base.
 */
package nativestub;

import com.norravo.crminterface.MeetingUICommon;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.TabID;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MeetingUICommon.class)
public class ShadowMeetingUICommon {
    private static File dir(String... parts) {
        // Before the native base has a data directory, the app's own cache dir stands in.
        File base = ShadowCRMeetingBase.dataDir.isEmpty()
                ? RuntimeEnvironment.getApplication().getCacheDir() : new File(ShadowCRMeetingBase.dataDir);
        File dir = new File(base, "tmp");
        for (String part : parts) {
            dir = new File(dir, part);
        }
        dir.mkdirs();
        return dir;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Implementation
    protected static void clearCurAppTmpPath() {
        delete(dir());
    }

    @Implementation
    protected static String getCurAppTmpPath() {
        return dir().getAbsolutePath() + "/";
    }

    @Implementation
    protected static String getCurMeetingTmpPath() {
        return dir("meeting").getAbsolutePath() + "/";
    }

    @Implementation
    protected static String getLocDocPathName(TabID tabId) {
        return dir("meeting", "doc_" + tabId).getAbsolutePath();
    }

    /** Only a connection that failed on the way is worth another try; a refusal stays a refusal. */
    @Implementation
    protected static boolean isLoginMeetingErrNeedRetry(MEETCORE_ERR_DEF err) {
        if (err == null) {
            return false;
        }
        switch (err) {
            case MEETCORE_NETWORK_INITFAILED:
            case MEETCORE_CREATE_CONN_FAILED:
            case MEETCORE_NOSERVER_RSP:
            case MEETCORE_SOCKETEXCEPTION:
            case MEETCORE_SOCKETTIMEOUT:
            case MEETCORE_FORCEDCLOSECONNECTION:
            case MEETCORE_CONNECTIONLOST:
                return true;
            default:
                return false;
        }
    }
}
