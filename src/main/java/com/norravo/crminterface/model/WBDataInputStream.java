/*
 * A DataInputStream that reads whiteboard fields: an 11-byte color record, length-prefixed byte
 * arrays, strings and bitmaps, a little-endian int, and a rectangle stored as four shorts.
 */
package com.norravo.crminterface.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.norravo.tool.CRLog;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.util.Arrays;

class WBDataInputStream extends DataInputStream {
    public WBDataInputStream(InputStream i) {
        super(i);
    }

    //每个颜色分量前有一个忽略的字节，末尾有一个字节和一个short
    public int readColor() throws Exception {
        // The record is 9 bytes plus a short. Skipped bytes alternate with the kept alpha, red,
        // green and blue values, mirroring WBDataOutputStream.writeColor.
        readByte();
        int a = (readByte() & 0xff);
        readByte();
        int r = (readByte() & 0xff);
        readByte();
        int g = (readByte() & 0xff);
        readByte();
        int b = (readByte() & 0xff);
        readByte();
        readShort();
        return Color.argb(a, r, g, b);
    }

    String readString() throws Exception {
        byte[] bys = readBytes(false);
        if (bys == null) {
            return "";
        }

        return new String(bys, "UTF-8");
    }

    byte[] readBytes() throws Exception {
        return readBytes(false);
    }

    /**
     * A length of zero or less yields null.
     */
    byte[] readBytes(boolean useLitteEndian) throws Exception {
        int iLength = 0;
        if (useLitteEndian) {
            iLength = readLitteEndianInt();
        } else {
            iLength = this.readInt();
        }

        if (iLength <= 0) {
            return null;
        }

        //按实际收到的数据逐步扩充缓冲区
        byte[] bys = new byte[Math.min(iLength, 8192)];
        int total = 0;
        while (total < iLength) {
            if (total == bys.length) {
                bys = Arrays.copyOf(bys, (int) Math.min((long) iLength, (long) bys.length * 2));
            }
            int n = read(bys, total, bys.length - total);
            if (n < 0) {
                throw new EOFException();
            }
            total += n;
        }

        return bys;
    }

    Bitmap readBitmap(boolean useLitteEndian) throws Exception {
        // When readBytes returns null, byts.length throws inside the try, is caught, and the
        // method returns null.
        byte[] byts = readBytes(useLitteEndian);
        try {
            //限制打开图片的大小
            if (byts.length >= 20000000) {
                return null;
            }
            return BitmapFactory.decodeByteArray(byts, 0, byts.length);
        } catch (Exception ex) {
            CRLog.i("readBitmap ex:" + ex);
        }

        return null;
    }

    int readLitteEndianInt() throws Exception {
        // Least significant byte first: bytes 01 00 00 00 give 1.
        int ch1 = readByte() & 0xff;
        int ch2 = (readByte() & 0xff) << 8;
        int ch3 = (readByte() & 0xff) << 16;
        int ch4 = (readByte() & 0xff) << 24;
        return (ch1 | ch2 | ch3 | ch4);
    }

    Rect readRect() throws Exception {
        short x = readShort();
        short y = readShort();
        short width = readShort();
        short height = readShort();
        // Stored as x, y, width, height; x=10, width=5 gives left 10 and right 15.
        return new Rect(x, y, x + width, y + height);
    }
}
