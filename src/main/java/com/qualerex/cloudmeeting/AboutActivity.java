/*
 * Shows an about screen whose title and labels come from the SDK's translated strings, with the
 * product name from resources and the version read from the installed app. The title bar's back
 * icon is the only handled tap and closes the screen.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.STRING;
import com.qualerex.commonui.InfoItem;
import com.qualerex.commonui.TitleActivity;
import com.qualerex.tool.AndroidTool;

@SuppressLint("InflateParams")
public class AboutActivity extends TitleActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and initViews runs only after both, because it
		// looks up views from this layout.
		setContentView(R.layout.qt_activity_about);
		super.onCreate(savedInstanceState);
		
		initViews();
	}

	
	private void initViews() {
		mTitleView.setTitleText(QualerexVideoMgrExtra.Translate(STRING.ABOUT));
		InfoItem productNameItem = (InfoItem) findViewById(R.id.item_product_name);
		productNameItem.setLeftText(QualerexVideoMgrExtra.Translate(STRING.PRODUCT));
		productNameItem.setRightText(getString(R.string.PRODUCTNAME_NETMT));
		
		InfoItem versionItem = (InfoItem) findViewById(R.id.item_version);
		versionItem.setLeftText(QualerexVideoMgrExtra.Translate(STRING.VERSION));
		// The version gets a V prefix, so a version of 2.1 is shown as V2.1.
		versionItem.setRightText("V" + AndroidTool.getVersion(getApplicationContext()));
	}

	public void onViewClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_iv_left) {
			finish();
		}
	}
	
}
