/*
 * Represents a straight line, optionally with arrowheads, stored as start and stop points relative
 * to the element's origin. parseData and fillData read and write the two points as four shorts
 * after the superclass fields, in the same order. Drawing scales origin plus offsets and applies
 * the dash style; hit testing passes both absolute endpoints and the touch to
 * AndroidTool.pointToLine.
 */
package com.norravo.crminterface.model;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.norravo.tool.AndroidTool;
import com.norravo.ui_common.MarkUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WBLineElement extends WBShapeElement{
	/**
	 * Stay null until parseData fills them; drawElement returns early while either one is null.
	 */
	private Point startPoint = null, stopPoint = null;

	public WBLineElement(){

	}

	public WBLineElement(int x, int y, int width) {
		super(x, y);
		this.type = WB_SHAPE_TYPE.LINE.value();
		pixel = width;
		style = 1;
		onTouchMove(x, y);
	}

	protected boolean parseData(DataInputStream in){
		try{
			if(!super.parseData(in))
				return false;
			WBDataInputStream wbInput = (WBDataInputStream) in; 

			// The order is startX, startY, stopX, stopY, matching fillData.
			int a = in.readShort();
			int b = in.readShort();
			startPoint = new Point(a, b);
			a = in.readShort();
			b = in.readShort();
			stopPoint = new Point(a, b);
		}catch(Exception e){
			return false;
		}
		return true;
	}

	protected boolean fillData(DataOutputStream out){
		try{
			if(!super.fillData(out))
				return false;

			out.writeShort(startPoint.x);
			out.writeShort(startPoint.y);
			out.writeShort(stopPoint.x);
			out.writeShort(stopPoint.y);
		}catch(Exception e){
			return false;
		}
		return true;
	}

	/**
	 * Ignores the touch position and only reports dotCount().
	 */
	public int onTouchMove(int x, int y) {

		return dotCount();
	}

	//redraw current element
	public void drawElement(Canvas canvas, float scale) {
		if(startPoint == null || stopPoint == null)
			return;

		float linewidth = pixel * scale;
		mPaint.setColor(color);
		mPaint.setStrokeWidth(linewidth);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.STROKE);
		
		if (style == 3) {
			mPaint.setPathEffect(new DashPathEffect(new float[]{linewidth * 1,
					linewidth * 2}, 0));
		} else {
			mPaint.setPathEffect(null);
		}

		float t = top * scale;
		float l = left * scale;
		// Scales origin and offset together; e.g. left=100, startPoint.x=10 and scale 2 give 220.
		float startX = l + startPoint.x * scale,  startY = t + startPoint.y * scale;
		float stopX = l + stopPoint.x * scale,  stopY = t + stopPoint.y * scale;
		canvas.drawLine(startX, startY, stopX, stopY, mPaint);

		// LINEARROW1 draws one arrow from the start-to-stop direction; LINEARROW2 adds a second
		// with the endpoints swapped, so both ends get one.
		if (type == WB_SHAPE_TYPE.LINEARROW1.value()) {
			MarkUtil.INSTANCE.drawArrows(mPaint, canvas, color, 10, startX, startY, stopX, stopY);
		} else if (type == WB_SHAPE_TYPE.LINEARROW2.value()){
			MarkUtil.INSTANCE.drawArrows(mPaint, canvas, color, 10, startX, startY, stopX, stopY);
			MarkUtil.INSTANCE.drawArrows(mPaint, canvas, color, 10, stopX, stopY, startX, startY);
		}
	}

	//create a bounding rectangle of this element
	protected Rect createRect() {	
		int x1,y1, x2, y2;
		x1=startPoint.x;
		x2 = stopPoint.x;
		y1 = startPoint.y;
		y2 = stopPoint.y;
		// Orders each axis so the Rect has left <= right and top <= bottom; e.g. start (50,10),
		// stop (20,40) gives 20,10,50,40.
		if(startPoint.x > stopPoint.x){
			x1= stopPoint.x;
			x2 = startPoint.x;
		}
		if(startPoint.y > stopPoint.y){
			y1 = stopPoint.y;
			y2 = startPoint.y;
		}
		return new Rect(left + x1, top + y1, left + x2, top + y2);
	}

	public boolean checkFingerOn(int x, int y, int tol) {
		//判断手指所处位置与直线的距离 
		double distance = AndroidTool.pointToLine(startPoint.x + left, startPoint.y + top, 
		stopPoint.x + left, stopPoint.y + top, x, y);
		// Unlike the pen stroke, there is no bounding-rectangle check first; only the distance
		// against tol decides.
		if(distance <= tol){
			return true;
		}
		return false;
	}
}
