/*
 * Wraps a native VideoUIView in a ConstraintLayout and overlays a nickname, stream statistics,
 * loading text, a host badge, a mic icon and a speaker highlight for one bound camera
 * (SubCamInfo). setSubCamInfo binds a camera and calls updateView, which reads the member's video
 * status to choose between the video surface and a background or centered nickname, then refreshes
 * the mic, host and stream info. Meeting audio callbacks and phone-list notifications change the
 * mic icon only when their terminal ID matches the bound camera. After setAutoFixedFrameSize,
 * picture-size changes and layout changes of that view's parent recompute its width percent and
 * 16:9 or 9:16 ratio. Registrations made in onAttachedToWindow are undone in onDetachedFromWindow,
 * and destroy releases the native video UI.
 */
package com.norravo.meeting.kvideoui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRGLTextureView;
import com.norravo.crminterface.CRIniFileHelper;
import com.norravo.crminterface.CRMeeting;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingVideo;
import com.norravo.crminterface.VideoUIView;
import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.KCODECID;
import com.norravo.crminterface.model.SubCamInfo;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.crminterface.model.VStreamInfo;
import com.norravo.meeting.MeetFuncCache;
import com.norravo.meeting.memberui.MemberHelper;
import com.norravo.tool.CRLog;
import com.norravo.ui_cfgfiles.UserConfig;
import com.norravo.ui_common.BusinessUtil;
import com.norravo.ui_controls.ImgTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 统一的Video view.
 * 功能：包含一个native videoUIView
 * 支持视频大小自动适应外部容器大小，预设比例为 16:9;
 * 视频状态控制。
 */
public class VideoView extends ConstraintLayout {
    private static final String TAG = "VideoView";
    private VideoUIView mVideoUIView = null;

    private TextView mNickNameTV = null;
    private TextView mVideoInfoTV = null;
    private TextView mLoadingTV = null;
    private View mVideoBackView = null;
    private ImageView mIvHost = null;
    private ImgTextView ivMic = null;
    private TextView mCenterNicknameTV = null;
    private View mSpeakerView = null;
    /**
     * Set by setSubCamInfo and read only by updateView while the video is closed, where it chooses
     * the centered nickname over the plain background.
     */
    private boolean mShowCenterNickname = false;

    /**
     * Sibling view whose layout params updateConstraintPercent rewrites; while it is null that
     * method returns at once.
     */
    private View mAutoFixedView = null;
    /**
     * The ratio follows the decoded picture's width and height, so a change in frame size can flip
     * the target between 16:9 and 9:16.
     */
    private CRGLTextureView.FrameSizeListener mFrameSizeListener = new CRGLTextureView.FrameSizeListener() {
        @Override
        public void onFrameSizeChanged(int pic_w, int pic_h) {
            updateConstraintPercent();
        }
    };

    /**
     * True only while updateConstraintPercent writes layout params, so the layout listener skips
     * changes reported during that write.
     */
    private boolean mAutoFixedLayout = false;

