/*
 * A thin wrapper over CRMeetingAttrCach for reading, deleting and setting meeting attributes by
 * key. Deletes pass LOG_TAG as their second argument. msgHandlers maps attribute names to
 * AttrCallback lists, but none of this object's methods read or change it.
 */
package com.norravo.meeting.main

import android.os.SystemClock

import com.norravo.crminterface.CRMeetingAttrCach
import com.norravo.crminterface.model.MeetingAttr
import com.norravo.tool.CRLog

object MeetingAttrsHelper {

    private const val LOG_TAG = "MeetingAttrsHelper"


    interface AttrCallback {
        /**
         * key 属性名
         * value 新的值
         */
        fun attrChanged(key: String, value: String)
    }

    var msgHandlers = hashMapOf<String, ArrayList<AttrCallback>>()


    fun deleteMeetingAttr(key:String){
        CRMeetingAttrCach.delMeetingAttrs(key, LOG_TAG)
    }

    fun delMeetingAttrs(keys: List<String> ){
        CRMeetingAttrCach.delMeetingAttrs(keys, LOG_TAG)
    }

    fun getMeetingAttr(key: String):MeetingAttr?{
        return CRMeetingAttrCach.getAttr(key)
    }

    /**
     * 设置会议属性值
     */
    fun setMeetingAttr(key : String, value : String){
        val vlist = HashMap<String, String>();
        vlist[key] = value;
        CRLog.i("addOrUpdateMeetingAttrs:$vlist");
        // The single key is wrapped into a one-entry map. elapsedRealtime counts from boot and
        // never goes backwards, so successive calls pass non-decreasing values.
        CRMeetingAttrCach.addOrUpdateMeetingAttrs(vlist, "" + SystemClock.elapsedRealtime());
    }
}
