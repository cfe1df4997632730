/*
 * Text element: it holds a string with a size and bold, italic and underline flags, lays the text
 * out with StaticLayout at the anchor, and serialises these fields. The wrap width is the measured
 * width of the first line. drawElement and setTxt both store the measured size, and createRect
 * turns it into the hit box. parseData and fillData share one field order; fillData writes
 * placeholder values for style and font name, and parseData reads and discards them.
 */
package com.norravo.crminterface.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class WBTextElement extends WBElementData {

	private String txt = "";// 文本
	private float txtWidth = 0;// 文本的宽度
	private int txtHeight = 0;// 文本的高度
	/**
	 * Unscaled text size. It travels as a single byte on the wire, so only values up to 127 read
	 * back unchanged.
	 */
	private int txtSize = 20;
	private TextPaint txtPaint = null;
	private boolean txtBold = false;
	private boolean txtItalic = false;
	private boolean txtUnderLine = false;

	public WBTextElement() {
		super();
		txtPaint = new TextPaint();
	}

	public WBTextElement(int px, int py) {
		super(px, py);
		txtPaint = new TextPaint();
		type = WB_SHAPE_TYPE.TEXT.value();
		onTouchMove(px, py);
	}

	@Override
	protected boolean parseData(DataInputStream in) {
		boolean bError = false;
		try {
			WBDataInputStream wbInput = (WBDataInputStream) in;
			color = wbInput.readColor();
			wbInput.readShort(); // txtStyle
			txt = wbInput.readString();// 字符串
			wbInput.readString(); // fontName
			txtSize = wbInput.readByte();
			txtBold = wbInput.readBoolean();
			txtItalic = wbInput.readBoolean();
			txtUnderLine = wbInput.readBoolean();
			int typeValue = 0;
			if (txtBold) {
				typeValue |= Typeface.BOLD;
			}
			if (txtItalic) {
				typeValue |= Typeface.ITALIC;
			}
			// The typeface is replaced only when bold or italic is set, so plain text keeps
			// whatever the paint had; drawElement sets it again on each draw.
			if (typeValue != 0) {
				Typeface font = Typeface.create(Typeface.SERIF, typeValue);
				txtPaint.setTypeface(font);
			}
			txtPaint.setUnderlineText(txtUnderLine);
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
			WBDataOutputStream wbOutput = (WBDataOutputStream) out;
			wbOutput.writeColor(color);// 画笔颜色
			wbOutput.writeShort((short) -1); // txtStyle
			wbOutput.writeString(txt);
			wbOutput.writeString("");// fontName
			wbOutput.writeByte(txtSize);
			wbOutput.writeBoolean(txtBold);
			wbOutput.writeBoolean(txtItalic);
			wbOutput.writeBoolean(txtUnderLine);
		} catch (Exception e) {
			bError = true;
			e.printStackTrace();
		}
		return !bError;
	}

	@Override
	public int onTouchMove(int px, int py) {
		// Dragging only moves the anchor; the method always returns 2.
		left = px;
		top = py;
		return 2;
	}

	@Override
	public void drawElement(Canvas canvas, float scale) {
		boolean bEmpty = TextUtils.isEmpty(txt);
		// Empty text is measured as a placeholder string so the box keeps a nonzero size. The
		// placeholder is removed again before anything is drawn, so only the nickname appears.
		if (bEmpty) {
			txt = "aaa";
		}

		txtPaint.setStrokeWidth(1);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(color);
		// The paint uses the scaled size, and the width is then divided by scale so that txtWidth
		// stays in board units.
		txtPaint.setTextSize(txtSize * scale);
		// 测量文本宽度
		float mfWidth = measureText();
		txtWidth = mfWidth / scale;
		// 文本自适应换行
		StaticLayout mStaticLayout = new StaticLayout(txt, txtPaint,
				(int) mfWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		// 测量文本高度
		txtHeight = measureTextHeight(mfWidth);
		if (bEmpty) {
			txt = "";
		} else {
			// 绘制文本
			int typeValue = 0;
			if (txtBold) {
				typeValue |= Typeface.BOLD;
			}
			if (txtItalic) {
				typeValue |= Typeface.ITALIC;
			}
			Typeface font = Typeface.create(Typeface.SERIF, typeValue);
			txtPaint.setTypeface(font);
			txtPaint.setUnderlineText(txtUnderLine);
			canvas.save();
			// The layout draws from (0,0), so the canvas is shifted to the scaled anchor and
			// restored afterwards.
			canvas.translate(left * scale, top * scale);
			mStaticLayout.draw(canvas);
			canvas.restore();
		}

		showOpNickname(canvas, scale);
	}

	/**
	 * 设置文本内容
	 * 
	 * @param txtString
	 */
	public void setTxt(String txtString, boolean bold, boolean italic,
			boolean underLine, int txtSize) {
		txt = txtString;
		this.txtSize = txtSize;
		txtBold = bold;
		txtItalic = italic;
		txtUnderLine = underLine;
		// Measurement uses whatever size and typeface the paint currently holds; drawElement
		// measures again with txtSize on every draw.
		float mfWidth = measureText();
		txtWidth = (int) mfWidth;
		txtHeight = measureTextHeight(mfWidth);
	}

	public String getTxt() {
		return txt;
	}

	/**
	 * 测量文本宽度（多行时取第一行）
	 * 
	 * @return 文本宽度加 1
	 */
	private float measureText() {
		float measureText = 0f;
		// Only the text before the first newline is measured, and the result is that width plus 1.
		if (txt.contains("\n")) {
			int indexOf = txt.indexOf("\n");
			String measureString = txt.substring(0, indexOf);
			measureText = txtPaint.measureText(measureString);
		} else {
			measureText = txtPaint.measureText(txt);
		}
		return measureText + 1.0f;
	}

	/**
	 * 测量文本高度
	 * 
	 * @param mfWidth
	 * 
	 * @return 文本高度
	 */
	private int measureTextHeight(float mfWidth) {
		// Height of the text wrapped at the given width, counting every line.
		StaticLayout mStaticLayout = new StaticLayout(txt, txtPaint,
				(int) mfWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		return mStaticLayout.getHeight();
	}

	@Override
	protected Rect createRect() {
		// Box from the anchor plus the width and height stored by the latest measurement.
		Rect mCopyRect = new Rect(left, top, (int) (left + txtWidth), top
				+ txtHeight);
		return mCopyRect;
	}
}
