/*
 * Dialog for interpretation settings with two views, switched by showSelectListenLayout: a main
 * view, and a selection view listing channels to listen to. In the main view, the interpreter
 * group appears only when CRMeetingAudio.getInterpreter() has an entry for this terminal. An
 * interpreter swaps the direction they speak by tapping one of two language labels, which rewrites
 * from and to through CRMeetingAudio.setInterpreter. A listener picks a channel or toggles the
 * original meeting audio through setMyInterpretationChannel. updateInfo re-reads both the
 * interpreter info and the listen choice into the cached fields after every change, and dismiss
 * clears the listeners set in init.
 */
package com.norravo.meeting.interpreter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.DialogInterpreterBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.InterpreterInfo
import com.norravo.ui_common.binding
import com.norravo.ui_controls.BaseActivity
import com.norravo.ui_controls.BaseDialog

class InterpreterDialog(activity: BaseActivity) :
    BaseDialog(widthPercent = 1.0, activity = activity) {

    private val binding: DialogInterpreterBinding by binding(DialogInterpreterBinding::inflate)

    /**
     * Last info returned by InterpreterUtil.getMyInfo; while it is null, label taps do nothing.
     */
    private var interpreterInfo: InterpreterInfo? = null
    /**
     * Id of the highlighted label, which updateInfo fills with the to language; it starts on the
     * second label.
     */
    private var toLanguageID = R.id.tvInterpreterLanguage2
    private var listenChannel = ""
    private var listenMeetingChannel = false

    override fun init() {
        binding.run {
            llSrcLanguage.setOnClickListener(this@InterpreterDialog)
            ivBack.setOnClickListener(this@InterpreterDialog)
            tvInterpreterLanguage1.setOnClickListener(this@InterpreterDialog)
            tvInterpreterLanguage2.setOnClickListener(this@InterpreterDialog)
            rvLanguage.adapter = adapter
            rvLanguage.layoutManager = LinearLayoutManager(activity)
        }

        updateInfo()

        // Channel changes refresh the labels and the language rows; a false interpretation state
        // closes the dialog.
        InterpreterUtil.setChannelsListener {
            updateInfo()
            adapter.notifyDataSetChanged()
        }.setInterpretationStateListener {
            if (!it) {
                dismiss()
            }
        }

        binding.llAcceptSrc.setOnClickListener {
            // 相当于按一下开关，listenMeetingChannel是当前的状态
            CRMeetingAudio.setMyInterpretationChannel(listenChannel, !listenMeetingChannel)
            // Re-reads the state so the next tap negates the fresh value.
            updateInfo()
        }

        // Opens on the main view, which also fills the labels and the listen state.
        showSelectListenLayout(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.llSrcLanguage -> {
                showSelectListenLayout(true)
            }
            R.id.ivBack -> {
                showSelectListenLayout(false)
            }
            R.id.tvInterpreterLanguage1,
            R.id.tvInterpreterLanguage2 -> {
                switchInterpreterLanguage(v.id)
            }
        }
    }

    private fun switchInterpreterLanguage(clickID: Int) {
        // Tapping the highlighted label is ignored; tapping the other one swaps from and to on the
        // cached info, sends it for this terminal, then moves the highlight and refreshes.
        if (clickID == toLanguageID) return
        interpreterInfo?.run {
            val temp = to
            to = from
            from = temp
            // 相当于互换了to和from
            CRMeetingAudio.setInterpreter(CRMeetingMember.getMyTermId(), this)
            switchLanguageBg(clickID)
            updateInfo()
        }
    }

    private fun switchLanguageBg(id: Int) {
        toLanguageID = id
        binding.run {
            if (id == R.id.tvInterpreterLanguage1) {
                tvInterpreterLanguage1.setBackgroundResource(R.drawable.bg_white_shape_10)
                tvInterpreterLanguage2.background = null
            } else {
                tvInterpreterLanguage2.setBackgroundResource(R.drawable.bg_white_shape_10)
                tvInterpreterLanguage1.background = null
            }
        }
    }

    private val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_language, parent, false)
            return InterpreterLanguageVH(view)
        }

        override fun getItemCount(): Int {
            // Rows come straight from the filter list on every call, with no entry removed.
            return InterpreterUtil.getFilterList().size
        }

        override fun onBindViewHolder(vh: ViewHolder, position: Int) {
            (vh as InterpreterLanguageVH).setData(position)
        }
    }

    inner class InterpreterLanguageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvLanguage: TextView = itemView.findViewById(R.id.tvLanguage)
        private val ivSrc: ImageView = itemView.findViewById(R.id.ivSrc)
        fun setData(position: Int) {
            val item = InterpreterUtil.getFilterList()[position]
            if (listenChannel == item.code) {
                ivSrc.visibility = View.VISIBLE
            } else {
                ivSrc.visibility = View.GONE
            }
            val translate = InterpreterUtil.getTranslate(item.code)
            tvLanguage.text = translate
            itemView.setOnClickListener {
                if (ivSrc.visibility != View.VISIBLE) {
                    // Choosing a new channel also turns off original-audio listening and returns
                    // to the main view, whose refresh shows the new choice.
                    CRMeetingAudio.setMyInterpretationChannel(item.code, false)
                    showSelectListenLayout(false)
                }
            }
        }
    }

    private fun showSelectListenLayout(show: Boolean) {
        binding.run {
            if (show) {
                groupShow.visibility = View.GONE
                groupInterpreter.visibility = View.GONE
                groupSelect.visibility = View.VISIBLE
                // Rebinds the rows so the selected mark matches the latest listenChannel.
                adapter.notifyDataSetChanged()
            } else {
                // Refreshes first so the main view shows current values when it is revealed.
                updateInfo()
                groupShow.visibility = View.VISIBLE
                if (CRMeetingAudio.getInterpreter().containsKey(CRMeetingMember.getMyTermId())) {
                    groupInterpreter.visibility = View.VISIBLE
                } else {
                    groupInterpreter.visibility = View.GONE
                }
                groupSelect.visibility = View.GONE
            }
        }
    }

    private fun updateInfo() {
        binding.run {
            val myInfo = InterpreterUtil.getMyInfo()
            if (myInfo != null) {
                interpreterInfo = myInfo

                // The label with id toLanguageID gets myInfo.to and the other gets myInfo.from;
                // e.g. with from=en, to=fr and the highlight on the second label, the first label
                // shows en's translated name and the second shows fr's.
                if (toLanguageID == R.id.tvInterpreterLanguage1) {
                    tvInterpreterLanguage1.text = getString(R.string.speak) + " " +
                        InterpreterUtil.getTranslate(myInfo.to)
                    tvInterpreterLanguage2.text = getString(R.string.speak) + " " +
                        InterpreterUtil.getTranslate(myInfo.from)
                } else {
                    tvInterpreterLanguage1.text = getString(R.string.speak) + " " +
                        InterpreterUtil.getTranslate(myInfo.from)
                    tvInterpreterLanguage2.text = getString(R.string.speak) + " " +
                        InterpreterUtil.getTranslate(myInfo.to)
                }
            }

            // Runs even when myInfo is null, so the listen state still refreshes for
            // non-interpreters.
            updateMyInterpretationChannel()
        }
    }

    private fun updateMyInterpretationChannel() {
        binding.run {
            CRMeetingAudio.getMyInterpretationChannel()?.run {
                listenChannel = myListenChannel
                listenMeetingChannel = bListenMeetingChannel
                // The original-audio row is shown only once some channel is selected.
                if (myListenChannel.isNotEmpty()) {
                    llAcceptSrc.visibility = View.VISIBLE
                } else {
                    llAcceptSrc.visibility = View.GONE
                }
                if (bListenMeetingChannel) {
                    switchSrc.setImageResource(R.drawable.switch_on)
                } else {
                    switchSrc.setImageResource(R.drawable.switch_off)
                }

                tvListenLanguage.text = InterpreterUtil.getTranslate(listenChannel)
            }
        }
    }

    override fun dismiss() {
        InterpreterUtil.clearListener()
        super.dismiss()
    }
}
