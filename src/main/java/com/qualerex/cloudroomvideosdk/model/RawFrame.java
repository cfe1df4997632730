/*
 * Holds one video frame's bytes, pixel size, timestamp and format.
 */
package com.qualerex.cloudroomvideosdk.model;

public class RawFrame {
    public byte[] dat;             // raw frame data
	public int frameWidth;		// frame size in pixels
    public int frameHeight;
	public long frameTime;
    public VIDEO_FORMAT fmt;		// video format 

    protected byte[] getDat(int charCount) {
        // Reuses the existing array, keeping its old contents, when its length already equals
        // charCount; otherwise allocates a new zeroed array.
        if (dat == null || dat.length != charCount) {
            dat = new byte[charCount];
        }
        return dat;
    }

    protected int RawFrame_getFmt() {
        // The format crosses this boundary as its integer value through VIDEO_FORMAT.value and
        // valueOf.
        return fmt.value();
    }

    protected void RawFrame_setFmt(int fmt) {
        this.fmt = VIDEO_FORMAT.valueOf(fmt);
    }
}
