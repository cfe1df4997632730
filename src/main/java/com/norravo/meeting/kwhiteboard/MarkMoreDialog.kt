/*
 * A pop-up menu of actions for the current whiteboard document page: save it as an image or PDF,
 * clear marks, open the signature screen, or open the mark and follow screens. The caller chains
 * setCurTabID and setClearable before showing it. init reads curTabID to pick the signature pen
 * size and whether to show the signature option, so the tab has to be set before init runs.
 * Clear-button state is refreshed on start and whenever clearable changes. Clicks close the
 * dialog, except when storage permission has to be requested first.
 */
package com.norravo.meeting.kwhiteboard

import android.content.Intent
import android.os.Build
import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogMarkMoreBinding
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.ElementID
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WB_BOARD_TYPE
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.settings.MeetingOption
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.OEMDEF
import com.norravo.ui_common.OEMInfo
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class MarkMoreDialog(activity: BaseActivity): BaseDialog(widthPercent = 350.0, activity = activity) {
    private val binding by binding(DialogMarkMoreBinding::inflate)
    private var mListener: (id: Int) -> Unit = {}
    private var curTabID: TabID? = null
    /**
     * Decides whether the Clear button can be clicked and which background it gets; dismiss resets
     * it to true, so each showing that needs it disabled must set it again.
     */
    private var clearable = true
    /**
     * Pen size passed to SignatureActivity. It stays 10 unless init finds the board description,
     * which sets it to three times the element pixel, e.g. 4 becomes 12.
     */
    private var elePixel = 10

    override fun init() {
        refreshClearBtn()
        binding.tvCancel.setOnClickListener(this)
        binding.tvClear.setOnClickListener(this)
        binding.tvPic.setOnClickListener(this)
        binding.tvSignature.setOnClickListener(this)
        binding.tvPDF.setOnClickListener(this)
        binding.tvMark.setOnClickListener(this)
        binding.tvFollow.setOnClickListener(this)
        // Mark and Follow are hidden when CY save is unsupported, and Mark is also hidden for
        // members who are neither sharer nor host.
        if (!DocBoardControl.supportCYSave()) {
            binding.tvMark.visibility = View.GONE
            binding.tvFollow.visibility = View.GONE
        }
        if (!CRMeetingMember.IsSharer() && !CRMeetingMember.IsHost()) {
            binding.tvMark.visibility = View.GONE
        }
        curTabID?.let { tabID ->
            val wbDesc = DocBoardControl.getWBDesc(tabID)
            wbDesc?.let {
                elePixel = it.elementPixel * 3
                // Signature is only made visible for document boards on the ZRHD OEM; otherwise it
                // keeps whatever visibility the layout gives it.
                if (it.wType == WB_BOARD_TYPE.WB_DOC && OEMInfo.isOEM(OEMDEF.ZRHD)) {
                    binding.tvSignature.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onStart() {
        // Runs before super.onStart so a reopened dialog reflects the current clearable value.
        refreshClearBtn()
        super.onStart()
    }

    /**
     * The save buttons are only ever hidden here, never shown again, when saving to file is turned
     * off.
     */
    private fun refreshClearBtn() {
        if (!MeetFuncCache.docSaveToFile) {
            binding.tvPic.visibility = View.GONE
            binding.tvPDF.visibility = View.GONE
        }
        binding.tvClear.isClickable = clearable
        if (clearable) {
            binding.tvClear.background = context.resources.getDrawable(R.drawable.bg_white_shape_10)
        } else {
            binding.tvClear.background = context.resources.getDrawable(R.drawable.bg_white_disable_shape_10)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvPic, R.id.tvPDF -> {
                // Option state is refreshed before OPTID_WB_SAVE is read, so the check uses the
                // latest setting; the host may save even when the option is off.
                MeetingOption.updateOptionState()
                if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_WB_SAVE) && !CRMeetingMember.IsHost()) {
                    // 保存图片和保存PDF是一个权限控制
                    IconToast.getInstance().showToast(getString(R.string.not_permission))
                    dismiss()
                    return
                }
                if (R.id.tvPic == v.id) {
                    // Only image saving on API 23 to 28 checks storage permission. If it is
                    // missing, the request goes out with code 167 and the method returns without
                    // dismissing, so the dialog stays open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val permissionArray = PermissionManager.STORATION_PERMISSION
                        if (getMeetingActivity() != null && !getMeetingActivity()!!.checkPermission(permissionArray)) {
                            getMeetingActivity()
                                ?.applyHWSpecialPermission(permissionArray[0], 167)
                            return
                        }
                    }
                }
                // With no tab set or no description for it, nothing is saved, but the dialog still
                // closes.
                val wbDesc = DocBoardControl.getWBDesc(curTabID)
                wbDesc?.let {
                    var userId: Short = -1
                    val baseActivity = activity as BaseActivity
                    var needAppended = false
                    // 0 asks for a PDF and 1 for an image.
                    val type = if (R.id.tvPDF == v.id) 0 else 1
                    var name = it.docName
                    // Only the last extension is removed: "report.v2.pdf" becomes "report.v2".
                    if (name.contains(".")) {
                        name = name.substring(0, name.lastIndexOf("."))
                    }
                    // With CY save, the file name gets "_" plus the user's nickname and is saved
                    // in upload mode. userId becomes the user's own terminal id only in solo mark
                    // mode (1) and stays -1 otherwise.
                    if (DocBoardControl.supportCYSave()) {
                        userId = if (DocBoardControl.getMarkModel() == 1) CRMeetingMember.getMyTermId() else userId
                        needAppended = true
                        name += "_" + CRMeetingMember.getNicknameById(CRMeetingMember.getMyTermId())
                    }
                    DocSaveHelper.saveDoc(it, baseActivity, userId, type, if (needAppended) DocSaveHelper.SAVE_TYPE_UPLOAD else DocSaveHelper.SAVE_TYPE_NONE, name)
                }
            }

            R.id.tvClear -> {
                showClearDialog()
            }

            R.id.tvSignature -> {
                val intent = Intent(activity, SignatureActivity::class.java).apply {
                    putExtra(SignatureActivity.SIZE, elePixel)
                }
                activity.startActivity(intent)
            }

            R.id.tvMark -> {
                activity.startActivity(DocMarkActivity::class.java)
            }

            R.id.tvFollow -> {
                activity.startActivity(DocFollowActivity::class.java)
            }
        }

        dismiss()
    }

    fun setListener(listener: (id: Int) -> Unit): MarkMoreDialog {
        mListener = listener
        return this
    }

    fun setCurTabID(tabID: TabID): MarkMoreDialog {
        curTabID = tabID
        return this
    }

    /**
     * Refreshes the button immediately, so the change shows even while the dialog is already
     * visible.
     */
    fun setClearable(clear: Boolean): MarkMoreDialog {
        clearable = clear
        refreshClearBtn()
        return this
    }

    override fun dismiss() {
        // clearable is reset after the dialog closes, so the next showing defaults to an enabled
        // Clear button.
        super.dismiss()
        clearable = true
    }

    private fun showClearDialog() {
        activity?.let {
            // This local value shadows the field. The confirm dialog's Clear is disabled when the
            // current page has no elements, whoever owns them.
            val clearable = getElementIDList().size > 0
            MarkClearDialog(activity)
                .setListener { id ->
                    if (id == R.id.tvClear) {
                        val wbDesc = DocBoardControl.getWBDesc(curTabID)
                        wbDesc?.let {
                            val list = ArrayList<ElementID>()
                            // The ids are gathered again at confirm time, so the page and element
                            // list are the ones current when the user confirms.
                            val elementList = it.pageDatas[it.curPage].elementList
                            for (ele in elementList) {
                                // In solo mark mode only the user's own elements are cleared
                                if (DocBoardControl.supportCYSave() && DocBoardControl.getMarkModel() == 1) {
                                    if (ele.eID.ownerID == CRMeetingMember.getMyTermId()) {
                                        list.add(ele.eID)
                                    }
                                    continue
                                }
                                list.add(ele.eID)
                            }
                            // Only the current page is affected, and the deletion is made under
                            // the user's own terminal id.
                            DocBoardControl.delElement(this.curTabID!!, it.curPage, list, CRMeetingMember.getMyTermId())
                        }
                    }
                }.setClearable(clearable).show()
        }
    }

    /**
     * Returns every element id on the current page regardless of owner, or an empty list when
     * there is no description; callers here use only its size.
     */
    private fun getElementIDList(): ArrayList<ElementID> {
        val list = ArrayList<ElementID>()
        val wbDesc = DocBoardControl.getWBDesc(curTabID)
        wbDesc?.let {
            val elementList = it.pageDatas[it.curPage].elementList
            elementList.forEach { ele ->
                list.add(ele.eID)
            }
        }
        return list
    }

    /**
     * Casts the host activity, so it assumes the dialog was opened from MeetingActivity.
     */
    private fun getMeetingActivity(): MeetingActivity? {
        return if (activity != null)
            activity as MeetingActivity
        else
            null
    }
}
