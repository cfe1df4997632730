/*
 * Base for whiteboard drawing elements. It holds an element's order, type, colour and local flag,
 * hit-tests a touch against the element's box, draws an optional operator-nickname label, and
 * converts the element to and from bytes. Subclasses supply the box (createRect), the drawing, the
 * touch handling and the wire format through parseData and fillData, which setData and getData
 * wrap in WB streams. createElement picks the subclass for a shape-type code. A registered
 * DrawInterface is notified when a subclass calls update(), and equality goes by element ID,
 * against either another element or an ElementID.
 */
package com.norravo.crminterface.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public abstract class WBElementData extends WBElementPos {

	/**
	 * Callback target for update(); it stays null until setDrawInterface receives a non-null
	 * value.
	 */
	private DrawInterface mDrawInterface = null;

	/**
	 * 往外部回调，更新数据或刷新
	 */
	protected void update() {
		if (mDrawInterface != null) {
			mDrawInterface.update();
		}
	}

	protected Paint mPaint = new Paint();
	/**
	 * Box cached by setRect or by a subclass's parser; while it is null, getRect builds a fresh
	 * one from createRect on every call.
	 */
	protected Rect rect = null;

	/**
	 * 用于设置draw 接口对象，以方便划完之后可以更新数据或刷新界面
	 * 
	 * @param mDrawInterface
	 */
	public void setDrawInterface(DrawInterface mDrawInterface) {
		// A null argument is ignored, so an interface that has been set cannot be cleared through
		// this method.
		if (mDrawInterface == null) {
			return;
		}
		this.mDrawInterface = mDrawInterface;
	}

	public WBElementData() {
		super();
		init();
	}

	public WBElementData(int px, int py) {
		super();
		left = px;
		top = py;
		init();
	}

	/**
	 * The TextPaint fields are declared further down, but they are initialised before any
	 * constructor body runs, so they are non-null here; both constructors call this to style the
	 * nickname label.
	 */
	private void init() {
		mTextPaint.setStrokeWidth(1);
		mTextBgPaint.setColor(Color.parseColor("#2E9AFF"));
		mTextPaint.setColor(Color.parseColor("#FFFFFF"));
		mTextPaint.setTextSize(35f);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
	}

	public int orderId = 0;
	private int noused = 0;
	public int type = 0;// 由于type 时状态值，在基类中定义
	public int color = 0;
	/**
	 * Set and read only through setLocal and isLocal; nothing in this class acts on it.
	 */
	private boolean local = false;

	/**
	 * Changes only the anchor point; the cached rect field is left untouched.
	 */
	public void moveTo(int px, int py) {
		left = px;
		top = py;
	}

	protected abstract boolean parseData(DataInputStream in);

	protected abstract boolean fillData(DataOutputStream out);

	public int dotCount() {
		return 2;
	}

	public abstract int onTouchMove(int px, int py);

	// 用于绘制edit图形框
	public void setRect(Rect rect) {
		this.rect = rect;
	}

	// 用于返回edit图形框
	public Rect getRect() {
		if (rect != null) {
			return rect;
		}

		return createRect();
	}

	// 创建beans 矩形
	protected abstract Rect createRect();

	// 该函数是判断手指是否落到该数据图形上
	public boolean checkFingerOn(int x, int y, int altravalue) {
		// Hit test against the element's box, widened by altravalue on every side and inclusive at
		// the edges. Example: box (10,10)-(50,50), margin 5, touch (8,30): 5≤8≤55 and 5≤30≤55, so
		// it hits, and fingerOnPoint becomes (0,20) because the x offset is clamped to 0 left of
		// the box.
		Rect rect = getRect();
		if (rect == null) {
			return false;
		}
		int altra = altravalue;
		int leftx = rect.left - altra;
		int rightx = rect.right + altra;
		int topy = rect.top - altra;
		int boty = rect.bottom + altra;

		boolean bFound = true;
		if (leftx > x || rightx < x) {
			bFound = false;
		}
		if (topy > y || boty < y) {
			bFound = false;
		}
		// On a miss, fingerOnPoint keeps the value from the last hit.
		if (bFound) {
			int bx = (x > rect.left) ? (x - rect.left) : 0;
			int by = (y > rect.top) ? (y - rect.top) : 0;
			fingerOnPoint = new Point(bx, by);
		}
		return bFound;
	}

	/**
	 * Touch offset from the box's top-left at the last successful hit, with each coordinate
	 * clamped at 0; null until the first hit.
	 */
	private Point fingerOnPoint = null;

	public Point getFingerOnPoint() {
		return fingerOnPoint;
	}

	public abstract void drawElement(Canvas canvas, float scale);

	/**
	 * The default is a new empty list on each call.
	 */
	public ArrayList<Point> getDotData() {
		return new ArrayList<Point>();
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean bLocal) {
		local = bLocal;
	}

	public void setOpNickname(String nickname) {
		opNickname = nickname;
	}

	// 显示用户昵称
	private String opNickname = "";
	public boolean showOpNickname = false;
	private int opNicknameGap = 10;
	private TextPaint mTextPaint = new TextPaint();
	private TextPaint mTextBgPaint = new TextPaint();
	public int wbDescWidth = 0;

	public void showOpNickname(Canvas canvas, float scale) {
		// The box comes from createRect rather than getRect, so a rect cached through setRect does
		// not affect where the label goes.
		if (showOpNickname) {
			Rect textRect = new Rect();
			Rect _rect = createRect();
			if (_rect != null) {
				// Lifts the anchor by the gap. If that leaves top under 5, top is replaced by the
				// box height plus the gap, and left is likewise replaced by the width plus the gap
				// when it is under 5.
				_rect.top = _rect.top - opNicknameGap;
				_rect.bottom = _rect.bottom - opNicknameGap;
				if (_rect.top < 5) {
					_rect.top = _rect.height() + opNicknameGap;
				}
				if (_rect.left < 5) {
					_rect.left = _rect.width() + opNicknameGap;
				}
				// Text bounds are measured at the label paint's fixed size of 35, not at the
				// drawing scale.
				mTextPaint.getTextBounds(opNickname, 0, opNickname.length(),
						textRect);
				int width = textRect.width();
				int height = textRect.height();
				// A wbDescWidth of 0 turns this off. Otherwise left is pulled back so the label
				// ends one gap before the scaled board edge. Example: wbDescWidth 1280, scale 1,
				// text width 100: left = (1280 - 100 - 10) / 1 = 1170.
				if (wbDescWidth > 0 && _rect.left + width >= wbDescWidth) {
					float _left = (wbDescWidth * scale - width - opNicknameGap)
							/ scale;
					_rect.left = (int) _left;
				}

				RectF mRectF = new RectF();
				// The background is the text height plus one gap tall and starts half a gap
				// (integer 5) above the text top; it is the text width plus one gap on each side
				// wide. drawText's y is the baseline, so the text sits inside the background.
				mRectF.top = _rect.top * scale - height - opNicknameGap / 2;
				mRectF.bottom = mRectF.top + height + opNicknameGap;
				mRectF.left = _rect.left * scale - opNicknameGap;
				mRectF.right = mRectF.left + width + 2 * opNicknameGap;

				canvas.drawRoundRect(mRectF, 0, 0, mTextBgPaint);
				canvas.drawText(opNickname, _rect.left * scale, _rect.top
						* scale, mTextPaint);
			}
		}
	}

	/**
	 * 装载数据
	 * 
	 * @param pData
	 */
	protected void setData(byte[] pData) {
		ByteArrayInputStream bytein = null;
		WBDataInputStream dataIin = null;

		try {
			bytein = new ByteArrayInputStream(pData);
			// Subclasses cast the stream to WBDataInputStream, so it must be this wrapper rather
			// than a plain DataInputStream; parseData's result is not checked, and exceptions are
			// printed and swallowed.
			dataIin = new WBDataInputStream(bytein);
			parseData(dataIin);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataIin != null) {
				try {
					dataIin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 数据获取
	 * 
	 * @return 序列化后的数据，出错时为 null
	 */
	protected byte[] getData() {
		ByteArrayOutputStream byteOut = null;
		WBDataOutputStream dataout = null;
		byte[] pData = null;
		try {
			byteOut = new ByteArrayOutputStream();
			dataout = new WBDataOutputStream(byteOut);
			// fillData's result is ignored, so a false return still yields the bytes written
			// before it; the result stays null only if an exception escapes before toByteArray.
			fillData(dataout);
			pData = byteOut.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dataout != null) {
				try {
					dataout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return pData;
	}

	/**
	 * 构建图形数据对象
	 * 
	 * @param shtype
	 * @return 对应类型的图形对象，未知类型时为 null
	 */
	public static final WBElementData createElement(int shtype) {
		// Maps a shape-type code to an element class and builds it through its no-argument
		// constructor; type is not set from shtype here. PENCIL and NITEPEN give a hand-pen
		// element, the three line codes give a line element, and the six rectangle and ellipse
		// codes give a rect element. Unknown codes or a failed instantiation return null.
		WBElementData element = null;
		try {
			Class<? extends WBElementData> cls = null;
			if (shtype == WB_SHAPE_TYPE.PENCIL.value()
					|| shtype == WB_SHAPE_TYPE.NITEPEN.value()) {// 手写涂鸦
				cls = WBHandPenElement.class;
			} else if (shtype == WB_SHAPE_TYPE.LINE.value()
					|| shtype == WB_SHAPE_TYPE.LINEARROW1.value()
					|| shtype == WB_SHAPE_TYPE.LINEARROW2.value()) {// 直线
				cls = WBLineElement.class;
			} else if (shtype == WB_SHAPE_TYPE.FILLRECT.value()
					|| shtype == WB_SHAPE_TYPE.HOLLRECT.value()
					|| shtype == WB_SHAPE_TYPE.FILLROUNDRECT.value()
					|| shtype == WB_SHAPE_TYPE.HOLLROUNDRECT.value()
					|| shtype == WB_SHAPE_TYPE.FILLELLIPSE.value()
					|| shtype == WB_SHAPE_TYPE.HOLLELLIPSE.value()) {// 矩形及椭圆处理
				cls = WBRectElement.class;
			} else if (shtype == WB_SHAPE_TYPE.IMAGE.value()) {// 图片
				cls = WBImageElement.class;
			} else if (shtype == WB_SHAPE_TYPE.TEXT.value()) {// 文本
				cls = WBTextElement.class;
			}

			if (cls != null) {
				Object obj = cls.newInstance();
				if (obj instanceof WBElementData) {
					element = (WBElementData) obj;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return element;

	}

	@Override
	public boolean equals(Object o) {
		// Equal when the IDs match, whether o is an ElementID or another element; an element whose
		// eID is null never equals another element.
		if (o == null) {
			return false;
		}

		if (o instanceof ElementID) {
			ElementID id = (ElementID) o;
			return id.equals(this.eID);
		} else if (o instanceof WBElementData) {
			WBElementData data = (WBElementData) o;
			if (data.eID == null) {
				return false;
			}
			return data.eID.equals(this.eID);
		}
		return false;
	}

}
