/*
 * The constructor builds a WebView with JavaScript on, a WebViewClient so links open inside the
 * dialog, and a chrome client that handles file requests. A file request launches a chooser
 * through the owning activity under REQUEST_FILE. The activity must pass its onActivityResult on
 * to this dialog, which then answers the waiting page callback once.
 */
package com.qualerex.CloudMeeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page of the meeting (its URL from the meeting engine) shown full screen over MainActivity. A
 * file the page asks for is picked by another app; MainActivity hands its answer back through
 * onActivityResult.
 */
class WebDialog extends Dialog {
    /**
     * The request code lets onActivityResult tell the chooser's answer apart from other results
     * the activity receives.
     */
    private static final int REQUEST_FILE = 2019;

    private final Activity mActivity;
    /**
     * The page's pending file request; at most one is held at a time.
     */
    private ValueCallback<Uri[]> mFileCallback = null;

    WebDialog(Activity activity, String url) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        mActivity = activity;
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // An earlier request that was never answered gets null first, so that page
                // callback is not left waiting.
                if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(null);
                }
                mFileCallback = callback;
                try {
                    // FileChooserParams builds the intent from the page's own request, such as its
                    // accepted types.
                    mActivity.startActivityForResult(params.createIntent(), REQUEST_FILE);
                } catch (Exception e) {
                    // If no app can handle the intent, the callback is dropped and false tells the
                    // WebView that no chooser was shown.
                    mFileCallback = null;
                    return false;
                }
                return true;
            }
        });
        webView.loadUrl(url);
        setContentView(webView);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving when no request is pending, are ignored.
        if (requestCode != REQUEST_FILE || mFileCallback == null) {
            return;
        }
        // parseResult gives null when the user cancelled, which tells the page that no file was
        // chosen.
        mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared so each request is answered exactly once.
        mFileCallback = null;
    }
}
