/*
 * Stand-in for itext7's com.itextpdf.io.image.ImageData (itext7 "io" module).
 * Why: the registry serves itext7 (com.itextpdf:kernel/io/layout) only under the AGPL or a paid
 * licence, so the project does not use it. BusinessUtil.convertImagesToPdf / mergePDFs import
 * these itext7 names; this package keeps those names and hands the real PDF work to OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0).
 * Only what the app calls is here: an image read from a file (ImageDataFactory.create), whose
 * pixel size the layout Image and the PdfCanvas use.
 */
package com.itextpdf.io.image;

/** An image read from a file: its encoded bytes (JPEG, PNG, GIF, BMP, TIFF) and its size in pixels. */
public class ImageData {
    private final byte[] encoded;
    private final float width;
    private final float height;

    ImageData(byte[] encoded, float width, float height) {
        this.encoded = encoded;
        this.width = width;
        this.height = height;
    }

    /** Width in pixels. */
    public float getWidth() {
        return width;
    }

    /** Height in pixels. */
    public float getHeight() {
        return height;
    }

    /**
     * Stand-in plumbing, not itext7 API: a new OpenPDF image of these bytes, for the document that
     * writes the PDF (one per document, so no OpenPDF state is shared between documents).
     */
    public com.lowagie.text.Image toOpenPdfImage() {
        try {
            return com.lowagie.text.Image.getInstance(encoded);
        } catch (com.lowagie.text.BadElementException | java.io.IOException e) {
            throw new IllegalStateException("image can no longer be read: " + e.getMessage(), e);
        }
    }
}
