/*
 * Base dialog that sizes its window from the width and height values each time it is shown,
 * re-applies part of that sizing on configuration changes, and ties meeting callbacks and activity
 * listeners to its lifecycle. show() computes the size, then registers the dialog with the
 * activity as configuration and lifecycle listener. onStart registers the callbacks that
 * subclasses supply through the two factory methods. dismiss undoes both registrations and closes
 * PopUtil.pop. An activity destroy event is routed into dismiss.
 */
package com.norravo.ui_controls

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MIXER_ERR_TYPE
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.PopUtil
import com.norravo.ui_common.transMeetingErr
import me.jessyan.autosize.internal.CustomAdapt

/**
 * dialog基类，所有Dialog继承此基类，其中绑定生命周期，并处理了屏幕旋转事件
 * @param cleanFlag 是否清除模糊背影的属性，true清除
 * @param widthPercent dialog宽度占Activity的百分比，为负数时，按照自定义布局宽度显示
 * @param heightPercent dialog高度占Activity的百分比
 * @param gravity gravity对应Gravity属性
 * @param highLayout 横屏时是否为全屏高度显示，若为false，在横竖屏下，均根据heigth的百分比显示
 */
abstract class BaseDialog(
    cleanFlag: Boolean = false,
    private var widthPercent: Double = 0.0,
    private val heightPercent: Double = 0.0,
    private val gravity: Int = Gravity.BOTTOM,
    private var highLayout:Boolean = false, val activity: BaseActivity
) : Dialog(activity), View.OnClickListener,CustomAdapt,CRBaseActivityLifecycle{
    /**
     * Read in onCreate to decide whether the dim and blur flags are cleared; cleanFlag() also sets
     * it to true.
     */
    private var cleanFlag = cleanFlag
    /**
     * Built once during construction by the overridable factory; null means nothing is registered
     * with CRMeeting.
     */
    private var mCRMeetingCallback:CRMeetingCallback? = createMeetingCallBack()
    private var mCRMeetingMgrCallback:CRMeetingMgrCallback? = createMeetingMgrCallBack()
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent window background, so only the dialog layout draws anything.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Runs before init so subclasses see the final window flags.
        if (cleanFlag) cleanFlag()
        init()
    }

    // Registration happens on every onStart and is undone in dismiss, so each show of the same
    // instance registers again after an earlier dismiss.
    override fun onStart() {
        super.onStart()
        registerCallback()
    }

    abstract fun init()

    /**
     * 屏幕旋转回调
     */
    open fun onConfigurationChanged(newConfig: Configuration) {
        // Nothing to redo unless highLayout is set or the width is a positive value; heightPercent
        // is not re-applied here.
        if (!highLayout && widthPercent<=0) return
        window?.apply {
            // 确保横屏时全屏
            if (highLayout) {
                if (BusinessUtil.isScreenLand(context.resources)){
                    attributes.height = MATCH_PARENT
                }else{
                    attributes.height = WRAP_CONTENT
                }
            }
            if (widthPercent>0) {
                setParamsWidth(attributes)
            }
            // The mutated LayoutParams take effect only once they are assigned back to the window.
            setAttributes(attributes)  // 应用参数
        }
    }

    /**
     * Set to true only when show() completes without exception; dismiss leaves it unchanged.
     */
    private var showSuccess = false
    /**
     * Closes the popup held in PopUtil.pop if it is showing; called from dismiss.
     */
    private fun setPopDismiss(){
        PopUtil.pop?.let{
            if (it.isShowing){
                it.dismiss()
            }
        }
    }

    /**
     * Takes effect on the next show() or configuration change.
     */
    fun isHighLayout(isHigh: Boolean) {
        highLayout = isHigh
    }



    override fun onClick(v: View){}


    /**
     * Outside-touch and back-key cancelling are switched together; returns this for chaining.
     */
    fun setCloseable(flag: Boolean): BaseDialog {
        setCanceledOnTouchOutside(flag)
        setCancelable(flag)
        return this
    }

    fun showToast(toast:String){
        IconToast.getInstance().showToast(toast)

    }
    /**
     * A null error is ignored; otherwise transMeetingErr turns it into text for the toast.
     */
    fun showToast(toast: MEETCORE_ERR_DEF?){
        toast?.let {
            showToast(context.transMeetingErr(it))
        }
    }
    fun showToast(toast: MIXER_ERR_TYPE?){
        toast?.let {
            showToast(context.transMeetingErr(it))
        }
    }

    fun showToast(toast: MGR_ERR_DEF?){
        toast?.let {
            showToast(context.transMeetingErr(it))
        }
    }

    /**
     * Only read by show() and onConfigurationChanged, so it affects the next layout pass.
     */
    fun setWidthPercent(widthPercent: Double) {
        this.widthPercent = widthPercent
    }

    fun getString(id: Int): String {
       return context.getString(id)
    }

    open fun startActivity(cls: Class<*>){
        if (activity is BaseActivity){
            activity.startActivity(cls)
        }else{
            context.startActivity(Intent(this.context, cls))
        }
    }

    /**
     * When the window already exists the dim and blur flags are cleared now; the flag is also
     * recorded so onCreate clears them again.
     */
    @SuppressLint("WrongConstant")
    fun cleanFlag() {
        cleanFlag = true
        window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        }
    }

    /**
     * super.show() runs first so the window exists before its attributes are set. Any exception is
     * printed and swallowed; showSuccess then stays false and the activity listeners are not
     * added.
     */
    override fun show() {
        try {
            super.show()
            val displayMetrics: DisplayMetrics? = context.resources.displayMetrics
            // Falls back to 0 when display metrics are missing, which gives a fractional height of
            // 0.
            val windowHeight: Int = displayMetrics?.heightPixels ?: 0
            val attributes = window?.attributes
            // 宽度设置
            if (widthPercent>0){
                setParamsWidth(attributes)
            }else{
                attributes?.width = WRAP_CONTENT
            }
            // 高度设置
            if (heightPercent > 0) {
                // Values above 1 are dp, e.g. 300.0 becomes dip2px(300f). Values up to 1 are a
                // fraction of the screen, e.g. 0.5 on a 2000px screen gives 1000px.
                if (heightPercent>1){//绝对值
                    attributes?.height=AndroidTool.dip2px(context, heightPercent.toFloat())
                }else{
                    attributes?.height = (windowHeight * heightPercent).toInt()
                }
            }else{
                //默认高度设置
                if (BusinessUtil.isScreenLand(context.resources) && highLayout){//横屏高度全屏
                    attributes?.height = MATCH_PARENT
                }else{
                    attributes?.height = WRAP_CONTENT
                }
            }
            window?.setGravity(gravity)
            // Removes decor padding so the content fills the computed width and height.
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes = attributes
            window?.setWindowAnimations(R.style.NullAnimationDialog)
            showSuccess = true
            // Both registrations are removed again in dismiss.
            activity.setConfigurationLister(this)
            activity.addLifecycleListeners(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A value above 1 is dp, but only in landscape; portrait uses MATCH_PARENT. For example, 400.0
     * in landscape gives dip2px(400f). A fraction scales the screen width, e.g. 0.8 on 1080px
     * gives 864px.
     */
    private fun setParamsWidth(attributes: WindowManager.LayoutParams?) {
        val displayMetrics: DisplayMetrics? = context.resources.displayMetrics
        if (widthPercent>1){//绝对值
            if (BusinessUtil.isScreenLand(context.resources)){
                attributes?.width = AndroidTool.dip2px(context, widthPercent.toFloat())
            }else{
                attributes?.width = MATCH_PARENT
            }
        }else{
            val windowWidth: Int = displayMetrics?.widthPixels ?: 0
            attributes?.width = (windowWidth * widthPercent).toInt()
        }
    }

    fun isShowSuccess(): Boolean {
        return showSuccess
    }

    /**
     * With isBaseOnWidth false, AutoSize adapts by height and treats this value as the design
     * height in dp.
     */
    override fun getSizeInDp(): Float {
        return BusinessUtil.getSizeInDp(context.resources)
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * Null callbacks are skipped; called from onStart on every show.
     */
    protected fun registerCallback(){
        mCRMeetingMgrCallback?.let {
            CRMeetingMgr.registerCallback(it)
        }
        mCRMeetingCallback?.let {
            CRMeeting.registerCallback(it)
        }
    }

    protected fun unregisterCallback(){
        mCRMeetingMgrCallback?.let {
            CRMeetingMgr.unregisterCallback(it)
        }
        mCRMeetingCallback?.let {
            CRMeeting.unregisterCallback(it)
        }
    }

    /**
     * Routes activity destruction into dismiss, so callbacks and listeners are removed.
     */
    override fun baseActivityOnDestroy() {
        dismiss()
    }

    override fun dismiss() {
        // Callbacks are unregistered before the window closes, so no meeting event reaches a
        // dismissed dialog through them.
        unregisterCallback()
        activity.removeCOnfigurationLister(this)
        super.dismiss()
        setPopDismiss()
        activity.removeLifecycleListeners(this)
    }

    /**
     * Called from a field initializer during BaseDialog construction, before the subclass's own
     * properties are initialized, so an override must not depend on them.
     */
    open fun createMeetingCallBack():CRMeetingCallback?{
        return null
    }

    open fun createMeetingMgrCallBack():CRMeetingMgrCallback?{
        return null
    }


}
