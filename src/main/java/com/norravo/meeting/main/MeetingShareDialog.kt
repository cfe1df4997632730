/*
 * Builds the in-meeting share menu: init decides which share entries are visible from feature
 * flags in MeetFuncCache, meeting info, UI parameters and the two builder flags, and onClick
 * starts the chosen share path. The builder flags isProjectionCodeMode and noLogin are read only
 * inside init, so they take effect only when set before init runs. Screen, whiteboard and album
 * sharing are refused with a toast while ShareStateMgr reports any local share. Every other click
 * closes the dialog, and dismiss clears the projection-code flag.
 */
package com.norravo.meeting.main

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMeetingShareBinding
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.crminterface.model.ShareState
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.UI_PARAMS
import com.norravo.meeting.kwhiteboard.DocBoardControl
import com.norravo.meeting.kwhiteboard.DocOpenedActivity
import com.norravo.meeting.kwhiteboard.MarkSelectDialog
import com.norravo.meeting.kwhiteboard.NetdiskActivity
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.binding
import com.norravo.ui_common.selectImage
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MeetingShareDialog(activity: BaseActivity) : BaseDialog(
    widthPercent = 350.0,
    activity = activity
) {

    /**
     * When true, hides the whiteboard, album, both net-disk and opened-document entries; reset to
     * false on every dismiss.
     */
    private var isProjectionCodeMode = false
    /**
     * Hides both net-disk entries when true; dismiss does not reset it, so it keeps its value
     * across later shows of the same instance.
     */
    private var mNoLogin = false
    private val binding by binding(DialogMeetingShareBinding::inflate)

    override fun init() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvDocOpened.setOnClickListener(this)
        binding.tvPhone.setOnClickListener(this)
        binding.tvCompany.setOnClickListener(this)
        binding.tvPersonal.setOnClickListener(this)
        binding.tvWb.setOnClickListener(this)
        binding.tvPhoto.setOnClickListener(this)

        // These hides are never undone below, because nothing later sets tvPhone or tvPhoto back
        // to VISIBLE.
        if (!MeetFuncCache.enableScreenShare) {
            binding.tvPhone.visibility = View.GONE
        }
        if (!MeetFuncCache.enableDoc) {
            binding.tvPhoto.visibility = View.GONE
        }

        if (isProjectionCodeMode) {
            binding.tvWb.visibility = View.GONE
            binding.tvPhoto.visibility = View.GONE
        }

        //企业云盘名称
        val str = MeetingAppImpl.getInstance().getUIParamLanStr(UI_PARAMS.share_company_disk)
        // An empty configured name keeps the layout's default label.
        if (str.isNotEmpty()) binding.tvCompany.text = str

        // A net-disk entry shows only when meeting info holds the exact string "true" and neither
        // flag is set; any other value, including absent, hides it.
        if (CRMeetingMember.getMeetInfo("comp_net_disk") == "true" && !mNoLogin && !isProjectionCodeMode) {
            binding.tvCompany.visibility = View.VISIBLE
        } else {
            binding.tvCompany.visibility = View.GONE
        }

        if (CRMeetingMember.getMeetInfo("user_net_disk") == "true" && !mNoLogin && !isProjectionCodeMode) {
            binding.tvPersonal.visibility = View.VISIBLE
        } else {
            binding.tvPersonal.visibility = View.GONE
        }
        if (isProjectionCodeMode) {
            binding.tvDocOpened.visibility = View.GONE
        } else {
            binding.tvDocOpened.visibility = View.VISIBLE
        }

        // The UI-parameter hides must come after the VISIBLE assignments above, or those would
        // undo them; for example comp_net_disk "true" with share_company_disk hidden ends GONE.
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.share_screen)) {
            binding.tvPhone.visibility = View.GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.share_opened_doc)) {
            binding.tvDocOpened.visibility = View.GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.share_company_disk)) {
            binding.tvCompany.visibility = View.GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.share_person_disk)) {
            binding.tvPersonal.visibility = View.GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.share_white_board)) {
            binding.tvWb.visibility = View.GONE
        }
        if (MeetingAppImpl.getInstance().isUIParamHide(UI_PARAMS.share_album)) {
            binding.tvPhoto.visibility = View.GONE
        }

        // Runs last, so this label replaces any name set from UI parameters.
        if (DocBoardControl.supportCYSave()) {
            binding.tvCompany.text = getString(R.string.share_company_disk_cy)
        }
    }

    /**
     * Returns this so it can be chained with noLogin before the dialog is shown.
     */
    fun isProjectionCodeMode(projectionCodeMode: Boolean): MeetingShareDialog {
        this.isProjectionCodeMode = projectionCodeMode
        return this
    }

    fun noLogin(noLogin: Boolean): MeetingShareDialog {
        this.mNoLogin = noLogin
        return this
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.tvDocOpened -> {
                startActivity(DocOpenedActivity::class.java)
            }
            R.id.tvPhone -> {
                // Returns before the dismiss at the end, so the dialog stays open with the toast
                // instead of closing.
                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                    IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
                    return
                }

                ShareStateMgr.startShareScreen()
            }
            R.id.tvWb -> {
                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                    IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
                    return
                }

                MarkSelectDialog(activity).setListener { markType ->
                    DocBoardControl.openWhiteBoard(markType)
                }.show()
            }
            R.id.tvCompany -> {
                // The disk type is handed over through a static field on NetdiskActivity, so it
                // must be set before the activity starts.
                NetdiskActivity.selectType = NETDISK_TYPE.NDISK_COMPANY
                startActivity(NetdiskActivity::class.java)
            }
            R.id.tvPersonal -> {
                NetdiskActivity.selectType = NETDISK_TYPE.NDISK_USER
                startActivity(NetdiskActivity::class.java)
            }
            R.id.tvPhoto->{
                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                    IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
                    return
                }

                // The listener receives the view id of the mark option chosen; only the two ids
                // below lead to image selection, and any other id does nothing.
                MarkSelectDialog(activity).setListener {
                    when(it){
                        R.id.tvMarkAlone,R.id.tvMarkTogether->{
                            // On newer SDK levels the image read permission replaces the storage
                            // one; MEETING_IMG is the request code and 10 is passed to selectImage.
                            var ss = PermissionManager.READ_EXTERNAL_STORAGE
                            if(PermissionManager.getInstance().isSdkIntMoreThan32()){
                                ss = PermissionManager.READ_MEDIA_IMAGES
                            }

                            // The picker opens only if applySDKPermissions returns true; otherwise
                            // nothing is selected at this point.
                            if(activity.applySDKPermissions(ss,MeetingRequestCode.MEETING_IMG)){
                                activity.selectImage(10)
                            }
                        }
                    }
                }.show()

            }
        }
        // Reached by every click that does not return early, including cancel.
        dismiss()
    }

    override fun dismiss() {
        isProjectionCodeMode = false
        super.dismiss()
    }
}
