/*
 * Stands in for the BubbleView library's RelativePos (an Android bubble view with an arrow,
 * vendored into this package by the app), which can't be had here. Only what the app calls.
 */
package com.norravo.bubbleview;

/**
 * Where a bubble goes relative to its target view, horizontally and vertically.
 */
public class RelativePos {
    /**
     * Horizontal placements; any value outside these is centered by BubblePopupWindow.
     */
    public static final int CENTER_HORIZONTAL = 0;
    public static final int TO_LEFT_OF = 1;
    public static final int TO_RIGHT_OF = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    /**
     * Vertical placements reuse the numbers 0 to 4 but belong to the other axis.
     */
    public static final int CENTER_VERTICAL = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;

    /**
     * Stored as given; nothing checks the range.
     */
    private final int mHorizontalRelate;
    private final int mVerticalRelate;

    public RelativePos(int horizontalRelate, int verticalRelate) {
        mHorizontalRelate = horizontalRelate;
        mVerticalRelate = verticalRelate;
    }

    public int getHorizontalRelate() {
        return mHorizontalRelate;
    }

    public int getVerticalRelate() {
        return mVerticalRelate;
    }

    /**
     * The arrow points back at the target: a bubble right of it points left, one below it points
     * up. Diagonal or overlapping placements get no arrow.
     */
    public BubbleStyle.ArrowDirection getArrowDirection() {
        // A bubble is beside the target on an axis only when it lies wholly on one side; aligned
        // and centered placements overlap the target on that axis.
        boolean besideH = mHorizontalRelate == TO_LEFT_OF || mHorizontalRelate == TO_RIGHT_OF;
        boolean besideV = mVerticalRelate == ABOVE || mVerticalRelate == BELOW;
        // Examples: (TO_RIGHT_OF, CENTER_VERTICAL) gives Left, (CENTER_HORIZONTAL, BELOW) gives
        // Up, (TO_RIGHT_OF, BELOW) gives None, and (ALIGN_LEFT, ALIGN_TOP) gives None.
        if (besideH && !besideV) {
            return mHorizontalRelate == TO_RIGHT_OF ? BubbleStyle.ArrowDirection.Left : BubbleStyle.ArrowDirection.Right;
        }
        if (besideV && !besideH) {
            return mVerticalRelate == BELOW ? BubbleStyle.ArrowDirection.Up : BubbleStyle.ArrowDirection.Down;
        }
        return BubbleStyle.ArrowDirection.None;
    }
}
