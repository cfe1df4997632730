/*
 * One slide decoded from a WBDataInputStream. It reads, in order, the page id, a background
 * bitmap, a PPTSlideShowTransition, and then count-prefixed lists of PPTShape and PPTEffect
 * objects. release() frees the bitmaps held by the page and its shapes.
 */
package com.norravo.crminterface.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

class PPTPage {

    public short pageID = 0;  //uint16
    public Bitmap bgImage = null;
    public PPTSlideShowTransition	slideShowTransition;

    public ArrayList<PPTShape> shapes = new ArrayList<>();
    public ArrayList<PPTEffect> effects = new ArrayList<>();


    public PPTPage(WBDataInputStream stream) throws Exception {
        pageID = stream.readShort();

        bgImage = stream.readBitmap(false);
        slideShowTransition = new PPTSlideShowTransition(stream);
        // shapes
        int count = stream.readInt();
        // A zero or negative count reads no shapes, and the effects count is read right after the
        // last shape.
        for (int i = 0; i < count; i++) {
            PPTShape shape = new PPTShape(stream);
            shapes.add(shape);
        }

        // effects
        count = stream.readInt();
        for (int i = 0; i < count; i++) {
            PPTEffect effect = new PPTEffect(stream);
            effects.add(effect);
        }

    }

    /**
     * Recycles the background and each shape's picture; effects hold no bitmaps, and the shapes
     * list itself is kept.
     */
    public void release() {
        if (bgImage != null) {
            try {
                bgImage.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bgImage = null;

        for (PPTShape shape : shapes) {
            shape.release();
        }
    }

}
