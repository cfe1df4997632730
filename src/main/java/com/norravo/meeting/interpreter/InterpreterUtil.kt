/*
 * Keeps app-wide state for simultaneous interpretation. It holds three lists: the company's
 * configured languages, the channel codes the audio layer currently offers, and the filtered
 * languages the user can pick from. updateChannels loads the company list, so it must run before
 * getTranslate can turn codes into names. The UI registers two callbacks through chainable
 * setters, and notifyInterpretationState forwards start and stop events to one of them. clear
 * resets the listeners and all three lists.
 */
package com.norravo.meeting.interpreter

import android.os.Build
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeetingAttrCach
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.InterpreterInfo
import com.norravo.crminterface.model.InterpreterLanguage
import com.norravo.ui_common.GsonUtil
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.TipDialog
import java.util.Locale

/**
 * 同传助手类
 */
object InterpreterUtil {

    // 可用语言对列表
    private val channelList = ArrayList<String>()

    // 公司支持的同传语言列表
    private val companylList = ArrayList<InterpreterLanguage>()

    // 当前通道支持的同传规则列表
    private val filterlList = ArrayList<InterpreterLanguage>()
    /**
     * Set by showTipDialog so a stop notification can dismiss it; only the most recent dialog is
     * kept.
     */
    private var tipDialog: TipDialog? = null

    /**
     * Returns the live list rather than a copy, so callers see later rebuilds by updateChannels.
     */
    fun getFilterList(): ArrayList<InterpreterLanguage> = filterlList

    // 可用通道变化回调
    private var channelsListener: () -> Unit = {}

    /**
     * Returns the object so the two setters can be chained.
     */
    fun setChannelsListener(listener: () -> Unit): InterpreterUtil {
        channelsListener = listener
        return this
    }

    // 同传状态变化回调
    private var interpretationStateListener: (Boolean) -> Unit = {}

    fun setInterpretationStateListener(listener: (Boolean) -> Unit): InterpreterUtil {
        interpretationStateListener = listener
        return this
    }

    /**
     * 是否同传员
     */
    fun isInterpreter(): Boolean {
        // True only when interpretation is on and this terminal has an entry in the interpreter
        // map.
        return CRMeetingAudio.getInterpretationState() && getMyInfo() != null
    }

    /**
     * 获取公司定制的语言列表
     */
    private fun getCompanyLanguageList() {
        // If the config is missing or empty, or parsing gives null, the previous list stays.
        // Otherwise the list is replaced, with the original-sound entry first.
        val jsonStr = CRMeetingAttrCach.getCommonCfg("qcfg_intplgs")
        jsonStr?.let {
            if (it.isNotEmpty()) {
                val list = GsonUtil.gsonToList(it, InterpreterLanguage::class.java)
                list?.let {
                    companylList.apply {
                        clear()
                        add(getOriginalLanguage())
                        addAll(it)
                    }
                }
            }
        }
    }

    fun showTipDialog(activity: BaseActivity, info: InterpreterInfo) {
        tipDialog = TipDialog(activity).apply {
            setTitle(activity.getString(R.string.interpreter_become_title))
                .setConfirmText(activity.getString(R.string.interpreter_become_okay))
                .setCancelText(activity.getString(R.string.interpreter_become_cancel))
                .setContent(
                    activity.getString(
                        R.string.interpreter_become_content,
                        getTranslate(info.from) + "⇌" + getTranslate(info.to)
                    )
                ).setClickListener {
                    // Confirming opens the interpreter dialog; cancelling does nothing more.
                    if (it) {
                        val dialog = InterpreterDialog(activity)
                        dialog.show()
                    }
                }.show()
        }
    }

    fun notifyInterpretationState(start: Boolean) {
        // On stop, a pending prompt is dismissed before listeners hear of it.
        if (!start) {
            tipDialog?.dismiss()
            tipDialog = null
        }
        interpretationStateListener.invoke(start)
    }

    /**
     * 获取本端同传信息
     */
    fun getMyInfo(): InterpreterInfo? {
        // Null if the audio layer has no interpreter map or no entry for this terminal's id.
        return CRMeetingAudio.getInterpreter()?.get(CRMeetingMember.getMyTermId())
    }

    /**
     * 更新可用通道
     */
    fun updateChannels() {
        // 获取公司支持的同传列表
        getCompanyLanguageList()
        // 获取可用列表
        CRMeetingAudio.getInterpretationChannels()?.let {
            // Runs only when channels are non-null; a null result changes nothing and fires no
            // callback.
            filterlList.clear()
            channelList.apply {
                clear()
                addAll(it)
            }
            filterlList.add(getOriginalLanguage())
            // Keeps company order. For example, company entries zh, en, ja with channels en, ja
            // give the list original, en, ja.
            companylList.forEach { item ->
                if (channelList.contains(item.code)) {
                    filterlList.add(item)
                }
            }
            channelsListener.invoke()
        }
    }

    /**
     * 原始声音
     */
    private fun getOriginalLanguage(): InterpreterLanguage {
        // A new instance is built on each call, and its code is not set here.
        return InterpreterLanguage().apply {
            zh_CN = "原声"
            en_US = "Original"
        }
    }

    /**
     * 获取语言类型的翻译
     */
    fun getTranslate(code: String): String {
        // Falls back to the raw code when no company entry matches, as happens before
        // updateChannels has loaded the list.
        var translate = code
        for (item in companylList) {
            if (item.code == code) {
                // Any English display locale picks en_US, and every other locale picks zh_CN; a
                // missing name throws.
                translate = if (isSystemEnglish()) item.en_US!! else item.zh_CN!!
                break
            }
        }
        return translate
    }

    /**
     * 当前是否为英文环境
     */
    private fun isSystemEnglish(): Boolean {
        // From API 24 the display-category locale is used.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.getDefault(Locale.Category.DISPLAY)
        } else {
            Locale.getDefault()
        }
        return "en".equals(locale.language, true)
    }

    /**
     * 清空监听
     */
    fun clearListener() {
        channelsListener = {}
        interpretationStateListener = {}
    }

    /**
     * 清空数据
     */
    fun clear() {
        clearListener()
        channelList.clear()
        companylList.clear()
        filterlList.clear()
    }
}
