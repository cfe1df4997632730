/*
 * Shows a remote screen share and lets the user draw pen marks over it. Each frame notification
 * from the meeting callback posts a task to the view's handler, which pulls the newest decoded
 * frame and passes it to the inherited update method. A child overlay, visible only while marking,
 * draws a snapshot of the shared screen, every stored mark and the stroke in progress. Touch
 * points are stored in snapshot-bitmap coordinates by dividing by mShowScale and are multiplied
 * back when drawn, so sent marks do not depend on this view's size. The callback is registered
 * when the overlay attaches to a window and removed when it detaches.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;
import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.cloudroomvideosdk.model.Size;
import com.qualerex.tool.AndroidTool;

import java.util.ArrayList;

/*
 * 控件 ScreenShareUIView 接收共屏数据并绘制显示，同时支持标注操作。
 * 标注开始后，根据触摸事件记录标注坐标点，抬起时生成标注数据并发送，
 * 同时绘制已收到的所有标注数据及正在进行的标注路径。
 */
@SuppressLint({"ClickableViewAccessibility", "DrawAllocation"})
public class ScreenShareUIView extends CRGLTextureView {
    private static final String TAG = "ScreenShareUIView";

    // Created in initScreenShareView and kept GONE until a mark session starts.
    private ScreenShareMarkView mScreenShareMarkView = null;
    private int     mMarkColor = Color.RED; //标注颜色(默认为红色)
    // A Handler built with no looper binds to the looper of the thread that constructs this view,
    // so frame fetches run on that thread.
    private Handler mMainHandler = new Handler();
    // Marks to draw, both received and locally drawn; cleared on mark start, mark stop and
    // clearAllMarks, and replaced wholesale by sendAllMarkData.
    private ArrayList<ScreenMarkData> mAllMarkDatas = new ArrayList<ScreenMarkData>();

    // Per-stroke sequence number; as a short it wraps from 32767 to -32768.
    private short mUseridSN = 0;
    // Points of the stroke being drawn, already divided by mShowScale, i.e. in snapshot-bitmap
    // pixels.
    private ArrayList<PointF> mMarkingPath = new ArrayList<PointF>();
    private boolean     mMarkEnable = false; //是否可以标注
    private boolean     mMarkStarted = false; //标注是否开始
    private boolean     mScreenShareStarted = false; //共屏是否开始

    // Snapshot drawn behind the marks; null means the next frame notification during marking takes
    // a new snapshot.
    private Bitmap mScreenMarkBGBitMap = null;
    // Snapshot-to-screen factor; stays 1.0 until a snapshot with a positive width exists.
    private float  mShowScale = 1.0f;
    private Paint   mPaint = null;

    // When true, onDraw skips the black fill, the snapshot and the stored marks and draws only the
    // stroke in progress.
    private boolean mBRedrawMarking = false;

    public ScreenShareUIView(Context context) {
        super(context);
        initScreenShareView();
    }

