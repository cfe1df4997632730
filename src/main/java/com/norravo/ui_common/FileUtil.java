package com.norravo.ui_common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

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
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                if (index > 0) {
                    path = path.substring(0, index);
                }
                if (!list.contains(path)) {
                    list.add(path);
                }
            }
        }
        if (list.isEmpty() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return list;
    }
}
