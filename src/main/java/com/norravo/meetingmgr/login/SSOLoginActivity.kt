/*
 * Runs an SSO input screen: a text watcher on the input field shows or hides the clear icon and
 * recolors the login button as the text changes. Clicks on the clear icon, back icon and SSO link
 * are told apart by view id: they empty the field, close the screen, or open SSOIntroActivity.
 */
package com.norravo.meetingmgr.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivitySsoLoginBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class SSOLoginActivity : BaseActivity(), View.OnClickListener {
  private val binding by viewBinding(ActivitySsoLoginBinding::inflate)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding.etInput.addTextChangedListener(object : TextWatcher{
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        // The text is trimmed first, so input of only spaces, such as "  ", counts as empty: it
        // hides the clear icon and gives the button the pale color.
        if (binding.etInput.text.toString().trim().isEmpty()) {
          binding.ivClear.visibility = View.INVISIBLE
          binding.tvLogin.setBackgroundColor(Color.parseColor("#AECCFF"))
        } else {
          binding.ivClear.visibility = View.VISIBLE
          binding.tvLogin.setBackgroundColor(resources.getColor(R.color.base_color))
        }
      }
    })
  }

  override fun onClick(v: View) {
    when (v.id){
      R.id.ivClear ->{
        // Setting the text to "" fires afterTextChanged again, which hides the clear icon and
        // resets the button color.
        binding.etInput.setText("")
      }

      R.id.ivBack -> finish()

      R.id.tvSSOLink -> startActivity(SSOIntroActivity::class.java)
    }
  }
}
