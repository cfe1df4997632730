/*
 * Base for renderers that run all of their work on one private HandlerThread per instance. The
 * constructor starts that thread and posts onRenderCreate first, so subclass setup runs before any
 * frame or draw work queued later. Callers push frames through updateFrame, which hands the data
 * to onUpdateRenderFrame on the render thread and then queues a draw. Draw and clear requests
 * arrive as messages in handleMessage. The surface size fields are written on the render thread
 * and read there by subclasses. createRender picks the subclass from the video format, and
 * destroyRender posts the teardown and then quits the thread's looper.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;

/**
 * GL 画面对象基类
 */
@SuppressLint("DefaultLocale")
abstract class CRGLBaseRender implements Handler.Callback {
	
	private static final String TAG = "CRGLBaseRender";
	
	/**
	 * Message codes handled in handleMessage: a plain draw, and a clear followed by a draw.
	 */
	private static final int MSG_RENDERER_SUFACE 	= 0x02;
	private static final int MSG_RENDERER_CLEAR 	= 0x03;

	protected static final int NULL_VALUE = -1;


	// 默认为未知
	protected VIDEO_FORMAT mFormat = VIDEO_FORMAT.VFMT_UNKNOW;
	
	
	/** 上下文私有线程 */
	private HandlerThread 		mRenderThread 	= null;
	/** 工作线程Handler */
	protected Handler 				mRenderHandler 	= null;
	// 画面所对应的SurfaceTexture
	protected SurfaceTexture mSurfaceTexture 	= null;

	/**
	 * Surface size in pixels; zero until onSurfaceChanged runs, and a nonzero pair means a size
	 * was already known.
	 */
	protected int						mSurfaceWidth	= 0;
	protected int						mSurfaceHeight	= 0;
	
	
	/**
	 * 构造方法
	 * @param fmt				画面格式
	 * @param surfaceTexture	关联的SurfaceTexture
	 */
	public CRGLBaseRender(VIDEO_FORMAT fmt,SurfaceTexture surfaceTexture) {
		mSurfaceTexture = surfaceTexture;
		mFormat			= fmt;

        // One thread per render object, so every subclass callback runs on the same thread and in
        // posting order.
        mRenderThread = new HandlerThread("CRGLBaseRender");
        mRenderThread.start();

        // This object is passed as the callback, so the draw and clear messages reach
        // handleMessage on the render thread.
        mRenderHandler = new Handler(mRenderThread.getLooper(), this);
        
        // Posted before anything else can be queued, so creation always runs ahead of frames and
        // draws.
        mRenderHandler.post(new Runnable() {
			public void run() {
				onRenderCreate();
			} 
        });
	}

	/**
	 * 根据格式创建可用的渲染对象
	 * @param fmt			视频格式
	 * @param surfaceTexture
	 * @return				渲染对象，不支持的格式返回null
	 */
	static final CRGLBaseRender createRender(VIDEO_FORMAT fmt, SurfaceTexture surfaceTexture) {

		CRGLBaseRender pRender = null;
		// ARGB32 and YUV420P share the GL frame renderer and H264 goes to the decoder renderer;
		// any other format yields null, which the caller must check.
		switch (fmt) {
			case VFMT_ARGB32:
			case VFMT_YUV420P:
				pRender = new CRGLFrameRender(fmt,surfaceTexture);
				break;
			case VFMT_H264:
				pRender = new CRGLH264Render(fmt,surfaceTexture);
				break;
			default:
				pRender = null;
		}

		QualerexVideoSDK.logInfo( "createRender fmt:" + fmt + " render:" + pRender );
		return pRender;
	}
	
	
	/**
	 * 获取渲染线程
	 * @return			渲染线程
	 */
	public HandlerThread getRenderThread() {
		return mRenderThread;
	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false for unknown codes lets the Handler treat the message as unhandled.
		switch( msg.what ) {
		case MSG_RENDERER_SUFACE:
			onRendererSurface();
			break;
		case MSG_RENDERER_CLEAR:
			onClearRender();
			onRendererSurface();
			break;
		default:
			return false;
		}
		return true;
	}
	
	
	/**
	 * 请求渲染
	 */
	protected final void requestRender() {
		// Dropping the pending draw first merges bursts: three calls before the thread gets to
		// them leave a single draw in the queue.
		mRenderHandler.removeMessages(MSG_RENDERER_SUFACE);
		mRenderHandler.sendEmptyMessage(MSG_RENDERER_SUFACE);
	}
	
	/**
	 * 清空渲染画面
	 */
	protected final void clearRender() {
		// Pending draws are dropped because the clear message draws once itself after clearing.
		mRenderHandler.removeMessages(MSG_RENDERER_SUFACE);
		mRenderHandler.sendEmptyMessage(MSG_RENDERER_CLEAR);
	}
	
	
	/**
	 * 销毁渲染对象
	 */
	protected final void destroyRender() {
		mRenderHandler.removeMessages(MSG_RENDERER_SUFACE);
		mRenderHandler.removeMessages(MSG_RENDERER_SUFACE);
		// Posted rather than run directly, so work already queued ahead of it finishes first; the
		// looper quits only after onRenderDestroy returns.
		mRenderHandler.post(new Runnable() {
			public void run() {
				onRenderDestroy();
				mRenderThread.quit();
			} 
        });
	}
	
	
	/**
	 * 窗口尺寸变化时调用
	 * @param width
	 * @param height
	 */
	void onSurfaceChanged( final int width, final int height) {
		mRenderHandler.post(new Runnable() {
			public void run() {
				// Read before the fields are overwritten: the first call, coming from 0x0, only
				// stores the size, while later resizes redraw at the new size.
				boolean bHadSurface = mSurfaceHeight > 0 && mSurfaceWidth > 0;
				mSurfaceWidth 	= width;
				mSurfaceHeight 	= height;
				if( bHadSurface ) {
					onRendererSurface();
					onRendererSurface();
				}
			} 
        });
	}
	
	
	
	/**
	 * 用于更新当前画面帧
	 * @param data					图像数据
	 * @param width 				图像宽
	 * @param height				图像高
	 * @param fmt 					图像类型
	 * @param  frameTime			帧时间
	 */
	protected final void updateFrame(final byte[] data, final int width, final int height, final VIDEO_FORMAT fmt,final long frameTime) {
		// The array reference itself is handed to the render thread, so its contents are read
		// later on that thread.
		mRenderHandler.post(new Runnable() {
			public void run() {
				onUpdateRenderFrame(data, width, height, frameTime);
				// Queues the draw only after the new frame has been stored by the subclass.
				requestRender();
			} 
        });	
	};


	/**
	 * 当渲染对象创建时调用
	 */
	protected abstract void onRenderCreate();
	
	/**
	 * 当渲染对象要求清空画面时调用
	 */
	protected abstract void onClearRender();
	/**
	 * 渲染当前画面时调用
	 */
	protected abstract void onRendererSurface();
	/**
	 * 当对象销毁时调用
	 */
	protected abstract void onRenderDestroy();
	/**
	 * 更新帧画面
	 * @param data					图像
	 * @param width					图像宽
	 * @param height				图像高
	 * @param frameTime			帧时间
	 */
	protected abstract void onUpdateRenderFrame(final byte[] data, int width, int height,final long frameTime);
}
