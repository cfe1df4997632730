/*
 * Part of the native stand-in (see README, "Stand-ins"): the native cloud disk of CRCloudDisk (the
 * outside cloud that documents are saved to). Its files are kept, for one run, in a folder of this
 * machine's temporary directory; an upload copies the local file into the disk folder it names and
 * reports its progress and its end (ReqType.RT_Upload) to CRCloudDisk's callback on the main looper.
 */
package nativestub;

import com.norravo.crminterface.CRCloudDisk;
import com.norravo.crminterface.CRCloudDiskCallback;
import com.norravo.crminterface.CloudDiskErr;
import com.norravo.crminterface.ReqType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRCloudDisk.class)
public class ShadowCRCloudDisk {
    private static File root;
    private static int seq;

    /** The object the native side reports to: CRCloudDisk's own callback. */
    private static CRCloudDiskCallback callback() {
        try {
            Field f = CRCloudDisk.class.getDeclaredField("mCallback");
            f.setAccessible(true);
            return (CRCloudDiskCallback) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The disk's folder for a disk path ("/a/b"), made on demand. */
    static synchronized File folder(String dirPath) throws IOException {
        if (root == null || !root.isDirectory()) {
            root = Files.createTempDirectory("crclouddisk").toFile();
        }
        File dir = root;
        for (String part : (dirPath == null ? "" : dirPath.replace('\\', '/')).split("/")) {
            if (!part.isEmpty() && !part.equals(".") && !part.equals("..")) {
                dir = new File(dir, part);
            }
        }
        dir.mkdirs();
        return dir;
    }

    @Implementation
    protected static String upload(String dirPath, String localPath) {
        String reqID;
        synchronized (ShadowCRCloudDisk.class) {
            reqID = "upload" + (++seq);
        }
        int type = ReqType.RT_Upload.ordinal();
        CRCloudDiskCallback cb = callback();
        File local = localPath == null ? null : new File(localPath);
        if (local == null || !local.isFile()) {
            NativeCore.post(() -> cb.reqRslt(type, CloudDiskErr.CDE_FILEOPEN, reqID, ""));
            return reqID;
        }
        long size = local.length();
        int err;
        try {
            Files.copy(local.toPath(), new File(folder(dirPath), local.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            err = CloudDiskErr.CDE_Success;
        } catch (IOException e) {
            err = CloudDiskErr.CDE_FILERW;
        }
        int result = err;
        if (result == CloudDiskErr.CDE_Success && size > 0) {
            NativeCore.post(() -> cb.reqProgress(type, reqID, size / 2, size));
            NativeCore.post(() -> cb.reqProgress(type, reqID, size, size));
        }
        NativeCore.post(() -> cb.reqRslt(type, result, reqID, ""));
        return reqID;
    }

    @Resetter
    public static void reset() {
        seq = 0;
        root = null;
    }
}
