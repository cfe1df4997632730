/*
 * RecyclerView that moves one page at a time: each constructor installs a PagerLayoutManager and a
 * PagerSnapHelper. A scroll listener compares the snapped position with mCurPagePosition and
 * reports page changes to PagerListener. dispatchTouchEvent first hands each event to an optional
 * zoom listener, and while that listener claims the gesture, interception is skipped so child
 * views keep it. setIgnoreDragEvent makes interception refuse moves in one horizontal direction;
 * it tracks the active pointer from down to move.
 */
package com.norravo.meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.tool.CRLog;

public class PagerRecyclerView extends RecyclerView {
    private String LOG_TAG = "PagerRecyclerView";
    private ZoomActionListener mZoomActionListener = null;
    /**
     * Set in dispatchTouchEvent before super dispatches the event, so onInterceptTouchEvent sees
     * the value for that same event.
     */
    private boolean performZoom = false;
    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    /**
     * The last settled page. The scroll listener and scrollToPosition update it.
     */
    private int mCurPagePosition = 0;
    private PagerListener mPagerListener = null;
    private int touchSlop;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The listener is only added to this view, so the cast holds.
            int pagePosition = ((PagerRecyclerView)recyclerView).findSnapViewPosition();
            // Returns when there is no snap view, e.g. with no items laid out.
            if(pagePosition < 0){
                return;
            }

