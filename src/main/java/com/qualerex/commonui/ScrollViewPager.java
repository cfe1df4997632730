/*
 * A ViewPager that ignores swipes while noScroll is true, which is its starting value;
 * setNoScroll(false) hands touches back to normal paging.
 */
package com.qualerex.commonui;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {
	/**
	 * Only touches are blocked, so pages can still be changed from code.
	 */
	private boolean noScroll = true;

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves touches to the page's own child views instead of claiming them
		// for paging.
		if (noScroll) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

}
