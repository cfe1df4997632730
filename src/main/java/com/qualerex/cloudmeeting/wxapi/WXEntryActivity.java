/*
 * Adds no code of its own; all behavior comes from the inherited WXCallbackActivity.
 */
package com.qualerex.CloudMeeting.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
