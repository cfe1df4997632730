/*
 * Lets a meeting participant choose which interpretation channel to hear and whether to also hear
 * the meeting's original audio. The current choice is read from CRMeetingAudio into listenChannel
 * and listenMeetingChannel, and the rows are rebuilt from InterpreterUtil.getFilterList. Each row
 * click writes a new choice to CRMeetingAudio and then re-reads it, which refreshes the list.
 * Listeners set in onCreate refresh the list when channels change or close the screen when
 * interpretation stops, and onDestroy clears them.
 */
package com.norravo.meeting.interpreter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityInterpreterBinding
import com.norravo.crminterface.CRMeetingAudio
import com.norravo.crminterface.model.InterpreterLanguage
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.MultiSwitch

class InterpreterActivity : MeetingBaseActivity(), View.OnClickListener {

    private val binding: ActivityInterpreterBinding by viewBinding(ActivityInterpreterBinding::inflate)

    private val ITEM_LANGUAGE = 160
    private val ITEM_ORIGINAL = 161

    private val dataList = ArrayList<InterpreterLanguage>()
    /**
     * Code of the channel currently listened to; the language row whose code matches it shows
     * ivSrc as the selected mark.
     */
    private var listenChannel = ""
    private var listenMeetingChannel = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleLayout.tvTitle.text = getString(R.string.interpreter_title)

        binding.rvLanguage.adapter = adapter
        binding.rvLanguage.layoutManager = LinearLayoutManager(this)

        updateMyInterpretationChannel()

        InterpreterUtil.setChannelsListener {
            updateDataList()
        }.setInterpretationStateListener {
            if (!it) {
                finish()
            }
        }
    }

    private val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutId =
                if (viewType == ITEM_LANGUAGE) R.layout.item_language else R.layout.item_original
            val view = layoutInflater.inflate(layoutId, parent, false)
            return InterpreterVH(view)
        }

        // One extra row holds the original-audio switch, e.g. 3 languages give 4 rows: positions 0
        // to 2 are languages and 3 is the switch.
        override fun getItemCount(): Int {
            return dataList.size + 1
        }

        override fun onBindViewHolder(vh: ViewHolder, position: Int) {
            (vh as InterpreterVH).setData(position, getItemViewType(position))
        }

        override fun getItemViewType(position: Int): Int {
            // The last position is the switch; an itemCount of 1 means dataList is empty and only
            // the switch is shown.
            return if (itemCount == 1 || position == itemCount - 1) ITEM_ORIGINAL else ITEM_LANGUAGE
        }
    }

    internal fun updateMyInterpretationChannel() {
        CRMeetingAudio.getMyInterpretationChannel()?.run {
            listenChannel = myListenChannel
            listenMeetingChannel = bListenMeetingChannel
        }
        updateDataList()
    }

    private fun updateDataList() {
        dataList.clear()
        dataList.addAll(InterpreterUtil.getFilterList())
        // Drops the first filtered entry only when another one remains, e.g. [a, b, c] becomes [b,
        // c] while [a] stays [a].
        if (dataList.size > 1) {
            dataList.removeAt(0)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
        }
    }

    inner class InterpreterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(position: Int, viewType: Int) {
            if (viewType == ITEM_LANGUAGE) {
                val tvLanguage: TextView = itemView.findViewById(R.id.tvLanguage)
                val ivSrc: ImageView = itemView.findViewById(R.id.ivSrc)
                val item = dataList[position]
                if (listenChannel == item.code) {
                    ivSrc.visibility = View.VISIBLE
                } else {
                    ivSrc.visibility = View.GONE
                }
                val translate = InterpreterUtil.getTranslate(item.code)
                tvLanguage.text = translate
                itemView.setOnClickListener {
                    // Clicking the already selected channel does nothing; any other channel keeps
                    // the current original-audio setting, and re-reading the state redraws the
                    // marks.
                    if (ivSrc.visibility != View.VISIBLE) {
                        CRMeetingAudio.setMyInterpretationChannel(item.code, listenMeetingChannel)
                        updateMyInterpretationChannel()
                    }
                }
            } else {
                val btnSrc: MultiSwitch = itemView.findViewById(R.id.btnOriginal)
                btnSrc.setSwitchState(listenMeetingChannel)
                // it is the switch's new state; the listened channel is passed unchanged, so only
                // the original-audio flag changes.
                btnSrc.setClickListener {
                    CRMeetingAudio.setMyInterpretationChannel(listenChannel, it)
                    updateMyInterpretationChannel()
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the InterpreterUtil listeners registered in onCreate so later channel or state
        // changes no longer call back into this activity.
        InterpreterUtil.clearListener()
        super.onDestroy()
    }
}
