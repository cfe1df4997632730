/*
 * Drives the app's entry screen, which has two pages: one to join a meeting by number and
 * nickname, and one to sign in with an account and password. Both requests go through the
 * QualerexVideoMgr singleton, and their results come back through mMgrCallback, which is
 * registered in onCreate and unregistered in onDestroy. A successful login opens MgrActivity and a
 * successful join opens MainActivity with the meeting uri. The static flags mShowLogin and
 * mAutoLogin outlive each instance, so a recreated screen reopens on the same page and auto-login
 * is tried at most once.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_common.MD5Util;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.STRING;
import com.qualerex.cloudroomvideosdk.model.UserSaveData;
import com.qualerex.commonui.BaseActivity;
import com.qualerex.commonui.TitleView;
import com.qualerex.commonui.UITool;
import com.qualerex.popmenu.HistoryListPopup;
import com.qualerex.tool.AndroidTool;
import com.qualerex.uitool.IconToast;
import com.qualerex.uitool.SharedPreferenceUtil;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

    /**
     * Sent as the tag on every login and join request, and compared in each callback so that only
     * replies to this screen's own requests are handled.
     */
    private static final String TAG = "LoginActivity";

    // 是否显示登录页面
    static boolean mShowLogin = false;

    private View mLoginPage = null;
    private View mEnterMeetingPage = null;
    private TitleView mTitleView = null;
    private EditText mMeetIDET = null;
    private EditText mNickNameET = null;
    private EditText mAccountET = null;
    private EditText mPasswordET = null;
    /**
     * Static and cleared by doLogon after the first attempt, so only the first attempt after start
     * can be automatic.
     */
    static boolean mAutoLogin = true;
    private HistoryListPopup mPopupWindow = null;
    /**
     * False only while the password field holds the saved digest read from the config file; any
     * edit sets it back to true so the typed text is hashed before login.
     */
    private boolean pswdNeedMd5 = true;
    /**
     * Set when the meeting-password prompt is shown, so a second auth failure shows an error
     * instead of prompting again.
     */
    private boolean mHasEnterPswd = false;
    ArrayList<String> historyList = null;

    // 最近一次按返回键的时间，如果3s内再次点击返回键则程序退出
    private long mLastBackClickTime = 0;

    //==========================================================================
    // QualerexVideoSDK功能接口回调函数通知
    private CRMgrCallback mMgrCallback = new CRMgrCallback() {

        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF error, String tag) {
            // Other screens can share the same manager callbacks, so replies carrying another tag
            // are ignored.
            if (!TAG.equals(tag)) return;
            Log.d(TAG, "loginFail:" + error);
            IconToast.getInstance().showToast(MeetingApp.getErrStr(STRING.LOGIN_FAIL, error));
            UITool.hideProcessDialog(LoginActivity.this);
        }

        // 登录成功后回调
        @Override
        public void loginSuccess(String userNickName, String tag) {
            if (!TAG.equals(tag)) return;
            MgrActivity.mAccountNickName = userNickName;
            Intent intent = new Intent(LoginActivity.this, MgrActivity.class);
            startActivity(intent);
            UITool.hideProcessDialog(LoginActivity.this);
        }

        @Override
        /** 发起或加入会议失败回调
         * \param error 错误码
         */
        public void startMeetingFail(CRVIDEOSDK_ERR_DEF error, String tag) {
            if (!TAG.equals(tag)) return;
            UITool.hideProcessDialog(LoginActivity.this);
            // The first auth error asks for a meeting password; if the retry with that password
            // also fails, the flag is already set and the error toast is shown instead.
            if (error == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_AUTHERROR && !mHasEnterPswd) {
                showInputMeetPswd();
            } else {
                mHasEnterPswd = false;
                String failStr = MeetingApp.getErrStr(STRING.JOIN_MEETING_FAIL, error);
                IconToast.getInstance().showToast(failStr);
            }
        }

        private void showInputMeetPswd() {
            // Set before the dialog opens, so a failure of the retry that onInput starts falls
            // into the toast branch.
            mHasEnterPswd = true;
            UITool.showInputDialog(LoginActivity.this,
                    QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_MEET_PASSWORD),
                    InputType.TYPE_CLASS_NUMBER,
                    new UITool.InputDialogCallback() {
                        @Override
                        public void onInput(String input) {
                            joinMeeting(input);
                        }

                        @Override
                        public void onCancel() {
                            // Cleared on cancel so the next join attempt can prompt again.
                            mHasEnterPswd = false;
                        }
                    });
        }

        @Override
        /** 发起或加入会议成功回调
         * \param uri 当前会议uri
         */
        public void startMeetingSuccess(String uri, String tag) {
            if (!TAG.equals(tag)) return;
            // Reset so a later join into another meeting can prompt for a password again.
            mHasEnterPswd = false;
            // 发起或加入会议成功，跳转到主界面
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
            UITool.hideProcessDialog(LoginActivity.this);
        }
    };

    //==========================================================================
    // 函数重载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mNavigationBarColorID = android.R.color.white;
        setContentView(R.layout.qt_activity_login);
        super.onCreate(savedInstanceState);

        SharedPreferenceUtil.getInstance().setContext(getApplicationContext());
        QualerexVideoMgr.getInstance().registerCallback(mMgrCallback);

        // Without an existing MainActivity this screen starts one and finishes at once. initViews
        // never runs, but the callback is already registered and is removed in onDestroy.
        if (MainActivity.getInstance() == null) {
            // 主界面不存在时先跳转到主界面
            Log.i(TAG, "step to MainActivity");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        initViews();
        onViewIntent(getIntent(), true);
    }

    private void initViews() {
        mLoginPage = findViewById(R.id.view_login_page);
        mEnterMeetingPage = findViewById(R.id.view_enter_meeting_page);
        // Starts hidden; the visible page is chosen further down from mShowLogin or from the saved
        // account.
        mLoginPage.setVisibility(View.GONE);

        String loginStr = QualerexVideoMgrExtra.Translate(STRING.LOGIN);
        //region 自定义titleview
        mTitleView = (TitleView) findViewById(R.id.view_titlebar);
        mTitleView.setTitleText(loginStr);
        //endregion

        mMeetIDET = (EditText) findViewById(R.id.et_meet_id);  // 会议号输入框
        mMeetIDET.setHint(QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_MEETID));
        mMeetIDET.setInputType(InputType.TYPE_CLASS_NUMBER);

        mNickNameET = (EditText) findViewById(R.id.et_nickname);  // 昵称输入框
        mNickNameET.setHint(QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_NICKNAME));

        mAccountET = (EditText) findViewById(R.id.et_account);  // 账号输入框
        mAccountET.setHint(QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_ACCOUNT));

        mPasswordET = (EditText) findViewById(R.id.et_password); // 密码输入框
        mPasswordET.setHint(QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_PASSWORD));

        // 非默认OEM时使用自己的logo
        if (!"QUALEREX".equals(getString(R.string.OEMNAME))) {
            ImageView login_logo = (ImageView) findViewById(R.id.iv_login_logo);
            login_logo.setImageResource(R.drawable.logo);
        }

        // For this OEM name only the prompt view shows, and none of the button setup,
        // saved-account fill or text watchers below take place.
        if (getString(R.string.OEMNAME).equals("ZHINENG")) { // 特定OEM下只显示提示视图
            findViewById(R.id.view_prompt_page).setVisibility(View.VISIBLE);
            mLoginPage.setVisibility(View.GONE);
            mEnterMeetingPage.setVisibility(View.GONE);
            return;
        }

        // For this OEM name the button that switches to the login page is hidden, and saved
        // accounts are not loaded.
        boolean showGoLogin = !"BYZG".equals(getString(R.string.OEMNAME));

        String orStr = QualerexVideoMgrExtra.Translate(STRING.OR);
        String joinMeetingStr = QualerexVideoMgrExtra.Translate(STRING.JOIN_MEETING);

        //region 配置进入会议及登录页面
        TextView orTV = (TextView) findViewById(R.id.tv_or);
        orTV.setText(orStr);

        Button goLoginBtn = (Button) findViewById(R.id.btn_go_login);
        goLoginBtn.setText(loginStr);
        if (!showGoLogin) {
            goLoginBtn.setVisibility(View.GONE);
            findViewById(R.id.view_btn_split).setVisibility(View.GONE);
        }

        Button loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setText(loginStr);

        Button enterMeetingBtn = (Button) findViewById(R.id.btn_enter_meeting);
        enterMeetingBtn.setText(joinMeetingStr);

        if (mShowLogin) {
            showLoginPage();
        } else {
            showEnterMeetingPage();
        }

        if (showGoLogin) {
            //region 读取配置文件，填入保存的账号密码
            ArrayList<UserSaveData> userList = QualerexVideoMgrExtra.getInstance().readUsersFromCfgFile();
            // Only the first saved user is used. A stored digest is placed straight into the
            // password field and marked as already hashed, so it is sent unchanged rather than
            // hashed twice.
            if (userList.size() > 0) {
                UserSaveData user = userList.get(0);
                AndroidTool.setEditText(mAccountET, user.account);
                if (!TextUtils.isEmpty(user.md5Pswd)) {
                    AndroidTool.setEditText(mPasswordET, user.md5Pswd);
                    pswdNeedMd5 = false;
                    showLoginPage();
                    if (mAutoLogin) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doLogon();
                            }
                        });
                    }
                }
            }
        }//endregion

        // 用户修改账号清空密码
        mAccountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the account wipes the password field, which through the watcher
                // below also sets pswdNeedMd5 to true.
                mPasswordET.setText("");
            }
        });

        // 设置密码需要二次计算
        mPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pswdNeedMd5 = true;
            }
        });
        //endregion
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Launching again while already open only refills the fields from the new intent's extras.
        onViewIntent(intent, false);
    }

    @SuppressLint("DefaultLocale")
    private void onViewIntent(Intent intent, boolean isInitial) {
        // Extras that are present overwrite the nickname and meeting number; missing ones leave
        // the fields unchanged.
        if (intent.hasExtra("nickname")) {
            mNickNameET.setText(intent.getStringExtra("nickname"));
        }
        if (intent.hasExtra("meetid")) {
            mMeetIDET.setText(intent.getStringExtra("meetid"));
        }
    }

    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_setting) {
            showSetting();
        } else if (v.getId() == R.id.btn_go_login) {
            showLoginPage();
        } else if (v.getId() == R.id.btn_enter_meeting) {
            // A button press starts a fresh attempt with no password, so an auth error from it
            // will open the password prompt.
            mHasEnterPswd = false;
            joinMeeting(null);
        } else if (v.getId() == R.id.titlebar_iv_left) {
            showEnterMeetingPage();
        } else if (v.getId() == R.id.btn_login) {
            doLogon();
        } else if (v.getId() == R.id.action_pull_down) {
            showHistoryPopup();
        }
    }

    // 点击和会议记录的下拉时，隐藏软件盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the meeting-number field's window token; any view in this window would do.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mMeetIDET.getApplicationWindowToken(), 0);
        }
    }

    private void showHistoryPopup() {
        hideKeyboard();
        ArrayList<MeetInfo> listHistory = QualerexVideoMgr.getInstance().getHistoryMeetings();
        boolean blHistory = false;
        // The popup is shown only if at least one history entry has a non-empty subject; otherwise
        // a "no history" toast is shown.
        for (MeetInfo historyItem : listHistory) {
            if (null != historyItem.subject && !"".equals(historyItem.subject)) {
                blHistory = true;
            }
        }
        if (!blHistory) {
            String historyStr = QualerexVideoMgrExtra.Translate(STRING.NULL_HISTORY);
            IconToast.getInstance().showToast(historyStr);
            return;
        }

        mPopupWindow = new HistoryListPopup(this, null, R.style.Transparent_Dialog);
        // A new copy of the layout is inflated just to pass as the parent, while the popup's
        // placement comes from the live meeting-number input row.
        View parent = View.inflate(getBaseContext(), R.layout.qt_activity_login, null);

        mPopupWindow.showAtLocation(parent, findViewById(R.id.layout_input_meet_num));
        mPopupWindow.setOnItemClickListener(new HistoryListPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MeetInfo meetInfo) {
                mMeetIDET.setText(meetInfo.ID + "");
                if (!TextUtils.isEmpty(meetInfo.hostName)) {
                    mNickNameET.setText(meetInfo.hostName);
                }
                // Picking an entry joins at once with an empty password when the ID is positive
                // and a nickname is present, for example from the entry's hostName; otherwise the
                // fields are only filled.
                if (meetInfo.ID > 0 && !TextUtils.isEmpty(mNickNameET.getText().toString())) {
                    joinMeeting("");
                }
            }
        });
    }

    private void showLoginPage() {
        // Stored in the static flag so initViews opens the next instance on the same page.
        mShowLogin = true;
        mLoginPage.setVisibility(View.VISIBLE);
        mEnterMeetingPage.setVisibility(View.GONE);
    }

    private void showEnterMeetingPage() {
        mShowLogin = false;
        mLoginPage.setVisibility(View.GONE);
        mEnterMeetingPage.setVisibility(View.VISIBLE);
    }

    // 加入会议
    private void joinMeeting(String meetPswd) {
        int meetNum = 0;
        String nickName = null;

        try {
            // If the number cannot be parsed, meetNum stays 0 and the range check below rejects
            // it. The nickname read is skipped in that case, but it is never used then.
            meetNum = Integer.parseInt(mMeetIDET.getEditableText().toString());
            nickName = mNickNameET.getEditableText().toString();

        } catch (Exception e) {
        }
        // Both bounds are exclusive: "12345678" passes, while "1234", "10000000" and "99999999"
        // show the meeting-number error.
        if (meetNum > 10000000 && meetNum < 99999999) {
            if (TextUtils.isEmpty(nickName)) {
                String prompt = QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_NICKNAME);
                IconToast.getInstance().showToast(prompt);
            } else {
                // A null or empty password is sent as "", and anything else is sent as its MD5
                // digest.
                String md5Pswd = TextUtils.isEmpty(meetPswd) ? "" : MD5Util.MD5(meetPswd);
                // The result comes back through startMeetingSuccess or startMeetingFail, which
                // close the progress dialog opened next.
                QualerexVideoMgr.getInstance().startMeetingByID(meetNum, md5Pswd, nickName, TAG);
                UITool.showProcessDialog(LoginActivity.this,
                        QualerexVideoMgrExtra.Translate(STRING.STARTING_MEETING));
            }
        } else {
            String prompt = QualerexVideoMgrExtra.Translate(STRING.MEETID_ERROR);
            IconToast.getInstance().showToast(prompt);
        }
    }

    // 显示的设置页面
    private void showSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    // 执行登录操作
    private void doLogon() {
        String account = mAccountET.getEditableText().toString();
        String password = mPasswordET.getEditableText().toString();
        // Blanks are removed from the account through AndroidTool.replaceBlank, but the password
        // is used exactly as typed.
        account = AndroidTool.replaceBlank(account);
        if (TextUtils.isEmpty(account)) {
            String prompt = QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_ACCOUNT);
            IconToast.getInstance().showToast(prompt);
        } else if (TextUtils.isEmpty(password)) {
            String prompt = QualerexVideoMgrExtra.Translate(STRING.PLEASE_INPUT_PASSWORD);
            IconToast.getInstance().showToast(prompt);
        } else {
            LoginDat loginDat = new LoginDat();
            loginDat.authAcnt = account;
            // Typed passwords are hashed here, while a digest restored from the config file is
            // passed through unchanged.
            if (pswdNeedMd5) {
                loginDat.authPswd = MD5Util.MD5(password);
            } else {
                loginDat.authPswd = password;
            }
            // The reply comes through loginSuccess or loginFail, and each of them closes the
            // progress dialog.
            QualerexVideoMgr.getInstance().login(loginDat, TAG);
            UITool.showProcessDialog(this, QualerexVideoMgrExtra.Translate(STRING.LOGINING));
            mAutoLogin = false;
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Must match the registration in onCreate, so the manager no longer calls back into a
        // destroyed activity.
        QualerexVideoMgr.getInstance().unregisterCallback(mMgrCallback);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key on key-down stops the default finish, leaving all back handling
        // to onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在onKeyUp中处理
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the login page, back only returns to the join page; exiting needs two presses on
            // the join page.
            if (mShowLogin) {
                showEnterMeetingPage();
            } else {
                // 判断是否为快速按两次返回键，且两次的时间间隔应该小于3s
                long currTime = System.currentTimeMillis();
                long dis = currTime - mLastBackClickTime;
                // The first press always shows the toast, since with the stored time at 0 the gap
                // far exceeds 3000 ms. Presses at t=1000 and then t=2500 give a gap of 1500 and
                // exit; a second press at t=5000 gives 4000, so it shows the toast again and
                // restarts the window.
                if (dis > 0 && dis <= 3000) {
                    mLastBackClickTime = 0;
                    MeetingApp.getInstance().terminalApp();
                } else {
                    String prompt = QualerexVideoMgrExtra.Translate(STRING.CLICK_QUIT_PROMPT);
                    IconToast.getInstance().showToast(prompt);
                    mLastBackClickTime = currTime;
                }
            }
            return true;
        } else {
            // Any other key between two back presses cancels the pending exit.
            mLastBackClickTime = 0;
        }
        return super.onKeyUp(keyCode, event);
    }
}
