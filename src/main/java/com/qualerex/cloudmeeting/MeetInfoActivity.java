/*
 * Shows the details of one meeting, held in the static mMeetInfo, and lets the user join, share,
 * edit the subject of, or delete that meeting. onCreate finishes at once if mMeetInfo was not set
 * beforehand. Otherwise it builds and fills the views, registers mMgrCallback with the video
 * manager and requests fresh meeting info. Each action calls an asynchronous manager method and
 * shows a progress dialog, and the matching callback hides the dialog and then finishes, opens
 * MainActivity or shows an error toast. The join and info callbacks compare their token with this
 * class's simple name and ignore results that carry any other token.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_common.MD5Util;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.STRING;
import com.qualerex.commonui.CheckItem;
import com.qualerex.commonui.ImageTextView;
import com.qualerex.commonui.InfoItem;
import com.qualerex.commonui.InputItem;
import com.qualerex.commonui.TitleActivity;
import com.qualerex.commonui.UITool;
import com.qualerex.uitool.IconToast;

/**
 * 会议信息界面
 *
 */
@SuppressLint("CutPasteId")
public class MeetInfoActivity extends TitleActivity{
    private static final String TAG = "MeetInfoActivity";

    /**
     * Static, so it is read at creation time from whatever value it already holds; it controls
     * whether edit, delete and the password row are shown, and whether the stored password is
     * hashed and sent when joining.
     */
    static boolean mBHasOPtionPermit = true; // 是否有操作权限（编辑，分享，删除）
    /**
     * Must be non-null before onCreate runs; callbacks update this object in place, so any other
     * holder of the same reference sees the new subject or details.
     */
    static MeetInfo mMeetInfo;

