/*
 * Stand-in for itext7's com.itextpdf.layout.element.Image (itext7 "layout" module).
 * Why: itext7 is AGPL or paid, so it is not used; the image bytes are written by OpenPDF
 * (com.github.librepdf:openpdf, LGPL 2.1 / MPL 2.0) when drawn through a PdfCanvas.
 * Only what the app calls: Image(ImageData), scaleToFit(width, height), getImageScaledWidth(),
 * getImageScaledHeight(). Unscaled, one pixel is one point.
 */
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;

public class Image {
    private final ImageData imageData;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public Image(ImageData imageData) {
        if (imageData == null) {
            throw new IllegalArgumentException("imageData is null");
        }
        this.imageData = imageData;
    }

    /**
     * Scales the image, keeping its aspect ratio, to the largest size that fits in fitWidth x
     * fitHeight (up or down).
     */
    public Image scaleToFit(float fitWidth, float fitHeight) {
        float scale = Math.min(fitWidth / imageData.getWidth(), fitHeight / imageData.getHeight());
        scaleX = scale;
        scaleY = scale;
        return this;
    }

    public float getImageScaledWidth() {
        return imageData.getWidth() * scaleX;
    }

    public float getImageScaledHeight() {
        return imageData.getHeight() * scaleY;
    }
}
