/*
 * Lists the breakout room groups from a configuration read once when the activity is constructed,
 * and lets the user pick one to join. onCreate puts the group count in the title and attaches the
 * adapter, whose holders bind each group by its position. Tapping Join on a room other than the
 * current one returns that room's group id under GRP_ID with RESULT_CODE and closes the activity.
 */
package com.norravo.meeting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityBrSelectBinding
import com.norravo.crminterface.CRMeetingMember
import com.norravo.ui_common.viewBinding

class BRSelectActivity : MeetingBaseActivity(), View.OnClickListener {

    private val binding by viewBinding(ActivityBrSelectBinding::inflate)

    /**
     * Read once at construction; the title, the item count and every bound row all read this same
     * object.
     */
    private val breakoutRoomsCfg = CRMeetingMember.getBreakoutRoomsCfg()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            // The title format takes the group count, so a configuration with 4 groups puts 4 into
            // the title.
            titleLayout.tvTitle.text = getString(R.string.breakroom_select_title, breakoutRoomsCfg.groups.size)
            rvBRSelect.adapter = adapter
            rvBRSelect.layoutManager = LinearLayoutManager(this@BRSelectActivity)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View) {
        // Going back closes the activity without setting a result, so no group is chosen.
        if (view.id == R.id.ivBack) finish()
    }

    /**
     * Property initialisers run at construction, so this exists before onCreate attaches it even
     * though it is declared below onCreate.
     */
    private val adapter = BRSelectAdapter()


    private inner class BRSelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BRHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_br_select,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return breakoutRoomsCfg.groups.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as BRHolder
            vh.setData(position)
        }
    }

    private inner class BRHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvJoin: TextView = itemView.findViewById(R.id.tvJoin)

        fun setData(position: Int) {
            val activity = this@BRSelectActivity
            val info = breakoutRoomsCfg.groups[position]
            tvName.text = info.name
            // The room the member is in now gets a gray Joined label with no background; every
            // other room gets a blue-outlined Join button. Each branch sets text, colour and
            // background because holders are reused across positions.
            if (CRMeetingMember.getCurBreakRoomGrpID() == info.grpId) {
                tvJoin.text = activity.getString(R.string.joined)
                tvJoin.background = null
                tvJoin.setTextColor(resources.getColor(R.color.text_color_gray1))
                // a recycled holder may still carry the join listener of another room
                tvJoin.setOnClickListener(null)
            } else {
                tvJoin.text = activity.getString(R.string.join)
                tvJoin.setTextColor(resources.getColor(R.color.base_color))
                tvJoin.setBackgroundResource(R.drawable.bg_blue_line)
                // The listener captures the group bound to this position; clicking it hands that
                // grpId back through setResult and closes the activity.
                tvJoin.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra(GRP_ID, info.grpId)
                    activity.setResult(RESULT_CODE, intent)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Request and result codes, plus the extra key under which the chosen group id is returned;
     * the Join click passes RESULT_CODE to setResult.
     */
    companion object {
        const val REQ_CODE = 0xA0
        const val RESULT_CODE = 0xB0
        const val GRP_ID = "GRP_ID"
    }
}
