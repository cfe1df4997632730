/*
 * Base for meeting screens that share one static registry, one floating label and one roll-call
 * dialog across all instances. In onCreate each screen adds itself to the companion's list and
 * registers its own event forwarder, and onDestroy undoes both; subclasses override only the open
 * hooks they need. The label's FloatBuilder and FloatWindow live in the companion, so setFloatText
 * and setFloatXY from any screen change the same label. The roll-call callback is static too and
 * picks the newest live screen to host its dialog, and finishMeetingActivitys walks the same list.
 */
package com.norravo.meeting

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.InvitedMember
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.MEETCORE_ERR_DEF
import com.norravo.crminterface.model.VSTATUS
import com.norravo.tool.AndroidTool
import com.norravo.ui_controls.BaseActivity

/**
 * Base of every screen of a running meeting. It keeps track of the meeting screens so they can be
 * closed together when the meeting ends, hands the meeting events most screens follow to the open
 * functions below, owns the floating "current speaker" label that MeetingActivity shows above
 * whichever screen is in front, and shows the roll-call dialog to the members when the host starts
 * a roll call.
 */
abstract class MeetingBaseActivity : BaseActivity() {

    /**
     * Meeting events handed to the screen while it exists.
     */
    private val mBaseMeetingCallback = object : CRMeetingCallback() {
        // Each override only forwards to an open hook of the same screen, so subclasses need not
        // build their own callback for these events.
        override fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
            actorChanged(operID, srcTermID, dstTermID, actorValue)
        }

        override fun left(operID: Short, member: LocMemberData, content: String) {
            memberLeft(operID, member, content)
        }

        override fun cammeraNumberChanged(termID: Short) {
            camNumberChanged(termID)
        }

        override fun videoStatus(operID: Short, termID: Short, oldVs: VSTATUS, newVs: VSTATUS) {
            videoStatusChange(operID, termID, oldVs, newVs)
        }

        override fun setMyCaptionsRslt(err: MEETCORE_ERR_DEF) {
            myCaptionsRslt(err)
        }

        // Qualified with this@MeetingBaseActivity because the bare name inside the object would
        // resolve to this override itself and recurse.
        override fun getInviteContacts(isOpen: Boolean) {
            this@MeetingBaseActivity.getInviteContacts(isOpen)
        }

