/*
 * Runs the main tabbed screen: a radio group switches between fragments kept in a sparse array,
 * and they are shown and hidden in one container rather than replaced. A meeting-manager callback
 * is registered in onCreate and unregistered in onDestroy. It declines incoming calls during a
 * meeting, auto-accepts them or asks through an invite dialog, and on line-off logs out and
 * returns to the splash screen. On creation and on each new intent, initAppStartData forwards into
 * a running meeting or to the join screen when a start-up meeting ID is pending.
 */
package com.norravo.meetingmgr

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityNavigationBinding
import com.norravo.crminterface.CRMeetingMgr
import com.norravo.crminterface.CRMeetingMgrCallback
import com.norravo.crminterface.model.MGR_ERR_DEF
import com.norravo.crminterface.model.MeetInfo
import com.norravo.meeting.MeetDataCache
import com.norravo.meeting.MeetInviteDialog
import com.norravo.meeting.MeetingActivity
import com.norravo.meeting.MeetingAppImpl
import com.norravo.tool.AndroidTool
import com.norravo.tool.CRLog
import com.norravo.ui_cfgfiles.UserConfig
import com.norravo.ui_common.MD5Util
import com.norravo.ui_common.startMeetingActivity
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.UpdateDialog
import com.tencent.bugly.crashreport.CrashReport

