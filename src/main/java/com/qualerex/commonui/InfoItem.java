/*
 * Builds a reusable row by inflating item_info into itself and keeping its two text views and two
 * image views. Attributes from the ItemView styleable set the starting text and images, and the
 * public setters change them later. The right text and both images are hidden when given no
 * content, while the left text is only ever replaced.
 */
package com.qualerex.commonui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

/**
 * 显示通用Item View
 */
@SuppressLint("NewApi")
public class InfoItem extends LinearLayout {

	private TextView mLeftTV = null;
	private TextView mRightTV = null;

	private ImageView mLeftIV = null;
	private ImageView mRightIV = null;

	/**
	 * A view built from code has no attributes, so initAttrs is skipped and every child keeps the
	 * visibility and content the inflated layout gives it.
	 */
	public InfoItem(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * initView must run before initAttrs, because initAttrs writes into the child views that
	 * initView looks up; in the other order those fields would still be null.
	 */
	public InfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initAttrs(context, attrs);
	}

	public InfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		initAttrs(context, attrs);
	}

	public InfoItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
		initAttrs(context, attrs);
	}

	private void initView(Context context) {
		// Passing this as the root attaches the layout's views as children of this LinearLayout,
		// which is what lets the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.item_info, this);

		mLeftTV = (TextView) this.findViewById(R.id.item_tv_left);
		mRightTV = (TextView) this.findViewById(R.id.item_tv_right);
		mLeftIV = (ImageView) this.findViewById(R.id.item_iv_left);
		mRightIV = (ImageView) this.findViewById(R.id.item_iv_right);

	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
		if (ta != null) {
			// 用户已设置左侧文字
			final int leftTVId = ta.getResourceId(R.styleable.ItemView_InfoItemLeftText, 0);
			// getResourceId returns 0 for an unset attribute, so the layout's own left text stays
			// in that case and the view is never hidden.
			if (leftTVId > 0) {
				mLeftTV.setText(leftTVId);
			}

			// An unset right text, left image or right image arrives as 0, and each setter turns 0
			// into GONE, so an item declared with only left text shows just that text.
			setRightTextResId(ta.getResourceId(R.styleable.ItemView_InfoItemRightText, 0));
			setLeftImageResId(ta.getResourceId(R.styleable.ItemView_InfoItemLeftImage, 0));
			setRightImageResId(ta.getResourceId(R.styleable.ItemView_InfoItemRightImage, 0));

			ta.recycle();
		}
	}

	public void setLeftText(String text) {
		mLeftTV.setText(text);
	}

	public void setRightText(String text) {
		mRightTV.setText(text);
		// An empty or null string hides the view: setRightText("") sets GONE, while
		// setRightText("On") shows the text.
		mRightTV.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * A positive id shows and sets the text; 0 or a negative id hides the view and clears its
	 * text.
	 */
	private void setRightTextResId(int resId) {
		if (resId > 0) {
			mRightTV.setVisibility(View.VISIBLE);
			mRightTV.setText(resId);
		} else {
			mRightTV.setVisibility(View.GONE);
			mRightTV.setText(null);
		}
	}

	/**
	 * With 0 the view is hidden but keeps its old drawable, so a later positive id both replaces
	 * the image and shows it again.
	 */
	public void setRightImageResId(int resId) {
		if (resId > 0) {
			mRightIV.setVisibility(View.VISIBLE);
			mRightIV.setImageResource(resId);
		} else {
			mRightIV.setVisibility(View.GONE);
		}
	}

	public void setLeftImageResId(int resId) {
		if (resId > 0) {
			mLeftIV.setVisibility(View.VISIBLE);
			mLeftIV.setImageResource(resId);
		} else {
			mLeftIV.setVisibility(View.GONE);
		}
	}

}
