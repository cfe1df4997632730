/*
 * Abstract base for meeting pages. It registers its callback when constructed and unregisters it
 * only in destroy(), so a subclass that overrides destroy must call super. The open hooks default
 * to doing nothing or returning false.
 */
package com.qualerex.ui_controls

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View

import com.qualerex.crminterface.model.TabID

abstract class MeetPageFragment(private val layoutResID: Int = 0) : BaseDialogFragment(layoutResID) {

    init {
        registerCallback()
    }

    open fun destroy() {
        unregisterCallback()
    }

    /**
     * 当前Page当前显示的TabPage ID
     */
    abstract fun getCurSubTabID():TabID
    abstract fun getTabPageID(): TabID
    open fun pageScrollEnable(): Boolean {
        return false
    }


    /**
     * 该Page是否含有多个子Page
     */
    abstract fun bHaveSubPages(): Boolean


    open fun onViewClick(v: View): Boolean {
        return false
    }
    open fun onMeetingActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent) {}
    open fun loginSuccess() {}

}
