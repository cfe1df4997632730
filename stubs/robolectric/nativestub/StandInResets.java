/*
 * Part of the native stand-in (see README, "Stand-ins"): starts each test with the stand-in as a
 * new process would find it. Robolectric runs the @Resetter methods only of the shadows its
 * ShadowProviders name; this provider names none of its own and, after each test, runs the
 * @Resetter methods of the stand-in's shadows listed in robolectric.properties.
 * The native base (ShadowCRMeetingBase: its data folder and settings file) is left as it is: the
 * program's CRMeetingBase initialises it once per process and keeps its own count in a static that
 * no test resets, so the base must outlive a test as well.
 */
package nativestub;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Reads the shadow list from robolectric.properties through this class's loader, so a missing or
 * unreadable file resets nothing. A listed nativestub shadow that fails to load, or whose resetter
 * throws, stops the reset with an IllegalStateException naming it.
 */
public class StandInResets implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ClassLoader loader = StandInResets.class.getClassLoader();
        Properties props = new Properties();
        try (InputStream in = loader.getResourceAsStream("robolectric.properties")) {
            if (in == null) {
                return;
            }
            props.load(in);
        } catch (IOException e) {
            return;
        }
        for (String name : props.getProperty("shadows", "").split(",")) {
            name = name.trim();
            if (!name.startsWith("nativestub.") || name.equals("nativestub.ShadowCRMeetingBase")) {
                continue;
            }
            try {
                for (Method m : Class.forName(name, true, loader).getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Resetter.class) && Modifier.isStatic(m.getModifiers())
                            && m.getParameterCount() == 0) {
                        m.setAccessible(true);
                        m.invoke(null);
                    }
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                throw new IllegalStateException("resetting " + name, e);
            }
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.<Map.Entry<String, String>>emptyList();
    }
}