    private View mMeetInfoView = null; // 会议信息视图层
    private View mEditMeetInfoView = null; // 编辑会议信息视图层
    private InputItem mMeetSubjectItem = null; // 会议主题
    private CheckItem mMeetPswdItem = null; // 会议密码
    /**
     * Receives the results of every manager request this screen makes; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private CRMgrCallback mMgrCallback = new CRMgrCallback(){

        @Override
        public void destroyMeetingRslt(CRVIDEOSDK_ERR_DEF iErr, String strToken) {
            UITool.hideProcessDialog(MeetInfoActivity.this);
            // On success the screen closes; on failure it stays open so the user can retry.
            if (iErr == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                finish();
            } else {
                IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.DELETE_MEET_FAIL, iErr));
            }
        }

        @Override
        public void modMeetSuccess(String strNewMeetName) {
            UITool.hideProcessDialog(MeetInfoActivity.this);
            // The new subject is written into the shared object before setResult, so a caller that
            // started this screen for a result gets RESULT_OK and sees the updated name.
            mMeetInfo.subject = strNewMeetName; // 更新内存中的meetinfo数据
            MeetInfoActivity.this.setResult(RESULT_OK);
            finish();
        }

        @Override
        public void modMeetFail(CRVIDEOSDK_ERR_DEF iErr, String strToken) {
            UITool.hideProcessDialog(MeetInfoActivity.this);
            IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.EDIT_MEETING_FAIL, iErr));
        }

        @Override
        public void getMeetingInfoSuccess(MeetInfo meetInfo, String strToken) {
            if (MeetInfoActivity.class.getSimpleName().equals(strToken)) {
                // Only results for the same meeting ID are applied; the subject is not copied, so
                // a subject edited here is not overwritten by the refresh, and initDatas then
                // redraws the info rows.
                if (meetInfo != null && mMeetInfo != null && meetInfo.ID == mMeetInfo.ID) {
                    mMeetInfo.pswd = meetInfo.pswd;
                    mMeetInfo.hostName = meetInfo.hostName;
                    mMeetInfo.size = meetInfo.size;
                    mMeetInfo.memberCount = meetInfo.memberCount;

                    initDatas();
                }
            }
        }

        @Override
        public void getMeetingInfoFailed(CRVIDEOSDK_ERR_DEF iErr, String strToken) {
            // do nothing
        }

        @Override
        public void startMeetingSuccess(String strHost, String strToken) {
            if (!MeetInfoActivity.class.getSimpleName().equals(strToken)) {
                return;
            }

            // The host string returned by the manager becomes the intent data URI for
            // MainActivity.
            Intent i = new Intent(MeetInfoActivity.this, MainActivity.class);
            i.setData(Uri.parse(strHost));
            startActivity(i);
            UITool.hideProcessDialog(MeetInfoActivity.this);
        }

        @Override
        public void startMeetingFail(CRVIDEOSDK_ERR_DEF iErr, String strToken) {
            if (!MeetInfoActivity.class.getSimpleName().equals(strToken)) {
                return;
            }
            Log.d(TAG, "startMeetingFail:" + iErr);
            UITool.hideProcessDialog(MeetInfoActivity.this);
            // The first AUTHERROR of a join attempt opens the password prompt; a second failure
            // after the prompt resets the flag and shows a toast instead. Trace: join with no
            // password gives AUTHERROR with the flag false, so the flag is set and the prompt
            // opens; a wrong entry gives AUTHERROR with the flag true, so the toast shows.
            if (iErr == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_AUTHERROR && !mHasEnterPswd) {
                mHasEnterPswd = true;
                showInputMeetPswd();
            } else {
                mHasEnterPswd = false;
                IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.JOIN_MEETING_FAIL, iErr));
            }
        }
    };
    /**
     * Records whether the password prompt was already shown for the current join attempt; each
     * join click resets it.
     */
    private boolean mHasEnterPswd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meetinfo);
        super.onCreate(savedInstanceState);
        if (null == mMeetInfo) {
            finish();
            return;
        }
        initViews();
        initDatas();

        // The callback is registered before the request so the reply can be delivered; the token
        // matches the check in getMeetingInfoSuccess.
        QualerexVideoMgr.getInstance().registerCallback(mMgrCallback);
        QualerexVideoMgr.getInstance().getMeetingInfo(mMeetInfo.ID, MeetInfoActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Stops manager results from reaching this activity after it is destroyed.
        QualerexVideoMgr.getInstance().unregisterCallback(mMgrCallback);
        super.onDestroy();
    }

    private void initViews(){
        mTitleView.setTitleText(QualerexVideoMgrExtra.Translate(STRING.MEETING_INFO));
        mTitleView.setRightBtnImgResId(-1);

        mEditMeetInfoView = findViewById(R.id.view_meetinfo_edit);
        mMeetInfoView = findViewById(R.id.view_meetinfo);

        mMeetSubjectItem = (InputItem) findViewById(R.id.item_meet_subject);
        mMeetPswdItem = (CheckItem) findViewById(R.id.item_meet_pswd);

        mMeetSubjectItem.setLeftText(QualerexVideoMgrExtra.Translate(STRING.MEET_SUBJECT) + " : ");
        // The edit field starts with the current subject so the user edits rather than retypes it.
        mMeetSubjectItem.setEditText(mMeetInfo.subject);

        mMeetPswdItem.setLeftText(QualerexVideoMgrExtra.Translate(STRING.MEET_PASSWORD) + ": ");
        // The password item stays hidden, so only the subject can be edited on this screen.
        mMeetPswdItem.setVisibility(View.GONE);

        ImageTextView itEnterMeet = (ImageTextView)findViewById(R.id.it_enter_meet);
        itEnterMeet.setText(QualerexVideoMgrExtra.Translate(STRING.JOIN)).setImage(R.drawable.icon_enter_meet_blue);

        ImageTextView itEditMeet = (ImageTextView)findViewById(R.id.it_edit_meet);
        itEditMeet.setText(QualerexVideoMgrExtra.Translate(STRING.EDIT)).setImage(R.drawable.icon_edite_meet_blue);

        ImageTextView itVisitMeet = (ImageTextView)findViewById(R.id.it_visit_meet);
        itVisitMeet.setText(QualerexVideoMgrExtra.Translate(STRING.INVATE)).setImage(R.drawable.icon_share_meet_blue);

        ImageTextView itDeleteMeet = (ImageTextView)findViewById(R.id.it_delete_meet);
        itDeleteMeet.setText(QualerexVideoMgrExtra.Translate(STRING.DELETE)).setImage(R.drawable.icon_delete_meet_blue)
                .setTextColor(Color.parseColor("#EA4E3F"));

        // With permission, edit and delete are shown and both spacers are GONE; without it, edit
        // and delete are GONE and the spacers become INVISIBLE, which keeps their space in the
        // row.
        findViewById(R.id.it_edit_meet).setVisibility(mBHasOPtionPermit ? View.VISIBLE : View.GONE);
        findViewById(R.id.it_delete_meet).setVisibility(mBHasOPtionPermit ? View.VISIBLE : View.GONE);
        findViewById(R.id.it_space_left).setVisibility(mBHasOPtionPermit ? View.GONE : View.INVISIBLE);
        findViewById(R.id.it_space_right).setVisibility(mBHasOPtionPermit ? View.GONE : View.INVISIBLE);
    }

    /**
     * Rereads every displayed value from mMeetInfo, so it can be called again after the info
     * refresh to redraw the rows.
     */
    private void initDatas(){
        InfoItem infoSubject = (InfoItem)findViewById(R.id.item_info_meet_subject);
        infoSubject.setLeftText(QualerexVideoMgrExtra.Translate(STRING.MEET_SUBJECT));
        infoSubject.setRightText(mMeetInfo.subject);

        InfoItem infoId = (InfoItem)findViewById(R.id.item_info_meet_id);
        infoId.setLeftText(QualerexVideoMgrExtra.Translate(STRING.MEET_ID));
        infoId.setRightText("" + mMeetInfo.ID);

        InfoItem infoHost = (InfoItem)findViewById(R.id.item_info_meet_host);
        infoHost.setLeftText(QualerexVideoMgrExtra.Translate(STRING.HOST));
        infoHost.setRightText(mMeetInfo.hostName);

        InfoItem infoMemberCount = (InfoItem)findViewById(R.id.item_info_member_num);
        infoMemberCount.setLeftText(QualerexVideoMgrExtra.Translate(STRING.MEMBER_COUNT));
        infoMemberCount.setRightText("" + mMeetInfo.memberCount);

        InfoItem infoPswd = (InfoItem)findViewById(R.id.item_info_meet_pswd);
        infoPswd.setLeftText(QualerexVideoMgrExtra.Translate(STRING.MEET_PASSWORD));
        // A null or empty password shows the translated NONE text instead of a blank.
        if (TextUtils.isEmpty(mMeetInfo.pswd)) {
            infoPswd.setRightText(QualerexVideoMgrExtra.Translate(STRING.NONE));
        } else {
            infoPswd.setRightText(mMeetInfo.pswd);
        }
        // The password row follows the same permission flag as the edit and delete actions.
        infoPswd.setVisibility(mBHasOPtionPermit ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the info view for the edit view and turns the title's right button into a Save text
     * button, whose clicks reach modMeetName through titlebar_tv_right.
     */
    private void showEditMeetInfo(){
        mMeetInfoView.setVisibility(View.GONE);
        mEditMeetInfoView.setVisibility(View.VISIBLE);

        mTitleView.setTitleText(QualerexVideoMgrExtra.Translate(STRING.EDIT_MEETING));
        mTitleView.setRightBtnText(QualerexVideoMgrExtra.Translate(STRING.SAVE));
        mTitleView.setRightBtnImgResId(0);
    }

    /**
     * Dispatches clicks by view id; the title's share icon and the invite item both share the same
     * meeting.
     */
    public void onViewClick(View v){
        int id = v.getId();
        if(id == R.id.titlebar_iv_right){ // 分享会议
            MeetingApp.getInstance().shareMeetingInfo(this, mMeetInfo);

        }else if(id == R.id.titlebar_tv_right){ // 保存
            modMeetName();

        }else if(id == R.id.titlebar_iv_left){ // 返回
            finish();

        }else if(id == R.id.it_edit_meet){ // 编辑会议
            showEditMeetInfo();

        }else if(id == R.id.it_delete_meet){ // 删除会议
            showDestoryMeetingDialog();

        }else if(id == R.id.it_visit_meet){ // 分享会议
            MeetingApp.getInstance().shareMeetingInfo(this, mMeetInfo);

        }else if(id == R.id.it_enter_meet){ // 加入会议
            mHasEnterPswd = false;
            // With permission and a non-empty stored password, the MD5 of that password is sent;
            // otherwise an empty string is sent, and an AUTHERROR reply then leads to the password
            // prompt.
            final String pswd = mBHasOPtionPermit && !TextUtils.isEmpty(mMeetInfo.pswd) ? MD5Util.MD5(mMeetInfo.pswd) : "";
            startMeeting(pswd);
        }
    }
    private void startMeeting(final String pswd) {
        // The class simple name is the token that the start callbacks check before acting.
        QualerexVideoMgr.getInstance().startMeeting(mMeetInfo.ID, pswd,
                MgrActivity.mAccountNickName, MeetInfoActivity.class.getSimpleName());
        UITool.showProcessDialog(MeetInfoActivity.this,
                QualerexVideoMgrExtra.Translate(STRING.STARTING_MEETING));
    }

    private void showDestoryMeetingDialog(){
        UITool.showConfirmDialog(
                this,
                QualerexVideoMgrExtra.Translate(STRING.CONFIRM_DELETE_MEETING),
                QualerexVideoMgrExtra.Translate(STRING.DELETE),
                new UITool.ConfirmDialogCallback() {
                    @Override
                    public void onOk() {
                        destroyMeeting();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void destroyMeeting(){
        // The meeting ID as a string is the token; destroyMeetingRslt does not check it.
        QualerexVideoMgr.getInstance().destroyMeeting(mMeetInfo.ID, "" + mMeetInfo.ID);
        UITool.showProcessDialog(MeetInfoActivity.this,
                QualerexVideoMgrExtra.Translate(STRING.DELETING_MEET));
    }

    private void modMeetName(){
        // The edited text is sent as both the new name and the token, with no trimming or empty
        // check here.
        String strNewMeetName = mMeetSubjectItem.getEditText().toString();
        QualerexVideoMgr.getInstance().modMeetName(mMeetInfo.ID, strNewMeetName, strNewMeetName);
        UITool.showProcessDialog(MeetInfoActivity.this,
                QualerexVideoMgrExtra.Translate(STRING.MODIFING_MEET));

    }

    /**
     * Upper bound on the number of characters the password input dialog accepts.
     */
    private final static int MAX_INPUT_LEN = 4096;
    private void showInputMeetPswd(){
        mHasEnterPswd = true;
        UITool.showInputDialog(this, QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_MEET_PASSWORD),
                MAX_INPUT_LEN,
                new UITool.InputDialogCallback() {

                    @Override
                    public void onInput(String strInput) {
                        // Typed input is hashed with MD5 the same way as the stored password;
                        // empty input is sent as an empty string.
                        final String pswd = !TextUtils.isEmpty(strInput) ? MD5Util.MD5(strInput) : "";
                        startMeeting(pswd);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
