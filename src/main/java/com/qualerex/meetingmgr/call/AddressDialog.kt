/*
 * Shows a dialog sized to 60% width and 70% height, with two header tabs above a ViewPager of four
 * grid pages. Tapping any grid item opens CallActivity. init also asks CRMeetingMgr for contacts,
 * and the reply arrives through the callback object built in createMeetingMgrCallBack, which only
 * prints the error. The tab handler only restyles the headers and their underlines; it never
 * changes the pager's current page.
 */
package com.qualerex.meetingmgr.call

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.meeting.imui.EmojiAdapter
import com.norravo.meetingmgr.call.CallActivity
import com.qualerex.ui_controls.BaseDialogFragment

class AddressDialog : BaseDialogFragment(R.layout.dialog_address, intArrayOf(R.id.tv_address, R.id.tv_recently, R.id.iv_close), widthPercent = 0.6, heightPercent = 0.7, closeId = R.id.iv_close) {

    /**
     * The lazy lookups resolve on first access, so they are first touched in init, once the layout
     * exists.
     */
    private val mVp by lazy { findViewById<ViewPager>(R.id.vp_address) }
    private val mLineAdd by lazy { findViewById<View>(R.id.v_address) }
    private val mLineRec by lazy { findViewById<View>(R.id.v_recently) }
    private val mTvAdd by lazy { findViewById<TextView>(R.id.tv_address) }
    private val mTvRec by lazy { findViewById<TextView>(R.id.tv_recently) }

    override fun init() {
        mVp.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = EmojiAdapter()
        // All four pages are built the same way, with a four-column vertical grid.
        repeat(4){
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            // The click lambda ignores both of its arguments, so every item in every page starts
            // the same CallActivity.
            recyclerView.adapter = AddressRvAdapter(requireContext()) { _, _ ->
                startActivity(Intent(context, CallActivity::class.java))
            }
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            adapter.addPage(recyclerView)
        }
        mVp.adapter = adapter

        // Styles the address tab as selected at start, so the headers begin in a defined state.
        tabClick(R.id.tv_address)

        // The string passed here is sent with the contact request, and the outcome is reported
        // through getContactEx below.
        CRMeetingMgr.getContact("JoinMeetingDialog")
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.tv_address,R.id.tv_recently->{
                tabClick(v.id)
            }
        }
    }


    override fun createMeetingMgrCallBack(): CRMeetingMgrCallback {
        return object : CRMeetingMgrCallback() {
            /**
             * Only the error is printed; no contact data is passed to the grid adapters.
             */
            override fun getContactEx(err: MGR_ERR_DEF?, cookie: String?) {
                println("eeeee-err=$err")
            }
        }
    }

    /**
     * The chosen tab gets base_color text and a visible underline, while the other gets
     * base_text_color and a GONE underline. Any other id leaves both tabs unchanged.
     */
    private fun tabClick(tabId: Int){
        when(tabId){
            R.id.tv_address->{
                mTvAdd.setTextColor(context.resources.getColor(R.color.base_color))
                mTvRec.setTextColor(context.resources.getColor(R.color.base_text_color))
                mLineAdd.visibility = View.VISIBLE
                mLineRec.visibility = View.GONE
            }
            R.id.tv_recently->{
                mTvRec.setTextColor(context.resources.getColor(R.color.base_color))
                mTvAdd.setTextColor(context.resources.getColor(R.color.base_text_color))
                mLineAdd.visibility = View.GONE
                mLineRec.visibility = View.VISIBLE
            }
        }
    }
}
