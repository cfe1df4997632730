/*
 * A ViewPager whose swiping can be switched off, and whose intercept step can optionally be
 * narrowed to rightward drags of a tracked pointer. With scrolling disabled it never intercepts.
 * With interceptMoveEvent on, it records the tracked pointer's start point on each down event. It
 * claims the gesture once that pointer has moved right by more than the system touch slop. All
 * other cases fall through to the normal ViewPager logic.
 */
package com.qualerex.ui_controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.qualerex.crminterface.CRMLog;

/**
 * enable/disable view pager scroll
 */
public class ScrollViewPager extends ViewPager {
    private static final String LOG_TAG = "ScrollViewPager";

    private boolean scrollEnable = true;
    private boolean interceptMoveEvent = false;
    private int initialTouchX;
    private int initialTouchY;
    private int INVALID_POINTER = -1;
    private int scrollPointerId = INVALID_POINTER;
    /**
     * Scaled system touch slop in pixels, the distance a drag must exceed before it counts.
     */
    private int touchSlop;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public ScrollViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollEnable( boolean bEnable) {
        if(scrollEnable == bEnable)
            return;

        scrollEnable = bEnable;
        CRMLog.i("%s setScrollEnable:%s", LOG_TAG, (bEnable? "true" : "false") );
    }
    public boolean isScrollEnable() {
        return scrollEnable;
    }

    public void setInterceptMoveEvent(boolean  bEnable) {
        interceptMoveEvent = bEnable;
    }
    public boolean isInterceptMoveEvent() {
        return interceptMoveEvent;
    }

    /**
     * @param x (canvas)Horizontal position along which to move the contents
     * @param y (canvas)Vertical position along which to move the contents */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event with the children at this step.
        if( !scrollEnable)
            return false;

        if( !interceptMoveEvent ) {
            return super.onInterceptTouchEvent(ev);
        }

        try {
            final int action = ev.getAction();
            final int actionIndex = ev.getActionIndex();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    scrollPointerId = ev.getPointerId(0);
                    // Adding 0.5 before the cast rounds a non-negative coordinate to the nearest
                    // pixel, so 10.6 becomes 11.
                    initialTouchX = (int) (ev.getX() + 0.5f);
                    initialTouchY = (int) (ev.getY() + 0.5f);
                } break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    scrollPointerId = ev.getPointerId(actionIndex);
                    initialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                    initialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
                } break;

                case MotionEvent.ACTION_MOVE: {
                    final int index = ev.findPointerIndex(scrollPointerId);
                    final int x = (int) (ev.getX(index) + 0.5f);
                    ev.getY(index);
                    final int dx = x - initialTouchX;

                    // Example: with start x 100 and slop 16, x 117 gives dx 17 and the pager
                    // claims the gesture. Super is still called first so ViewPager sees the move.
                    if( dx > touchSlop ) {
                        // 返回本控件去拦截触摸消息
                        super.onInterceptTouchEvent(ev);
                        return true;
                    }  else if( dx <= 0 ) {
                        onPointerUp(ev);
                    }
                } break;

                case MotionEvent.ACTION_POINTER_UP: {
                    onPointerUp(ev);
                } break;
            }
        } catch( Exception e ) { }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * When the lifted pointer is the tracked one, tracking moves to the other of the first two
     * pointers, and its position becomes the new start point.
     */
    private void onPointerUp(MotionEvent ev) {
        try {
            final int actionIndex = ev.getActionIndex();
            if (ev.getPointerId(actionIndex) == scrollPointerId) {
                // Pick a new pointer to pick up the slack.
                final int newIndex = actionIndex == 0 ? 1 : 0;
                scrollPointerId = ev.getPointerId(newIndex);
                initialTouchX = (int) (ev.getX(newIndex) + 0.5f);
                initialTouchY = (int) (ev.getY(newIndex) + 0.5f);
            }
        } catch( Exception e ) { }
    }
}
