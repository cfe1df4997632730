/*
 * ScrollView holding a vertical LinearLayout of fixed-height TextView rows. mOffset blank rows pad
 * each end so the first and last items can reach the middle, and onMeasure forces the view to
 * exactly 2·offset+1 rows. Layout row i shows item i − offset, so scrolling to index·rowHeight
 * puts item index in the middle row. When a touch ends, mScrollCheck polls the scroll position
 * until it stops changing, then selects the nearest row and snaps to it. onScrollChanged only
 * recolours rows while scrolling; the stored selection changes only through setSelectedIndex.
 */
package com.norravo.ui_controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norravo.tool.AndroidTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows offset rows above and below the selected row, which sits in the
 * middle and is drawn darker. Scrolling snaps to a row and selects it. setOffset and setSeletion
 * may be called before setItems.
 */
public class WheelView extends ScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");
    private static final int ITEM_HEIGHT_DP = 40;
    /**
     * Polling period in milliseconds for detecting that a drag or fling has come to rest.
     */
    private static final long SCROLL_CHECK_DELAY = 50;

    private final LinearLayout mViews;
    private final List<String> mItems = new ArrayList<>();
    private final int mItemHeight;
    private int mOffset = 1;
    private int mSelectedIndex = 0;
    /**
     * Scroll position at the previous poll; once it equals the current one, the scroll, including
     * any fling, has stopped.
     */
    private int mLastScrollY = 0;

    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, SCROLL_CHECK_DELAY);
                return;
            }
            int index = indexAt(y);
            setSelectedIndex(index);
            // Snaps only when the wheel is off a row boundary; with 120-pixel rows, y = 250
            // selects index 2 and scrolls to 240.
            if (y != index * mItemHeight) {
                smoothScrollTo(0, index * mItemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mItemHeight = AndroidTool.dip2px(context, ITEM_HEIGHT_DP);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rows shown above and below the selected one.
     */
    public void setOffset(int offset) {
        // A negative offset is clamped to 0, and the rows are rebuilt with the new padding.
        mOffset = Math.max(0, offset);
        rebuild();
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        rebuild();
    }

    public void setSeletion(int position) {
        setSelectedIndex(position);
        // Uses the clamped index. The scroll is posted because ScrollView clamps scrollTo to the
        // content height, which before layout would pin it at 0.
        final int y = mSelectedIndex * mItemHeight;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    /**
     * The selected text, "" without items.
     */
    public String getSeletedItem() {
        if (mSelectedIndex < 0 || mSelectedIndex >= mItems.size()) {
            return "";
        }
        return mItems.get(mSelectedIndex);
    }

    private void rebuild() {
        mViews.removeAllViews();
        // For example, 5 items with offset 2 give 9 rows, of which the first two and the last two
        // are blank.
        int count = mItems.size() + mOffset * 2;
        for (int i = 0; i < count; i++) {
            int itemIndex = i - mOffset;
            String text = itemIndex >= 0 && itemIndex < mItems.size() ? mItems.get(itemIndex) : "";
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mViews.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        // Re-clamps the kept selection to the new item count and colours the new rows; setSeletion
        // then scrolls that row to the middle.
        setSelectedIndex(mSelectedIndex);
        requestLayout();
        setSeletion(mSelectedIndex);
    }

    private int indexAt(int scrollY) {
        // Rounds to the nearest row: with 120-pixel rows, scrollY 170 stays at 1 (remainder 50),
        // while 190 goes to 2 (remainder 70 > 60). An exact half stays on the lower row.
        int index = scrollY / mItemHeight;
        if (scrollY % mItemHeight > mItemHeight / 2) {
            index++;
        }
        return index;
    }

    private void setSelectedIndex(int index) {
        // With no items the index is only kept non-negative, so a selection set before setItems
        // survives until the items arrive and clamp it.
        if (!mItems.isEmpty()) {
            index = Math.max(0, Math.min(index, mItems.size() - 1));
        }
        mSelectedIndex = Math.max(0, index);
        for (int i = 0; i < mViews.getChildCount(); i++) {
            View child = mViews.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i - mOffset == mSelectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight * (mOffset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The highlight follows the row nearest the middle while scrolling, without touching
        // mSelectedIndex.
        int index = Math.max(0, Math.min(indexAt(t), mItems.size() - 1));
        for (int i = 0; i < mViews.getChildCount(); i++) {
            View child = mViews.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i - mOffset == index ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a release or cancel starts polling, and removing the callback first keeps a single
        // polling chain. A fling keeps moving after ACTION_UP, and the polling waits for it to
        // stop.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, SCROLL_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // a slower fling, so the wheel does not race past many rows
        super.fling(velocityY / 3);
    }
}
