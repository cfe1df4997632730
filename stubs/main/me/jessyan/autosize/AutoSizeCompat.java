/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat.
 * Why: AndroidAutoSize (me.jessyan:autosize) is not served by the package registry.
 * The real call rewrites the Resources' DisplayMetrics so that the design size fills the screen:
 * a device-density matter. Here it is a plain no-op: the Resources keep the device's own density,
 * so layouts are measured in the device's real dp.
 * Only the member the app calls: autoConvertDensity(Resources, float, boolean).
 */
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /**
     * No-op: leaves {@code resources} as they are.
     *
     * @param sizeInDp      the design size in dp (width or height, after isBaseOnWidth)
     * @param isBaseOnWidth true to adapt on the width, false on the height
     */
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
    }
}
