/*
 * Stand-in for itext7's com.itextpdf.kernel.pdf.PdfReader (itext7 "kernel" module).
 * Why: itext7 is AGPL or paid, so it is not used; the file is parsed by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0).
 * Only what the app calls: PdfReader(File), handed to new PdfDocument(reader). The file is read
 * and checked to be a PDF at once (an IOException when it is not), and its bytes are kept, so that
 * pages merged from it can still be copied after its PdfDocument is closed.
 */
package com.itextpdf.kernel.pdf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PdfReader {
    private final byte[] bytes;
    private final int numberOfPages;

    public PdfReader(File file) throws IOException {
        this.bytes = Files.readAllBytes(file.toPath());
        // Parsed at once, so a bad file fails here; itext7 parses only when a PdfDocument opens
        // the reader.
        com.lowagie.text.pdf.PdfReader parsed = new com.lowagie.text.pdf.PdfReader(bytes);
        try {
            this.numberOfPages = parsed.getNumberOfPages();
        } finally {
            parsed.close();
        }
    }

    byte[] bytes() {
        return bytes;
    }

    int numberOfPages() {
        return numberOfPages;
    }
}
