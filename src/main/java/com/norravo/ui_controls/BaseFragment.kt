/*
 * Base fragment that inflates a ViewBinding through a function passed to its constructor and links
 * meeting callbacks to its lifecycle. onCreateView inflates the binding and onDestroyView clears
 * it. onViewCreated registers the callbacks supplied by subclasses and then calls init. onDestroy
 * unregisters them.
 */
package com.norravo.ui_controls

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_common.IconToast
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseFragment<VB : ViewBinding>(
    private val vbInflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment(), CustomAdapt, View.OnClickListener {
    private var _binding: VB? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    val binding: VB? get() = _binding

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    protected var mainhandler: Handler = Handler()
    open fun isUseVB():Boolean{
        return false
    }
    /**
     * Built during construction, so overrides of the factory run before subclass properties exist.
     */
    private var mCRMeetingCallback:CRMeetingCallback? = createMeetingCallBack()
    private var mCRMeetingMgrCallback:CRMeetingMgrCallback? = createMeetingMgrCallBack()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = vbInflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callbacks are registered before init, so subclass setup can already receive events.
        registerCallback()
        init()
    }

    abstract fun init()

    open fun startActivity(cls: Class<*>){
        val activity = activity
        // Falls back to a plain Intent when the host is null or not a BaseActivity.
        if (activity is BaseActivity){
            activity.startActivity(cls)
        }else{
             startActivity(Intent(context, cls))
        }
    }

    /**
     * Null when detached; the cast throws ClassCastException if the host is not a BaseActivity.
     */
    fun getBaseActivity() = if (activity == null) {
        null
    }else{
        activity as BaseActivity
    }


    fun showToast(toast:String){
        IconToast.getInstance().showToast(toast)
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



    override fun getSizeInDp(): Float {
        return BusinessUtil.getSizeInDp(resources)
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered once per fragment instance, while registration runs on every onViewCreated.
        unregisterCallback()
    }

    fun crLogT(string:String){

    }

    open fun createMeetingCallBack():CRMeetingCallback?{
        return null
    }
    open fun createMeetingMgrCallBack():CRMeetingMgrCallback?{
        return null
    }



    override fun onClick(v: View){}
}
