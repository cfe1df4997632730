/*
 * Part of the native stand-in (see README, "Stand-ins"): the file server's disks. The meeting disk
 * (NDISK_CONF) holds what members upload in a meeting (chat pictures, document pages), the user's
 * disk (of the account logged in to the manager) and the company's disk hold what was saved there,
 * and start with the documents disks.txt names.
 * Files are kept, for one run, as real bytes in a temporary folder of the stand-in; paths are disk
 * paths ("/dir/name").
 */
package nativestub;

import com.norravo.crminterface.model.NETDISK_TYPE;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class NetDisks {
    static final class StoredFile {
        final String path;
        final File data;
        final String md5;
        final long size;
        final long ctime;
        final short ownerID;
        final String ownerName;

        StoredFile(String path, File data, String md5, long size, long ctime, short ownerID, String ownerName) {
            this.path = path;
            this.data = data;
            this.md5 = md5;
            this.size = size;
            this.ctime = ctime;
            this.ownerID = ownerID;
            this.ownerName = ownerName;
        }

        String name() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /** Files of each disk by path; the meeting disk is one per meeting id. */
    private static final Map<String, Map<String, StoredFile>> disks = new TreeMap<>();
    private static File root = null;
    private static int seq = 0;

    private NetDisks() {
    }

    private static String diskKey(NETDISK_TYPE type) {
        if (type == NETDISK_TYPE.NDISK_USER) {
            // Each user's own disk: the account logged in to the manager on this client.
            MgrServer.Account me = ShadowCRMeetingMgr.me;
            return "USER_" + (me == null ? "" : me.account);
        }
        if (type != NETDISK_TYPE.NDISK_CONF) {
            return type.name();
        }
        // One meeting disk per meeting: its breakout rooms share the main room's.
        return Session.room == null ? "CONF" : "CONF_" + Session.room.main.meeting.info.ID;
    }

    /** "a\\b/c/" → "/a/b/c"; the root is "". */
    static String normalize(String path) {
        String p = path == null ? "" : path.replace('\\', '/');
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        if (!p.isEmpty() && !p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static synchronized File storage() throws IOException {
        if (root == null || !root.isDirectory()) {
            root = Files.createTempDirectory("crfilesvr").toFile();
        }
        return root;
    }

    static synchronized StoredFile get(NETDISK_TYPE type, String path) {
        Map<String, StoredFile> disk = disk(type);
        return disk == null ? null : disk.get(normalize(path));
    }

    /**
     * A disk's files by path. A user's own disk starts with the documents disks.txt names for
     * "user", the company's with those for "company".
     */
    private static Map<String, StoredFile> disk(NETDISK_TYPE type) {
        Map<String, StoredFile> disk = disks.get(diskKey(type));
        if (disk == null) {
            disk = new TreeMap<>();
            disks.put(diskKey(type), disk);
            MgrServer.Account me = ShadowCRMeetingMgr.me;
            String seed = type == NETDISK_TYPE.NDISK_COMPANY ? "company"
                    : type == NETDISK_TYPE.NDISK_USER && me != null ? "user" : "";
            File dir = MgrServer.dataFile("disks.txt").getParentFile();
            for (String[] f : MgrServer.lines("disks.txt")) {
                if (f.length > 2 && f[0].equals(seed)) {
                    store(disk, f[1], new File(dir, f[2]), (short) 0, me != null && seed.equals("user") ? me.nickname : "");
                }
            }
        }
        return disk;
    }

    /** Stores a copy of the local file under path; null when the local file can't be read. */
    static synchronized StoredFile put(NETDISK_TYPE type, String path, File local, short ownerID, String ownerName) {
        return store(disk(type), path, local, ownerID, ownerName);
    }

    private static StoredFile store(Map<String, StoredFile> disk, String path, File local, short ownerID, String ownerName) {
        if (local == null || !local.isFile()) {
            return null;
        }
        try {
            File data = new File(storage(), "f" + (++seq));
            Files.copy(local.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
            StoredFile f = new StoredFile(normalize(path), data, md5(data), data.length(),
                    System.currentTimeMillis() / 1000, ownerID, ownerName);
            disk.put(f.path, f);
            return f;
        } catch (IOException e) {
            return null;
        }
    }

    static synchronized boolean remove(NETDISK_TYPE type, String path) {
        Map<String, StoredFile> disk = disk(type);
        return disk != null && disk.remove(normalize(path)) != null;
    }

    /** Copies a stored file to a local path; false when it is not on the disk or can't be written. */
    static boolean fetch(StoredFile f, File local) {
        try {
            File dir = local.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Files.copy(f.data.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The sub-folders directly under dir (folders exist as long as a file lies in them). */
    static synchronized List<String> subDirs(NETDISK_TYPE type, String dir) {
        String d = normalize(dir) + "/";
        List<String> names = new ArrayList<>();
        Map<String, StoredFile> disk = disk(type);
        if (disk != null) {
            for (String path : disk.keySet()) {
                if (path.startsWith(d)) {
                    String rest = path.substring(d.length());
                    int slash = rest.indexOf('/');
                    if (slash > 0 && !names.contains(rest.substring(0, slash))) {
                        names.add(rest.substring(0, slash));
                    }
                }
            }
        }
        return names;
    }

    /** The files directly in dir. */
    static synchronized List<StoredFile> files(NETDISK_TYPE type, String dir) {
        String d = normalize(dir) + "/";
        List<StoredFile> list = new ArrayList<>();
        Map<String, StoredFile> disk = disk(type);
        if (disk != null) {
            for (StoredFile f : disk.values()) {
                if (f.path.startsWith(d) && f.path.indexOf('/', d.length()) < 0) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    static String md5(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    static synchronized void reset() {
        disks.clear();
        seq = 0;
        if (root != null) {
            File[] files = root.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }
}
