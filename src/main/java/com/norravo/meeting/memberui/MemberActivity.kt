/*
 * Shows one meeting's members, waiting-room members and invited contacts who have not joined, all
 * in one RecyclerView through MemberAdapter, with localMode choosing which list the adapter shows.
 * MemberHelper delivers member, waiting-room and invite callbacks to this activity between
 * onResume and onDestroy, and each callback updates the adapter, waitMap or contactMap. Invite
 * contacts are loaded and sorted on sortScope's IO threads while holding the contactMap lock.
 * State changes that arrive before the first load finishes are buffered in contactChangeMap.
 * Results go back to the main thread through updateContactData, which ends in refreshSortMode to
 * update tab visibility, highlighting and the host button groups.
 */
package com.norravo.meeting.memberui

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityMemberBinding
import com.norravo.crminterface.CRMeetingCoreType
import com.norravo.crminterface.CRMeetingInvite
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.InvitedMember
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.SubMeetingMember
import com.norravo.meeting.MeetFuncCache
import com.norravo.meeting.MeetingAppImpl
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.main.MuteDialog
import com.norravo.meeting.main.getMeetInfo
import com.norravo.meetingmgr.MgrDataCache
import com.norravo.meetingmgr.ShareDialog
import com.norravo.ui_common.simple.SimpleTextWatcher
import com.norravo.ui_common.viewBinding
import com.norravo.ui_controls.TipDialog
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberActivity : MeetingBaseActivity(), View.OnClickListener, MemberHelperCallback {
    private val binding by viewBinding(ActivityMemberBinding::inflate)
    /**
     * Mode codes are only compared against localMode; their numeric values carry no other meaning
     * here.
     */
    private val MEMBER_MODE = 160
    private val WAIT_MODE = 161
    private val NOT_JOIN_MODE = 162
    /**
     * Decides which tab is highlighted, which MemberAdapter list type refreshSortMode selects, and
     * which button group refreshHostBtn shows.
     */
    private var localMode = MEMBER_MODE
    /**
     * 等待室成员数据
     * */
    private val waitMap = HashMap<String, SubMeetingMember>()

    /**
     * 联系人数据
     * */
    private val contactMap = LinkedHashMap<String, InvitedMember>()

    // 联系人变化数据缓存，在contact map还没刷新完成前使用
    private val contactChangeMap = LinkedHashMap<String, InvitedMember>()

    // Set under the contactMap lock once the first contact fill has finished.
    private var contactLoaded = false

    private val mAdapter by lazy { MemberAdapter(1, this, MemberAdapterListener(this)) }


    // 排序任务 如果上次排序还没完成就又有变化-那放弃上次排序
    private var currentSortJob: Job? = null
    /**
     * The job that runs the current full contact load, cancelled whenever a newer successful
     * getInviteContacts callback arrives.
     */
    private var inviteGetJob: Job? = null

    /**
     * The SupervisorJob keeps one failed load or sort from cancelling its sibling jobs; the whole
     * scope is cancelled in onDestroy.
     */
    private val sortScope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!super.checkEnvironment()) return
        binding.titleLayout.vGap.visibility = View.GONE
        binding.apply {
            rvMember.adapter = mAdapter
            rvMember.layoutManager = LinearLayoutManager(this@MemberActivity)
        }
        // Opened from the waiting dialog, the activity starts in wait mode; waitMap is still empty
        // here, so the sort bar stays hidden until waiting-room data arrives, and that callback
        // falls back to MEMBER_MODE if the list is empty.
        if (intent.getBooleanExtra(FROM, false)) {
            localMode = WAIT_MODE
            refreshSortMode()
        }
        refreshHostBtn()
        refreshMemberCount()
        refreshLock(CRMeetingMember.isRoomLocked())
        // Requests the waiting-room list and invite contacts; this class receives that kind of
        // data in onWaitMemberDataChanged and getInviteContacts.
        CRMeetingMember.getWaitingRoomMembers("")
        CRMeetingInvite.getInviteContacts()
        binding.etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A non-empty trimmed query hides the title and tabs and switches the adapter to
                // ALL filtered by the text; clearing it restores the mode-specific list through
                // refreshSortMode.
                val inputInfo = binding.etSearch.text.toString().trim()
                if (inputInfo.isEmpty()) {
                    refreshSortMode()
                    binding.titleLayout.tvTitle.visibility = View.VISIBLE
                } else {
                    binding.titleLayout.tvTitle.visibility = View.INVISIBLE
                    binding.llSort.visibility = View.GONE
                    mAdapter.setMembetListType(MemberAdapter.MemberListType.ALL, inputInfo)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed only in onDestroy.
        MemberHelper.setUICallback(this)
        if (MeetingAppImpl.getInstance().isUILibrary() || !MeetFuncCache.enableInvite) {
            binding.tvInviteView.visibility = View.GONE
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.tvInvite -> {
                if (MeetFuncCache.customInvite) {
                    MeetingAppImpl.getInstance().getMeetingSDKCallback().notifyInvite(this)
                } else {
                    val dialog = ShareDialog(this)
                    dialog.setShareInfo(getMeetInfo(),MgrDataCache.loginRsp.nickName).show()
                }
            }

            R.id.tvMute -> {
                MuteDialog(this).show()
            }

            R.id.tvLock -> {
                // The label is refreshed from the negated local value rather than by querying the
                // room state again after lockRoom.
                val lock = CRMeetingMember.isRoomLocked()
                CRMeetingMember.lockRoom(!lock)
                refreshLock(!lock)
            }


            R.id.tvMember -> {
                localMode = MEMBER_MODE
                refreshSortMode()
            }

            R.id.tvWait -> {
                localMode = WAIT_MODE
                refreshSortMode()
            }

            R.id.tvNotJoin -> {
                localMode = NOT_JOIN_MODE
                refreshSortMode()
            }

            R.id.flEnter -> {
                TipDialog(this).setTitle(getString(R.string.member_enter_all)).setContent(getString(R.string.member_enter_tip))
                    .setConfirmText(getString(R.string.member_enter_all))
                    .setClickListener {
                        // Runs only when the user confirms; each waiting member is accepted one by
                        // one by its id.
                        if (it) {
                            for (item in waitMap) {
                                CRMeetingMember.acceptFromWaitRoom(item.value.id, "")
                            }
                        }
                    }.show()
            }

            R.id.flExit -> {
                TipDialog(this).setTitle(getString(R.string.member_exit_all)).setContent(getString(R.string.member_exit_tip))
                    .setConfirmText(getString(R.string.member_exit_all))
                    .setClickListener {
                        // Runs only on confirmation and removes every member currently held in
                        // waitMap.
                        if (it) {
                            for (item in waitMap) {
                                CRMeetingMember.kickoutFromWaitRoom(item.value.id, "")
                            }
                        }
                    }.show()
            }
        }
    }

    /**
     * A tab for waiting or not-joined is shown only while its map has entries, and the whole sort
     * bar is hidden when both are empty. Example: waitMap has 0 and contactMap has 3, so tvWait is
     * GONE, tvNotJoin is VISIBLE and llSort is VISIBLE.
     */
    internal fun refreshSortMode() {
        if (waitMap.size > 0 || contactMap.size > 0) {
            if (waitMap.size > 0) {
                binding.tvWait.visibility = View.VISIBLE
            } else {
                binding.tvWait.visibility = View.GONE
            }
            if (contactMap.size > 0) {
                binding.tvNotJoin.visibility = View.VISIBLE
            } else {
                binding.tvNotJoin.visibility = View.GONE
            }
            binding.llSort.visibility = View.VISIBLE
        } else {
            binding.llSort.visibility = View.GONE
        }
        // While a search is active the sort bar stays hidden and the adapter keeps the ALL list
        // set by the search watcher; only the host buttons are refreshed.
        if (binding.etSearch.text.toString().trim().isNotEmpty()) {
            binding.llSort.visibility = View.GONE
            refreshHostBtn()
            return
        }
        if (localMode == MEMBER_MODE) {
            binding.tvWait.background = null
            binding.tvWait.setTextColor(Color.parseColor("#333333"))
            binding.tvNotJoin.background = null
            binding.tvNotJoin.setTextColor(Color.parseColor("#333333"))

            binding.tvMember.background = getDrawable(R.drawable.bg_blue_rect_select_shape)
            binding.tvMember.setTextColor(Color.parseColor("#ffffff"))
            mAdapter.setMembetListType(MemberAdapter.MemberListType.ONLY_MEMBER)
        } else if (localMode == WAIT_MODE) {
            binding.tvMember.background = null
            binding.tvMember.setTextColor(Color.parseColor("#333333"))
            binding.tvNotJoin.background = null
            binding.tvNotJoin.setTextColor(Color.parseColor("#333333"))

            binding.tvWait.background = getDrawable(R.drawable.bg_blue_rect_select_shape)
            binding.tvWait.setTextColor(Color.parseColor("#ffffff"))

            mAdapter.setMembetListType(MemberAdapter.MemberListType.ONLY_WAIT)
        } else {
            binding.tvMember.background = null
            binding.tvMember.setTextColor(Color.parseColor("#333333"))

            binding.tvWait.background = null
            binding.tvWait.setTextColor(Color.parseColor("#333333"))

            binding.tvNotJoin.background = getDrawable(R.drawable.bg_blue_rect_select_shape)
            binding.tvNotJoin.setTextColor(Color.parseColor("#ffffff"))
            mAdapter.setMembetListType(MemberAdapter.MemberListType.ONLY_NOT_JOIN)
        }
        refreshHostBtn()
    }


        /**
     * 参会成员相关回调
     * */
    override fun onInputEnergyUpdate(termId: Short, oldLevel: Int, newLevel: Int) {
        // Voice-level changes only redraw that member's row, found by terminal id.
        mAdapter.onMemberInfoChanged(binding.rvMember, termId)
    }

    override fun onDataChanged(memList: List<LocMemberData>) {
        mAdapter.onDataChanged(memList)
        refreshMemberCount()
    }

    override fun onDelMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdapter.onDelMember(memberData, needUpdate)
        refreshMemberCount()
    }

    override fun onAddMember(memberData: LocMemberData, needUpdate: Boolean) {
        mAdapter.onAddMember(memberData, needUpdate)
        refreshMemberCount()
    }

    override fun onMemberInfoChanged(terminalId: Short) {
        mAdapter.onMemberInfoChanged(binding.rvMember, terminalId)
    }

    /**
     * When roles change, a host or assistant re-requests the waiting room; anyone else loses the
     * waiting-room view, so both the helper's list and waitMap are cleared and the mode falls back
     * to the member list.
     */
    override fun onMemberActorChanged(srcTermID: Short, dstTermID: Short) {
        refreshHostBtn()
        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
            CRMeetingMember.getWaitingRoomMembers("")
        } else {
            MemberHelper.getWaitMembers().clear()
            waitMap.clear()
            localMode = MEMBER_MODE
            refreshSortMode()
        }
    }

    override fun onWaitMemberDataChanged(subMeetingMemberHashMap: HashMap<String, SubMeetingMember>) {
        // Cleared first so that a non-host ends with an empty map, which hides the waiting tab in
        // refreshSortMode.
        waitMap.clear()
        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
            waitMap.putAll(subMeetingMemberHashMap)
            mAdapter.onWaitMemberDataChanged(subMeetingMemberHashMap)
            binding.tvWait.text = getString(R.string.member_wait_count, waitMap.size)
        }
        // With nobody waiting, wait mode cannot be shown, so the mode returns to the member list.
        if (waitMap.size <= 0) {
            localMode = MEMBER_MODE
        }
        refreshSortMode()
    }


    /**
     * 联系人相关回调
     * */
    override fun getInviteContacts(bSuccess: Boolean) {
        // A failed fetch changes nothing; the previous contactMap stays in place.
        if (bSuccess) {
            // Cancellation is cooperative, so a load already inside the synchronized block
            // finishes it; the cancel takes effect at the withContext switch.
            inviteGetJob?.cancel()
            inviteGetJob = null
            inviteGetJob = sortScope.launch {
                synchronized(contactMap) {
                    contactMap.clear()
                    val inviteMembers = CRMeetingInvite.getAllInviteContacts()
                    inviteMembers.forEach {
                        // Contacts who have joined or been removed are left out, the same rule
                        // that updateInvitedMember applies to single changes.
                        if (it.value.state != CRMeetingCoreType.INVITE_CONF_JOINED && it.value.state != CRMeetingCoreType.INVITE_REMOVED) {
                            contactMap[it.key] = it.value
                        }
                    }
                    // Set inside the lock, so inviteContactStateChanged sees either the unloaded
                    // state and buffers, or the loaded map and applies directly.
                    contactLoaded = true
                }
                withContext(Dispatchers.Main) { updateContactData() }
            }
        }
    }

    override fun inviteContactStateChanged(invitedMember: InvitedMember) {
        // Any pending sort is dropped because this change schedules a new updateContactData.
        currentSortJob?.cancel()
        currentSortJob = null

        sortScope.launch {
            synchronized(contactMap) {
                if (!contactLoaded) {
                    contactChangeMap[invitedMember.member.id.toString()] = invitedMember
                    // 此时inviteGetJob可能未完成 先收集状态 然后在完成后添加进来
                } else {
                    // The current change is applied first, then any buffered ones collected before
                    // the load finished are replayed and the buffer is emptied.
                    updateInvitedMember(invitedMember)
                    if (contactChangeMap.size > 0) {
                        contactChangeMap.forEach {
                            updateInvitedMember(it.value)
                        }
                        contactChangeMap.clear()
                    }
                }
            }

            withContext(Dispatchers.Main) {
                updateContactData()
            }
        }
    }

    /**
     * Callers must hold the contactMap lock. PREPARE and CONF_QUIT insert or replace the entry by
     * member id, JOINED and REMOVED delete it, and any other state leaves the map unchanged.
     */
    private fun updateInvitedMember(invitedMember: InvitedMember) {
        if (invitedMember.state == CRMeetingCoreType.INVITE_PREPARE || invitedMember.state == CRMeetingCoreType.INVITE_CONF_QUIT) {
            contactMap[invitedMember.member.id.toString()] = invitedMember
        } else if (invitedMember.state == CRMeetingCoreType.INVITE_CONF_JOINED || invitedMember.state == CRMeetingCoreType.INVITE_REMOVED) {
            contactMap.remove(invitedMember.member.id.toString())
        }
    }

    /**
     * 更新未加入列表及对应的列表状态
     * */
    internal fun updateContactData() {
        // An empty map needs no sort: the adapter gets it directly and not-joined mode is left,
        // because refreshSortMode will hide that tab.
        if (contactMap.isEmpty()) {
            currentSortJob?.cancel()
            currentSortJob = null

            mAdapter.updateContactData(contactMap)
            if (localMode == NOT_JOIN_MODE) {
                localMode = MEMBER_MODE
            }
            refreshSortMode()
        } else {
            currentSortJob?.cancel()
            // The sort works on a snapshot taken under the lock, so later contact changes do not
            // alter a list that is already being sorted.
            currentSortJob = sortScope.launch {
                val sortedInviteMap = LinkedHashMap<String, InvitedMember>()
                synchronized(contactMap) {
                    val collator: Collator = Collator.getInstance(Locale.getDefault())
                    // Collator orders nicknames by the device locale's rules rather than by raw
                    // character codes.
                    contactMap.values.sortedWith { o2, o3 ->
                        collator.compare(o2.member.nickname, o3.member.nickname)
                    }.forEach {
                        // LinkedHashMap keeps the sorted order while keying each entry by member
                        // id for the adapter.
                        sortedInviteMap[it.member.id.toString()] = it
                    }
                }
                withContext(Dispatchers.Main) {
                    mAdapter.updateContactData(sortedInviteMap)
                    binding.tvNotJoin.text = getString(R.string.member_not_join_count, sortedInviteMap.size)
                    // This reads the live contactMap, which may have changed since the snapshot
                    // was taken.
                    if (contactMap.size <= 0) {
                        if (localMode == NOT_JOIN_MODE) {
                            localMode = MEMBER_MODE
                        }
                    }
                    refreshSortMode()
                    // Clearing the reference marks the sort as finished, so later cancel calls
                    // have nothing to stop.
                    currentSortJob = null
                }
            }
        }
    }

    override fun onUserAttrsChanged(changedTermID: Short) {
        mAdapter.onUserAttrsChanged(changedTermID)
    }

    /**
     * The title and the member tab both show the adapter's member count.
     */
    private fun refreshMemberCount() {
        binding.titleLayout.tvTitle.text = getString(R.string.member_title, mAdapter.memberCount)
        binding.tvMember.text = getString(R.string.member_count, mAdapter.memberCount)
    }

    /**
     * Only a host or assistant sees controls: wait mode shows the accept/kick group, member mode
     * shows the host group, and not-joined mode shows neither. In wait mode groupHostBtn is
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private fun refreshHostBtn() {
        if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
            if (localMode == WAIT_MODE) {
                binding.groupHostBtn.visibility = View.INVISIBLE
                binding.waitBtnGroup.visibility = View.VISIBLE
            } else if (localMode == MEMBER_MODE) {
                binding.groupHostBtn.visibility = View.VISIBLE
                binding.waitBtnGroup.visibility = View.GONE
            } else {
                binding.groupHostBtn.visibility = View.GONE
                binding.waitBtnGroup.visibility = View.GONE
            }
        } else {
            binding.groupHostBtn.visibility = View.GONE
            binding.waitBtnGroup.visibility = View.GONE
        }
    }

    private fun refreshLock(lock: Boolean) {
        // The label names the action: a locked room shows the unlock text.
        binding.textLock.text = if (lock) getString(R.string.member_unlock) else getString(R.string.member_lock)
    }

    companion object {
        /**
         * Intent extra key; when true, onCreate opens the activity in wait mode.
         */
        val FROM = "from_waiting_dialog"
    }

    override fun onDestroy() {
        // Detaching the callback and cancelling sortScope stops later callbacks and pending jobs
        // from touching the views after destruction.
        MemberHelper.removeUICallback(this)
        sortScope.cancel()
        super.onDestroy()
    }
}
