/*
 * Serves as the entry screen, offering server settings, password, AD and SSO login, and joining a
 * meeting without login. It passes incoming intents to the share SDK when created and on every new
 * intent. When a privacy page asset is bundled, the user must tick a read checkbox first. The read
 * flag gates every login and join action through showWarning, which otherwise shakes the checkbox
 * and its text and shows a hint toast. When the asset is missing, the agreement row is hidden and
 * the flag starts true.
 */
package com.norravo.meetingmgr

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityHomeBinding
import com.norravo.meetingmgr.login.ADLoginActivity
import com.norravo.meetingmgr.login.LoginActivity
import com.norravo.meetingmgr.login.SSOLoginActivity
import com.norravo.ui_common.FileUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.ShareSDKHelper
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.CRClickSpan

class HomeActivity : BaseActivity(), View.OnClickListener {

    private val binding by viewBinding(ActivityHomeBinding::inflate)

    /**
     * Tracks whether the agreement box is ticked. btnRead toggles it, and it is set to true up
     * front when secret.html is absent so nothing is blocked.
     */
    private var read = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops setup early when the base class's environment check fails, skipping the rest of
        // onCreate.
        if (!super.checkEnvironment()) return
        finishOthersActivity()

        //分享
        ShareSDKHelper.initShareSDK(applicationContext)
        ShareSDKHelper.handleIntent(intent)

        // Makes both keywords inside the home_read text clickable. The first opens SecretActivity
        // plainly; the second opens it with show_secret set to false.
        if (FileUtil.isAssetFileExists(this, "secret.html")) {
            val keyword = ArrayList<String>()
            keyword.add(getString(R.string.keyword))
            keyword.add(getString(R.string.keyword2))
            CRClickSpan.setTextHighLightWithClick(
                binding.tvRead, getString(R.string.home_read), keyword
            ) { value ->
                if (value == getString(R.string.keyword)) {
                    startActivity(SecretActivity::class.java)
                } else if (value == getString(R.string.keyword2)) {
                    startActivity(Intent(this, SecretActivity::class.java).apply {
                        putExtra("show_secret", false)
                    })
                }
            }
        } else {
            read = true
            binding.groupRead.visibility = View.GONE
        }
        // INVISIBLE rather than GONE keeps the join button's space in the layout for this OEM.
        if (OEMInfo.isOEM(OEMDEF.SAIDA)) binding.tvEnter.visibility = View.INVISIBLE
    }

    override fun onRequestPermissionsFinished() {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ShareSDKHelper.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // On this device model the login screen starts on every resume, not only the first.
        if ("KD852X" == Build.MODEL) startActivity(LoginActivity::class.java)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting -> {
                startActivity(ServerSettingActivity::class.java)
            }
            R.id.ivAD -> {
                showWarning {
                    startActivity(ADLoginActivity::class.java)
                }
            }
            R.id.ivSSO -> {
                showWarning {
                    startActivity(SSOLoginActivity::class.java)
                }
            }
            R.id.tvLogin -> {
                showWarning {
                    startActivity(LoginActivity::class.java)
                }
            }
            R.id.tvEnter -> {
                showWarning {
                    // The flag is set before the start, so it is already in place when the join
                    // screen opens.
                    JoinMeetActivity.noLogin = true
                    startActivity(JoinMeetActivity::class.java)
                }
            }
            R.id.btnRead -> {
                read = !read
                if (read) binding.btnRead.setLeftDrawable(R.drawable.checkbox_check)
                else binding.btnRead.setLeftDrawable(R.drawable.checkbox_normal)
            }
            R.id.flClose -> binding.llWarning.visibility = View.GONE
        }
    }

    /**
     * Runs the action at once when read is true. Otherwise the action is dropped, not queued, and
     * the user must tap again after ticking the box.
     */
    private fun showWarning(callback: () -> Unit) {
        if (read) callback()
        else {
            // Each shake is four 100 ms steps along translationX: 0 to -50, -50 to 50, 50 to -50,
            // then -50 to 2. One shake therefore lasts 400 ms and ends 2 px from its start.
            val animatorSet = AnimatorSet().apply {
                val animator1 = ObjectAnimator.ofFloat(
                    binding.btnRead, "translationX", 0f,
                    -50f
                ).apply {
                    duration = 100
                }
                val animator2 = ObjectAnimator.ofFloat(
                    binding.btnRead, "translationX", -50f,
                    50f
                ).apply {
                    duration = 100
                }
                val animator3 = ObjectAnimator.ofFloat(
                    binding.btnRead, "translationX", 50f,
                    -50f
                ).apply {
                    duration = 100
                }
                val animator4 = ObjectAnimator.ofFloat(
                    binding.btnRead, "translationX", -50f,
                    2f
                ).apply {
                    duration = 100
                }
                playSequentially(animator1, animator2, animator3, animator4)
            }
            val animatorSet2 = AnimatorSet().apply {
                val animator1 = ObjectAnimator.ofFloat(
                    binding.tvRead, "translationX", 0f,
                    -50f
                ).apply {
                    duration = 100
                }
                val animator2 = ObjectAnimator.ofFloat(
                    binding.tvRead, "translationX", -50f,
                    50f
                ).apply {
                    duration = 100
                }
                val animator3 = ObjectAnimator.ofFloat(
                    binding.tvRead, "translationX", 50f,
                    -50f
                ).apply {
                    duration = 100
                }
                val animator4 = ObjectAnimator.ofFloat(
                    binding.tvRead, "translationX", -50f,
                    2f
                ).apply {
                    duration = 100
                }
                playSequentially(animator1, animator2, animator3, animator4)
            }
            // Runs the checkbox and text shakes at the same time so the two views move together.
            AnimatorSet().apply {
                playTogether(animatorSet, animatorSet2)
                start()
            }
            IconToast.getInstance().showToast(getString(R.string.home_read_tip))
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the key when doubleClickExit reports it handled; otherwise default key handling
        // applies.
        val handled = doubleClickExit(keyCode, event)
        return if (handled) true else super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val tag = "HomeActivity"
    }
}
