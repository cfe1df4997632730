/*
 * Draws YUV420P frames with OpenGL ES 2.0. Three single-channel luminance textures hold the Y, U
 * and V planes, and the fragment shader turns each sample into RGB. `initProgram` compiles the
 * shaders, checks attribute and uniform locations and creates the textures. `updateFrame` uploads
 * a frame's planes and rebuilds the textures when the size changes, and `drawFrame` ties texture
 * units 0–2 to the samplers and draws a four-vertex strip. Vertex and coordinate buffers,
 * attribute handles and texture ids are fields of the `CRGLProgram` base.
 */
package com.qualerex.crminterface;

import android.opengl.GLES20;

import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.VIDEO_FORMAT;
import com.norravo.tool.CRLog;

import java.nio.ByteBuffer;

//YUV420P显示的显示单元
final class CRGLYUVProgram extends CRGLProgram
{
	private final static int TEXTURE_NUM = 3;	//3个纹理

    private final static String VERTEX_SHADER = "attribute vec4 aPosition;\n" 
	 + "attribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\n" 
	 + "void main() {\n" + "  gl_Position = aPosition;\n"
	 + "  vTextureCoord = aTextureCoord;\n" + "}\n";

    /**
     * Luma is shifted by 0.0625 and scaled by 1.1643, and chroma is centred on zero before a
     * BT.601-style matrix is applied. Example: y=0.0625 with u=v=0.5 gives y=0 and u=v=0, so
     * r=g=b=0, which is black.
     */
    private final static String FRAGMENT_SHADER = "precision mediump float;\n"
         + "uniform sampler2D Ytex,Utex,Vtex;\n"
         + "varying vec2 vTextureCoord;\n"
         + "void main(void) {\n"
         + "  float r,g,b,y,u,v;\n"
         + "  float nx=vTextureCoord[0];\n"
         + "  float ny=vTextureCoord[1];\n"
         + "  y=texture2D(Ytex,vec2(nx,ny)).r;\n"
         + "  u=texture2D(Utex,vec2(nx,ny)).r;\n"
         + "  v=texture2D(Vtex,vec2(nx,ny)).r;\n"
         + "  y=1.1643*(y-0.0625);\n"
         + "  u=u-0.5;\n"
         + "  v=v-0.5;\n"
         + "  r=y+1.5958*v;\n"
         + "  g=y-0.39173*u-0.81290*v;\n"
         + "  b=y+2.017*u;\n"
         + "  gl_FragColor=vec4(r,g,b,1.0);\n"
         + "}\n";

	/**
	 * Zero means no program exists, and `initProgram` builds one only in that case.
	 */
	protected int mProgram = 0; //opengl程序id
	/**
	 * Zero makes the first `updateFrame` after init or uninit create the textures.
	 */
	private int mFrameWidth = 0;//尺寸变化时需要重新创建纹理
	private int mFrameHeight = 0;//尺寸变化时需要重新创建纹理

    @Override
	public boolean initProgram()
	{
		try
		{
			// Short-circuit: a program is created only while `mProgram` is 0. A nonzero existing
			// program is reused, and a failed create stores 0 and returns false.
			if (mProgram == 0 && 0 == (mProgram = createProgram(VERTEX_SHADER,FRAGMENT_SHADER)))
				return false;
			
			GLES20.glUseProgram(mProgram);
			if (checkGlError("glUseProgram:" + mProgram))
				return false;
			
            mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
            // -1 means the linked program has no active attribute of that name.
            if (mPositionHandle == -1 || checkGlError("glGetAttribLocation aPosition"))
                return false;

            mCoordHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
            if (mCoordHandle == -1 || checkGlError("glGetAttribLocation aTextureCoord"))
                return false;
            
            // One texture id per plane: index 0 is Y, 1 is U and 2 is V. The ids are dropped again
            // if generation reports a GL error, so `drawFrame` sees null and does nothing.
            mTextureIds = new int[TEXTURE_NUM];
            GLES20.glGenTextures(TEXTURE_NUM,mTextureIds,0);
            if (checkGlError("glGenTextures"))
            {
                mTextureIds = null;
                return false;
            }
            
            // Locations are only checked here. `drawFrame` looks each one up again on every draw.
            if (    -1 == GLES20.glGetUniformLocation(mProgram, "Ytex") ||
					checkGlError("glGetUniformLocation Ytex") ||
					-1 == GLES20.glGetUniformLocation(mProgram, "Utex") ||
					checkGlError("glGetUniformLocation Utex") ||
					-1 == GLES20.glGetUniformLocation(mProgram, "Vtex") ||
					checkGlError("glGetUniformLocation Vtex"))
			{
				return false;
			}

            // Blending uses source alpha, but the shader always writes alpha 1.0, so drawn pixels
            // replace what lies beneath.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
            
			// Unbinds the program so later GL calls on this context do not run against it.
			GLES20.glUseProgram(0);
			return true;
		}
		catch (Exception e)
		{
			CRLog.i("%s:initProgram ex:%s", TAG, e.getMessage());
		}

		return false;
	}

