/*
 * Records a freehand stroke as a list of points stored relative to the element's left/top origin,
 * and reads and writes it after the fields handled by the superclass. Drawing scales origin plus
 * offset, then smooths the stroke with quadratic curves through the midpoints between points, and
 * turns a single point into a tiny line so a dot still shows. Hit testing first runs the
 * superclass check, then measures the touch's distance to each consecutive pair of points.
 */
package com.norravo.crminterface.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.norravo.tool.AndroidTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class WBHandPenElement extends WBShapeElement{
	/**
	 * Points are offsets from left/top, so moving the element does not change this list.
	 */
	private ArrayList<Point> dot = new ArrayList();

	public WBHandPenElement(){
	}

	public WBHandPenElement(int x, int y, int width) {
		super(x, y);
		this.type = 4;
		pixel = width;
		style = 1;
		// Records the first touch point as the first dot of the stroke.
		onTouchMove(x, y);
	}

	protected boolean parseData(DataInputStream in){
		try{
			if(!super.parseData(in))
				return false;
			WBDataInputStream wbInput = (WBDataInputStream) in; 

			// After the superclass fields, the wire format is a short count followed by that many
			// x,y pairs, each a short.
			int dsize = in.readShort();
			for(int i=0;i<dsize;i++){
				int x = wbInput.readShort();
				int y = wbInput.readShort();
				Point pt = new Point(x, y);
				dot.add(pt);

				// Stops once the list holds dsize points, so any points already present count
				// toward that total.
				if(dot.size() >= dsize)
					break;
			}
		}catch(Exception e){
			return false;
		}
		return true;
	}

	protected boolean fillData(DataOutputStream out){
		try{
			if(!super.fillData(out))
				return false;

			// Mirrors parseData: the count, then each x and y as shorts; writeShort keeps only the
			// low 16 bits of each value.
			out.writeShort(dot.size());
			for(Point pt: dot){
				out.writeShort(pt.x);
				out.writeShort(pt.y);
			}
		}catch(Exception e){
			return false;
		}
		return true;
	}

	//only record one point 
	public int onTouchMove(int x, int y) {
		// Converts a touch to an offset from the origin; e.g. left=100, top=50 and a touch at
		// (130,70) stores (30,20).
		dot.add(new Point(x-left, y-top));

		return dotCount();
	}

	//number of recorded points
	public int dotCount(){
		return dot.size();
	}

	//redraw current element
	public void drawElement(Canvas canvas, float scale) {
		if (dot != null && dot.size() > 0) {
			mPaint.setColor(color);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStyle(Paint.Style.STROKE);
			float linewidth = pixel * scale;
			// The NITEPEN type draws four times wider, at alpha 128 of 255, keeping the color's
			// RGB.
			if (type == WB_SHAPE_TYPE.NITEPEN.value()) {
				linewidth *= 4;
				mPaint.setColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
			}
			mPaint.setStrokeWidth(linewidth);
			// Style 3 gives a dash pattern of one line width on and two off; e.g. width 3 gives
			// dashes 3 long with gaps 6.
			if (style == 3) {
				mPaint.setPathEffect(new DashPathEffect(new float[]{linewidth * 1,
						linewidth * 2}, 0));
			} else {
				mPaint.setPathEffect(null);
			}
			Path path = new Path();

			Point pt = dot.get(0);
			float startY = top * scale + pt.y * scale;
			float startX = left * scale + pt.x * scale;
			float endX, endY;
			float currentX = startX, currentY = startY;
			path.moveTo(currentX, currentY);
			int i = 1;
			if (dot.size() == 1) {
				// A one-point stroke needs a nonzero segment for the round cap to paint a dot.
				path.lineTo(currentX, currentY + 0.1f);
			}else {
				for (int size = dot.size(); i < size; i++) {
					pt = dot.get(i);
					endX = left * scale + pt.x * scale;
					endY = top * scale + pt.y * scale;
					float midX = (currentX + endX) / 2;
					float midY = (currentY + endY) / 2;
					// The previous point is the control point and the midpoint toward the next
					// point is the end; e.g. points (0,0),(10,0) give a first curve ending at
					// (5,0).
					path.quadTo(currentX, currentY, midX, midY);
					// finish the stroke at the last point
					if (i >= dot.size() - 1) {
						path.quadTo(midX, midY, endX, endY);
					}
					currentX = endX;
					currentY = endY;
				}
			}

			canvas.drawPath(path, mPaint);
		}
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller alter the stroke.
	 */
	public ArrayList<Point> getDotData(){
		return dot;
	}
	
	//create a bounding rectangle of this element
	protected Rect createRect() {
		// Requires at least one point, because dot.get(0) throws on an empty list.
		Point first = dot.get(0);
		int l = first.x, r = first.x, t = first.y, b = first.y;
		for (Point pt : dot) {
			if (pt.x < l)
				l = pt.x;
			if (pt.x > r)
				r = pt.x;
			if (pt.y < t)
				t = pt.y;
			if (pt.y > b)
				b = pt.y;
		}
		// 如果只是点，创建矩形范围
		if (r - l < 50) {
			// A span under 50 is widened by 20 on each side; e.g. x from 10 to 30 becomes -10 to
			// 50.
			r += 20;
			l -= 20;
		}
		if (b - t < 50) {
			b += 20;
			t -= 20;
		}
		// Adds the origin to turn the offset bounds into absolute coordinates.
		return new Rect(left + l, top + t, left + r, top + b);
	}

	public boolean checkFingerOn(int x, int y, int tol) {
		// 首先判断手指是否在该元素的矩形范围内
		if(super.checkFingerOn(x, y, tol) == false)
			return false;

		// pre and cur walk consecutive pairs of points, so a one-point stroke has no segment and
		// fails here even inside the rectangle.
		Point pre = null, cur = null; 
		for(Point pt : dot){
			if(pre == null){
				pre = pt;
			}else{
				if(cur != null)
					pre = cur;
				cur = pt;

				double distance = AndroidTool.pointToLine(pre.x + left, pre.y + top, 
						cur.x + left, cur.y + top, x, y);
				// The touch counts when it is within tol of any segment; the first such segment
				// ends the search.
				if(distance <= tol){
					return true;
				}
			}
		}

		return false;
	}
}
