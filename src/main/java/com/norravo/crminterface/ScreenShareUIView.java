/*
 * Shows a shared screen on a GL texture view, with a transparent child view on top that draws
 * annotation strokes and an optional remote-cursor image. A meeting callback is registered while
 * the view is attached. Share start and stop, mark start and stop, incoming marks and mouse
 * positions update the shared fields and schedule redraws of the overlay. getFrame pulls each
 * frame from either the custom-capture image or the decoded image, depending on the share mode.
 * Local touch strokes are stored in picture coordinates, sent on finger-up and appended to
 * mAllMarkDatas, which the overlay replays on each draw.
 */
package com.norravo.crminterface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.ScreenMarkData;
import com.norravo.crminterface.model.ScreenShareInfo;
import com.norravo.crminterface.model.Size;
import com.norravo.tool.AndroidTool;
import com.norravo.tool.CRLog;

import java.util.ArrayList;
import java.util.List;

public class ScreenShareUIView extends CRGLTextureView {
    private static final String CLASS_NAME = "ScreenShareUIView";

    /**
     * Created in initScreenShareView at full parent size and kept GONE until updateMarkState sees
     * marking switched on.
     */
    private ScreenShareMarkView mScreenShareMarkView = null;
    /**
     * Committed strokes from every terminal, drawn in list order. notifyMarkData appends,
     * sendAllMarkData replaces the whole list, and notifyClearAllMarks empties it.
     */
    private ArrayList<ScreenMarkData> mAllMarkDatas = new ArrayList<>();
    /**
     * Stroke the local user is drawing. It is non-null only between ACTION_DOWN and ACTION_UP, and
     * is dropped whenever share or mark state changes.
     */
    private ScreenMarkData mMarkingData = null;

    private boolean mMarking = false;
    private boolean mMarkEnable = false;
    /**
     * Mirrors CRMeetingScreenShare.IsMarkedState(). It gates overlay drawing and overlay
     * visibility.
     */
    private boolean mMarkStarted = false;

    private boolean mScreenShareStarted = false;
    /**
     * Overlay width divided by picture width. With an overlay 1080 px wide over a 1920 px picture
     * it is 0.5625. Touch points are divided by it before storing, and it is passed to drawMark
     * when painting.
     */
    private float mShowScale = 1.0f;

    private Paint mPaint = null;

    /**
     * While true, onDraw skips replaying committed strokes. ACTION_MOVE sets it only around its
     * invalidate() call.
     */
    private boolean mBRedrawMarking = false;

    private ImageView mCursorImageView = null;
    /**
     * Last remote cursor position in picture pixels. updateCursorPosition maps it into view
     * coordinates.
     */
    private int mCursorOrigX = 0;
    private int mCursorOrigY = 0;

    /**
     * ARGB color int given to every new local stroke. setMarkColor changes it.
     */
    private int mMarkColor = -65536;

