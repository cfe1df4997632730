/*
 * Turns the video frames of one format into a GLES 2 drawing on a view's SurfaceTexture. The view
 * feeds frames through updateFrame, which creates the context and program on first use and then
 * uploads pixels (ARGB, YUV planes) or records an external texture id and matrix (OES).
 * requestRender clears to the background color and, once a frame is held, maps the show rectangle
 * onto the view rectangle as one textured quad. destroyRender frees the GL objects and the
 * context, and makeCurrent calls it when the surface changes, so the next frame rebuilds
 * everything.
 */
package com.norravo.crminterface;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.VIDEO_FORMAT;
import com.norravo.tool.CRGLESContext;
import com.norravo.tool.CRLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the frames of one CRGLTextureView with GLES 2 into its SurfaceTexture. Every method runs on
 * the view's render thread, which all views share, so each GL step first makes this renderer's
 * context current. The context is created by the first frame and shares the CRGLEnv context, so
 * the OES textures of the previewers can be sampled.
 *
 * Frame layouts: ARGB32 is one plane of 4 bytes per pixel, byte0 alpha; YUV420P three planes;
 * OESTEXTURE one buffer of 17 floats, the texture id and its 4x4 transform matrix.
 * The view rectangle (where the frame is drawn, in view pixels) and the show rectangle (the part of
 * the frame drawn, in frame pixels) are set by the view.
 */
class CRGLFrameRender {
    private static final String TAG = "CRGLFrameRender";

    /**
     * Positions pass straight through; texture coordinates go through uTexMatrix, which drawFrame
     * sets to identity for ARGB and YUV and to the frame's own transform for OES.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_ARGB =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture0;\n" +
            "void main() {\n" +
            "    vec4 c = texture2D(uTexture0, vTexCoord);\n" +
            // bytes A,R,G,B arrive as r,g,b,a
            "    gl_FragColor = vec4(c.g, c.b, c.a, c.r);\n" +
            "}\n";

    /**
     * Each plane is a one-channel luminance texture, so .r is the byte scaled to 0..1; chroma is
     * centered on zero by taking 0.5 away before the mix into RGB.
     */
    private static final String FRAGMENT_YUV =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture0;\n" +
            "uniform sampler2D uTexture1;\n" +
            "uniform sampler2D uTexture2;\n" +
            "void main() {\n" +
            "    float y = texture2D(uTexture0, vTexCoord).r;\n" +
            "    float u = texture2D(uTexture1, vTexCoord).r - 0.5;\n" +
            "    float v = texture2D(uTexture2, vTexCoord).r - 0.5;\n" +
            "    y = 1.164 * (y - 0.0625);\n" +
            "    gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n" +
            "}\n";

