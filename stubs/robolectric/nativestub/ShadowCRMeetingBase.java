/*
 * Part of the native stand-in (see README, "Stand-ins"): the native base of CRMeetingBase. It keeps
 * the SDK parameters and the data paths it is given, and tells the program's MeetingHelper that the
 * native libraries are loaded, as the native library does when it starts.
 */
package nativestub;

import com.norravo.crminterface.CRIniFileHelper;
import com.norravo.crminterface.CRMeetingBase;
import com.norravo.tool.MeetingHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingBase.class)
public class ShadowCRMeetingBase {
    static final Map<String, String> sdkParams = new HashMap<>();
    static String dataDir = "";

    @Implementation
    protected static void setSDKParams(HashMap<String, String> params) {
        sdkParams.putAll(params);
    }

    @Implementation
    protected static void initMeetingBase(String dir, String userCfgFile, boolean bUpdateLib) {
        dataDir = dir;
        new File(dir).mkdirs();
        IniFiles.defaultFile = userCfgFile;
        try {
            Method loaded = MeetingHelper.class.getDeclaredMethod("meetLibsLoad");
            loaded.setAccessible(true);
            loaded.invoke(MeetingHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void uninitMeetingBase() {
        IniFiles.defaultFile = "";
    }

    /** The id of this installation: made once, then kept in the user's config file. */
    @Implementation
    protected static String GetUsrPCID(String userCfgFile) {
        String id = CRIniFileHelper.GetInifileString("CFG", "UsrPCID", userCfgFile, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            CRIniFileHelper.SetInifileString("CFG", "UsrPCID", id, userCfgFile);
        }
        return id;
    }

    @Implementation
    protected static byte[] GetLastLogData() {
        return ShadowCRLog.lastLog().getBytes(StandardCharsets.UTF_8);
    }

    @Resetter
    public static void reset() {
        sdkParams.clear();
        dataDir = "";
        IniFiles.defaultFile = "";
    }
}
