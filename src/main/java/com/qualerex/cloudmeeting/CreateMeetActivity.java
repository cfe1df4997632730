/*
 * Lets the user create a meeting from a subject and a password switch, then enters it at once. The
 * create button checks the subject and asks the shared manager to create the meeting. The callback
 * then starts that meeting with the returned ID and password, and on success opens MainActivity
 * with the client IP as intent data. A progress dialog covers each asynchronous step. The callback
 * is registered in onCreate and unregistered in onDestroy, so it stops getting events once the
 * screen is gone.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.STRING;
import com.qualerex.commonui.CheckItem;
import com.qualerex.commonui.InputItem;
import com.qualerex.commonui.TitleActivity;
import com.qualerex.commonui.UITool;
import com.qualerex.uitool.IconToast;

@SuppressLint("ResourceAsColor")
public class CreateMeetActivity extends TitleActivity {
	/**
	 * Passed as the desc argument of startMeeting and compared in the start callbacks, so only
	 * start results for requests made by this screen are handled.
	 */
	private static final String TAG = "CreateMeetActivity";

	private InputItem mMeetSubjectItem = null;
	private CheckItem mMeetPswdItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_meet);
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; without it, the create and start results would
		// never reach this screen.
		QualerexVideoMgr.getInstance().registerCallback(mMgrCallback);
		initViews();
	}

	private void initViews() {
		mTitleView.setTitleText(QualerexVideoMgrExtra.Translate(STRING.CREATE_MEETING));
		mMeetSubjectItem = (InputItem) findViewById(R.id.item_meet_subject);
		mMeetPswdItem = (CheckItem) findViewById(R.id.item_create_pswd);
		mMeetSubjectItem.setEditHint(QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_MEET_SUBJECT));
		mMeetPswdItem.setLeftText(QualerexVideoMgrExtra.Translate(STRING.ENABLE_PASSWORD));
		mMeetPswdItem.setChecked(false);
		mMeetPswdItem.setDrawableBackground(getResources().getDrawable(R.drawable.et_common_bg));
		((Button)findViewById(R.id.btn_create_meet)).setText(QualerexVideoMgrExtra.Translate(STRING.CREATE_MEETING));
		
		mMeetSubjectItem.setFocus();
	}

	@Override
	protected void onDestroy() {
		QualerexVideoMgr.getInstance().unregisterCallback(mMgrCallback);
		super.onDestroy();
	}

	public void onViewClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_create_meet) {
			createMeeting();
		} else if (viewId == R.id.titlebar_iv_left) {
			mMeetSubjectItem.hideKeyboard();
			finish();
		}
	}

	/**
	 * An empty subject shows a toast and sends nothing. Otherwise the request goes out and the
	 * progress dialog stays up until a callback hides or replaces it.
	 */
	private void createMeeting() {
		String meetSubject = mMeetSubjectItem.getEditText().toString();
		if(TextUtils.isEmpty(meetSubject)) {
			IconToast.getInstance().showToast(QualerexVideoMgrExtra.Translate(STRING.ERR_SUBJECT_EMPTY));
			return;
		}
		boolean enablePswd = mMeetPswdItem.isChecked();
		QualerexVideoMgr.getInstance().createMeeting(meetSubject, enablePswd);
		UITool.showProcessDialog(this, QualerexVideoMgrExtra.Translate(STRING.CREATING_MEETING));
	}

	/**
	 * Create results are not filtered by TAG, but start results are, because other screens also
	 * start meetings through the same manager.
	 */
	private CRMgrCallback mMgrCallback = new CRMgrCallback() {
		// 创建会议失败
		@Override
		public void createMeetingFail(CRVIDEOSDK_ERR_DEF nErr, String desc) {
			UITool.hideProcessDialog(CreateMeetActivity.this);
			IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.CREATE_MEETING_FAIL, nErr));
		}

		// 创建会议成功
		@Override
		public void createMeetingSuccess(MeetInfo meetInfo, String desc) {
			// Creation flows straight into starting: the new ID and password are used with the
			// account nickname from MgrActivity, and TAG marks the request.
			QualerexVideoMgr.getInstance().startMeeting(meetInfo.ID, meetInfo.pswd, 
					MgrActivity.mAccountNickName, TAG);
			UITool.showProcessDialog(CreateMeetActivity.this, QualerexVideoMgrExtra.Translate(STRING.STARTING_MEETING));
		}

		@Override
		public void startMeetingFail(CRVIDEOSDK_ERR_DEF nErr, String desc) {
			// A start result tagged by another screen is ignored; for example, a join started by
			// JoinMeetActivity carries the desc JoinMeetActivity.
			if(!TAG.equals(desc)) {
				return;
			}
			UITool.hideProcessDialog(CreateMeetActivity.this);
			IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.JOIN_MEETING_FAIL, nErr));
			// On a failed start the screen closes after the toast, so the user does not come back
			// to the creation form.
			finish();
		}

		@Override
		public void startMeetingSuccess(String clientIP, String desc) {
			if(!TAG.equals(desc)) {
				return;
			}
			Intent intent = new Intent(CreateMeetActivity.this,
					MainActivity.class);
			// The client IP reaches MainActivity as the intent's data URI.
			intent.setData(Uri.parse(clientIP));
			startActivity(intent);
			UITool.hideProcessDialog(CreateMeetActivity.this);
			finish();
		}

	};

}
