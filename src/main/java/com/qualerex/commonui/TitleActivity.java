/*
 * An Activity base that, after BaseActivity's onCreate, looks up view_titlebar so subclasses can
 * reach the title bar through mTitleView.
 */
package com.qualerex.commonui;

import android.os.Bundle;

import com.norravo.cloudmeeting.R;

/**
 * 绑定标题栏的Activity
 *
 */
public class TitleActivity extends BaseActivity 
{
	protected TitleView mTitleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleView = (TitleView) this.findViewById(R.id.view_titlebar);
	}
}