class NavigationActivity : BaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    companion object{
        private const val TAG = "NavigationActivity"
        /**
         * Shared by all instances; written in each onResume and read in onDestroy to judge whether
         * the activity is being destroyed right after resuming.
         */
        private var onResumeThreadTimeMillis : Long = 0L
    }
    private val binding: ActivityNavigationBinding by viewBinding(ActivityNavigationBinding::inflate)

    /**
     * Radio button that initRadioBtn checks before it attaches the change listener.
     */
    private var checkBtn = R.id.btnHome
    /**
     * Keyed by tab position; only keys 0 and 2 are filled, so the middle button has no fragment.
     */
    private val mSparseArray = SparseArray<Fragment>()
    /**
     * -1 means nothing is shown yet, so the first setIndexSelected call has nothing to hide.
     */
    private var mIndex = -1
    /**
     * Kept so the release and cancel notifications can dismiss it and onResume can show it again.
     */
    private var meetInviteDialog: MeetInviteDialog? = null

    private val mMgrCallback = object : CRMeetingMgrCallback() {
        override fun notifyCallByMeetingInfo(callID: String?, caller: String?, callerName: String?, meetInfo: MeetInfo?, usrExdat: String?) {
            if (MeetingActivity.isInMeeting()){
                //declineCall
                CRMeetingMgr.declineCall(callID, usrExdat, TAG)
            } else{
                if (UserConfig.getAutoRspCall()){
                    acceptCall(callID, meetInfo, usrExdat)
                }else{
                    // Built on the last activity when there is one, so the dialog appears over
                    // whatever screen is in front.
                    meetInviteDialog = MeetInviteDialog((getLastActivity() ?: this@NavigationActivity) as BaseActivity)
                    // Null caller name or subject becomes an empty string; the listener accepts on
                    // true and declines on false.
                    meetInviteDialog?.setData(callerName ?: "", meetInfo?.subject ?: "")
                        ?.setAcceptListener { if (it) acceptCall(callID, meetInfo, usrExdat) else CRMeetingMgr.declineCall(callID, usrExdat, TAG) }
                        ?.show()
                }
            }
        }

        override fun notifyReleaseCall(callID: String?, usrExdat: String?) {
            meetInviteDialog?.dismiss()
        }

        override fun notifyCancelCall(callID: String?, usrExdat: String?) {
            meetInviteDialog?.dismiss()
        }

        override fun lineOff(err: MGR_ERR_DEF) {
            // During a meeting, line-off is ignored here.
            if (MeetDataCache.getInMeeting().not()){
                CRMeetingMgr.logout()
                this@NavigationActivity.finish()
                startActivity(SplashActivity::class.java)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (super.checkEnvironment().not()){
            return
        }
        // After recreation, fragments restored under the class-name tags that setIndexSelected
        // uses are hidden so they do not cover the container.
        if (null != savedInstanceState) {
            val fragmentHome = supportFragmentManager.findFragmentByTag(HomeFragmemt().javaClass.name)
            val fragmentMy = supportFragmentManager.findFragmentByTag(MyFragment().javaClass.name)
            supportFragmentManager.beginTransaction().apply {
                if (null != fragmentHome) hide(fragmentHome)
                if (null != fragmentMy) hide(fragmentMy)
            }.commit()
        }
        // Reads the delegated binding so it is created here, before the fragment and radio-button
        // setup use it.
        binding
        if (!MeetingAppImpl.getInstance().isUILibrary()){
            if (MeetingActivity.isInMeeting().not()) {
                CrashReport.setUserId(MgrDataCache.account)
            }
            if (MgrDataCache.loginRsp.userID.isNotEmpty()){
                CrashReport.putUserData(applicationContext, "UserID", MgrDataCache.loginRsp.userID)
                CrashReport.putUserData(applicationContext, "UserNickname", MgrDataCache.loginRsp.nickName)
                CrashReport.putUserData(applicationContext, "CompId", MgrDataCache.loginRsp.CompId.toString())
                UserConfig.readLastLoginUser()?.let {
                    CrashReport.putUserData(applicationContext, "UserAccount", it.account)
                }
            }
        }
        initFragment()
        initRadioBtn()
        // The update dialog appears only when initAppStartData did not already open another
        // screen.
        if (initAppStartData().not()){
            UpdateDialog(this).showUpdate(supportFragmentManager, applicationContext, MgrDataCache.updateServers, MgrDataCache.newVer)
        }
        CRMeetingMgr.registerCallback(mMgrCallback)
        // On device model KD852X, the speaker is turned off and incoming calls are answered
        // automatically.
        if ("KD852X" == Build.MODEL){
            UserConfig.setSpeakerState(false)
            UserConfig.setAutoRspCall(true)
        }
    }

    override fun onNewIntent(intent: Intent) {
        initAppStartData()
        super.onNewIntent(intent)
    }

    /**
     * Returns true when it started another activity. A running meeting takes precedence; otherwise
     * a pending meetID such as 12345 opens JoinMeetActivity with extra "MeetID" = 12345 and is
     * then reset to 0, so it is used only once.
     */
    private fun initAppStartData():Boolean{
        if (MeetingActivity.isInMeeting()){
            MeetingActivity.startMeetingActivity(applicationContext, "")
            return true
        } else{
            CRLog.i("$TAG initAppStartData meetID:${AppStartParam.meetID}")
            if (AppStartParam.meetID > 0){
                JoinMeetActivity.noLogin = false
                startActivity(Intent(applicationContext, JoinMeetActivity::class.java).apply { putExtra("MeetID", AppStartParam.meetID) })
                AppStartParam.meetID = 0
                return true
            }
        }
        return false
    }

    override fun onResume() {
        onResumeThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        super.onResume()
        // Shows the dialog again when it exists but did not show successfully; when it is null,
        // the safe call does nothing.
        if (meetInviteDialog==null || meetInviteDialog?.isShowSuccess()?.not()!!){
            meetInviteDialog?.show()
        }
    }

    /**
     * Positions match the radio buttons: 0 is home and 2 is My. Index 0 is selected first.
     */
    private fun initFragment(){
        mSparseArray.put(0, HomeFragmemt())
        mSparseArray.put(2, MyFragment())
        setIndexSelected(0)
    }

    private fun initRadioBtn(){
        // The apply checks checkBtn before the children are counted. Each button gets a 23dp
        // square top drawable by position, and positions past 2 fall back to the home icon. The
        // listener is attached afterwards, so the initial check fires no callback.
        for (i in 0 until binding.apply { binding.btnGroup.check(checkBtn) }.btnGroup.childCount) {
            (binding.btnGroup.getChildAt(i) as RadioButton).apply {
                val drawable = when(i){
                    0 -> this@NavigationActivity.resources.getDrawable(R.drawable.selector_tab_home)
                    1 -> this@NavigationActivity.resources.getDrawable(R.drawable.selector_tab_address)
                    2 -> this@NavigationActivity.resources.getDrawable(R.drawable.selector_tab_my)
                    else -> this@NavigationActivity.resources.getDrawable(R.drawable.selector_tab_home)
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, AndroidTool.dip2px(this@NavigationActivity, 23f), AndroidTool.dip2px(this@NavigationActivity, 23f))
                    setCompoundDrawables(null, drawable, null, null)
                }
            }
        }
        binding.btnGroup.setOnCheckedChangeListener(this)

    }

    override fun onClick(v: View?) {

    }

    /**
     * Relies on initFragment having filled index 0 in onCreate.
     */
    override fun onStart() {
        super.onStart()
        (mSparseArray[0] as HomeFragmemt).onActivityStart()
    }

    /**
     * Selecting the current index does nothing. Going from 0 to 2 hides 0, adds 2 with its
     * class-name tag if it is not yet added, shows it, commits, and sets mIndex to 2.
     */
    private fun setIndexSelected(index:Int){
        if (mIndex == index) return
        val ft = supportFragmentManager.beginTransaction()
        //隐藏当前fragment
        if (mIndex > -1) ft.hide(mSparseArray[mIndex])
        if (!mSparseArray[index].isAdded) {
            //添加fragment
            ft.add(binding.flContainer.id, mSparseArray[index], mSparseArray[index].javaClass.name)
        }
        //显示新的fragment
        ft.show(mSparseArray[index])
        ft.commit()
        mIndex = index
    }

    /**
     * Any other button, such as the middle one, leaves the current fragment in place.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when(checkedId){
            R.id.btnHome -> setIndexSelected(0)
            R.id.btnMy -> setIndexSelected(2)
            else ->{}
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When doubleClickExit handles the key, the event goes no further.
        if (doubleClickExit(keyCode, event)) return true
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On KD852X, key code 131 starts the regular meeting, while 132 and 133 are consumed without
     * action.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ("KD852X" == Build.MODEL) {
            if (keyCode == 131) {
                startMeetingActivity(MgrDataCache.regularMeetID, MgrDataCache.loginRsp.nickName)
                return true
            }else if (keyCode == 132) {

                return true
            } else if (keyCode == 133) {

                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * A null meetInfo means the call is neither accepted nor declined. The password is MD5-hashed
     * before it is passed to the meeting screen.
     */
    internal fun acceptCall(callID: String?, meetInfo: MeetInfo?, usrExdat: String?){
        meetInfo?.let {
            CRMeetingMgr.acceptCall(callID, meetInfo, usrExdat, "NavigationActivity")
            startMeetingActivity(it.ID, MgrDataCache.loginRsp.nickName, meetPwd = MD5Util.MD5(it.pswd))
        }
    }

    override fun onDestroy() {
        // Evaluated before super.onDestroy; it is true when the stored resume value is set and the
        // difference is under 500.
        val gotoRecyle = onResumeThreadTimeMillis > 0 && System.currentTimeMillis() - onResumeThreadTimeMillis < 500
        CRMeetingMgr.unregisterCallback(mMgrCallback)
        super.onDestroy()
        if (gotoRecyle) {
            // Destroyed shortly after resuming: terminate the app
            MeetingAppImpl.getInstance().terminalApp()
        }
    }
}
