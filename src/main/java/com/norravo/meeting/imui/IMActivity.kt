/*
 * Runs the in-meeting chat screen. IMMsgHelper pushes messages into IMAdapter through
 * onDataChanged, and the user writes text with inline GIF emoticon spans. The user can pick a
 * target (everyone or one member) in SelectMemberActivity and can send images, which are
 * downscaled if needed, saved as JPEG and announced by a chat message before IMMsgHelper uploads
 * them. curSelectId is the shared target state: sends read it, while the member picker and
 * refreshTarget write it, and mMeetingCallback re-runs refreshTarget on role, rights and
 * membership changes. Callbacks are registered in onCreate and onResume and released in onDestroy.
 */
package com.norravo.meeting.imui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norravo.cloudmeeting.R
import com.norravo.cloudmeeting.databinding.ActivityImBinding
import com.norravo.crminterface.CRFileTransfer
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingBase
import com.norravo.crminterface.CRMeetingCallback
import com.norravo.crminterface.CRMeetingIm
import com.norravo.crminterface.CRMeetingLogin
import com.norravo.crminterface.CRMeetingMember
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.MEET_OPTID_DEF
import com.norravo.crminterface.model.NETDISK_TYPE
import com.norravo.crminterface.model.OutIMMsgInfo
import com.norravo.meeting.MeetingBaseActivity
import com.norravo.meeting.settings.MeetingOption
import com.norravo.tool.AndroidTool
import com.norravo.ui_cfgfiles.MeetingRequestCode
import com.norravo.ui_common.GifEmoticonHelper
import com.norravo.ui_common.IconToast
import com.norravo.ui_common.KeyboardUtils
import com.norravo.ui_common.PermissionManager
import com.norravo.ui_common.getUriFilePath
import com.norravo.ui_common.selectImage
import com.norravo.ui_common.viewBinding
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

/**
 * Implements IMMsgHelperCallback so IMMsgHelper can deliver both full message lists and
 * single-message updates to this screen once onResume registers it.
 */
class IMActivity : com.norravo.meeting.MeetingBaseActivity(), View.OnClickListener, IMMsgHelperCallback {
    private val binding: com.norravo.cloudmeeting.databinding.ActivityImBinding by viewBinding(
        ActivityImBinding::inflate
    )
    /**
     * Send target: 0 means everyone, and any other value is a member term id that is narrowed to
     * Short when sending. It is written by refreshTarget and by the SELECT_MEMBER_CODE result, and
     * passed to SelectMemberActivity under SELECT_ID.
     */
    private var curSelectId = 0

    /**
     * Every find() match of this pattern is treated as one emoticon token, both when deleting
     * backwards and when rebuilding image spans.
     */
    internal val patternImg: Pattern =
        Pattern.compile("")
    /**
     * Replacing every non-digit with "" leaves only a token's digits, which name the GIF file; a
     * token whose digits are 1 and 2 yields "12.gif".
     */
    internal val patternNum: Pattern = Pattern.compile("[^0-9]")

    /**
     * Lazy, so the adapter is built on first access, which is in onCreate after the binding
     * exists.
     */
    private val mAdapter: com.norravo.meeting.imui.IMAdapter by lazy {
        com.norravo.meeting.imui.IMAdapter(1, this, clickListener = { _, item -> item as OutIMMsgInfo })
    }

    companion object {
        private val tag = "IMActivity"
        /**
         * Equals Short.MAX_VALUE (32767) and is put into targetTermId whenever curSelectId is 0.
         */
        const val ALL_TERMID: Short = 0x7fff.toShort()
        const val ALL_MAIN_SUB_TERMID: Short = -1
        /**
         * Request code that routes the member picker's result in onActivityResult.
         */
        const val SELECT_MEMBER_CODE = 160
        /**
         * Request code for the system image picker's result, which is handled by sendPicMsg.
         */
        const val SELECT_IMAGE_CODE = 161
        /**
         * Intent extra key, used both to pass the current target and to read the picked one back.
         */
        const val SELECT_ID = "SELECT_ID"
    }

    private val mEmojiAdapter: EmojiAdapter by lazy {
        EmojiAdapter()
    }

