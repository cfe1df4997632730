/*
 * Shows one page of a shared whiteboard and lets the user draw strokes or erase on it. Two
 * children are stacked in one centered box: a WBGLDocMarkView that is handed the whole page
 * through updateTexture, and a transparent MarkView on top that takes touches, draws the stroke in
 * progress and recently committed strokes, and shows a loading text while the page background is
 * incomplete. setPageInfo binds this view to a page as its DrawInterface, and updateMarkView
 * fetches image files and pushes the page to the lower view. Finished strokes and erasures leave
 * through the WBControlInterface, and a static weak set of live views lets clearWhiteBoard unbind
 * every one of them.
 */
package com.qualerex.meeting.kwhiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerex.CloudMeeting.R;
import com.qualerex.crminterface.CRMLog;
import com.qualerex.crminterface.CRMeetingBase;
import com.qualerex.crminterface.CRMeetingMember;
import com.qualerex.crminterface.model.DrawInterface;
import com.qualerex.crminterface.model.ElementID;
import com.qualerex.crminterface.model.PageData;
import com.qualerex.crminterface.model.WBElementData;
import com.qualerex.crminterface.model.WBHandPenElement;
import com.qualerex.crminterface.model.WBImageElement;
import com.qualerex.crminterface.model.WhiteBoardDescribe;
import com.qualerex.meeting.MeetingApp;
import com.qualerex.tool.AndroidTool;
import com.qualerex.ui_common.IconToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class WhiteBoardUIView extends RelativeLayout implements DrawInterface {
	private static final String TAG = "WhiteBoardUIView";
	private static final int MSG_UPDATE_LOADING = 1;

	/**
	 * Weak keys let views that are no longer referenced drop out of the set on their own.
	 */
	private static final Set<WhiteBoardUIView> mWhiteBoardUIViews = Collections.newSetFromMap(new WeakHashMap<WhiteBoardUIView, Boolean>());
	/**
	 * Shared by every view, so element numbers keep rising across boards and pages; being a short,
	 * it wraps from 32767 to -32768.
	 */
	private static short mSN = 0;
	private int mWBWidth = 0;
	private int mWBHeight = 0;
	private WhiteBoardDescribe mWBDescribe = null;
	private PageData mWBPageData = null;
	private WBElementData mDrawingElement = null;
	/**
	 * Factor from board units to view pixels, set by updateShowSize; touches are divided by it and
	 * drawing multiplies by it.
	 */
	private float mShowScale = 1;
	private Paint mPaint = null;
	private WBGLDocMarkView mDocMarkView = null;
	private MarkView mMarkingView = null;
	/**
	 * Strokes already sent through the control, kept and drawn on MarkView until the lower view
	 * reports a render at or after their add time.
	 */
	private ArrayList<AddingElementCache> mAddingElements = new ArrayList<AddingElementCache>();
	private WBControlInterface mWBControl = null;
	private Handler mMainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPDATE_LOADING) {
				mMarkingView.postInvalidate();
			}
		}
	};

	private WBGLDocMarkView.MarkViewCallback mMarkViewCallback = new WBGLDocMarkView.MarkViewCallback() {

		@Override
		public void onSurfaceTextureAvailable(){
			updateMarkView();
			mMarkingView.postInvalidate();
		}

		@Override
		public void onSurfaceTextureDestroyed() {
			mMarkingView.postInvalidate();
		}

		@Override
		public void onSurfaceTextureRender(long drawTime) {
			// Only cached strokes added at or after this render time are kept; older ones leave
			// the cache, so MarkView stops drawing them on top.
			if (mAddingElements.size()>=0 && drawTime>0) {
				ArrayList<AddingElementCache> elements = new ArrayList<AddingElementCache>();
				for (AddingElementCache e : mAddingElements) {
					if (e.addTime>=drawTime) {
						elements.add(e);
					}
				}
				mAddingElements.clear();
				mAddingElements.addAll(elements);
				mMarkingView.postInvalidate();
			}
		}

		@Override
		public void requestRender() {
			updateMarkView();
		}
	};

	public WhiteBoardUIView(Context context) {
		this(context, null);
	}
	public WhiteBoardUIView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Unbinds every live view from its page and forgets its board, so none of them keeps drawing
	 * stale content.
	 */
	public static void clearWhiteBoard(){
		for (WhiteBoardUIView wbView : mWhiteBoardUIViews) {
			wbView.clearPageInfo();
		}
	}

	public WhiteBoardUIView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setWBControl(WBControlInterface wbControl){
		mWBControl = wbControl;
	}

	private void init(){
		mWhiteBoardUIViews.add(this);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);

		setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mDocMarkView = new WBGLDocMarkView(getContext(), mMarkViewCallback);
		mDocMarkView.setEnabled(false);
		addView(mDocMarkView, layoutParams);

		mMarkingView = new MarkView(getContext());
		mMarkingView.setBackgroundResource(android.R.color.transparent);
		addView(mMarkingView, layoutParams);
		mMarkingView.setVisibility(VISIBLE);
	}

	@Override
	protected void finalize() throws Throwable {
		// Static registry used by clearWhiteBoard, held weakly; a view leaves it when finalized.
		mWhiteBoardUIViews.remove(this);
		super.finalize();
	}

	/**
	 * Fits the board into the view while keeping its aspect ratio and centers the result. For a
	 * 1000x600 view and an 800x600 board, scaleWidth is 1.25 and scaleHeight 1.0, so the scale is
	 * 1.0, the box is 800x600, l is 100 and t is 0. Nothing happens until the board size is known.
	 */
	private void updateShowSize(){
		if (mWBWidth>0 && mWBHeight>0) {
			mShowScale = 1;
			int w = getWidth();
			int h = getHeight();
			float scaleWidth = (float) getWidth() / mWBWidth;
			float scaleHeight = (float) getHeight() / mWBHeight;
			if (scaleWidth == scaleHeight) {
				mShowScale = scaleWidth;
			} else if (scaleWidth > scaleHeight) {
				mShowScale = scaleHeight;
				w = (int) (mWBWidth*scaleHeight);
				h = getHeight();
			} else if (scaleWidth < scaleHeight) {
				mShowScale = scaleWidth;
				w = getWidth();
				h = (int) (mWBHeight*scaleWidth);
			}
			CRMLog.d("updateShowSize width:"+w+" height:"+h+" mShowScale:"+mShowScale);
			int l = (getWidth()-w) / 2;
			int t = (getHeight()-h) / 2;

			// crlayout is the only path that gets through MarkView.layout once it has run, so the
			// parent's normal layout pass cannot move the children out of this box.
			mMarkingView.crlayout(l, t, l+w, t+h);
			mDocMarkView.crlayout(l, t, l + w, t + h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			updateShowSize();
		}
	}

	private void clearPageInfo(){
		if (mWBPageData!=null) {
			mWBPageData.unbindDrawInterface(this);
		}
		mWBPageData = null;
		mWBDescribe = null;
	}

	/**
	 * A null board or an out-of-range page index is ignored. Rebinding happens only when the board
	 * id or page number changes, but textures are refreshed and the overlay redrawn on every call.
	 */
	public void setPageInfo(WhiteBoardDescribe tab, int pageIndex) {
		if (tab!=null && tab.pageDatas.size()>pageIndex) {
			final PageData page = tab.pageDatas.get(pageIndex);
			if (mWBDescribe == null || mWBPageData == null || !mWBDescribe.wID.toString().equals(tab.wID.toString()) || pageIndex != mWBPageData.pageNo) {

				final int w = tab.width;
				final int h = tab.height;
				CRMLog.i("setPageInfo tabID:%s iPage:%d size:%dX%d", tab.wID.toString(), page.pageNo, w, h);

				// The show scale is recomputed only when the board size changes, since it depends
				// on nothing else here.
				if (mWBWidth != w || mWBHeight!=h) {
					mWBWidth = w;
					mWBHeight = h;
					updateShowSize();
				}

				// The old page is unbound first so it stops reporting to this view before the new
				// page is bound.
				if (mWBPageData != null) {
					mWBPageData.unbindDrawInterface(this);
				}
				mWBPageData = page;
				mWBDescribe = tab;
				if (mWBPageData != null) {
					mWBPageData.bindDrawInterface(this);
				}
			}
			updateMarkView();
			mMarkingView.postInvalidate();
		}
	}



	private class MarkView extends View {
		private static final int MIN_POINT_LEN = 20;
		private static final int TIMER_DELAY_ADD = 30;
		private long mlastPointTime = 0;
		private Point mlastPoint = null;
		private Point mLastEraserPoint = null;
		private boolean mCanLayout = true;
		public MarkView(Context context) {
			super(context);
			this.setBackgroundColor(android.R.color.transparent);
			setEnabled(true);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Touches are taken only while a board is set and the control is in marking mode;
			// otherwise the default handling runs.
			if(mWBDescribe==null || !mWBControl.isMarking()) {
				return super.onTouchEvent(event);
			}
			// View pixels become board units; with a scale of 0.5 a touch at x 100 lands on board
			// x 200.
			int x = (int) (event.getX()/mShowScale);
			int y = (int)  (event.getY()/mShowScale);

			// markType 0 is the eraser
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mWBDescribe.markType == 0) {
					eraserMove(x, y);
				} else {
					elementTouchDown(x, y);
				}

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (mWBDescribe.markType == 0) {
					eraserMove(x, y);
				} else {
					elementTouchMove(x, y);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (mWBDescribe.markType == 0) {
					eraserMove(x, y);
				} else {
					elementTouchUp(x, y);
				}
				// Clearing the last eraser point on lift keeps the next erase gesture from filling
				// in points back to this one.
				mLastEraserPoint = null;
			}
			return true;
		}

		/**
		 * Starts a new hand-pen element at the touch point with the board's color and width, and
		 * records the point and time that throttle later moves.
		 */
		private void elementTouchDown(int x, int y){
			int defElementPixel = mWBDescribe.elementPixel;
			if (mWBDescribe.markType == 2) {
				defElementPixel = 8; // 写死，默认荧光笔像素为8
			}
			mDrawingElement = new WBHandPenElement(x, y, defElementPixel);
			mDrawingElement.color = mWBDescribe.elementColor;
			mDrawingElement.setLocal(mWBControl.isLocal());
			mlastPoint = new Point(x, y);
			mlastPointTime = SystemClock.elapsedRealtime();
		}
		/**
		 * A point is added only after 30 ms or a move of at least 20 board units since the last
		 * accepted point; a 12-unit move 10 ms later is dropped.
		 */
		private void elementTouchMove(int x, int y){
			if (mlastPoint!=null) {
				long newTime = SystemClock.elapsedRealtime();
				double addlength = Math.sqrt(Math.abs((mlastPoint.x - x)
						* (mlastPoint.x - x) + (mlastPoint.y - y)
						* (mlastPoint.y - y)));
				if (mDrawingElement!=null && (newTime-mlastPointTime >= TIMER_DELAY_ADD
						|| addlength >= MIN_POINT_LEN)) {
					int ret = mDrawingElement.onTouchMove(x, y);
					mlastPointTime = newTime;
					mlastPoint = new Point(x, y);
					// the stroke is finished once it holds 600 points
					if (ret >= 600) {
                        // Finishing early commits the stroke as if the finger had lifted, so the
                        // rest of the gesture adds nothing.
                        elementTouchUp(x, y);
                        IconToast.getInstance().showToast(MeetingApp.getInstance().getResources().getString(R.string.wb_too_long));
                    } else {
                        mMarkingView.postInvalidate();
                    }
				}
			}
		}
		/**
		 * Adds the lift point when it differs from the last accepted one. Only elements not marked
		 * local get an id here, from the user's term id and the shared counter, before the element
		 * is sent to the control and cached for drawing.
		 */
		private void elementTouchUp(int x, int y){
			if (mDrawingElement!=null) {
				if (mlastPoint.x != x || mlastPoint.y!=y) {
					mDrawingElement.onTouchMove(x, y);
				}
				if (!mDrawingElement.isLocal()) {
					ElementID ID = new ElementID();
					ID.ownerID = CRMeetingMember.getMyTermId();
					ID.ID = mSN;
					++mSN;
					mDrawingElement.eID = ID;
				}

				if (mWBPageData==null){
					return;
				}
				mWBControl.addElement(mWBDescribe.wID, mWBPageData.pageNo, mDrawingElement);
				updateMarkView();
				mAddingElements.add(new AddingElementCache(mDrawingElement));
				mDrawingElement = null;
				mMarkingView.postInvalidate();
				mlastPointTime = 0;
				mlastPoint = null;
			}
		}
		/**
		 * Erases by hit-testing each page element against the touch point and, after a fast move,
		 * against points filled in along the path. With a 10-unit width and a 35-unit move, disMul
		 * is 5.25, so the step is a fifth of the move and four in-between points are tested along
		 * with the current one.
		 */
		public void eraserMove(int x, int y) {
			if (mWBDescribe==null || mWBPageData==null){
				return;
			}

			// Five dp is converted to board units, so the eraser keeps the same on-screen size at
			// any scale.
			final int deleteWidth = (int)(AndroidTool.dip2px(getContext(), 5)/mShowScale);
			Point currentPoint = new Point(x, y);
			ArrayList<Point> pointList = new ArrayList<Point>();

			if (mLastEraserPoint==null){
				mLastEraserPoint = currentPoint;
			} else{
				int diffx = x - mLastEraserPoint.x;
				int diffy = y - mLastEraserPoint.y;
				int abx = Math.abs(diffx);
				int aby = Math.abs(diffy);
				double dis = Math.sqrt(abx *abx  + aby * aby);
				if (dis > deleteWidth){
					double disMul = (dis/(double)deleteWidth) * 3 / 2;
					int disMulCount = (int)(disMul);
					float step_X = ((float)diffx) / (float)disMulCount;
					float step_Y = ((float)diffy) / (float)disMulCount;
					// The extra points are offset from the last point, so they fall between the
					// previous touch and the current one.
					for (int i=1; i<disMulCount; ++i){
						pointList.add(new Point((int)(mLastEraserPoint.x+i*step_X), (int)(mLastEraserPoint.y+i*step_Y)));
					}
				}
				mLastEraserPoint = currentPoint;
			}
			pointList.add(currentPoint);
			ArrayList<ElementID> eidlist = new ArrayList<ElementID>();
			for(Point p : pointList){
				for(WBElementData e : mWBPageData.elementList){
					if(e.checkFingerOn(p.x, p.y, deleteWidth)) {
						eidlist.add(e.eID);
					}
				}
			}
			// An element can be hit by several tested points, so the list can hold the same id
			// more than once.
			if(eidlist.size()>0) {
				mWBControl.delElement(mWBDescribe.wID, mWBPageData.pageNo, eidlist, CRMeetingMember.getMyTermId());
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// White is painted until the lower view has rendered, so the board never shows through
			// as transparent.
			if(!mDocMarkView.hasRendered())
				canvas.drawColor(Color.WHITE);

			if(mWBPageData!=null) {
				//先显示loading
				if (!TextUtils.isEmpty(mWBPageData.imgResourceID) && mWBPageData.imgPercent < 100
						&& !mMainHandler.hasMessages(MSG_UPDATE_LOADING)) {
					mPaint.setTextSize(AndroidTool.dip2px(getContext(), 16));
					canvas.drawText(getResources().getString(R.string.downloading), getWidth()/2, getHeight()/2, mPaint);
					mPaint.setStyle(Paint.Style.STROKE);
				} else {

					// Committed strokes are drawn before the stroke in progress, so the live
					// stroke lies on top.
					for (AddingElementCache addingElement : mAddingElements) {
						addingElement.elementData.drawElement(canvas, mShowScale);
					}

					if (mDrawingElement != null) {
						mDrawingElement.drawElement(canvas, mShowScale);
					}
				}
			}
			super.onDraw(canvas);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			updateShowSize();
		}
		@Override
		public void layout(int l, int t, int r, int b) {
			if (!mCanLayout) {
				return;
			}
			super.layout(l, t, r, b);
		}
		public void crlayout(int l, int t, int r, int b) {
			mCanLayout = true;
			layout(l, t, r, b);
			mCanLayout = false;
		}
	}
	/**
	 * Holds a committed stroke with the elapsed-realtime clock value at which it was cached,
	 * compared against render times to decide when to drop it.
	 */
	private class AddingElementCache{
		WBElementData elementData;
		long addTime;
		AddingElementCache(WBElementData elementData){
			this.elementData = elementData;
			addTime = SystemClock.elapsedRealtime();
		}
	}

	private boolean attachedToWindow = false;
	/**
	 * Starts as GONE, which updateVideoVisibility never computes, so the first check always counts
	 * as a change.
	 */
	private int mViewVisibility = GONE;
	private boolean viewInWindow(){
		return getVisibility() == VISIBLE && attachedToWindow;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		updateVideoVisibility();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attachedToWindow = true;
		updateVideoVisibility();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attachedToWindow = false;
		updateVideoVisibility();
	}

	/**
	 * Acts only on transitions between visible and invisible; becoming visible runs a full update
	 * so the board catches up on changes made while hidden.
	 */
	private void updateVideoVisibility(){
		int newVisibility = viewInWindow()?VISIBLE:INVISIBLE;
		if (mViewVisibility==newVisibility){
			return;
		}
		mViewVisibility = newVisibility;

		if (mViewVisibility==VISIBLE) {
			update();
		}
	}

	/**
	 * Does nothing while unbound or not shown. Image elements and the page background are fetched
	 * into a folder named after the board id under the app's Tmp path. While the background is
	 * below 100 percent, a redraw is scheduled two seconds out and the lower view is left as it
	 * was; once complete, the timer is cancelled and the page is passed on.
	 */
	public void updateMarkView(){
		if(mWBDescribe==null || mWBPageData==null){
			return;
		}
		if (!viewInWindow()){
			return;
		}
		for (WBElementData elementData : mWBPageData.elementList){
			if (elementData instanceof WBImageElement){
				WBImageElement imgElement = (WBImageElement)elementData;
				if (!TextUtils.isEmpty(imgElement.imgResourceID)){
					imgElement.getFile(CRMeetingBase.GetAppPath()+"/Tmp/"+mWBDescribe.wID.toString()+"/"+imgElement.imgResourceID);
				}
			}
		}
		if (!TextUtils.isEmpty(mWBPageData.imgResourceID)){
			if (mWBPageData.imgPercent<100) {//服务器发图片，没发送完毕
				String filePath = CRMeetingBase.GetAppPath()+"/Tmp/"+mWBDescribe.wID.toString()+"/page_"+mWBPageData.pageNo;
				int ret = mWBPageData.getFile(filePath);
				if (ret == 0 && !mMainHandler.hasMessages(MSG_UPDATE_LOADING)) {
					mMainHandler.removeMessages(MSG_UPDATE_LOADING);
					mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_LOADING, 2000);
				}
				mMarkingView.postInvalidate();
				return;
			} else {
				mMainHandler.removeMessages(MSG_UPDATE_LOADING);
			}
		}
		mDocMarkView.updateTexture(mWBPageData, mWBDescribe.width, mWBDescribe.height);
	}

	@Override
	public void update() {
		if (!viewInWindow()){
			return;
		}
		updateMarkView();
	}

	/**
	 * The rectangle is ignored and the whole page is refreshed.
	 */
	@Override
	public void update(int l, int t, int r, int b) {
		update();
	}
}
