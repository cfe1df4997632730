/*
 * Mutable width and height, both 0 unless the two-argument constructor sets them.
 */
package com.norravo.crminterface.model;

public class Size {
    public int width = 0;
    public int height = 0;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
