/*
 * Shows one page of a whiteboard by stacking a GL-backed document layer (WBGLDocMarkView) under a
 * transparent MarkView overlay that handles touch input. Touch points are divided by mShowScale to
 * get whiteboard coordinates, which drive erasing, dragging image or text elements, or building a
 * new element in mDrawingElement. A finished element is sent through mWBControl.addElement and
 * kept in mAddingElements, and the overlay draws it until the GL layer reports a render newer than
 * the add time. setPageInfo binds this view to a PageData as its DrawInterface, so page changes
 * call update(), which refreshes downloads and pushes the page to the GL texture only while the
 * view is visible and attached. updateShowSize letterboxes both layers to the board's aspect
 * ratio, and the static helpers act on every live instance.
 */
package com.norravo.meeting.kwhiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingWhiteBoard;
import com.norravo.crminterface.MeetingUICommon;
import com.norravo.crminterface.model.DrawInterface;
import com.norravo.crminterface.model.ElementID;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.crminterface.model.WBHandPenElement;
import com.norravo.crminterface.model.WBImageElement;
import com.norravo.crminterface.model.WBTextElement;
import com.norravo.crminterface.model.WB_SHAPE_TYPE;
import com.norravo.crminterface.model.WhiteBoardDescribe;
import com.norravo.meeting.MeetingAppImpl;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;
import com.norravo.ui_common.IconToast;
import com.norravo.ui_common.LiveDataBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 白板UI控件
 *
 */
public class WhiteBoardUIView extends RelativeLayout implements DrawInterface {
    private static final String TAG = "WhiteBoardUIView";
    /**
     * Every constructed view is registered here, held weakly, so the static helpers can refresh,
     * clear or stop drawing on all of them.
     */
    private static final Set<WhiteBoardUIView> mWhiteBoardUIViews = Collections.newSetFromMap(new WeakHashMap<>());
    private static short mSN = 0;

    /**
     * Board size in whiteboard units, set by setPageInfo; while either is zero, updateShowSize
     * does nothing and mShowScale stays at its last value.
     */
    private int mWBWidth = 0;
    private int mWBHeight = 0;
    /**
     * Board currently shown; null means no board is bound, so touches go to the default handling
     * and updateMarkView returns early.
     */
    private WhiteBoardDescribe mWBDescribe = null;
    private PageData mWBPageData = null;
    private WBElementData mDrawingElement = null;   //正在绘制的图元
    /**
     * Screen pixels per whiteboard unit: touch coordinates are divided by it and elements are
     * drawn multiplied by it.
     */
    private float mShowScale = 1;   //绘制显示的比例

    private Paint mPaint = null;
    private WBGLDocMarkView mDocMarkView = null;
    private MarkView mMarkingView = null;

    /**
     * While a background page is still downloading, updateMarkView schedules this message to
     * redraw the overlay, and onDraw checks whether it is pending.
     */
    private static final int MSG_UPDATE_LOADING = 1;

    /**
     * Pairs an element committed from this view with the elapsedRealtime of the commit, so
     * onSurfaceTextureRender can tell whether the GL layer has drawn it yet.
     */
    private class AddingElementCache {
        WBElementData elementData;
        long addTime;

