/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CustomAdapt.
 * Why: AndroidAutoSize (me.jessyan:autosize) is not served by the package registry.
 * AutoSize adapts a screen's density to a design size; here that adaptation is a plain no-op
 * (see AutoSizeCompat), so this interface only carries the design values that the app's
 * BaseActivity, BaseFragment and BaseDialog declare.
 * Only the members the app implements: isBaseOnWidth(), getSizeInDp().
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** True to adapt on the design width, false on the design height. */
    boolean isBaseOnWidth();

    /** The design size in dp on the side that isBaseOnWidth() picks. */
    float getSizeInDp();
}