            PagerLayoutManager layoutManager = getPagerLayoutManager();
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                // Runs before the same-page check, so the scroll width is reset on every idle,
                // even when the page did not change.
                layoutManager.resetScrollWidth();
            }

            if(mCurPagePosition == pagePosition){
                return;
            }
            // True when moving to a lower index, e.g. from page 3 to page 2.
            boolean isDragLeft = mCurPagePosition > pagePosition;
            int oldPagePosition = mCurPagePosition;
            mCurPagePosition = pagePosition;
            if(newState != RecyclerView.SCROLL_STATE_IDLE) { //从非空闲状态
                layoutManager.scrollPage(isDragLeft);
            }

            if(mPagerListener != null){
                // The listener receives the new position first and the old one second.
                mPagerListener.onPagerChanged(mCurPagePosition,oldPagePosition);
            }
        }
    };
    private int initialTouchX;
    private int initialTouchY;
    private boolean ignoreLeftDragEvent = false;
    private boolean ignoreRightDragEvent = false;
    /**
     * Marks that no pointer is being tracked.
     */
    private int INVALID_POINTER = -1;
    private int scrollPointerId = INVALID_POINTER;

    public PagerRecyclerView(Context context) {
        super(context);
        init();
    }

    public PagerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Also passes the tag to the layout manager, which exists because the constructor installed
     * it.
     */
    public void setLogTAG(String logTAG){
        LOG_TAG = logTAG;
        getPagerLayoutManager().setLogTAG(LOG_TAG);
    }

    /**
     * Every constructor calls this, so getPagerLayoutManager's cast always finds a
     * PagerLayoutManager.
     */
    private void init(){
        PagerLayoutManager manager = new PagerLayoutManager(getContext());
        setLayoutManager(manager);
        mPagerSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(mOnScrollListener);
    }

    public PagerLayoutManager getPagerLayoutManager(){
        return (PagerLayoutManager)(getLayoutManager());
    }

    public View findSnapView(){
        return mPagerSnapHelper.findSnapView(getLayoutManager());
    }

    /**
     * Returns -1 when the snap helper finds no view.
     */
    public int findSnapViewPosition(){
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        View snapView = mPagerSnapHelper.findSnapView(layoutManager);
        if(snapView == null){
            return -1;
        }
        return layoutManager.getPosition(snapView);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Records the jump as the current page, so a later settle on that page reports no change.
        mCurPagePosition = position;
    }

    public int getCurPagePosition() {
        return mCurPagePosition;
    }

    public void setPagerListener(PagerListener listener){
        mPagerListener = listener;
    }

    public void setIgnoreDragEvent(boolean ignoreLeft,boolean ignoreRight) {
        ignoreLeftDragEvent = ignoreLeft;
        ignoreRightDragEvent = ignoreRight;
        // Logs the flags as 1 or 0 for the %d placeholders.
        CRLog.i("%s onInterceptTouchEvent ignoreLeftDragEvent:%d ignoreRightDragEvent:%d", LOG_TAG, ignoreLeftDragEvent?1:0, ignoreRightDragEvent?1:0);
    }

    public interface PagerListener {
        void onPagerChanged(int position,int oldPosition);
    }

    public interface ZoomActionListener {
        boolean touchAction(MotionEvent event);
    }

    public void setZoomActionListener(ZoomActionListener listener) {
        mZoomActionListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When zoom is disabled the flag is cleared, so a stale result cannot block interception.
        if(getPagerLayoutManager().getZoomEnable()){
            performZoom = setZoomAction(event);
        }else{
            performZoom = false;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean setZoomAction(MotionEvent event) {
        if (mZoomActionListener != null) {
            return mZoomActionListener.touchAction(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false leaves the gesture with child views while zoom handles it.
        if (getPagerLayoutManager().getZoomEnable() && performZoom) {
            return false;
        }

        if(!getPagerLayoutManager().isScrollEnable()){
            return false;
        }

        // With neither direction ignored, the normal RecyclerView logic applies.
        if(!ignoreLeftDragEvent && !ignoreRightDragEvent){
            return super.onInterceptTouchEvent(e);
        }

        try {
            final int action = e.getAction();
            final int pointerIndex = e.getActionIndex();;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    scrollPointerId = e.getPointerId(0);
                    // Adding 0.5 before the int cast rounds non-negative coordinates to the
                    // nearest pixel.
                    initialTouchX = (int) (e.getX() + 0.5f);
                    initialTouchY = (int) (e.getY() + 0.5f);
                } break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    scrollPointerId = e.getPointerId(pointerIndex);
                    initialTouchX = (int) (e.getX(pointerIndex) + 0.5f);
                    initialTouchY = (int) (e.getY(pointerIndex) + 0.5f);
                } break;

                case MotionEvent.ACTION_MOVE: {
                    // Find the index of the active pointer and fetch its position
                    final int activePointerIndex = e.findPointerIndex(scrollPointerId);
                    // If the tracked id is no longer present, findPointerIndex gives -1, getX
                    // throws, and the catch falls through to the default intercept.
                    final int x = (int) (e.getX(activePointerIndex) + 0.5f);
                    final int dx = x - initialTouchX;
                    // Example: down at x=100 and now at x=80 gives dx=-20, which is not
                    // intercepted when right drags are ignored; positive dx is refused when left
                    // drags are ignored.
                    if(dx < 0 && ignoreRightDragEvent){
                        return false;
                    }
                    if(dx > 0 && ignoreLeftDragEvent){
                        return false;
                    }
                }break;

                case MotionEvent.ACTION_POINTER_UP:
                    onPointerUp(e);
                    break;
            }
        }catch (Exception ex){
        }
        // Events not refused above still go through RecyclerView's own intercept decision.
        return super.onInterceptTouchEvent(e);
    }

    /**
     * When the tracked pointer lifts, tracking switches to the other of the first two pointers and
     * the start point resets to where it is; errors are swallowed.
     */
    private void onPointerUp(MotionEvent e) {
        try {
            final int pointerIndex = e.getActionIndex();
            final int pointerId = e.getPointerId(pointerIndex);
            if (pointerId == scrollPointerId) {
                // Pick a new pointer to pick up the slack.
                final int newIndex = pointerIndex == 0 ? 1 : 0;
                scrollPointerId = e.getPointerId(newIndex);
                initialTouchX = (int) (e.getX(newIndex) + 0.5f);
                initialTouchY = (int) (e.getY(newIndex) + 0.5f);
            }
        }catch (Exception ex){
        }
    }
}
