/*
 * A horizontal row inflated from item_check with a left icon, left text, right text and a right
 * CheckBox. Attributes from the ItemView styleable fill the texts and the icon. The checked state
 * and change listener pass straight through to the CheckBox.
 */
package com.qualerex.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

public class CheckItem extends LinearLayout  {

	private TextView mLeftTV = null;
	private TextView mRightTV = null;
	private ImageView mLeftIV = null;
	private CheckBox mRightCB = null;

	public CheckItem(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The one-argument constructor skips initAttrs, so those views keep what the layout file gives
	 * them.
	 */
	public CheckItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initAttrs(context, attrs);
	}

	public CheckItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		initAttrs(context, attrs);
	}

	public CheckItem(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initView(context);
		initAttrs(context, attrs);
	}
	
	private void initView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's views under this row, so the
		// findViewById calls below find them.
		inflater.inflate(R.layout.item_check, this);

		mLeftTV = (TextView)findViewById(R.id.item_tv_left);
		mRightTV = (TextView)findViewById(R.id.item_tv_right);
		mLeftIV = (ImageView)findViewById(R.id.item_iv_left);
		mRightCB = (CheckBox)findViewById(R.id.item_cb_right);
		
	}

	public void setDrawableBackground(Drawable drawable) {
		// Sets the background on the inner view with id layoutItemCheck, not on this row itself.
		findViewById(R.id.layoutItemCheck).setBackground(drawable);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
		if (a != null) {
			// ItemView entries: left image, left text, right text; a missing attribute
			// gives 0 and is skipped or hides the view.
			int resId = a.getResourceId(R.styleable.ItemView_InfoItemLeftText, 0);
			if (resId > 0) {
				mLeftTV.setText(resId);
			}
			resId = a.getResourceId(R.styleable.ItemView_InfoItemRightText, 0);
			setRightTextResId(resId);
			resId = a.getResourceId(R.styleable.ItemView_InfoItemLeftImage, 0);
			setLeftImageResId(resId);
			// recycle returns the TypedArray to the framework, so it must come after the last
			// read.
			a.recycle();
		}
	}

	public void setLeftText(String text){
		mLeftTV.setText(text);
	}
	
	public void setRightText(String text) {
		mRightTV.setText(text);
		// A null or empty string hides the right text rather than leaving blank space.
		mRightTV.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}
	

	private void setRightTextResId(int resId) {
		if (resId > 0) {
			mRightTV.setVisibility(VISIBLE);
			mRightTV.setText(resId);
		} else {
			mRightTV.setVisibility(GONE);
			// Clearing the text keeps no stale label behind the hidden view.
			mRightTV.setText(null);
		}
	}

	public void setLeftImageResId(int resId) {
		if (resId > 0) {
			mLeftIV.setVisibility(VISIBLE);
			mLeftIV.setImageResource(resId);
		} else {
			// The hidden image keeps its previous drawable; only its visibility changes.
			mLeftIV.setVisibility(GONE);
		}
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		mRightCB.setOnCheckedChangeListener(listener);
	}

	public boolean isChecked() {
		return mRightCB.isChecked();
	}

	public void setChecked(boolean checked) {
		// CompoundButton calls the registered listener when the state actually changes, including
		// from this call.
		mRightCB.setChecked(checked);
	}

	
}
