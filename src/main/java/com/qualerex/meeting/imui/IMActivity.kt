/*
 * Runs the in-meeting chat screen. Messages pushed by IMMsgHelper through the IMMsgHelperCallback
 * methods are shown in a RecyclerView, and text and pictures are sent through CRMeetingIm and
 * IMMsgHelper. The send target lives in curSelectId, where 0 means everyone. refreshTarget resets
 * it from the meeting rights whenever the meeting callback reports a role or right change, and
 * onActivityResult sets it from SelectMemberActivity. Gallery pictures larger than 1920x1080 are
 * scaled down, announced as a text message that carries a generated file name, and then uploaded;
 * the callbacks and the layout listener registered here are removed again in onDestroy.
 */
package com.qualerex.meeting.imui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.qualerex.CloudMeeting.R
import com.qualerex.crminterface.CRMeeting
import com.qualerex.crminterface.CRMeetingBase
import com.qualerex.crminterface.CRMeetingCallback
import com.qualerex.crminterface.CRMeetingFileTransfer
import com.qualerex.crminterface.CRMeetingIm
import com.qualerex.crminterface.CRMeetingLogin
import com.qualerex.crminterface.CRMeetingMember
import com.qualerex.crminterface.model.MEET_OPTID_DEF
import com.qualerex.crminterface.model.OutIMMsgInfo
import com.qualerex.meeting.MeetingBaseActivity
import com.qualerex.meeting.settings.MeetingOption
import com.qualerex.tool.AndroidTool
import com.qualerex.ui_common.GifEmoticonHelper
import com.qualerex.ui_common.IconToast
import com.qualerex.ui_common.KeyboardUtils
import com.qualerex.ui_common.getUriFilePath
import com.qualerex.ui_common.selectImage
import com.qualerex.ui_common.simple.SimpleOnPageChangeListener

import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_im.*

