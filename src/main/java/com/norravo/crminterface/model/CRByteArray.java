/*
 * Pairs a byte array with a separate length, which is stored as given and not checked against the
 * array.
 */
package com.norravo.crminterface.model;

public class CRByteArray {
    public byte[]   data;          // byte 数据
    public int      length;        // byte len

    public CRByteArray() {
        data = null;
        length = 0;
    }

    public CRByteArray(byte[] data, int size) {
        this.data = data;
        this.length = size;
    }
}
