/*
 * Part of the native stand-in (see README, "Stand-ins"): the meeting parameters of CRMeetingParameter,
 * read from the last CRMT string given to SetCRMTStr (see Meetings for its fields).
 */
package nativestub;

import com.norravo.crminterface.CRMeetingParameter;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingParameter.class)
public class ShadowCRMeetingParameter {
    private static Map<String, String> params;

    private static String get(String key) {
        return params == null ? "" : params.getOrDefault(key, "");
    }

    private static int getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes a CRMT string; false (and the parameters kept as they were) when it is not one. */
    @Implementation
    protected static boolean SetCRMTStr(String szStr) {
        Map<String, String> p = Meetings.decode(szStr);
        if (p == null) {
            return false;
        }
        params = p;
        return true;
    }

    @Implementation
    protected static int GetMeetingID() {
        return getInt("id");
    }

    @Implementation
    protected static String GetMeetingKey() {
        return get("key");
    }

    @Implementation
    protected static String GetNickname() {
        return get("nick");
    }

    @Implementation
    protected static String GetWebServers() {
        return get("svr");
    }

    @Implementation
    protected static int GetWebProtocol() {
        return getInt("proto");
    }

    /** Whether the CRMT asks this member to apply to become assistant. */
    @Implementation
    protected static boolean NeedBecomAssistant() {
        return "1".equals(get("asst"));
    }

    @Resetter
    public static void reset() {
        params = null;
    }
}
