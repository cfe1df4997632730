/*
 * Stand-in for itext7's com.itextpdf.kernel.pdf.PdfPage (itext7 "kernel" module).
 * Why: itext7 is AGPL or paid, so it is not used; pages are written by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0) when their PdfDocument closes.
 * The app calls no member of it: it gets one from PdfDocument.addNewPage(PageSize) and hands it to
 * new PdfCanvas(page). A page is either a new one of a given size or a copy of a page of another
 * PDF (PdfMerger); what is drawn on it is kept, in order, until the document is written.
 */
package com.itextpdf.kernel.pdf;

import com.itextpdf.io.image.ImageData;
import java.util.ArrayList;
import java.util.List;

public class PdfPage {
    /** An image drawn through the matrix [a b c d e f], which maps the image's unit square onto the page. */
    static final class ImageDraw {
        final ImageData image;
        final float a, b, c, d, e, f;

        ImageDraw(ImageData image, float a, float b, float c, float d, float e, float f) {
            this.image = image;
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
        }
    }

    private final PdfDocument document;
    final float width;
    final float height;
    /** For a copied page: the bytes of its PDF and its page number there (1-based); else null / 0. */
    final byte[] sourcePdf;
    final int sourcePageNumber;
    final List<ImageDraw> draws = new ArrayList<>();

    PdfPage(PdfDocument document, float width, float height) {
        this.document = document;
        this.width = width;
        this.height = height;
        this.sourcePdf = null;
        this.sourcePageNumber = 0;
    }

    PdfPage(PdfDocument document, byte[] sourcePdf, int sourcePageNumber) {
        this.document = document;
        this.width = 0;
        this.height = 0;
        this.sourcePdf = sourcePdf;
        this.sourcePageNumber = sourcePageNumber;
    }

    /**
     * Stand-in plumbing for PdfCanvas, not itext7 API: draws the image through the matrix
     * [a b c d e f] on this page.
     */
    public void drawImage(ImageData image, float a, float b, float c, float d, float e, float f) {
        if (image == null) {
            throw new IllegalArgumentException("image is null");
        }
        document.checkWritable();
        // Only recorded here, and drawn when the document is written; in itext7 a PdfCanvas writes
        // the image's operators into the page's content stream at once.
        draws.add(new ImageDraw(image, a, b, c, d, e, f));
    }
}
