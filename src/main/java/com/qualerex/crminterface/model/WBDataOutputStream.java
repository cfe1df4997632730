/*
 * Writer side of WBDataInputStream: each method emits, in big-endian order, the byte layout its
 * matching reader expects.
 */
package com.qualerex.crminterface.model;

import android.graphics.Color;
import android.graphics.Rect;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class WBDataOutputStream extends DataOutputStream {
    public WBDataOutputStream(OutputStream out) {
        super(out);
    }

    public void writeColor(int c) throws Exception {
        // 11 bytes: a zero byte, each ARGB channel twice, then a zero short; readColor keeps one
        // copy of each channel.
        writeByte(0);
        writeByte(Color.alpha(c));
        writeByte(Color.alpha(c));
        writeByte(Color.red(c));
        writeByte(Color.red(c));
        writeByte(Color.green(c));
        writeByte(Color.green(c));
        writeByte(Color.blue(c));
        writeByte(Color.blue(c));
        writeShort(0);
    }

    /**
     * 写矩形块数据：左、上、宽、高
     *
     * @param rect
     * @throws Exception
     */
    void writeRect(Rect rect) throws Exception {
        writeShort(rect.left);
        writeShort(rect.top);
        // Width and height are stored rather than right and bottom, and each is cut to 16 bits.
        writeShort(rect.right - rect.left);
        writeShort(rect.bottom - rect.top);
    }

    /** Mirrors readString: the UTF-8 byte count, then the bytes. */
    void writeString(String str) throws Exception {
        byte[] bys = str.getBytes(StandardCharsets.UTF_8);
        // Example: "é" is 2 UTF-8 bytes, so the prefix is 2. An empty string writes 0, which
        // readString turns back into "" through its null path.
        writeInt(bys.length);
        write(bys);
    }
}
