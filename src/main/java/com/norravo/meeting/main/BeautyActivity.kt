/*
 * Lets the local user tune face beauty filters on a live preview of their own camera, and sends
 * the chosen filter set to the meeting video engine as JSON. The slider, the filter buttons and
 * the engine stay in sync through beautyBeanMap, which holds one BeautyFilter per active type.
 * Each slider change goes through updateBeautyParam, which rebuilds the full filter list and
 * starts or updates beauty in the engine. updateSelectState then reads the engine's parameters
 * back to redraw which buttons are highlighted. onCreate must start local settings and copy the
 * resource files before any filter is applied, and onDestroy undoes the start and the callback
 * registration.
 */
package com.norravo.meeting.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityBeautyBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.CRMeetingVideo
import com.norravo.crminterface.model.SubCamInfo
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_common.bean.BeautyBean
import com.norravo.ui_common.bean.BeautyFilter
import com.norravo.ui_common.viewBinding
import java.io.File

class BeautyActivity : MeetingBaseActivity(), View.OnClickListener {

    /**
     * The button whose filter the slider currently edits. Its tag is "none" for the off button and
     * a numeric filter type for the others.
     */
    private var curClickView: TextView? = null
    /**
     * The last set of parameters parsed from the engine. getBeautyLevel reads it to place the
     * slider when a button is clicked.
     */
    private var beautyBean: BeautyBean? = null
    /**
     * Maps each filter label to its indicator image. The image is visible only while that filter
     * type is active in the engine.
     */
    private val btnMap = HashMap<TextView, ImageView>()
    /**
     * Set just before the code moves the slider itself, so the next onProgressChanged returns
     * without sending the same level back to the engine.
     */
    private var clickToUpdateSb = false
    private var beautyBeanMap = HashMap<Int, BeautyFilter>()
    private val mMeetingCallback: CRMeetingCallback = object : CRMeetingCallback() {
        override fun beenKickout(operID: Short, reason: String) {
            finish()
        }
    }

