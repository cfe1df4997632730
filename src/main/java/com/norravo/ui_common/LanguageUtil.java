/*
 * Turns a language tag into a Locale and writes it into a Configuration. attachBaseContext returns
 * a new context built from a copied configuration, for an activity to wrap its base with.
 * changeAppLanguage edits the application's resources in place and also sets the JVM default
 * locale. An empty tag leaves everything unchanged in both paths, and setLocale chooses the
 * locale-list API on Android 7 and later.
 */
package com.norravo.ui_common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language chosen by the host app ("zh", "en", "zh-cn", "en_US", ...) to the
 * application and to each new activity.
 */
public class LanguageUtil {
    private LanguageUtil() {
    }

    /**
     * Locale of a language tag such as "zh", "zh-cn" or "en_US"; null for an empty tag.
     */
    public static Locale getLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        // Splits on '-' or '_': "zh-cn" gives ("zh", "CN"), "en_US" gives ("en", "US"), and
        // "en--x" has an empty second part, so it falls back to the language alone.
        String[] parts = language.split("[-_]");
        if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
            return new Locale(parts[0].toLowerCase(Locale.ROOT), parts[1].toUpperCase(Locale.ROOT));
        }
        return new Locale(parts[0].toLowerCase(Locale.ROOT));
    }

    /**
     * The base context of an activity, reconfigured for the language.
     */
    public static Context attachBaseContext(Context base, String language) {
        Locale locale = getLocale(language);
        if (locale == null) {
            return base;
        }
        // Copies the configuration so the base context's own configuration is left untouched.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        setLocale(config, locale);
        return base.createConfigurationContext(config);
    }

    /**
     * Switches the application's resources (and the default locale) to the language.
     */
    @SuppressWarnings("deprecation")
    public static void changeAppLanguage(Context context, String language) {
        Locale locale = getLocale(language);
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Unlike attachBaseContext, this edits the live configuration object and then pushes it
        // back with updateConfiguration.
        Configuration config = resources.getConfiguration();
        setLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static void setLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
    }
}
