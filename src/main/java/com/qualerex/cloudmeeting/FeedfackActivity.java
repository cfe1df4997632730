/*
 * Collects feedback text and hands it to an email app through the system chooser. The mail has a
 * fixed recipient, a subject taken from resources and the typed text as its body. Only the back
 * icon and the commit button are handled.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qualerex.commonui.TitleActivity;

@SuppressLint("InflateParams")
public class FeedfackActivity extends TitleActivity {

	private EditText mFeedfackET = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedfack);
		super.onCreate(savedInstanceState);

		initViews();
	}

	private void initViews() {
		mFeedfackET = (EditText) findViewById(R.id.et_feedfack);
	}

	public void onViewClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.titlebar_iv_left) {
			finish();
		} else if (viewId == R.id.btn_commit) {
			commitFeedfack();
		}

	}

	private void commitFeedfack() {
		// Empty text sends nothing and shows no message.
		if (TextUtils.isEmpty(mFeedfackET.getText().toString())) {
			return;
		}
		// Any exception raised while building or launching the chooser is caught and ignored, so
		// the screen stays as it was.
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle email.
			intent.setType("message/rfc822");
			intent.putExtra("android.intent.extra.EMAIL",
					new String[] { "support@feedback.example" });
			intent.putExtra("android.intent.extra.SUBJECT",
					getString(R.string.feedfack));
			intent.putExtra("android.intent.extra.TEXT", mFeedfackET.getText());
			startActivity(Intent.createChooser(intent,
					getString(R.string.send_prompt)));
		} catch (Exception e) {
		}

	}

}
