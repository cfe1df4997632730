/*
 * Wraps the GLES20 steps for building a shader program and supplies the data for a textured
 * full-surface quad. A caller compiles a vertex and a fragment shader, links them with
 * linkProgram, and turns the two default arrays into attribute data with createDirectBuffer for a
 * four-vertex triangle strip. Every builder reports failure as id 0 after logging through CRLog,
 * so callers test for 0 before using an id.
 */
package com.norravo.tool;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * GLES20 helpers: shader compile and link, error check, and the full-surface quad. Every method
 * must run on a thread with a current EGL context.
 */
public class ShaderUtils {
    /**
     * Full surface as a triangle strip: left-top, right-top, left-bottom, right-bottom.
     */
    public static final float[] DEFAULT_VERTEX_VERTICES = {
            -1.0f, 1.0f,
            1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, -1.0f,
    };

    /**
     * Texture coordinates matching DEFAULT_VERTEX_VERTICES; t grows downwards, as bitmaps are
     * uploaded top row first.
     */
    public static final float[] DEFAULT_TEXTURE_VERTICES = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private ShaderUtils() {
    }

    /**
     * Direct buffer in native byte order holding the floats, positioned at 0.
     */
    public static ByteBuffer createDirectBuffer(float[] values) {
        // Each float takes four bytes, so each 8-value default array becomes a 32-byte buffer,
        // laid out in the device's native order.
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder());
        // The float view shares the same memory but keeps its own position, separate from the byte
        // buffer's.
        buffer.asFloatBuffer().put(values);
        buffer.position(0);
        return buffer;
    }

    public static int compileVertexShader(String source) {
        return compileShader(GLES20.GL_VERTEX_SHADER, source);
    }

    public static int compileFragmentShader(String source) {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, source);
    }

    /**
     * Shader id, or 0 when compiling fails.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // glCreateShader signals failure with 0, which is also this method's failure value, so the
        // GL error is only logged.
        if (shader == 0) {
            checkGlError("glCreateShader type:" + type);
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // The info log is read before the shader is deleted, because it is gone afterwards.
        // Deleting here means a failed id never reaches the caller.
        if (compiled[0] == 0) {
            CRLog.e("ShaderUtils compile shader type:" + type + " fail:" + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Program id, or 0 when linking fails. The shaders stay owned by the caller.
     */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            checkGlError("glCreateProgram");
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Only the program is deleted on failure. The attached shaders are left alone, so they
        // remain the caller's to delete whether linking succeeds or fails.
        if (linked[0] != GLES20.GL_TRUE) {
            CRLog.e("ShaderUtils link program fail:" + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Logs and returns true when GL reports an error after op.
     */
    public static boolean checkGlError(String op) {
        // glGetError returns and clears one error flag per call, so other pending errors can still
        // show up at the next check.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            CRLog.e("ShaderUtils " + op + ": glError " + error);
            return true;
        }
        return false;
    }
}