class IMActivity : MeetingBaseActivity() ,View.OnClickListener,
    IMMsgHelperCallback {
    companion object {
        private const val tag = "IMActivity"
        /**
         * Term ID written into targetTermId when curSelectId is 0, so the message goes to all
         * members.
         */
        const val ALL_TERMID:Short = 0x7fff
        /**
         * Intent extra key used both to pass the current target to SelectMemberActivity and to
         * read the chosen one back.
         */
        const val SELECT_ID = "SELECT_ID"
        /**
         * Request codes that onActivityResult uses to tell the member-picker result from the
         * image-picker result.
         */
        const val SELECT_MEMBER_CODE = 160
        const val SELECT_IMAGE_CODE = 161
    }
    // Last seen bottom of the input bar; the layout listener scrolls only when this changes, for
    // example when the soft keyboard opens or closes.
    private var lastBottom = 0
    // Finds emoji tokens in the input text; each match is turned into an image span and is deleted
    // as a whole by the delete key.
    private val patternImg: Pattern = Pattern.compile("")
    // Strips every non-digit, so a matched token is reduced to its digits, which with ".gif" form
    // the drawable file name.
    private val patternNum: Pattern = Pattern.compile("[^0-9]")
    private val mAdapter: IMAdapter by lazy { IMAdapter(1){v,it ->
        val imMsgInfo:OutIMMsgInfo = it as OutIMMsgInfo
    } }
    // Target of outgoing messages: 0 means all, any other value is a member term ID that is
    // converted to Short when sending.
    private var curSelectId:Int = 0
    private val mEmojiAdapter: EmojiAdapter by lazy { EmojiAdapter() }

    // Registered in onCreate and unregistered in onDestroy, so the target label follows role and
    // right changes while the screen exists.
    private val mMeetingCallback = object : CRMeetingCallback() {
        override fun memberActorChanged(operID: Short, srcTermID: Short, dstTermID: Short, actorValue: Char) {
            val myTermId = CRMeetingMember.getMyTermId()
            // Only actor changes in which this terminal is the source or the destination can
            // change what it may send to.
            if(dstTermID == myTermId || srcTermID == myTermId){
                refreshTarget()
            }
        }

        override fun rightChanged() {
            refreshTarget()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the environment check fails, onCreate returns before the layout is set, so no
        // views, adapters or listeners are set up.
        if (super.checkEnvironment().not()) return
        setContentView(R.layout.activity_im)
        CRMeeting.registerCallback(mMeetingCallback)
        vGap.visibility = View.GONE
        tvTitle.text = getString(R.string.im_title)
        // Only the host or an assistant gets the settings button, which opens IMSettingActivity.
        if(CRMeetingMember.IsHost()||CRMeetingMember.IsAssistant()){
            ivShare.setTopDrawable(R.drawable.setting)
            ivShare.visibility = View.VISIBLE
        }
        rvIMMsg.adapter = mAdapter
        rvIMMsg.layoutManager = LinearLayoutManager(this)
        // Builds five 8-column emoji pages, numbered 1 to 5 for EmojiRvAdapter, to match the five
        // indicator buttons rb1 to rb5.
        for (i in 0..4){
            val view = RecyclerView(this)
            view.layoutManager = GridLayoutManager(this, 8, GridLayoutManager.VERTICAL, false)
            val emojiRvAdapter = EmojiRvAdapter(this,i+1){position ->
                var sendText = etSend.text.toString()
                // Position -1 is the delete key. If the text ends with an emoji token, the whole
                // token is removed; otherwise one character is removed. Empty text is left
                // unchanged.
                if(position == -1){
                    if(sendText.isNotEmpty()) {
                        val list = ArrayList<String>()
                        val m = patternImg.matcher(sendText)
                        //依次找出匹配的表情
                        while (m.find()) list.add(m.group())
                        if(list.isEmpty()){
                            sendText = sendText.substring(0,sendText.length-1)
                        }else{
                            val url = list[list.size - 1]
                            // The last match is searched for from the end. If the text has length
                            // 10 and the last token has length 4 and is found at index 6, then 6+4
                            // equals 10, so all 4 characters are removed.
                            val lastIndex = sendText.lastIndexOf(url, sendText.length - 1)
                            if (lastIndex + url.length == sendText.length) {
                                //末尾是表情,整体删除
                                sendText = sendText.substring(0, sendText.length - url.length)
                            } else {
                                //删除一个字符
                                sendText = sendText.substring(0, sendText.length - 1)
                            }
                        }
                    }
                }else{
                    // Any other position is appended to the text as its decimal number.
                    sendText = "$sendText$position"
                }
                // Spans are rebuilt from scratch on every change, because the text was rebuilt as
                // a plain String and carries no spans.
                val list = ArrayList<String>()
                val m = patternImg.matcher(sendText)
                //依次找出匹配的表情
                while (m.find()) list.add(m.group())
                val builder = SpannableStringBuilder(sendText)
                var startIndex = 0
                for (item in list){
                    var gifDrawable = GifEmoticonHelper.getInstance().getGifDrawable(this, 25, "${patternNum.matcher(item).replaceAll("").trim()}.gif")
                    // startIndex moves past each handled token, so repeated identical tokens are
                    // matched to their successive occurrences and not all to the first.
                    val lastIndex = sendText.indexOf(item, startIndex)
                    gifDrawable.setBounds(0, 0, AndroidTool.dip2px(this, 25F), AndroidTool.dip2px(this, 25F))
                    builder.setSpan(ImageSpan(gifDrawable), lastIndex, lastIndex + item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    startIndex = lastIndex + item.length
                }
                etSend.text = builder
                // Moves the caret to the end after the text is replaced, so typing continues after
                // the inserted emoji.
                etSend.setSelection(etSend.text.length)
            }
            view.adapter = emojiRvAdapter
            mEmojiAdapter.addPage(view)
        }
        vpEmoji.adapter = mEmojiAdapter
        vpEmoji.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Maps the page to its indicator; any position above 3 selects rb5.
                rgIndicator.check(when(position){
                    0->R.id.rb1
                    1->R.id.rb2
                    2->R.id.rb3
                    3->R.id.rb4
                    else->R.id.rb5
                })
            }
        })
        // Focusing or tapping the input hides the emoji panel, so the panel and the keyboard are
        // not shown together.
        etSend.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if(groupEmoji.visibility  == View.VISIBLE){
                    groupEmoji.visibility = View.GONE
                }
            }
        }
        etSend.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(groupEmoji.visibility  == View.VISIBLE){
                    groupEmoji.visibility = View.GONE
                }
            }
        })
        etSend.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    sendTextMsg(etSend.text.toString())
                }
                // Returning false lets the editor's default action handling run after the send.
                return false
            }
        })
        rgIndicator.check(R.id.rb1)


        // The same listener instance is removed in onDestroy, so it must stay this field.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        refreshTarget()
    }
    override fun onResume() {
        super.onResume()
        // Message updates reach this screen only from here on; the callback is cleared only in
        // onDestroy.
        IMMsgHelper.setUICallback(this)
    }
    private fun refreshTarget(){
        // Options are refreshed first, so getOption below reads the current public-chat state.
        MeetingOption.updateOptionState()
        if(CRMeetingMember.IsHost().not()&&CRMeetingMember.IsAssistant().not()&&MeetingOption.getOption(MEET_OPTID_DEF.OPTID_PUBLIC_CHAT).not()){//无公聊权限时只能私聊
            val memberIDByActor = CRMeetingMember.getMemberIDByActor('\u0002')
            tvSendTarget.text = getString(R.string.im_private, CRMeetingMember.getNicknameById(memberIDByActor))
            curSelectId = memberIDByActor.toInt()
        }else{
            tvSendTarget.text = getString(R.string.im_all)
            curSelectId = 0
        }
    }
    //监听软键盘改变
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (llSend.bottom != lastBottom) {
                lastBottom = llSend.bottom
                scrollToBottom()
            }
        }
    }
    // Replacing the whole list scrolls to the newest message; a single-message update does not
    // scroll.
    override fun onDataChanged(msgList: ArrayList<OutIMMsgInfo>) {
        mAdapter.onDataChanged(msgList)
        scrollToBottom()
    }

    override fun onDataChanged(msg: OutIMMsgInfo) {
        mAdapter.onDataChanged(msg)
    }
    private fun scrollToBottom() {
        // Scrolls to index memberCount - 1, the last row.
        rvIMMsg.scrollToPosition(mAdapter.memberCount - 1)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()

            R.id.ivSend -> sendTextMsg(etSend.text.toString())

            R.id.llTarget->{//选择接收人
                val intent = Intent(this, SelectMemberActivity::class.java)
                intent.putExtra(SELECT_ID, curSelectId)
                startActivityForResult(intent, SELECT_MEMBER_CODE)
            }
            //表情
            R.id.ivEmoji -> {
                if(groupEmoji.visibility == View.VISIBLE){
                    groupEmoji.visibility = View.GONE
                }else{
                    KeyboardUtils.hideSoftInput(this)
                    groupEmoji.visibility = View.VISIBLE
                    groupAdd.visibility = View.GONE
                }
            }
            R.id.ivPicture -> {//从相册选取
                selectImage(this, SELECT_IMAGE_CODE)
                groupAdd.visibility = View.GONE
            }
            R.id.ivImage->{
                if(groupAdd.visibility == View.VISIBLE){
                    groupAdd.visibility = View.GONE
                }else{
                    groupAdd.visibility = View.VISIBLE
                    groupEmoji.visibility = View.GONE
                }
            }
            R.id.ivShare->{
                startActivity(IMSettingActivity::class.java)
            }
        }
    }
    // Returns null and shows a toast for null or empty text, or for text that the URL check
    // refuses. Otherwise it sends, clears the input and returns the message. The source fields are
    // filled only after sendMsg, so they appear only on the returned object.
    private fun sendTextMsg(sendText: String?):OutIMMsgInfo?{
        if (sendText==null || sendText.isEmpty()){
            IconToast.getInstance().showToast(getString(R.string.im_send_hint))
            return null
        }
        else{
            //消息中是否可以带网址
            if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_IM_CAN_URL).not() && Pattern.compile("").matcher(sendText).find()){
                IconToast.getInstance().showToast(R.string.im_forbidsend_url)
                return null
            }
            val imSendInfo = OutIMMsgInfo()
            // Target 0 becomes ALL_TERMID with the nickname "all"; any other ID becomes a private
            // message to that member.
            if(curSelectId == 0){
                imSendInfo.targetTermId = ALL_TERMID
                imSendInfo.targetNickname = "all"
            }else{
                imSendInfo.targetTermId = curSelectId.toShort()
                imSendInfo.targetNickname = CRMeetingMember.getNicknameById(curSelectId.toShort())
            }
            imSendInfo.sendTime =  CRMeetingLogin.getCurrentSvrTime().toInt()
            imSendInfo.msg = sendText
            // The size is 12sp converted to pixels; color receives the resource ID
            // android.R.color.black.
            imSendInfo.size = AndroidTool.sp2px(this.applicationContext, 12F).toInt()
            imSendInfo.color = android.R.color.black
            CRMeetingIm.sendMsg(imSendInfo, tag)
            imSendInfo.srcTermId = CRMeetingMember.getMyTermId()
            imSendInfo.srcNickname = CRMeetingMember.getNicknameById(imSendInfo.srcTermId)
            etSend.setText("")
            return imSendInfo
        }
    }
    //图片过大时先缩放,再以文本消息发送文件名并上传文件
    private fun sendPicMsg(data: Uri?){
        if (MeetingOption.getOption(MEET_OPTID_DEF.OPTID_IM_CAN_PIC).not()){
            IconToast.getInstance().showToast(R.string.im_forbidsend_pic)
            return
        }
        try{
            var picPath = getUriFilePath(this, data)
            if(picPath!=null){
                var bitmap = BitmapFactory.decodeFile(picPath)
                val matrix = Matrix()
                var zoomW = 0F
                if(bitmap.width > 1920 && bitmap.height > 1080){
                    val wRatio = 1920F/ bitmap.width
                    val hRatio = 1080F/ bitmap.height
                    zoomW = if(wRatio>hRatio) hRatio else wRatio
                }else if(bitmap.width > 1920){
                    zoomW = 1920F/ bitmap.width
                }else if(bitmap.height > 1080){
                    zoomW = 1080F/ bitmap.height
                }
                if (zoomW>0){
                    matrix.postScale(zoomW,zoomW) //长和宽放大缩小的比例
                    bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.width,bitmap.height,matrix,true)
                    picPath = saveBitmap(bitmap)
                }
                val lastIndex = picPath.lastIndexOf(".")
                // The extension includes the dot. A path with no dot gives index -1, and substring
                // then throws; the exception is caught below.
                val dstExt = picPath.substring(lastIndex)
                val dstFileName = "${CRMeetingFileTransfer.getPathByDataType(CRMeetingFileTransfer.TransDataType.TDT_APPDATA_SHARE.ordinal)}${AndroidTool.CreateUUID()}$dstExt"
                val inIMMsgInfo = sendTextMsg("$dstFileName\u0001")
                if(inIMMsgInfo!=null){
                    IMMsgHelper.sendFile(dstFileName, picPath)
                }
            }
        }catch (e:Exception){e.printStackTrace()}
    }
    /**
     * 保存bitmap
     */
    private fun saveBitmap(bitmap: Bitmap): String {
        // Writes a quality-100 JPEG named by the current millisecond into AppPath/large/. The path
        // is assigned before the file is written, so a write failure still returns it; only a
        // failure before that point returns the initial value.
        var destPath = ""
        try{
            try {
                val baseDir = CRMeetingBase.GetAppPath() + "/large/"
                val fileDir = File(baseDir)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                val fileName = System.currentTimeMillis().toString()
                destPath = "$baseDir$fileName.jpg"
                val destFile = File(baseDir, "$fileName.jpg")
                val destFileOutputStream = FileOutputStream(destFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,destFileOutputStream)
                destFileOutputStream.flush()
                destFileOutputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }finally {
            // The return inside finally always returns destPath and swallows anything thrown in
            // the try.
            return destPath
        }
    }
    /**
     * 选择接收人及选择图片的结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. The member result updates the target and its label, and
        // the image result passes the picked Uri on to sendPicMsg.
        if(resultCode == RESULT_OK){
            when(requestCode){
                SELECT_MEMBER_CODE->{
                    data?.let {
                        // A missing extra defaults to 0, which means sending to all.
                        curSelectId = it.getIntExtra(SELECT_ID, 0)
                        if(curSelectId == 0){
                            tvSendTarget.text = getString(R.string.im_all)
                        }else{
                            tvSendTarget.text = getString(R.string.im_private, CRMeetingMember.getNicknameById(curSelectId.toShort()))
                        }
                    }
                }
                SELECT_IMAGE_CODE->{
                    data?.let {
                        sendPicMsg(data.data)
                    }
                }
            }
        }
    }
    override fun onDestroy() {
        // Marks messages as read on leaving. The UI and meeting callbacks are detached here, so no
        // updates reach the destroyed views.
        IMMsgHelper.clearUnreadCount()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
        IMMsgHelper.setUICallback(null)
        CRMeeting.unregisterCallback(mMeetingCallback)
    }
}
