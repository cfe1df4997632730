/*
 * Tracks on/off states of switch icons in two separate maps, one keyed by view id and one by
 * ImageView instance, and swaps the image between switch_on and switch_off whenever a state
 * changes. A key must be registered through setSwitchMap, which starts it at false, before it can
 * be toggled or read. Keys that were never registered are ignored by the setters and read as
 * false. setDotSwitchState treats the id map as a single-choice group instead.
 */
package com.qualerex.ui_common

import android.view.View
import android.widget.ImageView
import com.qualerex.CloudMeeting.R

/**
 * 开关图标状态管理
 */
class SwitchIconUtil {
    private val mSwitchMap: HashMap<Int, Boolean> by lazy { HashMap<Int, Boolean>() }
    private val mSwitchImgMap: HashMap<ImageView, Boolean> by lazy { HashMap<ImageView, Boolean>() }

    fun getSwitchMap(): HashMap<Int, Boolean> {
        return mSwitchMap
    }

    fun getSwitchImgMap(): HashMap<ImageView, Boolean> {
        return mSwitchImgMap
    }

    /**
     * Registering an id that is already present resets it to false.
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

    /**
     * 改变开关状态
     * @param id id
     * @param view 父布局（他能通过父布局找到id，所以能获取到图片的实例），也可以直接找到ImageView的实例（再调用重载方法传入ImageView实例）
     */
    fun setSwitchState(id: Int, view: View) {
        // The view must contain an ImageView with this id, because the lookup result is cast to
        // ImageView.
        if (reqMapContainId(id)) {
            val switchState = !mSwitchMap[id]!!
            changeSwitchState(switchState, view.findViewById<View>(id) as ImageView)
            mSwitchMap[id] = switchState
        }
    }

    fun setSwitchState(iv: ImageView, open: Boolean? = null) {
        if (reqMapContainId(iv)) {
            val switchState = mSwitchImgMap[iv]!!
            // An explicit open value replaces toggling: a stored true with open=true stays true,
            // while null turns it to false.
            val realState = open ?: !switchState
            changeSwitchState(realState, iv)
            mSwitchImgMap[iv] = realState
        }
    }

    /**
     * 开关状态
     */
    private fun changeSwitchState(switchState: Boolean, iv: ImageView) {
        if (switchState) iv.setImageResource(R.drawable.switch_on) else iv.setImageResource(R.drawable.switch_off)
    }

    /**
     * 设置圆点开关状态（只会有一个开启，其他的关闭）
     */
    fun setDotSwitchState(id: Int, view: View) {
        // If id is not a registered key, every entry ends up false. Each registered id must be
        // findable in view.
        if (mSwitchMap.isNotEmpty()) mSwitchMap.entries.forEach {
            if (id == it.key) {
                it.setValue(true)
                (view.findViewById<View>(id) as ImageView).setImageResource(R.drawable.select_ok)
            } else {
                it.setValue(false)
                (view.findViewById<View>(it.key) as ImageView).setImageResource(R.drawable.select_no)
            }
        }
    }

    fun getSwitchState(id: Int): Boolean {
        return if (reqMapContainId(id)) mSwitchMap[id]!! else false
    }

    fun getSwitchState(iv: ImageView): Boolean {
        return if (reqMapContainId(iv)) mSwitchImgMap[iv]!! else false
    }

    /**
     * 如果集合的key没有当前id则返回false
     */
    private fun reqMapContainId(id: Int): Boolean {
        return mSwitchMap.isNotEmpty() && mSwitchMap.containsKey(id)
    }

    private fun reqMapContainId(iv: ImageView): Boolean {
        return mSwitchImgMap.isNotEmpty() && mSwitchImgMap.containsKey(iv)
    }
}
