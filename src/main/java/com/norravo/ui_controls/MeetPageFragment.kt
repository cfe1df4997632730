/*
 * Declares the base for meeting tab pages: subclasses supply their tab and sub-tab IDs, and the
 * open hooks default to no click handling, no paging scroll, no zoom and no-op result and login
 * handlers.
 */
package com.norravo.ui_controls

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.norravo.crminterface.model.TabID

abstract class MeetPageFragment<VB:ViewBinding>(vbInflate:(LayoutInflater, ViewGroup?, Boolean)-> VB)
    :BaseFragment<VB>(vbInflate){
    init {
        // Registration happens at construction; destroy undoes it, so it must be called when the
        // page is dropped.
        registerCallback()
    }
    open fun onViewClick(v: View):Boolean{
        return false
    }
    open fun destroy(){
        unregisterCallback()
    }
    abstract fun getTabPageID():TabID
    abstract fun getCurSubTabID():TabID
    abstract fun bHaveSubPages():Boolean
    open fun pageScrollEnable():Boolean{
        return false
    }
    open fun zoomEnable():Boolean{
        return false
    }
    open fun onMeetingActivityResult(activity: FragmentActivity,requestCode:Int, resultCode:Int, data: Intent){

    }
    open fun loginSuccess(){

    }
}
