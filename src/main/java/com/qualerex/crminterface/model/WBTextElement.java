/*
 * Reads a whiteboard text label from the stream and draws it on a translucent yellow box, sized
 * from a stored width or from the measured text. parseData sets txtPaint's typeface and underline
 * once, and drawElement sets its color and scaled size on every draw. When no width is stored,
 * drawElement records the measured width in showWidth, which createRect uses for the bounds.
 * Bounds built before the first draw therefore have zero width. fillData writes nothing.
 */
package com.qualerex.crminterface.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WBTextElement extends WBElementData{

    private String txt = null;
    private int txtWidth = 0;
    private int txtSize = 0;
    private Paint txtPaint = null;
    private int showWidth = 0;
    
	public WBTextElement(){
		txtPaint = new Paint();
	}
	public WBTextElement(int x, int y){
		super(x,y);
		txtPaint = new Paint();

		type = WB_SHAPE_TYPE.TEXT.value();
		onTouchMove(x,y);
	}
	@Override
	protected boolean parseData(DataInputStream input){	
		try{
			WBDataInputStream datain = (WBDataInputStream)input;
			color = datain.readColor();
			txtWidth = (int) datain.readShort();
			txt = datain.readString();
			// font name, not used
			datain.readString();
			// Bold and italic are combined into one Typeface style; if neither is set, the paint
			// keeps the typeface it already had.
			txtSize = datain.readByte();
			int style_bold = 0;
			if (datain.readBoolean())
				style_bold = Typeface.BOLD;
			if (datain.readBoolean())
				style_bold |= Typeface.ITALIC;
			if (style_bold != 0)
				txtPaint.setTypeface(Typeface.create(Typeface.SERIF, style_bold));
			txtPaint.setUnderlineText(datain.readBoolean());
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}

		return true;
	}
	@Override
	protected boolean fillData(DataOutputStream output){
		return true;
	}
	@Override
	public int onTouchMove(int x, int y) {
		// Always reports 2, whatever the touch point.
		return 2;
	}	
	@Override
	public void drawElement(Canvas canvas, float scale){
		if (TextUtils.isEmpty(txt))
			return;
		txtPaint.setColor(color);
		txtPaint.setTextSize(txtSize*scale);

		// Box width is 1.5 times the measured text unless a fixed width was stored. In the
		// measured case the width is kept in showWidth and the inherited rect field is cleared.
		float wight = txtPaint.measureText(txt)*1.5f;
		if (txtWidth > 0)
			wight = txtWidth*scale;
		else{
			showWidth = (int) wight;
			rect = null;
		}
		Paint.FontMetrics fm = txtPaint.getFontMetrics();
		// Box height is 1.5 times the ceiling of the font's ascent-to-descent span.
		float hite = (float) Math.ceil(fm.descent - fm.ascent)*1.5f;
		
		float t = top*scale;
		float l = left*scale;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb(44, Color.red(Color.YELLOW), Color.green(Color.YELLOW), Color.blue(Color.YELLOW)));
		canvas.drawRect(l, t, l+wight, t+hite,  mPaint);
		
		// Centres the text vertically in the box: with t 0, hite 30, fm.top -20 and fm.bottom 5,
		// offset is 7.5 and the baseline is 22.5. Text starts 10 px in from the box's left edge.
		float offset = (fm.bottom - fm.top) / 2 - fm.bottom;
		float baseline = t + hite / 2 + offset;	
		canvas.drawText(txt, l + 10, baseline, txtPaint);
	}
	@Override
	protected Rect createRect(){
		// Height is txtSize, not the 1.5-times box height used when drawing.
		if (txtWidth > 0)
			return new Rect(left,top,left+txtWidth,top+txtSize);
       
        return new Rect(left,top,left+showWidth,top+txtSize);
    }

}