    public ScreenShareUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenShareView();
    }

    public ScreenShareUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScreenShareView();
    }

    @SuppressLint("NewApi")
    public ScreenShareUIView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initScreenShareView();
    }

    private void initScreenShareView(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The overlay also owns the callback registration, through its attach and detach hooks.
        mScreenShareMarkView = new ScreenShareMarkView(getContext());
        this.addView(mScreenShareMarkView, params);
        mScreenShareMarkView.setVisibility(View.GONE);
    }

    //获取标注颜色
    public int getMarkColor()   {   return mMarkColor;     }
    //设置标注颜色
    public void        setMarkColor(int nColor)   {   mMarkColor = nColor;     }

    @Override
    protected void onLayoutTureView(int left, int top, int right, int bottom) {
        // Keeps the overlay exactly over the texture view's bounds.
        mScreenShareMarkView.layout(left, top, right, bottom);
    }

    /**
     * 获取共屏解码后的位图数据，共屏未开始或获取失败时返回null
     */
    @Override
    protected Bitmap getDrawingBitmap( ) {
        if(!mScreenShareStarted)
            return null;

        // Falls back to 1x1 while the picture size is unknown, because Bitmap.createBitmap rejects
        // zero or negative sizes.
        int picWidth = 1;
        int picHeight = 1;
        if(getPicWidth() > 0 && getPicHeight() > 0) {
            picWidth = getPicWidth();
            picHeight = getPicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        // The native call fills the bitmap in place; a false result turns into null for callers.
        if(!getShareScreenDecodeBitmap(bitmap)){
            return null;
        }
        return bitmap;
    }

    private native boolean getShareScreenDecodeBitmap(Bitmap bitmap);

    // Example: parent width 1080 and snapshot width 1920 give mShowScale 0.5625. Only widths are
    // used, so the vertical factor is taken to be the same.
    private void updateShowScale(){
        if( mScreenMarkBGBitMap != null && mScreenMarkBGBitMap.getWidth()>0 ){
            View parentView = (View) this.getParent();
            mShowScale = (float) parentView.getWidth() / (float) mScreenMarkBGBitMap.getWidth() ;
        }
    }

    // Reused for every fetch; the native side refills its fields.
    private RawFrame mShowFrame = new RawFrame();
    private Runnable mScreenShareDataRunnable = new Runnable() {
        @Override
        public void run() {

            // Hidden views skip the fetch, so frames arriving while hidden are not decoded here.
            if(getVisibility() != View.VISIBLE )
                return;

            if(!QualerexVideoMeeting.getInstance().getShareScreenDecodeFrame(mShowFrame))
                return;

            boolean bEmptyImage = true;
            if(mShowFrame.dat != null && mShowFrame.dat.length > 0){
                bEmptyImage = false;
            }
            if( bEmptyImage )
                return;

            // Only non-empty frames reach the inherited renderer, with their size, format and
            // timestamp.
            update(mShowFrame.dat, mShowFrame.frameWidth, mShowFrame.frameHeight, mShowFrame.fmt, mShowFrame.frameTime);
        }
    };

    private CRMeetingCallback mCallback = new CRMeetingCallback() {
        @Override
        public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF err) {
            if(err == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR){
                // Applies the meeting's current permission for others to mark as soon as entry
                // succeeds.
                mScreenShareMarkView.setMarkEnable(QualerexVideoMeeting.getInstance().isEnableOtherMark());
                QualerexVideoSDK.getInstance().writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_DEBUG, "enableOtherMark " + mMarkEnable);
            }
        }

        @Override
        public void notifyScreenShareStarted(){
            mScreenShareMarkView.setMarkEnable(QualerexVideoMeeting.getInstance().isEnableOtherMark());
            // Clearing the snapshot makes the next marking session start from a fresh image.
            mScreenShareStarted = true;
            mScreenMarkBGBitMap = null;
            mScreenShareMarkView.postInvalidate();
        }

        @Override
        public void notifyScreenShareStopped(){
            mScreenShareStarted = false;
            mScreenMarkBGBitMap = null;
            mScreenShareMarkView.postInvalidate();
        }

        @Override
        public void notifyScreenShareData(String szShareUserId, Rect rcFrame, Size bmpSize ){
            // Removing before posting collapses a burst of notifications into one pending fetch of
            // the latest frame.
            mMainHandler.removeCallbacks(mScreenShareDataRunnable);
            mMainHandler.post(mScreenShareDataRunnable);

            if(mMarkStarted){
                // Only the first frame after the snapshot was cleared replaces it; later frames
                // leave the overlay background unchanged.
                if(mScreenMarkBGBitMap == null ){
                    mScreenShareMarkView.setScreenImage( getDrawingBitmap());
                }
            }
        }

        @Override
        public void notifyScreenMarkStarted(){
            mMarkStarted = true;
            mScreenShareMarkView.setMarkEnable(QualerexVideoMeeting.getInstance().isEnableOtherMark());
            // Old marks are dropped before the snapshot is set, so a size-driven request for all
            // marks refills an empty list.
            mAllMarkDatas.clear();

            mScreenShareMarkView.setScreenImage( getDrawingBitmap());

            mScreenShareMarkView.setVisibility(View.VISIBLE);
            mScreenShareMarkView.postInvalidate();
        }

        @Override
        public void notifyScreenMarkStopped(){
            mMarkStarted = false;
            // Also cleared so a later session cannot reuse a stale snapshot.
            mScreenMarkBGBitMap = null;
            mAllMarkDatas.clear();

            mScreenShareMarkView.setVisibility(View.GONE);
            mScreenShareMarkView.postInvalidate();
        }

        @Override
        public void enableOtherMark(boolean bEnable ){
            mScreenShareMarkView.setMarkEnable(bEnable);
        }

        @Override
        public void sendMarkData(ScreenMarkData cMarkData){
            // Each received mark is appended and drawn on the next overlay redraw.
            mAllMarkDatas.add(cMarkData);
            mScreenShareMarkView.postInvalidate();
        }

        @Override
        public void sendAllMarkData(ArrayList<ScreenMarkData> allMarkDatas){
            mAllMarkDatas.clear();
            mAllMarkDatas.addAll(allMarkDatas);

            mScreenShareMarkView.postInvalidate();
        }

        @Override
        public void clearAllMarks( ){
            mAllMarkDatas.clear();
            mScreenShareMarkView.postInvalidate();
        }

    };

    @Override
    protected void clearMessage( )  {   }

    // The ordinal is the type byte at index 0 of mousePosSeq (JS_PEN is 1); encoding in onTouch
    // and decoding in drawMark both rely on this order, so entries must not be reordered.
    private enum JobType{
        JS_NULL,
        JS_PEN,
        JS_BOLDPEN,
        JS_LINE,
        JS_ARROWLINE,
        JS_RECT,
        JobType_BUTT
    };

    private class ScreenShareMarkView extends View {
        /**
         * Clears no flags and adds anti-aliasing and bitmap filtering to every draw, which smooths
         * the stretched snapshot.
         */
        private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

        public ScreenShareMarkView(Context context) {
            super(context);
            init();
        }

        public ScreenShareMarkView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public ScreenShareMarkView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        private void    init(){
            // Sets the outer shared paint: stroke style, 1dp wide; the colour is set again before
            // each stroke or mark is drawn.
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(AndroidTool.dip2px(getContext(), 1.0f));
        }

        void        setMarkEnable(boolean bEnable){
            mMarkEnable = bEnable;
            // The listener is attached only while marking is allowed; onTouch checks the flag
            // again as well.
            setOnTouchListener( mMarkEnable ? mOnTouchListener:null);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Callbacks are only delivered while the overlay is in a window.
            QualerexVideoMeeting.getInstance().registerCallback(mCallback );
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            QualerexVideoMeeting.getInstance().unregisterCallback(mCallback );
        }

        void    setScreenImage(Bitmap image){
            boolean bResetAllMark = false;
            if(mScreenMarkBGBitMap != null){
                // A snapshot of the same size keeps the current scale and marks; any size change,
                // or a first snapshot, triggers a reset.
                bResetAllMark = (image.getWidth() != mScreenMarkBGBitMap.getWidth() || image.getHeight() != mScreenMarkBGBitMap.getHeight());
            }else{
                bResetAllMark = true;
            }

            mScreenMarkBGBitMap = image;

            if( bResetAllMark ){
                updateShowScale();

                if(QualerexVideoMeeting.getInstance().isMarkedState() ){
                    // Asks the meeting for every existing mark so the list matches the new
                    // snapshot.
                    QualerexVideoMeeting.getInstance().getAllMarkData();
                }
            }
            mScreenShareMarkView.postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if(!mBRedrawMarking){
                // Full redraw: black fill, then the stretched snapshot, then stored marks, then
                // the live stroke.
                canvas.drawColor(Color.BLACK);
            }
            canvas.setDrawFilter(mPaintFlagsDrawFilter);

            if(mScreenMarkBGBitMap != null) {
                if(!mBRedrawMarking){
                    Rect rcSrcView = new Rect(0, 0, mScreenMarkBGBitMap.getWidth(), mScreenMarkBGBitMap.getHeight());
                    // Stretches the snapshot to the overlay's full width and height, so its aspect
                    // ratio is not preserved.
                    Rect rcDstView = new Rect(0, 0, getWidth(), getHeight());

                    canvas.drawBitmap(mScreenMarkBGBitMap, rcSrcView, rcDstView, null);
                }

                // Marks and the live stroke are drawn only while a mark session is active and a
                // snapshot exists.
                if(mMarkStarted) {
                    if(!mBRedrawMarking){
                        drawAllMark(canvas);
                    }
                    drawMarkingPath(canvas);
                }
            }

            super.onDraw(canvas);
        }

        private void drawMarkingPath(Canvas canvas ){
            if(canvas == null)
                return;

            // A path needs at least two points.
            if(mMarkingPath.size() <= 1 )
                return;

            mPaint.setColor(mMarkColor);

            PointF prePoint = null;
            float fCurX = 0.0f;
            float fCurY = 0.0f;

            Path path = new Path();
            for (PointF point : mMarkingPath){
                fCurX = posCover(mShowScale, point.x );
                fCurY = posCover(mShowScale, point.y );

                if(prePoint == null ){
                    path.moveTo(fCurX, fCurY );
                }else{
                    float fPreMidX = posCover(mShowScale, prePoint.x);
                    float fPreMidY = posCover(mShowScale, prePoint.y);
                    float fCurMidX = (fCurX+ fPreMidX)/2;
                    float fCurMidY = (fCurY+ fPreMidY)/2;
                    // The previous point is the control and the midpoint the end. Example at scale
                    // 1 with (0,0),(10,0),(10,10): moveTo(0,0), quadTo(0,0 to 5,0), quadTo(10,0 to
                    // 10,5); the live stroke ends at the last midpoint.
                    path.quadTo(fPreMidX, fPreMidY, fCurMidX, fCurMidY);
                }
                prePoint = point;
            }
            canvas.drawPath(path, mPaint);
        }

        private float mousePosX(byte[] arrMousePos, int idx){
            // Point layout after the 3-byte header is 4 bytes each, x high, x low, y high, y low;
            // point 1's x is at offset 7 and its y at offset 9.
            int nBigEndianOff = 3+idx*4;
            float fVal = byteArray2Short( arrMousePos, nBigEndianOff);
            return fVal*ScreenShareUIView.this.mShowScale;
        }
        private float mousePosY(byte[] arrMousePos, int idx){
            int nBigEndianOff = 5+idx*4;
            float fVal = byteArray2Short( arrMousePos, nBigEndianOff);
            return fVal*ScreenShareUIView.this.mShowScale;
        }
        private short byteArray2Short(byte[] arrSrc, int nBigEndianOff){
            // Big-endian, signed 16-bit result: bytes 0x01,0x2C give 300, and a high byte of 0x80
            // or more gives a negative value.
            short sValue = (short)(arrSrc[nBigEndianOff] & 0xff);
            sValue = (short)(sValue << 8);
            sValue |= (arrSrc[nBigEndianOff+1] & 0xff);
            return sValue;
        }

        private float posCover(float fScale, float dVal ){
            return dVal* fScale;
        }

        private void drawAllMark(Canvas canvas ){
            for (ScreenMarkData curMarkData : mAllMarkDatas){
                drawMark(canvas, curMarkData);
            }
        }

        private void drawMark(Canvas canvas , ScreenMarkData markData){
            if(canvas == null)
                return;

            if(markData == null || markData.mousePosSeq == null || markData.mousePosSeq.length < 3)
                return;

            // Java bytes are signed, so type bytes 0x80 to 0xFF read as negative and are rejected
            // by the range check below.
            int nTypeIdx = markData.mousePosSeq[0];
            JobType[] jobTypes = JobType.values();
            if(nTypeIdx < 0 || nTypeIdx >= jobTypes.length)
                return;

            JobType nType = jobTypes[nTypeIdx];

            // Each mark is drawn in the colour it carries, not the local mark colour.
            mPaint.setColor( markData.color );

            // Only pen marks are drawn; every other type is ignored.
            switch (nType){
                case JS_PEN:
                    drawPenMark(canvas, mPaint, markData);
                    break;
                case JS_NULL:
                case JS_BOLDPEN:
                case JS_LINE:
                case JS_ARROWLINE:
                case JobType_BUTT:
                case JS_RECT:
                default:
                    break;
            }
        }

        private void drawPenMark(Canvas canvas , Paint mpaint, ScreenMarkData markData){
            if(markData.mousePosSeq == null || markData.mousePosSeq.length < 3)
                return;

            // The count sits big-endian in bytes 1 and 2.
            short nPtCount = byteArray2Short(markData.mousePosSeq,1);
            if(nPtCount <= 1 )
                return;

            // Rejects counts the array cannot hold: an 11-byte array has room for (11-3)/4 = 2
            // points.
            if(nPtCount > (markData.mousePosSeq.length - 3) / 4)
                return;

            Path  path = new Path();

            float fPrePtX = -1;
            float fPrePtY = -1;
            float fPtX = 0;
            float fPtY = 0;
            // Every stored point is visited. Index 0 uses moveTo, so the first point sets the
            // start of the path.
            for(int nPtIndex=0; nPtIndex<nPtCount; nPtIndex++ ){
                fPtX = mousePosX( markData.mousePosSeq, nPtIndex);
                fPtY = mousePosY( markData.mousePosSeq, nPtIndex);

                if( nPtIndex == 0 ){
                    path.moveTo( fPtX, fPtY);
                }else{
                    float fPreMidX = fPrePtX ;
                    float fPreMidY = fPrePtY ;
                    float fCurMidX = (fPtX+ fPreMidX)/2;
                    float fCurMidY = (fPtY+ fPreMidY)/2;
                    path.quadTo(fPreMidX, fPreMidY, fCurMidX, fCurMidY);

                    // On the last point the path is extended from the midpoint to the point itself.
                    if(nPtIndex == nPtCount-1 ){
                        if(nPtIndex >= nPtCount-1 ){
                            path.quadTo(fCurMidX, fCurMidY, fPtX, fPtY);// 添加最后的线
                        }
                    }
                }
                fPrePtX = fPtX;
                fPrePtY = fPtY;
            }
            canvas.drawPath(path,mpaint);
        }


        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Recomputes the scale from the parent's current width on every resize.
            updateShowScale();
        }

        private OnTouchListener mOnTouchListener = new OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!mMarkEnable)
                    return false;

                float fOldX = event.getX();
                float fOldY = event.getY();

                //事件声明为按下
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    mMarkingPath.clear();
                    // Example: touch x 540 at scale 0.5625 is stored as 960 in snapshot pixels.
                    PointF curPoint = new PointF(fOldX/mShowScale , fOldY/mShowScale );
                    mMarkingPath.add(curPoint );
                }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                    PointF curPoint = new PointF(fOldX/mShowScale , fOldY/mShowScale );
                    mMarkingPath.add(curPoint );
                    //调用方法刷新
                    mBRedrawMarking = true;
                    // The flag is raised only around this invalidate call, then lowered.
                    ScreenShareMarkView.this.invalidate();
                    mBRedrawMarking = false;
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    PointF curPoint = new PointF(fOldX/mShowScale , fOldY/mShowScale );
                    mMarkingPath.add(curPoint );

                    ScreenMarkData cCurMarkData = new ScreenMarkData();
                    cCurMarkData.userID = QualerexVideoMeeting.getInstance().getMyUserID();
                    // Outgoing marks use the configured mark colour, as the local in-progress
                    // path does.
                    cCurMarkData.color = mMarkColor;
                    // Post-increment: the first stroke sent carries 0.
                    cCurMarkData.useridSN = mUseridSN++;

                    int nPtCount = mMarkingPath.size();
                    // Three header bytes, a type and a big-endian count, plus 4 bytes per point;
                    // two points give 11 bytes.
                    byte[] mouseArrayData = new byte[3+nPtCount*4];

                    mouseArrayData[0] = (byte)JobType.JS_PEN.ordinal();
                    mouseArrayData[2] = (byte)((nPtCount ) & 0xff);
                    mouseArrayData[1] = (byte)((nPtCount >> 8) & 0xff);
                    for( int nCurPt=0; nCurPt<nPtCount; nCurPt++){
                        PointF cCurPt = mMarkingPath.get(nCurPt);
                        // Coordinates are truncated to whole pixels and only their low 16 bits are
                        // written.
                        int  nPtX = (int)cCurPt.x;
                        int  nPtY = (int)cCurPt.y;
                        int nBigEndianPosX = 3+nCurPt*4;
                        int nBigEndianPosY = 5+nCurPt*4;

                        mouseArrayData[nBigEndianPosX] = (byte)((nPtX>>8) & 0xff);
                        mouseArrayData[nBigEndianPosX+1] = (byte)((nPtX & 0xff));
                        mouseArrayData[nBigEndianPosY] = (byte)((nPtY>>8) & 0xff);
                        mouseArrayData[nBigEndianPosY+1] = (byte)((nPtY & 0xff));
                    }

                    cCurMarkData.mousePosSeq = mouseArrayData;

                    QualerexVideoMeeting.getInstance().sendMarkData(cCurMarkData);
                    // Added locally as well, so this user's stroke appears among the stored marks
                    // on the next redraw.
                    mAllMarkDatas.add(cCurMarkData );

                    // The finished stroke now lives in mAllMarkDatas, so the live path is emptied.
                    mMarkingPath.clear();

                    mScreenShareMarkView.postInvalidate();
                }
                return true;
            }
        };
    }
}
