/*
 * Part of the native stand-in (see README, "Stand-ins"): the features the meeting server is
 * licensed for (captions, beauty, virtual background), read from features.txt beside the shadows,
 * one feature name a line. A feature not listed is not bought: the program is told so and hides it.
 * The same file holds the settings the server gives its meetings ("meeting KEY VALUE", in the
 * meeting info) and the company's common configuration ("common KEY VALUE").
 */
package nativestub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Features {
    static final String CAPTIONS = "captions";
    static final String BEAUTY = "beauty";
    static final String VIRTUAL_BACKGROUND = "virtualBackground";

    private static Set<String> bought = null;
    private static final Map<String, String> meetingSettings = new LinkedHashMap<>();
    private static final Map<String, String> common = new LinkedHashMap<>();

    private Features() {
    }

    static synchronized boolean has(String feature) {
        if (bought == null) {
            bought = new HashSet<>();
            File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
            for (File d = dir; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/robolectric/nativestub/features.txt");
                if (f.isFile()) {
                    try {
                        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                            String text = line.trim();
                            String[] w = text.split("\\s+", 3);
                            if (text.isEmpty() || text.startsWith("#")) {
                                continue;
                            } else if (w.length == 3 && w[0].equals("meeting")) {
                                meetingSettings.put(w[1], w[2]);
                            } else if (w.length == 3 && w[0].equals("common")) {
                                common.put(w[1], w[2]);
                            } else {
                                bought.add(text);
                            }
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    break;
                }
            }
        }
        return bought.contains(feature);
    }

    /** The settings every meeting of the server has (the meeting info's keys and values). */
    static synchronized Map<String, String> meetingSettings() {
        has("");
        return meetingSettings;
    }

    /** A value of the company's common configuration ("" when it has none). */
    static synchronized String common(String key) {
        has("");
        return common.getOrDefault(key, "");
    }
}
