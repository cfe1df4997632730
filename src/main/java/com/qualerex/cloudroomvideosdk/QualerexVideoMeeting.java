/*
 * Wraps a native audio/video meeting engine for Java callers. It covers members, audio and camera
 * control, screen sharing, whiteboard marks, media playback, recording, network disk transfer and
 * stream mixing. One process-wide instance is created on first use, and its constructor starts a
 * background HandlerThread. Many queries pair a private native method with a public wrapper: the
 * native fills a Java object or list that the wrapper allocates, and the wrapper then returns that
 * object, or null when the native reports false. Other wrappers map a native int to an enum
 * constant, with a fallback for out-of-range values. Listeners implementing the nested
 * QualerexVideoCallback interface are added and removed through MeetingCallback's singleton.
 */
package com.qualerex.cloudroomvideosdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.AudioCfg;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.DiskSummary;
import com.qualerex.cloudroomvideosdk.model.FileInfo;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;
import com.qualerex.cloudroomvideosdk.model.MediaInfo;
import com.qualerex.cloudroomvideosdk.model.MemberInfo;
import com.qualerex.cloudroomvideosdk.model.MixerCfg;
import com.qualerex.cloudroomvideosdk.model.MixerCotent;
import com.qualerex.cloudroomvideosdk.model.MixerOutPutCfg;
import com.qualerex.cloudroomvideosdk.model.MixerOutputInfo;
import com.qualerex.cloudroomvideosdk.model.NetDiskDocDir;
import com.qualerex.cloudroomvideosdk.model.NetDiskDocFilePageInfo;
import com.qualerex.cloudroomvideosdk.model.RECORD_FILE_STATE;
import com.qualerex.cloudroomvideosdk.model.RECORD_STATE;
import com.qualerex.cloudroomvideosdk.model.RawFrame;
import com.qualerex.cloudroomvideosdk.model.RecContentItem;
import com.qualerex.cloudroomvideosdk.model.RecordCfg;
import com.qualerex.cloudroomvideosdk.model.RecordFileShow;
import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.cloudroomvideosdk.model.ScreenShareCfg;
import com.qualerex.cloudroomvideosdk.model.Size;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.UsrVideoInfo;
import com.qualerex.cloudroomvideosdk.model.VIDEO_FORMAT;
import com.qualerex.cloudroomvideosdk.model.VIDEO_WALL_MODE;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.qualerex.cloudroomvideosdk.model.VideoAttributes;
import com.qualerex.cloudroomvideosdk.model.VideoCfg;
import com.qualerex.cloudroomvideosdk.model.VideoFrame;

import java.util.ArrayList;
import java.util.Map;

public final class QualerexVideoMeeting {
    /**
     * This string is the log tag and also the object that getInstance locks on, so the lock is
     * shared by every caller of getInstance.
     */
    private static String TAG = QualerexVideoMeeting.class.getSimpleName();

    // HandlerThread 是一个独立线程，其中封装了一个消息队列
    private HandlerThread mHandlerThread = new HandlerThread("VideoMeeting", -4);
    // 负责处理后台任务线程
    private Handler mMeetingHandler = null;
    /**
     * Created lazily by getInstance and never reset in this class, so every getInstance call after
     * the first returns the same object.
     */
    private static QualerexVideoMeeting mInstance = null;

