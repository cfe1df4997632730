/*
 * Stand-in for the UMeng share SDK's com.umeng.socialize.weixin.view.WXCallbackActivity (not served
 * by the registry): the activity WeChat opens to hand back the result of a share or sign-in. No
 * WeChat share goes through UMeng here, so there is no result to pass on: it closes once created,
 * as the real one does after passing the result to the share listener.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
