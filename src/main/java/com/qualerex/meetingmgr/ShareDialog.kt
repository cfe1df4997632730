/*
 * A bottom sheet or side panel that shares a meeting's details by clipboard, email, SMS, QQ or
 * WeChat. Callers pass the meeting and nickname through setShareInfo, and optionally call
 * showMeetTime, before showing it. Each button builds the share text from those fields and then
 * closes the dialog. The layout and window placement follow the screen orientation, and the QQ and
 * WeChat options are hidden when MobSDK has no app key. On an orientation change the dialog
 * dismisses itself and, through the restart flag, shows itself again with a layout for the new
 * orientation.
 */
package com.qualerex.meetingmgr

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.model.MeetInfo
import com.qualerex.ui_common.BusinessUtil
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.doSendEmail
import com.qualerex.ui_common.doSendSMSTo
import com.qualerex.ui_common.meetingShare
import com.qualerex.ui_common.meetingShareContent
import com.qualerex.ui_common.setPrimaryClip
import com.qualerex.ui_controls.BaseDialogFragment
import com.mob.MobSDK
import kotlinx.android.synthetic.main.dialog_share.*

class ShareDialog: BaseDialogFragment(
        layoutId = R.layout.dialog_share,
        clickIds = intArrayOf(R.id.tvCancel, R.id.btnCopy, R.id.btnMsg, R.id.btnEmail, R.id.btnQQ, R.id.btnWeChat),
        widthPercent = 1.0
) {

    // Stays an empty MeetInfo until setShareInfo is called; init shows its subject as the title.
    private var meetInfo = MeetInfo()
    private var nickName=""
    // Set by onConfigurationChanged so that the next dismiss shows the dialog again.
    private var restart = false
    private var showMeetTime = false

    // Returns this so that setup calls can be chained before the dialog is shown.
    fun setShareInfo(info: MeetInfo, name:String): ShareDialog {
        meetInfo = info
        nickName=name
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(BusinessUtil.isScreenLand(resources)) {
            // In landscape, dialog_share3 is used when no MobSDK app key is set and dialog_share2
            // otherwise; portrait uses dialog_share.
            layoutId = if(TextUtils.isEmpty(MobSDK.getAppkey())){
                R.layout.dialog_share3
            }else{
                R.layout.dialog_share2
            }
        }else{
            layoutId = R.layout.dialog_share
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Size and gravity are applied in onStart, once the dialog window exists.
        dialog?.window?.let { window -> refreshAttributes(window, resources.configuration) }
    }

    override fun init() {
        tvTitle.text = meetInfo.subject
        if (TextUtils.isEmpty(MobSDK.getAppkey())) {
            tvWeChat.visibility = View.GONE
            btnWeChat.visibility = View.GONE
            tvQQ.visibility = View.GONE
            btnQQ.visibility = View.GONE
        }
    }

    fun showMeetTime(show: Boolean): ShareDialog {
        showMeetTime = show
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btnCopy -> {
                // The confirmation toast appears only when setPrimaryClip reports success, but the
                // dialog closes either way.
                if (setPrimaryClip(context,meetingShareContent(context,nickName,meetInfo,showMeetTime))) {
                    IconToast.getInstance().showToast(R.string.share_tip2)
                }
                dismiss()
            }
            R.id.btnEmail -> {
                doSendEmail(context,meetingShareContent(context,nickName,meetInfo,showMeetTime),meetInfo.subject)
                dismiss()
            }
            R.id.btnMsg -> {
                doSendSMSTo(context,meetingShareContent(context,nickName,meetInfo,showMeetTime))
                dismiss()
            }
            R.id.btnQQ -> {
                meetingShare(context,nickName,meetInfo,QQ.NAME,showMeetTime)
                dismiss()
            }
            R.id.btnWeChat -> {
                meetingShare(context,nickName,meetInfo,Wechat.NAME,showMeetTime)
                dismiss()
            }
            R.id.tvCancel -> dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dialog?.window?.let { window ->
            restart = true
            refreshAttributes(window, newConfig)
            dismiss()
        }
    }

    private fun refreshAttributes(window: Window, newConfig: Configuration) {
        // Landscape gives a full-height panel on the end edge; portrait gives a full-width sheet
        // along the bottom.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.END)
        }else{
            window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.setGravity(Gravity.BOTTOM)
        }
        // Assigning the attributes back to the window is what makes it apply the new size.
        window.attributes = window.attributes
    }

    override fun dismiss() {
        super.dismiss()
        if(restart) {
            // The flag is cleared first so that dismissing the re-shown dialog closes it for good.
            restart = false
            show(fragmentManager, "")
        }
    }


}