    private val binding: ActivityBeautyBinding by viewBinding(ActivityBeautyBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        curClickView = binding.tvNone
        val map = hashMapOf(
            binding.tvNone to binding.ivNone,
            binding.tvSmooth to binding.ivSmooth,
            binding.tvWhite to binding.ivWhite,
            binding.tvLipstick to binding.ivLipstick,
            binding.tvBlusher to binding.ivBlusher,
            binding.tvThinface to binding.ivThinface,
            binding.tvBigeye to binding.ivBigeye
        )
        btnMap.putAll(map)
        CRMeeting.registerCallback(mMeetingCallback)
        val info = SubCamInfo()
        info.camID = -1
        info.termID = CRMeetingMember.getMyTermId()
        // Camera ID -1 together with this terminal's ID gives a virtual view of the local user, so
        // filter changes can be previewed.
        binding.videoView.setVirtual(true)
        binding.videoView.setSubCamInfo(info)

        CRMeetingVideo.startLocalSetting()
        // The model and lookup images are copied from assets into the cache folder, so they exist
        // on disk before beauty can start.
        val resPath = AndroidTool.getAppCachePath(this) + "plugins/CRBeauty/Res"
        AndroidTool.checkAndMakeDir(File(resPath))
        arrayOf(
            "face_mobile[1.0.0].vnnmodel",
            "blusher.png",
            "lookup_custom.png",
            "lookup_gray.png",
            "lookup_light.png",
            "lookup_origin.png",
            "lookup_skin.png",
            "mouth.png"
        )
            .forEach {
                AndroidTool.copyAssert(
                    this, "$resPath/$it", it
                )
            }
        binding.sbBeauty.max = 100
        binding.sbBeauty.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // This skips updates caused by the code itself; only user-driven or unrelated
                // changes reach the engine.
                if (clickToUpdateSb) {
                    clickToUpdateSb = false
                    return
                }
                // Progress 0 counts as removing the current filter rather than setting it to zero
                // strength.
                updateBeautyParam(
                    curClickView?.tag.toString().toInt(),
                    progress,
                    progress == 0
                )
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}

            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })
        btnMap.forEach { (tv, _) ->
            tv.setOnClickListener {
                tv.isSelected = true
                // The previous button keeps its highlight only if its filter is still active,
                // shown by its visible indicator. Otherwise it is deselected.
                if (btnMap[curClickView]?.visibility != View.VISIBLE) {
                    curClickView?.isSelected = false
                }
                val tag = tv.tag.toString()
                // If the click moves from another button to "none", the slider is hidden, and all
                // filters are stopped in the engine.
                if (tag == "none") {
                    if (curClickView?.tag.toString() != tag) {
                        binding.groupSb.visibility = View.GONE
                    }
                    stopBeauty(true)
                } else {
                    binding.groupSb.visibility = View.VISIBLE
                    binding.tvBeauty.text = tv.text
                    // Converts the stored level back to slider units, the inverse of
                    // updateBeautyParam. For example, type 4 at level 0.025 gives 2.5 / 0.05 = 50,
                    // and type 5 at 0.1 gives 10 / 0.2 = 50.
                    var increment = getBeautyLevel(tag.toInt()) * 100
                    if (tag.toInt() == 4) {
                        increment /= 0.05
                    } else if (tag.toInt() == 5) {
                        increment /= 0.2
                    }
                    val progress = increment.toInt()
                    // Progress is set only when it differs, which also keeps the skip flag from
                    // being raised without a matching callback.
                    if (progress != binding.sbBeauty.progress) {
                        clickToUpdateSb = true
                        binding.sbBeauty.progress = progress
                    }
                }
                curClickView = tv
            }
        }
        // The screen opens showing whatever beauty state the engine already has, or a cleared
        // state if beauty is off.
        if (CRMeetingVideo.isBeautyStarted()) {
            updateSelectState()
        } else {
            stopBeauty(false)
        }
    }

    /**
     * Rebuilds beautyBeanMap and the button highlights from the engine's current JSON. If the JSON
     * is empty or cannot be parsed, local state is cleared and the engine is left alone.
     */
    private fun updateSelectState() {
        val param = CRMeetingVideo.getBeautyParams()
        if (param.isNullOrEmpty()) {
            stopBeauty(false)
        } else {
            val bean = GsonUtil.gsonToBean(param, BeautyBean::class.java)
            beautyBean = bean
            if (bean == null) {
                stopBeauty(false)
            } else {
                beautyBeanMap.clear()
                resetBtnNoneSelect()
                bean.filters.forEach { type ->
                    beautyBeanMap[type.type] =
                        BeautyFilter(
                            type.level,
                            type.type
                        )
                    btnMap.forEach {
                        // This keeps the button being edited highlighted even when its filter is
                        // not in the engine's list.
                        if (it.key.tag.toString() == curClickView?.tag.toString()) {
                            it.key.isSelected = true
                        }
                        if (it.key.tag.toString() == "none") {
                            it.key.isSelected = false
                            it.value.visibility = View.GONE
                        } else if (it.key.tag.toString() == type.type.toString()) {
                            it.key.isSelected = true
                            it.value.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps slider units (0–100) to a level between 0 and 1, scaled down for types 4 and 5. For
     * example, 50 on type 4 gives 0.5 × 0.05 = 0.025. The whole filter list is then sent, and
     * state is re-read from the engine afterwards.
     */
    private fun updateBeautyParam(type: Int, level: Int, remove: Boolean) {
        var resultLevel = level / 100.0
        if (remove) {
            beautyBeanMap.remove(type)
        } else {
            if (type == 4) {
                resultLevel *= 0.05
            } else if (type == 5) {
                resultLevel *= 0.2
            }
            var endLevel = resultLevel
            if (beautyBeanMap.containsKey(type)) {
                val bb = beautyBeanMap[type]!!
                bb.level = endLevel
            } else {
                beautyBeanMap[type] = BeautyFilter(
                    endLevel,
                    type
                )
            }
        }
        // Removing the last filter turns beauty off entirely instead of sending an empty list.
        if (beautyBeanMap.isEmpty()) {
            stopBeauty(true)
        } else {
            val list: ArrayList<BeautyFilter> = ArrayList()
            val bb = BeautyBean(
                list
            )
            // Copies are sent, so later edits to the map entries do not change the object being
            // serialized.
            beautyBeanMap.forEach {
                list.add(
                    BeautyFilter(
                        it.value.level,
                        it.value.type
                    )
                )
            }
            if (CRMeetingVideo.isBeautyStarted()) {
                CRMeetingVideo.updateBeautyParams(GsonUtil.gsonString(bb))
            } else {
                CRMeetingVideo.startBeauty(GsonUtil.gsonString(bb))
            }
        }
        updateSelectState()
    }

    /**
     * Returns 0 when the type is absent or no parameters are cached, which puts the slider at its
     * start.
     */
    private fun getBeautyLevel(type: Int): Double {
        beautyBean?.filters?.forEach {
            if (type == it.type) {
                return it.level
            }
        }
        return .0
    }

    /**
     * The invoke flag tells the engine to stop only when the user turned filters off. The false
     * path only resets the UI, because the engine is already off or its state could not be read.
     */
    private fun stopBeauty(invoke: Boolean) {
        beautyBean = null
        beautyBeanMap.clear()
        resetBtnNoneSelect()
        if (invoke) {
            CRMeetingVideo.stopBeauty()
        }
    }

    private fun resetBtnNoneSelect() {
        btnMap.forEach {
            it.key.isSelected = it.key.tag.toString() == "none"
            it.value.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
        }
    }

    override fun onDestroy() {
        // This pairs with startLocalSetting and registerCallback in onCreate.
        CRMeetingVideo.stopLocalSetting()
        CRMeeting.unregisterCallback(mMeetingCallback)
        super.onDestroy()
    }

    companion object {
        private const val TAG_NONE = "none"
    }
}
