/*
 * Stand-in for itext7's com.itextpdf.kernel.pdf.canvas.PdfCanvas (itext7 "kernel" module).
 * Why: itext7 is AGPL or paid, so it is not used; what is drawn is written by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0) when the page's PdfDocument closes.
 * Only what the app calls: PdfCanvas(PdfPage), addImageWithTransformationMatrix(image, a, b, c, d,
 * e, f) and release().
 */
package com.itextpdf.kernel.pdf.canvas;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.kernel.pdf.PdfPage;

public class PdfCanvas {
    private PdfPage page;

    public PdfCanvas(PdfPage page) {
        if (page == null) {
            throw new IllegalArgumentException("page is null");
        }
        this.page = page;
    }

    /**
     * Draws the image through the matrix [a b c d e f]: the image's unit square is mapped to the
     * page by x' = a*x + c*y + e, y' = b*x + d*y + f (so [w 0 0 h 0 0] fills a w x h page).
     */
    public void addImageWithTransformationMatrix(ImageData image, float a, float b, float c, float d, float e, float f) {
        if (page == null) {
            throw new IllegalStateException("canvas was released");
        }
        page.drawImage(image, a, b, c, d, e, f);
    }

    /** Lets go of the page; the canvas draws no more. */
    public void release() {
        page = null;
    }
}
