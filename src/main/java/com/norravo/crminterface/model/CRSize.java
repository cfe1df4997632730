/*
 * Mutable pair of int dimensions. The only constructor takes both values.
 */
package com.norravo.crminterface.model;

/**
 * Width and height of a CRAVFrame.
 */
public class CRSize {
    public int width;
    public int height;

    public CRSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
