/*
 * Image element on the whiteboard: its box is stored relative to the anchor, and its picture comes
 * from a file fetched by resource ID. getFile starts a download through CRFileTransfer when the
 * local file is missing. The callback tracks progress in imgPercent, clears the in-flight flag,
 * asks the host to refresh and runs the done listener. drawElement draws the picture only once
 * imgPercent reaches 100, reading and decoding the file on each draw. The wire format is the
 * parent's shape fields followed by the box and the resource ID.
 */
package com.norravo.crminterface.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.norravo.crminterface.CRFileTransfer;
import com.norravo.tool.CRLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class WBImageElement extends WBShapeElement {

	// 资源文件ID
	public String imgResourceID = "";
	/**
	 * Local path set by getFile; drawElement reads the picture from here.
	 */
	public String imgFilePath = "";
	/**
	 * Download progress from 0 to 100. It reaches 100 only when the file already exists or the
	 * transfer finishes, and that is what enables drawing.
	 */
	public int imgPercent = 0;

	public WBImageElement() {
		super();
	}

	public WBImageElement(int px, int py, int pixel) {
		super(px, py);
		type = WB_SHAPE_TYPE.IMAGE.value();
		this.pixel = pixel;
		this.style = 1;
		// This does not move the element; onTouchMove here only returns the dot count.
		onTouchMove(px, py);
	}

	@Override
	protected boolean parseData(DataInputStream in) {
		boolean bError = false;
		try {
			// Read order must mirror fillData: the parent's fields first, then the box, then the
			// resource ID.
			if (!super.parseData(in)) {
				return false;
			}
			WBDataInputStream wbInput = (WBDataInputStream) in;
			rect = wbInput.readRect();
			imgResourceID = wbInput.readString();
		} catch (Exception e) {
			bError = true;
			e.printStackTrace();
		}
		return !bError;
	}

	@Override
	protected boolean fillData(DataOutputStream out) {
		boolean bError = false;
		try {
			if (!super.fillData(out)) {
				return false;
			}
			WBDataOutputStream wbOutput = (WBDataOutputStream) out;
			wbOutput.writeRect(rect);
			wbOutput.writeString(imgResourceID);
		} catch (Exception e) {
			bError = true;
			e.printStackTrace();
		}
		return !bError;
	}

	@Override
	public int onTouchMove(int px, int py) {
		return dotCount();
	}

	@Override
	public void drawElement(Canvas canvas, float scale) {
		if (rect == null) {
			return;
		}
		// The box is relative to the anchor, so both are added before scaling. Example: anchor
		// (100,40), rect (10,20)-(60,80), scale 0.5: corners (55,30) and (80,60).
		float bx1 = (left + rect.left) * scale;
		float by1 = (top + rect.top) * scale;
		float bx2 = bx1 + rect.width() * scale;
		float by2 = by1 + rect.height() * scale;

		if (imgPercent >= 100) {
			// The file is decoded again on every draw and the bitmap is recycled right after, so
			// no bitmap is kept between frames.
			Bitmap mImgBit = readBitmap(imgFilePath);
			if (mImgBit != null) {
				Rect oldRect = new Rect(0, 0, mImgBit.getWidth(),
						mImgBit.getHeight());
				RectF newRect = new RectF(bx1, by1, bx2, by2);
				canvas.drawBitmap(mImgBit, oldRect, newRect, mPaint);
				mImgBit.recycle();
			}
		}
		
		showOpNickname(canvas, scale);
	}

	/**
	 * 获取图片文件，本地不存在时开始下载
	 * 
	 * @param filepath
	 * @return --------1 加载完成----------0 加载中-------------------<0 失败
	 */
	public int getFile(String filepath) {
		// While a download is in flight, every call returns 0 without changing the path, so one
		// element starts only one transfer at a time.
		if (bFileTraning) {
			return 0;
		}
		if (TextUtils.isEmpty(imgResourceID)) {
			return -1;
		}
		// The path is stored before the existence check, so drawElement reads from it in either
		// case.
		imgFilePath = filepath;
		File file = new File(imgFilePath);
		if (file.exists()) {
			imgPercent = 100;
			return 1;
		}
		imgPercent = 0;
		int fileLevel = 1;
		CRLog.i("WBImageElement getFile fileID:%s imgFilePath:%s fileLevel:%d",
				imgResourceID, imgFilePath, fileLevel);
		// Set before the request so that repeat calls wait; the callback clears it on finish or on
		// fail.
		bFileTraning = true;
		CRFileTransfer.getFile(NETDISK_TYPE.NDISK_CONF, mCallback,
				imgResourceID, imgFilePath, fileLevel, "");
		return 0;
	}

	private boolean bFileTraning = false;
	private Runnable mTransferDoneListener = null;

	/** Runs once the running download ends, finished or failed. */
	public void setTransferDoneListener(Runnable listener) {
		mTransferDoneListener = listener;
	}
	/**
	 * The callbacks do not check fileID, so any event delivered to this callback applies to this
	 * element.
	 */
	private CRFileTransfer.FileTransferEventCallback mCallback = new CRFileTransfer.FileTransferEventCallback() {

		@Override
		public void transferProgress(String fileID, int percent,
				boolean isReceiver, String extraValue) {
			// Progress is capped at 99, so only transferFinish makes the image drawable.
			if (percent >= 100) {
				imgPercent = 99;
			} else {
				imgPercent = percent;
			}
		}

		@Override
		public void transferFinish(String fileID, boolean isUpload,
				String remoteUrl, String localPath, long fileSize,
				long fileCreateTime, String strMD5, String extraValue) {
			CRLog.i("transferFinish fileID:" + fileID);
			imgPercent = 100;
			bFileTraning = false;
			update();
			if (mTransferDoneListener != null) mTransferDoneListener.run();
		}

		@Override
		public void transferFail(String fileID, ERR_TYPE errCode,
				String extraValue) {
			CRLog.i("transferFail fileID:" + fileID + "  ERR_TYPE:" + errCode);
			imgPercent = 0;
			// A failure resets progress and lets getFile start a new transfer, but it does not
			// call update().
			bFileTraning = false;
			if (mTransferDoneListener != null) mTransferDoneListener.run();
		}
	};

	/**
	 * Reads the whole file into memory and decodes it. Returns null for an empty path, a missing
	 * file, a read error, or data BitmapFactory cannot decode.
	 */
	private Bitmap readBitmap(String imgPath) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(imgPath)) {
			File file = new File(imgPath);
			if (file.isFile() && file.exists()) {
				FileInputStream mIpStream = null;
				ByteArrayOutputStream mByteArray = null;
				try {
					mIpStream = new FileInputStream(file);
					mByteArray = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = mIpStream.read(buffer)) != -1) {
						mByteArray.write(buffer, 0, len);
					}
					byte[] imgData = mByteArray.toByteArray();
					bitmap = BitmapFactory.decodeByteArray(imgData, 0,
							imgData.length);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						mIpStream.close();
						mByteArray.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	@Override
	protected Rect createRect() {
		Rect mCopyRect = null;
		// Absolute box: the relative rect shifted by the anchor; with no rect yet, a 10x10 box at
		// the anchor.
		if (rect == null) {
			mCopyRect = new Rect(left, top, left + 10, top + 10);
		} else {
			mCopyRect = new Rect(left + rect.left, top + rect.top, left
					+ rect.left + rect.width(), top + rect.top + rect.height());
		}
		return mCopyRect;
	}
}
