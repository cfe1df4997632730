/*
 * Each checkbox starts from the SDK extra's current value and writes every change straight back
 * through the matching setter. Nothing is collected or saved when the screen closes, so a change
 * counts the moment the box is toggled. The back button of the title bar only finishes the screen.
 */
package com.qualerex.CloudMeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norravo.cloudmeeting.R;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.commonui.TitleActivity;

/**
 * How recorded meeting videos go to the cloud (the SDK's record-upload settings): only over
 * Wi-Fi, on their own once recorded, and whether the local file is deleted once uploaded.
 */
public class RecSetActivity extends TitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qt_activity_rec_set);
        super.onCreate(savedInstanceState);
        mTitleView.setTitleText(getString(R.string.qt_rec_upload_settings));
        // Final so the three anonymous listeners below can capture it; all of them read and write
        // the same shared settings object.
        final QualerexVideoMgrExtra extra = QualerexVideoMgrExtra.getInstance();

        CheckBox onlyWifi = (CheckBox) findViewById(R.id.cb_upload_only_wifi);
        // The box is checked before its listener is attached, so showing the stored value never
        // triggers a write back to the SDK.
        onlyWifi.setChecked(extra.uploadOnlyInWifi());
        onlyWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                extra.setUploadOnlyInWifi(isChecked);
            }
        });

        CheckBox autoUpload = (CheckBox) findViewById(R.id.cb_auto_upload);
        autoUpload.setChecked(extra.autoUploadAfterAdd());
        autoUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                extra.setAutoUploadAfterAdd(isChecked);
            }
        });

        CheckBox deleteLocal = (CheckBox) findViewById(R.id.cb_delete_after_upload);
        deleteLocal.setChecked(extra.deleteLocalAfterUploaded());
        deleteLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                extra.setDeleteLocalAfterUploaded(isChecked);
            }
        });
    }

    /**
     * Reached from the title bar's click handling; only the back button is handled here, and any
     * other view is ignored.
     */
    public void onViewClick(View v) {
        if (v.getId() == R.id.titlebar_iv_left) {
            finish();
        }
    }
}
