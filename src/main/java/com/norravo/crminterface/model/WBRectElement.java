/*
 * Represents a whiteboard shape stored as a rectangle offset from the element's origin. The type
 * code chooses how it is drawn: a plain, rounded or elliptical outline, optionally with a
 * half-transparent fill. parseData and fillData extend the base shape record (color, pixel, style)
 * with that rectangle, in matching order. drawElement and createRect both add the rectangle's
 * offsets to left and top. checkFingerOn refines the base hit test by shape, so hollow shapes are
 * hit only near their edge.
 */
package com.norravo.crminterface.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WBRectElement extends WBShapeElement{
	/**
	 * Bounds relative to the element's left/top origin. They stay null until parseData reads them,
	 * and drawElement draws nothing while they are null.
	 */
	private Rect rect = null;
	@Override
	protected boolean parseData(DataInputStream input){
		try {
			if (!super.parseData(input))
				return false;
			// The cast requires callers to pass a WBDataInputStream; any other stream throws
			// ClassCastException, which the catch turns into a false result.
			WBDataInputStream datain = (WBDataInputStream)input;
			rect = datain.readRect();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	public WBRectElement(){
	}
	/**
	 * Builds a hollow rectangle with the given line width, anchored at (x, y); style 1 draws
	 * solid, since drawElement dashes only style 3.
	 */
	public WBRectElement(int x, int y,int pixel){
		super(x,y);
		type = WB_SHAPE_TYPE.HOLLRECT.value();
		this.pixel = pixel;
		style = 1;

		onTouchMove(x,y);
	}	
	@Override
	protected boolean fillData(DataOutputStream output){
		try {
			// Base fields are written first so the layout matches parseData: color, pixel, style,
			// then the rectangle.
			if (!super.fillData(output))
				return false;
			WBDataOutputStream dataout = (WBDataOutputStream)output;
			dataout.writeRect(rect);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	@Override
	public int onTouchMove(int x, int y) {
		return dotCount();
	}	
	@Override
	public void drawElement(Canvas canvas, float scale){
		if (rect == null)
			return;
		// Stroke width scales with zoom. For style 3 each dash is one stroke width long with a gap
		// of two, e.g. pixel 2 at scale 1.5 gives 3 px dashes and 6 px gaps.
		float pinter = pixel * scale;
		mPaint.setColor(color);
		mPaint.setStrokeWidth(pinter);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.STROKE);
		if (style == 3){
			PathEffect effects = new DashPathEffect(new float[]{1*pinter,2*pinter},0);
			mPaint.setPathEffect(effects);
		}else{
			mPaint.setPathEffect(null);
		}

		// Offsets are added to the scaled origin: with left 100, top 50, rect.left 10 and scale 2,
		// l is 200 and r, which holds the left edge, is 220.
		float t = top*scale;
		float l = left*scale;
		float r = l + rect.left*scale;
		float tn = t+rect.top*scale;
		float rr = l+rect.right*scale;
		float bb = t+rect.bottom*scale;

		if (type == WB_SHAPE_TYPE.HOLLELLIPSE.value()){

			canvas.drawOval(new RectF(r, tn, rr, bb), mPaint);
		}else if (type == WB_SHAPE_TYPE.FILLELLIPSE.value()){
			// Filled variants paint the interior at alpha 128 with the same RGB, then restore full
			// color and stroke an outline on top.
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
			canvas.drawOval(new RectF(r, tn, rr, bb), mPaint);
						
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(color);
			canvas.drawOval(new RectF(r, tn, rr, bb), mPaint);

		}else if (type == WB_SHAPE_TYPE.FILLRECT.value()){
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
			canvas.drawRect(r, tn, rr, bb, mPaint);
						
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(color);
			canvas.drawRect(r, tn, rr, bb, mPaint);

		}else if (type == WB_SHAPE_TYPE.HOLLROUNDRECT.value()){
			mPaint.setStyle(Paint.Style.STROKE);
			// Corner radius stays 10 px at every scale.
			canvas.drawRoundRect(new RectF(r, tn, rr, bb),10,10, mPaint);

		}else if (type == WB_SHAPE_TYPE.FILLROUNDRECT.value()){
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
			canvas.drawRoundRect(new RectF(r, tn, rr, bb),10,10, mPaint);
						
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(color);
			canvas.drawRoundRect(new RectF(r, tn, rr, bb),10,10, mPaint);

		}else{
			// HOLLRECT and any type not matched above are drawn as a stroked rectangle.
			canvas.drawRect(r, tn, rr, bb, mPaint);
		}

	}
    @Override
    protected Rect createRect(){
        // Returns absolute bounds in unscaled board units by shifting the stored offsets by left
        // and top.
        return new Rect(left+rect.left,top+rect.top,left+rect.right,top+rect.bottom);
    }
    @Override
    public boolean checkFingerOn(int x, int y, int sens){
        boolean on = super.checkFingerOn(x,y,sens);
        if (!on)
            return on;
        
        // Filled rectangles accept any point that passed the base test.
        if (type == WB_SHAPE_TYPE.FILLRECT.value() ||
            type == WB_SHAPE_TYPE.FILLROUNDRECT.value()){
            return true;
        }
        else if (type == WB_SHAPE_TYPE.HOLLRECT.value() ||
                 type == WB_SHAPE_TYPE.HOLLROUNDRECT.value()){
            // a hollow rectangle is hit only near its border, not in the shrunk interior
            Rect rc = this.getRect();
            // Example: bounds 0 to 100 wide with sens 5 give an inner box from 5 to 95, so x 50
            // misses while x 2 hits. If the shrunk box is empty, every point hits.
            int l = rc.left + sens, r = rc.right - sens;
            int t = rc.top + sens, b = rc.bottom - sens;
            
            if (t < b && l < r &&
            		l <= x && r >= x && t <= y && b >= y)
            	return false;
            return true;
        }
        else if (type == WB_SHAPE_TYPE.HOLLELLIPSE.value() ||
                 type == WB_SHAPE_TYPE.FILLELLIPSE.value()){
            Rect rc = this.getRect();
            // The outer ellipse is the bounds grown by sens, and a point is inside when (dx/xr)^2
            // + (dy/yr)^2 <= 1. For bounds (0,0,100,60) and sens 5, the centre is (50,30) with xr
            // 55 and yr 35, so (100,30) gives 0.83 and is inside.
            int l = rc.left - sens, r = rc.right + sens;
            int t = rc.top - sens, b = rc.bottom + sens;
            Point cr = new Point((l+r)/2,(t+b)/2);
            int xr = r - cr.x;
            int yr = b - cr.y;
            double cx = Math.pow((cr.x -x), 2)/Math.pow(xr, 2);
            double cy = Math.pow((cr.y - y), 2)/Math.pow(yr,2);
            if ((cx + cy) > 1){
            	return false;
            }
            if (type == WB_SHAPE_TYPE.FILLELLIPSE.value())
            	return true;
            
            // hollow ellipse: the point must lie outside the inner ellipse
            l = rc.left + sens;
            r = rc.right - sens;
            t = rc.top + sens;
            b = rc.bottom - sens;
            // In the same example the inner ellipse has xr 45, so (100,30) gives 1.23 and counts
            // as a hit on the rim. If shrinking leaves no inner ellipse, control falls through to
            // the final true.
            if (t < b && l < r){
            	cr = new Point((l+r)/2,(t+b)/2);
            	xr = r - cr.x;
            	yr = b - cr.y;
            	cx = Math.pow((cr.x -x), 2)/Math.pow(xr, 2);
            	cy = Math.pow((cr.y - y), 2)/Math.pow(yr,2);
            	if ((cx + cy) > 1){
            		return true;
            	}else
            		return false;
            }
        }
        
        // Types not handled above keep the base result.
        return true;
    }
}