    /**
     * samplerExternalOES can only sample a texture bound to GL_TEXTURE_EXTERNAL_OES, which is why
     * drawFrame binds that target for this format.
     */
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES uTexture0;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uTexture0, vTexCoord);\n" +
            "}\n";

    private String mLogTag = TAG;
    /**
     * Fixed for the renderer's life; frames of another format are dropped by updateFrame.
     */
    private final VIDEO_FORMAT mFormat;
    private int mBGColor;
    /**
     * Takes effect at the next draw; unlike setBGColor, setShowMirror does not draw again.
     */
    private boolean mShowMirror = false;
    /**
     * Zero until onSurfaceChanged; requestRender does nothing while either side is 0 or less.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * An empty view rectangle means the whole surface and an empty show rectangle the whole frame,
     * as drawFrame reads them.
     */
    private final RectF mViewRect = new RectF();
    private final Rect mShowRect = new Rect();

    /**
     * The surface the context was built on, compared by identity in makeCurrent.
     */
    private SurfaceTexture mSurfaceTexture = null;
    private CRGLESContext mGLContext = null;
    private int mProgram = 0;
    /**
     * One texture for ARGB, three for YUV, null for OES, which samples the id carried in each
     * frame instead.
     */
    private int[] mTextures = null;
    private int mOESTextureID = -1;
    /**
     * Identity until an OES frame brings its own matrix.
     */
    private final float[] mTexMatrix = new float[16];
    private int mFrameWidth = 0;
    private int mFrameHeight = 0;
    // Part of the texture width that holds pixels (rows may be wider than the frame).
    private float mTexWidthRatio = 1.0f;
    /**
     * False until a frame has been taken, so until then requestRender only clears to the
     * background.
     */
    private boolean mHasFrame = false;

    CRGLFrameRender(VIDEO_FORMAT fmt, int bgColor) {
        mFormat = fmt;
        mBGColor = bgColor;
        Matrix.setIdentityM(mTexMatrix, 0);
    }

    VIDEO_FORMAT getFormat() {
        return mFormat;
    }

    void updateLogTag(String tag) {
        // E.g. tag "cam1" gives "cam1:CRGLFrameRender".
        mLogTag = tag + ":" + TAG;
    }

    void setBGColor(int color) {
        mBGColor = color;
        // Draws again with the last frame over the new color.
        requestRender();
    }

    void setShowMirror(boolean showMirror) {
        mShowMirror = showMirror;
    }

    void onSurfaceChanged(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        requestRender();
    }

    void updateViewRect(RectF rect) {
        // Stored only; the next requestRender uses it.
        mViewRect.set(rect);
    }

    RectF getViewRect() {
        // A copy, so a caller cannot change the renderer's rectangle through it.
        return new RectF(mViewRect);
    }

    void updateShowRect(Rect rect) {
        mShowRect.set(rect);
    }

    Rect getShowRect() {
        return new Rect(mShowRect);
    }

    /**
     * Takes the frame into this renderer's textures; the view asks for the drawing afterwards.
     */
    void updateFrame(RawFrame frm, SurfaceTexture surfaceTexture) {
        // makeCurrent also builds the context on the first frame and rebuilds it when the surface
        // is new.
        if (frm == null || frm.fmt != mFormat || !makeCurrent(surfaceTexture)) {
            return;
        }
        // Built on the first frame that has a current context, and again after destroyRender has
        // reset it to 0; the textures are made along with it.
        if (mProgram == 0) {
            mProgram = createProgram();
            if (mProgram == 0) {
                return;
            }
        }
        boolean updated;
        switch (mFormat) {
            case VFMT_ARGB32:
                updated = uploadARGB(frm);
                break;
            case VFMT_YUV420P:
                updated = uploadYUV(frm);
                break;
            case VFMT_OESTEXTURE:
                updated = takeOESTexture(frm);
                break;
            default:
                updated = false;
                break;
        }
        // Only an accepted frame changes the size and the flag that drawFrame relies on; a
        // rejected one leaves the previous values.
        if (updated) {
            mFrameWidth = frm.frameWidth;
            mFrameHeight = frm.frameHeight;
            mHasFrame = true;
        }
    }

    /**
     * Draws the last frame now: background, then the show rectangle of the frame into the view
     * rectangle.
     */
    void requestRender() {
        // Nothing happens before a frame has created a context or before the surface has a size.
        if (mGLContext == null || mSurfaceWidth <= 0 || mSurfaceHeight <= 0 || !makeCurrent(mSurfaceTexture)) {
            return;
        }
        // The viewport always covers the whole surface; placing the frame in the view rectangle is
        // done with vertex positions instead.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        // Channels scale from 0..255 to 0..1, e.g. 0xFF336699 clears to 0.2, 0.4, 0.6 with alpha
        // 1.
        GLES20.glClearColor(Color.red(mBGColor) / 255f, Color.green(mBGColor) / 255f,
                Color.blue(mBGColor) / 255f, Color.alpha(mBGColor) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mHasFrame && mProgram != 0 && mFrameWidth > 0 && mFrameHeight > 0) {
            drawFrame();
        }
        // Swapped even without a frame, so the background color is shown.
        mGLContext.swapBuffers();
    }

    void destroyRender() {
        // GL objects can only be deleted with this context current; if it cannot be made current,
        // only the Java references are dropped.
        if (mGLContext != null && mGLContext.makeCurrent(mLogTag)) {
            if (mTextures != null) {
                GLES20.glDeleteTextures(mTextures.length, mTextures, 0);
            }
            if (mProgram != 0) {
                GLES20.glDeleteProgram(mProgram);
            }
        }
        mTextures = null;
        mProgram = 0;
        mHasFrame = false;
        if (mGLContext != null) {
            mGLContext.release();
        }
        mGLContext = null;
        // Cleared so the next makeCurrent builds a new context on whatever surface it is given.
        mSurfaceTexture = null;
    }

    /**
     * Makes this renderer's context current, creating it on the given surface first (again when
     * the surface changed).
     */
    private boolean makeCurrent(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            return false;
        }
        // The program and textures belong to the old context, so a new surface tears all of it
        // down; updateFrame then sees mProgram 0 and builds it again.
        if (mGLContext != null && mSurfaceTexture != surfaceTexture) {
            destroyRender();
        }
        if (mGLContext == null) {
            mGLContext = CRGLESContext.createGLContext(surfaceTexture);
            if (mGLContext == null) {
                CRLog.w("%s createGLContext failed", mLogTag);
                return false;
            }
            mSurfaceTexture = surfaceTexture;
        }
        return mGLContext.makeCurrent(mLogTag);
    }

    private int createProgram() {
        String fragment;
        switch (mFormat) {
            case VFMT_ARGB32:
                fragment = FRAGMENT_ARGB;
                break;
            case VFMT_YUV420P:
                fragment = FRAGMENT_YUV;
                break;
            case VFMT_OESTEXTURE:
                fragment = FRAGMENT_OES;
                break;
            default:
                // An unsupported format gets no program, so updateFrame drops every frame.
                return 0;
        }
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        if (vs == 0 || fs == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // Linked shaders are only flagged here; GL frees them along with the program.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            CRLog.w("%s link program failed:%s", mLogTag, GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        // OES makes no textures of its own; it uses the id from each frame.
        if (mFormat != VIDEO_FORMAT.VFMT_OESTEXTURE) {
            // Three textures for the Y, U and V planes, one for ARGB.
            mTextures = new int[mFormat == VIDEO_FORMAT.VFMT_YUV420P ? 3 : 1];
            GLES20.glGenTextures(mTextures.length, mTextures, 0);
            for (int tex : mTextures) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
                setTextureParams(GLES20.GL_TEXTURE_2D);
            }
        }
        return program;
    }

    private int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            CRLog.w("%s compile shader failed:%s", mLogTag, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static void setTextureParams(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Falls back to defSize when there are no line sizes, too few of them, or the entry is 0 or
     * less.
     */
    private static int lineSize(RawFrame frm, int plane, int defSize) {
        if (frm.bufferLineSizes == null || frm.bufferLineSizes.length <= plane || frm.bufferLineSizes[plane] <= 0) {
            return defSize;
        }
        return frm.bufferLineSizes[plane];
    }

    private boolean uploadARGB(RawFrame frm) {
        if (frm.buffers == null || frm.buffers.length < 1 || frm.buffers[0] == null
                || frm.frameWidth <= 0 || frm.frameHeight <= 0) {
            return false;
        }
        // Rows may be padded, so the texture is as wide as the stride in pixels; e.g. width 636
        // with stride 2560 gives texWidth 640 and a ratio of 636/640.
        int texWidth = lineSize(frm, 0, frm.frameWidth * 4) / 4;
        // Rows of 4-byte pixels always meet 4-byte alignment.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        ByteBuffer buf = frm.buffers[0];
        ((Buffer) buf).position(0);
        // Uploaded as RGBA bytes; the fragment shader puts the channels back in place.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, texWidth, frm.frameHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        mTexWidthRatio = (float) frm.frameWidth / texWidth;
        return true;
    }

    private boolean uploadYUV(RawFrame frm) {
        if (frm.buffers == null || frm.buffers.length < 3 || frm.frameWidth <= 0 || frm.frameHeight <= 0) {
            return false;
        }
        // Odd sizes round up, e.g. 641x481 gives chroma planes of 321x241.
        int uvWidth = (frm.frameWidth + 1) / 2;
        int uvHeight = (frm.frameHeight + 1) / 2;
        int[] widths = {lineSize(frm, 0, frm.frameWidth), lineSize(frm, 1, uvWidth), lineSize(frm, 2, uvWidth)};
        int[] heights = {frm.frameHeight, uvHeight, uvHeight};
        // Alignment 1 because luminance rows can be any number of bytes long.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        for (int i = 0; i < 3; i++) {
            ByteBuffer buf = frm.buffers[i];
            if (buf == null) {
                return false;
            }
            ((Buffer) buf).position(0);
            // Plane i goes to texture i, which drawFrame binds to unit i for sampler uTexture i.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, widths[i], heights[i], 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buf);
        }
        // The chroma rows are taken to be half as wide as the luma rows, as the planes are laid out.
        mTexWidthRatio = (float) frm.frameWidth / widths[0];
        return true;
    }

    private boolean takeOESTexture(RawFrame frm) {
        if (frm.buffers == null || frm.buffers.length < 1 || frm.buffers[0] == null) {
            return false;
        }
        ByteBuffer buf = frm.buffers[0];
        ((Buffer) buf).position(0);
        // The floats are read in the ByteBuffer's own byte order.
        FloatBuffer args = buf.asFloatBuffer();
        // 17 floats: the texture id at index 0, then the 16 matrix values.
        if (args.remaining() < 17) {
            return false;
        }
        // The id comes as a float, e.g. 12.0 gives 12; a negative id makes this method return
        // false.
        mOESTextureID = (int) args.get(0);
        for (int i = 0; i < 16; i++) {
            mTexMatrix[i] = args.get(1 + i);
        }
        // An external texture has no row padding, so coordinates span its full width.
        mTexWidthRatio = 1.0f;
        return mOESTextureID >= 0;
    }

    private void drawFrame() {
        RectF view = mViewRect.isEmpty() ? new RectF(0, 0, mSurfaceWidth, mSurfaceHeight) : mViewRect;
        Rect show = mShowRect.isEmpty() ? new Rect(0, 0, mFrameWidth, mFrameHeight) : mShowRect;

        // View pixels (y down) to clip space (y up).
        float left = view.left * 2f / mSurfaceWidth - 1f;
        // E.g. a surface 1000 wide with view left 250 and right 750 gives -0.5 and 0.5; on a
        // surface 800 high, top 0 gives 1 and bottom 800 gives -1.
        float right = view.right * 2f / mSurfaceWidth - 1f;
        float top = 1f - view.top * 2f / mSurfaceHeight;
        float bottom = 1f - view.bottom * 2f / mSurfaceHeight;

        // Frame pixels to texture coordinates; rows start at the top, except for OES textures,
        // whose transform expects the image bottom at t = 0.
        float sLeft = (float) show.left / mFrameWidth * mTexWidthRatio;
        // E.g. frame width 640 with show left 160 gives 0.25; a padded texture's ratio pulls the
        // values in so the padding is never sampled.
        float sRight = (float) show.right / mFrameWidth * mTexWidthRatio;
        float tTop = (float) show.top / mFrameHeight;
        float tBottom = (float) show.bottom / mFrameHeight;
        if (mFormat == VIDEO_FORMAT.VFMT_OESTEXTURE) {
            tTop = 1f - tTop;
            tBottom = 1f - tBottom;
        }
        // Swapping s alone flips the image horizontally; t stays as it is.
        if (mShowMirror) {
            float s = sLeft;
            sLeft = sRight;
            sRight = s;
        }

        // The strip order bottom-left, bottom-right, top-left, top-right makes two triangles that
        // cover the rectangle.
        float[] vertices = {
                left, bottom,
                right, bottom,
                left, top,
                right, top,
        };
        // Each coordinate has z 0 and w 1, so the translation part of uTexMatrix applies.
        float[] texCoords = {
                sLeft, tBottom, 0f, 1f,
                sRight, tBottom, 0f, 1f,
                sLeft, tTop, 0f, 1f,
                sRight, tTop, 0f, 1f,
        };

        GLES20.glUseProgram(mProgram);
        int posHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texHandle = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(posHandle);
        // The attribute arrays are read straight from client memory, so fresh direct buffers are
        // built on every draw.
        GLES20.glVertexAttribPointer(posHandle, 2, GLES20.GL_FLOAT, false, 0, toBuffer(vertices));
        GLES20.glEnableVertexAttribArray(texHandle);
        GLES20.glVertexAttribPointer(texHandle, 4, GLES20.GL_FLOAT, false, 0, toBuffer(texCoords));

        float[] texMatrix = new float[16];
        if (mFormat == VIDEO_FORMAT.VFMT_OESTEXTURE) {
            System.arraycopy(mTexMatrix, 0, texMatrix, 0, 16);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOESTextureID);
            // Parameters are set on every draw because this texture is not created by this
            // renderer.
            setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTexture0"), 0);
        } else {
            Matrix.setIdentityM(texMatrix, 0);
            for (int i = 0; i < mTextures.length; i++) {
                // Texture unit i is given to sampler uTexture i: unit 0 alone for ARGB, units 0 to
                // 2 for YUV.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
                GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTexture" + i), i);
            }
        }
        // The array is column-major as Matrix builds it, so no transpose is asked for.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, texMatrix, 0);

        // Four vertices make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Leaves no attribute arrays enabled on this context for the next draw.
        GLES20.glDisableVertexAttribArray(posHandle);
        GLES20.glDisableVertexAttribArray(texHandle);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL client arrays need a direct buffer in native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        ((Buffer) buffer).position(0);
        return buffer;
    }
}
