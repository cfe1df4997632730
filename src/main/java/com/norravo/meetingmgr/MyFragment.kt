/*
 * Fills the personal tab with the cached login nickname and its first character in upper case, and
 * hides the personal-apply entry for normal-role users. It sends clicks on four views to their
 * activities. init runs again on every resume.
 */
package com.norravo.meetingmgr

import android.view.View
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.FragmentMyBinding
import com.norravo.meetingmgr.settings.MgrSettingActivity
import com.norravo.ui_common.BusinessUtil
import com.norravo.ui_controls.BaseFragment
import java.util.Locale

class MyFragment : BaseFragment<FragmentMyBinding>(FragmentMyBinding::inflate) {
    override fun init() {
        // With a null binding, nothing is filled or wired.
        binding?.let {
            (MgrDataCache.loginRsp.nickName).let { name ->
                if (name.isNotEmpty()){
                    it.tvName.text = name
                    // Upper-cased with the default locale, so "nick" shows "N".
                    it.tvFirst.text  = name[0].toString().uppercase(Locale.getDefault())
                }
            }
            //普通用户不显示个人应用入口
            if (BusinessUtil.isNormalRole()){
                it.btnPersonal.visibility = View.GONE
            }
            // Each init sets this fragment as the listener again, replacing the earlier one;
            // onClick dispatches on the view id.
            it.llMy.setOnClickListener(this)
            it.btnPersonal.setOnClickListener(this)
            it.btnSetting.setOnClickListener(this)
            it.btnAbout.setOnClickListener(this)

        }

    }

    override fun onResume() {
        super.onResume()
        // The name may have changed (Me tab > Name) since the view was made.
        init()
    }

    override fun onClick(v: View) {
        // The base handler runs before the id-based routing.
        super.onClick(v)
        when(v.id){
            R.id.llMy->{
                //jump to information
                startActivity(PersonalActivity::class.java)
            }
            R.id.btnPersonal->{
                //jump to Personal Apply
                startActivity(PersonalSettingActivity::class.java)
            }
            R.id.btnSetting->{
                //jump to setting
                startActivity(MgrSettingActivity::class.java)
            }
            R.id.btnAbout->{
                //进入关于我们
                startActivity(AboutActivity::class.java)
            }
        }
    }
}
