/*
 * Big-endian DataInputStream with readers for the whiteboard wire format: an 11-byte color,
 * length-prefixed byte arrays, UTF-8 strings, bitmaps and rectangles. Each reader consumes a fixed
 * or length-given number of bytes, so calls must follow the writer's field order exactly.
 */
package com.qualerex.crminterface.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.qualerex.crminterface.CRMLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;

/**
 * 白板库中用到的辅助类：数据输入流
 */
class WBDataInputStream extends DataInputStream {
    public WBDataInputStream(InputStream in) {
        super(in);
    }

    public int readColor() throws Exception {
        // Reads the 11 bytes that writeColor emits: a leading byte, each channel twice with the
        // first copy kept, then a trailing short. The & 0xff undoes sign extension, so byte 0xFF
        // reads as 255.
        readByte();
        int a = readByte()&0xff;
        readByte();
        int r = readByte()&0xff;
        readByte();
        int g = readByte()&0xff;
        readByte();
        int b = readByte()&0xff;
        readByte();
        readShort();
        return Color.argb(a, r, g, b);
    }

    /**
     * 读取字符串
     *
     * @return
     * @throws Exception
     */
    String readString() throws Exception {
        byte[] bs = readBytes();
        // readBytes returns null for a zero or negative length, so such a string comes back as "".
        if (bs == null) {
            return "";
        }
        return new String(bs, "UTF-8");
    }

    byte[] readBytes() throws Exception {
        return this.readBytes(false);
    }

    /**
     * 读取byte数据
     *
     * @param isLitteEndian
     * @return
     * @throws Exception
     */
    byte[] readBytes(boolean isLitteEndian) throws Exception {
        int nLen = 0;
        if (isLitteEndian) {
            nLen = readLitteEndianInt();
        } else {
            nLen = readInt();
        }

        // A zero or negative length yields null rather than an empty array.
        if (nLen <= 0) {
            return null;
        }

        // Reads in chunks of at most 8192 bytes, so a large stated length does not allocate that
        // much up front; a stream that ends early raises EOFException.
        int chunk = Math.min(nLen, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
        byte[] buf = new byte[chunk];
        int remaining = nLen;
        while (remaining > 0) {
            int n = this.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * 读取位图
     *
     * @return
     * @throws Exception
     */
    Bitmap readBitmap(boolean isLitteEndian) throws Exception {
        byte[] bs = readBytes(isLitteEndian);
        Bitmap map = null;
        try {
            // Payloads of 20000000 bytes or more return null without decoding. When bs is null,
            // the NullPointerException is caught and logged and null is returned; data that
            // BitmapFactory cannot decode also gives null.
            if (bs.length >= 20000000)
                return null;
            map = BitmapFactory.decodeByteArray(bs, 0, bs.length);
        } catch (Exception ex) {
            CRMLog.i("readBitmap ex:" + ex);
        }
        return map;
    }

    /**
     * readLittleEndian
     */
    int readLitteEndianInt() throws Exception {
        // Assembles the bytes low first: 01 00 00 00 reads as 1, where readInt would give
        // 16777216. The masks strip sign extension from each byte.
        return readByte() & 0x000000FF |
                ((readByte() << 8) & 0x0000FF00) |
                ((readByte() << 16) & 0x00FF0000) |
                ((readByte() << 24) & 0xFF000000);
    }

    /**
     * 读矩形区域
     *
     * @return
     * @throws Exception
     */
    Rect readRect() throws Exception {
        // Stored as left, top, width and height shorts; for example 10,20,30,40 becomes
        // Rect(10,20,40,60).
        short x = readShort();
        short y = readShort();
        short w = readShort();
        short h = readShort();

        return new Rect(x, y, x + w, y + h);
    }
}
