/*
 * Wraps a row's view in a FrameLayout and keeps a reference to it for getContentView.
 */
package com.qualerex.swipemenulistview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A list row that holds the row's own view (its content view) under a menu that a swipe shows.
 */
public class SwipeMenuLayout extends FrameLayout {
    private final android.view.View mContentView;

    public SwipeMenuLayout(Context context, android.view.View contentView) {
        super(context);
        mContentView = contentView;
        // The content view must have no parent yet, or addView throws.
        addView(contentView);
    }

    public android.view.View getContentView() {
        return mContentView;
    }
}
