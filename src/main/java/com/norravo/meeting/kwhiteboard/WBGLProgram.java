/*
 * Holds a GLES 2.0 shader program and one 2D texture, and draws that texture as a quad filling the
 * viewport. WBGLRender calls init once its EGL context is current, then drawFrame for each frame,
 * and destroy on teardown. WBGLDocMarkView uploads its composed bitmap through
 * updateTexture(Bitmap) between draws. Every call needs the same thread and current context; until
 * a texture exists, drawFrame only clears the surface to white.
 */
package com.norravo.meeting.kwhiteboard;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.norravo.tool.CRLog;
import com.norravo.tool.ShaderUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class WBGLProgram{
    protected static final int NULL_VALUE = -1;
    private static final String TAG = "CRGLProgram";
    /**
     * NULL_VALUE (-1) marks a shader or program that has not been created or has been deleted.
     */
    private int mProgram = NULL_VALUE;
    private int mVertexShader = NULL_VALUE;
    private int mFragmentShader = NULL_VALUE;
    /**
     * Created lazily on the first bitmap upload and reused for every later one.
     */
    private int[] mTextureIDs = null;
    private int mPositionHandle = NULL_VALUE;
    private int mCoordHandle = NULL_VALUE;
    private int mSamplerHandle = NULL_VALUE;
    /**
     * Filled from ShaderUtils defaults in init; setCoordinates rewrites the vertex positions in
     * place.
     */
    protected ByteBuffer mCoordBuffer = null;
    protected ByteBuffer mVerticeBuffer = null;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private boolean mHasInit = false;

    WBGLProgram(){
    }

    /**
     * Must run with an EGL context current. It builds the vertex buffers, compiles and links both
     * shaders, and caches the attribute and sampler locations that drawFrame uses.
     */
    public void init(){
        mVerticeBuffer = ShaderUtils.createDirectBuffer(ShaderUtils.DEFAULT_VERTEX_VERTICES);
        mCoordBuffer = ShaderUtils.createDirectBuffer(ShaderUtils.DEFAULT_TEXTURE_VERTICES);

        // Positions pass through unchanged, so the vertex buffer holds clip-space coordinates, -1
        // to 1 on each axis.
        String VERTEX_SHADER = "" +
                "attribute vec4 vPosition;\n" +
                "attribute vec2 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "  gl_Position = vPosition;\n" +
                "  v_texCoord = a_texCoord;\n" +
                "}";

        mVertexShader = ShaderUtils.compileVertexShader(VERTEX_SHADER);
        String FRAGMENT_SHADER = "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform sampler2D s_texture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(s_texture, v_texCoord);\n" +
                "}";
        mFragmentShader = ShaderUtils.compileFragmentShader(FRAGMENT_SHADER);

        mProgram = ShaderUtils.linkProgram(mVertexShader, mFragmentShader);

        // Use the program object
        GLES20.glUseProgram(mProgram);


        // Get the attribute and uniform locations. Check for errors.
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        mCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        mSamplerHandle = GLES20.glGetUniformLocation(mProgram, "s_texture");

        ShaderUtils.checkGlError("glGetUniformLocation s_texture");

        GLES20.glEnable(GLES20.GL_BLEND); //启用混合
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA); //定义不同源因子和目标因子的混合函数
        // Leaves no program bound; drawFrame binds it again for each draw.
        GLES20.glUseProgram(0);
        mHasInit = true;
    }

    protected void setSurfaceSize(int w,int h){
        mSurfaceWidth = w;
        mSurfaceHeight = h;
    }

    /**
     * index is a texture unit enum such as GL_TEXTURE0, not a plain number. dataType serves as
     * both internal and source format with unsigned bytes, and any exception is swallowed.
     */
    protected void updateTexture(int index,int textureId,Buffer buf,int dataType,int width,int height){
        if (buf == null) {
            return;
        }

        try{
            // Rewinds so GL reads the pixel data from the first byte.
            buf.position(0);
            GLES20.glActiveTexture(index);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  textureId);
            ShaderUtils.checkGlError("glBindTexture");

            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,dataType,width,height,0,dataType, GLES20.GL_UNSIGNED_BYTE,buf);
            ShaderUtils.checkGlError("glTexImage2D");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }catch(Exception ex){

        }
    }

    /**
     * Returns false only when glGenTextures gives 0; otherwise the single texture is re-specified
     * with the bitmap's current size and pixels.
     */
    public boolean updateTexture(Bitmap bmp){
        if(null == mTextureIDs){
            int[] textures = new int[1];
            //生成纹理
            GLES20.glGenTextures(1, textures, 0);
            //生成失败
            if (textures[0] == 0) {
                CRLog.e("Could not generate a new OpenGL textureId object.");
                return false;
            }
            mTextureIDs = textures;
        }
        //使用纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIDs[0]);
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        // A size is a power of two when clearing its lowest set bit leaves 0: 512x256 passes; 960
        // fails because 960 & 959 is 896. GLES 2.0 allows mipmaps only on power-of-two textures,
        // so mipmap filtering and glGenerateMipmap are limited to that case.
        boolean pot = (bw & (bw - 1)) == 0 && (bh & (bh - 1)) == 0;
        //设置缩小过滤：尺寸为2的幂时在相邻两级MIP贴图间做线性插值，否则做线性过滤
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, pot ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
        //设置放大过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        //根据以上指定的参数，生成一个2D纹理
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        //生成MIP贴图
        if (pot) {
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
        //取消绑定纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return true;
    }

    /**
     * Writes the four corners as top-left, top-right, bottom-left, bottom-right, two floats each,
     * the order GL_TRIANGLE_STRIP in drawFrame needs. It requires init to have created the buffer.
     */
    public void setCoordinates(float l,float t,float r,float b){
        FloatBuffer fb = mVerticeBuffer.asFloatBuffer();
        int i = 0;
        fb.put(i++, l);
        fb.put(i++, t);
        fb.put(i++, r);
        fb.put(i++, t);

        fb.put(i++, l);
        fb.put(i++, b);
        fb.put(i++, r);
        fb.put(i++, b);

        mVerticeBuffer.position(0);
    }

    /**
     * Clears to white every frame; the textured quad is drawn on top only after a texture has been
     * uploaded.
     */
    void drawFrame() {
        // clear Screen
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        {
            //底色为白色
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }

        if (null != mTextureIDs) {
            GLES20.glUseProgram(mProgram);
            ShaderUtils.checkGlError("glUseProgram");
            GLES20.glDisable(GLES20.GL_BLEND); //禁用混合

            mVerticeBuffer.position(0);
            // Two floats per vertex, so the stride is 2 * 4 bytes; the texture coordinates below
            // use the same layout.
            GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mVerticeBuffer);
            ShaderUtils.checkGlError("glVertexAttribPointer mPositionHandle");
            GLES20.glEnableVertexAttribArray(mPositionHandle);

            mCoordBuffer.position(0);
            GLES20.glVertexAttribPointer(mCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mCoordBuffer);
            ShaderUtils.checkGlError("glVertexAttribPointer maTextureHandle");
            GLES20.glEnableVertexAttribArray(mCoordHandle);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 );
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIDs[0]);
            ShaderUtils.checkGlError("glBindTexture");
            // Points the sampler at unit 0, the unit activated just above.
            GLES20.glUniform1i(mSamplerHandle, 0);
            ShaderUtils.checkGlError("glUniform1i");

            // Four vertices as a strip form two triangles covering the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            GLES20.glDisableVertexAttribArray(mPositionHandle);
            GLES20.glDisableVertexAttribArray(mCoordHandle);

            GLES20.glUseProgram(0);
        }

        // Only flushes; presenting the frame is left to WBGLRender.swapBuffers.
        GLES20.glFlush();

    }

    /**
     * Deletes the GL objects and resets every handle and buffer, so a later init rebuilds
     * everything. The program test uses > 0 because 0 is never a valid program name.
     */
    public void destroy(){
        if(null != mTextureIDs){
            GLES20.glDeleteTextures(mTextureIDs.length,mTextureIDs,0);
            mTextureIDs = null;
        }
        if(mVertexShader >= 0){
            GLES20.glDeleteShader(mVertexShader);
            mVertexShader = NULL_VALUE;
        }
        if(mFragmentShader >= 0){
            GLES20.glDeleteShader(mFragmentShader);
            mFragmentShader = NULL_VALUE;
        }
        if(mProgram > 0){
            GLES20.glDeleteProgram(mProgram);
            mProgram = NULL_VALUE;
        }

        if(null!=mCoordBuffer){
            mCoordBuffer.clear();
            mCoordBuffer = null;
        }

        if(null!=mVerticeBuffer){
            mVerticeBuffer.clear();
            mVerticeBuffer = null;
        }
        mHasInit = false;

    }

    interface GLProgramCallback{
        void hasInit();
    }
}
