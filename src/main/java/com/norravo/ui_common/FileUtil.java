/*
 * Reads the app's assets and the device's storage for browsing local files: whether an asset
 * exists, which storage roots are mounted, and which entries of a folder to show.
 * getMountRootPathList gives the starting roots, and getFilesFromPath lists one folder as
 * DocumentBean entries, filtered by file extension. All methods are static and keep no state.
 */
package com.norravo.ui_common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.norravo.ui_common.bean.DocumentBean;

/**
 * Asset and storage helpers.
 */
public class FileUtil {
    private FileUtil() {
    }

    /**
     * True when the app bundles an asset under that name.
     */
    public static boolean isAssetFileExists(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Root paths of the mounted storage volumes (primary first), taken from the app's external
     * files directories with their "/Android/data/..." tail cut off.
     */
    public static ArrayList<String> getMountRootPathList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // getExternalFilesDirs yields null for a volume that is not currently available.
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                // Cutting at the app's own directory turns
                // /storage/emulated/0/Android/data/<pkg>/files into /storage/emulated/0. A path
                // without that segment is kept whole.
                int index = path.indexOf("/Android/data/");
                if (index > 0) {
                    path = path.substring(0, index);
                }
                // A repeated root is kept only once, in first-seen order.
                if (!list.contains(path)) {
                    list.add(path);
                }
            }
        }
        // Used only when no app directory gave a root: the primary external storage is added if it
        // is mounted, and otherwise the list stays empty.
        if (list.isEmpty() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return list;
    }

    /**
     * The folders and the files ending in one of the formats (any case) under path, folders first,
     * each group by name; hidden entries are left out.
     */
    public static ArrayList<DocumentBean> getFilesFromPath(String path, List<String> formats) {
        ArrayList<DocumentBean> dirs = new ArrayList<>();
        ArrayList<DocumentBean> files = new ArrayList<>();
        File[] list = new File(path).listFiles();
        if (list != null) {
            // File sorting compares full paths, which within one folder means by name, so both
            // groups come out in name order.
            Arrays.sort(list);
            for (File f : list) {
                String name = f.getName();
                if (name.startsWith(".")) {
                    continue;
                }
                if (f.isDirectory()) {
                    dirs.add(new DocumentBean(name, f.getAbsolutePath(), false));
                    continue;
                }
                for (String format : formats) {
                    // The name is lowercased before the comparison, so a ".pdf" format matches
                    // "Report.PDF". The break stops a file from being added twice when several
                    // formats match.
                    if (name.toLowerCase(Locale.ROOT).endsWith(format)) {
                        files.add(new DocumentBean(name, f.getAbsolutePath(), true));
                        break;
                    }
                }
            }
        }
        // Appending the files to the folder list puts the folders first, then the matching files.
        dirs.addAll(files);
        return dirs;
    }
}
