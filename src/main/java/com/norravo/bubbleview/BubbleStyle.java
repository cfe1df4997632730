/*
 * Stands in for the BubbleView library's BubbleStyle (an Android bubble view with an arrow,
 * vendored into this package by the app), which can't be had here. Only what the app calls.
 */
package com.norravo.bubbleview;

/**
 * A view drawn as a bubble with an arrow on one side.
 */
public interface BubbleStyle {
    /**
     * None draws no arrow; each other value names the side the arrow sticks out of, which
     * RelativePos chooses to face the target.
     */
    enum ArrowDirection {
        None,
        Left,
        Up,
        Right,
        Down
    }

    /**
     * The side the arrow points out of.
     */
    void setArrowDirection(ArrowDirection direction);
}
