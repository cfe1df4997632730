/*
 * The field is filled with the SDK's current login server. Saving runs the text through
 * AndroidTool.replaceBlank, refuses an empty result with a toast and keeps the screen open, and
 * otherwise stores the text with setLoginServer and closes. Back closes without storing.
 */
package com.qualerex.CloudMeeting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norravo.cloudmeeting.R;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.commonui.TitleActivity;
import com.qualerex.tool.AndroidTool;
import com.qualerex.uitool.IconToast;

/**
 * The login page's settings: the address of the server the program logs in to.
 */
public class SettingActivity extends TitleActivity {
    private EditText mServerET = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qt_activity_setting);
        super.onCreate(savedInstanceState);
        mTitleView.setTitleText(getString(R.string.qt_server_setting));
        mServerET = (EditText) findViewById(R.id.et_server_addr);
        AndroidTool.setEditText(mServerET, QualerexVideoMgrExtra.getInstance().loginServer());
    }

    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_iv_left) {
            finish();
        } else if (id == R.id.btn_save_server) {
            // The empty check and the stored value both use the text after replaceBlank, not the
            // raw text as typed.
            String addr = AndroidTool.replaceBlank(mServerET.getText().toString());
            // The screen stays open after the toast, so the user can correct the address.
            if (TextUtils.isEmpty(addr)) {
                IconToast.getInstance().showToast(getString(R.string.qt_server_empty));
                return;
            }
            QualerexVideoMgrExtra.getInstance().setLoginServer(addr);
            finish();
        }
    }
}