    private View.OnLayoutChangeListener mOnLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int
                oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (!mAutoFixedLayout) {
                // Recomputes only when the parent's bounds really moved, not on every layout pass.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    updateConstraintPercent();
                }
            }
        }
    };

    /**
     * Receives events for every terminal; both handlers drop events that do not belong to the
     * bound camera's terminal.
     */
    private final CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {
        @Override
        public void audioStatus(short nCamID, short nTermID, ASTATUS oldStatus, ASTATUS newStatus, boolean bSelf) {
            // The event's terminal is passed on so updateMicByState can ignore other terminals.
            updateMicByState(newStatus, nTermID);
        }

        @Override
        public void inputEnergyUpdate(short nTermID, int energy, int mutedEnergy) {
            if (mVideoUIView == null || ivMic == null) {
                return;
            }
            SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
            if (subCamInfo == null || subCamInfo.termID != nTermID) {
                return;
            }

            // The audio status is looked up again from MemberHelper, and mutedEnergy rather than
            // energy is handed to the icon state.
            BusinessUtil.INSTANCE.setMicImgState(ivMic, MemberHelper.INSTANCE.getAudioStatus(nTermID), mutedEnergy, subCamInfo.termID);
        }
    };

    private VideoUIView.VideoUICallback mVideoUICallback = new VideoUIView.VideoUICallback() {
        @Override
        public void notifyVideoInfo(String videoInfo) {
            // The text argument is ignored; updateStreamInfo reads fresh statistics through
            // CRMeetingVideo.getStreamInfo.
            updateStreamInfo();
        }

        @Override
        public void notifyVideoLoading(boolean bVideoLoading) {
            // mLoadingTV is found in init before this callback is registered, so it is set when
            // this runs.
            mLoadingTV.setVisibility(bVideoLoading? View.VISIBLE : View.GONE);
        }
    };

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * Whether the speaker highlight is shown; setLargeSpeaker acts only when this value changes.
     */
    private boolean isSpeaker = false;
    /**
     * Every child must be looked up before setSubCamInfo(null), because that call runs updateView,
     * which touches all of them.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_videoview, this);
        mVideoUIView = (VideoUIView)findViewById(R.id.view_yuv_video);
        mNickNameTV = (TextView)findViewById(R.id.tv_nickname);
        mVideoInfoTV = (TextView)findViewById(R.id.tv_video_info);
        mLoadingTV = findViewById(R.id.tv_loading);
        mVideoBackView = findViewById(R.id.view_video_back);
        mCenterNicknameTV = (TextView)findViewById(R.id.tv_center_nickname);
        mIvHost = (ImageView)findViewById(R.id.iv_host);
        ivMic = (ImgTextView)findViewById(R.id.ivMic);

        mSpeakerView = findViewById(R.id.view_speaker);

        // With nothing bound, updateView hides the video surface, shows the background and keeps
        // the centered nickname off.
        setSubCamInfo(null);

        int defColor = getResources().getColor(R.color.video_bg);
        mVideoUIView.setBackgroundColor(defColor);
        mVideoUIView.setVideoInfoCallback(mVideoUICallback);

        // 昵称和背景使用软件渲染层
        mNickNameTV.setLayerType(LAYER_TYPE_SOFTWARE,null);
        findViewById(R.id.view_video_back).setLayerType(LAYER_TYPE_SOFTWARE,null);

        // Installed here in every case; setAutoFixedFrameSize(null) removes it and a later
        // non-null call does not add it back.
        mVideoUIView.setFrameSizeListener(mFrameSizeListener);
        mSpeakerView.setVisibility(View.GONE);

        updateMicVisibility(null);
    }

    /**
     * Shows the mic when the mic feature is enabled and a camera with a non-zero camID or termID
     * is bound, or when the centered nickname is visible with text; camID 0 and termID 0 hide it
     * unless that nickname shows.
     */
    private void updateMicVisibility(SubCamInfo subCamInfo) {
        // 判断中间部位是否有昵称
        boolean hasCenterNickname = mCenterNicknameTV.getVisibility() == View.VISIBLE && mCenterNicknameTV.getText().length() > 0;
        if ((MeetFuncCache.INSTANCE.getEnableMic() && subCamInfo != null && (subCamInfo.camID != 0 || subCamInfo.termID != 0))
                || hasCenterNickname) {
            ivMic.setVisibility(View.VISIBLE);
            // termId 0 removes the terminal filter, so the icon takes the bound member's latest
            // status.
            updateMicByState(null, (short) 0);
        } else {
            ivMic.setVisibility(View.GONE);
        }
    }

    /**
     * The listener goes on the given view's parent because the percent is computed from the
     * parent's size; the view must already have a parent View, and the previous parent's listener
     * is removed first so only one is active.
     */
    public void setAutoFixedFrameSize(View autoFixedView) {
        boolean addListener = autoFixedView != null;
        if (mAutoFixedView != null) {
            ((View)mAutoFixedView.getParent()).removeOnLayoutChangeListener(mOnLayoutChangeListener);
        }
        mAutoFixedView = autoFixedView;
        if (addListener) {
            ((View) mAutoFixedView.getParent()).addOnLayoutChangeListener(mOnLayoutChangeListener);
        } else {
            // Passing null also stops picture-size updates from the video surface.
            mVideoUIView.setFrameSizeListener(null);
        }
        if(mAutoFixedView != null) {
            // Applies the ratio at once using the current parent and picture sizes.
            updateConstraintPercent();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            updateView();
        } else {
            mVideoUIView.setVisibility(visibility);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mCenterNicknameTV.getVisibility() == View.VISIBLE) {
            int viewH = getHeight();
            if (viewH > 800) {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            } else if (viewH > 500) {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            } else if (viewH > 300) {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            } else {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            }
        }
    }

    /**
     * Not an override of View.onConfigurationChanged; callers must invoke it themselves to forward
     * the change to the native view.
     */
    public void onConfigurationChanged() {
        mVideoUIView.onConfigurationChanged();
    }

    /**
     * Without a known picture size it assumes 16:9. Landscape uses long_side*0.2/parent_w and
     * portrait uses short_side*0.2/parent_w; in a 1920x1080 parent that gives 0.2 for landscape
     * and 1080*0.2/1920 = 0.1125 for portrait, and in a 1080x1920 parent landscape gives
     * 1920*0.2/1080 ≈ 0.356.
     */
    private void updateConstraintPercent() {
        if(mAutoFixedView == null) {
            return;
        }
        int video_w = mVideoUIView.getPicWidth();
        int video_h = mVideoUIView.getPicHeight();
        int video_ratio_w = 16;
        int video_ratio_h = 9;
        if (video_w <= 0 || video_h <= 0) {
            // use default
        } else {
            video_ratio_w = video_w;
            video_ratio_h = video_h;
        }
        // Any picture wider than tall maps to 16:9; a square picture counts as portrait and gets
        // 9:16.
        boolean landScape = video_ratio_w > video_ratio_h; //目前只支持16：9和9：16比例

        View containerView = (View)mAutoFixedView.getParent();
        int parent_w = containerView.getWidth();
        int parent_h = containerView.getHeight();
        // A parent that has not been laid out yet has zero size; the next layout change of the
        // parent calls this again.
        if (parent_h > 0 && parent_w > 0) {
            float maxHeightPercent = 0.2f;
            float maxWidthPercent = 0.2f;
            int long_side = parent_w >= parent_h ? parent_w : parent_h;
            int short_side = parent_w >= parent_h ? parent_h : parent_w;
            float percent = 1.0f;

            // 根据横屏还是竖屏来通过长宽计算
            if (landScape) {
                percent = long_side * maxHeightPercent / parent_w;
            } else {
                percent = short_side * maxWidthPercent / parent_w;
            }

            mAutoFixedLayout = true;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAutoFixedView.getLayoutParams();
            String curDimention = landScape ? "16:9" : "9:16";
            // Writes only when the percent or ratio differs, which avoids setLayoutParams and a
            // relayout when nothing changed.
            if (percent != layoutParams.matchConstraintPercentWidth || !curDimention.equals(layoutParams.dimensionRatio)) {
                layoutParams.dimensionRatio = landScape ? "16:9" : "9:16";
                // Height fills its constraints while width is a percent of the parent, and
                // dimensionRatio fixes the shape from that width.
                layoutParams.matchConstraintPercentHeight = 1f;
                layoutParams.matchConstraintPercentWidth = percent;
                layoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams
                                                            .MATCH_CONSTRAINT_SPREAD;
                layoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams
                                                            .MATCH_CONSTRAINT_PERCENT;

                mAutoFixedView.setLayoutParams(layoutParams);
            }
            mAutoFixedLayout = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // VideoViewMgr 管理状态
        mVideoUIView.setVisibility(View.VISIBLE);
        CRMeeting.registerCallback(mMeetingCallback);
        VideoViewMgr.getInstance().addVideoView(this);
        MemberHelper.INSTANCE.setPhoneListener(this);
    }

    /**
     * termId 0 accepts any terminal; a null status is fetched from CRMeetingMember, and if that is
     * still null the icon keeps its last state.
     */
    private void updateMicByState(ASTATUS newStatus, int termId) {
        if (mVideoUIView == null || ivMic == null) {
            return;
        }
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        if (subCamInfo == null) {
            return;
        }

        // termID为0时不限定终端
        if (termId != 0 && termId != subCamInfo.termID) {
            return;
        }

        if (newStatus == null) {
            // 未指定状态时去获取最新的状态
            newStatus = CRMeetingMember.getAudioStatus(subCamInfo.termID);
        }


        if (newStatus != null) {
            BusinessUtil.INSTANCE.setMicImgState(ivMic, newStatus, subCamInfo.termID);
        }
    }

    /**
     * idList must be non-null; the mic refreshes only when the bound terminal is in the list.
     */
    public void updateInPhoneList(ArrayList<Short> idList) {
        if (mVideoUIView == null) {
            return;
        }
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        if (subCamInfo == null) {
            return;
        }

        if (idList.contains(subCamInfo.termID)) {
            updateMicByState(null, (short)0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVideoUIView.setVisibility(View.GONE);
        // Pairs with the registrations in onAttachedToWindow so a detached view receives no
        // meeting or phone events.
        CRMeeting.unregisterCallback(mMeetingCallback);
        VideoViewMgr.getInstance().removeVideoView(this);
        MemberHelper.INSTANCE.removePhoneListener(this);
    }

    /**
     * The flag is stored before updateView because updateView reads it to decide the centered
     * nickname.
     */
    public void setSubCamInfo(SubCamInfo usrCamID, boolean showNickName) {
        mShowCenterNickname = showNickName;
        mVideoUIView.setSubCamInfo(usrCamID);
        updateView();
        postInvalidate();
    }

    public void setSubCamInfo(SubCamInfo usrCamID) {
        setSubCamInfo(usrCamID, false);
    }

    public SubCamInfo getSubCamInfo() {
        if (mVideoUIView == null) {
            return null;
        }
        return mVideoUIView.getSubCamInfo();
    }

    /**
     * 指定终端与当前视频匹配时刷新视图
     */
    protected void updateView(short termID) {
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        if (subCamInfo != null && termID == subCamInfo.termID) {
            updateView();
        }
    }

    boolean isVideoOpen() {
        return mVideoUIView.isVideoOpen();
    }

    /**
     * An untagged view yields an empty string, so neither the "1v1_small" nor the "1v1_full" mode
     * applies.
     */
    private String getViewTag() {
        Object o = getTag();
        return o != null ? o.toString() : "";
    }

    /**
     * Nickname text is set before any visibility, and updateMicVisibility runs after the centered
     * nickname's visibility is chosen because it reads that visibility and text.
     */
    protected void updateView() {
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        boolean validID = UsrCamID.isVaild(subCamInfo);
        boolean videoOpened = isOpen(subCamInfo, validID);

        String tag = getViewTag();
        if ("1v1_small".equals(tag)) {
            boolean show = true;
            // In "1v1_small" mode the whole view hides when the video is closed and either the
            // meeting UI style is on or nothing is bound.
            if (!videoOpened && (UserConfig.INSTANCE.isMeetingUIStyle() || subCamInfo == null)) { //没有绑定成员隐藏；绑定视频未打开时不显示
                show = false;
            }
            setVisibility(show ? View.VISIBLE : View.GONE);
        }

        updateNickname(subCamInfo);

        if (videoOpened) {
            mVideoBackView.setVisibility(View.GONE);
            mVideoUIView.setVisibility(View.VISIBLE);
            mCenterNicknameTV.setVisibility(View.GONE);

            mVideoInfoTV.setVisibility(CRIniFileHelper.GetInifileBool("showVSpeedInfo") ? View.VISIBLE : View.GONE);
            boolean enableNeckName = UserConfig.showNickName();
            mNickNameTV.setVisibility(enableNeckName ? View.VISIBLE : View.GONE);
        } else { // 视频未打开
            mVideoUIView.setVisibility(View.GONE);
            mVideoInfoTV.setVisibility(View.GONE);
            mIvHost.setVisibility(View.GONE);

            // A centered nickname needs a bound non-zero terminal and the flag passed to
            // setSubCamInfo; it replaces the background view.
            boolean showCenterNickname = (subCamInfo != null && subCamInfo.termID != 0 && mShowCenterNickname);
            mVideoBackView.setVisibility(showCenterNickname ? View.GONE : View.VISIBLE);
            mCenterNicknameTV.setVisibility(showCenterNickname ? View.VISIBLE : View.GONE);

            boolean enableNeckName = UserConfig.showNickName();
            boolean isDefView = "1v1_full".equals(tag);
            // While the video is closed, the corner nickname shows only in "1v1_full" mode with a
            // valid ID and no centered nickname.
            enableNeckName = !showCenterNickname && enableNeckName && validID && isDefView;
            mNickNameTV.setVisibility(enableNeckName ? View.VISIBLE : View.GONE);

            if (isSpeaker) {
                // A closed video drops the speaker highlight.
                setLargeSpeaker(false);
            }
        }
        updateMicVisibility(subCamInfo);

        showIvHost(subCamInfo);
        updateStreamInfo();
    }

    /**
     * VOPENING counts as open along with VOPEN; the status is looked up per terminal, not per
     * camera, and an invalid ID is always closed.
     */
    private boolean isOpen(SubCamInfo subCamInfo, boolean validID) {
        if (subCamInfo != null && validID) {
            VSTATUS svStatus = CRMeetingMember.getVideoStatus(subCamInfo.termID);
            return svStatus == VSTATUS.VOPEN || svStatus == VSTATUS.VOPENING;
        }
        return false;
    }

    /**
     * The first block can turn the label on when the setting is enabled and the video is open; the
     * second fills its text, or hides it and stops if the setting is off.
     */
    private void updateStreamInfo() {
        if (mVideoInfoTV.getVisibility() != View.VISIBLE
          && CRIniFileHelper.GetInifileBool("showVSpeedInfo")) {
            SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
            if (isOpen(subCamInfo, UsrCamID.isVaild(subCamInfo))) {
                mVideoInfoTV.setVisibility(View.VISIBLE);
            }
        }
        if (mVideoInfoTV.getVisibility() == View.VISIBLE) {
            if (!CRIniFileHelper.GetInifileBool("showVSpeedInfo")) {
                mVideoInfoTV.setVisibility(View.GONE);
                return;
            }

            SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
            if (subCamInfo == null) {
                return;
            }
            VStreamInfo retStreamInfo = new VStreamInfo();
            // When getStreamInfo returns false the label keeps its previous text.
            if (CRMeetingVideo.getStreamInfo(subCamInfo, retStreamInfo)) {
                int w = (int) retStreamInfo.w, h = (int) retStreamInfo.h;
                int crf = (int) retStreamInfo.crf;
                KCODECID vcodec = retStreamInfo.codecID;
                // Any codec other than H265 is shown as H264.
                String strCodec = (vcodec == KCODECID.KCODEC_FFMPG_ID_H265) ? "H265" : "H264";
                // Divides nBPS by 1024 and keeps at most one decimal, so 1536 becomes "1.5".
                double S = retStreamInfo.nBPS / 1024.0;
                java.text.DecimalFormat df = new DecimalFormat("#.#");
                String strBps = df.format(S);


                mVideoInfoTV.setText(w + "x" + h + " fps:" + retStreamInfo.fps + " \n 码率:" + strBps + " crf:" + crf + " \ndecoID:" + strCodec);
            }
        }
    }

    /**
     * Outside the meeting UI style, or with nothing bound, the host badge is always hidden.
     */
    private void showIvHost(SubCamInfo subCamInfo) {
        boolean isHost = false;
        if (UserConfig.INSTANCE.isMeetingUIStyle() && subCamInfo != null) {
            int actor = CRMeetingMember.getMemberActorByID(subCamInfo.termID);

            // 主持人角色位，且为该成员的默认摄像头
            isHost = (actor & 2) != 0 && CRMeetingVideo.getDefCam(subCamInfo.termID).equals(subCamInfo);
        }
        mIvHost.setVisibility(isHost ? View.VISIBLE : View.GONE);
    }

    public void setScaleType(int scaleType) {
        mVideoUIView.setScaleType(scaleType);
    }

    /**
     * Only the nickname text changes here; visibility stays as updateView last set it.
     */
    public void nicknameChanged(short termId) {
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        if (subCamInfo != null && subCamInfo.termID == termId) {
            updateNickname(subCamInfo);
        }
    }

    /**
     * Uses the native view's open state rather than member status; when that is closed it returns
     * false and leaves the highlight as it was.
     */
    public boolean notifySpeakerChanged(short termID) {
        if (!mVideoUIView.isVideoOpen()) { // 只有视频打开时才处理
            return false;
        }
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        setLargeSpeaker(subCamInfo != null && termID == subCamInfo.termID);
        return isSpeaker;
    }

    /**
     * The early return means the log line is written once for each change to shown.
     */
    public void setLargeSpeaker(boolean isSpeaker) {
        if (this.isSpeaker == isSpeaker) {
            return;
        }
        this.isSpeaker = isSpeaker;

        mSpeakerView.setVisibility(isSpeaker ? View.VISIBLE : View.GONE);
        if (isSpeaker) {
            CRLog.i("show large speaker:" + mVideoUIView.getSubCamInfo());
        }
    }


    public void memberActorChanged() {
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        if (subCamInfo != null) {
            showIvHost(subCamInfo);
        }
    }

    // 更新姓名，带子标签更改
    private void updateNickname(UsrCamID usrCamID) {
        if (usrCamID == null) {
            return;
        }

        String nickName = CRMeetingMember.getNicknameById(usrCamID.termID);
        int camNo = CRMeetingVideo.getCamShowNo(usrCamID);
        if (camNo > 0) {
            nickName = String.format("%s-%d", nickName, camNo); // 视频编号
        }

        mNickNameTV.setText(nickName);

        mCenterNicknameTV.setText(nickName);
    }

    /**
     * Clears and hides the surface before the native video UI is deleted.
     */
    void destroy() {
        mVideoUIView.clear();
        mVideoUIView.setVisibility(View.INVISIBLE);
        mVideoUIView.deleteNativeVideoUI();
    }
}
