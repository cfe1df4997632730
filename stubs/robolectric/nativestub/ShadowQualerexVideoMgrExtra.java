/*
 * Part of the native stand-in (see README, "Stand-ins"): the older Qt program's SDK extras
 * (com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra): the texts of its screens, the address of
 * the login server, the SDK's settings file (kept in memory, as a new process would find it empty)
 * with the accounts that logged in, and the meeting recordings on this device.
 */
package nativestub;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra.QualerexVideoMgrExtraCallback;
import com.qualerex.cloudroomvideosdk.model.RecordFile2TXCShow;
import com.qualerex.cloudroomvideosdk.model.STRING;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(QualerexVideoMgrExtra.class)
public class ShadowQualerexVideoMgrExtra {
    private static final Map<String, String> cfg = new HashMap<>();
    private static String loginServer;

    @Resetter
    public static void reset() {
        cfg.clear();
        loginServer = null;
    }

    /** The server this client logs in to: the one set, else the SDK's default. */
    static String server() {
        return loginServer == null ? MgrServer.defaultAddress() : loginServer;
    }

    /** Puts an account that logged in first in the settings file's list ("account,md5;..."). */
    static void saveUser(String account, String md5Pswd) {
        StringBuilder users = new StringBuilder(account + "," + md5Pswd + ";");
        for (String entry : cfg.getOrDefault("loginUsers", "").split(";")) {
            if (!entry.isEmpty() && !entry.split(",")[0].equals(account)) {
                users.append(entry).append(';');
            }
        }
        cfg.put("loginUsers", users.toString());
    }

    /** The English text of an entry: STRING.CREATE_MEETING reads "Create meeting". */
    @Implementation
    protected static String Translate(int str) {
        if (str < 0 || str >= STRING.values().length) {
            return "";
        }
        String words = STRING.values()[str].name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    @Implementation
    protected void setCallback(QualerexVideoMgrExtraCallback callback) {
    }

    @Implementation
    protected void setLoginServer(String serverAddr) {
        loginServer = serverAddr;
    }

    @Implementation
    protected String loginServer() {
        return server();
    }

    @Implementation
    protected String readStringFromCfgFile(String key) {
        return cfg.getOrDefault(key, "");
    }

    /** Recordings are made in a meeting, which runs in the Qt engine: none are on this device. */
    @Implementation
    protected ArrayList<RecordFile2TXCShow> getAllRecordFiles() {
        return new ArrayList<>();
    }

    /** The server takes no uploads of recordings. */
    @Implementation
    protected boolean supportRecordUpload() {
        return false;
    }
}
