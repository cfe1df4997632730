/*
 * A ConstraintLayout the user can drag around inside its parent, but only while it holds a visible
 * VideoView. Dragging moves it through crLayout, which saves the new rectangle in the move fields
 * and lays the view out there. onLayout puts that saved rectangle back whenever the parent later
 * lays the view out at the same size but a different position, so the dragged place survives
 * relayouts. On release the view is pulled back to stay a 5 dp margin inside the parent, and
 * clearPosition drops the saved rectangle so the parent's own placement applies again.
 */
package com.norravo.meeting.kvideoui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norravo.tool.AndroidTool;

/**
 * 支持自由移动的布局，仅限于小窗口视频UI
 */
public class FloatVideoLayout extends ConstraintLayout {
    public FloatVideoLayout(Context context) {
        super(context);
    }

    public FloatVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touch point of ACTION_DOWN in this view's own coordinates; each move is measured from it.
     */
    private int moveX = 0;
    private int moveY = 0;

    // Layout修正后的布局尺寸
    private int moveLeft = 0;
    private int moveTop = 0;
    private int moveRight = 0;
    private int moveBottom = 0;

    /**
     * 父类layout时会修正成默认大小，触发onLayout， 不能让父类修正布局
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Re-applies only when a saved rectangle exists (non-zero width and height) and the parent
        // offers the same size; a different size falls through, so resizing still works.
        if (moveLeft != moveRight && moveBottom != moveTop && moveRight - moveLeft == right - left
                && moveBottom - moveTop == bottom - top) {
            // Skipping when the position already matches prevents endless recursion, because
            // layout() below calls onLayout again with the saved values.
            if (left != moveLeft || top != moveTop) {
                layout(moveLeft, moveTop, moveRight, moveBottom);
                return;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void crLayout(int l, int t, int r, int b) {
        // The fields are set before super.layout so that the onLayout it triggers sees a matching
        // position and does not redirect.
        moveLeft = l;
        moveTop = t;
        moveRight = r;
        moveBottom = b;
        super.layout(l, t, r, b);
    }

    protected void clearPosition() {
        // Zero width makes onLayout's check fail, which hands placement back to the parent.
        moveLeft = moveTop = moveRight = moveBottom = 0;
    }

    /**
     * 判断内部是否有显示的视频画面，没有的话不拦截事件
     */
    private boolean isVideoVisibility(View view) {
        // A hidden view hides all its descendants, so the search stops here.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view instanceof VideoView) {
            return ((VideoView) view).getVisibility() == VISIBLE;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // Depth-first search; the first visible VideoView found ends it.
            for (int i = 0; i < childCount; i++) {
                if (isVideoVisibility(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a visible video the layout does not claim the touch and leaves it to normal
        // handling.
        if (!isVideoVisibility(this)) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                // Returning true claims the gesture, so the MOVE and UP events reach this view.
                return true;

            case MotionEvent.ACTION_MOVE:
                // Event coordinates are local and the view has already moved, so dx is the
                // finger's offset from the grab point. For example, grabbed at x 40 with the
                // finger now at local 55, the view shifts 15 right and the finger is at 40 again.
                int dx = (int) event.getX() - moveX;
                int dy = (int) event.getY() - moveY;

                crLayout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
                return true;

            case MotionEvent.ACTION_UP:
                int margin = AndroidTool.dip2px(getContext(), 5);
                View containerView = (View) getParent();
                int containerWidth = containerView.getWidth();
                int containerHeight = containerView.getHeight();

                dx = (int) event.getX() - moveX;
                dy = (int) event.getY() - moveY;
                // Horizontal clamp: with margin 10 px, container width 1000 and right edge 995, dx
                // becomes 990 - 995 = -5. The left check wins if both edges overflow.
                if (getLeft() + dx < margin) {
                    dx = margin - getLeft();
                } else if (getRight() + dx > containerWidth - margin) {
                    dx = containerWidth - margin - getRight();
                }

                // The same clamp applied vertically against the parent's height.
                if (getTop() + dy < margin) {
                    dy = margin - getTop();
                } else if (getBottom() + dy > containerHeight - margin) {
                    dy = containerHeight - margin - getBottom();
                }

                crLayout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
                return true;

        }
        return super.onTouchEvent(event);
    }
}
