/*
 * Wraps the OpenGL ES calls that create and free an external OES texture, the kind a
 * SurfaceTexture fills, and that test EGL14's error state. createOESTextureID rebinds the external
 * target to 0 before returning, so whatever was bound there before is no longer bound.
 * deleteTextureID frees a name that createOESTextureID returned.
 */
package com.norravo.tool;

import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * EGL error check and OES texture helpers for the GL context classes. The texture methods need a
 * current EGL context on the calling thread.
 */
public class CRGLHelper {
    private CRGLHelper() {
    }

    /**
     * Logs and returns true when EGL reports an error after op.
     */
    public static boolean checkEglError(String op) {
        // eglGetError returns this thread's last error and resets it to EGL_SUCCESS, so a second
        // call reports success.
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            CRLog.e("CRGLHelper " + op + ": EGL error: 0x" + Integer.toHexString(error));
            return true;
        }
        return false;
    }

    /**
     * A new GL_TEXTURE_EXTERNAL_OES texture with linear filtering and edge clamping, for a
     * SurfaceTexture.
     */
    public static int createOESTextureID() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // External OES textures allow only NEAREST or LINEAR filtering, with no mipmaps, and
        // CLAMP_TO_EDGE wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    public static void deleteTextureID(int textureID) {
        // Deleting a name that doesn't exist or is 0 is silently ignored by GL.
        GLES20.glDeleteTextures(1, new int[]{textureID}, 0);
    }
}
