/*
 * Stand-in for itext7's com.itextpdf.kernel.geom.PageSize (itext7 "kernel" module).
 * Why: itext7 is AGPL or paid, so it is not used; the PDF itself is written by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0) when the PdfDocument closes.
 * Only what the app calls: PageSize(width, height), getWidth(), getHeight(). Sizes are in PDF
 * points (1/72 inch), the page's lower left corner at (0, 0).
 */
package com.itextpdf.kernel.geom;

/**
 * Unlike itext7's PageSize, it extends no Rectangle and has no left or bottom offset.
 */
public class PageSize {
    private final float width;
    private final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "PageSize[" + width + " x " + height + "]";
    }
}
