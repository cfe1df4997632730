/*
 * Part of the native stand-in (see README, "Stand-ins"): the features the meeting server is
 * licensed for (captions, beauty, virtual background), read from features.txt beside the shadows,
 * one feature name a line. A feature not listed is not bought: the program is told so and hides it.
 */
package nativestub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

final class Features {
    static final String CAPTIONS = "captions";
    static final String BEAUTY = "beauty";
    static final String VIRTUAL_BACKGROUND = "virtualBackground";

    private static Set<String> bought = null;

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
                            if (!text.isEmpty() && !text.startsWith("#")) {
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
}
