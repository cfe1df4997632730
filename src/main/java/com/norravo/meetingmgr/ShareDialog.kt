/*
 * Offers ways to share a meeting: copy, SMS, email, QQ and WeChat. Each action builds its content
 * from nickName, meetInfo and showMeetTime through meetingShareContent or meetingShare, then
 * dismisses the dialog. The chained setters have to run before show, because initView reads
 * meetInfo and bitmapPath whenever it binds the views. show and configuration changes both go
 * through refreshAttributes. It replaces the layout, rebinds the views through initView, and docks
 * the window at the end edge in landscape or at the bottom in portrait.
 */
package com.norravo.meetingmgr

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.model.MeetInfo
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.ShareSDKHelper
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.doSendEmail
import com.norravo.ui_common.doSendSMSTo
import com.norravo.ui_common.meetingShare
import com.norravo.ui_common.meetingShareContent
import com.norravo.ui_common.setPrimaryClip
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class ShareDialog(activity: BaseActivity) : BaseDialog(activity = activity) {
    /**
     * An empty MeetInfo is used until setShareInfo replaces it, so the title is whatever subject
     * the empty object holds.
     */
    private var meetInfo: MeetInfo = MeetInfo()
    private var nickName: String = ""
    private var showMeetTime:Boolean = false
    /**
     * A non-empty path marks an image share; initView then hides the copy, SMS and email options.
     */
    private var bitmapPath:String = ""

    override fun init() {
        setContentView(R.layout.dialog_meet_share)
        initView()
    }

    private fun initView() {
        val tvCancel: TextView = findViewById(R.id.tvCancel)
        val btnCopy: ImageView = findViewById(R.id.btnCopy)
        val btnMsg: ImageView = findViewById(R.id.btnMsg)
        val btnEmail: ImageView = findViewById(R.id.btnEmail)
        val btnQQ: ImageView = findViewById(R.id.btnQQ)
        val btnWeChat: ImageView = findViewById(R.id.btnWeChat)
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        val tvEmail: TextView = findViewById(R.id.tvEmail)
        val tvMsg: TextView = findViewById(R.id.tvMsg)
        val tvCopy: TextView = findViewById(R.id.tvCopy)
        val tvWeChat: TextView = findViewById(R.id.tvWeChat)
        val tvQQ: TextView = findViewById(R.id.tvQQ)


        // Every button sends its clicks to onClick below, which dispatches by view id.
        tvCancel.setOnClickListener(this)
        btnCopy.setOnClickListener(this)
        btnMsg.setOnClickListener(this)
        btnEmail.setOnClickListener(this)
        btnQQ.setOnClickListener(this)
        btnWeChat.setOnClickListener(this)

        tvTitle.text = meetInfo.subject

        if (bitmapPath.isNotEmpty()){
            // INVISIBLE keeps the hidden options' space, so the remaining buttons keep their
            // positions.
            btnEmail.visibility = View.INVISIBLE
            tvEmail.visibility = View.INVISIBLE
            btnMsg.visibility = View.INVISIBLE
            tvMsg.visibility = View.INVISIBLE
            btnCopy.visibility = View.INVISIBLE
            tvCopy.visibility = View.INVISIBLE
        }

        // Without a ShareSDK app key, the QQ and WeChat options are removed with GONE and take no
        // space.
        if (ShareSDKHelper.getAppkey().isNullOrEmpty()) {
            tvWeChat.visibility = View.GONE
            btnWeChat.visibility = View.GONE
            tvQQ.visibility = View.GONE
            btnQQ.visibility = View.GONE
        }
    }

    fun setShareBitmapPath(path:String): ShareDialog {
        this.bitmapPath = path
        return this
    }

    fun setShareInfo(info: MeetInfo, name: String): ShareDialog {
        this.meetInfo = info
        nickName = name
        return this
    }

    fun showMeetTime(show: Boolean): ShareDialog{
        this.showMeetTime = show
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvCancel -> dismiss()
            R.id.btnCopy -> {
                // The toast appears only when setPrimaryClip reports success; the dialog is
                // dismissed in both cases.
                if (context.setPrimaryClip(
                        context.meetingShareContent(
                            nickName,
                            meetInfo,
                            showMeetTime
                        )
                    )
                ) {
                    IconToast.getInstance()
                        .showToast(getString(R.string.share_tip2))
                }
                dismiss()
            }
            R.id.btnMsg -> {
                context.doSendSMSTo(
                    context.meetingShareContent(nickName, meetInfo,showMeetTime)
                )
                dismiss()
            }
            R.id.btnEmail -> {
                val content = context.meetingShareContent(nickName, meetInfo,showMeetTime)
                val subject = meetInfo.subject
                context.doSendEmail(content, subject)
                dismiss()
            }
            R.id.btnQQ -> {
                // QQ passes bitmapPath by name and leaves the parameters between it and
                // showMeetTime at their defaults, while WeChat passes 4 positionally in that slot.
                context.meetingShare(nickName, meetInfo, ShareSDKHelper.QQNAME(), showMeetTime, bitmapPath = bitmapPath)
                dismiss()
            }
            R.id.btnWeChat -> {
                context.meetingShare(nickName,meetInfo,ShareSDKHelper.WechatNAME(), showMeetTime, 4,bitmapPath)
                dismiss()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        window?.run {
            refreshAttributes(this,newConfig)
        }
    }

    /**
     * Picks the layout from isScreenLand: landscape uses dialog_meet_share3 without an app key and
     * dialog_meet_share2 with one, and portrait uses dialog_meet_share. Because setContentView
     * replaces the views, initView must run again to reattach the listeners and reapply
     * visibility. Window sizing below follows newConfig.orientation instead.
     */
    private fun refreshAttributes(window: Window,newConfig: Configuration) {
        val res = window.context.resources
        if (BusinessUtil.isScreenLand(res)) {
            if (ShareSDKHelper.getAppkey().isNullOrEmpty()) {
                window.setContentView(R.layout.dialog_meet_share3)
            } else {
                window.setContentView(R.layout.dialog_meet_share2)
            }
        } else {
            window.setContentView(R.layout.dialog_meet_share)
        }
        initView()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.END)
        } else {
            window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.setGravity(Gravity.BOTTOM)
        }
        // Assigning the attributes back to the window applies the new width and height; changing
        // the fields of the object alone does not update the window.
        window.attributes = window.attributes
    }

    override fun show() {
        // super.show() runs first so that the window exists. The layout that init set is then
        // replaced with the one for the current configuration.
        super.show()
        window?.run {
            val newConfig = this@ShareDialog.context.resources.configuration
            refreshAttributes(this,newConfig)
        }
    }
}