    /**
     * Native half of exitMeeting; it stays private so callers can't skip the UI-helper step that
     * exitMeeting runs first.
     */
    private native void exitMeetingN();
    /**
     * Holds only the listener set through the deprecated setMeetingCallBack, so that a second call
     * can unregister the previous one. Listeners added with registerCallback are not tracked here.
     */
    private QualerexVideoCallback mCallback = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private QualerexVideoMeeting(){
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive. Once started, getLooper waits until the looper
        // exists, so the Handler below is always bound to a live queue.
        mHandlerThread.start();
        mMeetingHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Lazy singleton: the null check and the construction both run inside the lock, so concurrent
     * first calls can't build two instances.
     */
    public static QualerexVideoMeeting getInstance(){
        synchronized (TAG) {
            if (mInstance == null) mInstance = new QualerexVideoMeeting();
        }
        return mInstance;
    }

    /**
     * 设置会议事件回调
     * @deprecated
     * @param cb 事件回调
     */
    @Deprecated
    public void setMeetingCallBack(QualerexVideoCallback cb){
        // Replaces rather than adds. The previous listener is unregistered first, the new one is
        // registered if it is non-null, and passing null simply removes the old listener and
        // leaves none.
        if (mCallback != null) unregisterCallback(mCallback);
        if (cb != null) registerCallback(cb);
        mCallback = cb;
    }
    /**
     * 注册会议回调
     * @param cb 回调实例
     */
    public void registerCallback(QualerexVideoCallback cb){
        // Delegates to the MeetingCallback singleton, so registration is shared process-wide and
        // does not go through mCallback.
        MeetingCallback.getInstance().registerCallback(cb);
    }
    /**
     * 注销会议回调
     * @param cb 回调实例
     */
    public void unregisterCallback(QualerexVideoCallback cb){
        // Removes the listener from the same MeetingCallback registry that registerCallback adds
        // to.
        MeetingCallback.getInstance().unregisterCallback(cb);
    }

    /**
     * 进入会议
     */
    public native void enterMeeting(int meetId, String pswd, String userId, String nickName);

    /**
     * 离开会议
     */
    public void exitMeeting(){
        // The UI helper's exit runs before the native exit, so UI-side meeting state is torn down
        // before the engine leaves.
        SDKUIHelper.getInstance().exitMeeting();
        exitMeetingN();
    }

    /**
     * Native filler for the public overload: it appends members into the list it is given rather
     * than returning one.
     */
    private native void getAllMembers(ArrayList<MemberInfo> allMem);
    /**
     * 获取所有成员信息
     * @return 全部成员列表
     */
    public ArrayList<MemberInfo> getAllMembers(){
        // A fresh list on each call, so callers own the result and later calls don't change it. It
        // stays empty if the native adds nothing.
        ArrayList<MemberInfo> members = new ArrayList<MemberInfo>();
        getAllMembers(members);
        return members;
    }

    /**
     * Fills the supplied MemberInfo and returns whether the peer was found.
     */
    private native boolean getMemberInfo(String peerId, MemberInfo member);
    /**
     * 获取指定成员信息
     * @param peerId 用户ID
     * @return 会议成员信息
     */
    public MemberInfo getMemberInfo(String peerId){
        MemberInfo member = new MemberInfo();
        // A false result means no such member, which the wrapper reports as null rather than as an
        // empty MemberInfo.
        if (getMemberInfo(peerId,member))
            return member;
        else
            return null;
    }

    public native boolean isUserInMeeting(String peerId);

    /**
     * 设置用户昵称
     * @param userId 用户ID
     * @param nickname 昵称
     */
    public native void setNickName(String userId,String nickname);
    public native String getNickName(String userId);

    public native int getCurrentSvrTime();

    /**
     * Fills the AudioCfg passed in; it reports no success flag, so the public wrapper always
     * returns its object.
     */
    private native void getAudioCfg(AudioCfg cfg);
    /**
     * 获取音频配置
     * @return 音频配置
     */
    public AudioCfg getAudioCfg(){
        // Unlike getMemberInfo, no result is checked here, so callers always get a non-null
        // AudioCfg even if the native leaves defaults in it.
        AudioCfg cfg = new AudioCfg();
        getAudioCfg(cfg);
        return cfg;
    }

    /**
     * 设置音频配置
     * @param cfg 音频配置
     */
    public native void setAudioCfg(AudioCfg cfg);

    public native void getAudioDeviceName(ArrayList<String> micNames, ArrayList<String> spkNames);

    /**
     * 设置扬声器输出状态
     * @param mute 是否关闭
     */
    public native void setSpeakerMute(boolean mute);
    public native boolean getSpeakerMute();
    public native boolean getSpeakerOut();
    public native boolean setSpeakerOut(boolean bSpeakerOut);

    public native int getSpeakerVolume();
    public native boolean setSpeakerVolume(int volume);
    public native boolean setSpeakerVolumeScaling(int scale);

    /**
     * 开启麦克风
     * @param userId 用户ID
     */
    public native void openMic(String userId);

    /**
     * 关闭麦克风
     * @param userId 用户ID
     */
    public native void closeMic(String userId);

    /**
     * 关闭所有人的麦克风
     */
    public native void setAllAudioClose();

    /**
     * Raw status code, turned into an ASTATUS ordinal by getAudioStatus.
     */
    private native int getAudioStatusInt(String peerId);
    /**
     * 获取指定用户的音频状态
     * @param peerId 用户ID
     * @return 音频状态
     */
    public ASTATUS getAudioStatus(String peerId){
        // The native int is used directly as an index into ASTATUS.values(), so the native codes
        // must follow the enum's declaration order.
        int status = getAudioStatusInt(peerId);
        ASTATUS[] statuses = ASTATUS.values();
        // Any code that is zero, negative or past the last constant falls back to the first
        // constant. With four constants, for example, 3 gives statuses[3] while 7 or -1 give
        // statuses[0]; a code of 0 takes the else branch but yields the same constant.
        if (status > 0 && status < statuses.length)
            return statuses[status];
        else
            return statuses[0];
    }

    public native int getMicVolume();
    public native int getMediaVolume();
    public native void setMediaVolume(int scale);
    public native int getMicEnergy(String peerId);
    public native boolean setMicVolume(int scale);
    public native boolean setMicVolumeScaling(int scale);
    public native void setAudioDelayOffset(int offset);
    /**
     * 打开指定用户的摄像头
     * @param userId 用户ID
     */
    public native void openVideo(String userId);
    /**
     * 关闭指定用户的摄像头
     * @param userId 用户ID
     */
    public native void closeVideo(String userId);

    /**
     * Raw camera status, mapped to VSTATUS by getVideoStatus.
     */
    private native int getVideoStatusInt(String peerId);
    /**
     * 获取指定用户的摄像头状态
     * @param peerId 用户ID
     * @return 摄像头状态
     */
    public VSTATUS getVideoStatus(String peerId){
        // Same ordinal mapping as getAudioStatus: native codes must match VSTATUS declaration
        // order.
        int status = getVideoStatusInt(peerId);
        VSTATUS[] statuses = VSTATUS.values();
        // Codes outside 1 to length-1 return the first VSTATUS constant, so an unknown code looks
        // the same as that first state.
        if (status > 0 && status < statuses.length)
            return statuses[status];
        else
            return statuses[0];
    }

    native boolean getVideoImg(UsrVideoId userVideo, VideoFrame image);
    /**
     * 获取指定用户最新的一帧视频图片
     * @param userVideo 视频标识
     * @return 原始视频图片数据
     */
    public VideoFrame getVideoImg(UsrVideoId userVideo){
        // Allocated per call and filled by the native overload; if the native returns false the
        // object is discarded and null is returned.
        VideoFrame image = new VideoFrame();
        if (getVideoImg(userVideo,image))
            return image;
        else
            return null;
    }

    /**
     * Appends the IDs of watchable videos into the caller's list.
     */
    private native void getWatchableVideos(ArrayList<UsrVideoId> userVideos);
    /**
     * 获取会议所有可观看视频列表
     * @return 视频ID列表
     */
    public ArrayList<UsrVideoId> getWatchableVideos(){
        // New list per call; an empty list means no watchable videos, never null.
        ArrayList<UsrVideoId> usrVideos = new ArrayList<UsrVideoId>();
        getWatchableVideos(usrVideos);
        return usrVideos;
    }

    public native void watchVideos(ArrayList<UsrVideoId> userVideos);

    public native ArrayList<UsrVideoInfo> getAllVideoInfo(String peerId);

    /**
     * Takes the format as a plain int; the public overload supplies it from the enum.
     */
    private native short createCustomVideoDev(String devName, int vencFormat,int width, int height, String params);

    /**
     * 创建自定义视频设备
     * @param devName 自定义设备名
     * @param vencFormat 视频格式
     * @param width 视频宽度
     * @param height 视频高度
     * @param params 附加参数
     * @return 视频ID
     */
    public short createCustomVideoDev(String devName, VIDEO_FORMAT vencFormat,int width, int height, String params){
        // Converts the enum through value() rather than ordinal(), so the int sent to native is
        // whatever each VIDEO_FORMAT constant defines. A null vencFormat throws
        // NullPointerException here.
        return createCustomVideoDev(devName, vencFormat.value(), width, height, params);
    }
    /**
     * 写入自定义视频数据
     * @param devID 自定义视频设备ID
     * @param data 原始视频数据
     * @param size 数据长度
     */
    public native void inputCustomVideoDat(short devID, byte[] data, int size);

    /**
     * 销毁自定义视频设备
     * @param devID 自定义视频设备ID
     */
    public native void destroyCustomVideoDev(short devID);

    /**
     * 获取本地视频属性
     * @param devID 本地设备ID
     * @return 视频属性
     */
    public native VideoAttributes getLocVideoAttributes(short devID);
    public native void setLocVideoAttributes(short devID, VideoAttributes attri);
    /**
     * 设置本地视频的某个属性值
     * @param devID 本地设备ID
     * @param attriKey 属性关键字
     * @param attriValue 属性值
     */
    public native void setLocalVideoParam(short devID, String attriKey, String attriValue);

    /**
     * 获取本地视频的某个属性值
     * @param devID 本地设备ID
     * @return 属性值
     */
    public native String getLocalVideoParams(short devID);

    /**
     * 切换视频分页
     * @param mainPage 视频分页
     * @param subPage 子页面ID
     */
    public native void switchToPage(MAIN_PAGE mainPage, SubPage subPage);

    /**
     * 获取当前视频分页
     * @return 视频分页
     */
    public MAIN_PAGE getCurrentMainPage(){
        // Maps the native page code to a MAIN_PAGE ordinal, with the same rules as getAudioStatus:
        // codes outside 1 to length-1 give the first constant.
        int mainPage = getCurrentMainPageInt();
        MAIN_PAGE[] mainpages= MAIN_PAGE.values();
        if (mainPage > 0 && mainPage < mainpages.length)
            return mainpages[mainPage];
        else
            return mainpages[0];
    }
    /**
     * Raw page code used only by getCurrentMainPage.
     */
    private native int getCurrentMainPageInt();
    /**
     * Fills the SubPage and returns false when there is no current sub-page.
     */
    private native boolean getCurrentSubPage(SubPage subPage);
    /**
     * 获取当前子页面ID
     * @return 子页面ID
     */
    public SubPage getCurrentSubPage(){
        // Null signals that the native reported no current sub-page.
        SubPage subpage = new SubPage();
        if(getCurrentSubPage(subpage))
            return subpage;
        else
            return null;
    }

    /**
     * Raw layout code used only by getVideoWallMode.
     */
    private native int getVideoWallModeInt();
    /**
     * 设置视频布局
     * @param mode 布局模式
     */
    public native void setVideoWallMode(VIDEO_WALL_MODE mode);
    /**
     * 获取当前视频布局
     * @return 布局模式
     */
    public VIDEO_WALL_MODE getVideoWallMode(){
        // Unlike the status mappers, 0 is accepted as a valid index here.
        int mode =  getVideoWallModeInt();
        VIDEO_WALL_MODE[] strlist = VIDEO_WALL_MODE.values();
        // Codes 0 to length-1 map by ordinal. Anything else returns VLO_1v1_M, which need not be
        // the first constant, so the fallback differs from getVideoStatus.
        if (mode < strlist.length && mode >= 0)
            return strlist[mode];
        else
            return VIDEO_WALL_MODE.VLO_1v1_M;
    }

    public native void setEnableMutiVideo(String peerId, boolean bTrue );
    public native boolean getEnableMutiVideo(String peerId);
    public native void setDefaultVideo(String peerId, short devID);
    public native short getDefaultVideo(String peerId);
    public native void setMainVideo(String peerId);
    public native String getMainVideo();

    /**
     * Fills the supplied ScreenShareCfg and reports no success flag.
     */
    private native void getScreenShareCfg(ScreenShareCfg cfg);
    /**
     * 获取屏幕共享配置
     * @return 共屏配置
     */
    public ScreenShareCfg getScreenShareCfg(){
        // Always returns a non-null config, whatever the native wrote into it.
        ScreenShareCfg cfg = new ScreenShareCfg();
        getScreenShareCfg(cfg);
        return cfg;
    }

    /**
     * 设置屏幕共享配置
     * @param cfg 共屏配置
     */
    public native void setScreenShareCfg(ScreenShareCfg cfg);

    /**
     * 停止屏幕共享
     */
    public native void stopScreenShare();

    /**
     * 开始屏幕共享
     */
    public native void startScreenShare();
    /**
     * 获取正在共屏的用户ID
     * get the uid of the user who is sharing screen
     * @return 用户ID
     */
    public native String getScreenSharer();
    /**
     * 判断自己是否正在共享屏幕
     * Check is self sharing screen
     * @return true 正在共享
     */
    public native boolean isScreenShareStarted();

    /**
     * Fills the RawFrame with the decoded shared-screen image and returns false when none is
     * available.
     */
    native boolean getShareScreenDecodeImg(RawFrame shareScreenRaw);
    native boolean getShareScreenDecodeFrame(RawFrame shareScreenRaw);

    /**
     * 获取正在共享用户的图片
     * @return 图片数据
     */
    public RawFrame getShareScreenDecodeImg(){

        // A new RawFrame per call; null is returned if the native reports no image, for example
        // when nobody is sharing.
        RawFrame shareScreenRaw = new RawFrame();
        if (getShareScreenDecodeImg(shareScreenRaw))
            return shareScreenRaw;
        else
            return null;
    }

    /**
     * Convenience overload that passes an empty Reserve string; it returns the same message index
     * as the three-argument form.
     */
    public String sendIMmsg(String toUid, String msg) {
        return sendIMmsg(toUid, msg,"");
    }
    /**
     * 在会议发聊天
     * @param toUid 接收者ID
     * @param strMsg 发言内容
     * @param Reserve 保留参数
     * @return 消息索引
     */
    public native String sendIMmsg(String toUid, String strMsg, String Reserve);

    /**
     * Returns false when no video configuration can be read.
     */
    private native boolean getVideoCfg(VideoCfg cfg);
    /**
     * 获取会议视频配置
     * @return 会议视频配置
     */
    public VideoCfg getVideoCfg(){
        VideoCfg cfg= new VideoCfg();
        // Null is returned when the native read fails, so callers must check before using the
        // config.
        if (getVideoCfg(cfg))
            return cfg;
        else
            return null;
    }
    /**
     * 设置会议视频配置
     * @param cfg 会议视频配置
     */
    public native void setVideoCfg(VideoCfg cfg);

    /**
     * 设置占位图片
     * @param path 图片路径
     * @return true 成功
     */
    public boolean setPicResource(String resID ,String path) {
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, and the Bitmap
        // overload then returns false without calling native code.
        Bitmap map = BitmapFactory.decodeFile(path);
        return setPicResource(resID , map);
    }
    /**
     * 设置占位图片
     * @param resID 占位用户ID
     * @param pic 图片
     */
    public boolean setPicResource(String resID, Bitmap pic) {
        // A null bitmap is rejected up front, so the native setter never receives a null from this
        // path.
        if (pic == null) return false;

        try {
            // The native setter is only given ARGB_8888 bitmaps. Any other config is copied into a
            // new mutable ARGB_8888 bitmap, leaving the caller's original untouched.
            if (pic.getConfig() != Bitmap.Config.ARGB_8888) {
                pic = pic.copy(Bitmap.Config.ARGB_8888, true);
            }
            // The result reports only the native outcome; the converted copy is not recycled here.
            return setPicResourceBitmap(resID, pic);
        } catch (Exception e) {
            // Any exception from the copy or the native call is printed and turned into false
            // instead of propagating.
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Native receiver for placeholder bitmaps; reached only through the Bitmap overload after the
     * ARGB_8888 conversion.
     */
    private native boolean setPicResourceBitmap(String resID, Bitmap pic);
    /**
     * 设置占位图片使用的view控件
     * @param resId 占位图片用户ID
     * @param v 控件
     * @return ture 成功
     */
    public boolean setPicResource(String resId, View v){
        // A null view fails immediately.
        if (v == null) return false;
        // A view that has not been laid out yet reports zero width or height, so it is refused
        // rather than queuing a capture that would draw nothing.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            // A null maxSize makes the capture use the default 1280x1280 cap.
            return setPicResource(resId, v, null);
        }
        else {
            return false;
        }
    }

    /**
     * 设置占位图片使用的View控件
     * @param resPicId 占位图片用户ID
     * @param v 控件
     * @param maxSize 最大尺寸
     * @return 是否成功
     */
    public boolean setPicResource(String resPicId, final View v, final Size maxSize) {
        // Same entry checks as the two-argument overload, since this one is also public.
        if (v == null) return false;
        if ( v.getWidth() > 0 && v.getHeight() > 0) {

            // A final copy of the ID so the Runnable below can capture it.
            final String reResId = resPicId;
            // Capturing the view runs on the main thread, so this method returns true
            // once the task is queued, not once the picture is set. A later failure inside the
            // task is not reported to the caller.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Size is read again inside the task, because the view may have been
                        // resized or detached between queuing and running.
                        int width = v.getWidth();
                        int height = v.getHeight();
                        // Bails out silently if the view has collapsed to zero size by the time
                        // the task runs.
                        if ( width <= 0 || height <= 0 ) return;

                        // Starts from the caller's cap and replaces it only when it is unusable.
                        Size fixMaxSize = maxSize;
                        // A null, non-positive or oversized cap in either dimension is replaced by
                        // 1280x1280. So 2000x500 becomes 1280x1280, while 800x600 is kept as
                        // given.
                        if (maxSize == null || maxSize.width <= 0 || maxSize.height <= 0 ||
                                maxSize.width > 1280 || maxSize.height > 1280)
                            fixMaxSize = new Size(1280, 1280);

                        // A ratio of 1 means no scaling; the capture is never enlarged.
                        float ratio = 1.0f;
                        // The float multiplication keeps this from becoming integer division.
                        float widthRatio = 1.0f * fixMaxSize.width/width;
                        float heightRatio = 1.0f * fixMaxSize.height/height;
                        // Scaling happens only if the view exceeds the cap in at least one
                        // dimension.
                        if (widthRatio < 1.0f || heightRatio < 1.0f) {
                            // Picks the smaller ratio so both dimensions fit while keeping the
                            // aspect ratio. For a 1920x1080 view with a 1280x1280 cap, widthRatio
                            // is about 0.667 and heightRatio about 1.185, so 0.667 is used.
                            ratio = widthRatio > heightRatio ? heightRatio : widthRatio;
                        }

                        // Truncating casts give the target size: the 1920x1080 example becomes
                        // 1280x720.
                        Size fixSize = new Size((int)(width*ratio), (int)(height*ratio));
                        // Created directly as ARGB_8888, so the Bitmap overload does not need to
                        // make a copy.
                        Bitmap bitmap = Bitmap.createBitmap(fixSize.width, fixSize.height,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // Scaling the canvas instead of the bitmap lets the view draw at its own
                        // size while the output shrinks to fit.
                        canvas.scale(ratio, ratio);
                        // Offsets by the view's scroll position so that the scrolled-in content
                        // lands at the bitmap's origin.
                        canvas.translate(-v.getScrollX(), -v.getScrollY());
                        // Drawing happens on the main thread, since the task was posted to the
                        // main looper.
                        v.draw(canvas);
                        // Resolves to the Bitmap overload, so the null and config checks and the
                        // exception handling apply here too; its return value is ignored.
                        setPicResource(reResId, bitmap);
                        // The bitmap is recycled as soon as the call returns, so its pixels are
                        // only valid during setPicResourceBitmap.
                        bitmap.recycle();
                    }catch(Exception e){

                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the supplied VideoCfg with the media-playback video config; it reports no success
     * flag.
     */
    private native void getMediaCfg(VideoCfg cfg);
    /**
     * 获取多媒体视频配置
     * @return 视频配置
     */
    public VideoCfg getMediaCfg(){
        // Always returns a non-null VideoCfg, unlike getVideoCfg, which can return null.
        VideoCfg cfg = new VideoCfg();
        getMediaCfg(cfg);
        return cfg;
    }
    public native boolean setMediaCfg(VideoCfg cfg);

    /**
     * 播放多媒体文件
     * @param path 文件存放路径
     * @param bRepeat 是否循环播放
     */
    public void startPlayMedia(String path, boolean bRepeat) {
        // Defaults bVideoOnly to false.
        startPlayMedia(path, bRepeat, false);
    }
    /**
     * 播放多媒体文件
     * @param url 文件存放路径
     * @param bRepeat 是否循环播放
     * @param bVideoOnly 是否纯视频播放
     */
    public native void startPlayMedia(String url, boolean bRepeat, boolean bVideoOnly);

    /**
     * 暂停播放
     * @param bPause true暂停
     */
    public native void pausePlayMedia(boolean bPause);

    public native void setMediaPlayPos(int mediaPlayPos);
    /**
     * 停止播放多媒体文件
     */
    public native void stopPlayMedia();

    /**
     * Appends file names found in the media path to the caller's list.
     */
    private native void getAllFilesInMediaPath(ArrayList<String> outPath);
    /**
     * 获取多媒体文件路径下所有文件名
     * @return 文件名列表
     */
    public ArrayList<String> getAllFilesInMediaPath() {
        // A new list per call; it is empty rather than null when nothing is found.
        ArrayList<String> outPath = new ArrayList<String>();
        getAllFilesInMediaPath(outPath);
        return outPath;
    }

    /**
     * 获取当前用户的会议ID
     * @return 会议ID
     */
    public native String getMyUserID();

    /**
     * Returns false when no media information is available.
     */
    private native boolean getMediaInfo(MediaInfo mediaInfo);
    /**
     * 获取多媒体文件信息
     * @return 多媒体文件信息
     */
    public MediaInfo getMediaInfo(){
        // Null means the native reported no media information.
        MediaInfo info = new MediaInfo();
        if (getMediaInfo(info))
            return info;
        else
            return null;
    }

    /**
     * 获取正在播放的多媒体文件图片
     * @return 原始视频数据
     */
    public RawFrame getMediaImg(String mediaFilePath){
        // A new RawFrame per call, returned only if the native fills it successfully.
        RawFrame image = new RawFrame();
        if (getMediaImg(mediaFilePath, image))
            return image;
        else
            return null;
    }
    native boolean getMediaImg(String mediaFilePath, RawFrame image);

    public native boolean isEnableOtherMark();
    public native void clearAllMarks();
    public native void sendMarkData(ScreenMarkData data);

    public native String createElementID();
    public native SubPage createBoard(String boardName, int boardType,int width, int height);
    public native void addBoardElement(SubPage page, int pageNo, String jsElement);

    public native void initBoardPageDat(SubPage page, int pageNo,String tab, String jsContent);
    public native void setBoardCurPageNo(SubPage page, int width, int height, int bSymmetry);
    public native void setMouseHotSpot(SubPage page,int xPer,int yPer,int bSymmetry);
    public native void modifyBoardElement(SubPage page, int pageNo,String jsElementModify);

    public native void closeBoard(SubPage page);
    public native void getAllMarkData();

    public native void delBoardElement(SubPage page, int pageNo, ArrayList<String> elementIDs);
    // 是否在标注状态
    public native boolean isMarkedState();

    /**
     * 添加文件到录制文件管理
     * @param filePath 文件路径
     * @param fileID 文件ID
     */
    public native int addFileToRecordMgr(String filePath, String fileID);
    public native void playbackRecordFile(String fileID);
    public native void removeFromFileMgr(String filePath);
    /**
     * Returns the native success flag for starting a local recording with the given configuration.
     */
    public native boolean startRecording(RecordCfg recordCfg);
    public native void stopRecording();

    /**
     * Appends record file entries into the caller's list.
     */
    private native void getAllRecordFiles(ArrayList<RecordFileShow> outPath);
    /**
     * 获取所有录制文件
     * @return 录制文件列表
     */
    public ArrayList<RecordFileShow> getAllRecordFiles() {
        // Always a new, non-null list, empty if there are no record files.
        ArrayList<RecordFileShow> ret = new ArrayList<RecordFileShow>();
        getAllRecordFiles(ret);
        return ret;
    }

    public native int recordFileSize();
    public native int recordDuration();

    /**
     * 上传录制文件到服务器
     * @param filePath 本地录制文件路径
     */
    public void uploadRecordFile(String filePath){
        // Passes an empty record name to the native overload.
        uploadRecordFile(filePath, "");
    }

    /**
     * 上传录制文件到服务器
     * @param filePath 本地录制文件路径
     * @param recordName 上传到服务器的录制文件名
     */
    public native void uploadRecordFile(String filePath, String recordName);
    /**
     * 取消录制文件上传
     * @param filePath 录制文件路径
     */
    public native void cancelUploadRecordFile(String filePath);

    public native void deleteNetDiskFile(String fileID);
    public native void deleteNetDiskDocFile(String docFileID);

    public native void uploadNetDiskFile(String fileID , String notifyMsg);
    public native void uploadDocFileToNetDisk(String fileID , String notifyMsg);
    public native void cancleNetDiskFile(String fileID);
    public native void listNetDiskDocFile(String docFileID);
    public native void getNetDiskDocFilePageInfo(String fileID);

    public native void downloadNetDiskFile(String fileID , String url);

    public native void downloadNetDiskDocFile(String fileID , String url);
    public native void downloadNetDiskDocFilePage(String fileID , String url);

    public native void getNetDiskFileList();
    public native void getNetDiskSummary();
    public native void cancelTransforNetDiskDocFile(String fileID);
    public native void setNetDiskTransportPause(String fileID, boolean bPause);
    public native String makeNetDiskFileID(int attr, String toUse) ;
    public native void setFileUploadRate(int speed);
    public native void setFileDownloadRate(int speed);

    public native void setRecordFileEncrypt(boolean bEncrypt);

    //---------------------------------------------服务器录制接口(server recording interface)-------------------------------------------------------------------------
    //录制内容(recording content)
    /**
     * 更新录制内容
     * @param listRecVideos 录制内容列表
     */
    public native void updateSvrRecordContents(ArrayList<RecContentItem> listRecVideos);
    //开始服务器录制(start server recording)
    /**
     * 开始服务器录制
     * @param recordCfg 录制配置
     * @param listRecVideos 录制内容列表
     */
    public native void startSvrRecording(RecordCfg recordCfg, ArrayList<RecContentItem> listRecVideos);
    public native void stopSvrRecording();

    /**
     * Raw server-record state code, mapped by getSvrRecordState.
     */
    private native int getSvrRecordStateJni();
    /**
     * 获取服务器录制状态
     * @return 录制状态
     */
    public RECORD_STATE getSvrRecordState(){
        int state = getSvrRecordStateJni();
        // Codes 0 to length-1 map by ordinal to RECORD_STATE. Anything else returns NO_RECORD, so
        // an unknown native code reads as not recording.
        if (state < RECORD_STATE.values().length && state >= 0)
            return RECORD_STATE.values()[state];
        else
            return RECORD_STATE.NO_RECORD;
    }

    /**
     * 设置录制内容
     * @param listRecVideos 录制内容列表
     */
    public native void setRecordVideos(ArrayList<RecContentItem> listRecVideos);

    // SImpleMixer Api for server mixer
    /**
     * 开启服务器混图
     * @param svrMixerCfgLayments 服务器混流配置内容及排版方式<混流ID, 混流配置>
     * @param svrMixerCfgContent 混流内容项<混流ID, 混流ID对应的所有内容>
     * @param svrMixerCfgOutputs 混流输出<混流ID，混流ID对应的所有输出>
     * @return 错误代码
     */
    public native CRVIDEOSDK_ERR_DEF startSvrMixer(Map<String, MixerCfg> svrMixerCfgLayments, Map<String, ArrayList<MixerCotent>> svrMixerCfgContent,
                                                   Map<String, ArrayList<MixerOutPutCfg>> svrMixerCfgOutputs);
    /**
     * 停止服务器混流
     */
    public native void stopSvrMixer();


    /**
     * 更新指定混流的混流内容项
     * @param svrMixerCfgContent 混流内容项<混流ID, 该混流对应的话新内容列表>
     * @return 错误代码
     */
    public native CRVIDEOSDK_ERR_DEF updateSvrMixerContent(Map<String, ArrayList<MixerCotent>> svrMixerCfgContent);

    /**
     * Returns the enum directly from native code, with no Java-side range mapping.
     */
    public native MIXER_STATE getSvrMixerState();


    /**
     * 开启新混流
     * @param strMixerName 混流ID
     * @param mxrCfg 混流配置
     * @param mxrCfgVideos 混流内容项
     * @return 错误代码
     */
    public native CRVIDEOSDK_ERR_DEF createLocMixer(String strMixerName, MixerCfg mxrCfg, ArrayList<MixerCotent> mxrCfgVideos);

    /**
     * 关闭指定混流
     * @param strMixerName 混流ID
     */
    public native void destroyLocMixer (String strMixerName);

    public native CRVIDEOSDK_ERR_DEF updateLocMixerContent (String strMixerName, ArrayList<MixerCotent> mxrCfgVideos);
    public native CRVIDEOSDK_ERR_DEF addLocMixerOutput(String strMixerName, ArrayList<MixerOutPutCfg> mxrCfgOutput);
    public native void rmLocMixerOutput(String strMixerName, ArrayList<String> strVidsVector);
    public native CRVIDEOSDK_ERR_DEF getLocMixerState(String strMixerName);

    /**
     * Package-private native that takes a QualerexVideoCallback; the public API here manages
     * listeners through MeetingCallback instead.
     */
    native void setCallback   (QualerexVideoCallback pICROnCallback);

    /**
     * Listener contract for meeting events. Many operations above return void, and the methods
     * here named with Rslt or Rsp carry a CRVIDEOSDK_ERR_DEF or similar result value, while the
     * notify methods report state changes along with the peer ID involved.
     */
    public interface QualerexVideoCallback {
        void notifyMainVideo(String data);
        void notifyScreenShareStarted();
        void notifyScreenShareStopped();
        void notifyScreenShareData(String uid, Rect rect, Size size);
        /**
         * Delivers a received chat message with its sender ID and an int time.
         */
        void notifyIMmsg(String peerId, String msg, int time); //回调音视频SDK接收聊天信息
        /**
         * Carries the task ID together with an error code and a cookie string for a chat send.
         */
        void sendIMmsgRlst(String taskID, CRVIDEOSDK_ERR_DEF err, String cookie);
        void audioDevChanged();
        void videoDevChanged(String data);
        void defVideoChanged(String peerId, short num);
        void meetingDropped();
        void netStateChanged(int time);
        void meetingStopped();
        /**
         * Takes the outcome of joining a meeting as an error code.
         */
        void enterMeetingRslt(CRVIDEOSDK_ERR_DEF pJRet); //回调加入会议的结果
        void startScreenShareRslt(CRVIDEOSDK_ERR_DEF pJRet);
        void stopScreenShareRslt(CRVIDEOSDK_ERR_DEF pJRet);
        @Deprecated
        void stopMeetingRslt(CRVIDEOSDK_ERR_DEF pJRet); //已废弃
        void uploadRecordFileSuccess(String record_url, String remotefilename);
        void uploadRecordFileErr(String file_path, int error);
        void cancelUploadRecordFileErr(int error);
        /**
         * Reports a page switch with the same MAIN_PAGE and SubPage types that switchToPage
         * accepts.
         */
        void notifySwitchToPage(MAIN_PAGE mainPage, SubPage subPage);
        void notifyVideoWallMode(VIDEO_WALL_MODE mode);
        void locMixerOutputInfo(String strMixerName, String strVideoID, MixerOutputInfo mixerPara);
        void svrMixerOutputInfo(MixerOutputInfo mixerPara);
        void notifyAllAudioClose(String peerId);
        void notifyNickNameChanged(String peerId, String oldNickName, String newNickName); //通知会议参会人员昵称改变
        void userEnterMeeting(String peerId);
        void userLeftMeeting(String peerId);
        void sendAllMarkData(ArrayList<ScreenMarkData> data);
        void enableOtherMark(boolean bTrue);
        void clearAllMarks();
        void setNickNameRsp(CRVIDEOSDK_ERR_DEF pRslt, String peerId, String newName);
        /**
         * Gives both the old and new VSTATUS, so listeners can react to transitions without
         * keeping their own state.
         */
        void videoStatusChanged(String peerId, VSTATUS oldStatus, VSTATUS newStatus);
        /**
         * Same old-and-new pattern as videoStatusChanged, for audio status.
         */
        void audioStatusChanged(String peerId, ASTATUS oldStatus, ASTATUS newStatus);
        void notifyScreenMarkStarted();
        void notifyScreenMarkStopped();
        void startScreenMarkRslt(CRVIDEOSDK_ERR_DEF pJRet);
        void stopScreenMarkRslt(CRVIDEOSDK_ERR_DEF pJRet);
        void notifyInitBoards(ArrayList<SubPageInfo> pages);
        void notifyCreateBoard(SubPageInfo page, String peerId);
        void notifyAddBoardElement(SubPage page, int pageNo, String jsnLoad, String peerId);
        void sendMarkData(ScreenMarkData pData);
        void notifyInitBoardPageDat(SubPage page, int pageNo, String path, String jsnLoad, String peerId);
        void notifyBoardCurPageNo(SubPage page, int pageNo, int xPer, int yPer, String peerId);
        void notifyCloseBoard(SubPage page, String peerId);
        /**
         * Signals that a new frame exists for the given video, with a long timestamp.
         */
        void notifyVideoData(UsrVideoId usrVideoId, long timeStamp);
        void notifyMediaData(String mediaFilePath, int timeStamp);
        void notifyMediaOpened(int timeStamp, Size size);
        void notifyMediaStart(String strFile);
        void notifyMediaPause(String mediaFilePath, boolean bPause);
        void notifyMediaStop(String mediaFilePath, MEDIA_STOP_REASON reason);
        void notifyModifyBoardElement(SubPage page, int pageNo, String jsnLoad, String peerId);
        void notifyMouseHotSpot(SubPage page, int xPer, int yPer, int bSymmetry, String peerId);
        void notifyDelBoardElement(SubPage page, int pageNo, ArrayList<String> strElementsIDs, String peerId);
        void notifyRecordFileStateChanged(String recordFileID, RECORD_FILE_STATE player);
        void notifyRecordFileUploadProgress(String recordFileID, int percent);
        void getNetDiskFileListRslt(ArrayList<FileInfo> list);
        void deleteNetDiskDocFileRslt(String fileID, CRVIDEOSDK_ERR_DEF err);
        void listNetDiskDocFileRslt(String fileID, CRVIDEOSDK_ERR_DEF err, NetDiskDocDir info);
        void getNetDiskDocFilePageInfoRslt(String fileID, CRVIDEOSDK_ERR_DEF err, NetDiskDocFilePageInfo info);
        void notifyNetDiskDocFileTrsfProgress(String docID, int per);
        void getNetDiskSummaryRslt(DiskSummary summary);
        void notifyNetDiskTransforProgress(String fileID, int per, boolean bUpload);
        void notifyNetDiskFileDeleteRslt(String FileID, boolean bDelete);
        void svrMixerStateChanged(String strMixerName, MIXER_STATE state, CRVIDEOSDK_ERR_DEF err);
        void locMixerStateChanged(String strrMixerName,MIXER_STATE state);
        void svrMixerCfgChanged();
        void openVideoRslt(String peerId, boolean bTrustee);
        /**
         * Passes raw PCM bytes along with their sample rate.
         */
        void notifyAudioPCMData(int samplesPerSec, byte[] pData);
        void micEnergyUpdate(String peerId, int energyAmplitude, int volume);
        void notifyRoomStateChanged(boolean bTrue);
        void notifyLockRoomFail(boolean isLocked);
        /**
         * Takes the local recording state as a raw int, while svrRecordStateChanged receives a
         * RECORD_STATE constant.
         */
        void recordStateChanged(int state);
        void recordErr(CRVIDEOSDK_ERR_DEF pJRet);

        //server record interface
        void svrRecordStateChanged(RECORD_STATE state, CRVIDEOSDK_ERR_DEF error);
        void svrRecContentsChanged();
    }
}
