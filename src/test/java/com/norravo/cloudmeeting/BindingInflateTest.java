/*
 * Finds every generated view-binding class on the test classpath and inflates each one with the
 * app theme. It collects every failure, so a single run reports all broken layouts together.
 */
package com.norravo.cloudmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen, dialog and list row opens through its view-binding class: each layout holds the views it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The URL becomes a File, so the binding classes must sit in a directory, not inside a
        // jar.
        File dir = new File(getClass().getClassLoader()
                .getResource("com/norravo/cloudmeeting/databinding").toURI());
        // dir.list returns null when the path is not a directory, and the next assert catches
        // that.
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class"));
        assertNotNull(names);
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            Class<?> type = Class.forName("com.norravo.cloudmeeting.databinding." + name.replace(".class", ""));
            try {
                ViewBinding binding;
                Method inflate = findInflate(type);
                // A one-argument inflate takes only the inflater; the other form gets a throwaway
                // FrameLayout as its parent.
                if (inflate.getParameterCount() == 1) {
                    binding = (ViewBinding) inflate.invoke(null, inflater);
                } else {
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
                assertNotNull(binding.getRoot());
            } catch (Exception e) {
                // Reflection wraps the layout's error in an InvocationTargetException, so its
                // cause is what gets reported.
                Throwable cause = e.getCause() == null ? e : e.getCause();
                failed.add(type.getSimpleName() + ": " + cause);
            }
        }
        // Without this check, an empty list would let the loop pass trivially.
        assertTrue("no binding classes found", names.length > 0);
        assertEquals(new ArrayList<String>(), failed);
    }

    private static Method findInflate(Class<?> type) throws NoSuchMethodException {
        try {
            return type.getMethod("inflate", LayoutInflater.class);
        } catch (NoSuchMethodException e) {
            return type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
        }
    }

}
