/*
 * Wraps the input method manager and window and display queries to show, hide or toggle the soft
 * keyboard, detect it, clear view references the input method manager keeps, and hide the
 * navigation bar. The keyboard is detected by measuring how far the content view reaches below the
 * window's visible display frame. isSoftInputVisible and the global-layout listener both use that
 * measurement. Each listener built by registerSoftInputChangedListener compares against one shared
 * baseline field. The listener object returned at registration must be handed back to
 * unregisterSoftInputChangedListener to stop the callbacks.
 */
package com.norravo.ui_common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import java.lang.reflect.Field

/**
 * 介绍:     键盘工具类
 *
 */
object KeyboardUtils {

    /**
     * 显示软键盘
     *
     * @param activity Activity
     */
    fun showSoftInput(activity: Activity) {
        // When nothing in the activity has focus, a new View is passed so the request still has a
        // view; SHOW_FORCED asks for the keyboard to stay up until it is hidden explicitly.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.showSoftInput(
            activity.currentFocus ?: View(activity),
            InputMethodManager.SHOW_FORCED
        )
    }

    /**
     * 隐藏键盘
     *
     * @param activity Activity
     */
    fun hideSoftInput(activity: Activity) {
        // A new, unattached View has a null windowToken, so with no focused view the hide request
        // carries no window token.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(
            (activity.currentFocus?:View(activity)).windowToken,
            0
        )
    }

    /**
     * 隐藏键盘
     *
     * @param activity Activity
     * @param view 键盘所属的View
     */
    fun hideSoftInputFromView(activity: Activity, view: View) {
        // Uses the window token of the given view rather than the activity's focus, so the view
        // must be attached to a window for the token to be non-null.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hide keyboard.
     *
     * @param context context of view
     */
   fun hideKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Acts only when the manager reports an active input connection; otherwise the call does
        // nothing.
        if (imm.isActive) {
            val focus = (context as? Activity)?.currentFocus
            if (focus != null && focus.hasWindowFocus()) {
                imm.hideSoftInputFromWindow(focus.windowToken, 0)
            } else {
                // Fallback when the context is not an Activity or its focused view lacks window
                // focus; toggling flips the current state, so a hidden keyboard can be shown by
                // this call.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Toggle keyboard.
     */
    fun toggleSoftInput(context: Context) {
        // Flips the keyboard state: it is shown forced if hidden, and hidden if shown, with no
        // hide flags.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED,
            0)
    }

    /**
     * 判断IME是否显示
     *
     * @param activity              activity
     * @param minHeightOfSoftInput  软件盘最小高度
     * @return `true`: 是<br></br>`false`: 否
     */
    @JvmOverloads
    fun isSoftInputVisible(
        activity: Activity,
        minHeightOfSoftInput: Int = DEFAULT_SOFT_INPUT_MIN_HEIGHT
    ): Boolean {
        // For example, a measured gap of 850 px passes the default 200 px threshold and counts as
        // visible, while a gap of 120 px does not.
        return getContentViewInvisibleHeight(activity) >= minHeightOfSoftInput
    }

    /**
     * 获取contentView追加高度,可以用来判断键盘或者虚拟键盘是否显示
     *
     * @param activity activity
     * @return 追加高度
     */
    private fun getContentViewInvisibleHeight(activity: Activity): Int {
        // The visible display frame stops above the keyboard, so subtracting its bottom from the
        // content view's bottom gives the covered height; for example, 1920 - 1100 = 820.
        val contentView = activity.findViewById<View>(android.R.id.content)
        val outRect = Rect()
        contentView.getWindowVisibleDisplayFrame(outRect)
        return contentView.bottom - outRect.bottom
    }

    /**
     * 软键盘改变监听器
     *
     */
    interface OnSoftInputChangedListener {

        /**
         * 软键盘改变时回调
         *
         * @param height 键盘+虚拟键盘的高度
         */
        fun onSoftInputChanged(height: Int)
    }

    /**
     * 注册软件盘改变监听器
     *
     * @param activity 需要依附的activity
     * @param listener 软件盘改变监听器
     */
    fun registerSoftInputChangedListener(
        activity: Activity,
        listener: OnSoftInputChangedListener?
    ): ViewTreeObserver.OnGlobalLayoutListener {
        val contentView = activity.findViewById<View>(android.R.id.content)
        // The baseline is taken at registration, so the first layout pass reports nothing unless
        // the height has already changed; a later registration overwrites the same shared
        // baseline.
        sContentViewInvisibleHeightPre =
                getContentViewInvisibleHeight(activity)
        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // With a null listener the observer is still attached but does no work.
            if (listener != null) {
                val currentInvisibleHeight =
                    getContentViewInvisibleHeight(activity)
                // Only changes fire the callback: with a stored 0, opening the keyboard to 820
                // calls back with 820 and stores it, later layouts at 820 are ignored, and closing
                // back to 0 calls back with 0.
                if (sContentViewInvisibleHeightPre != currentInvisibleHeight) {
                    listener.onSoftInputChanged(currentInvisibleHeight)
                    sContentViewInvisibleHeightPre = currentInvisibleHeight
                }
            }
        }
        contentView.viewTreeObserver
            .addOnGlobalLayoutListener(onGlobalLayoutListener)
        // The observer keeps the activity and the listener referenced until this same object is
        // removed.
        return onGlobalLayoutListener
    }

    /**
     * 移除软件盘改变监听器
     *
     * @param activity 需要依附的activity
     */
    fun unregisterSoftInputChangedListener(
        activity: Activity,
        listener: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        val contentView = activity.findViewById<View>(android.R.id.content)
        // Removal works only with the exact instance that registerSoftInputChangedListener
        // returned.
        contentView.viewTreeObserver
            .removeOnGlobalLayoutListener(listener)
    }

    /**
     * 修复软键盘导致的内存泄漏
     *
     * @param context context
     */
    fun fixSoftInputLeaks(context: Context?) {
        if (context == null) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm != null) {
            // These private field names are read by reflection from the manager's runtime class; a
            // field that is missing there throws and is skipped through the catch below.
            val leakResid = arrayOf("mCurRootView", "mServedView", "mNextServedView")
            for (i in 0 until leakResid.size) {
                var leakViewField: Field? = null
                try {
                    leakViewField = imm.javaClass.getDeclaredField(leakResid[i])
                    if (!leakViewField.isAccessible()) {
                        leakViewField.isAccessible = true
                    }
                    val obj = leakViewField.get(imm)
                    // Null or non-View values are skipped, and the next name is tried.
                    if (obj == null || obj !is View) {
                        continue
                    }
                    val objContext = obj
                        .context
                    // A view whose context is the given one is detached from the manager by
                    // setting the field to null.
                    if (objContext === context) {
                        leakViewField.set(imm, null)
                    } else {
                        // This returns from the whole method, so once a view from another context
                        // is found, the remaining names are not checked.
                        return
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

            }
        }
    }

    /**
     * 获取是否存在NavigationBar
     *
     * @return
     */
    fun isNavigationBarShow(activity: Activity): Boolean {
        var flag = false
        // On API 17+, the real display height includes system decorations and getSize excludes
        // them; for example, real 2340 against usable 2214 gives true.
        if (Build.VERSION.SDK_INT >= 17) {
            val display = activity.getWindowManager().getDefaultDisplay()
            val size = Point()
            val realSize = Point()
            display.getSize(size)
            display.getRealSize(realSize)
            flag = (realSize.y !== size.y)
        } else {
            // Below API 17, an on-screen bar is assumed only when the device has neither a
            // permanent menu key nor a hardware back key.
            val menu = ViewConfiguration.get(activity)
                .hasPermanentMenuKey()
            val back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            flag = !(menu || back)
        }
        return flag
    }

    fun isNavigationBarShow(activity: Dialog): Boolean {
        var flag = false
        if (Build.VERSION.SDK_INT >= 17) {
            // If the dialog has no window, display stays null, both points stay 0,0, and the
            // result is false.
            val display = activity!!.getWindow()?. getWindowManager()?.getDefaultDisplay()
            val size = Point()
            val realSize = Point()
            display?.getSize(size)
            display?.getRealSize(realSize)
            flag = (realSize.y !== size.y)
        } else {
            val menu = ViewConfiguration.get(activity.getContext())
                .hasPermanentMenuKey()
            val back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            flag = !(menu || back)
        }
        return flag
    }

    /**
     * 获取NavigationBar的高度
     *
     * @param activity
     * @return
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        val resourceId =
            activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return activity.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 获取屏幕高度
     *
     * @param activity
     * @return
     */
    fun getSceenHeight(activity: Activity): Int {
        val display = activity.getWindowManager().getDefaultDisplay()
        // The bar height is added whether or not the bar is currently shown.
        return display.getHeight() + getNavigationBarHeight(activity)
    }

    fun hideActivityVirtualKey(activity: Activity) {
        val win = activity.window

        // systemUiVisibility is changed on the layout params, then the params are assigned back so
        // the window applies them.
        val params = win.attributes

        // 隐藏导航栏
        params.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        win.attributes = params
    }

    /**
     * 隐藏dialog中的虚拟按键
     *
     * @param dialog
     */
    fun hideDialogVirtualKey(dialog: Dialog?) {
        val win = dialog?.window ?: return
        // 隐藏虚拟按键
        val decorView = win.decorView
        // HIDE_NAVIGATION by itself is cleared by the system on user interaction; the listener
        // below reapplies the flags each time visibility changes.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // 防止虚拟按键自动显示
        win.decorView.setOnSystemUiVisibilityChangeListener(
            object : View.OnSystemUiVisibilityChangeListener {
                override fun onSystemUiVisibilityChange(visibility: Int) {
                    // 确保属性
                    val uiFlag = if (Build.VERSION.SDK_INT >= 19) {
                        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    } else {
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
                    }
                    win.decorView.systemUiVisibility = uiFlag
                }
            }
        )
    }

    /**
     * Last reported invisible height, written at registration and by every registered layout
     * listener.
     */
    private var sContentViewInvisibleHeightPre: Int = 0

    /**
     * Threshold in pixels that the invisible height must reach for the keyboard to count as shown.
     */
    private val DEFAULT_SOFT_INPUT_MIN_HEIGHT = 200 /*软件盘最小高度*/
}
