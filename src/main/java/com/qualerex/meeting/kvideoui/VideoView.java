/*
 * A ConstraintLayout tile that shows one member camera's video through a VideoUIView, with
 * overlays for the nickname, host icon, video stats, loading text and speaker marker. The bound
 * SubCamInfo is stored in the VideoUIView. updateView reads it, together with the member's video
 * status, to switch between the live surface and a placeholder that may show a centred nickname.
 * Attaching refreshes the tile and registers it with VideoViewMgr, and detaching unregisters it,
 * so meeting-wide nickname, actor and term updates reach every attached tile.
 * setAutoFixedFrameSize can also size a given child to a fixed share of its parent, using a 16:9
 * or 9:16 ratio that follows the incoming frame.
 */
package com.qualerex.meeting.kvideoui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerex.CloudMeeting.R;
import com.qualerex.crminterface.CRGLTextureView;
import com.qualerex.crminterface.CRIniFileHelper;
import com.qualerex.crminterface.CRMLog;
import com.qualerex.crminterface.CRMeetingMember;
import com.qualerex.crminterface.CRMeetingVideo;
import com.qualerex.crminterface.VideoUIView;
import com.qualerex.crminterface.model.SubCamInfo;
import com.qualerex.crminterface.model.UsrCamID;
import com.qualerex.crminterface.model.VSTATUS;
import com.qualerex.ui_cfgfiles.UserConfig;

public class VideoView extends ConstraintLayout {

    private static final String TAG = "VideoView";

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private VideoUIView mVideoUIView = null;
    private TextView mNickNameTV = null;
    private TextView mVideoInfoTV = null;
    private TextView mLoadingTV = null;
    private View mVideoBackView = null;
    private ImageView mIvHost = null;
    private TextView mCenterNicknameTV = null;
    private View mGroupVideo = null;
    private View mSpeakerView = null;


    /**
     * setSubCamInfo(null) runs updateView, which touches every child view, so it has to come after
     * all the findViewById lookups; it leaves a new tile in the no-video state.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_videoview, this);

        mVideoUIView = findViewById(R.id.view_yuv_video);
        mNickNameTV = findViewById(R.id.tv_nickname);
        mVideoInfoTV = findViewById(R.id.tv_video_info);
        mLoadingTV = findViewById(R.id.tv_loading);
        mVideoBackView = findViewById(R.id.view_video_back);
        mCenterNicknameTV = findViewById(R.id.tv_center_nickname);
        mGroupVideo = findViewById(R.id.group_video);
        mIvHost = findViewById(R.id.iv_host);
        mSpeakerView = findViewById(R.id.view_speaker);

        setSubCamInfo(null);

        int blackColor = getResources().getColor(R.color.video_bg);
        mVideoUIView.setBackgroundColor(blackColor);
        mVideoUIView.setVideoInfoCallback(mVideoUICallback);
        mNickNameTV.setLayerType(LAYER_TYPE_SOFTWARE, null);
        findViewById(R.id.view_video_back).setLayerType(LAYER_TYPE_SOFTWARE, null);
        mVideoUIView.setFrameSizeListener(mFrameSizeListener);
        mSpeakerView.setVisibility(GONE);
    }


    /**
     * When the incoming resolution changes, for example a stream turning portrait, the auto-fixed
     * child is resized to the new ratio.
     */
    private CRGLTextureView.FrameSizeListener mFrameSizeListener = new CRGLTextureView.FrameSizeListener() {
        @Override
        public void onFrameSizeChanged(int width, int height) {
            updateConstraintPercent();
        }
    };