    /**
     * Overlay redraws here go through postInvalidate, which may be called from any thread. Only
     * cursor moves, which touch view properties directly, are posted to the UI thread.
     */
    final private CRMeetingCallback mCallback = new CRMeetingCallback(){
        @Override
        public void loginSuccess() {
            // After a login, state is refreshed only if a share is still running. Otherwise the
            // current fields are kept.
            if (!CRMeetingScreenShare.IsStarted()) {
                return;
            }

            updateShareState();
            updateMarkState();
        }
        @Override
        public void notifyStartScreenShare(ScreenShareInfo screenshareInfo) {
            // The half-drawn local stroke is discarded before mark state is re-read, so it cannot
            // be painted onto the new share.
            mMarkingData = null;
            updateMarkState();

            mScreenShareStarted = true;
            setCursorVisible(false);
            mScreenShareMarkView.postInvalidate();

            // In custom-capture mode, frame notifications arrive through mRenderCallback.
            // onAttachedToWindow hooks the same callback when a share is already running.
            if (CRMeetingScreenShare.isCustomizeCatchScreen()) {
                CRMeetingScreenShare.setScreenRenderCallBack(mRenderCallback);
            }
        }
        @Override
        public void notifyStopScreenShare(short termId) {
            mMarkingData = null;
            mScreenShareStarted = false;
            setCursorVisible(false);
            resetTextureView();
            mScreenShareMarkView.postInvalidate();

            CRMeetingScreenShare.setScreenRenderCallBack(null);
        }
        @Override
        public void notifyScreenData(short termId, Rect rect, Size size) {
            // Tells the base view a frame is ready. The overlay is redrawn only while marking is
            // on, because onDraw paints nothing otherwise.
            notifyFrameReady(LOG_TAG);
            if(mMarkStarted) {
                mScreenShareMarkView.postInvalidate();
            }
        }
        @Override
        public void notifyStartMark(short termId) {
            mMarkingData = null;
            updateMarkState();
        }
        @Override
        public void notifyStopMark(short termId) {
            mMarkingData = null;
            updateMarkState();
        }
        @Override
        public void notifyEnableOtherMarked(short termId, boolean otherEnable) {
            // Only toggles touch input on the overlay. Mark state itself is not re-read here.
            mScreenShareMarkView.setMarkEnable(otherEnable);
        }
        @Override
        public void notifyMarkData(ScreenMarkData data) {
            mAllMarkDatas.add(data);
            mScreenShareMarkView.postInvalidate();
        }
        @Override
        public void sendAllMarkData(List<ScreenMarkData> datas) {
            mAllMarkDatas.clear();
            mAllMarkDatas.addAll(datas);
            mScreenShareMarkView.postInvalidate();
        }
        @Override
        public void notifyClearAllMarks() {
            mAllMarkDatas.clear();
            mScreenShareMarkView.postInvalidate();
        }
        @Override
        public void notifyMousePos(final short termId, final int x, final int y) {
            // Positions reported for this client's own terminal are ignored.
            if(CRMeetingMember.getMyTermId() == termId) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    // A position of (0,0) is treated as "no cursor" and hides the image, so a real
                    // cursor at the origin is hidden too.
                    if (x == 0 && y == 0) {
                        setCursorVisible(false);
                        return;
                    }

                    mCursorOrigX = x;
                    mCursorOrigY = y;
                    updateCursorPosition();
                    setCursorVisible(true);
                }
            });
        }
    };

    final private CRMeetingScreenShare.ScreenRenderCallBack mRenderCallback = new CRMeetingScreenShare.ScreenRenderCallBack() {
        @Override
        public void notifyScreenFrame() {
            notifyFrameReady(LOG_TAG);
            if (mMarkStarted) {
                mScreenShareMarkView.postInvalidate();
            }
        }
    };;

    /**
     * Overlay that replays committed strokes, draws the live local stroke and turns touches into
     * pen strokes.
     */
    private class ScreenShareMarkView extends View {
        /**
         * When false, layout calls from the parent are ignored. Only crlayout opens it briefly. It
         * starts true so the first layout can pass.
         */
        private boolean mCanLayout = true;

        public ScreenShareMarkView(Context context) {
            super(context);
            init();
        }

        public ScreenShareMarkView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public ScreenShareMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // Sets the outer shared paint: outline only, antialiased, 1 dp stroke.
            mPaint = new Paint();
            //空心效果
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(AndroidTool.dip2px(getContext(), 1f));
        }

        void setMarkEnable(boolean value) {
            mMarkEnable = value;
            // With marking disabled the listener is removed. onTouch also rechecks the flag.
            setOnTouchListener(mMarkEnable ? mOnTouchListener : null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // getPicWidth() > 0 means a frame has arrived, so mShowScale has a picture width to
            // scale against.
            if (mMarkStarted && getPicWidth() > 0) {
                if (!mBRedrawMarking) {
                    drawAllMark(canvas);
                }

                if (mMarkingData != null) {
                    mMarkingData.drawMark(canvas, mShowScale);
                }
            }
            super.onDraw(canvas);
        }

        private void drawAllMark(Canvas canvas) {
            if (canvas == null) {
                return;
            }

            for (ScreenMarkData mark : mAllMarkDatas) {
                // A remote stroke with no usable width gets 1 dp. The stroke object is changed in
                // place, so this happens once per stroke.
                if(mark.strokeWidth <= 0) {
                    mark.strokeWidth = AndroidTool.dip2px(getContext(), 1f);
                }
                mark.drawMark(canvas, mShowScale);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (visibility == VISIBLE) {
                updateMarkState();
                // Scale is recomputed on becoming visible as well as on size change, since the
                // picture width may have arrived while the overlay was GONE.
                updateShowScale();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateShowScale();
        }

        @Override
        public void layout(int l, int t, int r, int b) {
            if(!mCanLayout) {
                return;
            }

            super.layout(l, t, r, b);
        }

        /**
         * Lays the overlay out once with the given bounds and then locks it again. The host thus
         * controls its position even if the parent lays out children later.
         */
        public void crlayout(int l, int t, int r, int b) {
            mCanLayout = true;
            layout(l, t, r, b);
            mCanLayout = false;
        }

        //触摸标注
        private OnTouchListener mOnTouchListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mMarkEnable) {
                    return false;
                }

                float posx = event.getX();
                float posy = event.getY();

                // Each new touch starts a fresh pen stroke from this terminal, using the current
                // mark color and a 1 dp width.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mMarkingData = new ScreenMarkData();
                    mMarkingData.termid = CRMeetingMember.getMyTermId();
                    mMarkingData.color = mMarkColor;
                    mMarkingData.termidSN = 0;
                    mMarkingData.type = ScreenMarkData.JobType.JS_PEN;
                    mMarkingData.strokeWidth = AndroidTool.dip2px(getContext(), 1f);
                    mMarkingData.dot.clear();
                    // Stored in picture pixels. A touch at x=540 with scale 0.5625 is stored as
                    // 960.
                    mMarkingData.dot.add(new Point((int) (posx / mShowScale), (int) (posy / mShowScale)));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mMarkingData != null) {
                        mMarkingData.dot.add(new Point((int) (posx / mShowScale), (int) (posy / mShowScale)));
                    }

                    // Flag set around invalidate(); onDraw checks it to decide whether to replay
                    // committed strokes.
                    mBRedrawMarking = true;
                    invalidate();
                    mBRedrawMarking = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // ACTION_CANCEL is not handled here, so a cancelled stroke stays in
                    // mMarkingData until the next ACTION_DOWN replaces it.
                    if (mMarkingData != null) {
                        mMarkingData.dot.add(new Point((int) (posx / mShowScale), (int) (posy / mShowScale)));
                    }

                    // A stroke is sent and committed on ACTION_UP. If ACTION_DOWN was never seen,
                    // or the stroke was dropped, mMarkingData is null and nothing is committed.
                    if (mMarkingData != null) {
                        CRMeetingScreenShare.sendMarkData(mMarkingData);
                        mAllMarkDatas.add(mMarkingData);
                    }
                    // Redraws with the committed list, and the live stroke is cleared right after.
                    mScreenShareMarkView.postInvalidate();
                    mMarkingData = null;
                }
                return true;

            }
        };
    }

    public ScreenShareUIView(Context context) {
        super(context);
        initScreenShareView();
    }

    public ScreenShareUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenShareView();
    }

    public ScreenShareUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenShareView();
    }

    public ScreenShareUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScreenShareView();
    }

    /**
     * The overlay is added before the cursor view, so the cursor is stacked above the strokes.
     */
    private void initScreenShareView() {
        updateLogTag(ScreenShareUIView.CLASS_NAME);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setScaleType(0);
        mScreenShareMarkView = new ScreenShareMarkView(getContext());
        mScreenShareMarkView.setBackgroundResource(android.R.color.transparent);
        addView(mScreenShareMarkView, param);
        mScreenShareMarkView.setVisibility(GONE);

        initCursorView();
    }

    private void initCursorView() {
        // The cursor drawable is looked up by name at runtime. If the app lacks it, no cursor view
        // exists and every cursor method returns early on the null check.
        int cursorRsid = getResources().getIdentifier("icon_remotecursor", "drawable", getContext().getPackageName());
        if (cursorRsid == 0) {
            return;
        }

        mCursorImageView = new ImageView(getContext());
        mCursorImageView.setImageResource(cursorRsid);

        // Cursor image is fixed at 6 × 9 dp.
        RelativeLayout.LayoutParams cursorParam = new RelativeLayout.LayoutParams(AndroidTool.dip2px(getContext(), 6f), AndroidTool.dip2px(getContext(), 9f));
        mCursorImageView.setLayoutParams(cursorParam);
        mCursorImageView.setVisibility(GONE);
        addView(mCursorImageView);
    }

    private void updateCursorPosition() {
        if (mCursorImageView == null) {
            return;
        }

        final RectF rcImgShow = getShowRectF();
        final int imgW = getPicWidth();
        final int imgH = getPicHeight();
        if (rcImgShow == null || imgW <= 0 || imgH <= 0 || mCursorImageView == null) {
            return;
        }

        // Maps picture pixels to view pixels. For a 1920-wide picture shown in a 960-wide rect
        // with left 60, x=400 gives 60 + 400 × 0.5 = 260.
        final float scaleX = rcImgShow.width() / imgW;
        final float scaleY = rcImgShow.height() / imgH;

        mCursorImageView.setX(rcImgShow.left + mCursorOrigX * scaleX);
        mCursorImageView.setY(rcImgShow.top + mCursorOrigY * scaleY);
    }

    private void setCursorVisible(boolean visible) {
        if (mCursorImageView != null) {
            mCursorImageView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public int getMarkColor() {
        return mMarkColor;
    }

    public void setMarkColor(int color) {
        mMarkColor = color;
    }

    /**
     * This is the only path that positions the overlay, so it always matches the bounds the base
     * view gives the texture.
     */
    @Override
    protected void onLayoutTureView(int l, int t, int r, int b) {
        mScreenShareMarkView.crlayout(l, t, r, b);
    }

    public boolean isMarking() {
        return mMarking;
    }

    public void setMarking(boolean marking) {
        mMarking = marking;
    }

    /**
     * Returns null when the engine has no image to give. Otherwise the frame is filled in place by
     * the mode-specific getter.
     */
    @Override
    protected RawFrame getFrame(Object lpUser) {
        RawFrame frame = new RawFrame();

        if (CRMeetingScreenShare.isCustomizeCatchScreen()) {
            if (!CRMeetingScreenShare.getScreenShareImg(frame)) {
                return null;
            }
        } else {
            if (!CRMeetingScreenShare.getDecodeImg(frame)) {
                return null;
            }
        }
        return frame;
    }

    @Override
    protected Bitmap getDrawingBitmap() {
        return null;
    }

    /**
     * A new surface asks for a frame at once instead of waiting for the next share notification.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);

        notifyFrameReady(LOG_TAG);
        if(mMarkStarted) {
            mScreenShareMarkView.postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregisterCallback in onDetachedFromWindow.
        CRMeeting.registerCallback(mCallback);

        if (CRMeetingScreenShare.IsStarted() && CRMeetingScreenShare.isCustomizeCatchScreen()) {
            CRMeetingScreenShare.setScreenRenderCallBack(mRenderCallback);
        }
    }

    @Override
    protected void onTextureVisibilityChanged(int visibility) {
        if (visibility == VISIBLE) {
            // When the texture is shown while no share is running, the stale state is left as is.
            if (!CRMeetingScreenShare.IsStarted()) {
                return;
            }

            updateMarkState();
            updateShareState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CRMeeting.unregisterCallback(mCallback);

        // The render callback is cleared on detach regardless of share mode.
        CRMeetingScreenShare.setScreenRenderCallBack(null);
    }

    private void updateShareState() {
        mScreenShareStarted = CRMeetingScreenShare.IsStarted();
    }

    private void updateMarkState() {
        boolean beforeStarted = mMarkStarted;

        mMarkStarted = CRMeetingScreenShare.IsMarkedState();
        // The full mark list is requested only on an off-to-on transition, and any half-drawn
        // local stroke is discarded then.
        if (mMarkStarted && beforeStarted != mMarkStarted) {
            CRMeetingScreenShare.syncGetAllMarkData();
            mMarkingData = null;
        }

        mMarkEnable = CRMeetingScreenShare.IsEnableOtherMark();

        mScreenShareMarkView.setVisibility(mMarkStarted ? VISIBLE : GONE);
        mScreenShareMarkView.setMarkEnable(mMarkEnable);
        // The remote cursor is hidden whenever the overlay is hidden.
        if (mScreenShareMarkView.getVisibility() != VISIBLE) {
            setCursorVisible(false);
        }

        CRLog.i("updateMarkState IsMarkedState:%d IsEnableOtherMark:%d", CRMeetingScreenShare.IsMarkedState() ? 1 : 0, CRMeetingScreenShare.IsEnableOtherMark() ? 1 : 0);
    }

    private void updateShowScale() {
        // With no frame yet, the previous scale is kept; it starts at 1.0.
        if (getPicWidth() <= 0) {
            return;
        }

        // Only the width ratio is used; the height does not enter the scale.
        mShowScale = (float) mScreenShareMarkView.getWidth() / getPicWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a picture is shown and gestures are unsupported, every touch is consumed here and
        // the base handler never runs.
        if (getShowRectF() != null && !isSupportGesture()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
