/*
 * A RecyclerView that pages one item at a time. The constructors install a PagerLayoutManager and
 * a PagerSnapHelper, and a scroll listener keeps mCurPagePosition equal to the snapped item's
 * adapter position. When that position changes, the listener tells the layout manager and an
 * optional PagerListener. onInterceptTouchEvent can refuse to steal horizontal drags in one or
 * both directions, tracking one pointer from its down position. A static touch listener, shared by
 * every instance, sees each touch event before normal handling.
 */
package com.qualerex.meeting;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualerex.crminterface.CRMLog;

/**
 * 支持视频分页的RecyclerView,支持Touch拦截
 */
public class PagerRecyclerView extends RecyclerView {

    /**
     * Passed on to the layout manager by setLogTAG and used as the prefix of log lines here.
     */
    private String LOG_TAG = "PagerRecyclerView";

    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private int mCurPagePosition = 0;

    public interface PagerListener {
        //当前页码改变
        void onPagerChanged(int curPagePosition, int prePagePosition);
    }

    private PagerListener mPagerListener = null;

    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // This is -1 while no item can be snapped to, for example with an empty adapter, and
            // nothing is updated then.
            int curPagePosition = ((PagerRecyclerView) recyclerView).findSnapViewPosition();
            if (curPagePosition < 0) {
                return;
            }

            PagerLayoutManager layoutManager = getPagerLayoutManager();
            // The reset happens on every idle state, even when the page did not change.
            if (newState == SCROLL_STATE_IDLE) {
                layoutManager.resetScrollWidth();
            }

            if (mCurPagePosition == curPagePosition) {
                return;
            }

            // True when the new page has a lower index. For example, settling from page 2 to page
            // 1 gives true, and the listener gets (1, 2).
            boolean forwardScroll = mCurPagePosition > curPagePosition;

            int prePagePosition = mCurPagePosition;
            mCurPagePosition = curPagePosition;

            // The layout manager hears of the page step only while dragging or settling; a change
            // first seen at idle skips it.
            if (newState != SCROLL_STATE_IDLE) {
                layoutManager.scrollPage(forwardScroll);
            }

            if (mPagerListener != null) {
                mPagerListener.onPagerChanged(mCurPagePosition, prePagePosition);
            }
        }
    };

    public PagerRecyclerView(Context context) {
        super(context);
        init();
    }

    public PagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLogTAG(String log) {
        LOG_TAG = log;
        PagerLayoutManager layoutManager = getPagerLayoutManager();
        layoutManager.setLogTAG(LOG_TAG);
    }

    private void init() {
        PagerLayoutManager pagerLayoutManager = new PagerLayoutManager(getContext());
        // The layout manager is set before the snap helper is attached, because the helper and
        // findSnapView work through it.
        setLayoutManager(pagerLayoutManager);
        mPagerSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(mOnScrollListener);
    }

    public PagerLayoutManager getPagerLayoutManager() {
        // The cast throws if another kind of layout manager is set, so a PagerLayoutManager must
        // stay installed.
        return (PagerLayoutManager) getLayoutManager();
    }

    public View findSnapView() {
        return mPagerSnapHelper.findSnapView(getLayoutManager());
    }

    public int findSnapViewPosition() {
        LayoutManager layoutManager = getLayoutManager();
        // Returns -1 when no snap view exists; otherwise returns the adapter position of the view
        // the helper would snap to.
        View view = findSnapView();
        if (view == null) return -1;
        int curPagePosition = layoutManager.getPosition(view);
        return curPagePosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // A jump moves the baseline directly, so the listener is not called for it, and later
        // scroll changes compare against the target.
        mCurPagePosition = position;
    }

    public int getCurPagePosition() {
        return mCurPagePosition;
    }

    /**
     * Static, so the last listener set applies to all instances until it is replaced with null.
     */
    private static View.OnTouchListener mOnTouchListener = null;

    public static void setTouchEventListener(View.OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnTouchListener != null) {
            // The listener's return value is ignored, and the event still goes on to normal
            // handling.
            mOnTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    public void setPagerListener(PagerListener pagerListener) {
        mPagerListener = pagerListener;
    }

    private boolean ignoreLeftDragEvent = false;
    private boolean ignoreRightDragEvent = false;
    private int initialTouchX;
    private int initialTouchY;
    private int touchSlop;

    /**
     * Marks that no pointer is tracked yet.
     */
    private int INVALID_POINTER = -1;

    private int scrollPointerId = INVALID_POINTER;

    public void setIgnoreDragEvent(boolean ignoreLeft, boolean ignoreRight) {
        ignoreLeftDragEvent = ignoreLeft;
        ignoreRightDragEvent = ignoreRight;
        CRMLog.i("%s onInterceptTouchEvent ignoreLeftDragEvent:%d ignoreRightDragEvent:%d",LOG_TAG,ignoreLeft?1:0,ignoreRightDragEvent?1:0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With scrolling disabled in the layout manager, touches always go to the children.
        if (!getPagerLayoutManager().isScrollEnable()) {
            return false;
        }

        // With both flags off, the default intercept logic runs unchanged.
        if (!ignoreLeftDragEvent && !ignoreRightDragEvent) {
            return super.onInterceptTouchEvent(e);
        }

        try {
            final int action = e.getAction();
            final int actionIndex = e.getActionIndex();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    scrollPointerId = e.getPointerId(0);
                    // Adding 0.5 before the int cast rounds non-negative coordinates to the
                    // nearest pixel.
                    initialTouchX = (int) (e.getX() + 0.5f);
                    initialTouchY = (int) (e.getY() + 0.5f);
                    return super.onInterceptTouchEvent(e);

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A newly pressed finger becomes the tracked one and resets the baseline.
                    scrollPointerId = e.getPointerId(actionIndex);
                    initialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                    initialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    final int index = e.findPointerIndex(scrollPointerId);

                    final int xPointer = (int) (e.getX(index) + 0.5f);
                    e.getY(index);
                    // dx is the tracked finger's total horizontal travel since its baseline.
                    final int dx = xPointer - initialTouchX;

                    // Refusing to intercept leaves the drag to the child. Leftward motion (dx < 0)
                    // is let through when ignoreRightDragEvent is set, and rightward motion when
                    // ignoreLeftDragEvent is set; for example, down at x 300 and now at 280 gives
                    // dx -20.
                    if(dx < 0 && ignoreRightDragEvent){
                        return false;
                    }

                    if(dx > 0 && ignoreLeftDragEvent){
                        return false;
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_UP: {
                    onPointerUp(e);
                }
                break;

            }
        } catch (Exception ex) {

        }

        // Events not refused above take the default path, including any that threw while pointers
        // were being read.
        return super.onInterceptTouchEvent(e);
    }

    private void onPointerUp(MotionEvent e) {
        try {
            final int actionIndex = e.getActionIndex();
            // Tracking moves to another finger only when the tracked finger lifts.
            if (e.getPointerId(actionIndex) == scrollPointerId) {
                // Pick a new pointer to pick up the slack.
                final int newIndex = actionIndex == 0 ? 1 : 0;
                // Picks the other of the first two pointers and resets the baseline there, so dx
                // does not jump.
                scrollPointerId = e.getPointerId(newIndex);
                initialTouchX = (int) (e.getX(newIndex) + 0.5f);
                initialTouchY = (int) (e.getY(newIndex) + 0.5f);
            }
        } catch (Exception ex) {

        }
    }
}
