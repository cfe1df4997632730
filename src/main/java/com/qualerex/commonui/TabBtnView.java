/*
 * A tab button that inflates layout_tabbtn into itself, takes its label and icon from the
 * TabBtnView styleable, and links its selected state to the label and to an optional view stored
 * as its tag. That tag view is shown while the tab is selected and set to GONE otherwise.
 */
package com.qualerex.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;

/**
 * 带图片和文字切换的view
 *
 */
public class TabBtnView extends LinearLayout {

	private TextView mTabTV = null;
	private ImageView mTabIV = null;


	/**
	 * This is the only constructor, so the view can be built only with an AttributeSet, as during
	 * XML inflation.
	 */
	public TabBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initAttributeSet(context, attrs);
	}
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_tabbtn, this);

		mTabTV = (TextView) this.findViewById(R.id.tabbtn_tv);
		mTabIV = (ImageView) this.findViewById(R.id.tabbtn_iv);

	}

	private void initAttributeSet(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabBtnView);
		if (ta != null) {
			// 用户已设置的标签文字
			final int infoItemTextId = ta.getResourceId(R.styleable.TabBtnView_TabBtnText, 0);
			// A resource id of 0 means the attribute is unset, so the layout's own text or icon is
			// kept.
			if (infoItemTextId > 0) {
				mTabTV.setText(infoItemTextId);
			}

			// 用户已设置的标签图标
			final int icoId = ta.getResourceId(R.styleable.TabBtnView_TabBtnIco, 0);
			if (icoId > 0) {
				mTabIV.setImageResource(icoId);
			}

			ta.recycle();
		}
	}
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Passing the state on to the label lets a selected-state style on the text follow the
		// tab.
		mTabTV.setSelected(selected);
		
		final Object tag = this.getTag();		
		// Tags that are not a View are ignored, and a tag view is hidden on deselect, so only one
		// is visible if the caller deselects the other tabs.
		if (tag != null && tag instanceof View) {
			((View) tag).setVisibility(selected ? View.VISIBLE : View.GONE);
		}

	}
	public void setText(String text) {
		mTabTV.setText(text);
	}
	public String getText() {
		return (String) mTabTV.getText();
	}
	
}
