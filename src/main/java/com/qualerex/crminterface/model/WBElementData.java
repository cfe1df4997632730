/*
 * Serves as the base for whiteboard elements: it keeps id, origin, type, color and a local flag,
 * and caches the bounding rectangle that each subclass builds in createRect. setData and getData
 * wrap a byte array in the WB stream classes and delegate to the subclass's parseData and
 * fillData. createElement picks the concrete class for a shape type so raw data can be parsed into
 * it. A registered DrawInterface is notified through update() when an element needs redrawing.
 */
package com.qualerex.crminterface.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public abstract class WBElementData extends WBElementPos{
	/**
	 * Stays null until setDrawInterface is called, and until then update() does nothing.
	 */
	private DrawInterface mDrawInterface;
	public int orderId;
	private int noused;
	public int type;
	public int color;
	private boolean local;
	protected Paint mPaint = new Paint();
	/**
	 * Cached bounding box; null means it must be rebuilt, which getRect does through createRect.
	 */
	protected Rect rect = null;

	public WBElementData(){
		mDrawInterface = null;
		orderId = 0;
		noused = 0;
		type = 0;
		color = 0;
		local = false;
	}

	public WBElementData(int left, int top){
		this.left = left;
		this.top = top;
	}
	
	public void setDrawInterface(DrawInterface inter){
		// A null argument is ignored, so a set interface cannot be cleared through this method.
		if(inter == null )
			return;
		mDrawInterface = inter;
	}
	
	//move the element to new position;
	public void moveTo(int neww, int newh){
		left = neww;
		top = newh;
		// Clears the cached rectangle because it is built in absolute coordinates that include
		// left and top.
		rect = null;
	}

	public Rect getRect(){
		if(rect == null)
			rect = createRect();
		return rect;
	}

	public boolean checkFingerOn(int x, int y, int tol){
		Rect rect = getRect();
		// Pads the rectangle by tol on every side, edges included; e.g. left 10, right 50 and tol
		// 5 accept x from 5 to 55.
		int l = rect.left - tol, r = rect.right + tol, t = rect.top - tol, b = rect.bottom + tol;
		return l <= x && r >= x && t <= y && b >= y;
	}

	public boolean isLocal(){
		return local;
	}

	public void setLocal(boolean local){
		this.local = local;
	}

	public ArrayList<Point> getDotData(){
		// Default empty list for elements without point data; WBHandPenElement overrides this with
		// its stroke.
		ArrayList<Point> aa= new ArrayList();
		return aa;
	}
	
	protected void setData(byte[] data){
		WBDataInputStream wbInput = null;
		try{
			ByteArrayInputStream bin = new ByteArrayInputStream(data);
			wbInput = new WBDataInputStream(bin);

			this.parseData(wbInput);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(wbInput != null)
					wbInput.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected byte[] getData(){
		WBDataOutputStream wbOutput = null;
		try{
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			wbOutput = new WBDataOutputStream(bout);

			fillData(wbOutput);
			byte[] data = bout.toByteArray();

			return data;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if(wbOutput != null)
					wbOutput.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns null only when an exception escapes fillData or the buffer copy.
		return null;
	}

	protected abstract boolean parseData(DataInputStream in);

	protected abstract boolean fillData(DataOutputStream o);

	protected abstract Rect createRect();

	//number of points needed to add for current shape type in onTouchMove
	public int dotCount(){
			// Default for shapes defined by two points.
			return 2;
	}

	//redraw current element
	public abstract void drawElement(Canvas canvas, float minus);

	public abstract int onTouchMove(int x, int y);
	
	/**
	 * Maps a shape type to its class and builds it with the no-arg constructor; e.g. LINEARROW2
	 * yields a WBLineElement. Unknown types or failed construction return null, so callers must
	 * check the result.
	 */
	public static final WBElementData createElement(int shapeT) {
		Object o = null;
		Class cl = null;
		try {
			if (shapeT == WB_SHAPE_TYPE.PENCIL.value() ||
				shapeT == WB_SHAPE_TYPE.NITEPEN.value()) {
				cl = WBHandPenElement.class;
			}
			else if (shapeT == WB_SHAPE_TYPE.LINE.value() ||
					 shapeT == WB_SHAPE_TYPE.LINEARROW1.value() ||
					 shapeT == WB_SHAPE_TYPE.LINEARROW2.value()) {
				cl = WBLineElement.class;
			}
			else if (shapeT == WB_SHAPE_TYPE.FILLRECT.value() ||
					 shapeT == WB_SHAPE_TYPE.HOLLRECT.value() ||
					 shapeT == WB_SHAPE_TYPE.FILLROUNDRECT.value() ||
					 shapeT == WB_SHAPE_TYPE.HOLLROUNDRECT.value() ||
					 shapeT == WB_SHAPE_TYPE.FILLELLIPSE.value() ||
					 shapeT == WB_SHAPE_TYPE.HOLLELLIPSE.value()) {
				cl = WBRectElement.class;
			}
			else if (shapeT == WB_SHAPE_TYPE.IMAGE.value()) {
				cl = WBImageElement.class;
			}
			else if (shapeT == WB_SHAPE_TYPE.TEXT.value()) {
				cl = WBTextElement.class;
			}
			if (cl != null) {
				// Reflection needs the public no-arg constructor that each listed class defines.
				o = cl.newInstance();
				if (o instanceof WBElementData) {
					return (WBElementData)o;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void update() {
		if (mDrawInterface != null) {
			mDrawInterface.update();
		}
	}

	/**
	 * Equality uses only eID and also matches a bare ElementID; an element with a null eID is
	 * never equal to anything, not even itself.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (o instanceof ElementID) {
			return ((ElementID) o).equals(eID);
		} else if (o instanceof WBElementData) {
			WBElementData e = (WBElementData) o;
			if (e.eID == null) {
				return false;
			}
			return e.eID.equals(eID);
		} else {
			return false;
		}
	}
}
