/*
 * Part of the native stand-in (see README, "Stand-ins"): the manager log of CRMeetingMgrLog. Once
 * started in a folder (and switched on), lines are written to MgrLog.txt there; a report sends the
 * log's text to the manager server (MgrServer).
 */
package nativestub;

import com.norravo.crminterface.CRMeetingMgrLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingMgrLog.class)
public class ShadowCRMeetingMgrLog {
    /** The log file; null while the log is not started or switched off. */
    private static File logFile;

    @Implementation
    protected static void startMgrLog(String logPath, boolean bOpenLog) {
        logFile = bOpenLog && logPath != null && !logPath.isEmpty() ? new File(logPath, "MgrLog.txt") : null;
    }

    @Implementation
    protected static void writeMgrLog(int mgrLogLevel, String tag, String msg) {
        File file = logFile;
        if (file == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        String line = time + " " + mgrLogLevel + " " + tag + ": " + msg + "\n";
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Files.write(file.toPath(), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Implementation
    protected static void beginMgrLogReport(String tag, String reason) {
        String text = "";
        File file = logFile;
        if (file != null && file.isFile()) {
            try {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MgrServer.addLogReport(tag == null ? "" : tag, reason == null ? "" : reason, text);
    }

    @Resetter
    public static void reset() {
        logFile = null;
    }
}
