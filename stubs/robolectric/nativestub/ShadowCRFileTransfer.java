/*
 * Part of the native stand-in (see README, "Stand-ins"): the native file transfer (CRFileTransfer)
 * to and from the file server's disks (NetDisks): uploads, downloads and folder listings. A
 * transfer reports its progress and its end to the callback it was given, on the main looper.
 */
package nativestub;

import com.norravo.crminterface.CRFileTransfer;
import com.norravo.crminterface.model.DirNode;
import com.norravo.crminterface.model.ERR_TYPE;
import com.norravo.crminterface.model.FileInfo;
import com.norravo.crminterface.model.NETDISK_TYPE;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRFileTransfer.class)
public class ShadowCRFileTransfer {
    /** Progress steps a transfer reports before it ends. */
    private static final int STEPS = 4;

    /** Where each kind of data lies on a disk. */
    @Implementation
    protected static String getPathByDataType(NETDISK_TYPE diskType, int type) {
        CRFileTransfer.TransDataType[] types = CRFileTransfer.TransDataType.values();
        if (type < 0 || type >= types.length) {
            return "/";
        }
        switch (types[type]) {
            case TDT_USERFILE_SHARE:
                return "/userFile/";
            case TDT_APPDATA_SHARE:
                return "/progData/";
            case TDT_DOCFILE_SHARE:
                return DocConverter.DOC_DIR;
            case TDT_SDKRECORDFILE:
                return "/sdkRecord/";
            default:
                return "/meetRecord/";
        }
    }

    private static void progress(CRFileTransfer.FileTransferEventCallback clbk, String fileID, boolean upload, String cookie) {
        for (int i = 1; i < STEPS; i++) {
            int percent = i * 100 / STEPS;
            NativeCore.post(() -> clbk.transferProgress(fileID, percent, upload, cookie));
        }
    }

    /** The local file goes to the disk under fileID; a missing local file fails the transfer. */
    @Implementation
    protected static void sendFile(NETDISK_TYPE diskType, CRFileTransfer.FileTransferEventCallback clbk, String fileID,
                                   String localPath, int level, Map<String, String> dataType, String eventId) {
        Room.Member me = Session.me;
        NetDisks.StoredFile f = diskType == null || fileID == null || fileID.isEmpty() ? null
                : NetDisks.put(diskType, fileID, localPath == null ? null : new File(localPath),
                me == null ? 0 : me.termId, me == null ? "" : me.nickname);
        if (clbk == null) {
            return;
        }
        if (f == null) {
            NativeCore.post(() -> clbk.transferFail(fileID, ERR_TYPE.TRANS_FAILED, eventId));
            return;
        }
        progress(clbk, fileID, true, eventId);
        NativeCore.post(() -> clbk.transferFinish(fileID, true, eventId, f.md5, f.size, f.size, "", f.path));
    }

    /** A file of the disk is fetched to localPath; one that isn't there fails the transfer. */
    @Implementation
    protected static void getFile(NETDISK_TYPE diskType, CRFileTransfer.FileTransferEventCallback clbk, String fileID,
                                  String localPath, int type, String eventID) {
        NetDisks.StoredFile f = diskType == null ? null : NetDisks.get(diskType, fileID);
        boolean ok = f != null && localPath != null && NetDisks.fetch(f, new File(localPath));
        if (clbk == null) {
            return;
        }
        if (!ok) {
            NativeCore.post(() -> clbk.transferFail(fileID, ERR_TYPE.TRANS_FAILED, eventID));
            return;
        }
        progress(clbk, fileID, false, eventID);
        NativeCore.post(() -> clbk.transferFinish(fileID, false, eventID, f.md5, f.size, f.size, "", f.path));
    }

    /**
     * The folders and files directly in a folder of a disk, through listDirTreeRsp. Paths are
     * relative to the disk's root, so the listing's root path is "".
     */
    @Implementation
    protected static void listDirTree(NETDISK_TYPE diskType, String virDirName, String eventID) {
        if (diskType == null || Session.callback == null) {
            return;
        }
        String dir = NetDisks.normalize(virDirName);
        DirNode node = new DirNode();
        node.name = dir.isEmpty() ? "" : dir.substring(dir.lastIndexOf('/') + 1);
        node.pathName = "";
        for (String sub : NetDisks.subDirs(diskType, dir)) {
            DirNode d = new DirNode();
            d.name = sub;
            d.pathName = dir + "/" + sub;
            node.subDirs.add(d);
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        for (NetDisks.StoredFile f : NetDisks.files(diskType, dir)) {
            FileInfo info = new FileInfo();
            info.ownerID = f.ownerID;
            info.ownerName = f.ownerName;
            info.name = f.name();
            info.orgFileName = f.name();
            info.md5 = f.md5;
            info.ctime = fmt.format(new Date(f.ctime * 1000));
            info.size = (int) f.size;
            info.orgSize = (int) f.size;
            node.files.add(info);
        }
        String cookie = eventID == null ? "" : eventID;
        String dirName = virDirName == null ? "" : virDirName;
        Session.post(() -> {
            if (Session.callback != null) {
                Session.callback.listDirTreeRsp(diskType, dirName, node, cookie);
            }
        });
    }
}
