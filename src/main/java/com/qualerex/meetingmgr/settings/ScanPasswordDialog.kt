/*
 * Dialog that asks for a password before a scan-code connection and shows the name passed to
 * setName. setName and addConnectListener each return the dialog, so they can be chained, and
 * setName must be called before init reads mName. init registers a soft-keyboard listener that
 * pads the dialog's bottom to keep it above the keyboard, and onDestroy unregisters that listener.
 * The eye icon toggles whether the password is visible. The connect button hands the trimmed
 * password to the listener and then closes the dialog.
 */
package com.qualerex.meetingmgr.settings

import android.text.InputType
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.KeyboardUtils
import com.norravo.ui_controls.BaseActivity
import com.qualerex.ui_controls.BaseDialogFragment

/**
 * 扫码连接之前输入密码
 */
class ScanPasswordDialog : BaseDialogFragment(R.layout.dialog_scan_password,
    intArrayOf(R.id.ivEyes, R.id.tvConnect), false, 0.4) {

    private val etPassword by lazy { findViewById<EditText>(R.id.etPassword) }
    private var eyes = false
    private var softInputListener : ViewTreeObserver.OnGlobalLayoutListener? = null
    private var mName = ""
    /**
     * Defaults to a no-op, so tvConnect still works when no listener was added.
     */
    private var connectListener : (String)->Unit = {}

    override fun init() {

        requireView().findViewById<TextView>(R.id.tvName).text = mName

        //监听软键盘事件
        softInputListener = KeyboardUtils.registerSoftInputChangedListener(getActivity() as BaseActivity,
            object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    //获取dialog底部位置
                    val window = dialog?.window ?: return
                    val decorView = window.decorView ?: return
                    var location = intArrayOf(0, 0)
                    var dialogLocation = intArrayOf(0, 0)
                    activity?.window?.let { p ->
                        p.decorView?.let { d ->
                            d.getLocationOnScreen(location)
                        }
                    }
                    decorView.getLocationOnScreen(dialogLocation)

                    //底部，优先取父窗口视图的底部，取不到时按屏幕位置计算
                    val h = activity?.window?.decorView?.run { (bottom + location[1]) - (decorView.bottom + dialogLocation[1]) }
                        ?:  (0 + location[1]) - (decorView.bottom + dialogLocation[1])
                    //对话框底部的边距,当键盘高度大于10且底部空间小于键盘高度
                    if(height > 10 && h < height) {
                        dialog?.window?.decorView?.setPadding(0, 0, 0, height - h + 50)
                    } else {
                        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
                    }
                }
            })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id) {
            R.id.ivEyes -> {
                // eyes starts false, so the first tap shows the text and the next tap hides it
                // again.
                eyes = !eyes
                if(eyes) { //输入框显示文本
                    requireView().findViewById<ImageView>(R.id.ivEyes).setImageResource(R.drawable.eyes_open)
                    etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else { //输入框显示密码
                    requireView().findViewById<ImageView>(R.id.ivEyes).setImageResource(R.drawable.eyes_close)
                    val m = etPassword.inputType
                    etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                // Puts the cursor at the length of the trimmed text after the input type changes;
                // an empty or blank field is left alone.
                if (etPassword.text.toString().trim().isNotEmpty()) {
                    //光标移动至末尾
                    etPassword.setSelection(etPassword.text.toString().trim().length)
                }
            }
            R.id.tvConnect ->{ //连接按钮点击事件
                val password = etPassword.text.toString()
                val trimPassword = password.trim()
                // A password made only of whitespace is rejected with a toast, and the dialog
                // stays open.
                if(trimPassword.isEmpty()) {
                    IconToast.getInstance().showToast("密码不能为空")
                } else {
                    connectListener(trimPassword)
                    dismiss()
                }

            }
        }
    }

    fun addConnectListener(listener : (String)->Unit) : ScanPasswordDialog {
        connectListener = listener
        return this
    }

    fun setName(name : String) : ScanPasswordDialog {
        mName = name
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消键盘事件监听
        softInputListener?.let {KeyboardUtils.unregisterSoftInputChangedListener(getActivity() as BaseActivity, it)}

    }
}
