/*
 * Represents an image on the whiteboard as a rectangle relative to the element's origin plus a
 * resource ID that names a transferable file. getFile either finds the file already at the given
 * local path or starts a download through CRMeetingFileTransfer, whose callback tracks progress in
 * imgPercent and calls update() when finished. drawElement draws only once imgPercent reaches 100,
 * decoding the bitmap from disk on each call and recycling it afterwards. Only the rectangle and
 * resource ID are written out; the trailing bytes read in parseData are discarded.
 */
package com.qualerex.crminterface.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.qualerex.crminterface.CRMLog;
import com.qualerex.crminterface.CRMeetingFileTransfer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class WBImageElement extends WBShapeElement{
	/**
	 * Shadows the inherited rect: this one holds the image area in origin-relative coordinates,
	 * while the base-class field caches createRect's result.
	 */
	private Rect rect = null;
	public String imgResourceID = "";
	public String imgFilePath = "";
	/**
	 * Runs from 0 to 100, and only 100 allows drawing; the callback holds progress at 99 until
	 * transferFinish.
	 */
	public int imgPercent = 0;
	/**
	 * Set while a download is in flight so getFile does not start a second one.
	 */
	private boolean bFileTraning = false;

	public WBImageElement(){

	}

	public WBImageElement(int x, int y, int width) {
		super(x, y);
		this.type = WB_SHAPE_TYPE.IMAGE.value();
		pixel = width;
		style = 1;
		onTouchMove(x, y);
	}

	protected boolean parseData(DataInputStream in){
		try{
			if(!super.parseData(in))
				return false;
			WBDataInputStream wbInput = (WBDataInputStream) in; 

			// The order is rectangle, resource ID string, then a byte block whose read failure is
			// tolerated.
			rect = wbInput.readRect();
			imgResourceID = wbInput.readString(); 
			try{
				wbInput.readBytes();
			}catch(Exception e){
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	protected boolean fillData(DataOutputStream out){
		try{
			if(!super.fillData(out))
				return false;

			WBDataOutputStream wbOutput = (WBDataOutputStream) out;
			wbOutput.writeRect(rect);
			// The byte block read in parseData is not written, so a round trip drops it.
			wbOutput.writeString(imgResourceID);
		}catch(Exception e){
			return false;
		}
		return true;
	}

	public int onTouchMove(int x, int y) {

		return dotCount();
	}

	//redraw current element
	public void drawElement(Canvas canvas, float minus) {
		if(rect == null)
			return;

		float linewidth = pixel;
		linewidth *= minus;
		mPaint.setColor(color);
		mPaint.setStrokeWidth(linewidth);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.STROKE); 

		float t = top * minus;
		float l = left * minus;
		// right and bottom use the unshifted l and t, which are shifted just after; e.g. left=100,
		// rect.left=20 and minus=2 give l=240.
		float right = l + rect.right * minus;
		float bottom = t + rect.bottom * minus;
		l += rect.left * minus;
		t += rect.top * minus;

		if(imgPercent >= 100){
			Bitmap src = readBitmap(imgFilePath);
			if(src == null)
				return;
			canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), 
					new RectF(l, t, right, bottom), mPaint);
			// Recycled straight after drawing, so the file is read and decoded again on each
			// redraw.
			src.recycle();
		}
	}

	public int getFile(String path){
		CRMeetingFileTransfer.FileTransferEventCallback tcb = mCallback;
		String fileID = imgResourceID;
		int level = 1;
		// Returns 0 while a transfer runs, -1 with no resource ID, 1 if the file already exists,
		// and 0 once a download starts.
		if(bFileTraning)
			return 0;
		if(TextUtils.isEmpty(fileID))
			return -1;
		
		// The path is stored before the existence check so that drawElement reads from it in
		// either case.
		imgFilePath = path;
		File f = new File(imgFilePath);
		if(f.exists()){
			imgPercent = 100;
			return 1;
		}
		
		CRMLog.i("WBImageElement getFile fileID:%s imgFilePath:%s fileLevel:%d", fileID, imgFilePath, level);
		// Set before the call so any getFile call made during the transfer returns early.
		bFileTraning = true;
		CRMeetingFileTransfer.getFile(tcb, fileID, imgFilePath, level, "");
		return 0;
	}
	
	private CRMeetingFileTransfer.FileTransferEventCallback mCallback = new CRMeetingFileTransfer.FileTransferEventCallback() {
		@Override
		public void transferProgress(String fileID, int percent, boolean isUpload, String errorInfo) {
			// Progress is capped at 99 so drawing waits for transferFinish.
			if(percent >= 100)
				imgPercent = 99;
			else
				imgPercent = percent;
		}
		@Override
		public void transferFinish(String fileID, boolean success, String cmd, String filePath, long size,
				long duration, String fileid, String fileInfo) {
			CRMLog.i("transferFinish fileID:" + fileID);
			imgPercent = 100;
			bFileTraning = false;
			// Asks the registered DrawInterface to redraw now that imgPercent is 100.
			update();
		}
		@Override
		public void transferFail(String fileID, CRMeetingFileTransfer.ERR_TYPE errType, String errCode) {
			// Clearing the flag lets a later getFile call try again.
			imgPercent = 0;
			bFileTraning = false;
		}
    };

	private Bitmap readBitmap(String fpath) {
		Bitmap bitmap = null;
		if(!TextUtils.isEmpty(fpath)){
			File file = new File(fpath);
			if(file.isFile() && file.exists()){
				FileInputStream fis = null;
				ByteArrayOutputStream baos = null;
				try{
					fis = new FileInputStream(file);

					baos = new ByteArrayOutputStream();
					int len = 0;
					// Reads the whole file into memory in 1 KB chunks before decoding.
					byte[] buffer = new byte[1024]; 
					while(-1 != (len = fis.read(buffer))){
						baos.write(buffer, 0, len);
					}
					byte[] recdV = baos.toByteArray();

					// decodeByteArray returns null for undecodable data, and drawElement then
					// skips drawing.
					bitmap = BitmapFactory.decodeByteArray(recdV,0,recdV.length);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					try{
						fis.close();
						baos.close();
					}catch(Exception e){
					}
				}
			}
		}
		return bitmap;
	}

	//create a bounding rectangle of this element
	protected Rect createRect() {	
		// Shifts the relative image rectangle by the origin; e.g. left=100 and rect.left=20 give
		// an absolute left of 120.
		return new Rect(left + rect.left, top + rect.top, 
				left + rect.right, top + rect.bottom);
	}
}
