/*
 * Stand-in for itext7's com.itextpdf.kernel.pdf.PdfWriter (itext7 "kernel" module).
 * Why: itext7 is AGPL or paid, so it is not used; the bytes are written by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0) when the PdfDocument over this writer closes.
 * Only what the app calls: PdfWriter(File). As in itext7 the file is opened (created or emptied)
 * at once, so a missing folder fails here.
 */
package com.itextpdf.kernel.pdf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PdfWriter {
    private final OutputStream out;

    public PdfWriter(File file) throws FileNotFoundException {
        this.out = new FileOutputStream(file);
    }

    /** The stream the finished PDF goes to; the document closes it. */
    OutputStream stream() {
        return out;
    }
}
