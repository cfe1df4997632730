/*
 * Lists the meeting's whiteboards in a vertical grid of four columns. onCreate returns early if
 * checkEnvironment fails. Otherwise it attaches the adapter, which is built on first use, and
 * fills it once from DocBoardControl.getWBDecs(). Item taps are handed to
 * WBListActivityAdapterListener.
 */
package com.norravo.meeting.kwhiteboard

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityWbListBinding
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity

class WBListActivity : BaseActivity(), View.OnClickListener {
    private val binding: ActivityWbListBinding by viewBinding(inflate = { ActivityWbListBinding.inflate(it) })
    /**
     * Created on first access in onCreate, so it is built only after the environment check passes.
     */
    private val mAdapter by lazy {
        WBListAdapter(this, WBListActivityAdapterListener(this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!super.checkEnvironment()) return
        binding.run {
            rvWBList.adapter = mAdapter
            rvWBList.layoutManager = GridLayoutManager(this@WBListActivity, 4, RecyclerView.VERTICAL, false)

            mAdapter.setData(DocBoardControl.getWBDecs())
        }
    }

    /**
     * A tap on tvCancel closes the activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                finish()
            }
        }
    }

}
