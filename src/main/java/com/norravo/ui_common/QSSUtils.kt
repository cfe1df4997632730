/*
 * The QSSUtils entry points have empty bodies, hasInited always reports true, and QSSListener's
 * callbacks default to doing nothing.
 */
package com.norravo.ui_common

import android.content.Context
import com.norravo.crminterface.model.CRAVPacket

object QSSUtils {
    fun init(context: Context, serverList: String, meetID: String, listener: QSSListener) {
    }

    fun doCrypt(remote: Boolean, dat: CRAVPacket) {
    }

    fun hasInited(): Boolean {
        return true
    }

    fun uninit() {

    }

    interface QSSListener {
        fun onSuccessed() {}
        fun onFailed(msg: String) {}
    }
}