    /**
     * Runs on every layout pass of the window but scrolls only when llSend's bottom edge moves,
     * for example when the keyboard or a panel changes the send bar's position. Because lastBottom
     * starts at 0, the first layout always scrolls.
     */
    private var globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        binding.run {
            if (llSend.bottom != lastBottom) {
                lastBottom = llSend.bottom
                scrollToBottom()
            }
        }
    }

    /**
     * 发送栏上次记录的底部位置
     */
    private var lastBottom = 0

    @SuppressLint("ClickableViewAccessibility", "RtlHardcoded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the environment check fails, nothing below runs, so no meeting callback is registered
        // and no views are wired.
        if (!super.checkEnvironment()) {
            return
        }
        // Paired with unregisterCallback in onDestroy; the callback re-runs refreshTarget when
        // roles, rights or members change.
        CRMeeting.registerCallback(mMeetingCallback)
        binding.run {
            titleLayout.run {
                vGap.visibility = View.GONE

                tvTitle.text = getString(R.string.im_title)

                // Only hosts and assistants see the settings button, and its click opens
                // IMSettingActivity.
                if (CRMeetingMember.IsHost() || CRMeetingMember.IsAssistant()) {
                    ivShare.setTopDrawable(R.drawable.setting)
                    ivShare.visibility = View.VISIBLE
                }
            }

            // 初始化RecyclerView
            rvIMMsg.run {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(this@IMActivity)
            }

            // 绑定表情包
            for (i in 0..4) {
                // Builds five emoticon pages (i from 0 to 4). Each page is a vertical grid of 8
                // columns, and its adapter receives the 1-based page number i + 1.
                val recyclerView = RecyclerView(this@IMActivity)
                recyclerView.layoutManager = GridLayoutManager(this@IMActivity, 8, 1, false)
                // The listener gets an emoticon id. The value -1 deletes backwards, and any other
                // id is appended as its decimal text. In both cases the whole input is then
                // re-spanned.
                val emojiRvAdapter = EmojiRvAdapter(this@IMActivity, i + 1, listener = { emojiId ->
                    var editStr = etSend.text.toString()
                    if (emojiId == -1) {
                        // Empty input is left as it is, so there is nothing to delete.
                        if (editStr.isNotEmpty()) {
                            val list = arrayListOf<String>()
                            val imgMatcher = patternImg.matcher(editStr)
                            while (imgMatcher.find()) {
                                list.add(imgMatcher.group())
                            }
                            // With no token in the text, deletion removes only the last character.
                            if (list.isEmpty()) {
                                editStr = editStr.substring(0, editStr.length - 1)
                            } else {
                                val imgKey = list[list.size - 1]

                                // This local i shadows the loop index. The call searches backwards
                                // from the end for the last matched token's text.
                                val i = editStr.lastIndexOf(imgKey, editStr.length - 1, false)
                                // The whole token is removed only when it ends the text. For
                                // example, text of length 10 with a 4-character token at index 6
                                // gives 6 + 4 == 10, so all 4 characters go. Otherwise a single
                                // character is dropped.
                                if (i + imgKey.length == editStr.length) {
                                    editStr = editStr.substring(0, editStr.length - imgKey.length)
                                } else {
                                    editStr = editStr.substring(0, editStr.length - 1)
                                }
                            }
                        }
                    } else {
                        // Appends the id's digits, so id 7 adds "7", and the span pass below turns
                        // any resulting token into an image.
                        editStr = editStr + emojiId.toString()
                    }

                    val list = arrayListOf<String>()
                    val imgMatcher = patternImg.matcher(editStr)
                    while (imgMatcher.find()) {
                        // Spans are rebuilt from scratch on every change, because setText below
                        // replaces the whole content.
                        list.add(imgMatcher.group())
                    }
                    val builder = SpannableStringBuilder(editStr)
                    var lastIndex = 0
                    list.forEach {
                        // Loads the GIF named by the token's digits; the size argument 25 matches
                        // the 25dp bounds set below.
                        val mDrawable = GifEmoticonHelper.getInstance().getGifDrawable(
                            this@IMActivity,
                            25,
                            patternNum.matcher(it).replaceAll("").trim() + ".gif"
                        )
                        // Searching from lastIndex gives repeated tokens their own positions;
                        // searching from 0 would stack every span on the first occurrence.
                        lastIndex = builder.indexOf(it, lastIndex)
                        // The drawable needs explicit bounds for ImageSpan to measure it; here it
                        // is a 25dp square converted to pixels.
                        mDrawable.setBounds(
                            0,
                            0,
                            AndroidTool.dip2px(this@IMActivity, 25f),
                            AndroidTool.dip2px(this@IMActivity, 25f)
                        )
                        val span: ImageSpan = ImageSpan(mDrawable)
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge outside
                        // the image span.
                        builder.setSpan(
                            span,
                            lastIndex,
                            lastIndex + it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Moves past this token so the next indexOf cannot match the same
                        // occurrence again.
                        lastIndex += it.length
                    }
                    etSend.setText(builder)
                    etSend.setSelection(etSend.text.length)
                })
                recyclerView.adapter = emojiRvAdapter
                mEmojiAdapter.addPage(recyclerView)
            }

            vpEmoji.adapter = mEmojiAdapter
            vpEmoji.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the indicator in step by clicking the radio child at the page index. If
                // there is no such child, nothing happens.
                override fun onPageSelected(position: Int) {
                    rgIndicator.getChildAt(position)?.run {
                        performClick()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

            // Any focus change, gained or lost, hides the emoticon panel.
            etSend.setOnFocusChangeListener { _, _ ->
                if (groupEmoji.visibility == View.VISIBLE) {
                    groupEmoji.visibility = View.GONE
                }
            }
            etSend.setOnClickListener {
                if (groupEmoji.visibility == View.VISIBLE) {
                    groupEmoji.visibility = View.GONE
                }
            }

            // Returns false so the IME's default handling still runs after a send is triggered by
            // IME_ACTION_SEND.
            etSend.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendTextMsg(etSend.text.toString())
                }
                false
            }

            rgIndicator.check(R.id.rb1)

            // Removed in onDestroy before super.onDestroy().
            window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

            // Sets the first target and the enabled state of the controls from the current options
            // and roles.
            refreshTarget()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Registered on every resume but cleared only in onDestroy, so updates keep arriving while
        // the screen is paused.
        IMMsgHelper.setUICallback(this)
    }

    /**
     * Recomputes who messages go to and whether the input controls are usable. Ordinary members
     * lose free choice of target when public chat is off.
     */
    private fun refreshTarget() {
        binding.run {
            // Refreshes the options first so every getOption call below reads current values.
            MeetingOption.updateOptionState()

            if (!CRMeetingMember.IsHost() && !CRMeetingMember.IsAssistant() && !MeetingOption.getOption(
                    MEET_OPTID_DEF.OPTID_PUBLIC_CHAT
                )
            ) {
                val privateSpeaker = CRMeetingMember.getMemberIDByActor('\u0002')
                // Public chat is already off inside this branch, so in practice the private-chat
                // option alone decides the icon's visibility.
                ivSendTarget.visibility =
                    if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT) || MeetingOption.getOption(
                            MEET_OPTID_DEF.OPTID_PRIVATE_CHAT
                        )
                    ) View.VISIBLE else View.GONE
                val enabled = privateSpeaker != 0.toShort()
                ivSend.isEnabled = enabled
                ivImage.isEnabled = enabled
                ivEmoji.isEnabled = enabled
                etSend.isEnabled = enabled
                llTarget.isEnabled = enabled

                tvSendTarget.text =
                    getString(R.string.im_private, CRMeetingMember.getNicknameById(privateSpeaker))
                // Locks the target to that member, and SelectMemberActivity receives this id as
                // the current selection.
                curSelectId = privateSpeaker.toInt()
            } else {
                // Hosts, assistants, and everyone when public chat is on get all controls enabled
                // and a reset to "everyone" (curSelectId 0).
                ivSendTarget.visibility = View.VISIBLE
                ivSend.isEnabled = true
                ivImage.isEnabled = true
                ivEmoji.isEnabled = true
                etSend.isEnabled = true
                llTarget.isEnabled = true
                tvSendTarget.text = getString(R.string.im_all)
                curSelectId = 0
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataChanged(msgList: ArrayList<OutIMMsgInfo>) {
        mAdapter.onDataChanged(msgList)
        scrollToBottom()
    }

    /**
     * A single-message update is passed to the adapter without scrolling.
     */
    override fun onDataChanged(msg: OutIMMsgInfo) {
        mAdapter.onDataChanged(msg)
    }

    private fun scrollToBottom() {
        binding?.rvIMMsg?.run {
            // Scrolls to the last position, which is derived from the adapter's getMemberCount().
            scrollToPosition(mAdapter.getMemberCount() - 1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.llTarget -> {
                // Opens the member picker with the current target. The chosen id returns through
                // SELECT_MEMBER_CODE.
                val intent = Intent(this, SelectMemberActivity::class.java)
                intent.putExtra(SELECT_ID, curSelectId)
                startActivityForResult(intent, SELECT_MEMBER_CODE)
            }
            R.id.ivSend -> {
                sendTextMsg(binding?.etSend?.text.toString())
            }
            // Toggles the emoticon panel. Opening it hides the keyboard and the add panel, so at
            // most one panel shows.
            R.id.ivEmoji -> {
                binding?.run {
                    if (groupEmoji.visibility == View.VISIBLE) {
                        groupEmoji.visibility = View.GONE
                    } else {
                        KeyboardUtils.hideSoftInput(this@IMActivity)
                        groupEmoji.visibility = View.VISIBLE
                        groupAdd.visibility = View.GONE

                        // Notifies the pager's adapter and posts a relayout so the pager measures
                        // its pages after it becomes visible.
                        vpEmoji.adapter?.notifyDataSetChanged()
                        vpEmoji.post {
                            vpEmoji.requestLayout()
                        }
                    }
                }
            }
            // Toggles the add panel, and opening it closes the emoticon panel.
            R.id.ivImage -> {
                binding.run {
                    if (groupAdd.visibility == View.VISIBLE) {
                        groupAdd.visibility = View.GONE
                    } else {
                        groupAdd.visibility = View.VISIBLE
                        groupEmoji.visibility = View.GONE
                    }
                }
            }
            R.id.ivPicture -> {
                pictureClick()
            }
            R.id.ivShare -> {
                startActivity(IMSettingActivity::class.java)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For IM_PICTURE, any denied grant ends silently. The picker opens only when no entry in
        // grantResults is a denial.
        when (requestCode) {
            MeetingRequestCode.IM_PICTURE -> {
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                }

                selectImage(SELECT_IMAGE_CODE)
            }
        }
    }

    /**
     * Hides the add panel, then opens the picker at once if read permission is held. Otherwise it
     * requests the permission, and the picker opens later from onRequestPermissionsResult with
     * IM_PICTURE.
     */
    private fun pictureClick() {
        binding.groupAdd.visibility = View.GONE

        // Newer SDK levels request READ_MEDIA_IMAGES; older ones check only the first entry of
        // READ_EXTERNAL_STORAGE.
        if (PermissionManager.getInstance().isSdkIntMoreThan32()) {
            if (applySDKPermissions(
                    PermissionManager.READ_MEDIA_IMAGES,
                    MeetingRequestCode.IM_PICTURE
                )
            ) {
                selectImage(SELECT_IMAGE_CODE)
            }
        } else {
            if (PermissionManager.getInstance()
                    .checkPermission(PermissionManager.READ_EXTERNAL_STORAGE[0])
            ) {
                selectImage(SELECT_IMAGE_CODE)
            } else {
                applyHWSpecialPermission(
                    PermissionManager.READ_EXTERNAL_STORAGE[0],
                    MeetingRequestCode.IM_PICTURE
                )
            }
        }
    }

    /**
     * Returns the sent message, or null when the text is empty or contains a blocked link.
     * sendFile relies on that null to skip the upload.
     */
    private fun sendTextMsg(sendText: String?): OutIMMsgInfo? {
        if (sendText.isNullOrEmpty()) {
            IconToast.getInstance().showToast(getString(R.string.im_send_hint))
            return null
        }

        // 过滤链接
        if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_IM_CAN_URL)) {
            val pattern = Pattern.compile(
                "((www\\.|(http|https|ftp)://)([.@]?[a-z0-9/_:@=+?,&;#%~-]{1,}){1,})",
                Pattern.CASE_INSENSITIVE
            )
            val matcher = pattern.matcher(sendText)
            if (matcher.find()) {
                IconToast.getInstance().showToast(getString(R.string.im_forbidsend_url))
                return null
            }
        }

        val outMsgInfo = OutIMMsgInfo()
        // Target 0 becomes a broadcast to ALL_TERMID named "all"; otherwise the picked member's id
        // and nickname are used.
        if (curSelectId == 0) {
            outMsgInfo.targetTermId = ALL_TERMID
            outMsgInfo.targetNickname = "all"
        } else {
            outMsgInfo.targetTermId = curSelectId.toShort()
            outMsgInfo.targetNickname =
                CRMeetingMember.getNicknameById(curSelectId.toShort())
        }
        // Uses server time, not device time, narrowed to Int.
        outMsgInfo.sendTime = CRMeetingLogin.getCurrentSvrTime().toInt()
        outMsgInfo.msg = sendText
        // Font size is 12sp converted to pixels, and color is a color resource id, not an ARGB
        // value.
        outMsgInfo.size = AndroidTool.sp2px(applicationContext, 12f).toInt()
        outMsgInfo.color = android.R.color.black

        // The message is sent before the source fields are set, so srcTermId and srcNickname
        // appear only in the returned object.
        CRMeetingIm.sendMsg(outMsgInfo, tag)
        outMsgInfo.srcTermId = CRMeetingMember.getMyTermId()
        outMsgInfo.srcNickname = CRMeetingMember.getNicknameById(outMsgInfo.srcTermId)

        // Clears the input on every successful send, including the path messages sent by sendFile.
        binding.etSend.setText("")
        return outMsgInfo
    }

    /**
     * Sends a picked image when the meeting option allows pictures. It first tries a real file
     * path and falls back to reading the content stream.
     */
    private fun sendPicMsg(data: Uri?) {
        if (!MeetingOption.getOption(MEET_OPTID_DEF.OPTID_IM_CAN_PIC)) {
            IconToast.getInstance().showToast(getString(R.string.im_forbidsend_pic))
            return
        }

        try {
            var handle = false
            // With a file path, an image within limits is sent from its original file; only a
            // downscaled copy is written to a new JPEG.
            var uriFilePath = getUriFilePath(data)
            if (uriFilePath != null) {
                handle = true

                var bitmap = BitmapFactory.decodeFile(uriFilePath)
                val scale = calBitmapScale(bitmap)

                val matrix = Matrix()
                if (scale > 0F) {
                    matrix.postScale(scale, scale)

                    bitmap =
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                    uriFilePath = saveBitmap(bitmap)
                }
                sendFile(uriFilePath)
            }

            if (!handle) {
                if (data != null) {
                    // Without a file path, the decoded image is always saved to a new file, since
                    // there is no path to upload from.
                    val inputStream = contentResolver.openInputStream(data)

                    if (inputStream != null) {
                        var bitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream.close()

                        val scale = calBitmapScale(bitmap)
                        var newBitmap: Bitmap? = null

                        val matrix = Matrix()
                        if (scale > 0F) {
                            matrix.postScale(scale, scale)

                            newBitmap = Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.width,
                                bitmap.height,
                                matrix,
                                true
                            )
                        }
                        uriFilePath = saveBitmap(newBitmap ?: bitmap)
                        sendFile(uriFilePath)
                        // Recycles the scaled copy only when it is a separate object from the
                        // source, then recycles the source.
                        newBitmap?.also {
                            if (newBitmap != bitmap) {
                                newBitmap.recycle()
                            }
                        }
                        bitmap.recycle()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the factor that fits the image inside 1920x1080, or 0 when no scaling is needed. For
     * 4000x1200 the factors are 0.48 and 0.9, and the smaller one, 0.48, gives 1920x576. For
     * 2000x900 only the width exceeds, giving 0.96.
     */
    private fun calBitmapScale(originalBitmap: Bitmap): Float {
        return if (originalBitmap.width > 1920 && originalBitmap.height > 1080) {
            val wScale: Float = 1920F / originalBitmap.width
            val hScale: Float = 1080F / originalBitmap.height
            if (wScale > hScale) hScale else wScale
        } else if (originalBitmap.width > 1920) {
            1920F / originalBitmap.width
        } else if (originalBitmap.height > 1080) {
            1080F / originalBitmap.height
        } else {
            0F
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current milliseconds in the app's
     * "large" folder. The empty string is returned only if an exception comes before the path is
     * built, and sendFile ignores empty paths.
     */
    private fun saveBitmap(bitmap: Bitmap): String {
        var newFilePath = ""
        try {
            val saveDir =
                CRMeetingBase.GetAppPath() + "/large/"

            val saveDirFile = File(saveDir)
            if (!saveDirFile.exists()) {
                saveDirFile.mkdirs()
            }

            val fileName = System.currentTimeMillis().toString()
            newFilePath = saveDir + fileName + ".jpg"
            val saveFile = File(saveDir, fileName + ".jpg")

            val bos = FileOutputStream(saveFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return newFilePath
    }

    /**
     * Sends a chat message naming a new destination path, and uploads the local file only if that
     * message went out.
     */
    private fun sendFile(newFilePath: String) {
        if (newFilePath.isNotEmpty()) {
            val dotIndex = newFilePath.lastIndexOf(".")
            // Keeps the source extension from the last dot, so "/x/photo.png" gives ".png". ".jpg"
            // is used when the dot is missing or at index 0.
            val suffix = if (dotIndex > 0) {
                newFilePath.substring(dotIndex)
            } else {
                ".jpg"
            }

            // Destination is the conference netdisk folder for TDT_APPDATA_SHARE plus a new UUID
            // and the suffix, so repeated sends of one file get distinct names.
            val dstPath =
                CRFileTransfer.getPathByDataType(
                    NETDISK_TYPE.NDISK_CONF,
                    CRFileTransfer.TransDataType.TDT_APPDATA_SHARE.ordinal
                ) + AndroidTool.CreateUUID() + suffix

            // The message text is the destination path followed by the character with code 1, and
            // it passes through the same empty and link checks as typed text.
            if (sendTextMsg("$dstPath${1.toChar()}") != null) {
                IMMsgHelper.sendFile(dstPath, newFilePath)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                SELECT_MEMBER_CODE -> {
                    data?.run {
                        // A missing extra defaults to 0, which means everyone.
                        curSelectId = getIntExtra(SELECT_ID, 0)
                        if (curSelectId == 0) {
                            binding.tvSendTarget.text = getString(R.string.im_all)
                        } else {
                            binding.tvSendTarget.text = getString(
                                R.string.im_private,
                                CRMeetingMember.getNicknameById(curSelectId.toShort())
                            )
                        }
                    }
                }
                SELECT_IMAGE_CODE -> {
                    jumpSysSelect(false)
                    data?.run {
                        this.data?.run {
                            // Handles only the picked content URI; a result without data sends
                            // nothing.
                            sendPicMsg(this)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears the unread counter when the screen closes.
        IMMsgHelper.clearUnreadCount()

        // Removed before super.onDestroy() so the listener cannot touch the binding afterwards.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
        IMMsgHelper.setUICallback(null)
        CRMeeting.unregisterCallback(mMeetingCallback)
    }

    /**
     * Property initializers run in the constructor, so this object already exists when onCreate
     * registers it, even though it is declared below.
     */
    private val mMeetingCallback = object : CRMeetingCallback() {
        override fun memberActorChanged(
            operID: Short,
            srcTermID: Short,
            dstTermID: Short,
            actorValue: Char
        ) {
            val privateSpeakerId =
                CRMeetingMember.getMemberIDByActor('\u0002')
            val myTermId = CRMeetingMember.getMyTermId()
            if (dstTermID == myTermId || srcTermID == myTermId || privateSpeakerId == srcTermID || privateSpeakerId == dstTermID) {
                refreshTarget()
            }
        }

        // Rights changes can flip the public or private chat options, so the target is recomputed.
        override fun rightChanged() {
            refreshTarget()
        }

        // A member entering may now hold the actor that refreshTarget looks up, so the target is
        // recomputed.
        override fun entered(termID: Short, reEnter: Boolean) {
            refreshTarget()
        }

        // A member leaving may have been the locked target, so the target is recomputed.
        override fun left(
            operaterId: Short,
            member: LocMemberData,
            reason: String
        ) {
            refreshTarget()
        }
    }
}
