/*
 * Stand-in for itext7's com.itextpdf.io.image.ImageDataFactory (itext7 "io" module).
 * Why: itext7 is AGPL or paid, so it is not used; the image is read and recognised by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0). See ImageData for the whole picture.
 * Only the member the app calls: create(String filename).
 */
package com.itextpdf.io.image;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * create declares no checked exception, while itext7's create(String) declares
 * MalformedURLException.
 */
public final class ImageDataFactory {
    private ImageDataFactory() {
    }

    /**
     * Reads the image file and recognises its format and pixel size.
     *
     * @throws UncheckedIOException     when the file cannot be read
     * @throws IllegalArgumentException when the bytes are no image format OpenPDF knows
     */
    public static ImageData create(String filename) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(filename).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read image " + filename, e);
        }
        com.lowagie.text.Image img;
        try {
            img = com.lowagie.text.Image.getInstance(bytes);
        } catch (IOException | RuntimeException e) { // OpenPDF's BadElementException is a RuntimeException
            throw new IllegalArgumentException("not a recognised image: " + filename + " (" + e.getMessage() + ")", e);
        }
        // For a raster image OpenPDF's width and height are its pixel counts.
        return new ImageData(bytes, img.getWidth(), img.getHeight());
    }
}
