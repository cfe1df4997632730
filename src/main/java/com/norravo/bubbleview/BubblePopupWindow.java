/*
 * Stands in for the BubbleView library's BubblePopupWindow (an Android bubble view with an arrow,
 * vendored into this package by the app), which can't be had here. Only what the app calls.
 */
package com.norravo.bubbleview;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup holding a bubble whose arrow points at a target view. A tap on the bubble or outside it
 * closes it.
 */
public class BubblePopupWindow extends PopupWindow {
    /**
     * The bubble whose arrow showArrowTo turns; it may be the content view itself or a view inside
     * it, and it is never null once the constructor returns.
     */
    private final BubbleStyle mBubble;

    /**
     * @param contentView the popup's content: the bubble itself or a layout holding it
     * @param bubble      the bubble inside contentView whose arrow is set
     */
    public BubblePopupWindow(View contentView, BubbleStyle bubble) {
        // WRAP_CONTENT in both directions lets the popup take the size its content measures to.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (bubble == null) {
            throw new NullPointerException("Bubble can not be null");
        }
        mBubble = bubble;
        // The window adds no fill of its own, so only what the bubble draws is seen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches reach the popup so a tap beside the bubble closes it, and a focusable
        // popup also takes key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
        // Any tap on the content closes the popup; this replaces any click listener set on
        // contentView earlier.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the bubble placed against the anchor as relativePos says, marginH and marginV pixels
     * away from it, with the arrow pointing at the anchor.
     */
    public void showArrowTo(View anchor, RelativePos relativePos, int marginH, int marginV) {
        // PopupWindow ignores showAtLocation while it is already showing, so closing first lets a
        // second call move the bubble instead of doing nothing.
        dismiss();
        // Set before measuring, because setArrowDirection changes the bubble's padding and so its
        // measured size.
        mBubble.setArrowDirection(relativePos.getArrowDirection());

        int[] location = new int[2];
        // Window coordinates, the same space showAtLocation uses with LEFT|TOP gravity.
        anchor.getLocationInWindow(location);
        Rect target = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        View root = anchor.getRootView();
        View content = getContentView();
        // AT_MOST with the root's size lets the content be smaller than the root but never larger.
        content.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();

        // Example with anchor left 100, right 200, bubble width 80, marginH 10: TO_LEFT_OF gives
        // 100-80-10 = 10, TO_RIGHT_OF 210, ALIGN_LEFT 110, ALIGN_RIGHT 200-80-10 = 110, and any
        // other value centers at 150-40 = 110.
        int x;
        switch (relativePos.getHorizontalRelate()) {
            case RelativePos.TO_LEFT_OF:
                x = target.left - w - marginH;
                break;
            case RelativePos.TO_RIGHT_OF:
                x = target.right + marginH;
                break;
            case RelativePos.ALIGN_LEFT:
                x = target.left + marginH;
                break;
            case RelativePos.ALIGN_RIGHT:
                x = target.right - w - marginH;
                break;
            default:
                x = target.centerX() - w / 2;
                break;
        }
        // Same pattern on the vertical axis; ALIGN_TOP and ALIGN_BOTTOM move the bubble inward by
        // marginV, ABOVE and BELOW move it away.
        int y;
        switch (relativePos.getVerticalRelate()) {
            case RelativePos.ABOVE:
                y = target.top - h - marginV;
                break;
            case RelativePos.BELOW:
                y = target.bottom + marginV;
                break;
            case RelativePos.ALIGN_TOP:
                y = target.top + marginV;
                break;
            case RelativePos.ALIGN_BOTTOM:
                y = target.bottom - h - marginV;
                break;
            default:
                y = target.centerY() - h / 2;
                break;
        }
        // Keeps the bubble inside the root; e.g. root width 1080, w 300, x 900 gives 780, and a
        // bubble wider than the root gets x 0 because max runs after min.
        x = Math.max(0, Math.min(x, root.getWidth() - w));
        y = Math.max(0, Math.min(y, root.getHeight() - h));
        // The anchor supplies the window to show in; x and y are already absolute.
        showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
    }
}
