/*
 * Three pixel formats: planar YUV, 32-bit ARGB and an OES texture.
 */
package com.norravo.crminterface.model;

/**
 * Pixel format of a RawFrame (RawFrame.fmt); selects the renderer.
 */
public enum VIDEO_FORMAT {
    VFMT_YUV420P,       // YUV420P
    VFMT_ARGB32,        // ARGB32
    VFMT_OESTEXTURE,    // OES纹理
}