    @Override
	protected void clearBuffer()
	{
	    ;
	}

    @Override
	protected void uninitProgram()
	{
        // `clearBuffer` does nothing in this class. Textures are removed before the program is
        // deleted and before the base release.
        clearBuffer();
        clearTextures();
        
		if (mProgram != 0)
			GLES20.glDeleteProgram(mProgram);
		
		mProgram = 0;
		
		super.release();

        // Resetting the cached size makes the next `updateFrame` after a re-init allocate fresh
        // textures.
        mFrameWidth = 0;
        mFrameHeight = 0;
	}

    @Override
    protected void drawFrame()
    {
        // Skips drawing when init failed or after uninit.
        if (mProgram == 0 || mTextureIds == null)
            return;
        
        GLES20.glUseProgram(mProgram);
        if(checkGlError("glUseProgram:" + mProgram))
            return;
        
        mVerticeBuffer.position(0);
        // Two floats per vertex, so the stride is 8 bytes. Buffer positions are rewound to 0 first
        // because the pointer reads from the current position.
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4,  mVerticeBuffer);
        if (checkGlError("glVertexAttribPointer mPositionHandle"))
            return;
        
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        mCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(mCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mCoordBuffer);
        if (checkGlError("glVertexAttribPointer maTextureHandle"))
            return;
        
        GLES20.glEnableVertexAttribArray(mCoordHandle);
        
        int handle = GLES20.glGetUniformLocation(mProgram,"Ytex");
        if (checkGlError("glGetUniformLocation Ytex"))
            return;
        // Sampler values 0, 1 and 2 match the `GL_TEXTURE0`, `GL_TEXTURE1` and `GL_TEXTURE2` units
        // that `updateFrame` fills with Y, U and V.
        GLES20.glUniform1i(handle, 0);
        
        handle = GLES20.glGetUniformLocation(mProgram,"Utex");
        if (checkGlError("glGetUniformLocation Utex"))
            return;
        GLES20.glUniform1i(handle, 1);
        
        handle = GLES20.glGetUniformLocation(mProgram,"Vtex");
        if (checkGlError("glGetUniformLocation Vtex"))
            return;
        GLES20.glUniform1i(handle, 2);
        
        // Four vertices as a triangle strip make one quad covering the area given by the vertex
        // buffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP , 0, 4);
        GLES20.glUseProgram(0);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mCoordHandle);
    }

    @Override
    protected void updateFrame(RawFrame frame)
    {
        // A frame needs at least three plane buffers, ordered Y, U, V.
        if (frame == null || frame.dat == null || frame.dat.length < 3)
            return;
        
        ByteBuffer y = frame.dat[0];
        ByteBuffer u = frame.dat[1];
        ByteBuffer v = frame.dat[2];
        
        // Each chroma plane is a quarter of luma. Example: 640x480 gives ylen 307200 and clen
        // 76800, a 320x240 plane.
        int ylen = frame.frameWidth * frame.frameHeight;
        int clen = ylen / 4;
        
        // Frames whose planes are shorter than their stated size are dropped before any GL work.
        if ((y.limit() < ylen || u.limit() < clen || v.limit() < clen))
            return;
        
        GLES20.glUseProgram(mProgram);
        if(checkGlError("glUseProgram:" + mProgram))
            return;
        
        // Textures are reallocated only when the size changes. Frames of the same size only
        // replace texture contents.
        if (frame.frameWidth != mFrameWidth || frame.frameHeight != mFrameHeight)
        {
            //尺寸变化时重新创建纹理
            setupTexture(GLES20.GL_TEXTURE0,mTextureIds[0],GLES20.GL_LUMINANCE,frame.frameWidth,frame.frameHeight);
            setupTexture(GLES20.GL_TEXTURE1,mTextureIds[1],GLES20.GL_LUMINANCE,frame.frameWidth/2,frame.frameHeight/2);
            setupTexture(GLES20.GL_TEXTURE2,mTextureIds[2],GLES20.GL_LUMINANCE,frame.frameWidth/2,frame.frameHeight/2);
            
            mFrameWidth = frame.frameWidth;
            mFrameHeight = frame.frameHeight;
        }

        // Chroma textures use the halved width and height, matching the sizes given to
        // `setupTexture`.
        updateTexture(GLES20.GL_TEXTURE0,mTextureIds[0],y,GLES20.GL_LUMINANCE,frame.frameWidth,frame.frameHeight);
        updateTexture(GLES20.GL_TEXTURE1,mTextureIds[1],u,GLES20.GL_LUMINANCE,frame.frameWidth / 2,frame.frameHeight / 2);
        updateTexture(GLES20.GL_TEXTURE2,mTextureIds[2],v,GLES20.GL_LUMINANCE,frame.frameWidth / 2,frame.frameHeight / 2);

        GLES20.glUseProgram(0);
    }

    /**
     * Reports the frame format this program renders.
     */
    @Override
    protected VIDEO_FORMAT getFormat()
    {
        return VIDEO_FORMAT.VFMT_YUV420P;
    }
}
