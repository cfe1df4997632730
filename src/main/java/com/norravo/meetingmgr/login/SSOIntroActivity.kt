/*
 * A static information screen. The viewBinding delegate supplies the layout, and the click handler
 * closes the screen for its back button.
 */
package com.norravo.meetingmgr.login

import android.os.Bundle
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivitySsoIntrodBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

/**
 * Explains single sign-on; opened from the SSO login screen's link. The texts come with the layout.
 */
class SSOIntroActivity : BaseActivity(), View.OnClickListener {
  private val binding by viewBinding(ActivitySsoIntrodBinding::inflate)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reading the binding inflates the layout and sets it as the content view.
    binding.root
  }

  override fun onClick(v: View) {
    when (v.id) {
      // Only ivBack is handled; clicks from any other view id are ignored.
      R.id.ivBack -> finish()
    }
  }
}
