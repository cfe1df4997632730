/*
 * Shows the whiteboards from DocBoardControl.getWbDecs() in a four-column grid. Tapping one builds
 * a TabID for the fixed whiteboard tab and passes it to CRMeetingSync.setCurrentTabID with the
 * tapped whiteboard's own ID, then closes the activity.
 */
package com.qualerex.meeting.kwhiteboard

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeetingSync
import com.qualerex.crminterface.model.FIXED_TABTYPE_DEF
import com.qualerex.crminterface.model.TabID
import com.qualerex.ui_controls.BaseActivity
import kotlinx.android.synthetic.main.activity_wb_list.*

class WBListActivity : BaseActivity(), View.OnClickListener {

    // The adapter is created lazily on first use in onCreate, so its callback can safely call
    // finish on this activity.
    private val mAdapter by lazy {
        WBListAdapter(this) {
            val tabID = TabID()
            //固定写-1即可
            tabID.termID = -1
            //写死
            tabID.localID = FIXED_TABTYPE_DEF.FIXED_BOARD_WB.value().toShort()
            CRMeetingSync.setCurrentTabID(tabID, it)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base environment check fails, setup stops before the layout is set, so no list
        // is shown.
        if (!super.checkEnvironment()) return

        setContentView(R.layout.activity_wb_list)

        rvWBList.adapter = mAdapter
        rvWBList.layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        // The adapter copies this list, so later changes to the source do not reach the grid until
        // setData is called again.
        mAdapter.setData(DocBoardControl.getWbDecs())
    }

    // Cancelling closes the screen without changing the current tab.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                finish()
            }
        }
    }

}
