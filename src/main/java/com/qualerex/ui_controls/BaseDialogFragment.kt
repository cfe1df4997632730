/*
 * Provides an abstract base for dialog fragments that inflate a layout given in the constructor,
 * size and place their window in onStart from landscape, percent or dp settings, and wire click,
 * close, title bar and touch-to-seek progress handlers in onViewCreated before calling the
 * subclass's init. Meeting callbacks come from two overridable factory methods, are registered in
 * onCreate and unregistered in onDestroy. When highLayout is set, a configuration change sets
 * restart and dismisses, and onDismiss then shows the fragment again instead of running the
 * dismiss listener. Show and dismiss are wrapped to flush or skip fragment transactions and
 * tolerate state loss.
 */
package com.qualerex.ui_controls

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import com.norravo.cloudmeeting.R
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.meeting.LoadingDialog
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.MeetingApp
import com.norravo.tool.AndroidTool
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.KeyboardUtils
import com.norravo.ui_common.PopUtil
import com.norravo.ui_common.SwitchIconUtil
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.DialogTopBar

import me.jessyan.autosize.internal.CustomAdapt

/**
 * ui dialog封装基类
 */
abstract class BaseDialogFragment(private var layoutResID: Int = 0,
                                  private val ids: IntArray = intArrayOf(0),//需要设置监听的view id
                                  private var cleanFlag: Boolean = false,
                                  private var widthPercent: Double = 0.0,//宽度占屏幕百分比,大于0有效,大于1时按dp处理
                                  private val heightPercent: Double = 0.0,//高度占比,大于0有效,大于1时按dp处理
                                  private val topbarId: Int = 0,//标题栏id
                                  private val closeId: Int = 0,//关闭按钮id
                                  private val progressBarId: Int = 0,//进度条id
                                  private val flProgressBarId: Int = 0,//进度条触摸区域id
                                  private val gravity: Int = Gravity.BOTTOM,//dialog居底 默认
                                  private var highLayout: Boolean = false,    //true:横屏时高度充满,config变化后重新show
                                  private val shareListenerKey: String = "",//非空时注册share监听,收到share事件关闭dialog
                                  private val landWidth: Float = 0f//横屏时的宽度
                                  ) : DialogFragment(), View.OnClickListener, View.OnTouchListener, CustomAdapt {

    var mView:View? = null//根布局
    /**
     * Becomes true only after super.show returns without throwing; read through isShowSuccess.
     */
    private var showSuccess = false//show方法是否成功
    private var mCurFragment = -1//当前显示fragment
    /**
     * fragment数组
     */
    val mFragArray:SparseArray<Fragment> by lazy { SparseArray<Fragment>() }
    /**
     * Ids added by setViewClickList; setClickViewBg recolors every one of them on each click.
     */
    private val mViewIdList: ArrayList<Int> by lazy { ArrayList<Int>() }
    /**
     * Runs from onDismiss only when no restart is pending.
     */
    private var dialogDismiss:()->Unit = {}//dialog dismiss回调
    /**
     * Posted to the root view in onViewCreated, so it runs after the current layout pass rather
     * than inside onViewCreated.
     */
    private var dialogRender:()->Unit = {}//dialog start回调
    /**
     * 默认标题栏控件
     */
    val topbar by lazy {  findViewById<DialogTopBar>(topbarId) }
    /**
     * Resolved through mView on first access, so it must not be read before onViewCreated has set
     * mView.
     */
    val progressBar by lazy {  findViewById<ProgressBar>(progressBarId) }
    private val flProgressBar by lazy { findViewById<FrameLayout>(flProgressBarId) }

    /**
     * Receives the final progress on ACTION_UP from the touch area, for both taps and drags.
     */
    private var progressListener: ((Int) -> Unit) = {}

    /**
     * Created by the first setSwitchMap call; until then the switch-state setters do nothing and
     * getSwitchState returns false.
     */
    private var mSwitchUtil:SwitchIconUtil? = null//切换用类

    /**
     * 重新new dialog
     */
    private var restart = false

    /**
     * Built on first showLoading or dismissLoading call, which requires the host activity to be a
     * BaseActivity.
     */
    private val loadDialog by lazy { LoadingDialog(activity as BaseActivity) }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with unregisterCallback in onDestroy; null callbacks are skipped on both sides.
        registerCallback()
    }

    override fun onStart() {
        super.onStart()
        // Both sizes are in pixels and are used only for the fractional cases below.
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels//屏幕宽度
        val height = metrics.heightPixels
        reqDialogNotNull{
            it.window?.let {
                val lp = it.attributes
                /* dialog大小设置 */
                when {
                    /** 横屏宽度 **/
                    landWidth > 0 && BusinessUtil.isScreenLand(resources) -> {
                        // A landscape width in dp takes precedence over widthPercent whenever the
                        // screen is landscape.
                        lp.width = AndroidTool.dip2px(context,landWidth)
                    }
                    widthPercent > 0 -> {
                        // Values above 1 are dp, so 300 becomes dip2px(300); values from 0 to 1
                        // are a screen fraction, so 0.8 on a 1080 px screen gives 864.
                        if (widthPercent > 1) {
                            lp.width = AndroidTool.dip2px(context, widthPercent.toFloat())
                        } else {
                            lp.width = (width * widthPercent).toInt()
                        }
                    }
                    else -> lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                when {
                    // Same rules as width; an explicit heightPercent wins over the highLayout
                    // landscape match-parent case.
                    heightPercent > 0 -> {
                        if (heightPercent > 1){
                            lp.height = AndroidTool.dip2px(context, heightPercent.toFloat())
                        }else{
                            lp.height = (height * heightPercent).toInt()
                        }
                    }
                    BusinessUtil.isScreenLand(resources) && highLayout -> lp.height = WindowManager.LayoutParams.MATCH_PARENT//横屏直接match
                    else -> lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                it.setGravity(gravity)
                // Removes the decor view padding so the window size set here is not reduced by
                // default insets.
                it.decorView.setPadding(0, 0, 0, 0)
                // Reassigning the attributes pushes the edited width and height to the window.
                it.attributes = lp
                it.setWindowAnimations(R.style.NullAnimationDialog)
            }
        }
    }

    private fun setShareTypeChangeListen(){
        // An empty key means no share listener is registered and none is removed in onDestroy.
        if (shareListenerKey.isNotEmpty()){
            try {
                // Closes any popup held by PopUtil before this dialog starts listening for share
                // events.
                setPopDismiss()
                (activity as MeetingActivity).setShareListener(shareListenerKey,object : MeetingActivity.ShareListener {
                    override fun share() {
                        if (dialog != null) {
                            if (dialog!!.isShowing) {
                                this@BaseDialogFragment.dismiss()
                            }
                        }
                    }
                })
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    private fun setPopDismiss(){
        val popUtil = PopUtil.pop
        if (popUtil != null) {
            if (popUtil.isShowing) {
                popUtil.dismiss()
            }
        }
    }


    /**
     * Returns the host's application context, so Intents and resources here use it; the host must
     * be a BaseActivity.
     */
    override fun getContext(): Context = (activity as BaseActivity).applicationContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // layoutResID must be set through the constructor or setLayoutId before the view is
        // created.
        return inflater.inflate(layoutResID, container, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only highLayout dialogs react; they update height for the new orientation and dismiss,
        // and onDismiss shows them again.
        if (highLayout) {//config变化重新走show
            dialog?.window?.let {
                // Read by onDismiss to choose re-show over the dismiss callback.
                restart = true
                if (BusinessUtil.isScreenLand(resources)) {
                    it.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // Reassigning the same object is what applies the changed height to the window.
                it.attributes = it.attributes
                this@BaseDialogFragment.dismiss()
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // Runs dialogRender once the view has been laid out.
        view?.post { dialogRender() }
        reqDialogNotNull {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = it.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Reapplies the dim and blur removal when cleanFlag was set before the view existed.
            if (cleanFlag) cleanFlag()
        }
        // Listeners and the progress bar are wired before init, so subclass init sees them in
        // place.
        setClickListener()
        //初始化进度条事件
        initProgressBar()
        init()
        // Registered last, after the view and subclass setup.
        setShareTypeChangeListen()//设置接收share事件
    }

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
     * Tells the screen-adaptation library to scale by height instead of width, using the size from
     * getSizeInDp.
     */
    override fun isBaseOnWidth(): Boolean = false

    override fun getSizeInDp(): Float {
        return BusinessUtil.getSizeInDp(resources)
    }


    /**
     * Both ids must be nonzero; otherwise the touch handler is never attached.
     */
    private fun initProgressBar() {
        //进度条与触摸区域id都传入时才初始化
        if (progressBarId != 0 && flProgressBarId != 0) {
            //布局完成后记录进度条宽度
            progressBar.post {
                // pbWidth stays 0 until this posted block runs after layout.
                pbWidth = progressBar.width
            }
            // Touches are taken on the surrounding frame, not on the bar itself.
            flProgressBar.setOnTouchListener(this@BaseDialogFragment)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterCallback()
        // globalListener is set from outside; it is unregistered here if present.
        if (globalListener != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(activity as BaseActivity, globalListener!!)
        }
        if(shareListenerKey.isNotEmpty()){
            try {
                (activity as MeetingActivity).removeShareListener(shareListenerKey)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Measured bar width in pixels, the divisor that maps touch x to progress.
     */
    private var pbWidth = 0//进度条宽度
    /**
     * downX is where the gesture started; moveX is the last x at which progress was updated.
     */
    private var downX: Float = 0.toFloat()
    private var moveX: Float = 0.toFloat()
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event is ignored but still reported as consumed.
        event?.apply {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    moveX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves of 20 or less are not applied and accumulate until the threshold is
                    // passed, because moveX is not reset.
                    if (Math.abs(event.x - moveX) > 20) {
                        // The drag delta is scaled by bar width: with pbWidth 400 and max 100, a
                        // 40 px drag adds 10.
                        progressBar.progress = (progressBar.progress + (event.x - moveX) / pbWidth * progressBar.max).toInt()
                        moveX = event.x
                    }
                }
                // A gesture that ends within 20 of where it began counts as a tap and jumps to the
                // tapped spot: downX 100, pbWidth 400 and max 100 give 25.
                MotionEvent.ACTION_UP -> if (downX == event.x || Math.abs(event.x - downX) < 20) {
                    progressBar.progress = (downX / pbWidth * progressBar.max).toInt()
                    progressListener?.let { it(progressBar.progress) }
                } else {
                    progressListener?.let { it(progressBar.progress) }
                }
                else -> {
                }
            }
        }
        // Returning true keeps the rest of the gesture coming to this handler.
        return true
    }

    //ProgressBar  移动监听
    fun setProgressBarListener(listener: ((Int) -> Unit)) {
        progressListener = listener
    }

    /**
     * 设置dialog事件
     * @param start
     * @param dismiss
     */
    fun setStateListener(dismiss:()->Unit, start:()->Unit):BaseDialogFragment{
        // Returns this so it can be chained after construction.
        this.dialogDismiss = dismiss
        this.dialogRender = start
        return this@BaseDialogFragment
    }

    /**
     * 设置是否可关闭
     */
    fun setCloseable(cancelable:Boolean):BaseDialogFragment {
        // Before the dialog exists, only the fragment's cancelable flag is stored.
        dialog?.setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
        return this
    }


    /**
     * Throws if called before onViewCreated has set mView.
     */
    fun <T : View> findViewById(@IdRes id: Int): T {
        return mView!!.findViewById(id)
    }

    /**
     * Takes effect at the next onStart.
     */
    fun setWidthPercent(percent: Double) {
        widthPercent = percent
    }

    fun getStringFromAppContext(@StringRes id: Int): String {
        return MeetingApp.getInstance().appResources.getString(id)
    }

    //无数据传递
    open fun startActivity(cls:Class<*>) {
        startActivity(Intent(context, cls))
    }


    /**
     * 获取焦点view
     */
    open fun getFocusView():View?{
        // hideSoftInput uses this view when the keyboard check fails; subclasses override it to
        // supply one.
        return null
    }

    /**
     * Must be called before onCreateView inflates the layout.
     */
    fun setLayoutId(id:Int){
        layoutResID = id
    }

    /**
     * Affects sizing in onStart and the restart in onConfigurationChanged.
     */
    fun isHighLayout(high:Boolean){
        this.highLayout = high
    }

    /**
     * Sets the flag so onViewCreated reapplies it, and clears dim and blur now if the window
     * exists.
     */
    fun cleanFlag(){
        cleanFlag = true
        reqDialogNotNull {
            val window = it.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        }
    }

    /**
     * 显示loading dialog
     */
    protected fun showLoading() {
        // Skipping when already visible prevents showing the same loading dialog twice.
        if (loadDialog.isShowing) return
        loadDialog.show()
    }

    /**
     * 隐藏loading dialog
     */
    protected fun dismissLoading() {
        if (loadDialog.isShowing) {
            loadDialog.dismiss()
        }
    }

    /**
     * Called by the field initializer at the end of this class while the fragment is constructed;
     * null means no manager callback is registered.
     */
    open fun createMeetingMgrCallBack():CRMeetingMgrCallback?{
        return null
    }

    /**
     * Called the same way; null means no meeting callback is registered.
     */
    open fun createMeetingCallBack():CRMeetingCallback?{
        return null
    }

    /**
     * Called at the end of onViewCreated, after click and progress wiring and before the share
     * listener is set.
     */
    abstract fun init()

    /**
     * 为ids、标题栏关闭及关闭按钮设置点击事件
     */
    private fun setClickListener(){
        // Ids with no matching view are skipped by the safe call.
        for (i in ids){
            mView?.findViewById<View>(i)?.setOnClickListener(this@BaseDialogFragment)
        }
        if (topbarId != 0) {
            // The title bar's close action and closeId both route to the overridden dismiss.
            mView?.findViewById<DialogTopBar>(topbarId)?.setCloseListener{
                dismiss()
            }
        }
        if (closeId != 0) {
            mView?.findViewById<ViewGroup>(closeId)?.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Appends in order; duplicates are kept and recolored twice.
     */
    fun setViewClickList(vararg viewId:Int){
            if (viewId.isNotEmpty()){
                //如果有数据
                for (id in viewId){
                    mViewIdList.add(id)
                }
            }
    }

    /**
     * The clicked id gets background_color1 and every other listed id gets bg_E8EBFA; nothing
     * happens while the list is empty.
     */
    fun setClickViewBg(id:Int){
            if (mViewIdList.isNotEmpty()){
                //如果有数据
                for (integer in mViewIdList){
                    if (integer != id) mView?.findViewById<View>(integer)?.setBackgroundColor(context.resources.getColor(R.color.bg_E8EBFA))
                    else mView?.findViewById<View>(integer)?.setBackgroundColor(context.resources.getColor(R.color.background_color1))
                }
            }
    }

    /**
     * 动态传入切换类icon
     * @param ids
     */
    fun setSwitchMap(vararg ids:Int){
        // Both setSwitchMap overloads share one util, created on first use.
        if (mSwitchUtil == null) mSwitchUtil = SwitchIconUtil()
        mSwitchUtil?.setSwitchMap(*ids)
    }

    /**
     * 动态传入切换类icon
     * @param iv
     */
    fun setSwitchMap(vararg iv:ImageView){
        if (mSwitchUtil == null) mSwitchUtil = SwitchIconUtil()
        mSwitchUtil?.setSwitchMap(*iv)
    }


    fun setSwitchState(id:Int){
        // Requires mView, so it must be called after onViewCreated.
        mSwitchUtil?.setSwitchState(id,mView!!)
    }

    /**
     * 切换并保存开关状态
     */
    fun setSwitchState(iv:ImageView,open:Boolean? = null){
        mSwitchUtil?.setSwitchState(iv, open)
    }

    fun setDotSwitchState(id:Int){
        mSwitchUtil?.setDotSwitchState(id,mView!!)
    }

    /**
     * 获取开关状态
     */
    fun getSwitchState(iv:ImageView):Boolean{
        // Returns false when no switch map was ever set.
        return mSwitchUtil?.getSwitchState(iv)?:false
    }

    fun getSwitchMap():Map<Int,Boolean>?{
        return mSwitchUtil?.switchMap
    }

    /**
     * Default click handling only updates selection backgrounds.
     */
    override fun onClick(v: View) {
        /** 设置选中效果 */
        setClickViewBg(v.id)
    }

    /**
     * Closes any shared popup first, then dismisses only while a live fragment manager exists,
     * allowing state loss so dismissing after state save does not throw.
     */
    override fun dismiss() {
        setPopDismiss()
        val fragmentManager = fragmentManager
        if (fragmentManager != null && !fragmentManager.isDestroyed){
            dismissAllowingStateLoss()
        }
    }

    /**
     * A pending restart re-shows the dialog instead of running dialogDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (restart){
            restart = false
            // Goes through the overridden show with an empty tag.
            show(requireFragmentManager(),"")
        }else{
            dialogDismiss()
        }
    }

    /**
     * Runs the body only when both the dialog and its window exist; otherwise it does nothing.
     */
    private fun reqDialogNotNull(body:(dialog:Dialog)->Unit){
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            body(dialog)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //fragment切换隐藏 需要隐藏软键盘
        if (hidden)
            hideSoftInput()
    }

    /**
     * 捕获fragment show时的异常
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager?.let {
                // Commits an empty transaction, then executes pending ones, so an earlier queued
                // add of this fragment is reflected in isAdded.
                val ft = it.beginTransaction()
                ft?.commitAllowingStateLoss()
            }
            manager?.executePendingTransactions()//立即处理transaction
            // Already added means already showing, so a second show is skipped and showSuccess is
            // left unchanged.
            if (isAdded) return
            super.show(manager, tag)
            showSuccess = true
        }catch (e:Exception){
            // Any failure while showing is printed and showSuccess stays as it was.
            e.printStackTrace()
        }
    }

    val isShowSuccess:Boolean get() = showSuccess

    var globalListener: ViewTreeObserver.OnGlobalLayoutListener? = null//软键盘变化监听,onDestroy时注销

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput(){
        // Hides via the activity when the keyboard is detected; otherwise falls back to the
        // subclass's focus view, if any.
        if (KeyboardUtils.isSoftInputVisible(activity as BaseActivity, 10))
            KeyboardUtils.hideKeyboard(activity as BaseActivity)
        else {//否则通过焦点view隐藏
            if (getFocusView() != null) KeyboardUtils.hideSoftInputFromView(activity as BaseActivity, getFocusView()!!)
        }
    }

    /**
     * Filled during construction from the open factory methods and read by registerCallback in
     * onCreate.
     */
    private var mCRMeetingCallback: CRMeetingCallback? = createMeetingCallBack()
    private var mCRMeetingMgrCallback: CRMeetingMgrCallback? = createMeetingMgrCallBack()
}