        override fun inviteContactStateChanged(member: InvitedMember) {
            this@MeetingBaseActivity.inviteContactStateChanged(member)
        }
    }

    /** A member's role changed. */
    open fun actorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {}

    /** A member left the meeting. */
    open fun memberLeft(operaterId: Short, member: LocMemberData, reason: String) {}

    /** The number of cameras of a member changed. */
    open fun camNumberChanged(termId: Short) {}

    /** A member's video opened or closed. */
    open fun videoStatusChange(operId: Short, termId: Short, oldVs: VSTATUS, newVs: VSTATUS) {}

    /** Result of choosing the language of our own captions. */
    open fun myCaptionsRslt(error: MEETCORE_ERR_DEF) {}

    /** The contacts that can be invited have been fetched. */
    open fun getInviteContacts(bSuccess: Boolean) {}

    /** An invited contact's state changed. */
    open fun inviteContactStateChanged(invitedMember: InvitedMember) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is listed at creation, so the roll-call callback and finishMeetingActivitys
        // can find it.
        meetingActivitys.add(this)
        CRMeeting.registerCallback(mBaseMeetingCallback)
        // Registering again is harmless (the list keeps one entry), and needed because leaving a
        // meeting clears every meeting callback.
        CRMeeting.registerCallback(rollCallCallback)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so neither the roll-call dialog nor
        // finishMeetingActivitys reaches this screen through the list afterwards.
        meetingActivitys.remove(this)
        // Only this screen's forwarder is removed; the shared roll-call callback stays registered
        // for the other screens.
        CRMeeting.unregisterCallback(mBaseMeetingCallback)
        super.onDestroy()
    }

    /**
     * Meeting screens follow the device rotation; a screen that must stay upright says so.
     */
    override fun sensorOriention(): Boolean {
        return true
    }

    /**
     * Text of the floating current-speaker label.
     */
    fun setFloatText(text: String) {
        // builder is the companion's shared FloatBuilder, so the new text appears on whichever
        // screen currently shows the label.
        builder.text = text
        floatWindow.update()
    }

    /**
     * Position of the floating current-speaker label, in screen pixels.
     */
    fun setFloatXY(x: Int, y: Int) {
        // Stored as floats and truncated back to Int when shown or updated: (120, 48) becomes
        // (120f, 48f) and then (120, 48) again.
        builder.absoluteXY = Pair(x.toFloat(), y.toFloat())
        floatWindow.update()
    }

    /**
     * What the floating label shows and where: absoluteXY stays (0, 0) until it is placed.
     */
    class FloatBuilder {
        var text = ""
        var absoluteXY = Pair(0f, 0f)
    }

    /**
     * A small untouchable label that floats above the screen it is shown on.
     */
    class FloatWindow(private val builder: FloatBuilder) {
        /**
         * Both are null before show and after hide; show sets them together.
         */
        private var popup: PopupWindow? = null
        private var textView: TextView? = null

        val isShowing: Boolean
            get() = popup?.isShowing == true

        fun show(activity: Activity) {
            // Any earlier popup is dismissed first, so at most one label exists even when show is
            // called from a different screen.
            hide()
            // A finishing or destroyed screen has no window to attach to, so the label stays
            // hidden in that case.
            if (activity.isFinishing || activity.isDestroyed) return
            val padH = AndroidTool.dip2px(activity, 10f)
            val padV = AndroidTool.dip2px(activity, 4f)
            val tv = TextView(activity).apply {
                text = builder.text
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setSingleLine(true)
                setPadding(padH, padV, padH, padV)
                background = GradientDrawable().apply {
                    // An alpha of 0x99 over black gives a dark background about 60% opaque behind
                    // the white text.
                    setColor(Color.argb(0x99, 0, 0, 0))
                    cornerRadius = AndroidTool.dip2px(activity, 4f).toFloat()
                }
            }
            val pop = PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Not touchable and not focusable, so touches and keys reach the screen underneath.
            pop.isTouchable = false
            pop.isFocusable = false
            pop.isOutsideTouchable = false
            // Anchored to the decor view with TOP|START gravity, so absoluteXY acts as an offset
            // from the top-left corner.
            pop.showAtLocation(
                activity.window.decorView, Gravity.TOP or Gravity.START,
                builder.absoluteXY.first.toInt(), builder.absoluteXY.second.toInt()
            )
            textView = tv
            popup = pop
        }

        fun update() {
            textView?.text = builder.text
            popup?.let {
                if (it.isShowing) {
                    // Passing -1 for width and height keeps the popup's current size; only its
                    // position moves.
                    it.update(
                        builder.absoluteXY.first.toInt(), builder.absoluteXY.second.toInt(), -1, -1
                    )
                }
            }
        }

        fun hide() {
            // The references below are cleared even if dismiss throws, so isShowing turns false
            // and the next show builds a new popup.
            try {
                popup?.dismiss()
            } catch (e: Exception) {
                // the window it was shown on may already be gone
            }
            popup = null
            textView = null
        }
    }

    companion object {
        /** Meeting screens from creation to destruction, oldest first. */
        private val meetingActivitys = ArrayList<MeetingBaseActivity>()

        /**
         * One builder and one window serve every screen, so the label keeps its text and position
         * when it moves from one screen to another.
         */
        val builder = FloatBuilder()
        val floatWindow = FloatWindow(builder)

        /**
         * At most one roll-call dialog exists at a time; closeRollCallDialog sets this back to
         * null.
         */
        private var rollCallDialog: RollCallDialog? = null

        /**
         * Members are called by the host: a roll call started by someone else shows the dialog on
         * the meeting screen in front, and its end closes it.
         */
        private val rollCallCallback = object : CRMeetingCallback() {
            override fun rollCallStart(operID: Short, passedTime: Int) {
                // The member who started the roll call gets no dialog.
                if (operID == CRMeetingMember.getMyTermId()) return
                // Screens are appended at creation, so this is the newest screen not yet
                // finishing; with no such screen the roll call shows nothing.
                val activity = meetingActivitys.lastOrNull { !it.isFinishing && !it.isDestroyed }
                    ?: return
                // A dialog left from an earlier roll call is closed first, so two never stack.
                closeRollCallDialog()
                rollCallDialog = RollCallDialog(activity)
                    .setNickName(CRMeetingMember.getNicknameById(operID))
                    .setPassTime(passedTime)
                rollCallDialog?.show()
            }

            override fun rollCallStop(operID: Short) {
                closeRollCallDialog()
            }
        }

        fun closeRollCallDialog() {
            try {
                rollCallDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cleared even when dismiss throws, so the next roll call creates a fresh dialog.
            rollCallDialog = null
        }

        /**
         * Finishes every meeting screen except the meeting screen itself.
         */
        fun finishMeetingActivitys() {
            // Iterates over a copy because finishing a screen can lead to onDestroy, which removes
            // it from the list.
            for (activity in ArrayList(meetingActivitys)) {
                // The MeetingActivity itself stays open; every other listed screen not already
                // finishing is finished.
                if (activity is MeetingActivity) continue
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }
        }
    }
}
