/*
 * Shows the folders and files of the network disk picked by `selectType`, and lets the user start
 * sharing a chosen file. `onCreate` registers `mMeetingCallback` and asks for the root listing.
 * Each `listDirTreeRsp` rebuilds `fileList`, folders first and then files, and `refreshData`
 * switches between the empty view and the list. Tapping a folder appends its name to `mCurPath`
 * and requests that path, while back trims `mCurPath` by one segment or closes the screen.
 * `resetLayout` runs again on every configuration change to rebuild the adapter and layout manager
 * for the current orientation, and `onDestroy` unregisters the callback.
 */
package com.norravo.meeting.kwhiteboard

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityNetdiskBinding
import com.norravo.crminterface.CRFileTransfer
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.DirNode
import com.norravo.crminterface.model.NDD_EXCEPTION
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.crminterface.model.ShareState
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.UI_PARAMS
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.bean.NetdiskBean
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

/**
 * 网盘文件展示
 */
class NetdiskActivity : BaseActivity() {
    override fun sensorOriention(): Boolean {
        return true
    }

    private val binding by viewBinding(ActivityNetdiskBinding::inflate)
    /**
     * Path below `rootPath`, built as "/a/b" and empty at the top level; every request sends
     * `rootPath` + `mCurPath`.
     */
    var mCurPath = ""
    /**
     * Overwritten with `pathName` from every listing response, not only the first one.
     */
    var rootPath = ""
    private val fileList = ArrayList<NetdiskBean>()
    /**
     * Placeholder with a no-op click; `resetLayout` in `onCreate` replaces it before any rows are
     * shown.
     */
    private var mAdapter = NetdiskAdapter(this) {}

    private val mMeetingCallback = object : CRMeetingCallback() {
        override fun listDirTreeRsp(
            type: NETDISK_TYPE,
            dir: String,
            userFiles: DirNode,
            cookie: String
        ) {
            rootPath = userFiles.pathName
            // The list is fully replaced on each response, so entries never pile up across
            // folders.
            fileList.clear()
            userFiles.subDirs.forEach {
                fileList.add(NetdiskBean(it.name, true))
            }
            userFiles.files.forEach {
                fileList.add(NetdiskBean(it.name))
            }
            refreshData()
        }

        override fun listDirTreeEx(
            type: NETDISK_TYPE,
            dir: String,
            err: NDD_EXCEPTION,
            cookie: String
        ) {
            // On error only a toast is shown; `fileList` keeps the previous folder's entries.
            IconToast.getInstance().showToast(err.toString())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CRMeeting.registerCallback(mMeetingCallback)
        // Runs before any response arrives, so the empty group is visible until the first listing
        // comes back.
        refreshData()
        resetLayout()
        // An empty dir string asks for the top of the selected disk; the result arrives in
        // `listDirTreeRsp`.
        CRFileTransfer.listDirTree(selectType, "", "")

        if (selectType == NETDISK_TYPE.NDISK_USER)
            binding.titleLayout.tvTitle.text = getString(R.string.netdisk_title_user)
        else {
            binding.titleLayout.tvTitle.text = getString(R.string.netdisk_title_com)
            // The `!!` throws if the parameter is absent, and a non-empty value replaces the
            // default company title.
            val comName =
                MeetingAppImpl.getInstance().getUIParamLanStr(UI_PARAMS.share_company_disk)!!
            if (comName.isNotEmpty()) {
                binding.titleLayout.tvTitle.text = comName
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetLayout()
    }

    private fun resetLayout() {
        // Folder taps build the path step by step: from "" tapping "docs" gives "/docs", then
        // tapping "img" gives "/docs/img", requested as `rootPath` + "/docs/img".
        mAdapter = NetdiskAdapter(this) { bean ->
            if (bean.isDir) {
                //加目录
                mCurPath = "$mCurPath/${bean.name}"
                CRFileTransfer.listDirTree(selectType, "${rootPath}${mCurPath}", "")
            } else {
                MarkSelectDialog(this)
                    .setListener {
                        when (it) {
                            R.id.tvMarkAlone, R.id.tvMarkTogether -> {
                                // Sharing starts only when nothing is shared locally; otherwise a
                                // toast is shown, and in both cases the activity closes.
                                if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                                    IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
                                } else
                                    ShareStateMgr.startShareNetFile(
                                        selectType.value(),
                                        "$rootPath${mCurPath}/${bean.name}"
                                    )
                                // `finish` is posted so it runs after the dialog's click handling
                                // has returned.
                                mainhandler.post {
                                    finish()
                                }
                            }
                        }
                    }.show()
            }
        }
        // Defaults to 6. A grid is used only in landscape with more than one column;
        // `NetdiskAdapter` applies the same test to pick its item layout.
        val land_column =
            MeetingAppImpl.getInstance().getUIParamVal(UI_PARAMS.netdisk_land_show_rows, 6)
        if (BusinessUtil.isScreenLand(resources)) {
            if (land_column > 1)
                binding.rvFile.layoutManager = GridLayoutManager(this, land_column, RecyclerView.VERTICAL, false)
            else
                binding.rvFile.layoutManager = LinearLayoutManager(this)
        } else {
            binding.rvFile.layoutManager = LinearLayoutManager(this)
        }
        binding.rvFile.adapter = mAdapter
        // Re-applies the current entries so a rotation keeps what is on screen.
        mAdapter.setData(fileList)
    }

    private fun refreshData() {
        if (fileList.isEmpty()) {
            binding.groupEmpty.isVisible = true
            binding.rvFile.isVisible = false
        } else {
            binding.groupEmpty.isVisible = false
            binding.rvFile.isVisible = true
            mAdapter.setData(fileList)
        }
    }

    fun onClick(v: View) {
        if (v.id == R.id.ivBack) {
            dataBack()
        }
    }

    override fun onBackPressed() {
        dataBack()
    }

    private fun dataBack() {
        // Empty or "/" means the top level, so back leaves the screen instead of requesting a
        // parent.
        if (mCurPath.isEmpty() || mCurPath == "/") {
            finish()
            return
        }
        // "/docs/img" has its last slash at 5, giving "/docs"; "/docs" has it at 0, giving "", so
        // the next back closes the screen.
        val i = mCurPath.lastIndexOf("/")
        mCurPath = mCurPath.substring(0, i)
        CRFileTransfer.listDirTree(selectType, "${rootPath}${mCurPath}", "")
    }

    override fun onDestroy() {
        CRMeeting.unregisterCallback(mMeetingCallback)
        super.onDestroy()
    }

    companion object {
        /**
         * Companion-level, so the value outlives instances; it picks the disk for every listing
         * and share request.
         */
        var selectType = NETDISK_TYPE.NDISK_USER
    }
}
