/*
 * Sets up a two-column vertical grid of live items and opens a loading dialog, tagged "live",
 * whenever the ll_all view is clicked.
 */
package com.qualerex.meetingmgr.live

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.norravo.cloudmeeting.R
import com.qualerex.ui_controls.BaseDialogFragment

class LiveDialog :BaseDialogFragment(R.layout.dialog_live,
    intArrayOf(R.id.ll_all,R.id.ll_playback,R.id.ll_recently,R.id.iv_close),widthPercent = 0.6,
    heightPercent = 0.7,closeId = R.id.iv_close){

    /**
     * The lookup is deferred until first access, which happens in init.
     */
    private val mRv: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_live) }

    override fun init() {
        setViewClickList(R.id.ll_all,R.id.ll_playback,R.id.ll_recently)
        mRv.layoutManager = GridLayoutManager(context,2,GridLayoutManager.VERTICAL, false)
        mRv.adapter = LiveAdapter(requireContext())
        setClickViewBg(R.id.ll_all)
    }

    override fun onClick(v: View) {
        // The base class handles the click first; the ll_all check then adds its own behaviour.
        super.onClick(v)
        if (v.id == R.id.ll_all){
            LiveLoadingDialog().show(requireFragmentManager(),"live")
        }
    }
}
