/*
 * Maps the color range codes 0, 1 and 2 to enum constants and back. valueOf(int) scans the
 * constants for a matching value() and returns UNSPECIFIED for any code that has no match, so 5
 * gives KCOL_RANGE_UNSPECIFIED.
 */
package com.norravo.crminterface.model;

public enum KColorRange {
    KCOL_RANGE_UNSPECIFIED	(0),
    KCOL_RANGE_LIMITED       (1),   ///< MPEG YUV colorspace. RGB 16-235
    KCOL_RANGE_FULL          (2);   ///< JPEG YUV colorspace. RGB   0-255

    private int value = 0;

    private KColorRange(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    protected static KColorRange valueOf(int value) {
        KColorRange val = KCOL_RANGE_UNSPECIFIED;
        for (KColorRange e : values()) {
            if(e.value() == value){
                val = e;
                break;
            }
        }
        return val;
    }
}
