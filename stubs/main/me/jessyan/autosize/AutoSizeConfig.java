/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig.
 * Why: AndroidAutoSize (me.jessyan:autosize) is not served by the package registry.
 * The size adaptation is a device-density matter; this stand-in keeps the config values the app
 * sets and adapts nothing (AutoSizeCompat's conversion is a no-op).
 * Only the members the app calls: getInstance(), setCustomFragment(boolean).
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /** Whether fragments say their own design size (CustomAdapt) rather than their activity's. */
    private volatile boolean customFragment;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the value; returns this config for chained setting. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }
}
