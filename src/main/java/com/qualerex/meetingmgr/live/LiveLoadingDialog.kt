/*
 * Shows a small dialog whose image view plays the loading drawable through Glide. The host
 * activity must be a BaseActivity, or the cast throws.
 */
package com.qualerex.meetingmgr.live

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.norravo.cloudmeeting.R
import com.norravo.ui_controls.BaseActivity
import com.qualerex.ui_controls.BaseDialogFragment

class LiveLoadingDialog:BaseDialogFragment(R.layout.dialog_live_loading) {

    override fun init() {
        Glide.with(activity as BaseActivity).load(R.drawable.loading).
            into(findViewById(R.id.iv_loading) as ImageView)
    }

}
