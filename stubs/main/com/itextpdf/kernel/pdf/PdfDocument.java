/*
 * Stand-in for itext7's com.itextpdf.kernel.pdf.PdfDocument (itext7 "kernel" module).
 * Why: itext7 is AGPL or paid, so it is not used; the PDF is really written, by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0).
 * Only what the app calls: PdfDocument(PdfWriter), PdfDocument(PdfReader), getDefaultPageSize()
 * (A4, 595 x 842 pt, as in itext7), addNewPage(PageSize), getNumberOfPages(), close().
 * Over a writer, the pages added (their size, what a PdfCanvas drew on them, pages copied in by a
 * PdfMerger) are kept in order and written to the writer's file by close(); a document with no
 * page fails there, as in itext7. Over a reader, the document only gives its page count and its
 * pages to a PdfMerger.
 */
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.geom.PageSize;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages and images stay in memory until close(), whereas itext7 writes objects to its writer as
 * pages are flushed.
 */
public class PdfDocument {
    private static final PageSize A4 = new PageSize(595, 842);

    private final PdfWriter writer;
    private final PdfReader reader;
    private final List<PdfPage> pages = new ArrayList<>();
    private boolean closed;

    public PdfDocument(PdfWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("writer is null");
        }
        this.writer = writer;
        this.reader = null;
    }

    public PdfDocument(PdfReader reader) {
        if (reader == null) {
            throw new IllegalArgumentException("reader is null");
        }
        this.writer = null;
        this.reader = reader;
    }

    public PageSize getDefaultPageSize() {
        return A4;
    }

    /** Appends a new, empty page of the given size. */
    public PdfPage addNewPage(PageSize pageSize) {
        checkWritable();
        if (pageSize == null || !(pageSize.getWidth() > 0) || !(pageSize.getHeight() > 0)) {
            throw new IllegalArgumentException("page size must be positive: " + pageSize);
        }
        PdfPage page = new PdfPage(this, pageSize.getWidth(), pageSize.getHeight());
        pages.add(page);
        return page;
    }

    public int getNumberOfPages() {
        return reader != null ? reader.numberOfPages() : pages.size();
    }

    /**
     * Over a writer: writes the PDF and closes its file. Over a reader: ends reading. A second
     * call does nothing.
     */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        // Over a reader nothing is released here, while itext7's close() also closes the PdfReader
        // the document was opened with.
        if (writer != null) {
            try {
                write(writer.stream());
            } catch (IOException e) {
                throw new UncheckedIOException("PDF could not be written: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Stand-in plumbing for PdfMerger, not itext7 API: appends copies of pages fromPage..toPage
     * (1-based, inclusive) of the PDF that {@code source} reads.
     */
    public void appendPagesOf(PdfDocument source, int fromPage, int toPage) {
        checkWritable();
        if (source == null || source.reader == null) {
            throw new IllegalArgumentException("the source must be a document opened with a PdfReader");
        }
        int count = source.reader.numberOfPages();
        if (fromPage < 1 || toPage > count || fromPage > toPage) {
            throw new IllegalArgumentException(
                    "page range " + fromPage + ".." + toPage + " is not within 1.." + count);
        }
        for (int n = fromPage; n <= toPage; n++) {
            pages.add(new PdfPage(this, source.reader.bytes(), n));
        }
    }

    void checkWritable() {
        if (writer == null) {
            throw new IllegalStateException("document was opened for reading");
        }
        if (closed) {
            throw new IllegalStateException("document is closed");
        }
    }

    private void write(OutputStream out) throws IOException {
        try {
            if (pages.isEmpty()) {
                throw new IllegalStateException("Document has no pages.");
            }
            int[] rotations = new int[pages.size()];
            byte[] pdf = render(rotations);
            boolean rotated = false;
            for (int r : rotations) {
                rotated |= r != 0;
            }
            if (rotated) {
                // A copied page keeps its /Rotate: set on the written pages, so that their content
                // stays exactly as in the source.
                com.lowagie.text.pdf.PdfReader written = new com.lowagie.text.pdf.PdfReader(pdf);
                try {
                    com.lowagie.text.pdf.PdfStamper stamper = new com.lowagie.text.pdf.PdfStamper(written, out);
                    for (int i = 0; i < rotations.length; i++) {
                        if (rotations[i] != 0) {
                            written.getPageN(i + 1).put(com.lowagie.text.pdf.PdfName.ROTATE,
                                    new com.lowagie.text.pdf.PdfNumber(rotations[i]));
                        }
                    }
                    stamper.close();
                } catch (com.lowagie.text.DocumentException e) {
                    throw new IOException(e.getMessage(), e);
                } finally {
                    written.close();
                }
            } else {
                out.write(pdf);
            }
        } finally {
            out.close();
        }
    }

    /** Writes the pages with OpenPDF, unrotated; fills in the /Rotate each page must get. */
    private byte[] render(int[] rotations) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        com.lowagie.text.Document pdf = new com.lowagie.text.Document();
        Map<byte[], com.lowagie.text.pdf.PdfReader> sources = new IdentityHashMap<>();
        Map<Object, com.lowagie.text.Image> images = new IdentityHashMap<>();
        try {
            com.lowagie.text.pdf.PdfWriter pdfWriter = com.lowagie.text.pdf.PdfWriter.getInstance(pdf, buffer);
            for (int i = 0; i < pages.size(); i++) {
                PdfPage page = pages.get(i);
                com.lowagie.text.pdf.PdfImportedPage copied = null;
                com.lowagie.text.Rectangle size;
                if (page.sourcePdf != null) {
                    com.lowagie.text.pdf.PdfReader source = sources.get(page.sourcePdf);
                    if (source == null) {
                        source = new com.lowagie.text.pdf.PdfReader(page.sourcePdf);
                        sources.put(page.sourcePdf, source);
                    }
                    // The source page's own box; its content goes in unchanged, at the same place.
                    size = new com.lowagie.text.Rectangle(source.getPageSize(page.sourcePageNumber));
                    rotations[i] = source.getPageRotation(page.sourcePageNumber);
                    copied = pdfWriter.getImportedPage(source, page.sourcePageNumber);
                } else {
                    size = new com.lowagie.text.Rectangle(page.width, page.height);
                }
                pdf.setPageSize(size);
                if (i == 0) {
                    pdf.open();
                } else {
                    pdf.newPage();
                }
                com.lowagie.text.pdf.PdfContentByte canvas = pdfWriter.getDirectContent();
                if (copied != null) {
                    canvas.addTemplate(copied, 0, 0);
                }
                for (PdfPage.ImageDraw draw : page.draws) {
                    com.lowagie.text.Image image = images.get(draw.image);
                    if (image == null) {
                        image = draw.image.toOpenPdfImage();
                        images.put(draw.image, image);
                    }
                    canvas.addImage(image, draw.a, draw.b, draw.c, draw.d, draw.e, draw.f);
                }
                // An empty new page is still a page, as in itext7.
                pdfWriter.setPageEmpty(false);
            }
            pdf.close();
        } catch (com.lowagie.text.DocumentException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            if (pdf.isOpen()) {
                pdf.close();
            }
            for (com.lowagie.text.pdf.PdfReader source : sources.values()) {
                source.close();
            }
        }
        return buffer.toByteArray();
    }
}