        AddingElementCache(WBElementData elementData) {
            this.elementData = elementData;
            addTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Elements committed here but not yet known to be drawn by the GL layer; MarkView.onDraw
     * paints them so they show with no gap.
     */
    private ArrayList<AddingElementCache> mAddingElements = new ArrayList<>();
    private WBControlInterface mWBControl = null;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_LOADING) {
                mMarkingView.postInvalidate();
            }
        }
    };

    /**
     * Events from the GL layer: a new surface or a render request pushes the current page to it,
     * and each finished render trims the locally drawn element cache.
     */
    private WBGLDocMarkView.MarkViewCallback mMarkViewCallback = new WBGLDocMarkView.MarkViewCallback() {
        @Override
        public void onSurfaceTextureAvailable() {
            // A fresh surface holds nothing yet, so the page is pushed again and the overlay
            // repaints.
            updateMarkView();
            mMarkingView.postInvalidate();
        }

        @Override
        public void onSurfaceTextureDestroyed() {
            mMarkingView.postInvalidate();
        }

        @Override
        public void onSurfaceTextureRender(long renderTime) {
            if (mAddingElements.size() >= 0 && renderTime > 0) {
                //已渲染的图元不再本地绘制，只保留渲染后添加的
                ArrayList<AddingElementCache> remain = new ArrayList<>();
                // Example: elements added at 1000 and 1300 with renderTime 1200 leave only the
                // 1300 one to be drawn locally; the 1000 one is now in the GL texture.
                for (AddingElementCache ec : mAddingElements) {
                    if (ec.addTime >= renderTime) {
                        remain.add(ec);
                    }
                }
                mAddingElements.clear();
                mAddingElements.addAll(remain);
                mMarkingView.postInvalidate();
            }
        }

        @Override
        public void requestRender() {
            updateMarkView();
        }
    };

    /**
     * Asks every registered view to push its current page to its GL layer.
     */
    public static void updateUIViews() {
        for (WhiteBoardUIView wv : mWhiteBoardUIViews) {
            wv.updateMarkView();
        }
    }

    /**
     * Unbinds every registered view from its page and board.
     */
    public static void clearWhiteBoard() {
        for (WhiteBoardUIView wv : mWhiteBoardUIViews) {
            wv.clearPageInfo();
        }
    }

    /**
     * Commits whatever element each registered view is drawing, as if the finger had lifted.
     */
    public static void stopDrawing() {
        for (WhiteBoardUIView wv : mWhiteBoardUIViews) {
            wv.mMarkingView.stopElementDrawing();
        }
    }

    public WhiteBoardUIView(Context context) {
        this(context, null);
    }

    public WhiteBoardUIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so init runs once for every instance.
     */
    public WhiteBoardUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * onTouchEvent, stopElementDrawing and updateMarkView call the control without a null check,
     * so it must be set before the view takes touches or is shown with a board that supports
     * saving.
     */
    public void setWBControl(WBControlInterface WBControl) {
        mWBControl = WBControl;
    }

    /**
     * False when there is no GL layer or it has not rendered; MarkView paints white until this
     * turns true.
     */
    public boolean getHasRender() {
        if (mDocMarkView == null) {
            return false;
        }
        return mDocMarkView.hasRendered();
    }

    public WBGLDocMarkView getDocMarkView() {
        return mDocMarkView;
    }

    /**
     * Transparent overlay over the GL layer that turns touches into erase, drag or draw actions
     * and paints the pending and in-progress elements.
     */
    private class MarkView extends View {
        /**
         * Compared with distances in whiteboard units, since touch points are divided by
         * mShowScale first.
         */
        private static final int MIN_POINT_LEN = 20;    //触摸事件处理两点间的最小长度
        /**
         * In milliseconds.
         */
        private static final int TIMER_DELAY_ADD = 30;  //触摸滑动且没有移动多少距离，图元添加间隔

        private boolean isfingerOn = false; //是否放在图元上
        private WBElementData fingerOnElement = null;
        private long mlastPointTime = 0;
        private Point mlastPoint = null;    //上一次的触摸点
        private int downX = 0;  //手指点下的位置
        private int downY = 0;  //手指点下的位置
        private boolean txtMove = false;    //文本是否正在移动
        private Point mLastEraserPoint = null;  //上一次擦除坐标
        /**
         * While false, ordinary layout passes from the parent are ignored, so only crlayout can
         * place this view.
         */
        private boolean mCanLayout = true;

        public MarkView(Context context) {
            super(context);
            setBackgroundColor(android.R.color.transparent);
            setEnabled(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With no board, marking switched off, or a text input pending, the event falls to
            // View's default; otherwise every event is consumed.
            if (mWBDescribe == null || !mWBControl.isMarking() || DocBoardControl.INSTANCE.getWaitTxtInput()) {
                return super.onTouchEvent(event);
            }

            // Example: at mShowScale 0.5, a touch at x = 300 px maps to whiteboard x = 600.
            int mx = (int) (event.getX() / mShowScale);
            int my = (int) (event.getY() / mShowScale);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //markType 0 为擦除
                if (mWBDescribe.markType != 0) {
                    mlastPoint = new Point(mx, my);
                    // The first image or text element within 30 units of the touch becomes the
                    // drag target; elements of other types are passed over, so a stroke can start
                    // on top of them.
                    ArrayList<WBElementData> elements = mWBDescribe.pageDatas.get(mWBPageData.pageNo).elementList;
                    for (WBElementData ele : elements) {
                        if (ele.checkFingerOn(mx, my, 30)) {
                            if (ele.type == WB_SHAPE_TYPE.IMAGE.value() || ele.type == WB_SHAPE_TYPE.TEXT.value()) {
                                isfingerOn = true;
                                fingerOnElement = ele;
                                downX = mx;
                                downY = my;
                                break;
                            }
                        }
                    }
                    if (!isfingerOn) {
                        elementTouchDown(mx, my);
                    }
                    // Returning here keeps a pen or text touch from also reaching the eraser call
                    // below, which runs only when markType is 0.
                    return true;
                }
                eraserMove(mx, my);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mWBDescribe.markType == 0) {
                    eraserMove(mx, my);
                } else if (isfingerOn) {
                    if (fingerOnElement.type == WB_SHAPE_TYPE.IMAGE.value()) {
                        imgElementMove(mx, my);
                    } else if (fingerOnElement.type == WB_SHAPE_TYPE.TEXT.value()) {
                        // A text element moves only after the finger leaves a 10-unit box around
                        // the down point, so a small jitter still counts as a tap that opens the
                        // editor on lift.
                        if (Math.abs(mx - downX) > 10 || Math.abs(my - downY) > 10) {
                            txtMove = true;
                            txtElementMove(mx, my);
                        }
                    }
                    // Updated after each drag step because imgElementMove returns without moving
                    // while mlastPoint is null.
                    mlastPoint = new Point(mx, my);
                } else {
                    elementTouchMove(mx, my);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mWBDescribe.markType == 0) {
                    eraserMove(mx, my);
                } else if (isfingerOn) {
                    if (fingerOnElement.type == WB_SHAPE_TYPE.IMAGE.value()) {
                        imgElementMove(mx, my);
                        // The new position is sent to the meeting once, on lift, not on every
                        // move.
                        CRMeetingWhiteBoard.modifyElement(mWBDescribe.wID, mWBPageData.pageNo, fingerOnElement);
                    } else if (fingerOnElement.type == WB_SHAPE_TYPE.TEXT.value()) {
                        if (txtMove) {
                            txtElementMove(mx, my);
                            CRMeetingWhiteBoard.modifyElement(mWBDescribe.wID, mWBPageData.pageNo, fingerOnElement);
                        } else {//未移动则抬起时弹出文本编辑
                            // The true flag goes with an existing element being edited;
                            // stopElementDrawing posts false for a new one.
                            LiveDataBus.getLiveDataBus().with("SHOW_TXT_INPUT_LAYOUT", InputTxtElementBean.class).postValue(new InputTxtElementBean(WhiteBoardUIView.this, fingerOnElement, true));
                        }
                    }
                    mlastPoint = new Point(mx, my);
                } else {
                    elementTouchUp(mx, my);
                }
                // Clearing per-gesture state means the next eraser gesture does not interpolate
                // from where the last one ended and the next touch repeats the hit test.
                mLastEraserPoint = null;
                fingerOnElement = null;
                isfingerOn = false;
                txtMove = false;
                downX = 0;
                downY = 0;
            }
            return true;
        }

        private void elementTouchDown(int mx, int my) {
            int commWidth = mWBDescribe.elementPixel;
            // markType 2 forces a stroke width of 8; markType 3 swaps in a text element at the
            // touch point; all other types use the board's elementPixel width.
            if (mWBDescribe.markType == 2) {
                commWidth = 8;
            }
            mDrawingElement = new WBHandPenElement(mx, my, commWidth);
            //markType 3 为文本
            if (mWBDescribe.markType == 3) {
                mDrawingElement = new WBTextElement(mx, my);
            }
            mDrawingElement.color = mWBDescribe.elementColor;
            mDrawingElement.setLocal(mWBControl.isLocal());
            mlastPoint = new Point(mx, my);
            // Starts the throttle clock used by elementTouchMove.
            mlastPointTime = SystemClock.elapsedRealtime();
        }

        private void elementTouchMove(int mx, int my) {
            if (mlastPoint == null) {
                return;
            }
            long nowTime = SystemClock.elapsedRealtime();
            int mlen = (int) Math.sqrt(Math.abs((mlastPoint.x - mx) * (mlastPoint.x - mx) + (mlastPoint.y - my) * (mlastPoint.y - my)));
            if (mDrawingElement == null) {
                return;
            }
            // A point is kept if at least 30 ms have passed or the finger moved at least 20 units;
            // e.g. 10 ms later and 5 units away is dropped, while 10 ms later and 25 units away is
            // kept.
            if ((nowTime - mlastPointTime < TIMER_DELAY_ADD) && !(mlen >= MIN_POINT_LEN)) {
                return;
            }
            int res = mDrawingElement.onTouchMove(mx, my);
            mlastPointTime = nowTime;
            mlastPoint = new Point(mx, my);
            //图元过长则结束绘制
            if (res >= 600) {
                elementTouchUp(mx, my);
                String tip = MeetingAppImpl.getInstance().getResources().getString(R.string.wb_too_long);
                IconToast.getInstance().showToast(tip);
                return;
            }
            mMarkingView.postInvalidate();
        }

        private void elementTouchUp(int mx, int my) {
            if (mDrawingElement == null) {
                return;
            }
            // The lift point is added only when it differs from the last point kept, so a lift
            // right on that point adds no duplicate.
            if (mlastPoint != null && (mlastPoint.x != mx || mlastPoint.y != my)) {
                mDrawingElement.onTouchMove(mx, my);
            }
            stopElementDrawing();
        }

        /**
         * Also reached from the static stopDrawing, so it must handle being called with nothing in
         * progress.
         */
        void stopElementDrawing() {
            if (mDrawingElement == null) {
                return;
            }

            if (!mDrawingElement.isLocal()) {
                // Elements that are not local get a new meeting-wide id before being committed.
                mDrawingElement.eID = CRMeetingWhiteBoard.createElemId();
            }

            // With no page bound, the element stays in mDrawingElement and is not committed.
            if (mWBPageData == null) {
                return;
            }

            // Strokes are committed at once and cached for local drawing; a text element stays in
            // mDrawingElement while the input layout is shown, and addTxtEle or
            // cancelEditTxtElement clears it later.
            if (mWBDescribe.markType != 3) {
                mWBControl.addElement(mWBDescribe.wID, mWBPageData.pageNo, mDrawingElement);
                updateMarkView();
                mAddingElements.add(new AddingElementCache(mDrawingElement));
                mDrawingElement = null;
                mMarkingView.postInvalidate();
            } else {
                LiveDataBus.getLiveDataBus().with("SHOW_TXT_INPUT_LAYOUT", InputTxtElementBean.class).postValue(new InputTxtElementBean(WhiteBoardUIView.this, mDrawingElement, false));
            }
            mMarkingView.postInvalidate();
            mlastPointTime = 0;
            mlastPoint = null;
        }

        private void imgElementMove(int mx, int my) {
            if (fingerOnElement == null || mlastPoint == null) {
                return;
            }
            Rect rect = fingerOnElement.getRect();
            if (rect == null) {
                return;
            }
            // Width and height are kept, so the drag only re-anchors the rect at the clamped
            // origin before the GL layer is refreshed.
            int w = rect.width();
            int h = rect.height();
            Point origin = adjustPoint(mx, my);
            int l = origin.x;
            int t = origin.y;
            rect.left = l;
            rect.top = t;
            rect.right = rect.left + w;
            rect.bottom = rect.top + h;
            update();
        }

        private void txtElementMove(int mx, int my) {
            if (fingerOnElement == null) {
                return;
            }
            Point origin = adjustPoint(mx, my);
            fingerOnElement.moveTo(origin.x, origin.y);
            update();
        }

        /**
         * 根据手指当前坐标计算图像起始点在白板中的坐标位置
         */
        private Point adjustPoint(int mx, int my) {
            if (fingerOnElement == null) {
                return new Point(mx, my);
            }
            Rect rect = fingerOnElement.getRect();
            if (rect == null) {
                return new Point(mx, my);
            }
            int w = rect.width();
            int h = rect.height();
            Point fp = fingerOnElement.getFingerOnPoint();
            if (fp != null) {
                mx -= fp.x;
                my -= fp.y;
            }
            if (mx < 0) {
                mx = 0;
            }
            if (my < 0) {
                my = 0;
            }
            // The right and bottom clamps run after the left and top ones, so they decide the
            // result if both apply.
            if (mx + w > mWBDescribe.width) {
                mx = mWBDescribe.width - w;
            }
            if (my + h > mWBDescribe.height) {
                my = mWBDescribe.height - h;
            }
            return new Point(mx, my);
        }

        /**
         * 擦除图元
         */
        public void eraserMove(int mx, int my) {
            if (mWBDescribe == null || mWBPageData == null) {
                return;
            }
            // An eraser radius of 5 dp on screen, converted to whiteboard units so it looks the
            // same at any zoom.
            int eraserRadius = (int) (AndroidTool.dip2px(getContext(), 5) / mShowScale);
            Point point = new Point(mx, my);
            ArrayList<Point> pointArray = new ArrayList<>();
            if (mLastEraserPoint == null) {
                mLastEraserPoint = point;
            } else {
                int wid = mx - mLastEraserPoint.x;
                int hei = my - mLastEraserPoint.y;
                int dw = Math.abs(wid);
                int dh = Math.abs(hei);
                double dis = Math.sqrt(dw * dw + dh * dh);
                if (dis > eraserRadius) {
                    //两次擦除点间插值
                    int count = (int) (dis / eraserRadius * 3.0 / 2);
                    float xStep = wid / (float) count;
                    float yStep = hei / (float) count;
                    for (int i = 1; i < count; i++) {
                        pointArray.add(new Point((int) (mLastEraserPoint.x + i * xStep), (int) (mLastEraserPoint.y + i * yStep)));
                    }
                }
                mLastEraserPoint = point;
            }
            pointArray.add(point);
            ArrayList<ElementID> delids = new ArrayList<>();
            for (Point pt : pointArray) {
                // An element hit by several sample points is listed once per hit.
                for (WBElementData ele : mWBPageData.elementList) {
                    if (ele.checkFingerOn(pt.x, pt.y, eraserRadius)) {
                        delids.add(ele.eID);
                    }
                }
            }
            if (delids.size() > 0) {
                // Deletion goes through the control with this member's terminal id; nothing is
                // removed from the list here.
                mWBControl.delElement(mWBDescribe.wID, mWBPageData.pageNo, delids, CRMeetingMember.getMyTermId());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Until the GL layer has rendered, the overlay paints white so the empty surface below
            // does not show through.
            if (!mDocMarkView.hasRendered()) {
                canvas.drawColor(Color.WHITE);
            }
            if (mWBPageData == null) {
                super.onDraw(canvas);
                return;
            }
            //背景文档下载中绘制
            if (!TextUtils.isEmpty(mWBPageData.imgResourceID) && mWBPageData.imgPercent < 100) {
                if (!mMainHandler.hasMessages(MSG_UPDATE_LOADING)) {
                    mPaint.setTextSize(AndroidTool.dip2px(getContext(), 16));
                    String downloadTip = getResources().getString(R.string.downloading);
                    canvas.drawText(downloadTip, this.getWidth() / 2, this.getHeight() / 2, mPaint);
                    mPaint.setStyle(Paint.Style.STROKE);
                    super.onDraw(canvas);
                    return;
                }
            }

            // Committed elements waiting for the GL render are drawn first, then the element still
            // being drawn on top.
            for (AddingElementCache ec : mAddingElements) {
                ec.elementData.drawElement(canvas, mShowScale);
            }
            if (mDrawingElement != null) {
                mDrawingElement.drawElement(canvas, mShowScale);
            }
            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Recomputes the scale and re-places both layers whenever this overlay's size changes.
            updateShowSize();
        }

        @Override
        public void layout(int l, int t, int r, int b) {
            if (!mCanLayout) {
                return;
            }
            super.layout(l, t, r, b);
        }

        /**
         * Opens the layout gate for one call and closes it again, so later parent layout passes
         * cannot undo the letterboxed position.
         */
        public void crlayout(int l, int t, int r, int b) {
            mCanLayout = true;
            this.layout(l, t, r, b);
            mCanLayout = false;
        }
    }

    /**
     * Together with getVisibility, decides whether updates are pushed to the GL layer.
     */
    private boolean attachedToWindow = false;
    /**
     * Last visibility acted on; starting at GONE means the first VISIBLE or INVISIBLE result
     * always counts as a change.
     */
    private int mViewVisibility = View.GONE;

    /**
     * Registers the view for the static helpers, sets up a centered-text paint for the download
     * tip, and adds the GL layer before the overlay, so the overlay draws on top and gets touches
     * first.
     */
    private void init() {
        mWhiteBoardUIViews.add(this);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);

        setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mDocMarkView = new WBGLDocMarkView(getContext(), mMarkViewCallback);
        // Disabled so input goes to the overlay.
        mDocMarkView.setEnabled(false);
        this.addView(mDocMarkView, params);
        mMarkingView = new MarkView(getContext());
        mMarkingView.setBackgroundResource(android.R.color.transparent);
        this.addView(mMarkingView, params);
        mMarkingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void finalize() throws Throwable {
        mWhiteBoardUIViews.remove(this);
        super.finalize();
    }

    /**
     * Passes the release straight to the GL layer, if there is one.
     */
    public void releaseDocImgModel() {
        if (mDocMarkView != null) {
            mDocMarkView.releaseDocImgModel();
        }
    }

    /**
     * 更新缩放比例
     */
    private void updateShowSize() {
        if (mWBWidth > 0 && mWBHeight > 0) {
            mShowScale = 1;
            int targetWidth = this.getWidth();
            int targetHeight = this.getHeight();
            float scaleW = (float) this.getWidth() / mWBWidth;
            float scaleH = (float) this.getHeight() / mWBHeight;
            if (scaleW == scaleH) {
                mShowScale = scaleW;
            } else if (scaleW > scaleH) {
                mShowScale = scaleH;
                targetWidth = (int) (mWBWidth * mShowScale);
                targetHeight = this.getHeight();
            } else {
                mShowScale = scaleW;
                targetWidth = this.getWidth();
                targetHeight = (int) (mWBHeight * mShowScale);
            }
            CRLog.d(TAG + " updateShowSize width:" + targetWidth + " height:" + targetHeight + " mShowScale:" + mShowScale);
            int l = (this.getWidth() - targetWidth) / 2;
            int t = (this.getHeight() - targetHeight) / 2;
            // Both layers get the same rect, so whiteboard coordinates from touches match what the
            // GL layer shows.
            mDocMarkView.crlayout(l, t, l + targetWidth, t + targetHeight);
            mMarkingView.crlayout(l, t, l + targetWidth, t + targetHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            updateShowSize();
        }
    }

    /**
     * 清除白板数据
     */
    private void clearPageInfo() {
        if (mWBPageData != null) {
            mWBPageData.unbindDrawInterface(this);
        }
        mWBPageData = null;
        mWBDescribe = null;
    }

    /**
     * 设置白板数据
     */
    public void setPageInfo(WhiteBoardDescribe wbDescribe, int pageno) {
        if (wbDescribe == null || wbDescribe.pageDatas.size() <= pageno) {
            return;
        }
        PageData pd = wbDescribe.pageDatas.get(pageno);
        if (mWBDescribe == null || mWBPageData == null
                || !mWBDescribe.wID.toString().equals(wbDescribe.wID.toString())
                || pageno != mWBPageData.pageNo) {
            int newWidth = wbDescribe.width;
            int newHeight = wbDescribe.height;
            CRLog.i("WhiteBoardUIView setPageInfo tabID:%s iPage:%d size:%dX%d",
                    wbDescribe.wID.toString(), pd.pageNo, newWidth, newHeight);
            //如果宽高发生变化，则重新计算尺寸
            if (mWBWidth != newWidth || mWBHeight != newHeight) {
                mWBWidth = newWidth;
                mWBHeight = newHeight;
                updateShowSize();
            }
            // Unbinding the old page first means at most one page calls update on this view.
            if (mWBPageData != null) {
                mWBPageData.unbindDrawInterface(this);
            }
            mWBPageData = pd;
            mWBDescribe = wbDescribe;
            if (mWBPageData != null) {
                mWBPageData.bindDrawInterface(this);
            }
        }
        updateMarkView();
        mMarkingView.postInvalidate();
    }

    /**
     * True only while the view is visible and attached; every push to the GL layer is gated on it.
     */
    private boolean viewInWindow() {
        return getVisibility() == View.VISIBLE && attachedToWindow;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes, attach and detach all go through updateVideoVisibility.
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
     * Acts only on transitions: becoming visible pulls the current page into the GL layer, and
     * becoming hidden drops the element in progress without committing it.
     */
    private void updateVideoVisibility() {
        int visibility = viewInWindow() ? View.VISIBLE : View.INVISIBLE;
        if (mViewVisibility == visibility) {
            return;
        }
        mViewVisibility = visibility;
        if (mViewVisibility == View.VISIBLE) {
            update();
        } else {
            mDrawingElement = null;
        }
    }

    /**
     * 更新白板显示
     */
    public void updateMarkView() {
        if (mWBDescribe == null || mWBPageData == null) {
            return;
        }
        if (!viewInWindow()){
            return;
        }
        //刷新图元载入状态
        for (WBElementData ele : mWBPageData.elementList) {
            // An image element whose local file is missing but which has a resource id is fetched
            // into this board's document folder under the last path segment of that id.
            if (ele instanceof WBImageElement) {
                WBImageElement ie = (WBImageElement) ele;
                File file = new File(ie.imgFilePath);
                if (!(!TextUtils.isEmpty(ie.imgFilePath) && file.exists())
                        && !TextUtils.isEmpty(ie.imgResourceID)) {
                    String locImgFilePath = MeetingUICommon.getLocDocPathName(mWBDescribe.wID) + "/" + new File(ie.imgResourceID).getName();
                    ie.getFile(locImgFilePath);
                }
            }
        }
        //刷新当前页背景状态
        if (!TextUtils.isEmpty(mWBPageData.imgResourceID)) {
            if (mWBPageData.imgPercent < 100) {
                //背景文档下载中处理
                String locDocFilePath = MeetingUICommon.getLocDocPathName(mWBDescribe.wID) + "/" + new File(mWBPageData.imgResourceID).getName();
                // Only a result of 0 schedules a redraw two seconds later; other results schedule
                // nothing.
                int getResult = mWBPageData.getFile(locDocFilePath);
                if (getResult <= 0) {
                    if (getResult == 0) {
                        if (!mMainHandler.hasMessages(MSG_UPDATE_LOADING)) {
                            mMainHandler.removeMessages(MSG_UPDATE_LOADING);
                            mMainHandler.sendEmptyMessageDelayed(MSG_UPDATE_LOADING, 2000);
                        }
                    }
                }
                mMarkingView.postInvalidate();
                // Returns before updateTexture, so the GL layer never gets a page whose background
                // is still loading.
                return;
            } else {
                // Once the background is complete, any pending loading redraw is cancelled.
                mMainHandler.removeMessages(MSG_UPDATE_LOADING);
            }
        }

        short updateTermId;
        // When the board supports saving, the control picks which terminal's content to show;
        // otherwise -1 is passed.
        if (DocBoardControl.INSTANCE.supportCYSave()) {
            updateTermId = mWBControl.showTermID();
        } else {
            updateTermId = -1;
        }

        mDocMarkView.updateTexture(mWBPageData, updateTermId, mWBDescribe.width, mWBDescribe.height);
    }

    @Override
    public void update() {
        if(!viewInWindow()){
            return;
        }
        updateMarkView();
    }

    @Override
    public void update(int x, int y, int w, int h) {
        update();
    }

    /**
     * Builds an image element from the "fileID" and "filePath" entries and marks it fully loaded,
     * so updateMarkView does not fetch it.
     */
    public void addSignatureImgEle(HashMap<String, String> fileData) {
        mDrawingElement = new WBImageElement(0, 0, 1);
        mDrawingElement.eID = CRMeetingWhiteBoard.createElemId();
        ((WBImageElement) mDrawingElement).imgResourceID = fileData.get("fileID");
        ((WBImageElement) mDrawingElement).imgFilePath = fileData.get("filePath");
        ((WBImageElement) mDrawingElement).imgPercent = 100;
        // With no board bound, the element stays in mDrawingElement and is not committed.
        if (mWBDescribe != null) {
            int iW = mWBDescribe.width;
            int iH = mWBDescribe.height;
            int w = 320;
            int h = 180;
            // A 320x180 image placed 20 units up and left of center; e.g. on a 1920x1080 board the
            // top-left corner is (780, 430).
            int left = (iW - w) / 2 - 20;
            int top = (iH - h) / 2 - 20;
            Rect r = new Rect(left, top, left + w, top + h);
            ((WBImageElement) mDrawingElement).setRect(r);
            mWBControl.addElement(mWBDescribe.wID, mWBPageData.pageNo, mDrawingElement);
            updateMarkView();
            mDrawingElement = null;
            mMarkingView.postInvalidate();
        }
    }

    /**
     * Empty text or a null element returns without clearing mDrawingElement; the element must be a
     * WBTextElement and takes the current bold, italic, underline and size settings from
     * DocBoardControl.
     */
    public void addTxtEle(String text, WBElementData element) {
        if(TextUtils.isEmpty(text) || element==null){
            return;
        }
        ((WBTextElement)element).setTxt(text,DocBoardControl.INSTANCE.getTxtBold(),
        DocBoardControl.INSTANCE.getTxtItalic(),DocBoardControl.INSTANCE.getTxtUnderLine(),
        DocBoardControl.INSTANCE.getTxtSize());

        if(mWBPageData == null){
            return;
        }
        mWBControl.addElement(mWBDescribe.wID, mWBPageData.pageNo, element);
        updateMarkView();
        mDrawingElement = null;
        mMarkingView.postInvalidate();
    }

    /**
     * Sends an edited existing text element to the meeting; with no board bound, nothing is sent.
     */
    public void modifyTxtEle(WBElementData element){
        if(mWBDescribe != null && element!=null){
            CRMeetingWhiteBoard.modifyElement(mWBDescribe.wID, mWBPageData.pageNo, element);
        }
    }

    /**
     * Drops the text element waiting for input and repaints so its placeholder disappears.
     */
    public void cancelEditTxtElement(){
        mDrawingElement = null;
        mMarkingView.postInvalidate();
    }
}
