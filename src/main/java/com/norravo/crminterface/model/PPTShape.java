/*
 * One positioned shape on a slide, read as an unsigned id, then left, top, width and height as
 * doubles, then a bitmap.
 */
package com.norravo.crminterface.model;

import android.graphics.Bitmap;

class PPTShape {
    public int ID;///uint16

    public double Left;
    public double Top;
    public double Width;
    public double Height;

    public Bitmap picImage = null;

    public PPTShape(WBDataInputStream stream) throws Exception {

        ID = stream.readUnsignedShort();

        Left = stream.readDouble();
        Top = stream.readDouble();
        Width = stream.readDouble();
        Height = stream.readDouble();

        picImage = stream.readBitmap(false);
    }

    /**
     * A failing recycle is only logged, and the reference is dropped either way, so a second call
     * does nothing.
     */
    public void release() {
        if (picImage != null) {
            try {
                picImage.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        picImage = null;
    }

}
