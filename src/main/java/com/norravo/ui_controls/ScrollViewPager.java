/*
 * A ViewPager that can be told to ignore touches or to claim a gesture early once a tracked finger
 * drags rightward past the touch slop. With scrollEnable off, onInterceptTouchEvent returns false
 * for every event; with interceptMoveEvent off, it defers to ViewPager unchanged. Otherwise, down
 * events record which pointer to follow and where it started, and each move compares that
 * pointer's x against the start.
 */
package com.norravo.ui_controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.norravo.tool.CRLog;

public class ScrollViewPager extends ViewPager {
    private static final String LOG_TAG = "ScrollViewPager";

    private boolean scrollEnable = true;
    private boolean interceptMoveEvent = false;

    /**
     * scrollPointerId holds this until the first down event stores a real pointer id.
     */
    private int INVALID_POINTER = -1;
    private int touchSlop;
    private int scrollPointerId = INVALID_POINTER;
    private int initialTouchX;
    private int initialTouchY;
    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollEnable(boolean enable) {
        if (scrollEnable == enable) {
            return;
        }
        scrollEnable = enable;
        CRLog.i("%s setScrollEnable:%s", LOG_TAG, enable ? "true" : "false");
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    public void setInterceptMoveEvent(boolean intercept) {
        interceptMoveEvent = intercept;
    }

    public boolean isInterceptMoveEvent() {
        return interceptMoveEvent;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }

        if (!interceptMoveEvent) {
            return super.onInterceptTouchEvent(ev);
        }

        try {
            final int action = ev.getAction();
            final int pointerIndex = ev.getActionIndex();

            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    final int activePointerId = scrollPointerId;

                    final int index = ev.findPointerIndex(activePointerId);
                    final int x = (int) (ev.getX(index) + 0.5f);
                    final int y = (int) (ev.getY(index) + 0.5f);
                    int dx = x - initialTouchX;

                    // Only a positive dx counts. With touchSlop 16 and a down at x=100, a move to
                    // 120 (dx 20) intercepts, a move to 110 does nothing, and a move to 95 (dx -5)
                    // calls onPointerUp. super runs first so ViewPager records the drag before
                    // this view takes the gesture.
                    if (dx > touchSlop) {
                        super.onInterceptTouchEvent(ev);
                        return true;
                    } else if (dx <= 0) {
                        onPointerUp(ev);
                    }
                    break;
                }

                case MotionEvent.ACTION_DOWN: {
                    scrollPointerId = ev.getPointerId(0);
                    // Remember location of down touch.
                    // ACTION_DOWN always refers to pointer index 0.
                    initialTouchX = (int) (ev.getX() + 0.5f);
                    initialTouchY = (int) (ev.getY() + 0.5f);
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {
                    scrollPointerId = ev.getPointerId(pointerIndex);
                    initialTouchX = (int) (ev.getX(pointerIndex) + 0.5f);
                    initialTouchY = (int) (ev.getY(pointerIndex) + 0.5f);
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    onPointerUp(ev);
                    break;
                }
            }
        } catch (Exception e) {

        }
        // Any exception in the tracking above, such as getX on an index of -1 when
        // findPointerIndex no longer finds the pointer, is swallowed, and the event still reaches
        // ViewPager here.
        return super.onInterceptTouchEvent(ev);
    }

    private void onPointerUp(MotionEvent e) {
        try {
            int actionIndex = e.getActionIndex();
            // Moves tracking to another pointer only when the tracked one is the one leaving, and
            // restarts the slop measurement from that pointer's position. With one pointer down,
            // index 1 does not exist, so the lookup throws and is caught, and tracking is left as
            // it was.
            if (e.getPointerId(actionIndex) == scrollPointerId) {
                // Pick a new pointer to pick up the slack.
                int newIndex = actionIndex == 0 ? 1 : 0;
                scrollPointerId = e.getPointerId(newIndex);
                initialTouchX = (int) (e.getX(newIndex) + 0.5f);
                initialTouchY = (int) (e.getY(newIndex) + 0.5f);
            }
        } catch (Exception ee) {

        }
    }
}
