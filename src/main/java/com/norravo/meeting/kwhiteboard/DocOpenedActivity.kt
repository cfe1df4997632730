/*
 * Lists the documents returned by DocBoardControl.getWBDecs and lets the user reopen one.
 * resetLayout picks the layout manager and reloads the list, both at creation and on every
 * configuration change. The lazily built DocOpenedAdapter routes each item tap into the open flow.
 */
package com.norravo.meeting.kwhiteboard

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityDocOpenedBinding
import com.norravo.crminterface.ShareStateMgr
import com.norravo.crminterface.model.ShareState
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.viewBinding

/*我打开过的*/
class DocOpenedActivity : MeetingBaseActivity() {
    private val binding by viewBinding(ActivityDocOpenedBinding::inflate)
    private val mAdapter: DocOpenedAdapter by lazy {
        // A tap is refused while the local share state is anything but SS_NULL: a toast is shown
        // and the screen closes. Otherwise MarkSelectDialog must confirm before openDocCommon gets
        // the document's wID. The screen then closes 100 ms later.
        DocOpenedAdapter(this) { desc ->
            if (ShareStateMgr.getLocShareState() != ShareState.SS_NULL) {
                IconToast.getInstance().showToast(getString(R.string.meet_share_tip1))
                mainhandler.post { finish() }
            } else {
                MarkSelectDialog(this).setListener {
                    DocBoardControl.openDocCommon(desc.wID)
                    mainhandler.postDelayed({ finish() }, 100)
                }.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleLayout.tvTitle.text = getString(R.string.share_recently_file)
        binding.titleLayout.ivBack.setOnClickListener { finish() }
        binding.rvDoc.adapter = mAdapter
        resetLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetLayout()
    }

    private fun resetLayout() {
        // Landscape shows a six-column grid; portrait shows one item per row.
        if (BusinessUtil.isScreenLand(resources)) {
            binding.rvDoc.layoutManager = GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false)
        } else {
            binding.rvDoc.layoutManager = LinearLayoutManager(this)
        }
        //data
        val list = DocBoardControl.getWBDecs()
        // The empty-state group is shown only when getWBDecs returns no entries.
        if (list.size > 0) {
            binding.groupEmpty.visibility = View.GONE
        } else
            binding.groupEmpty.visibility = View.VISIBLE
        mAdapter.setData(list)
    }
}
