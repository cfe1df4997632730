/*
 * A DataOutputStream that writes the whiteboard color, rectangle and string layouts read back by
 * WBDataInputStream.
 */
package com.norravo.crminterface.model;

import android.graphics.Color;
import android.graphics.Rect;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class WBDataOutputStream extends DataOutputStream {
    public WBDataOutputStream(OutputStream out) {
        super(out);
    }

    //每个颜色分量写两次，末尾写一个short 0
    public void writeColor(int color) throws Exception {
        // Writes 11 bytes: a 1, each channel twice, then a short 0. The reader keeps the first
        // copy of each channel.
        writeByte(1);
        writeByte(Color.alpha(color));
        writeByte(Color.alpha(color));
        writeByte(Color.red(color));
        writeByte(Color.red(color));
        writeByte(Color.green(color));
        writeByte(Color.green(color));
        writeByte(Color.blue(color));
        writeByte(Color.blue(color));
        writeShort(0);
    }

    public void writeRect(Rect rc) throws Exception {
        writeShort(rc.left);
        writeShort(rc.top);
        // Edges become width and height, so values must fit in a short.
        writeShort(rc.right - rc.left);
        writeShort(rc.bottom - rc.top);
    }

    public void writeString(String str) throws Exception {
        byte[] bys = str.getBytes(StandardCharsets.UTF_8);
        // The length is a big-endian int, matching readString; an empty string writes 0 and reads
        // back as "".
        writeInt(bys.length);
        write(bys);
    }
}
