/*
 * Draws raw ARGB32 or YUV420P frames with OpenGL ES 2 onto the SurfaceTexture held by the base
 * class. On the render thread it sets up an EGL display, config, context and window surface and
 * makes the context current, which every later GL call relies on. Each frame lazily creates the GL
 * program for the format and hands it the pixels. A draw clears to black, lets the program draw,
 * and swaps buffers. If EGL setup fails, whatever was made is torn down and setup is retried on
 * the next frame; destroy releases the program before the EGL objects.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.qualerex.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;
import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@SuppressLint("DefaultLocale")
class CRGLFrameRender extends CRGLBaseRender {
	private static final String TAG = "CRGLFrameRender";
	
	/**
	 * 当前绘制对象
	 */
	private CRGLProgram mGLProgram;
	/** egl 的句柄 */
	private EGL10		mEgl;
	/** egl显示对象 */
	private EGLDisplay 	mEglDisplay;
	/** egl的绑定数据 */
	private EGLSurface	mEglSurface;
	/** GL 上下文 */
	private EGLContext	mEglContext;
	/** 是否初始化成功 */
	private boolean	mBEGLInit;



	/**
	 * Bit value for the ES2 renderable type, used in the config attributes below.
	 */
	private static final int EGL_OPENGL_ES2_BIT 		= 4;

	/**
	 * Context attribute key for the client version, not defined in EGL10; it is paired with 2
	 * below to ask for an ES2 context.
	 */
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	
	/**
	 * 构造方法
	 * @param fmt				画面格式
	 */
	public CRGLFrameRender(VIDEO_FORMAT fmt,SurfaceTexture surfaceTexture) {
		super(fmt,surfaceTexture);
	}
	
	
	/**
	 * 初始化GL 上下文
	 */
	private void initGLESContext() {
		
		// eglInitialize writes the major and minor version into this array.
		int[] aiEglVersion = new int[2];
		int[] aiNum = new int[1];
		
		// Only one config is requested, and the first match is used for both the context and the
		// surface.
		EGLConfig[] eglConfigs = new EGLConfig[1];
		// Key/value pairs ended by EGL_NONE: 8 bits each for red, green, blue and alpha, 32 in
		// total, ES2 capable, with window surfaces.
		int[] ai32Attributes = new int[] {
					EGL10.EGL_BUFFER_SIZE, 32,
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE,8,	
					EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8,
					EGL10.EGL_RENDERABLE_TYPE, 		EGL_OPENGL_ES2_BIT,
					EGL10.EGL_SURFACE_TYPE,			EGL10.EGL_WINDOW_BIT,
					EGL10.EGL_NONE
		};
		

		int[] glContextAttrs = {
        	EGL_CONTEXT_CLIENT_VERSION,
        	2,
        	EGL10.EGL_NONE
		};

		
		
		// 获取egl 对象
		mEgl = (EGL10) EGLContext.getEGL();
		
		// 获取egl 显示对象
		mEglDisplay = mEgl.eglGetDisplay( EGL10.EGL_DEFAULT_DISPLAY );
		if( mEglDisplay == EGL10.EGL_NO_DISPLAY ) {
			throw new RuntimeException("eglGetdisplay failed : " + 
	                GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}
		
		boolean bRes = mEgl.eglInitialize(mEglDisplay, aiEglVersion );
		if( !bRes ) {
			throw new RuntimeException("eglInitialize failed : " +
		                GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}
		
		bRes = mEgl.eglChooseConfig(mEglDisplay, ai32Attributes, eglConfigs, eglConfigs.length, aiNum);
		if( !bRes ) {
			throw new RuntimeException("eglChooseConfig failed : " +
	                GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}
		
		// 创建OpenGL 2 环境
		mEglContext = mEgl.eglCreateContext(mEglDisplay, eglConfigs[0], 
				EGL10.EGL_NO_CONTEXT,
				glContextAttrs );
		if( mEglContext == EGL10.EGL_NO_CONTEXT ) {
			throw new RuntimeException("eglCreateContext failed : " +
	                GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}
		
		// The window surface is created on the SurfaceTexture, so swapped frames appear on it.
		mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, eglConfigs[0],
				mSurfaceTexture, null );
		if( mEglSurface == EGL10.EGL_NO_SURFACE ) {
			int iError = mEgl.eglGetError();
			if (iError == EGL10.EGL_BAD_NATIVE_WINDOW) {
				throw new RuntimeException("eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
			}
			throw new RuntimeException("eglCreateWindowSurface failed : " +
	                GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}
		
		
		// Binds the context to the calling thread; this must be the render thread, since the GL
		// calls in onRendererSurface and in the programs run there.
		bRes = mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext  );
		if( !bRes ) {
			throw new RuntimeException("eglMakeCurrent failed : " +
	                GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}

		// Set only after every step above has succeeded, because any failure throws before
		// reaching this line.
		mBEGLInit = true;
	}
	
	
	
	/**
	 * 释放 GL上下文
	 */
	private void destoryGLESContext() {		
		// Errors are swallowed so that the fields below are reset in every case.
		try {
			if( mEglDisplay != null && mEglDisplay != EGL10.EGL_NO_DISPLAY ) {
				// The context is unbound before it is destroyed.
				mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE,EGL10.EGL_NO_SURFACE,EGL10.EGL_NO_CONTEXT);			
				// 销毁OpenGL 2
				if( mEglContext != null && mEglContext != EGL10.EGL_NO_CONTEXT ) {
					mEgl.eglDestroyContext(mEglDisplay, mEglContext);
				}
				
				// 销毁绑定像素数据对象
				if( mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE ) {
					mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
				}
				
				mEgl.eglTerminate( mEglDisplay);
			}
		} catch ( Exception e ) {
			
		}

		// Resetting to the sentinels makes a second call skip the release calls, and the false
		// flag makes the next frame retry setup.
		mEglDisplay = EGL10.EGL_NO_DISPLAY;
		mEglContext	= EGL10.EGL_NO_CONTEXT;
		mEglSurface	= EGL10.EGL_NO_SURFACE;
		mBEGLInit	= false;
	}

    @Override
    protected void onRenderCreate() {
    	try {
	    	initGLESContext();
    	} catch (Exception e) {
    		// The warning is written to the SDK log only when the SDK reports a successful init;
    		// the stack trace is printed either way.
    		if(QualerexVideoSDK.getInstance().isInitSuccess())
    			QualerexVideoSDK.getInstance().writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_WARN, "initGLESContext Exception:"+e.getMessage());
    		e.printStackTrace();
    		destoryGLESContext();
    	}
	}
    
    
    @Override
    protected void onUpdateRenderFrame( final byte[] data, final int width, final int height, long frameTime ) {
    	// Setup is retried on every frame until it succeeds, and frames are dropped while it keeps
    	// failing.
    	if( !mBEGLInit ) {
    		onRenderCreate();
    	}
    	
    	if( !mBEGLInit ) {
    		return;
    	}
    	
    	// The program is made lazily here, after the context is current, because its GL objects
    	// need a current context.
    	if(mGLProgram == null ) {
    		createProgram(mFormat);
    	}
    	
    	if( mGLProgram != null ) {
    		mGLProgram.updateFrame(data, width, height);
    	}
    }
    
    
    @Override
    protected void onClearRender() {
    	if( mGLProgram == null ) {
    		return;
    	}
    	
    	mGLProgram.clearBuffer();
    }
    
    
    @Override
    protected void onRenderDestroy() {
    	destroyProgram();
    	destoryGLESContext();
    }
    
    
    /**
     * 创建一个渲染程序
     * @param fmt
     */
    private void createProgram( VIDEO_FORMAT fmt ) {
    	
    	
    	// Chosen from the format given at construction; other formats leave the program null and
    	// only log a warning.
    	switch (fmt) {
		case VFMT_ARGB32:
			mGLProgram = new CRGLRGBProgram();
			break;
		case VFMT_YUV420P:
			mGLProgram = new CRGLYUVProgram();
			break;
		default:
			break;
		}
		
		
    	if( mGLProgram == null ) {
    		Log.w(TAG, "createProgram fail" );
    		return;
    	}

    	// If init throws, the failure is logged and mGLProgram stays assigned, so creation is not
    	// attempted again.
    	try {
    		mGLProgram.initProgram();
    	} catch ( Exception e ) {
    		QualerexVideoSDK.getInstance().writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_WARN,"initProgram fail:"+e.toString());
    	}
    }
    
    
    private void destroyProgram() {
    	if( mGLProgram != null ) {
    		mGLProgram.uninitProgram();
    	}
    	// Cleared so that a later frame would build a fresh program.
    	mGLProgram = null;
    }


	@Override
	protected final void onRendererSurface() {
		try {
			// The viewport uses the stored surface size, which is 0x0 until onSurfaceChanged has
			// run.
			GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

			// 绘制 画面
			if (mGLProgram != null) {
				mGLProgram.drawFrame();
			}
			GLES20.glFlush();

			// The GL calls above run regardless, but the swap needs valid EGL objects.
			if (!mBEGLInit) {
				return;
			}
			mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
