/*
 * Stand-in for itext7's com.itextpdf.kernel.utils.PdfMerger (itext7 "kernel" module).
 * Why: itext7 is AGPL or paid, so it is not used; the pages are copied by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0) when the destination PdfDocument is written.
 * Only what the app calls: PdfMerger(destination, mergeTags, mergeOutlines), merge(source,
 * fromPage, toPage), close(). The copied pages keep their content, size and rotation; tags and
 * outlines are not carried over, so mergeTags and mergeOutlines change nothing.
 */
package com.itextpdf.kernel.utils;

import com.itextpdf.kernel.pdf.PdfDocument;

public class PdfMerger {
    private final PdfDocument destination;

    public PdfMerger(PdfDocument destination, boolean mergeTags, boolean mergeOutlines) {
        if (destination == null) {
            throw new IllegalArgumentException("destination is null");
        }
        this.destination = destination;
    }

    /**
     * Appends pages fromPage..toPage (1-based, inclusive) of {@code from} to the destination. The
     * source may be closed right after.
     */
    public PdfMerger merge(PdfDocument from, int fromPage, int toPage) {
        destination.appendPagesOf(from, fromPage, toPage);
        return this;
    }

    /** Closes the destination document, which writes it. */
    public void close() {
        destination.close();
    }
}