    private View.OnLayoutChangeListener mOnLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // updateConstraintPercent sets mAutoFixedLayout while it applies new params, so the
            // layout change caused by its own update does not start another one.
            if (!mAutoFixedLayout) {
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    updateConstraintPercent();
                }
            }
        }
    };

    /**
     * The child sized by updateConstraintPercent; null means auto sizing is off.
     */
    private View mAutoFixedView = null;

    /**
     * fixedView must already have a View parent, because that parent is cast and given the layout
     * listener directly. Passing null only detaches the old listener and removes the frame-size
     * listener from the surface.
     */
    public void setAutoFixedFrameSize(View fixedView) {
        boolean isFirst = fixedView != null;
        if (mAutoFixedView != null) {
            View lastParent = (View) mAutoFixedView.getParent();
            lastParent.removeOnLayoutChangeListener(mOnLayoutChangeListener);
        }
        mAutoFixedView = fixedView;
        if (isFirst) {
            View parent = (View) fixedView.getParent();
            parent.addOnLayoutChangeListener(mOnLayoutChangeListener);
        } else {
            mVideoUIView.setFrameSizeListener(null);
        }
        if (mAutoFixedView != null) {
            updateConstraintPercent();
        }
    }

    private VideoUIView.VideoUICallback mVideoUICallback = new VideoUIView.VideoUICallback() {
        @Override
        public void notifyVideoInfo(final String videoInfo) {
            // Stats text is only written while the label is visible, which updateView controls
            // through the showVSpeedInfo ini flag.
            if (mVideoInfoTV.getVisibility() == View.VISIBLE) {
                mVideoInfoTV.setText(videoInfo);
            }
        }

        @Override
        public void notifyVideoLoading(boolean raising) {
            mLoadingTV.setVisibility(raising ? View.VISIBLE : View.GONE);
        }

    };

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Mirrors our visibility onto the video surface so a hidden tile stops showing video;
        // when shown again, the surface follows the bound member's video state.
        if (visibility == View.VISIBLE) {
            updateView();
        } else {
            mVideoUIView.setVisibility(visibility);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The font size steps with the tile height in pixels: above 800 gives 20sp, above 500
        // gives 16sp, above 300 gives 12sp, and anything else gives 10sp; a 600px-high tile gets
        // 16sp.
        if (mCenterNicknameTV.getVisibility() == View.VISIBLE) {
            int layoutHeight = getHeight();
            if (layoutHeight > 800) {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else if (layoutHeight > 500) {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else if (layoutHeight > 300) {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                mCenterNicknameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        }
    }

    public void onConfigurationChanged() {
        mVideoUIView.onConfigurationChanged();
    }

    private boolean mAutoFixedLayout = false;

    /**
     * When the frame size is unknown, 16:9 is assumed. Both parent sides are scaled to 20%, and
     * the width percent is chosen so that the child's long edge equals 20% of the parent's long
     * side. With a 1080x1920 parent and a landscape frame, percentWidth = 384/1080 ≈ 0.356, giving
     * 384x216; with a portrait frame it is 216/1080 = 0.2, giving 216x384.
     */
    private void updateConstraintPercent() {
        if (mAutoFixedView == null) {
            return;
        }
        int frameWidth = mVideoUIView.getPicWidth();
        int frameHeight = mVideoUIView.getPicHeight();
        if (frameWidth <= 0 || frameHeight <= 0) {
            frameWidth = 16;
            frameHeight = 9;
        }
        boolean landscape = frameWidth > frameHeight;

        View parent = (View) mAutoFixedView.getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        if (parentHeight > 0 && parentWidth > 0) {
            float percentWidth;
            float percentHeight = 1;
            float shortSideLen;
            float longSideLen;
            if (parentWidth < parentHeight) {
                shortSideLen = parentWidth * 1.0f;
                longSideLen = parentHeight * 1.0f;
            } else {
                shortSideLen = parentHeight * 1.0f;
                longSideLen = parentWidth * 1.0f;
            }
            shortSideLen *= 0.2f;
            longSideLen *= 0.2f;
            if (landscape) {
                percentWidth = longSideLen / parentWidth;
            } else {
                percentWidth = shortSideLen / parentWidth;
            }

            String newRatio = landscape ? "16:9" : "9:16";
            LayoutParams lp = (LayoutParams) mAutoFixedView.getLayoutParams();
            // The params are rewritten only when the width percent or the ratio actually changes;
            // this stops every layout change from forcing another relayout.
            if (percentWidth != lp.matchConstraintPercentWidth
                    || !newRatio.equals(lp.dimensionRatio)) {
                lp.dimensionRatio = landscape ? "16:9" : "9:16";
                lp.matchConstraintPercentHeight = percentHeight;
                lp.matchConstraintPercentWidth = percentWidth;
                lp.matchConstraintDefaultHeight = LayoutParams.MATCH_CONSTRAINT_SPREAD;
                lp.matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_PERCENT;
                mAutoFixedLayout = true;
                mAutoFixedView.setLayoutParams(lp);
                mAutoFixedLayout = false;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tile refreshes on attach because the member state may have changed while it was
        // detached.
        updateView();
        VideoViewMgr.getInstance().addVideoView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hiding the surface on detach stops it rendering for a tile that is off screen.
        mVideoUIView.setVisibility(View.GONE);
        VideoViewMgr.getInstance().removeVideoView(this);
    }


    private boolean mShowCenterNickname = false;

    public void setSubCamInfo(SubCamInfo subCamInfo, boolean showCenterNickname) {
        // The flag is stored before updateView runs, because updateView reads it to choose the
        // placeholder style.
        this.mShowCenterNickname = showCenterNickname;
        mVideoUIView.setSubCamInfo(subCamInfo);
        updateView();
        postInvalidate();
    }

    public void setSubCamInfo(SubCamInfo subCamInfo) {
        setSubCamInfo(subCamInfo, false);
    }


    /**
     * A tile ignores updates for other terms and refreshes only when termID matches its bound
     * camera.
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
     * Returns the view tag as text, or an empty string when there is no tag; updateView gives
     * special handling to the tags "1v1_small" and "1v1_full".
     */
    private String getViewTag() {
        Object tag = getTag();
        String tagId = (tag != null) ? tag.toString() : "";
        return tagId;
    }


    /**
     * Video counts as open only for a valid camera whose member status is VOPEN or VOPENING;
     * everything else gets the placeholder.
     */
    protected void updateView() {
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        boolean valid = UsrCamID.isVaild(subCamInfo);

        boolean isVideoOpen = false;
        if (valid) {
            VSTATUS vstatus = CRMeetingMember.getVideoStatus(subCamInfo.termID);
            if (vstatus == VSTATUS.VOPEN || vstatus == VSTATUS.VOPENING) {
                isVideoOpen = true;
            }
        }

        String viewTag = getViewTag();
        // A tile tagged "1v1_small" hides itself completely while there is no open video.
        boolean is1v1Small = "1v1_small".equals(viewTag);
        if (is1v1Small) {
            int visibility = isVideoOpen ? VISIBLE : GONE;
            setVisibility(visibility);
        }

        if (isVideoOpen) {
            mVideoBackView.setVisibility(GONE);
            mVideoUIView.setVisibility(VISIBLE);
            mCenterNicknameTV.setVisibility(GONE);

            mGroupVideo.setVisibility(VISIBLE);
            updateNickname(subCamInfo);

            mVideoInfoTV.setVisibility(VISIBLE);
            // The stats label appears only when the showVSpeedInfo ini flag is true, whatever the
            // line above set.
            boolean isVSpeedInfo = CRIniFileHelper.GetInifileBool("showVSpeedInfo");
            mVideoInfoTV.setVisibility(isVSpeedInfo ? VISIBLE : GONE);

            boolean isShowNickName = UserConfig.showNickName();
            mNickNameTV.setVisibility(isShowNickName ? VISIBLE : GONE);
        } else {
            mGroupVideo.setVisibility(GONE);
            mVideoUIView.setVisibility(GONE);
            mVideoInfoTV.setVisibility(GONE);
            mIvHost.setVisibility(GONE);

            if (subCamInfo != null) {
                updateNickname(subCamInfo);
            }

            // A centred nickname takes the place of the back view only when a camera with a
            // non-zero termID is bound and the caller asked for it.
            boolean isShowCenterNickname = subCamInfo != null && subCamInfo.termID != 0 && mShowCenterNickname;
            mVideoBackView.setVisibility(isShowCenterNickname ? GONE : VISIBLE);
            mCenterNicknameTV.setVisibility(isShowCenterNickname ? VISIBLE : GONE);

            // The small corner nickname appears over the placeholder only for a "1v1_full" tile
            // with a valid camera, no centred nickname, and the nickname setting on.
            boolean showSmallNickname = !isShowCenterNickname && UserConfig.showNickName() && valid && "1v1_full".equals(viewTag);
            mNickNameTV.setVisibility(showSmallNickname ? VISIBLE : GONE);

            // The speaker marker is dropped once the video closes.
            if (isSpeaker) {
                setLargeSpeaker(false);
            }
        }
        // The host icon is decided last in both branches, so its final visibility always comes
        // from showIvHost.
        showIvHost(subCamInfo);
    }


    private void showIvHost(SubCamInfo subCamInfo) {
        boolean isShow;
        // actor flag 2 marks the host; the icon is shown on the host's default camera only
        isShow = (subCamInfo != null
                && (CRMeetingMember.getMemberActorByID(subCamInfo.termID) & 2) != 0
                && CRMeetingVideo.getDefCam(subCamInfo.termID).equals(subCamInfo));
        mIvHost.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    public void setScaleType(int scaleType) {
        mVideoUIView.setScaleType(scaleType);
    }

    public void nicknameChanged(short termId) {
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        if (subCamInfo != null && subCamInfo.termID == termId) {
            updateNickname(subCamInfo);
        }
    }

    private boolean isSpeaker = false;

    /**
     * Returns false without touching the speaker state while the video is closed. Otherwise this
     * tile becomes the speaker exactly when termId matches its camera, and the new state is
     * returned.
     */
    public boolean notifySpeakerChanged(short termId) {
        if (!mVideoUIView.isVideoOpen()) {
            return false;
        }
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        setLargeSpeaker(subCamInfo != null && termId == subCamInfo.termID);
        return isSpeaker;
    }

    public void setLargeSpeaker(boolean speaker) {
        // Only real changes go through, so the log line is written once for each time the marker
        // turns on.
        if (isSpeaker == speaker) {
            return;
        }
        isSpeaker = speaker;
        mSpeakerView.setVisibility(speaker ? View.VISIBLE : GONE);
        if (speaker) {
            CRMLog.i("show large speaker:" + mVideoUIView.getSubCamInfo());
        }
    }

    /**
     * When no camera is bound, the host icon keeps its current visibility.
     */
    public void memberActorChanged() {
        SubCamInfo subCamInfo = mVideoUIView.getSubCamInfo();
        if (subCamInfo != null) {
            showIvHost(subCamInfo);
        }
    }

    /**
     * A positive camera show number is appended to the name, for example "<nickname>-2"; the same
     * text goes to both nickname labels.
     */
    private void updateNickname(UsrCamID usrCamID) {
        String name = CRMeetingMember.getNicknameById(usrCamID.termID);
        int usrShowNo = CRMeetingVideo.getCamShowNo(usrCamID);
        if (usrShowNo > 0) {
            name = String.format("%s-%d", name, usrShowNo);
        }
        mNickNameTV.setText(name);
        mCenterNicknameTV.setText(name);
    }

    /**
     * Frees the native renderer behind the surface; VideoViewMgr.clearVideoView calls this for
     * each registered tile before it empties its list.
     */
    void destroy() {
        mVideoUIView.deleteNativeVideoUI();
    }
}
