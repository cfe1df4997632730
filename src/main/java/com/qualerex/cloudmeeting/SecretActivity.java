/*
 * hasSecretDoc checks whether the terms asset exists by opening it and closing it again. onCreate
 * shows that asset in a WebView through the asset URL. onViewClick either stores agreement and
 * closes the screen, or ends the program.
 */
package com.qualerex.CloudMeeting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.norravo.cloudmeeting.R;
import com.qualerex.commonui.TitleActivity;

import java.io.InputStream;

/**
 * The privacy terms the user agrees to before the program is used (the bundled secret.html).
 * Agreeing is remembered ("AgreeSecret" in the "meeting" preferences, which MainActivity reads);
 * not agreeing ends the program.
 */
public class SecretActivity extends TitleActivity {
    private static final String SECRET_DOC = "secret.html";

    /**
     * Whether the program carries privacy terms to agree to.
     */
    static boolean hasSecretDoc(Context context) {
        // Any failure to open the asset, such as the file being absent, counts as having no terms.
        try {
            InputStream in = context.getAssets().open(SECRET_DOC);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qt_activity_secret);
        super.onCreate(savedInstanceState);
        mTitleView.setTitleText(getString(R.string.secret_title));
        WebView webView = (WebView) findViewById(R.id.wv_secret);
        webView.loadUrl("file:///android_asset/" + SECRET_DOC);
    }

    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_agree) {
            // commit writes synchronously, so the flag is stored before the screen finishes. Mode
            // 0 is Context.MODE_PRIVATE.
            getSharedPreferences("meeting", 0).edit().putBoolean("AgreeSecret", true).commit();
            finish();
        } else if (id == R.id.btn_disagree || id == R.id.titlebar_iv_left) {
            MeetingApp.getInstance().terminalApp();
        }
    }
}
