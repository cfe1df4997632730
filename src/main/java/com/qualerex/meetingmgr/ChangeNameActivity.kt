/*
 * Shows a name edit field filled with the cached login nickname. Only the back button is handled
 * here, and it closes the screen without storing the edited text.
 */
package com.qualerex.meetingmgr

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.ui_controls.BaseActivity
import kotlinx.android.synthetic.main.activity_change_name.*

class  ChangeNameActivity : BaseActivity(), View.OnClickListener  {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the check fails, onCreate returns before the layout is set and the name is filled.
        if (!super.checkEnvironment()) return
        setContentView(R.layout.activity_change_name)
        (tvTitle as TextView).text = getString(R.string.change_title)

        // This reads MgrDataCache.loginRsp, so a login response must already be cached before this
        // screen opens.
        etName.setText(MgrDataCache.loginRsp.nickName)
    }

    override fun onClick(v: View?){
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

        }
    }
}
