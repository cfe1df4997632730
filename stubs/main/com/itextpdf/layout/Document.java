/*
 * Stand-in for itext7's com.itextpdf.layout.Document (itext7 "layout" module).
 * Why: itext7 is AGPL or paid, so it is not used; the PDF is written by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0) through the PdfDocument.
 * Only what the app calls: Document(PdfDocument) and close(), which closes (and so writes) the
 * PdfDocument. The app lays nothing out through it.
 */
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;

public class Document {
    private final PdfDocument pdfDocument;

    public Document(PdfDocument pdfDocument) {
        if (pdfDocument == null) {
            throw new IllegalArgumentException("pdfDocument is null");
        }
        this.pdfDocument = pdfDocument;
    }

    public void close() {
        pdfDocument.close();
    }
}
