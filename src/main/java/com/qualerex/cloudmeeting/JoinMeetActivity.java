/*
 * Lets the user join a meeting by number and nickname, typed in or picked from the meeting
 * history. joinMeeting checks the input, hashes any password with MD5 and asks the shared manager
 * to start the meeting, tagged with TAG. The callback then either opens MainActivity with the
 * client IP or handles the failure. After an authentication error, a password dialog runs
 * joinMeeting again with the typed password. mHasEnterPswd records that this dialog has been
 * shown, so a second authentication error gives a toast instead of a new prompt.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_common.MD5Util;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.STRING;
import com.qualerex.commonui.InputItem;
import com.qualerex.commonui.TitleActivity;
import com.qualerex.commonui.UITool;
import com.qualerex.popmenu.HistoryListPopup;
import com.qualerex.uitool.IconToast;

import java.util.List;

public class JoinMeetActivity extends TitleActivity {
	private static final String TAG = "JoinMeetActivity";

	private InputItem mMeetIDItem = null;
	private InputItem mMeetNickNameItem = null;
	/**
	 * True once the password dialog has been shown for the current attempt. It is cleared by a new
	 * button tap, by cancelling the dialog, by success and by any failure that ends the attempt.
	 */
	private boolean mHasEnterPswd = false;
	private HistoryListPopup mPopupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.qt_activity_join_meet);
		super.onCreate(savedInstanceState);
		QualerexVideoMgr.getInstance().registerCallback(mMgrCallback);
		initViews();
	}

	private void initViews() {
		mTitleView.setTitleText(QualerexVideoMgrExtra.Translate(STRING.JOIN_MEETING));
		mMeetIDItem = (InputItem) findViewById(R.id.item_meetid);
		mMeetIDItem.setInputType(InputType.TYPE_CLASS_NUMBER);
		mMeetIDItem.setEditHint(QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_MEETID));
		mMeetNickNameItem = (InputItem)findViewById(R.id.item_nick);
		mMeetNickNameItem.setInputType(InputType.TYPE_CLASS_TEXT);
		mMeetNickNameItem.setEditText(MgrActivity.mAccountNickName);
		((Button) findViewById(R.id.btn_enter_meeting)).setText(QualerexVideoMgrExtra.Translate(STRING.JOIN_MEETING));
		
		mMeetIDItem.setFocus();
	}

	@Override
	protected void onDestroy() {
		QualerexVideoMgr.getInstance().unregisterCallback(mMgrCallback);
		super.onDestroy();
	}

	public void onViewClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_enter_meeting) {
			// A fresh tap starts without a password and clears the prompt state, so a
			// wrong-password reply will prompt exactly once.
			mHasEnterPswd = false;
			joinMeeting("");
		} else if (viewId == R.id.titlebar_iv_left) {
			hideKeyboard();
			finish();
		} else if (viewId == R.id.action_pull_down) {
			showHistoryPopup();
		}

	}

	private void showHistoryPopup() {
		hideKeyboard();
		
		boolean hasHistoryInfo = false;
		List<MeetInfo> historyMeetList = QualerexVideoMgr.getInstance().getHistoryMeetings();
		// History counts as present only if some entry has a non-null, non-empty subject; entries
		// without a subject are not enough.
		for(MeetInfo item : historyMeetList) {
			if(item.subject != null && !"".equals(item.subject)) {
				hasHistoryInfo = true;
				break;
			}
		}
		if(!hasHistoryInfo) {
			IconToast.getInstance().showToast(QualerexVideoMgrExtra.Translate(STRING.NULL_HISTORY));
			return;
		}

		mPopupWindow = new HistoryListPopup(this, null, R.style.Transparent_Dialog);
		View layoutView = View.inflate(getBaseContext(), R.layout.qt_activity_login, null);
		mPopupWindow.showAtLocation(layoutView, findViewById(R.id.layout_input_meet_num));

		mPopupWindow.setOnItemClickListener(new HistoryListPopup.OnItemClickListener() {
			@Override
			public void onItemClick(int position, MeetInfo item) {
				
				// Fills in the number, and the nickname only when the entry has a host name. It
				// then joins at once if the ID is positive and the nickname field, whether picked
				// or typed earlier, is not empty.
				mMeetIDItem.setEditText(item.ID + "");
				if(!TextUtils.isEmpty(item.hostName)) {
					mMeetNickNameItem.setEditText(item.hostName);
				}
				
				if(item.ID > 0 && !TextUtils.isEmpty(mMeetNickNameItem.getEditText())) {
					joinMeeting("");
				}
				
			}
		});
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only while the input method is active, using the window token of
		// the meeting number field.
		if (imm.isActive()){
			imm.hideSoftInputFromWindow(mMeetIDItem.getApplicationWindowToken() , 0);
		}
	}

	private void joinMeeting(String meetPswd) {
		String nickName = mMeetNickNameItem.getEditText().toString();
		// An empty or unparsable number leaves meetID at 0, which then fails the range check
		// below.
		int meetID = 0;
		try {
			meetID = Integer.parseInt(mMeetIDItem.getEditText().toString());
		} catch (Exception e) {

		}
		// Only 10000001 to 99999998 pass. For example, 12345678 passes, while 10000000, 99999999
		// and the seven-digit 1234567 are rejected.
		if (meetID <= 10000000 || meetID >= 99999999) {
			String strErr = QualerexVideoMgrExtra.Translate(STRING.MEETID_ERROR);
			IconToast.getInstance().showToast(strErr);
			return;
		}
		// An empty nickname shows a fixed message and sends nothing.
		if(nickName == null || "".equals(nickName)) {
			String errMsg = "昵称不能为空，请重新输入";
			IconToast.getInstance().showToast(errMsg);
			return;
		}
		
		// An empty password is sent as an empty string; otherwise the MD5 digest is sent, never
		// the plain text.
		String pswdMD5 = "";
		if (!TextUtils.isEmpty(meetPswd)) {
			pswdMD5 = MD5Util.MD5(meetPswd);
		}
		QualerexVideoMgr.getInstance().startMeeting(meetID, pswdMD5, nickName, TAG);
		UITool.showProcessDialog(this, QualerexVideoMgrExtra.Translate(STRING.STARTING_MEETING));
	}

	private CRMgrCallback mMgrCallback = new CRMgrCallback() {
		@Override
		public void startMeetingFail(CRVIDEOSDK_ERR_DEF nErr, String desc) {
			if(!TAG.equals(desc)) {
				return;
			}
			UITool.hideProcessDialog(JoinMeetActivity.this);
			
			if (nErr == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_AUTHERROR) {// 密码错误
				// On the first authentication failure the password dialog opens. A failure after a
				// password was entered resets the flag and reports the error.
				if (!mHasEnterPswd) {
					showInputMeetPswd();
				} else {
					mHasEnterPswd = false;
					IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.JOIN_MEETING_FAIL, nErr));
				}
			} else {
				mHasEnterPswd = false;
				IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.JOIN_MEETING_FAIL, nErr));
			}
		}

		private void showInputMeetPswd() {
			// Set before the dialog opens, so the reply to the retried start counts as the second
			// attempt.
			mHasEnterPswd = true;

			UITool.showInputDialog(JoinMeetActivity.this, 
					QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_MEET_PASSWORD), 
					InputType.TYPE_CLASS_NUMBER, 
					new UITool.InputDialogCallback() {

				@Override
				public void onInput(String password) {
					// Runs the join again with the typed password while mHasEnterPswd stays true.
					joinMeeting(password);
				}

				@Override
				public void onCancel() {
					// Cancelling clears the flag, so the next attempt can prompt again.
					mHasEnterPswd = false;
				}
			});
		}

		@Override
		public void startMeetingSuccess(String clientIP, String desc) {
			if(!TAG.equals(desc)) {
				return;
			}
			mHasEnterPswd = false;
			Intent intent = new Intent(JoinMeetActivity.this,
					MainActivity.class);
			intent.setData(Uri.parse(clientIP));
			startActivity(intent);
			UITool.hideProcessDialog(JoinMeetActivity.this);
			// Finishing here means Back from MainActivity does not return to this form.
			finish();
		}


	};

}
