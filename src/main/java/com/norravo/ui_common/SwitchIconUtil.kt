/*
 * Tracks on/off state for switch icons in two maps, one keyed by view id and one keyed by
 * ImageView, and swaps each icon's drawable to match. Keys must first be registered through a
 * setSwitchMap overload, which stores them as off. For keys that were never registered,
 * setSwitchState does nothing and getSwitchState returns false. setDotSwitchState reuses the id
 * map as a single-choice group with separate select icons.
 */
package com.norravo.ui_common

import android.view.View
import android.widget.ImageView
import com.norravo.cloudmeeting.R

class SwitchIconUtil {

    // 记录开关图标的打开/关闭状态（true：打开   false：关闭）

    private val mSwitchMap: HashMap<Int, Boolean> by lazy {
        HashMap<Int, Boolean>()
    }
    val switchMap get() = mSwitchMap

    private val mSwitchImgMap: HashMap<ImageView, Boolean> by lazy {
        HashMap<ImageView, Boolean>()
    }
    val switchImgMap get() = mSwitchImgMap


    /**
     * Registering an id again resets it to false but leaves its icon unchanged.
     */
    fun setSwitchMap(vararg ids: Int) {
        ids.forEach {
            mSwitchMap[it] = false
        }
    }

    fun setSwitchMap(vararg ids: ImageView) {
        ids.forEach {
            mSwitchImgMap[it] = false
        }
    }


    fun setSwitchState(id: Int, view: View) {
        if (reqMapContainId(id)) {//包含
            // Flips the stored state, e.g. false becomes true and the icon shows switch_on. The !!
            // holds because reqMapContainId has already confirmed the key.
            val state = !mSwitchMap[id]!!
            // The id is looked up under the given view and must resolve to an ImageView there.
            val iv: ImageView = view.findViewById(id)
            changeSwitchState(state, iv)
            mSwitchMap[id] = state
        }
    }

    fun setSwitchState(iv: ImageView, open: Boolean? = null) {
        if (reqMapContainId(iv)) {//包含
            // A non-null open sets the state directly; null toggles the stored value.
            val state = if (open != null){open}else{!mSwitchImgMap[iv]!!}
            changeSwitchState(state, iv)
            mSwitchImgMap[iv] = state
        }
    }

    private fun changeSwitchState(open: Boolean, iv: ImageView) {
        if (open) {
            iv.setImageResource(R.drawable.switch_on)
        } else {
            iv.setImageResource(R.drawable.switch_off)
        }
    }

    /**
     * Works like a radio group. With ids {1,2,3} and id 2, entry 2 becomes true with select_ok,
     * and 1 and 3 become false with select_no. An unregistered id leaves every entry false.
     */
    fun setDotSwitchState(id: Int, view: View) {
        if (mSwitchMap.isNotEmpty()) {
            for (entry in mSwitchMap) {
                if (id != entry.key) {
                    entry.setValue(false)
                    view.findViewById<ImageView>(entry.key).setImageResource(R.drawable.select_no)
                } else {
                    entry.setValue(true)
                    view.findViewById<ImageView>(id)
                        .setImageResource(R.drawable.select_ok)
                }
            }
        }
    }

    fun getSwitchState(id: Int): Boolean {
        // Unregistered ids read as false, the same as off.
        return if (reqMapContainId(id)) mSwitchMap[id]!! else false
    }

    fun getSwitchState(iv: ImageView): Boolean {
        return if (reqMapContainId(iv)) mSwitchImgMap[iv]!! else false
    }

    private fun reqMapContainId(id: Int): Boolean {
        return mSwitchMap.isNotEmpty() && mSwitchMap.containsKey(id)
    }

    private fun reqMapContainId(iv: ImageView): Boolean {
        return mSwitchImgMap.isNotEmpty() && mSwitchImgMap.containsKey(iv)
    }

}
