/*
 * Part of the native stand-in (see README, "Stand-ins"): the INI store that the native meeting
 * library keeps its settings in. Files are read and written as plain "[segment]" / "key=value" text.
 */
package nativestub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IniFiles {
    /** The file that an empty file name stands for: the one given to initMeetingBase. */
    static String defaultFile = "";

    private IniFiles() {
    }

    private static File fileOf(String name) {
        return new File(name == null || name.isEmpty() ? defaultFile : name);
    }

    static synchronized Map<String, Map<String, String>> read(String name) {
        Map<String, Map<String, String>> segments = new LinkedHashMap<>();
        File file = fileOf(name);
        if (!file.isFile()) {
            return segments;
        }
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            Map<String, String> current = null;
            for (String line : lines) {
                String text = line.trim();
                if (text.startsWith("[") && text.endsWith("]")) {
                    current = segments.computeIfAbsent(text.substring(1, text.length() - 1), k -> new LinkedHashMap<>());
                } else if (current != null && text.contains("=")) {
                    int eq = text.indexOf('=');
                    current.put(text.substring(0, eq), text.substring(eq + 1));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return segments;
    }

    /** An empty value removes the key; an empty key and value remove the whole segment. */
    static synchronized boolean write(String name, String segment, String key, String value) {
        File file = fileOf(name);
        if (file.getPath().isEmpty()) {
            return false;
        }
        Map<String, Map<String, String>> segments = read(name);
        if ((key == null || key.isEmpty()) && (value == null || value.isEmpty())) {
            segments.remove(segment);
        } else if (value == null || value.isEmpty()) {
            Map<String, String> keys = segments.get(segment);
            if (keys != null) {
                keys.remove(key);
            }
        } else {
            segments.computeIfAbsent(segment, k -> new LinkedHashMap<>()).put(key, value);
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> seg : segments.entrySet()) {
            out.append('[').append(seg.getKey()).append("]\n");
            for (Map.Entry<String, String> kv : seg.getValue().entrySet()) {
                out.append(kv.getKey()).append('=').append(kv.getValue()).append('\n');
            }
        }
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
